/*
 * Shows the inspection main screen inside its toolbar. After the layout is inflated, the toolbar
 * takes the hosting activity's title, gets its menu and wires two actions: the navigation icon
 * acts as the back key, and the list menu item opens the external entry page.
 */
package com.belrania.lanch.inspect.module.main.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.belrania.lanch.inspect.R;
import com.belrania.lanch.rl.biz.external.DTExternalAPI;

public class MainFragment extends InspectMainFragment {
    private Toolbar toolbar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_inspect_main, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar = view.findViewById(R.id.toolbar);
        // The title comes from the activity, so it must already be set; MainHomeActivity sets it
        // from its launch extra in onCreate.
        toolbar.setTitle(getActivity().getTitle());
        toolbar.inflateMenu(R.menu.menu_inspect_main);

        toolbar.setNavigationOnClickListener(v -> getActivity().onBackPressed());
        toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.menu_list) {
                // The application context is passed, so the page does not hold on to this
                // fragment's activity.
                DTExternalAPI.showDtEntryPage(getContext().getApplicationContext(), null);
                return true;
            }
            // Returning false for other items leaves them to any other menu handlers.
            return false;
        });
    }
}
