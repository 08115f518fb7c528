package com.calromex.application.features.product.search.filter;

import java.io.Serializable;

/**
 * One selectable value of a filter group. Properties sort and group by the first letter of their
 * pinyin ('#' for anything else, which sorts first), and are equal when their values are equal.
 */
public class FilterProperty implements Serializable, Comparable<FilterProperty> {

    public String label;
    public String value;
    public String pinyin;
    public boolean chick;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public boolean isChick() {
        return chick;
    }

    public void setChick(boolean chick) {
        this.chick = chick;
    }

    /** The upper-case first letter of the pinyin, or '#' when it does not start with A-Z. */
    public char getFirstChar() {
        if (pinyin == null || pinyin.isEmpty()) {
            return '#';
        }
        char c = Character.toUpperCase(pinyin.charAt(0));
        return c >= 'A' && c <= 'Z' ? c : '#';
    }

    @Override
    public int compareTo(FilterProperty other) {
        int byChar = getFirstChar() - other.getFirstChar();
        return byChar != 0 ? byChar : String.valueOf(pinyin).compareTo(String.valueOf(other.pinyin));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FilterProperty)) {
            return false;
        }
        String otherValue = ((FilterProperty) o).value;
        return value == null ? otherValue == null : value.equals(otherValue);
    }

    @Override
    public int hashCode() {
        return value == null ? 0 : value.hashCode();
    }
}
