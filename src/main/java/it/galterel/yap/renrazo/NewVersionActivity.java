/*
 * Displays one static layout in the app's theme, with no state or actions of its own.
 */
package it.galterel.yap.renrazo;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.theme.ThemeUtilsKt;

/**
 * Opened by CheckVersionTask when the installed version is no longer accepted: it tells the user
 * to update the app.
 */
public class NewVersionActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate and setContentView, so the views built from the layout
        // already use the theme.
        ThemeUtilsKt.applyThemeStyle(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_version);
    }
}
