/*
 * Lists the leaf-level SpecialType entries from SpecialGlobal; tapping one closes this screen and
 * starts CreateActivity with that type and the map center from the launch intent. startType stores
 * a title as an extra, using a fixed default when the title is empty, and stores the WgsLocation
 * center alongside it. init sets the title, then 50 ms later flattens the global type tree and
 * builds the list from it.
 */
package com.belrania.rl.collection.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.develop.design.helper.Helper;
import com.belrania.develop.map.mode.WgsLocation;
import com.belrania.lanch.rl.share.base.BaseNavigationActivity;
import com.belrania.rl.collection.R;
import com.belrania.rl.collection.adapter.TypeContentAdapter;
import com.belrania.rl.collection.mode.SpecialGlobal;
import com.belrania.rl.collection.mode.SpecialType;

import java.util.ArrayList;
import java.util.List;

public class SpecialTypeActivity extends BaseNavigationActivity implements TypeContentAdapter.OnItemClickListener {

    private static final String KEY_CENTER = "center";

    private static final String KEY_TITLE = "title";

    List<SpecialType> types;

    private RecyclerView rvList;

    private TypeContentAdapter adapter;

    LinearLayout lvRoot;

    /**
     * The center extra is read back unchanged in onItemClick through getParcelableExtra.
     */
    public static void startType(Context context, String title, WgsLocation center) {
        Intent intent = new Intent(context, SpecialTypeActivity.class);
        title = Helper.isEmpty(title) ? "数据采集" : title;
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_CENTER, center);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_core_collection_task_type);
        init();
    }

    private void init() {
        String title = getIntent().getStringExtra(KEY_TITLE);
        setTitle(title);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only the third level of the tree is listed: the children of each top-level
                // type's children. Entries with null children, and a null list from
                // SpecialGlobal, are skipped.
                types = getLastTypes(SpecialGlobal.getTypes());
                initUI();
            }
        }, 50);
    }

    private void initUI() {
        // types holds whatever getLastTypes returned, and getLastTypes returns an empty list
        // rather than null when SpecialGlobal has no types.
        if (types == null) {
            loadedFailure("");
            return;
        }
        rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new TypeContentAdapter(this, types, this);
        rvList.setAdapter(adapter);
    }

    @Override
    protected void requestBusiness() {

    }

    /**
     * Flattens the tree to its third level. For a top-level A whose children are B1 (children x,
     * y) and B2 (child z), the result is x, y, z in that order. Neither the top level nor its
     * direct children are included, and nothing deeper than the third level is either. Always
     * returns a new list.
     */
    private List<SpecialType> getLastTypes(List<SpecialType> typeList) {
        List<SpecialType> lastTypes = new ArrayList<>();
        if (typeList == null) return lastTypes;
        for (SpecialType type : typeList) {
            List<SpecialType> types = type.getChildren();
            if (types == null) continue;
            for (SpecialType specialType : types) {
                if (specialType.getChildren() == null) continue;
                lastTypes.addAll(specialType.getChildren());
            }
        }
        return lastTypes;
    }

    @Override
    public void onItemClick(SpecialType type) {
        // Because finish is called before CreateActivity starts, pressing back on the create
        // screen skips this picker.
        finish();
        // The tapped type's name is passed as the create screen's title.
        CreateActivity.startCreate(this, type.getName(),
                type, (WgsLocation) getIntent().getParcelableExtra(KEY_CENTER));
    }
}
