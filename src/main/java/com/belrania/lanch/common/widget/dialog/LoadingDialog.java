/*
 * A plain dialog whose whole content is one loading layout, shown with a dedicated loading theme
 * unless a theme is passed in.
 */
package com.belrania.lanch.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrania.lanch.common.R;

public class  LoadingDialog extends Dialog {
    public LoadingDialog(@NonNull Context context) {
        this(context, R.style.Lonh_LoadingDialog);
    }

    public LoadingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected LoadingDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content is set on each creation; the class adds no text or state, so showing and
        // hiding is left to the caller.
        setContentView(R.layout.dialog_widget_loading);
    }
}
