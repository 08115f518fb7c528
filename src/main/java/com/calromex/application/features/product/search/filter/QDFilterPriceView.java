/*
 * View with two text fields for a low and a high price, inflated from
 * renderer_product_filter_price in the constructor. clean empties both fields. The getters return
 * the raw text with no parsing or range check, so callers must validate and convert it themselves.
 */
package com.calromex.application.features.product.search.filter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.calromex.application.R;

public class QDFilterPriceView extends FrameLayout {
    public EditText lowPrice;
    public EditText highPrice;

    public QDFilterPriceView(@NonNull Context context) {
        super(context);
        initView();
    }

    public final void initView() {
        View.inflate(getContext(), R.layout.renderer_product_filter_price, this);
        this.lowPrice = findViewById(R.id.low_price_et);
        this.highPrice = findViewById(R.id.high_price_et);
    }

    public void clean() {
        lowPrice.setText("");
        highPrice.setText("");
    }

    /**
     * Returns the current text as typed, which can be any string the field accepts.
     */
    public String getLowPrice() {
        return lowPrice.getText().toString();
    }

    public String getHighPrice() {
        return highPrice.getText().toString();
    }
}
