package com.dalveno.generic.ui.profile;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dalveno.generic.ui.map.MapFragment;

/** "Check my location" from Settings: the map with the user's own last position and the team's. */
public class MyLocationMapActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new MapFragment())
                    .commit();
        }
    }
}
