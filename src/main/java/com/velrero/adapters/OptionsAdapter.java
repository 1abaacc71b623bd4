/*
 * Supplies the four actions shown for a song, each a localized label with a background color bound
 * into a button_recycler view. Row taps reach this adapter's onClick and are passed to the
 * listener set through ClickableAdapter. The list order is fixed and is what SongViewActivity's
 * switch relies on: ringtone, notification, share, play/stop.
 */
package com.velrero.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrero.R;
import com.velrero.model.SongOption;

import java.util.ArrayList;
import java.util.List;

public class OptionsAdapter extends ClickableAdapter{

    /**
     * Positions here match the case numbers in SongViewActivity, so adding or reordering entries
     * changes which action a tap runs.
     */
    private final List<SongOption> list = new ArrayList<>();

    public OptionsAdapter(Context context) {
        list.add(new SongOption(context.getResources().getString(R.string.set_as_ringtone),
                ContextCompat.getColor(context, R.color.dark_red)));
        list.add(new SongOption(context.getResources().getString(R.string.set_as_notification),
                ContextCompat.getColor(context, R.color.green)));
        list.add(new SongOption(context.getResources().getString(R.string.share_whatsapp),
                ContextCompat.getColor(context, R.color.dark_blue)));
        list.add(new SongOption(context.getResources().getString(R.string.play_stop),
                ContextCompat.getColor(context, R.color.colorAccent)));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.button_recycler, parent, false);
        // Every option button uses the adapter as its click listener.
        view.setOnClickListener(this);
        return new OptionsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof OptionsViewHolder){
            SongOption songOption = list.get(position);
            OptionsViewHolder optionsViewHolder = (OptionsViewHolder) holder;
            optionsViewHolder.textView.setText(songOption.getText());
            optionsViewHolder.textView.setBackgroundColor(songOption.getColor());
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps are ignored instead of being forwarded.
        if (onClickListener != null) {
            onClickListener.onClick(v);
        }
    }

    private class OptionsViewHolder extends RecyclerView.ViewHolder{
        private final TextView textView;

        public OptionsViewHolder(View itemView) {
            super(itemView);
            textView = (TextView)itemView.findViewById(R.id.button);

        }
    }

}
