/*
 * Shows the details of one nearby point: a small map centred on it and a list of attribute rows
 * fetched from NearViewModel. start packs the point's fields into intent extras, which the later
 * steps read back. With positive coordinates in the extras, the map is built right away. Otherwise
 * a pmid triggers a location request whose averaged, converted result builds the map, and with
 * neither the map is hidden. The detail request runs in every case, and its JSON reply is unpacked
 * into DetailItem rows shown by MyAdapter.
 */
package com.belrania.model.near.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belrania.develop.map.builder.MapBuilder;
import com.belrania.develop.map.mode.GcjLocation;
import com.belrania.develop.map.base.MapConstant;
import com.belrania.develop.map.mode.MapDotGroup;
import com.belrania.develop.map.mode.MapDotPoint;
import com.belrania.develop.map.mode.WgsLocation;
import com.belrania.lanch.common.widget.nav.MapNavigationActivity;
import com.belrania.lanch.rl.share.base.BaseLifecycleNavigationActivity;
import com.belrania.model.near.R;
import com.belrania.model.near.lifecycle.NearViewModel;
import com.belrania.model.near.model.DetailItem;
import com.belrania.model.near.model.NearPoint;
import com.belrania.model.near.util.NearUtils;
import com.belrania.rl.collection.mode.MapTopic;
import com.belrania.rl.info.river.mode.PmidResultInfo;

import java.util.ArrayList;
import java.util.List;

public class PoiDetailActivity extends BaseLifecycleNavigationActivity<NearViewModel> {

    /**
     * The tags pair each NearViewModel request with its observer: EVENT_TAG for the detail rows
     * and EVENT_TAG_PMID for the location lookup.
     */
    private static final String EVENT_TAG = "tag_poi_detail";
    private static final String EVENT_TAG_PMID = "EVENT_TAG_PMID";
    private FrameLayout mapView;
    private String poiName;

