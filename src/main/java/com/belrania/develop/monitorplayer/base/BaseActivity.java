/*
 * Base activity that gives subclasses a progress dialog and a single reused toast. onCreate,
 * reached through super, must run before any helper is used, because it sets mContext and builds
 * the dialog. The toast is created on the first call and then reused, so a new message replaces
 * the text instead of queueing another toast.
 */
package com.belrania.develop.monitorplayer.base;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.belrania.lanch.rl.biz.base.widget.dialog.CustomProgressDialog;
import com.belrania.lanch.rl.share.base.BaseNavigationActivity;

public class BaseActivity extends BaseNavigationActivity {

    protected Context mContext;
    private CustomProgressDialog progressDialog;
    /**
     * Null until the first toast call, then kept for the life of the activity.
     */
    private Toast toast = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        progressDialog = new CustomProgressDialog(mContext);
    }

    @Override
    protected void requestBusiness() {

    }

    /**
     * showCancel goes straight to CustomProgressDialog.showDialog.
     */
    protected void showProgressDialog(boolean showCancel) {
        progressDialog.showDialog(showCancel);
    }

    protected void dissmissProgressDialog() {
        progressDialog.dismissDialog();
    }

    protected void toast(int id) {
        // Reusing the existing Toast resets its text and duration and shows it again.
        if (toast != null) {
            toast.setText(id);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        } else {
            toast = Toast.makeText(this, id, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    protected void toast(String text) {
        if (toast != null) {
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        } else {
            toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

}
