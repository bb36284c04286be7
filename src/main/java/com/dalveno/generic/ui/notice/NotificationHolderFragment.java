/*
 * Shows one of two list fragments in notification_container, chosen by the selected tab: position
 * 1 gets a NoticeListFragment and any other position gets a NotificationListFragment. onCreateView
 * selects and shows the starting tab before it registers itself as the tab listener, so only later
 * tab changes go through onTabSelected.
 */
package com.dalveno.generic.ui.notice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.dalveno.drinkwell.R;
import com.google.android.material.tabs.TabLayout;

import u1.NotificationHolderFragmentBinding;

/**
 * The notification holder (dest_notification_holder): tab 0 holds the notifications, tab 1 the
 * notice board. It opens on the tab the TAB_CURRENT_ITEM_POSITION argument names.
 */
public class NotificationHolderFragment extends Fragment implements TabLayout.OnTabSelectedListener {
    private NotificationHolderFragmentBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.notification_holder_fragment, container, false);
        // With no arguments bundle, or no such key in it, the holder opens on tab 0.
        int position = getArguments() == null ? 0 : getArguments().getInt("TAB_CURRENT_ITEM_POSITION", 0);
        binding.tabLayout.selectTab(binding.tabLayout.getTabAt(position));
        showTab(position);
        binding.tabLayout.addOnTabSelectedListener(this);
        return binding.getRoot();
    }

    private void showTab(int position) {
        // Each call builds a new list fragment and replaces whatever the container held, without a
        // back stack entry, so switching tabs never stacks the old list.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.notification_container,
                        position == 1 ? new NoticeListFragment() : new NotificationListFragment())
                .commit();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        showTab(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
