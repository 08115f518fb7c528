package com.calromex.application.data.model;

import java.util.List;

/**
 * One facet of a search: its key and the count per value.
 */
public class CountAggregate {
    public String key;
    public List<CountAggregateItem> items;
}
