package com.calromex.application.data.model;

import java.util.List;

/**
 * One page of a search: the hits (documents of type D) and the facet aggregates A.
 */
public abstract class SearchData<D extends Document<?>, A> {
    public double searchtime;
    public int total;
    public int num;
    public int viewtotal;
    public List<? extends Document<?>> items;
    public List<A> facet;
}
