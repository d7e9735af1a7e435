/*
 * Feeds a fixed four-entry menu into an AdapterView. A static list built once by createFunction
 * supplies the icon, title and tag for each row. getView inflates a new row or reuses one, keeping
 * its ViewHolder in the view's tag. Each entry's tag also serves as its item id.
 */
package com.belrania.rl.ynst.guard.module.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrania.develop.design.helper.ResourceHelper;
import com.belrania.rl.ynst.guard.R;
import com.belrania.rl.ynst.guard.module.home.mode.HomeFunction;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends BaseAdapter {

    private Context context;
    /**
     * Built once when the class loads and shared by every instance; only the context differs per
     * adapter.
     */
    private static List<HomeFunction> functions = createFunction();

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
        // Ids come from the entry tags, which run 0 to 3 in list order, so id and position match.
        return functions.get(position).getTag();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to reuse, so a new one is inflated and its
        // holder stored in the tag. A reused row gets its holder back from that tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.layout_home_menu_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.imgIcon.setImageDrawable(ResourceHelper.drawableFrom(context, functions.get(position).getIcon()));
        holder.tvTitle.setText(functions.get(position).getName());
        // Only the last row hides its divider. The else branch shows it again on a reused view
        // that was last before.
        if (position == getCount() - 1)
            holder.viewSplit.setVisibility(View.GONE);
        else
            holder.viewSplit.setVisibility(View.VISIBLE);
        return convertView;
    }

    class ViewHolder {
        private ImageView imgIcon;
        private TextView tvTitle;
        private View viewSplit;

        public ViewHolder(View view) {
            this.imgIcon = view.findViewById(R.id.img_icon);
            this.tvTitle = view.findViewById(R.id.tv_content);
            this.viewSplit = view.findViewById(R.id.view_split);
        }
    }

    /**
     * Insertion order sets the row order, and each tag equals its index in the list.
     */
    private static List<HomeFunction> createFunction() {
        List<HomeFunction> functions = new ArrayList<>();
        functions.add(new HomeFunction(R.mipmap.icon_m_home_menu_scane, "扫码登录", 0));
        functions.add(new HomeFunction(R.mipmap.icon_m_home_menu_role, "角色及账户管理", 1));
        functions.add(new HomeFunction(R.mipmap.icon_m_home_menu_share, "分享此应用", 2));
        functions.add(new HomeFunction(R.mipmap.icon_m_home_menu_setting, "设置", 3));
        return functions;
    }

}
