/*
 * A checkable text view that acts as a drop-down: it shows the selected item's text with an icon
 * at its end, and a click opens a PopupWindow listing the adapter's items below the parent view.
 * Picking a new item stores its position in the adapter, copies its text here, calls the listener
 * and dismisses the popup. The checked state is true while the popup is shown and is reset when it
 * closes. The popup and its RecyclerView are built on first show, and the icon's horizontal offset
 * is recomputed after each measure and text change.
 */
package com.belrania.lanch.rl.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckedTextView;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.PopupWindowCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.rl.share.R;
import com.google.android.material.internal.ViewUtils;

import java.util.List;

/**
 * 基于CheckedTextView 实现的Spinner
 */
public class SpinnerTextView extends AppCompatCheckedTextView {

    /**
     * Created together with the popup on first show and null until then.
     */
    private RecyclerView mDropDownList;
    private PopupWindow mPopupWindow;

    private Drawable icon;
    private int iconSize;
    private int iconPadding;
    private int iconLeft;

    private ColorStateList iconTint;
    private PorterDuff.Mode iconTintMode;

    private Drawable mPopupBackground;
    private OnSelectedClickListener mClickListener;
    private SpinnerAdapter mAdapter;

    /**
     * Loaded once with the popup. The enter animation runs on each show and the exit animation on
     * each dismiss.
     */
    private Animation mEnterAnim;
    private Animation mExitAnim;

    public SpinnerTextView(@NonNull Context context) {
        this(context, null);
    }