    public static void start(Context context, NearPoint point) {
        Intent intent = new Intent(context, PoiDetailActivity.class);
        intent.putExtra("key_name", point.getName());
        intent.putExtra("key_pmid", point.getPmid());
        intent.putExtra("key_adcd", point.getAdcd());
        // The point's type travels as key_table and picks both the marker icon and the map topic
        // layer.
        intent.putExtra("key_table", point.getType());
        intent.putExtra("key_code", point.getCode());
        intent.putExtra("key_lgtd", point.getLgtd());
        intent.putExtra("key_lttd", point.getLttd());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poi_detail);
        poiName = getIntent().getStringExtra("key_name");
        setTitle(poiName);
        mapView = findViewById(R.id.map_root);
        detailListView = findViewById(R.id.detail_list_view);
        double lgtd = getIntent().getDoubleExtra("key_lgtd", 0);
        double lttd = getIntent().getDoubleExtra("key_lttd", 0);
        // Both coordinates must be greater than zero; a missing extra defaults to 0 and so falls
        // through to the pmid lookup.
        if (lgtd > 0 && lttd > 0) {
            WgsLocation wgsLocation = new WgsLocation(lttd, lgtd);
            updateMapView(wgsLocation.getLongitude(), wgsLocation.getLatitude());
        } else {
            String pmid = getIntent().getStringExtra("key_pmid");
            if (!TextUtils.isEmpty(pmid)) {
                viewModel.findVectorMaxLocationByPmid(EVENT_TAG_PMID, pmid);
            } else {
                mapView.setVisibility(View.GONE);
            }
        }
        loadData();
    }

    private void updateMapView(final double lgtd, final double lttd) {
        // Map setup is posted to run 200 ms later on the map container before the builder is
        // attached to it.
        mapView.postDelayed(() -> {
            MapBuilder builder = MapBuilder.create();

            builder.attachedToView(mapView);

            List<MapDotPoint> dots = new ArrayList<>();
            MapDotPoint point = new MapDotPoint();
            final String table = getIntent().getStringExtra("key_table");
            point.setLongitude(lgtd);
            point.setLatitude(lttd);
            // The icon comes from the table key, with the location pin passed as the fallback
            // argument.
            point.setIconId(NearUtils.getIcon(getApplication(), table, R.drawable.ic_map_location));
            dots.add(point);
            List<MapDotGroup> dotGroups = new ArrayList<>();
            // A single point-level group holds the one marker, and the loop adds that marker to
            // it.
            MapDotGroup group = new MapDotGroup(MapConstant.MAP_LEVEL_POINT);
            dotGroups.add(group);
            MapDotPoint firstPoint = dots.get(0);
            for (MapDotPoint dot : dots) {
                dotGroups.get(0).addPoints(dot);
            }
            WgsLocation centerPoint = new WgsLocation(firstPoint.getLatitude(), firstPoint.getLongitude());
            builder.addMarker(dotGroups);
            builder.setCenterPoint(centerPoint);
            // An extra tiled layer is shown only when the table maps to a non-empty topic id.
            final String topicId = MapTopic.getTopicId(table);
            if (!TextUtils.isEmpty(topicId)) {
                builder.showTiledImageLayer(topicId);
            }
        }, 200);

        // A navigation text button is added to the toolbar, and a tap opens MapNavigationActivity
        // with this call's coordinates and the point name. Each call to updateMapView adds one
        // more such button.
        TextView textView = (TextView) LayoutInflater.from(PoiDetailActivity.this).inflate(com.belrania.rl.collection.R.layout.view_core_collection_right_title, getToolbar(), false);
        textView.setText("导航");
        getToolbar().addView(textView);
        textView.setOnClickListener(v -> {
            MapNavigationActivity.start(getApplicationContext(), lgtd, lttd, poiName);
        });
    }

    private RecyclerView detailListView;

    private void loadData() {
        Intent intent = getIntent();
        String pmid = intent.getStringExtra("key_pmid");
        String type = intent.getStringExtra("key_table");
        String code = intent.getStringExtra("key_code");
        startLoading();
        // The detail request uses the pmid, table and code from the extras plus a fixed code as
        // its second argument; the success observer ends loading.
        viewModel.getPoiDetail(EVENT_TAG, "420100000000000", pmid, type, code);
    }

    @Override
    protected void observerSuccessData() {
        registerSuccess(EVENT_TAG, JsonObject.class).observe(this, result -> {
            try {
                Gson gson = new Gson();
                // The reply's "data" member is a JSON string, so it is parsed a second time to get
                // the object that holds the "vector" array.
                JsonObject data = gson.fromJson(result.get("data").getAsString(), JsonObject.class);
                JsonArray vector = data.get("vector").getAsJsonArray();
                List<DetailItem> items = new ArrayList<>();
                for (int i = 0; i < vector.size(); i++) {
                    JsonObject item = vector.get(i).getAsJsonObject();
                    DetailItem detailItem = gson.fromJson(item, DetailItem.class);
                    String title = detailItem.getTitle();
                    // Rows titled longitude (经度) or latitude (纬度) are dropped, and the remaining
                    // rows keep their order.
                    if (!TextUtils.equals("经度", title) && !TextUtils.equals("纬度", title)) {
                        items.add(detailItem);
                    }
                }

                updateView(items);
            } catch (Exception e) {
                Log.e(PoiDetailActivity.class.getSimpleName(), "error", e);
            }
            // This call sits after the try, so loading ends even when parsing throws and no rows
            // are shown.
            loadedSuccess();
        });

        registerSuccess(EVENT_TAG_PMID, PmidResultInfo.class).observe(this, result -> {
            try {
                List<List<Double>> data = result.getData();
                // Each value is the midpoint of two entries from the returned list; for example,
                // second values 114.2 and 114.4 give 114.3. The first three entries must exist,
                // otherwise the exception is swallowed and updateMapView is not called.
                double lgtd = (data.get(0).get(1) + data.get(1).get(1)) / 2;
                double lttd = (data.get(0).get(0) + data.get(2).get(0)) / 2;
                WgsLocation wgsLocation = new WgsLocation(lgtd, lttd);
                // The averaged point is converted with GcjLocation.fromWgs84 before it is placed
                // on the map.
                GcjLocation gcjLocation = GcjLocation.fromWgs84(wgsLocation);
                updateMapView(gcjLocation.getLongitude(), gcjLocation.getLatitude());
            } catch (Exception e) {

            }

        });
    }

    private void updateView(List<DetailItem> items) {
        MyAdapter myAdapter = new MyAdapter();
        // This layout manager refuses vertical scrolling, so the list itself never scrolls.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        detailListView.setLayoutManager(layoutManager);
        detailListView.setAdapter(myAdapter);
        myAdapter.setData(items);
    }

    @Override
    protected void requestBusiness() {
    }

    /**
     * Adapter for title and value rows. setData replaces the list and rebinds all rows, and a null
     * list counts as zero rows.
     */
    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.VH> {

        private List<DetailItem> data;

        public void setData(List<DetailItem> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(PoiDetailActivity.this).inflate(R.layout.view_poi_detail_item, parent, false);
            return new VH(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull VH holder, int position) {
            final DetailItem item = data.get(position);
            holder.tvLabel.setText(item.getTitle());
            holder.tvValue.setText(item.getValue());

        }

        @Override
        public int getItemCount() {
            return data == null ? 0 : data.size();
        }

        class VH extends RecyclerView.ViewHolder {

            TextView tvLabel;
            TextView tvValue;

            public VH(@NonNull View itemView) {
                super(itemView);
                tvLabel = itemView.findViewById(R.id.tv_label);
                tvValue = itemView.findViewById(R.id.tv_value);
            }
        }
    }

}
