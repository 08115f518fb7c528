// Stand-in for recyclerview-animators LandingAnimator: added rows land from a larger size while fading in.
package jp.wasabeef.recyclerview.animators;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;

/**
 * Removals keep DefaultItemAnimator's plain fade, unlike the library, which also scales removed
 * rows up.
 */
public class LandingAnimator extends DefaultItemAnimator {
    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        boolean pending = super.animateAdd(holder);
        holder.itemView.setScaleX(1.5f);
        holder.itemView.setScaleY(1.5f);
        holder.itemView.animate().scaleX(1f).scaleY(1f).setDuration(getAddDuration());
        return pending;
    }

    @Override
    public void onAddFinished(RecyclerView.ViewHolder holder) {
        holder.itemView.setScaleX(1f);
        holder.itemView.setScaleY(1f);
    }
}
