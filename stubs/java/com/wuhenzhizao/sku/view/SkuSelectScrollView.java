// Stand-in for the SKU selector: one row of values per attribute; the user picks one value per attribute.
package com.wuhenzhizao.sku.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.wuhenzhizao.sku.bean.Sku;
import com.wuhenzhizao.sku.bean.SkuAttribute;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SkuSelectScrollView extends ScrollView {
    private final LinearLayout content;
    private List<Sku> skuList = Collections.emptyList();
    /** Attribute key to its values, in the order the variants name them. */
    private final Map<String, List<String>> values = new LinkedHashMap<>();
    private final Map<String, String> selected = new LinkedHashMap<>();
    private OnSkuListener listener;

    public SkuSelectScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        addView(content);
    }

    public List<Sku> getSkuList() {
        return skuList;
    }

    public void setSkuList(List<Sku> skuList) {
        this.skuList = skuList == null ? Collections.<Sku>emptyList() : skuList;
        values.clear();
        selected.clear();
        for (Sku sku : this.skuList) {
            for (SkuAttribute attribute : sku.getAttributes()) {
                List<String> list = values.get(attribute.getKey());
                if (list == null) values.put(attribute.getKey(), list = new ArrayList<>());
                if (!list.contains(attribute.getValue())) list.add(attribute.getValue());
            }
        }
        render();
    }

    /** The variant the current picks name, or null while an attribute has no value. */
    public Sku getSelectedSku() {
        if (selected.size() < values.size()) return null;
        for (Sku sku : skuList) {
            if (matches(sku, selected)) return sku;
        }
        return null;
    }

    public void setSelectedSku(Sku sku) {
        selected.clear();
        if (sku != null) {
            for (SkuAttribute attribute : sku.getAttributes()) selected.put(attribute.getKey(), attribute.getValue());
        }
        render();
    }

    public void setListener(OnSkuListener listener) {
        this.listener = listener;
    }

    /** Whether sku has every picked value. */
    private static boolean matches(Sku sku, Map<String, String> picks) {
        for (Map.Entry<String, String> pick : picks.entrySet()) {
            boolean found = false;
            for (SkuAttribute attribute : sku.getAttributes()) {
                found |= pick.getKey().equals(attribute.getKey()) && pick.getValue().equals(attribute.getValue());
            }
            if (!found) return false;
        }
        return true;
    }

    /** A value can be picked when a variant in stock has it and the other picks. */
    private boolean available(String key, String value) {
        Map<String, String> picks = new LinkedHashMap<>(selected);
        picks.put(key, value);
        for (Sku sku : skuList) {
            if (sku.getStockQuantity() > 0 && matches(sku, picks)) return true;
        }
        return false;
    }

    private void render() {
        content.removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (8 * density);
        for (Map.Entry<String, List<String>> entry : values.entrySet()) {
            final String key = entry.getKey();
            TextView title = new TextView(getContext());
            title.setText(key);
            title.setTextColor(Color.DKGRAY);
            title.setPadding(pad, pad, pad, pad / 2);
            content.addView(title);
            FlexboxLayout row = new FlexboxLayout(getContext());
            row.setPadding(pad, 0, 0, 0);
            for (final String value : entry.getValue()) {
                boolean picked = value.equals(selected.get(key));
                TextView chip = new TextView(getContext());
                chip.setText(value);
                chip.setPadding(pad * 3 / 2, pad / 2, pad * 3 / 2, pad / 2);
                GradientDrawable background = new GradientDrawable();
                background.setCornerRadius(pad);
                background.setColor(picked ? 0xFFFF6510 : 0xFFE0E0E0);
                chip.setBackground(background);
                chip.setTextColor(picked ? Color.WHITE : Color.BLACK);
                chip.setEnabled(picked || available(key, value));
                chip.setAlpha(chip.isEnabled() ? 1f : 0.4f);
                chip.setOnClickListener(v -> pick(key, value));
                FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                        FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, pad, pad);
                row.addView(chip, params);
            }
            content.addView(row);
        }
    }

    private void pick(String key, String value) {
        SkuAttribute attribute = new SkuAttribute();
        attribute.setKey(key);
        attribute.setValue(value);
        boolean unpick = value.equals(selected.get(key));
        if (unpick) selected.remove(key);
        else selected.put(key, value);
        render();
        if (listener == null) return;
        Sku sku = getSelectedSku();
        if (unpick) listener.onUnselected(attribute);
        else if (sku != null) listener.onSkuSelected(sku);
        else listener.onSelect(attribute);
    }
}
