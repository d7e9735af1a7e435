/*
 * Builds a cancelable dialog from the ri_sz_notice_dialog layout and controls its display.
 * builder() must run first: it inflates the view, fills it through initViews and creates the
 * Dialog. show() and dissmiss() do nothing while dialog is still null.
 */
package com.teltetix.lonh.rl.infomation.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.teltetix.lonh.rl.infomation.R;

public class SzNoticeDialog {

    private View mRootDialog;
    private Context mContext;
    private Dialog dialog;

    public SzNoticeDialog(Context context) {
        mContext = context;
    }

    public SzNoticeDialog builder(String year, String month, String caijiRemark, String jianceRemark) {
        mRootDialog = LayoutInflater.from(mContext).inflate(
                R.layout.ri_sz_notice_dialog, null);
        initViews(mRootDialog, year, month, caijiRemark, jianceRemark);

        // The Dialog takes its theme from R.style.LoadingDialogStyle, and both back-press and
        // outside-touch cancelling are enabled.
        dialog = new Dialog(mContext, R.style.LoadingDialogStyle);
        dialog.setContentView(mRootDialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(mRootDialog);
        return this;
    }

    private void initViews(View view, String year, String month, String caijiRemark, String jianceRemark) {

        TextView caijiDataTitle = view.findViewById(R.id.caiji_data_title);
        TextView caijiDataRemark = view.findViewById(R.id.caiji_data_remark);

        View jianceDataLabel = view.findViewById(R.id.jiance_data_label);
        TextView jianceDataRemark = view.findViewById(R.id.jiance_data_remark);

        // year and month are joined as given with no formatting, so a null argument shows as the
        // text "null".
        caijiDataTitle.setText(year + "年" + month + "月" + "采集数据详细描述");
        caijiDataRemark.setText(caijiRemark);

        // A null or empty jianceRemark hides both the jiance label and its remark view rather than
        // leaving blank text.
        if (TextUtils.isEmpty(jianceRemark)) {
            jianceDataLabel.setVisibility(View.GONE);
            jianceDataRemark.setVisibility(View.GONE);
        } else {
            jianceDataRemark.setText(jianceRemark);
        }
    }

    public void show() {
        // A dialog that is already showing is skipped, so repeated calls do not call show() twice.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dissmiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
