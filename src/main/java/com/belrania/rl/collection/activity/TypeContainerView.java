/*
 * A LinearLayout that shows an optional title above a vertical list of SpecialType sections drawn
 * by TypeSectionAdapter. Each constructor path ends in init, which inflates the layout and binds
 * one adapter to the sections list. setData later refills that same list and notifies the adapter,
 * so the adapter is created once and reused.
 */
package com.belrania.rl.collection.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.develop.design.helper.Helper;
import com.belrania.rl.collection.R;
import com.belrania.rl.collection.adapter.TypeSectionAdapter;
import com.belrania.rl.collection.mode.SpecialType;

import java.util.ArrayList;
import java.util.List;

public class TypeContainerView extends LinearLayout {

    TextView tvTitle;

    RecyclerView rvList;

    TypeSectionAdapter adapter;

    /**
     * Owned list given to TypeSectionAdapter at construction; setData copies into it instead of
     * replacing it, so the adapter keeps seeing the current content.
     */
    List<SpecialType> sections = new ArrayList<>();

    /**
     * The four- and three-argument constructors each call init. The one- and two-argument ones
     * chain to the three-argument one, so init runs exactly once per instance.
     */
    public TypeContainerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public TypeContainerView(Context context) {
        this(context, null);
    }

    public TypeContainerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TypeContainerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * A null or empty title hides the title view; null or empty sections leave the list empty
     * rather than keeping the old rows.
     */
    public void setData(String title, List<SpecialType> sections) {
        if (Helper.isEmpty(title)) {
            tvTitle.setVisibility(GONE);
        } else {
            tvTitle.setVisibility(VISIBLE);
            tvTitle.setText(title);
        }
        this.sections.clear();
        if (sections != null && sections.size() > 0){
            this.sections.addAll(sections);
        }
        adapter.notifyDataSetChanged();
    }

    public void setItemClickListener(TypeSectionAdapter.OnItemClickListener itemClickListener) {
        adapter.setItemClickListener(itemClickListener);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_core_collection_type_container, this);
        tvTitle = findViewById(R.id.tv_title);
        rvList = findViewById(R.id.rv_list);
        // The title starts hidden until setData supplies a non-empty one.
        tvTitle.setVisibility(GONE);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        rvList.setLayoutManager(manager);
        adapter = new TypeSectionAdapter(sections, context);
        rvList.setAdapter(adapter);
    }


}
