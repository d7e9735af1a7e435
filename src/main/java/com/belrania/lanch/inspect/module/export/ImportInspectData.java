/*
 * Opens ExportDataActivity from an activity or fragment and relays imported data to a listener.
 * Each instance made by from() clears all other observers of the ImportDataObservable singleton
 * and adds itself. Only the newest instance receives lists passed to setData, and update hands
 * every non-null list to the listener. Data can also come back in the result intent, read with
 * obtainResult. Typical order: from, setImportDataListener, then start or forResult.
 */
package com.belrania.lanch.inspect.module.export;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.belrania.lanch.inspect.module.export.ui.ExportDataActivity;
import com.belrania.lanch.inspect.repository.ExportRepository;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public final class ImportInspectData implements Observer, LifecycleObserver {

    /**
     * Intent extra key that obtainResult reads the parcelable list from.
     */
    public final static String EXTRA_RESULT_IMPORT_DATA = "resultExportData";
    /**
     * The host activity and fragment are held weakly so this helper does not keep them alive;
     * either can become null later.
     */
    private final WeakReference<Activity> mContext;
    private final WeakReference<Fragment> mFragment;
    private OnImportDataListener mImportDataListener;

    public static ImportInspectData from(Fragment fragment) {
        return new ImportInspectData(fragment);
    }

    private ImportInspectData(Activity activity) {
        this(activity, null);
    }

    /**
     * If the fragment is not attached yet, getActivity gives null, and getActivity here later
     * falls back to the fragment's current activity.
     */
    private ImportInspectData(Fragment fragment) {
        this(fragment.getActivity(), fragment);
    }

    private ImportInspectData(Activity activity, Fragment fragment) {
        this.mContext = new WeakReference<>(activity);
        this.mFragment = new WeakReference<>(fragment);
        // Registers with the activity and fragment lifecycles so the ON_DESTROY hook below is
        // called.
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().addObserver(this);
        }
        if (fragment != null) {
            fragment.getLifecycle().addObserver(this);
        }
        // Removes observers left by earlier instances, so an old listener stops receiving lists
        // once a new instance is created.
        ImportDataObservable.getInstance().deleteObservers();
        ImportDataObservable.getInstance().addObserver(this);
    }

    public static ImportInspectData from(Activity activity) {
        return new ImportInspectData(activity);
    }

    /**
     * Returns null for a null intent; otherwise returns the list under EXTRA_RESULT_IMPORT_DATA,
     * which may be absent.
     */
    public static List<Parcelable> obtainResult(Intent data) {
        return data == null ? null
                : data.getParcelableArrayListExtra(
                        EXTRA_RESULT_IMPORT_DATA);
    }

    /**
     * Does nothing once the activity is gone; a live fragment starts the activity itself, so the
     * result goes to that fragment's onActivityResult.
     */
    public void forResult(int requestCode) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ExportDataActivity.class);
        Fragment fragment = getFragment();
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public void start() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ExportDataActivity.class);
        Fragment fragment = getFragment();
        if (fragment != null) {
            fragment.startActivity(intent);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * Prefers the fragment's current activity over the one captured at construction; both may be
     * null.
     */
    Activity getActivity() {
        if (getFragment() != null) {
            return getFragment().getActivity();
        } else {
            return mContext.get();
        }
    }

    Fragment getFragment() {
        return mFragment != null ? mFragment.get() : null;
    }

    @Override
    public void update(Observable o, Object arg) {
        // Unchecked cast; ImportDataObservable.setData only ever passes a List of Parcelable.
        List<Parcelable> list = (List<Parcelable>) arg;
        // Lists that arrive before a listener is set are dropped, so set the listener before
        // starting the screen.
        if (list != null && mImportDataListener != null) {
            mImportDataListener.onResult(list);
        }
    }

    public ImportInspectData setImportDataListener(OnImportDataListener importDataListener) {
        this.mImportDataListener = importDataListener;
        return this;
    }

    /**
     * Static pass-through to ExportRepository, which records whether the import of these items
     * succeeded.
     */
    public static void setImportState(List<Parcelable> list, boolean isSuccess) {
        ExportRepository.setImportState(list, isSuccess);
    }

    public interface OnImportDataListener {

        void onResult(List<Parcelable> list);
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {
    }

}
