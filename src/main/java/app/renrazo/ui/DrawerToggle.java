/*
 * Connects the drawer layout to the toolbar's navigation button through ActionBarDrawerToggle,
 * which animates the indicator and switches its accessibility description between the two string
 * resources. The open and close overrides only call the superclass.
 */
package app.renrazo.ui;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;

/**
 * Drawer toggle for the hamburger screens. The superclass gets only hostActivity, not the first
 * activity parameter.
 */
public class DrawerToggle extends ActionBarDrawerToggle {

    public DrawerToggle(HamburgerMenuActivity activity, Activity hostActivity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(hostActivity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
    }

    @Override
    public void onDrawerClosed(View view) {
        super.onDrawerClosed(view);
    }
}
