/*
 * A ListView adapter for a fixed menu of four entries, each with an icon, a label and an integer
 * tag. The entries are built once into a static list shared by all instances. getItemId returns
 * each entry's tag rather than its position, and getView reuses rows through a ViewHolder kept as
 * the row's tag, hiding the divider on the last row.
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

public class MainMenuAdapter extends BaseAdapter {

    private Context context;

    /**
     * Static and filled once when the class loads, so every adapter instance shows the same four
     * entries.
     */
    private static List<MainFunction> functions = createFunction();

    public MainMenuAdapter(Context context) {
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

    /**
     * For the built-in entries the tag equals the position (0 to 3), so the id and the position
     * identify the same entry.
     */
    @Override
    public long getItemId(int position) {
        return functions.get(position).getTag();
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A row is inflated only when none is offered for recycling; the holder stored in the
        // view's tag lets recycled rows skip the findViewById lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.layout_core_collection_menu_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.imgIcon.setImageDrawable(ResourceHelper.drawableFrom(context, functions.get(position).getIcon()));
        viewHolder.tvTitle.setText(functions.get(position).getName());
        // Only the final row, position 3 here, hides its divider, which leaves separators between
        // entries but none at the bottom; both branches set visibility because recycled rows keep
        // their old state.
        if (position == getCount() - 1) {
            viewHolder.viewSplit.setVisibility(View.GONE);
        } else {
            viewHolder.viewSplit.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Entries in display order, given as icon resource, label and tag.
     */
    private static List<MainFunction> createFunction() {
        List<MainFunction> functions = new ArrayList<>();
        functions.add(new MainFunction(R.mipmap.icon_core_collection_menu_scane, "扫一扫", 0));
        functions.add(new MainFunction(R.mipmap.icon_core_collection_menu_role, "角色及账户管理", 1));
        functions.add(new MainFunction(R.mipmap.icon_core_collection_menu_share, "分享此应用", 2));
        functions.add(new MainFunction(R.mipmap.icon_core_collection_menu_setting, "设置", 3));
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
     * Immutable menu entry; its tag is the value that getItemId reports.
     */
    public static class MainFunction {
        private String name;

        private int icon;

        private int tag;

        public MainFunction(int icon, String name, int tag) {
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
