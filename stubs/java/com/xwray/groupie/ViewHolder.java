// Stand-in for Groupie: the view holder that GroupAdapter makes for every Item layout.
package com.xwray.groupie;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ViewHolder extends RecyclerView.ViewHolder {
    public ViewHolder(View itemView) {
        super(itemView);
    }
}
