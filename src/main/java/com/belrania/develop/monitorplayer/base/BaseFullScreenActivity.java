/*
 * Base activity with the same progress-dialog and reusable-toast helpers, built on the share
 * library's BaseActivity instead of BaseNavigationActivity. onCreate sets mContext and creates the
 * dialog, so subclasses must call super before using the helpers. After the first toast call, each
 * later message rewrites the one Toast already held.
 */
package com.belrania.develop.monitorplayer.base;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.belrania.lanch.rl.biz.base.widget.dialog.CustomProgressDialog;

public class BaseFullScreenActivity extends com.belrania.lanch.rl.share.base.BaseActivity {

    protected Context mContext;
    private CustomProgressDialog progressDialog;
    /**
     * Created lazily by either toast overload and shared by both.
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

    protected void showProgressDialog(boolean showCancel) {
        progressDialog.showDialog(showCancel);
    }

    protected void dissmissProgressDialog() {
        progressDialog.dismissDialog();
    }

    protected void toast(int id) {
        // Setting the duration again keeps every reuse short, whatever the Toast had before.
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
