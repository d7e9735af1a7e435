/*
 * A base RecyclerView adapter that keeps a source list alongside the list currently shown, and
 * filters by person name. setData records the source list and shows a copy of it. The Filter from
 * getFilter builds the subset of UserInfo entries whose name contains the constraint;
 * publishResults then stores the key in mCurrentKey and swaps in the shown list. Subclasses read
 * filterData for their rows and can pass mCurrentKey to getFilteredName to colour the matched
 * text.
 */
package com.belrania.lanch.rl.biz.hzzyp.ui.widget;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.rl.biz.hzzyp.beans.UserInfo;

import java.util.ArrayList;
import java.util.List;

public abstract class YPBaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter implements Filterable {

    /**
     * This is the list the filter searches. It is set only while it is still null, so later
     * setData calls change the shown rows but not what filtering searches.
     */
    protected List<?> originData;
    protected List<?> filterData;
    protected String mCurrentKey;

    public void setData(List<?> list) {
        if (originData == null) {
            originData = list;
        }
        // A null or empty list becomes null, which getItemCount treats as zero rows. Any other
        // list is shown as a copy, so the shown list never shares the caller's list.
        List<?> newlist = list != null && list.size() > 0 ? new ArrayList<>(list) : null;
        updateData(newlist);
    }

    private void updateData(List<?> list) {
        filterData = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return filterData == null ? 0 : filterData.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<UserInfo> list = new ArrayList<>();
                // A blank constraint (null, empty or only spaces) returns the source list itself,
                // which shows everything.
                if (constraint == null || constraint.toString().trim().length() == 0) {
                    list = (List<UserInfo>) originData;
                } else {
                    for (Object o : originData) {
                        UserInfo userInfo = null;
                        if (o instanceof UserInfo) {
                            userInfo = (UserInfo) o;
                        }
                        if (userInfo == null) {
                            continue;
                        }
                        if (userInfo.getName() == null) {
                            continue;
                        }
                        // Matching is a case-sensitive substring test: for example, the constraint
                        // "张" keeps both "张三" and "小张". Entries that are not UserInfo, or that
                        // have no name, are skipped.
                        if (userInfo.getName().contains(constraint)) {
                            list.add(userInfo);
                        }
                    }
                }
                FilterResults results = new FilterResults();
                results.values = list;
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The key is saved for highlighting; a null constraint leaves no key.
                mCurrentKey = constraint == null ? null : constraint.toString();
                updateData((List<?>) results.values);
            }

        };
    }

    /**
     * Only the first occurrence is coloured: for name "张三张" with key "张", the span runs from 0 to
     * 1. An empty key, or no match, gives the name without a span.
     */
    protected SpannableString getFilteredName(String name, String keyWord, int color) {
        if (TextUtils.isEmpty(keyWord)) {
            return new SpannableString(name);
        }
        if (name != null && keyWord != null && name.contains(keyWord)) {
            int start = name.indexOf(keyWord);
            int end = start + keyWord.length();
            SpannableString ss = new SpannableString(name);
            ForegroundColorSpan span = new ForegroundColorSpan(color);
            ss.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return ss;
        } else {
            return new SpannableString(name);
        }
    }
}
