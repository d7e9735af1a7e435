/*
 * A ListView adapter for a fixed two-entry action menu, with rows built and recycled the same way
 * as in MainMenuAdapter. An icon value of 0 means no icon and hides the image view; both entries
 * use 0, so neither shows one. The static entry list is shared by every instance, and getItemId
 * returns each entry's tag (0 and 1).
 */
package com.belrania.rl.collection.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrania.develop.design.helper.ResourceHelper;
import com.belrania.rl.collection.R;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends BaseAdapter {

    private Context context;

    /**
     * Built once when the class loads and shared by all instances.
     */
    private static List<DetailFunction> functions = createFunction();

    public MenuAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return functions.size();
    }

    @Override
    public Object getItem(int position) {
        return functions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return functions.get(position).getTag();
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.layout_core_collection_menu_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        int icon = functions.get(position).getIcon();
        // Visibility is set in both branches because a recycled row keeps whatever state its
        // previous binding left.
        if (icon == 0) {
            viewHolder.imgIcon.setVisibility(View.GONE);
        } else {
            viewHolder.imgIcon.setVisibility(View.VISIBLE);
            viewHolder.imgIcon.setImageDrawable(ResourceHelper.drawableFrom(context, icon));
        }
        viewHolder.tvTitle.setText(functions.get(position).getName());
        // Only the last row, position 1 here, hides its divider.
        if (position == getCount() - 1) {
            viewHolder.viewSplit.setVisibility(View.GONE);
        } else {
            viewHolder.viewSplit.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Icon 0 on both entries makes them text-only rows; tags 0 and 1 match their positions.
     */
    private static List<DetailFunction> createFunction() {
        List<DetailFunction> functions = new ArrayList<>();
        functions.add(new DetailFunction(0, "编辑", 0));
        functions.add(new DetailFunction(0, "删除", 1));
        return functions;
    }

    class ViewHolder {
        private ImageView imgIcon;
        private TextView tvTitle;
        private View viewSplit;

        public ViewHolder(View convertView) {
            imgIcon = convertView.findViewById(R.id.img_icon);
            tvTitle = convertView.findViewById(R.id.tv_content);
            viewSplit = convertView.findViewById(R.id.view_split);
        }
    }

    /**
     * Menu entry whose icon value of 0 is treated as absent by getView.
     */
    public static class DetailFunction {
        private String name;

        private int icon;

        private int tag;

        public DetailFunction(int icon, String name, int tag) {
            this.icon = icon;
            this.name = name;
            this.tag = tag;
        }

        public int getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public int getTag() {
            return tag;
        }
    }
}
