/*
 * Shows one category's sounds as a vertical list and, when a row is tapped, opens SongViewActivity
 * on that row with the whole list. BannerActivity's onCreate runs first and sets the layout, so
 * the views looked up here already exist. The "index" extra goes to SongLinearAdapter, and the
 * click listener reads the adapter's list at the moment of the tap.
 */
package com.velrero;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velrero.adapters.SongLinearAdapter;
import com.velrero.model.Song;
import com.velrero.utils.BannerActivity;

import java.util.ArrayList;

/**
 * Lists the sounds of the category that MainActivity sends as "category" (title) and "index".
 */
public class CategoryActivity extends BannerActivity {
    private RecyclerView recyclerView;
    private SongLinearAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("category"));
        findViewById(R.id.progressBar).setVisibility(View.GONE);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // A missing "index" extra falls back to 0, which is the first category.
        adapter = new SongLinearAdapter(this, getIntent().getIntExtra("index", 0));
        adapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CategoryActivity.this, SongViewActivity.class);
                // The position is read from the clicked view. It is -1 (RecyclerView.NO_POSITION)
                // if that view is no longer bound to a row.
                intent.putExtra("posExtra", recyclerView.getChildAdapterPosition(v));
                // The list is copied into an ArrayList because putParcelableArrayListExtra needs
                // one. Song is Parcelable, so the list can travel to the new activity.
                intent.putParcelableArrayListExtra("listExtra", new ArrayList<Song>(adapter.getList()));
                startActivity(intent);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_category;
    }
}
