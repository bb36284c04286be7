/*
 * Keeps a list of marker options as the source of truth and mirrors it onto the GoogleMap once
 * there is one. mark adds to the list, and to the map when it is ready; onMapReady replays the
 * list and centres on the first marker. onResult fills markers and list rows from the
 * last-locations loader, and for a timeline result clears both and draws the day's path. team
 * keeps the rows' order so that a row position maps to a user. The MapView needs the fragment's
 * lifecycle calls forwarded to it.
 */
package com.dalveno.generic.ui.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.LastLocationDto;
import com.dalveno.generic.dto.UserLocationTimelineDto;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.common.LastLocation;
import app.filter.SelectedItem;
import app.location.LastLocationLoader;
import app.location.UserTimelineLoader;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;
import u1.MapFragmentBinding;

/**
 * The map (dest_map; MyLocationMapActivity hosts it too). Given LATITUDE and LONGITUDE it marks
 * that point. Else it marks the user's own last position and the team's last locations of today,
 * listed below the map; picking one shows that user's timeline of today instead. The markers are
 * kept here and put on the map once it is ready (it needs Google Play services on the device).
 */
public class MapFragment extends Fragment implements ResultListener, OnMapReadyCallback {
    /**
     * Markers are collected here both before and after the map is ready, so markers made while
     * getMapAsync is still pending are not lost.
     */
    final List<MarkerOptions> markers = new ArrayList<>();
    private List<LastLocationDto> team = new ArrayList<>();
    private MapFragmentBinding binding;
    private ArrayAdapter<String> rows;
    private GoogleMap map;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list is cleared for each new view because the fragment can outlive its view;
        // otherwise old markers would be replayed onto the new map.
        markers.clear();
        binding = DataBindingUtil.inflate(inflater, R.layout.map_fragment, container, false);
        // MapView needs its host's lifecycle forwarded: onCreate here, then onResume, onPause and
        // onDestroyView below.
        binding.mapView.onCreate(savedInstanceState);
        binding.mapView.getMapAsync(this);
        rows = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1);
        binding.locationList.setAdapter(rows);
        binding.locationList.setOnItemClickListener((parent, view, position, id) -> showTimeline(position));
        Bundle args = getArguments();
        // With coordinates passed in, only that point is marked and no team locations are loaded.
        // A missing LONGITUDE reads as 0.0 from getDouble.
        if (args != null && args.containsKey("LATITUDE")) {
            mark(new LatLng(args.getDouble("LATITUDE"), args.getDouble("LONGITUDE")), null);
        } else {
            // The user's own marker is added first, so onMapReady centres on it whenever a last
            // position is known.
            if (LastLocation.lastLatLng != null) {
                mark(LastLocation.lastLatLng, getString(R.string.my_location));
            }
            new LastLocationLoader(requireActivity(), this).fetchLastLocations();
        }
        return binding.getRoot();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(Result result) {
        // binding is null after onDestroyView, so a result that arrives after the view is gone is
        // dropped.
        if (result.getData() instanceof ErrorResult || binding == null) return;
        if (LastLocationLoader.classTag.equals(result.getRequestCode())) {
            team = (List<LastLocationDto>) result.getData();
            for (LastLocationDto location : team) {
                // Rows are added in the order of team, so row i is team member i; showTimeline
                // relies on this.
                String title = location.getUserName() + ", " + location.getLocationTime();
                mark(new LatLng(location.getLatitude(), location.getLongitude()), title);
                rows.add(title);
            }
        } else if (UserTimelineLoader.classTag.equals(result.getRequestCode())) {
            // team is emptied because the timeline rows belong to no user. showTimeline's size
            // check then ignores taps on those rows.
            team = new ArrayList<>();
            markers.clear();
            rows.clear();
            // Both the drawn markers and the kept list are cleared, so onMapReady would not replay
            // the team's markers over the timeline.
            if (map != null) map.clear();
            PolylineOptions path = new PolylineOptions();
            for (UserLocationTimelineDto point : (List<UserLocationTimelineDto>) result.getData()) {
                LatLng position = new LatLng(point.getLatitude(), point.getLongitude());
                mark(position, point.getLocationTime());
                path.add(position);
                rows.add(point.getLocationTime() + ", " + point.getAddress());
            }
            // The polyline is drawn only on a map that is already ready; unlike markers, it is not
            // kept for onMapReady.
            if (map != null) map.addPolyline(path);
        }
    }

    /** Loads the timeline of today of the team member in the row picked. */
    private void showTimeline(int position) {
        // This guards against positions that no longer match team, such as after a timeline result
        // has emptied it.
        if (position >= team.size()) return;
        SelectedItem filter = new SelectedItem();
        filter.setId(team.get(position).getUserId());
        // The timeline asked for is today's, in the device's time zone.
        filter.setDate(Calendar.getInstance());
        UserTimelineLoader loader = new UserTimelineLoader(requireActivity(), this);
        loader.setFilter(filter);
        loader.fetchUserTimeline();
    }

    private void mark(LatLng position, String title) {
        MarkerOptions marker = new MarkerOptions().position(position).title(title);
        markers.add(marker);
        if (map != null) map.addMarker(marker);
    }

    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        map = googleMap;
        for (MarkerOptions marker : markers) {
            map.addMarker(marker);
        }
        // The camera moves to the first marker at zoom 14; with no markers it stays where the map
        // starts.
        if (!markers.isEmpty()) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(markers.get(0).getPosition(), 14f));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.mapView.onResume();
    }

    @Override
    public void onPause() {
        binding.mapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        binding.mapView.onDestroy();
        // Clearing binding and map here makes onResult and mark skip all view and map work after
        // the view is gone; the marker list itself is kept.
        binding = null;
        map = null;
        super.onDestroyView();
    }
}
