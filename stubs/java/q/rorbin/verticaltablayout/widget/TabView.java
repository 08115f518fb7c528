// Stand-in for VerticalTabLayout: one tab, showing its title; the checked tab is highlighted.
package q.rorbin.verticaltablayout.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class TabView extends TextView {
    public TabView(Context context, TabTitle title) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
        setText(title == null ? null : title.content);
        setChecked(false);
    }

    public void setChecked(boolean checked) {
        setSelected(checked);
        setTextColor(checked ? 0xFFFF6510 : Color.DKGRAY);
        setBackgroundColor(checked ? Color.WHITE : Color.TRANSPARENT);
    }

    public static class TabTitle {
        private final String content;

        private TabTitle(String content) {
            this.content = content;
        }

        public static class Builder {
            private String content;

            public Builder setContent(String content) {
                this.content = content;
                return this;
            }

            public TabTitle build() {
                return new TabTitle(content);
            }
        }
    }
}
