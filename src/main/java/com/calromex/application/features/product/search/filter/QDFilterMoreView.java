/*
 * View that lists every property of one filter under a top bar that shows the title and has a back
 * button, with a letter side bar for jumping through the list. It wraps a FilterPropertyAdapter
 * with letter headers turned on, built over the given properties and the caller's
 * selectedProperties, so checks change that list directly. The back button calls onDismiss, and
 * each checkbox change sends the selection out through returnProper. Both need
 * setOnDismissListener to have been called first.
 */
package com.calromex.application.features.product.search.filter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calromex.application.R;
import com.calromex.application.features.shared.SideBar;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.util.List;

public class QDFilterMoreView extends FrameLayout {

    public final String title;
    public final List<FilterProperty> properties;
    public final List<FilterProperty> selectedProperties;
    public QDFilterMoreView.OnDismissListener onDismissListener;

    public QDFilterMoreView(@NonNull Context context, String title, List<FilterProperty> properties, List<FilterProperty> selectedProperties) {
        super(context);
        this.title = title;
        this.properties = properties;
        this.selectedProperties = selectedProperties;
        // initView runs inside the constructor after the fields are set. onDismissListener is
        // still null at this point and is read only when events fire later.
        initView();
    }

    public void setOnDismissListener(QDFilterMoreView.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public final void initView() {
        View.inflate(getContext(), R.layout.renderer_product_filter_more, this);
        QMUITopBar topbar = findViewById(R.id.topbar);
        final ListView listView = findViewById(R.id.list_view);
        TextView catalogDialog = findViewById(R.id.dialog);
        SideBar sideBar = findViewById(R.id.bar);

        topbar.addLeftBackImageButton().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }
        });

        topbar.setTitle(title);

        final FilterPropertyAdapter adapter = new FilterPropertyAdapter(getContext(), properties, selectedProperties, true);
        // Reports the deduplicated selection on each normal checkbox toggle. The special label
        // item does not reach this path.
        adapter.setMorePopCallBack(new FilterPropertyAdapter.MorePopCallBack() {
            @Override
            public void setMoreProperty(List<FilterProperty> seachData) {
                if (onDismissListener != null) {
                    onDismissListener.returnProper(seachData);
                }
            }
        });
        listView.setAdapter(adapter);
        sideBar.setTextView(catalogDialog);

        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position;
                if (adapter != null) {
                    // Only the first character of the touched string is looked up. Touching "C"
                    // finds the first property whose first character is 'C'.
                    position = adapter.getPositionForSection(s.charAt(0));
                } else {
                    position = 0;
                }
                // When no property starts with that letter, only a string containing "#" jumps to
                // the top. Any other miss leaves the scroll position unchanged.
                if (position != -1) {
                    listView.setSelection(position);
                } else {
                    if (s.contains("#")) {
                        listView.setSelection(0);
                    }
                }
            }
        });
    }

    public interface OnDismissListener {
        void onDismiss();

        void returnProper(List<FilterProperty> seachData);
    }
}
