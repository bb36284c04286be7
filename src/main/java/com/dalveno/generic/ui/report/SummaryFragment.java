/*
 * Builds the report tab's summary screen as a three-column tile grid of the options
 * SummaryMenuBuilder returns for the current context. It uses the same layout as the report tab.
 */
package com.dalveno.generic.ui.report;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.ui.dashboard.DashboardMenuAdapter;

import app.common.SummaryMenuBuilder;

/** The report tab's summary screen (dest_summary): the summaries the user's modules give (SummaryMenuBuilder). */
public class SummaryFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This reuses dashboard_report_fragment, so this screen relies on that layout holding a
        // RecyclerView with id menu_recycler.
        View view = DataBindingUtil.inflate(inflater, R.layout.dashboard_report_fragment, container, false).getRoot();
        RecyclerView menu = view.findViewById(R.id.menu_recycler);
        menu.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        menu.setAdapter(new DashboardMenuAdapter(requireContext(), SummaryMenuBuilder.buildSummaryOptions(requireContext())));
        return view;
    }
}