    public SpinnerTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpinnerTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SpinnerTextView);
        iconPadding = a.getDimensionPixelSize(R.styleable.SpinnerTextView_iconPadding, 0);

        // When iconTintMode is not set, the -1 default falls back to SRC_IN.
        iconTintMode = ViewUtils.parseTintMode(a.getInt(R.styleable.SpinnerTextView_iconTintMode, -1), PorterDuff.Mode.SRC_IN);
        iconTint = a.getColorStateList(R.styleable.SpinnerTextView_iconTint);
        icon = a.getDrawable(R.styleable.SpinnerTextView_icon);
        // A size of 0 means the drawable's intrinsic width and height are used wherever the icon
        // is sized.
        iconSize = a.getDimensionPixelSize(R.styleable.SpinnerTextView_iconSize, 0);
        mPopupBackground = a.getDrawable(R.styleable.SpinnerTextView_android_popupBackground);
        a.recycle();

        // A zero iconPadding keeps the compound padding the view already has.
        setCompoundDrawablePadding(iconPadding == 0 ? getCompoundDrawablePadding() : iconPadding);
        // Passing true forces the icon into the end compound slot the first time.
        updateIcon(icon != null);
        initView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Positioning needs the measured width, so it runs after the super measure pass.
        updateIconPosition();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // The text width changes with the text, so the offset is recomputed here too.
        updateIconPosition();
    }

    private void initView() {
        setOnClickListener((view) -> {
            // The popup opens only when there are items. It is anchored to the parent view, which
            // sets its width and top edge.
            if (mAdapter != null && mAdapter.getItemCount() > 0) {
                showPopupWindow((View)view.getParent());
            }
        });
    }

    private void updateIconPosition() {
        // With no icon there is nothing to place, and before a layout exists the text width cannot
        // be bounded.
        if (icon == null || getLayout() == null) {
            return;
        }

        // Work out how much space the text takes.
        Paint paint = getPaint();
        String text = getText().toString();
        // Measures the text as displayed, for example after an all-caps or password
        // transformation.
        if (getTransformationMethod() != null) {
            text = getTransformationMethod().getTransformation(text, this).toString();
        }
        int textWidth = (int) paint.measureText(text);
        // With ellipsizing, the visible text is no wider than the ellipsized width.
        textWidth = Math.min(textWidth, getLayout().getEllipsizedWidth());

        // leftBound shifts the icon towards the text so that text and icon sit together.
        int leftBound = -(getMeasuredWidth() - textWidth - ViewCompat.getPaddingEnd(this) - (iconSize == 0 ? icon.getIntrinsicWidth() : iconSize) - iconPadding - ViewCompat.getPaddingStart(this)) / 2;
        // Example: measured width 300, text 100, start and end padding 10 each, icon 24 and
        // iconPadding 6 leave 150 free, so leftBound is -75 and the icon is drawn 75 px left of
        // its slot. Integer division truncates odd values toward zero. Only a changed offset
        // rewrites the bounds.
        if (iconLeft != leftBound) {
            iconLeft = leftBound;
            updateIcon(false);
        }
    }

    private void updateIcon(boolean drawableChanged) {
        if (icon != null) {
            // Wrapping and mutating let the tint apply to this instance without changing other
            // users of the same drawable resource.
            icon = DrawableCompat.wrap(icon).mutate();
            DrawableCompat.setTintList(icon, iconTint);
            if (iconTintMode != null) {
                DrawableCompat.setTintMode(icon, iconTintMode);
            }
            int intrinsicWidth = iconSize == 0 ? icon.getIntrinsicWidth() : iconSize;
            int intrinsicHeight = iconSize == 0 ? icon.getIntrinsicHeight() : iconSize;
            // iconLeft shifts the icon horizontally inside its compound slot. The top is 0 and the
            // size is iconSize or the intrinsic size.
            icon.setBounds(iconLeft, 0, iconLeft + intrinsicWidth, intrinsicHeight);
        }

        // Index 2 of the relative compound drawables is the end slot. It is reassigned when asked,
        // or when it holds a different object than icon, such as after wrapping returned a new
        // drawable.
        if (drawableChanged || TextViewCompat.getCompoundDrawablesRelative(this)[2] != icon) {
            resetIconDrawable();
        }
    }

    private void resetIconDrawable() {
        // The start, top and bottom slots are cleared; only the end slot carries the icon.
        TextViewCompat.setCompoundDrawablesRelative(this, null, null, icon, null);
    }

    public void showPopupWindow(View target) {
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(getContext(), null, 0);
            // This width is replaced by the anchor's width on every show.
            mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // Focusable and outside-touchable let a tap outside the popup, or the back key,
            // dismiss it.
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setContentView(onCreateDropView());

            mEnterAnim = AnimationUtils.loadAnimation(getContext(), R.anim.widget_popup_spinner_in);
            mExitAnim = AnimationUtils.loadAnimation(getContext(), R.anim.widget_popup_spinner_out);

            mPopupWindow.setOnDismissListener(() -> {
               // Dismissal from any source resets the checked state and plays the exit animation.
               setChecked(false);
               mDropDownList.startAnimation(mExitAnim);
            });
        }

        int[] location = new int[2];
        target.getLocationOnScreen(location);
        // The popup fills the screen below the anchor, less 2 px. For example, a real screen
        // height of 2000 with the anchor at y 400 and 100 tall gives 1498.
        int height = getRealHeight(getContext()) - location[1] - target.getHeight() - 2;
        mPopupWindow.setHeight(height);
        mPopupWindow.setWidth(target.getWidth());

        mDropDownList.startAnimation(mEnterAnim);
        // Drops below the anchor, aligned to its start edge, with no offset.
        PopupWindowCompat.showAsDropDown(mPopupWindow, target, 0, 0, Gravity.START | Gravity.BOTTOM);

        // The popup counts as open until the dismiss listener clears the checked state.
        setChecked(true);
    }

    private View onCreateDropView() {
        // The list shares the current mAdapter object. An adapter set later with a position is
        // swapped in by setAdapter.
        View view = inflate(getContext(), R.layout.layout_widget_spinner_popup, null);
        mDropDownList = view.findViewById(R.id.filter_list);
        mDropDownList.setLayoutManager(new LinearLayoutManager(getContext()));
        mDropDownList.setAdapter(mAdapter);
        // Item taps are detected with a gesture detector on the RecyclerView rather than with
        // listeners on item views.
        GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = mDropDownList.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    int position = mDropDownList.getChildAdapterPosition(child);
                    // A tap on a new item selects it, updates the text, notifies the listener,
                    // closes the popup and consumes the touch. A tap on the already selected item
                    // only closes the popup.
                    if (position >= 0 && !mAdapter.isChecked(position)) {
                        mAdapter.setSelectedPosition(position);
                        setText(mAdapter.getValue(position));
                        if (mClickListener != null) {
                            mClickListener.onItemClick(mAdapter, position);
                        }
                        mPopupWindow.dismiss();
                        return true;
                    } else {
                        mPopupWindow.dismiss();
                    }
                }
                // Taps on no child, or on the selected item, fall through without intercepting.
                return super.onSingleTapUp(e);
            }
        });
        mDropDownList.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // Intercepting only when the detector returns true leaves scrolling and other
                // gestures to the list.
                return gestureDetector.onTouchEvent(e);
            }
        });
        // Touches that reach the popup's root rather than an item close it on ACTION_DOWN.
        // Returning false leaves the event unconsumed.
        view.setOnTouchListener((v, event) -> {
            v.performClick();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mPopupWindow.dismiss();
            }
            return false;
        });
        return view;
    }

    //获取手机的实际高度
    private int getRealHeight(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = manager.getDefaultDisplay();
        // getRealSize includes system decorations such as the navigation bar. Older APIs only
        // offer the usable size from getSize.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Point point = new Point();
            defaultDisplay.getRealSize(point);
            return point.y;
        }

        Point point = new Point();
        defaultDisplay.getSize(point);
        return point.y;
    }

    public void setData(List<String> data, int selectedPosition) {
        // Replaces the adapter with a string adapter over data and applies the given selection.
        setAdapter(new StringListAdapter(data), selectedPosition);
    }

    public <T> void setData(List<T> data) {
        if (mAdapter != null) {
            // Reuses the current adapter and clears its selection to -1. Without an adapter
            // nothing happens.
            mAdapter.setData(data);
            mAdapter.setSelectedPosition(-1);
        }
    }

    public void setSelected(int position) {
        if (mAdapter != null) {
            mAdapter.setSelectedPosition(position);
            // An out-of-range position yields a null item, so the string adapter sets null, which
            // shows as empty text.
            setText(mAdapter.getValue(position));
        }
    }

    public int getSize() {
        return mAdapter == null ? 0 : mAdapter.getItemCount();
    }

    @SuppressWarnings("unchecked")
    public <T> T getSelected() {
        // Unchecked cast to the caller's type. Returns null when nothing is selected or the
        // position is out of range.
        return (T) mAdapter.getSelectedItem();
    }


    // Adapter ----------------------------------------------------------------------------------

    public <T> void setAdapter(@NonNull SpinnerAdapter<T> adapter, T selected) {
        // The value is matched by equals. For example, data [A, B] with B selects position 1.
        setAdapter(adapter, adapter.getPosition(selected));
    }

    public <T> void setAdapter(@NonNull SpinnerAdapter<T> adapter) {
        // Only stores the adapter. The list, the selection and the text are left as they are.
        this.mAdapter = adapter;
    }

    public <T> void setAdapter(@NonNull SpinnerAdapter<T> adapter, int selected) {
        this.mAdapter = adapter;
        // The list exists only after the popup was first shown; before that, onCreateDropView
        // attaches mAdapter.
        if (mDropDownList != null) {
            mDropDownList.setAdapter(adapter);
        }
        setSelected(selected);
    }

    public void setOnSelectedClickListener(OnSelectedClickListener listener) {
        this.mClickListener = listener;
    }

    public static class VH extends RecyclerView.ViewHolder {
        public final CheckedTextView text;
        public VH(@NonNull View itemView) {
            super(itemView);
            // Item views are clickable, but selection is handled by the gesture detector in
            // onCreateDropView.
            itemView.setClickable(true);
            // The item layout must contain a CheckedTextView with the id android.R.id.text1.
            text = itemView.findViewById(android.R.id.text1);
        }
    }

    /**
     * Base adapter for the drop-down list. It holds the items and the checked position, and leaves
     * each item's label to getValue.
     */
    public static abstract class SpinnerAdapter<T> extends RecyclerView.Adapter<VH> {

        private List<T> mData;
        private LayoutInflater mInflater;
        /**
         * -1 means nothing is selected.
         */
        private int mCheckedPosition = -1;

        public SpinnerAdapter(List<T> data) {
            this.mData = data;
        }

        public SpinnerAdapter() {
            this(null);
        }

        public void setData(List<T> data) {
            this.mData = data;
            notifyDataSetChanged();
        }

        void setSelectedPosition(int checkedPosition) {
            mCheckedPosition = checkedPosition;
            // The whole list is refreshed so both the old and the new check marks redraw.
            notifyDataSetChanged();
        }

        T getSelectedItem() {
            return getItem(mCheckedPosition);
        }

        @Override
        public int getItemCount() {
            return mData == null ? 0 : mData.size();
        }

        public T getItem(int position) {
            int size = getItemCount();
            // Any position outside 0 to size-1, including -1, gives null instead of throwing.
            if (size == 0 || position >= size || position < 0) {
                return null;
            }
            return mData.get(position);
        }

        public boolean isChecked(int position) {
            return mCheckedPosition == position;
        }

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (mInflater == null) {
                // The inflater is created once from the first parent's context and reused.
                mInflater = LayoutInflater.from(parent.getContext());
            }
            View root = mInflater.inflate(R.layout.layout_widget_spinner_item, parent, false);
            return new VH(root);
        }

        @Override
        public void onBindViewHolder(@NonNull VH holder, int position) {
            holder.text.setText(getValue(position));
            holder.text.setChecked(isChecked(position));
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private int getPosition(T value) {
            // indexOf gives -1 for a value not in the list; null data gives 0.
            return mData == null ? 0 : mData.indexOf(value);
        }

        public abstract CharSequence getValue(int position);
    }

    private static class StringListAdapter extends SpinnerAdapter<String> {
        public StringListAdapter(List<String> data) {
            super(data);
        }

        @Override
        public CharSequence getValue(int position) {
            // The label is the string itself, or null for an out-of-range position.
            return getItem(position);
        }
    }

    // OnSelectedClickListener ------------------------------------------------------------------

    public interface OnSelectedClickListener {
        /**
         * Called after the adapter's selection and the view's text are updated and before the
         * popup is dismissed, and only when a new item is picked.
         */
        void onItemClick(SpinnerAdapter adapter, int position);
    }
}
