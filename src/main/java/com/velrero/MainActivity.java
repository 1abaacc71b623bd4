/*
 * Shows the start screen, a two-column grid of the categories supplied by CategoryAdapter. Tapping
 * a cell opens CategoryActivity with that category's title and grid position as extras.
 */
package com.velrero;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.velrero.adapters.CategoryAdapter;
import com.velrero.utils.BannerActivity;

public class MainActivity extends BannerActivity {
    private RecyclerView recyclerView;
    private CategoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // Must follow initViews, because setRecyclerAdapter uses the recyclerView field that
        // initViews assigns.
        setRecyclerAdapter();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_category;
    }

    private void initViews(){
        // Hides the progress bar and shows the list straight away. Categories are built in memory,
        // so there is nothing to wait for.
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
        if(progressBar != null){
            progressBar.setVisibility(View.GONE);
        }
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        if(recyclerView != null){
            recyclerView.setVisibility(View.VISIBLE);
        }
        if (getSupportActionBar() != null) {
            // This is the top-level screen, so the Up arrow is turned off.
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
    }

    private void setRecyclerAdapter() {
        adapter = new CategoryAdapter(this);

        adapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, CategoryActivity.class);
                // The adapter position of the tapped cell picks the category. The same position
                // goes out as "index", so it matches CategoryAdapter's fixed order: 0 is the first
                // numbered category and 7 is the mix category.
                intent.putExtra("category", adapter.getCategory(recyclerView.getChildAdapterPosition(v)).getTitle());
                intent.putExtra("index", recyclerView.getChildAdapterPosition(v));
                startActivity(intent);
            }
        });
        recyclerView.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }
}
