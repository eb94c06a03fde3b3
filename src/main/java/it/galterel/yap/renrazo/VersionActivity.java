/*
 * Shows the installed app's version name and code inside the body of the hamburger-menu layout,
 * and links to the open-source licence screen and the installed-app-info screen. onCreate inflates
 * activity_version into bodyLayout and fills the version text, falling back to defaults when the
 * package lookup fails. It then wires the licences row and the install-info row so that both the
 * text and the chevron of each row open the same activity.
 */
package it.galterel.yap.renrazo;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.automobilista.api.AutomobilistaApi;
import app.application.AppComponent;
import app.renrazo.ui.AppUtils;
import app.renrazo.ui.HamburgerMenuActivity;

public class VersionActivity extends HamburgerMenuActivity {

    /**
     * Click handler for the licences text; the chevron handler below does the same thing, so the
     * whole row starts OssLicenseActivity.
     */
    public void openOssLicenses(View v) {
        Intent intent = new Intent(this, OssLicenseActivity.class);
        startActivity(intent);
    }

    public void openOssLicensesFromChevron(View v) {
        Intent intent = new Intent(this, OssLicenseActivity.class);
        startActivity(intent);
    }

    /**
     * Click handler for the install-info text; together with its chevron twin, either view of the
     * row starts InstalledAppInfoActivity.
     */
    public void openInstalledAppInfo(View v) {
        Intent intent = new Intent(this, InstalledAppInfoActivity.class);
        startActivity(intent);
    }

    public void openInstalledAppInfoFromChevron(View v) {
        Intent intent = new Intent(this, InstalledAppInfoActivity.class);
        startActivity(intent);
    }

    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((LinearLayout) findViewById(R.id.bodyLayout)).addView(
                getLayoutInflater().inflate(R.layout.activity_version, null),
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        1.0f));

        Resources resources = getResources();


        // Setto il titolo dell'activity
        String appbartitle = resources.getString(R.string.version_toolbar_title);
        toolbar.setTitle(appbartitle);


        AutomobilistaApi service = ( (AppComponent) RenraZoApplication.component ).serviceProvider.get();


        final TextView versionTextView = findViewById(R.id.versioneAppTextView);

        // Versione App
        String versionName = "n/a";
        String versionCode = "...";

        // The two lookups are caught separately, so a NameNotFoundException in one leaves only
        // that value at its default: "n/a" for the name, "..." for the code.
        try {
            versionName = AppUtils.getVersionName(
                    versionTextView.getContext()
            );
        } catch (PackageManager.NameNotFoundException e) {}

        try {
            // Concatenating with an empty string turns the numeric version code into text.
            versionCode = "" + AppUtils.getVersionCode(
                    versionTextView.getContext()
            );
        } catch (PackageManager.NameNotFoundException e) {}

        // The name and the code fill the two format arguments of settings_app_version, in that
        // order.
        versionTextView.setText(
                getString(
                        R.string.settings_app_version,
                        versionName,
                        versionCode
                )
        );

        // OSS licenses
        TextView ossLicensesTextView = findViewById(R.id.ossLicensesTextView);
        ImageView ossLicensesChevronImageView = findViewById(R.id.ossLicensesChevronImageView);
        // Method references send each view of a row to a handler that takes the clicked View.
        ossLicensesTextView.setOnClickListener(this::openOssLicenses);
        ossLicensesChevronImageView.setOnClickListener(this::openOssLicensesFromChevron);

        // Informazioni app installate
        TextView installInfoTextView = findViewById(R.id.installInfoTextView);
        ImageView installInfoChevronImageView = findViewById(R.id.installInfoChevronImageView);
        installInfoTextView.setOnClickListener(this::openInstalledAppInfo);
        installInfoChevronImageView.setOnClickListener(this::openInstalledAppInfoFromChevron);
    }
}
