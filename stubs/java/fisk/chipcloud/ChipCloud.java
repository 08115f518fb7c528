// Stand-in for ChipCloud: puts tappable chips into a layout; in single mode checking one unchecks the others.
package fisk.chipcloud;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ChipCloud {
    /**
     * Only single exists here, unlike the ChipCloud library, which also offers multi, required and
     * none modes.
     */
    public enum SelectMode { single }

    public interface ChipListener {
        void chipCheckedChange(int index, boolean checked, boolean userClick);
    }

    private final Context context;
    private final ViewGroup layout;
    private final ChipCloudConfig config;
    private final List<TextView> chips = new ArrayList<>();
    private ChipListener listener;

    /** Chips are added to the layout as it is: chips from an earlier cloud stay in it. */
    public ChipCloud(Context context, ViewGroup layout, ChipCloudConfig config) {
        this.context = context;
        this.layout = layout;
        this.config = config;
    }

    public void addChip(String label) {
        final int index = chips.size();
        float density = context.getResources().getDisplayMetrics().density;
        TextView chip = new TextView(context);
        chip.setText(label);
        chip.setPadding((int) (12 * density), (int) (6 * density), (int) (12 * density), (int) (6 * density));
        chip.setOnClickListener(v -> setState(index, !v.isSelected(), true));
        chips.add(chip);
        paint(chip);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, (int) (8 * density), (int) (8 * density));
        layout.addView(chip, params);
    }

    public void setChecked(int index) {
        setState(index, true, false);
    }

    public String getLabel(int index) {
        return chips.get(index).getText().toString();
    }

    public void setListener(ChipListener listener) {
        this.listener = listener;
    }

    private void setState(int index, boolean checked, boolean userClick) {
        if (checked && config.selectMode == SelectMode.single) {
            for (int i = 0; i < chips.size(); i++) {
                if (i != index && chips.get(i).isSelected()) setState(i, false, userClick);
            }
        }
        TextView chip = chips.get(index);
        chip.setSelected(checked);
        paint(chip);
        if (listener != null) listener.chipCheckedChange(index, checked, userClick);
    }

    private void paint(TextView chip) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(16 * context.getResources().getDisplayMetrics().density);
        background.setColor(chip.isSelected() ? config.checkedChipColor : config.uncheckedChipColor);
        chip.setBackground(background);
        chip.setTextColor(chip.isSelected() ? config.checkedTextColor : config.uncheckedTextColor);
    }
}
