package com.dalveno.generic.ui.task;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalveno.drinkwell.R;

import app.daldeno.BooleanCallback;

/** Not joined yet: the dashboard's part for today's tour plan; it shows its title. */
public class TodaysTaskFragment extends Fragment {
    private BooleanCallback parentListener;

    public static TodaysTaskFragment newInstance() {
        return new TodaysTaskFragment();
    }

    public void setParentListener(BooleanCallback parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView title = new TextView(inflater.getContext());
        title.setText(R.string.dashboard_menu_tour_plan);
        return title;
    }
}
