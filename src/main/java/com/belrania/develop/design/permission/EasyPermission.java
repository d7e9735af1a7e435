/*
 * Collects permissions, skips the request when all are already granted, and otherwise adds a
 * headless RequestFragment that asks the system. The fragment merges the system's answer with the
 * full list in results, removes itself, and calls the listener at most once. Without a
 * FragmentActivity host the request is made but no callback follows.
 */
package com.belrania.develop.design.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 运行时权限申请：with(activity).addPermission(s).request(listener)。
 * 全部已授权时直接回调 onGrant；否则向系统申请，全部同意回调 onGrant，
 * 有被拒绝的则以第一个被拒绝的权限回调 onCancel。
 */
public final class EasyPermission {

    private static final String FRAGMENT_TAG = "design_easy_permission";
    /**
     * Shared by the fragment and the activity fallback; onRequestPermissionsResult ignores any
     * other request code.
     */
    private static final int REQUEST_CODE = 0x4E50;

    private final Activity activity;
    /**
     * Insertion order is kept and duplicates are dropped, so the result map and the first denied
     * permission both follow the order in which permissions were added.
     */
    private final Set<String> permissions = new LinkedHashSet<>();

    private EasyPermission(Activity activity) {
        this.activity = activity;
    }

    public static EasyPermission with(Activity activity) {
        return new EasyPermission(activity);
    }

    public EasyPermission addPermission(String permission) {
        if (permission != null) permissions.add(permission);
        return this;
    }

    public EasyPermission addPermissions(String... permissions) {
        if (permissions != null) this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    /** 所给权限全部已授权时返回 true。 */
    public static boolean isPermissionGrant(Context context, String... permissions) {
        // With no permissions passed, the loop never runs and the result is true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void request(PermissionRequestListener listener) {
        // A missing activity or listener makes the whole call do nothing.
        if (activity == null || listener == null) return;
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!isPermissionGrant(activity, permission)) missing.add(permission);
        }
        // An empty permission set also ends here, calling onGrant with an empty map.
        if (missing.isEmpty()) {
            Map<String, GrantResult> result = new LinkedHashMap<>();
            for (String permission : permissions) result.put(permission, GrantResult.GRANT);
            listener.onGrant(result);
            return;
        }
        String[] asked = missing.toArray(new String[0]);
        if (activity instanceof FragmentActivity) {
            FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
            RequestFragment fragment = new RequestFragment();
            // The fragment gets a copy of every requested permission, for the result map, and the
            // missing ones, which are the only ones asked.
            fragment.setRequest(new ArrayList<>(permissions), asked, listener);
            // 调用方常在 Fragment 生命周期回调（如 onResume）中申请，此时 FragmentManager 正在执行事务，
            // 不能 commitNow：异步添加，由 RequestFragment 在 onCreate 中发起申请
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
        } else {
            // 没有 Fragment 宿主时无法接收结果，只发起申请
            ActivityCompat.requestPermissions(activity, asked, REQUEST_CODE);
        }
    }

    /**
     * Starts with every permission granted, then overwrites each asked one. Missing grant entries
     * count as denied. For example, all [CAMERA, LOCATION], asked [LOCATION] and grants [DENIED]
     * give CAMERA GRANT and LOCATION DENIED.
     */
    static Map<String, GrantResult> results(List<String> all, String[] asked, int[] grantResults) {
        Map<String, GrantResult> result = new LinkedHashMap<>();
        for (String permission : all) result.put(permission, GrantResult.GRANT);
        for (int i = 0; i < asked.length; i++) {
            boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            result.put(asked[i], granted ? GrantResult.GRANT : GrantResult.DENIED);
        }
        return result;
    }

    /** 无界面的 Fragment，只用来接收系统的权限申请结果。 */
    public static class RequestFragment extends Fragment {
        private List<String> all;
        private String[] asked;
        private PermissionRequestListener listener;

        void setRequest(List<String> all, String[] asked, PermissionRequestListener listener) {
            this.all = all;
            this.asked = asked;
            this.listener = listener;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (listener == null) {
                // 重建后丢失了回调，直接移除
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } else {
                // The system's answer comes back to onRequestPermissionsResult on this fragment.
                requestPermissions(asked, REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode != REQUEST_CODE || listener == null) return;
            // An empty permissions array falls back to the asked list. With an empty grant array
            // as well, every asked permission counts as denied, and the first one goes to
            // onCancel.
            Map<String, GrantResult> result = results(all, permissions.length > 0 ? permissions : asked, grantResults);
            PermissionRequestListener callback = listener;
            // The listener is cleared before removal and callbacks, so a second delivery returns
            // early and the caller hears at most once.
            listener = null;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // Only the first denied permission, in add order, is reported, and onGrant is then
            // skipped.
            for (Map.Entry<String, GrantResult> entry : result.entrySet()) {
                if (entry.getValue() == GrantResult.DENIED) {
                    callback.onCancel(entry.getKey());
                    return;
                }
            }
            callback.onGrant(result);
        }
    }
}
