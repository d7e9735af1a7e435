/*
 * Adapts the inspect main screen for supervision. It uses its own layout and toolbar, opens the
 * issue list from the list menu item and copies the host activity's title into the toolbar. New
 * issues are opened at the current map center through CreateIssueActivity.
 */
package com.belrania.rl.supervise;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.lh.features.LhCoordinate;
import com.belrania.lanch.inspect.module.issue.ui.CreateIssueOption;
import com.belrania.lanch.inspect.module.main.ui.InspectMainFragment;
import com.belrania.rl.supervise.helper.SuperviseHelper;
import com.belrania.rl.supervise.issue.CreateIssueActivity;
import com.belrania.rl.supervise.issue.IssueListActivity;

public class SuperviseFragment extends InspectMainFragment {

    private Toolbar toolbar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_supervise, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        toolbar = view.findViewById(R.id.toolbar);
        // Reuses the inspect main menu, but only menu_list is handled below.
        toolbar.inflateMenu(R.menu.menu_inspect_main);
        toolbar.setNavigationOnClickListener(v -> getActivity().onBackPressed());
        toolbar.setOnMenuItemClickListener(item -> {
            int menuId = item.getItemId();
            if (menuId == R.id.menu_list) {
                IssueListActivity.start(requireContext());
                return true;
            }
            // Other menu items are reported as unhandled, so the default menu handling still
            // receives them.
            return false;
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onViewCreated, so toolbar is already set. It reads the host's title,
        // which SuperviseActivity sets in its onCreate.
        toolbar.setTitle(requireActivity().getTitle());
    }

    @Override
    protected void startCreateIssueUI() {
        // The map center is converted with to() into an LhCoordinate so that its latitude and
        // longitude can be passed on.
        LhCoordinate lhCoordinate = getMapView().getCenterLocation().to();

        // REQUEST_CREATE_ISSUE tags the launch, so the result from CreateIssueActivity can be told
        // apart when it comes back.
        CreateIssueOption.from(this)
                .setLatitude(lhCoordinate.getLatitude())
                .setLongitude(lhCoordinate.getLongitude())
                .forResult(SuperviseHelper.REQUEST_CREATE_ISSUE, CreateIssueActivity.class);
    }

}
