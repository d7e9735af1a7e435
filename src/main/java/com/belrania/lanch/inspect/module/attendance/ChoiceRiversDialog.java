package com.belrania.lanch.inspect.module.attendance;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.belrania.develop.design.helper.ToastHelper;
import com.belrania.lanch.common.util.ArrayUtil;
import com.belrania.lanch.inspect.R;
import com.belrania.lanch.inspect.entity.AttendanceRiver;

import java.util.ArrayList;

/**
 * 选择签到河道: the rivers in reach, as a multi-choice list. A river with sections is offered
 * through its sections.
 */
public class ChoiceRiversDialog extends DialogFragment {

    private static final String KEY_RIVERS = "rivers";

    private ArrayList<AttendanceRiver> mItems = new ArrayList<>();
    private boolean[] mChecked;
    private OnChoiceRiversListener mListener;

    public static ChoiceRiversDialog newInstance(ArrayList<AttendanceRiver> rivers) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_RIVERS, rivers);
        ChoiceRiversDialog dialog = new ChoiceRiversDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setOnChoiceRiversListener(OnChoiceRiversListener listener) {
        mListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<AttendanceRiver> rivers = (ArrayList<AttendanceRiver>) requireArguments().getSerializable(KEY_RIVERS);
        if (rivers != null) {
            for (AttendanceRiver river : rivers) {
                if (ArrayUtil.isEmpty(river.getChildrens())) {
                    mItems.add(river);
                } else {
                    mItems.addAll(river.getChildrens());
                }
            }
        }
        mChecked = new boolean[mItems.size()];
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        String[] names = new String[mItems.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = mItems.get(i).getGroupNm();
        }
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle(R.string.inspect_choice_attendance_river)
                .setMultiChoiceItems(names, mChecked, (d, which, isChecked) -> mChecked[which] = isChecked)
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.inspect_btn_attendance, null)
                .create();
        // The dialog stays open until at least one river is chosen.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            ArrayList<AttendanceRiver> selected = new ArrayList<>();
            for (int i = 0; i < mItems.size(); i++) {
                if (mChecked[i]) {
                    selected.add(mItems.get(i));
                }
            }
            if (selected.isEmpty()) {
                ToastHelper.showShortToast(requireContext(), getString(R.string.inspect_choice_attendance_river));
                return;
            }
            dismiss();
            if (mListener != null) {
                mListener.onChoiceRivers(selected);
            }
        }));
        return dialog;
    }

    public interface OnChoiceRiversListener {
        void onChoiceRivers(ArrayList<AttendanceRiver> rivers);
    }
}
