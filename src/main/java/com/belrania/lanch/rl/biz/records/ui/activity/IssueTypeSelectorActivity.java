/*
 * Shows the account's problem types as a list flattened by one level and hands back the tapped
 * one. The previous choice is read from the starting Intent under the same key the result later
 * uses. The row whose class name matches that choice is highlighted. A tap sets RESULT_OK with the
 * chosen type as a Parcelable extra and closes the screen.
 */
package com.belrania.lanch.rl.biz.records.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.ui.BaseActivity;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.mode.IllegalProblem;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题类型: the account's problem types; tapping one returns it under "KEY_SELECTED_TYPE".
 */
public class IssueTypeSelectorActivity extends BaseActivity {
    public static final String KEY_SELECTED_TYPE = "KEY_SELECTED_TYPE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue_type_selector);
        setTitle(R.string.menu_filter_type);
        // May be null when the caller passes no current type; then no row is highlighted.
        IllegalProblem current = getIntent().getParcelableExtra(KEY_SELECTED_TYPE);
        List<IllegalProblem> types = new ArrayList<>();
        // A parent with children is replaced by its children, and a childless one is kept; only
        // one level is expanded. For example, A with children A1 and A2 plus a childless B give
        // A1, A2, B.
        for (IllegalProblem p : Share.getAccountManager().getProblems()) {
            if (p.getChildren() != null && !p.getChildren().isEmpty()) {
                types.addAll(p.getChildren());
            } else {
                types.add(p);
            }
        }
        RecyclerView listView = findViewById(R.id.issue_type_list_view);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_hz_selector_view_item, parent, false);
                // ViewHolder is abstract, hence the empty anonymous subclass; the name view is
                // looked up by id on every bind instead of being cached in the holder.
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                IllegalProblem type = types.get(position);
                TextView nameView = holder.itemView.findViewById(R.id.item_name);
                nameView.setText(type.getName());
                // Matched by class name rather than by reference, so the copy rebuilt from the
                // Intent extra still matches; a null class name never matches.
                nameView.setSelected(current != null && type.getClassName() != null
                        && type.getClassName().equals(current.getClassName()));
                holder.itemView.setOnClickListener(v -> {
                    Intent data = new Intent();
                    data.putExtra(KEY_SELECTED_TYPE, type);
                    // The result reuses KEY_SELECTED_TYPE, so the caller reads it back with the
                    // same key it sent.
                    setResult(RESULT_OK, data);
                    finish();
                });
            }

            @Override
            public int getItemCount() {
                return types.size();
            }
        });
    }
}
