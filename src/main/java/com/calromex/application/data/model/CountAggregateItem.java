/*
 * One facet value and how many hits carry it, as text.
 */
package com.calromex.application.data.model;

public class CountAggregateItem {
    public String count;
    public String value;
}
