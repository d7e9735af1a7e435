/*
 * A base list that hosts a YPBaseAdapter in a vertical layout and reacts to search words and item
 * taps. onKeyWord forwards each word to the adapter's filter, and subclasses supply updateData.
 * Views that use sItemClickListener must carry their row's UserInfo as the tag. Tapping the row
 * root opens UserInfoPopWindow with the labels from getLabelArray. Tapping a phone view dials
 * directly, choosing between the cell and office numbers by the same rule as the popup's button
 * whenever hasOfficePhoneItem is true.
 */
package com.belrania.lanch.rl.biz.hzzyp.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.util.ArrayUtil;
import com.belrania.lanch.rl.biz.base.widget.MultiChoiceDialog;
import com.belrania.lanch.rl.biz.hzzyp.beans.UserInfo;
import com.belrania.lanch.rl.biz.hzzyp.util.YPLabels;
import com.belrania.lanch.rl.biz.hzzyp.util.YPUtil;
import com.belrania.lanch.rl.share.util.Utils;

import java.util.ArrayList;
import java.util.List;

public abstract class YPBaseListView extends RecyclerView implements
        YPSearchView.OnSearchWordChangeListener {

    private static final String TAG = "YP_BaseListView";

    /**
     * onKeyWord does nothing while this field is null.
     */
    protected YPBaseAdapter adapter;

    /**
     * This field is static, so all instances share one highlight colour, which each constructor
     * reloads.
     */
    protected static int sColorHighLight;
    /**
     * When true, phone taps consider the office number as well as the cell phone.
     */
    protected boolean hasOfficePhoneItem;

    public YPBaseListView(Context context) {
        super(context);
        init(context);
    }

    public YPBaseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public YPBaseListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        Resources res = getResources();
        sColorHighLight = res.getColor(R.color.color_filter_high_light);
        setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * These are the default labels, in row order.
     */
    protected YPLabels[] mLabels = new YPLabels[]{YPLabels.LABEL_COMMON_AD_POSITION,
            YPLabels.LABEL_COMMON_HZ_POSITION,
            YPLabels.LABEL_COMMON_PHONE, YPLabels.LABEL_COMMON_UNIT};

    /**
     * info is ignored here; the parameter lets overrides choose labels per person.
     */
    public YPLabels[] getLabelArray(UserInfo info) {
        return mLabels;
    }

    public abstract void updateData(List<?> list);

    protected View.OnClickListener sItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Utils.hideKeyboard(v);
            int id = v.getId();
            // The tag must be the row's UserInfo, because any other tag fails this cast.
            UserInfo info = (UserInfo) v.getTag();
            if (id == R.id.item_root) {
                // The view's context is cast to Activity, so the list must be created with an
                // activity context.
                UserInfoPopWindow popWindow = new UserInfoPopWindow((Activity) v.getContext());
                popWindow.setUserItem(getLabelArray(info), info);
                popWindow.show(v);
            } else if (id == R.id.btn_phone || id == R.id.icon_phone_view) {
                String cellPhone = info.getOwnerPhone();
                String officePhone = info.getPhoneNo();
                Context context = v.getContext();
                // With an office-phone item, an invalid office number dials the cell phone, an
                // invalid cell phone dials the office number, and two valid numbers open the
                // chooser.
                if (hasOfficePhoneItem) {

                    if (YPUtil.isOfficePhoneInvalid(officePhone)) {
                        YPUtil.makePhoneCall(context, cellPhone);
                    } else if (YPUtil.isCellPhoneInvalid(cellPhone)) {
                        YPUtil.makePhoneCall(context, officePhone);
                    } else {
                        showMultiPhoneDialog(context, cellPhone, officePhone);
                    }

                } else {
                    YPUtil.makePhoneCall(context, cellPhone);
                }
            }
        }
    };

    /**
     * This is the same chooser as in UserInfoPopWindow: the cell phone comes first, and the first
     * entry returned on confirm is dialled.
     */
    private void showMultiPhoneDialog(Context context, String cellPhone, String officePhone) {
        List<MultiChoiceDialog.ChoiceItem> items = new ArrayList<>();
        items.add(new MultiChoiceDialog.ChoiceItem(cellPhone, cellPhone, cellPhone));
        items.add(new MultiChoiceDialog.ChoiceItem(officePhone, officePhone, officePhone));
        String title = context.getResources().getString(R.string.dialog_title_choose_phone);
        MultiChoiceDialog dialog = new MultiChoiceDialog(context,
                title, true, items, new MultiChoiceDialog.OnDialogButtonClickListener() {
            @Override
            public void onDialogButtonClick(boolean enterClick,
                                            List<MultiChoiceDialog.ChoiceItem> items) {
                if (enterClick && !ArrayUtil.isListEmpty(items)) {
                    String phone = items.get(0).name;
                    YPUtil.makePhoneCall(context, phone);
                }
            }
        });
        dialog.show();
    }

    /**
     * 是否有电话号码信息
     * 如果手机号码均无效， 同样认为没有电话号码
     */
    protected boolean hasPhone(UserInfo info) {
        final String cellPhone = info.getOwnerPhone();
        final String phoneNo = info.getPhoneNo();
        if (YPUtil.isCellPhoneInvalid(cellPhone) && YPUtil.isOfficePhoneInvalid(phoneNo)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onKeyWord(String word) {
        // A null or blank word becomes "", which the adapter's filter treats as no constraint, so
        // the full source list is shown again.
        if (word == null || word.trim().length() == 0) {
            word = "";
        }
        // getFilter builds a new Filter on every call, so the null check and the filter call each
        // create one.
        if (adapter != null && adapter.getFilter() != null) {
            adapter.getFilter().filter(word);
        }
    }

}
