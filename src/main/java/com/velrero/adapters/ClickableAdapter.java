/*
 * Base for the list adapters: holds a single listener that subclasses forward every item tap to.
 */
package com.velrero.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class ClickableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{
    View.OnClickListener onClickListener;

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
