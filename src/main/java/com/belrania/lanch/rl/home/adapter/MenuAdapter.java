/*
 * Supplies a fixed set of four menu entries to a list-type view. The list is built once in a
 * static initializer and shared by every adapter instance, so all instances report the same count,
 * items and ids. getView reuses rows through a ViewHolder kept in the row's tag, and hides the
 * divider on the last row only.
 */
package com.belrania.lanch.rl.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrania.develop.design.helper.ResourceHelper;
import com.belrania.lanch.rl.home.R;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends BaseAdapter {
    private Context context;
    /**
     * Static and filled by the class initializer, so it is already set before any constructor or
     * getCount call.
     */
    private static List<HomeFunction> functions;

    public MenuAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return functions.size();
    }

    @Override
    public Object getItem(int i) {
        return functions.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the entry's tag, 0 to 3 in creation order, which here equals the position.
        return functions.get(i).getTag();
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.layout_m_home_menu_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.imgIcon.setImageDrawable(ResourceHelper.drawableFrom(context, functions.get(i).getIcon()));
        holder.tvTitle.setText(functions.get(i).getName());
        // With four entries only position 3 hides the divider; the else branch is needed because a
        // recycled row may come back with its divider hidden.
        if (i == getCount() - 1) {
            holder.viewSplit.setVisibility(View.GONE);
        } else {
            holder.viewSplit.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    private static List<HomeFunction> createFunction() {
        List<HomeFunction> functionList = new ArrayList<>();
        // Order here is display order, and the third argument becomes the item id.
        functionList.add(new HomeFunction(R.mipmap.icon_m_home_menu_scane, "扫码登录", 0));
        functionList.add(new HomeFunction(R.mipmap.icon_m_home_menu_role, "角色及账户管理", 1));
        functionList.add(new HomeFunction(R.mipmap.icon_m_home_menu_share, "分享此应用", 2));
        functionList.add(new HomeFunction(R.mipmap.icon_m_home_menu_setting, "设置", 3));
        return functionList;
    }

    static {
        functions = createFunction();
    }

    class ViewHolder {
        private ImageView imgIcon;
        private TextView tvTitle;
        private View viewSplit;

        public ViewHolder(View view) {
            imgIcon = view.findViewById(R.id.img_icon);
            tvTitle = view.findViewById(R.id.tv_content);
            viewSplit = view.findViewById(R.id.view_split);
        }
    }
}
