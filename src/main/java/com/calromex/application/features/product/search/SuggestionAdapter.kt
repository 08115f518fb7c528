/*
 * Supplies search suggestions to an autocomplete box. Its Filter asks SearchApi for suggestions
 * matching the typed text, parses the body as a JSON array and collects each element's
 * "suggestion" string. publishResults then replaces mData, which getCount and getItem read instead
 * of ArrayAdapter's own list.
 */
package com.calromex.application.features.product.search

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.Filterable

import com.calromex.application.api.SearchApi

import org.json.JSONArray

import unnamed.iterator

class SuggestionAdapter(context: Context,
                        val searchApi: SearchApi,
                        textViewResourceId: Int)
    : ArrayAdapter<String>(context, textViewResourceId), Filterable {

    private val mData: MutableList<String> = arrayListOf()

    override fun getCount(): Int = mData.size

    override fun getItem(position: Int): String = mData[position]

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): Filter.FilterResults {
                val results = Filter.FilterResults()
                // For null or blank text the results stay empty (values null, count 0), so
                // publishResults leaves mData unchanged and invalidates the list.
                if (constraint != null && constraint.isNotBlank()) {
                    val list = arrayListOf<String>()
                    searchApi.getSuggest(constraint.toString())
                            .map {
                                // Each array element is read as a JSON object holding a
                                // "suggestion" string.
                                for (item in JSONArray(it.string())) {
                                    list.add(item.getString("suggestion"))
                                }
                            }
                            .blockingFirst()
                    results.values = list
                    results.count = list.size
                }
                return results
            }

            override fun publishResults(constraint: CharSequence?, results: Filter.FilterResults?) {
                // mData changes only here, on the UI thread, while getCount and getItem read it.
                if (results?.values != null) {
                    mData.clear()
                    mData.addAll(results.values as List<String>)
                }
                // Example: a reply with two suggestions gives count 2 and refreshes the list,
                // while an empty array gives count 0 and an invalidation.
                if (results != null && results.count > 0) {
                    notifyDataSetChanged()
                } else {
                    notifyDataSetInvalidated()
                }
            }
        }
    }
}
