/*
 * Supplies the eight fixed categories shown on the start screen. Each one is a localized title
 * paired with a background color and bound into a category_row view. Every row view uses the
 * adapter itself as its click listener, which passes the tap on to the listener stored in
 * ClickableAdapter. The caller maps the tapped view back to a Category through getCategory.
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
import com.velrero.model.Category;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends ClickableAdapter{

    /**
     * Filled once in the constructor and never changed afterwards, so positions 0 to 7 always mean
     * the same category.
     */
    private final List<Category> list = new ArrayList<>();

    public CategoryAdapter(Context context) {
        // The first four titles are the localized category word with " 1" to " 4" appended. The
        // remaining four use their own strings.
        list.add(new Category(context.getResources().getString(R.string.category)+ " 1",
                ContextCompat.getColor(context, R.color.dark_red)));
        list.add(new Category(context.getResources().getString(R.string.category)+ " 2",
                ContextCompat.getColor(context, R.color.green)));
        list.add(new Category(context.getResources().getString(R.string.category)+ " 3",
                ContextCompat.getColor(context, R.color.dark_blue)));
        list.add(new Category(context.getResources().getString(R.string.category)+ " 4",
                ContextCompat.getColor(context, R.color.colorAccent)));
        list.add(new Category(context.getResources().getString(R.string.largos),
                ContextCompat.getColor(context, R.color.dark_purple)));
        list.add(new Category(context.getResources().getString(R.string.notifications),
                ContextCompat.getColor(context, R.color.brown)));
        list.add(new Category(context.getResources().getString(R.string.android),
                ContextCompat.getColor(context, R.color.teal)));
        list.add(new Category(context.getResources().getString(R.string.mix),
                ContextCompat.getColor(context, R.color.pink)));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_row, parent, false);
        // Sends every row tap to this adapter's onClick, so one listener serves all rows.
        view.setOnClickListener(this);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof CategoryViewHolder){
            Category category = list.get(position);
            CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
            categoryViewHolder.textView.setText(category.getTitle());
            categoryViewHolder.textView.setBackgroundColor(category.getColor());
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {
        // Forwards the tap to the listener given through setOnClickListener, so that listener has
        // to be set before any row can be tapped.
        onClickListener.onClick(v);
    }

    private class CategoryViewHolder extends RecyclerView.ViewHolder{
        private final TextView textView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            textView = (TextView)itemView.findViewById(R.id.title_category);

        }
    }

    /**
     * pos is an adapter position, as taken from RecyclerView.getChildAdapterPosition, and must lie
     * in 0..7.
     */
    public Category getCategory(int pos){
        return list.get(pos);
    }

}
