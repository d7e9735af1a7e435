/*
 * Routes contact-picking requests through a fragment overlaid on the activity's content view. A
 * caller registers a listener under a request code in a static SparseArray and attaches the
 * configured fragment class. The fragment reads the code back from its arguments, looks up the
 * listener and removes both itself and the listener in finish(). A custom UI subclasses the base
 * fragment and is installed with setSelectorContactsClass before selectorContacts is called.
 */
package com.belrania.lanch.im.helper;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.Serializable;
import java.util.List;

/**
 * 选择联系人辅助类
 *
 */
public class SelectorContactsHelper {

    private static final String TAG = "SelectorContactsHelper";
    private static final String KEY_REQUEST_CODE = "requestCode";
    /**
     * Shared process-wide map from request code to listener; entries live until finish() removes
     * them.
     */
    private static final SparseArray<OnSelectorContactsListener> sListeners = new SparseArray<>();
    public static final int REQUEST_SELECTOR_CONTACTS_CODE = 0x01;

    /**
     * The class is instantiated reflectively, so a replacement needs an accessible no-argument
     * constructor.
     */
    private static Class<? extends BaseSelectorContactFragment> sCls = BaseSelectorContactFragment.class;

    /**
     * 如需自定义选择联系人 UI，继承
     * {@link BaseSelectorContactFragment}，并设置该类
     */
    public static void setSelectorContactsClass(
            Class<? extends BaseSelectorContactFragment> cls) {
        SelectorContactsHelper.sCls = cls;
    }

    public static void selectorContacts(FragmentActivity activity,
            int requestCode,
            OnSelectorContactsListener listener) {
        // The listener is put before the fragment is created, so getListener() finds it; reusing a
        // code replaces the earlier listener.
        sListeners.put(requestCode, listener);

        Bundle args = new Bundle();
        args.putInt(KEY_REQUEST_CODE, requestCode);
        try {
            // An existing fragment under the same tag is reused instead of creating a second one.
            Fragment f = activity.getSupportFragmentManager()
                    .findFragmentByTag(TAG);
            if (f == null) {
                f = sCls.newInstance();
            }
            f.setArguments(args);
            // The fragment is added over android.R.id.content; commitAllowingStateLoss lets the
            // commit go through even after state has been saved.
            activity.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, f, TAG).commitAllowingStateLoss();
        } catch (Exception e) {
            // Any exception, such as a reflection failure, is only printed and the method returns
            // normally.
            e.printStackTrace();
        }
    }

    /**
     * 选择联系人监听
     */
    public interface OnSelectorContactsListener {
        void onSelector(List<SelectorContact> contacts);
    }

    /**
     * 基础 SelectorContacts 显示 Fragment
     */
    public static class BaseSelectorContactFragment extends Fragment {

        public int requestCode;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The code comes from the arguments set in selectorContacts; without those arguments,
            // getArguments() is null here.
            requestCode = getArguments().getInt(KEY_REQUEST_CODE);
        }

        /**
         * 获取选择联系人监听
         */
        public OnSelectorContactsListener getListener() {
            return sListeners.get(requestCode);
        }

        /**
         * 选择联系人后处理
         */
        public void onSelected(List<SelectorContact> contacts) {

        }

        /**
         * 结束选择联系人
         */
        public void finish() {
            // The listener is removed first, so getListener() returns null after finish().
            sListeners.remove(requestCode);

            getFragmentManager().beginTransaction().remove(this)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * 选择联系人
     */
    public static class SelectorContact implements Serializable {
        /**
         * A fixed serialVersionUID keeps serialized contacts compatible across builds.
         */
        private static final long serialVersionUID = -7746027585320600936L;
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
