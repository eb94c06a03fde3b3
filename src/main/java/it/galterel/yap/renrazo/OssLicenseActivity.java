/*
 * Lists the third-party libraries and platform components the app uses, with their licences, in a
 * vertical list inside the shared menu shell. Entries are built with the license adapter library's
 * Licenses helpers and shown by its LicenseAdapter in the order they are added.
 */
package it.galterel.yap.renrazo;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.renrazo.ui.HamburgerMenuActivity;

import java.util.ArrayList;
import java.util.List;

import net.yslibrary.licenseadapter.Library;
import net.yslibrary.licenseadapter.LicenseAdapter;
import net.yslibrary.licenseadapter.Licenses;
import common.support.util.params.ParamUtils;

public class OssLicenseActivity extends HamburgerMenuActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout layoutBody = findViewById(R.id.bodyLayout);
        ParamUtils.addViewToLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f, layoutBody, getLayoutInflater().inflate(R.layout.activity_oss_license, null));

        String toolbarTitle =  getResources().getString(R.string.oss_libraries);
        this.toolbar.setTitle(toolbarTitle);

        RecyclerView recyclerView = findViewById(R.id.ossLicensesRecyclerView);

        // Each entry here is built from an owner/repository path with the Apache 2.0 helper.
        List<Library> libs = new ArrayList<>();
        libs.add(Licenses.fromGitHubApacheV2("google/gson"));
        libs.add(Licenses.fromGitHubApacheV2("JodaOrg/joda-time"));
        libs.add(Licenses.fromGitHubApacheV2("swagger-api/swagger-core"));
        libs.add(Licenses.fromGitHubApacheV2("square/okhttp"));
        libs.add(Licenses.fromGitHubApacheV2("square/picasso"));
        libs.add(Licenses.fromGitHubApacheV2("square/leakcanary"));
        libs.add(Licenses.fromGitHubApacheV2("googlemaps/android-maps-utils"));
        libs.add(Licenses.fromGitHubApacheV2("yshrsmz/LicenseAdapter"));
        libs.add(Licenses.fromGitHubApacheV2("zxing/zxing"));
        libs.add(Licenses.fromGitHubApacheV2("journeyapps/zxing-android-embedded"));

        // This helper takes the path to the licence file and the licence name separately, because
        // this library is not Apache 2.0.
        Library group = Licenses.fromGitHub("lisawray/groupie", "master/net:yslibrary:licenseadapter:license_file_auto", "MIT License");
        libs.add(group);

        // noContent entries carry a name, an author and a licence link but no licence text.
        Library lib1 = Licenses.noContent("Android SDK", "Google Inc.", "https://developer.android.com/studio/terms");
        libs.add(lib1);

        Library lib2 = Licenses.noContent("Android Support Library", "Google Inc.", "http://www.apache.org/licenses/LICENSE-2.0");
        libs.add(lib2);

        Library lib3 = Licenses.noContent("Android Architectural Components", "Google Inc.", "http://www.apache.org/licenses/LICENSE-2.0");
        libs.add(lib3);

        Library lib4 = Licenses.noContent("Android SDK Crashlytics", "Google Inc.", "http://try.crashlytics.com/terms/terms-of-service.pdf");
        libs.add(lib4);

        // Vertical and not reversed, so entries appear top to bottom in the order added.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new LicenseAdapter(libs));
    }

}
