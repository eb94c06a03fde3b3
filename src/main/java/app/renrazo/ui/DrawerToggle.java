package app.renrazo.ui;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import d.b.k.c_2;

/**
 * Drawer toggle for the hamburger screens. The superclass gets only activity2, not the first
 * activity parameter.
 */
public class DrawerToggle extends c_2 {

    public DrawerToggle(HamburgerMenuActivity activity, Activity activity2, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity2, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
    }

    @Override
    public void c(View drawerView) {
        this.g(1.0F);
        if (this.f) {
            int descRes = this.h;
            this.a.d(descRes);
        }
    }

    @Override
    public void d(View view) {

            this.g(0.0F);
            if (this.f) {
                int descRes = this.g;
                this.a.d(descRes);
            }
    }
}
