/*
 * Shows one person's details as a bottom popup that dims the host activity's window while it is
 * open, with one row per requested label and a single action button. The constructor inflates the
 * layout and keeps the host Window. show lowers that window's alpha to 0.4, and the dismiss
 * listener puts it back to 1, so every way of closing must go through dismiss. setUserItem must
 * run before show: it rebuilds the rows through addItemView and chooses between a phone button and
 * a message button. The phone button either dials directly or, through showMultiPhoneDialog, lets
 * the user pick a number. Label text passes through getString, which swaps "河长" for "湖长" when the
 * account manager's isDonHu is true.
 */
package com.belrania.lanch.rl.biz.hzzyp.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belrania.lanch.im.LhImUIKit;
import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.util.ArrayUtil;
import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.base.widget.MultiChoiceDialog;
import com.belrania.lanch.rl.biz.hzzyp.beans.UserInfo;
import com.belrania.lanch.rl.biz.hzzyp.util.YPConstants;
import com.belrania.lanch.rl.biz.hzzyp.util.YPLabels;
import com.belrania.lanch.rl.biz.hzzyp.util.YPUtil;
import com.belrania.lanch.rl.share.Share;

import java.util.ArrayList;
import java.util.List;

public class UserInfoPopWindow extends PopupWindow implements View.OnClickListener {

    /**
     * These are the values for setUserItem's mode. MODE_CALL shows only the phone button; any
     * other value, MODE_MESSAGE included, shows the message button and its parent view instead.
     */
    public static final int MODE_CALL = 0;
    public static final int MODE_MESSAGE = 1;

    /**
     * Any view that is given this instance as its click listener simply closes the popup; the rows
     * and buttons set their own listeners.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }

    private LayoutInflater inflater;
    private View rootView;
    private View btnParentView;
    private LinearLayout contentView;
    private TextView nameView;
    private ImageButton btnPhone;
    private TextView btnMessage;
    /**
     * This colour is applied to non-empty phone values so they stand out as tappable.
     */
    private int phoneTextColor;
    /**
     * This is the host activity's window; its alpha attribute is what dims the screen behind the
     * popup.
     */
    private Window window;

    public UserInfoPopWindow(Activity activity) {
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with a null parent because the popup window itself hosts the
        // view.
        rootView = inflater.inflate(R.layout.layout_pop_user_info, null);
        setContentView(rootView);
        btnParentView = rootView.findViewById(R.id.user_info_op_parent);
        contentView = rootView.findViewById(R.id.user_info_parent);
        nameView = rootView.findViewById(R.id.user_name_view);
        btnPhone = rootView.findViewById(R.id.btn_phone);
        btnMessage = rootView.findViewById(R.id.btn_send_message);

        phoneTextColor = activity.getResources().getColor(R.color.color_rl_4988FD);

        // The popup spans the full width and is only as tall as its rows; show anchors it to the
        // bottom edge.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable lets a tap outside the popup or the back key
        // dismiss it, and that dismissal runs the alpha restore below.
        setFocusable(true);
        setOutsideTouchable(true);
        update();

        window = activity.getWindow();
        // A non-null background drawable is set so that outside touches reach the popup's dismiss
        // handling.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOnDismissListener(new OnDismissListener() {
            // 在dismiss中恢复透明度
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        this.setAnimationStyle(R.style.popup_window_anim);
    }

