/*
 * Shows a list of approval items in a popup anchored to the bottom of the screen, and dims the
 * host activity's window while the popup is open. The constructor inflates the layout, attaches a
 * vertical RecyclerView with its adapter, and wires the hide button to dismiss. show() passes the
 * data to the adapter, dims the activity to 0.4 alpha and opens the popup. The dismiss listener
 * restores full opacity, so the dim is undone however the popup closes.
 */
package com.belrania.rl.ninelake.supervise.ui.widgets;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.rl.ninelake.R;
import com.belrania.rl.ninelake.supervise.entity.ApprovalItemEntity;
import com.belrania.rl.ninelake.supervise.ui.adapter.ApprovalListAdapter;

import java.util.List;

public class ApprovalListWindow extends PopupWindow {

    /**
     * Activity window whose alpha is changed to dim the content behind the popup.
     */
    private Window window;
    private RecyclerView listView;
    private TextView btnHide;
    private ApprovalListAdapter mAdapter;

    public ApprovalListWindow(Activity context) {
        init(context);
    }

    @SuppressLint("InflateParams")
    private void init(Activity context) {
        // Replaced by the custom animation style set at the end of init, which is the one in
        // effect.
        this.setAnimationStyle(android.R.style.Animation_Dialog);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

        this.setOutsideTouchable(false);
        // A focusable popup receives key events, so the back key can dismiss it.
        this.setFocusable(true);
        View lay = LayoutInflater.from(context).inflate(
                R.layout.layout_supervision_approval_content_view, null);

        this.setContentView(lay);
        listView = lay.findViewById(R.id.approval_list_view);
        listView.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new ApprovalListAdapter(context);
        listView.setAdapter(mAdapter);

        btnHide = lay.findViewById(R.id.btn_hide);
        // Dismissing here fires the dismiss listener, which restores the background alpha.
        btnHide.setOnClickListener(v -> dismiss());

        window = context.getWindow();
        // Width is widened to the full parent here, replacing the WRAP_CONTENT width set above.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Restores full opacity on every dismissal path: hide button, back key or a direct
        // dismiss() call.
        this.setOnDismissListener(() -> backgroundAlpha(1.0f));
        this.setAnimationStyle(R.style.popup_window_anim);
    }

    public void show(View parentView, List<ApprovalItemEntity> data) {
        // The adapter is updated before the popup opens, so the list shows the new items on first
        // display.
        mAdapter.setData(data);

        backgroundAlpha(0.4f);
        showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Rewrites the alpha of the activity window's layout params; 1.0 is opaque and 0.4 dims the
     * content behind the popup.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = bgAlpha;
        window.setAttributes(lp);
    }
}
