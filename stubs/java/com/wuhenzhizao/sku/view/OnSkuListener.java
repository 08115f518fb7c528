// Stand-in for the SKU selector: told about each pick in SkuSelectScrollView.
package com.wuhenzhizao.sku.view;

import com.wuhenzhizao.sku.bean.Sku;
import com.wuhenzhizao.sku.bean.SkuAttribute;

public interface OnSkuListener {
    /** A value was picked, but the picks do not yet name one variant. */
    void onSelect(SkuAttribute selectAttribute);

    /** The value of this attribute was picked again, which clears it. */
    void onUnselected(SkuAttribute unselectedAttribute);

    /** Every attribute has a value, and together they name this variant. */
    void onSkuSelected(Sku sku);
}
