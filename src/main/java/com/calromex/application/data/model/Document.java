/*
 * Generic base for search result documents: the type parameter F fixes the class of the fields
 * payload, while property, attribute and variableValue stay untyped Object values and
 * sortExprValues holds a list of strings. Subclasses such as ProductDocument choose F.
 */
package com.calromex.application.data.model;

import java.util.List;

public abstract class Document<F> {
    /**
     * Typed by F so that callers can read subclass-specific fields without casting.
     */
    public F fields;
    public Object property;
    public Object attribute;
    public Object variableValue;
    public List<String> sortExprValues;


    public F getFields() {
        return fields;
    }

    public void setFields(F fields) {
        this.fields = fields;
    }

    public Object getProperty() {
        return property;
    }

    public void setProperty(Object property) {
        this.property = property;
    }

    public Object getAttribute() {
        return attribute;
    }

    public void setAttribute(Object attribute) {
        this.attribute = attribute;
    }

    public Object getVariableValue() {
        return variableValue;
    }

    public void setVariableValue(Object variableValue) {
        this.variableValue = variableValue;
    }

    public List<String> getSortExprValues() {
        return sortExprValues;
    }

    public void setSortExprValues(List<String> sortExprValues) {
        this.sortExprValues = sortExprValues;
    }
}