    /**
     * The window is dimmed before the popup is shown. parent only supplies the window to show in,
     * so any attached view works.
     */
    public void show(View parent) {
        // 设置背景颜色变暗
        backgroundAlpha(0.4f);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    private void backgroundAlpha(float bgAlpha) {
        // A change to alpha takes effect only after the modified params are written back with
        // setAttributes.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        window.setAttributes(lp);
    }

    /**
     * This looks up a label string and, for isDonHu accounts, replaces every "河长" in it with "湖长";
     * other accounts get the resource text unchanged.
     */
    private String getString(int resId, Resources res) {
        String str = res.getString(resId);
        return Share.getAccountManager().isDonHu() ? str.replace("河长", "湖长") : str;
    }

    /**
     * Rebuilds all rows on each call, so one popup can be reused. A null info leaves the rows
     * empty and gives no phone numbers. Label types with no case here add
     * no row.
     */
    public void setUserItem(YPLabels[] labels, UserInfo info, final int mode) {
        // Rows left from a previous call are cleared before the new ones are built.
        contentView.removeAllViews();
        // This records whether the office-phone label is present. Below, it decides whether the
        // phone button considers the office number at all.
        boolean hasOfficePhoneItem = false;
        if (info != null) {
            BizLogger.debug("UserInfoPopupWindow", "setUserItem " + info + " labels " + labels);
            nameView.setText(info.getName());
            Resources resources = contentView.getResources();
            // Labels become rows in array order, and a label that appears twice produces two rows.
            for (YPLabels label : labels) {
                switch (label.getType()) {
                    case YPConstants.LABEL_INDEX_PHONE:
                        // Only the two phone rows pass true, which makes their value tappable.
                        addItemView(contentView, getString(label.getResId(), resources),
                                info.getOwnerPhone(), true);
                        break;
                    case YPConstants.LABEL_INDEX_OFFICE_PHONE:
                        hasOfficePhoneItem = true;
                        addItemView(contentView, getString(label.getResId(), resources),
                                info.getPhoneNo(), true);
                        break;
                    case YPConstants.LABEL_INDEX_UNIT:
                        // The alias is shown instead when the unit is null or empty.
                        String unit = info.getUnit();
                        if (TextUtils.isEmpty(unit))
                            unit = info.getAlias();
                        addItemView(contentView, getString(label.getResId(), resources),
                                unit, false);
                        break;
                    case YPConstants.LABEL_INDEX_JDY_UNIT:
                    case YPConstants.LABEL_INDEX_NAME:
                        addItemView(contentView, getString(label.getResId(), resources),
                                info.getAlias(), false);
                        break;
                    case YPConstants.LABEL_INDEX_AD_POSITION:
                        addItemView(contentView, getString(label.getResId(), resources),
                                info.getAdPosition(), false);
                        break;
                    case YPConstants.LABEL_INDEX_JDY_JOB:
                    case YPConstants.LABEL_INDEX_HZB_POSITION:
                        addItemView(contentView, getString(label.getResId(), resources),
                                info.getS8(), false);
                        break;
                    case YPConstants.LABEL_INDEX_JDY_NOTE:
                        addItemView(contentView, getString(label.getResId(), resources),
                                info.getS7(), false);
                        break;
                    case YPConstants.LABEL_INDEX_SUPER_HZS:
                        // For isDonHu accounts, a fixed label replaces the resource text.
                        String pos =
                                Share.getAccountManager().isDonHu() ? "上级湖长" :
                                        getString(label.getResId(), resources);
                        addItemView(contentView, pos,
                                info.getUpperhz(), false);
                        break;
                    case YPConstants.LABEL_INDEX_HZ_POSITION:
                    case YPConstants.LABEL_INDEX_DC_JOB:
                        // The lake-title replacement is also written back into info, so the
                        // caller's object keeps the changed position after the popup closes.
                        String position = info.getHzPosition();
                        if (Share.getAccountManager().isDonHu() && position != null &&
                                position.contains("河长")) {
                            position = position.replace("河长", "湖长");
                            info.setHzPosition(position);
                        }
                        addItemView(contentView, getString(label.getResId(), resources),
                                info.getHzPosition(), false);
                        break;
                    case YPConstants.LABEL_INDEX_RIVERS:
                    case YPConstants.LABEL_INDEX_DC_AREA:
                        addItemView(contentView, getString(label.getResId(), resources),
                                info.getGroups(), false);
                        break;
                }
            }
        }
        // Both numbers are read even when info is null, so the button logic below runs in every
        // case; a null info gives null numbers.
        final String cellPhone = info == null ? null : info.getOwnerPhone();
        final String phoneNo = info == null ? null : info.getPhoneNo();
        // When an office-phone row exists, the button is enabled if either number passes its
        // check. Without that row, only the cell phone counts.
        if (hasOfficePhoneItem) {
            if (YPUtil.isCellPhoneInvalid(cellPhone) && YPUtil.isOfficePhoneInvalid(phoneNo)) {
                btnPhone.setClickable(false);
                btnPhone.setBackgroundResource(R.drawable.phone_btn_bg_disabled);
            } else {
                btnPhone.setTag(info);
                btnPhone.setClickable(true);
                btnPhone.setBackgroundResource(R.drawable.alert_dialog_ok_bg);
                // This branch runs only when at least one number is valid. If the office number is
                // invalid, the cell phone is dialled; if the cell phone is invalid, the office
                // number is dialled; if both are valid, the user chooses between them.
                btnPhone.setOnClickListener(v -> {
                    dismiss();
                    Context context = v.getContext();
                    if (YPUtil.isOfficePhoneInvalid(phoneNo)) {
                        YPUtil.makePhoneCall(context, cellPhone);
                    } else if (YPUtil.isCellPhoneInvalid(cellPhone)) {
                        YPUtil.makePhoneCall(context, phoneNo);
                    } else {
                        showMultiPhoneDialog(context, cellPhone, phoneNo);
                    }
                });
            }
        } else {
            if (YPUtil.isCellPhoneInvalid(cellPhone)) {
                btnPhone.setClickable(false);
                btnPhone.setBackgroundResource(R.drawable.phone_btn_bg_disabled);
            } else {
                btnPhone.setTag(info);
                btnPhone.setClickable(true);
                btnPhone.setBackgroundResource(R.drawable.alert_dialog_ok_bg);
                // Only the cell phone is dialled, because the office number is ignored when no
                // office-phone row was requested.
                btnPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        YPUtil.makePhoneCall(v.getContext(), cellPhone);
                    }
                });
            }
        }
        // Call mode hides the whole button parent and the message button, while message mode hides
        // the phone button.
        if (mode == MODE_CALL) {
            btnParentView.setVisibility(View.GONE);
            btnMessage.setVisibility(View.GONE);
            btnPhone.setVisibility(View.VISIBLE);
        } else {
            btnParentView.setVisibility(View.VISIBLE);
            btnPhone.setVisibility(View.GONE);
            btnMessage.setVisibility(View.VISIBLE);
            // Message mode expects a non-null info, because this handler reads it when tapped. It
            // opens a peer chat with getMsgAccid, titled by getMsgName or, if that is empty, by
            // the person's name.
            btnMessage.setOnClickListener(v -> {
                dismiss();

                // 发送消息
                String accId = info.getMsgAccid();
                String msgName = info.getMsgName();
                LhImUIKit.startP2PChatting(accId, TextUtils.isEmpty(msgName) ? info.getName() : msgName);
            });
        }
        // This applies the changed content to the popup if it is already showing.
        update();

    }

    /**
     * This overload always uses call mode.
     */
    public void setUserItem(YPLabels[] labels, UserInfo info) {
        setUserItem(labels, info, MODE_CALL);
    }

    /**
     * Both numbers are offered, cell phone first, and each ChoiceItem uses the number for all
     * three of its fields. On confirm, the first entry of the list the dialog passes back is
     * dialled, and nothing happens if that list is empty.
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

    // 添加个人信息条目，
    // isPhoneText表示 是否为电话号码， 电话号码可点击拨打
    private void addItemView(ViewGroup parent, String itemLabel, String itemText, boolean isPhoneText) {
        // The row is inflated against parent for its layout params but is not attached until
        // addView at the end.
        View v = inflater.inflate(R.layout.layout_user_info_item, parent, false);
        TextView labelView = v.findViewById(R.id.item_label);
        TextView textView = v.findViewById(R.id.item_value);
        // Empty phone values stay plain and untappable. For other phone values, the number is
        // stored as the tag on both the row and its value view, which is what phoneHandler reads.
        if (isPhoneText && !TextUtils.isEmpty(itemText)) {
            v.setTag(itemText);
            textView.setTag(itemText);
            textView.setTextColor(phoneTextColor);
            v.setOnClickListener(phoneHandler);
            textView.setOnClickListener(phoneHandler);
        }
        if (!TextUtils.isEmpty(itemText) && itemText.contains("&nbsp;")) {
            // Literal "&nbsp;" entities are stripped and not turned into spaces, so for example
            // "张&nbsp;三" is shown as "张三".
            itemText = itemText.replaceAll("&nbsp;", "");
        }
        // This lets a long value scroll inside its TextView.
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());
        labelView.setText(itemLabel);
        textView.setText(itemText);
        parent.addView(v);
    }

    /**
     * This handler is shared by every phone row and dials whatever string is in the clicked view's
     * tag.
     */
    private View.OnClickListener phoneHandler = v -> {
        String phone = (String) v.getTag();
        YPUtil.makePhoneCall(v.getContext(), phone);
    };

}
