package com.dalveno.generic.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dalveno.generic.ui.login.LoginActivity;

import app.common.AppPrefs;

/** The launcher: opens the home screen when signed in, else the login screen. */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Class<?> next = AppPrefs.isLoggedIn(this) ? HomeActivity.class : LoginActivity.class;
        startActivity(new Intent(this, next));
        finish();
    }
}
