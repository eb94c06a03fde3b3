package it.galterel.yap.renrazo;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.renrazo.ui.HamburgerMenuActivity;

import java.util.ArrayList;
import java.util.List;

import l.a.a.b;
import l.a.a.d_2;
import l.a.a.e_2;

/**
 * Lists the third-party libraries used and their licenses in a vertical list.
 */
public class OssLicenseActivity extends HamburgerMenuActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout layoutBody = findViewById(R.id.bodyLayout);
        e.a.a.a.a.o(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f, layoutBody, getLayoutInflater().inflate(R.layout.activity_oss_license, null));

        String tooltipTitle =  getResources().getString(R.string.oss_libraries);
        this.toolbar.setTitle(tooltipTitle);

        RecyclerView recyclerView = findViewById(R.id.ossLicensesRecyclerView);

        // Entries are handed to the adapter in the order added here. These first ones are named by
        // owner/repository.
        List<b> libs = new ArrayList<>();
        libs.add(e_2.b("google/gson"));
        libs.add(e_2.b("JodaOrg/joda-time"));
        libs.add(e_2.b("swagger-api/swagger-core"));
        libs.add(e_2.b("square/okhttp"));
        libs.add(e_2.b("square/picasso"));
        libs.add(e_2.b("square/leakcanary"));
        libs.add(e_2.b("googlemaps/android-maps-utils"));
        libs.add(e_2.b("yshrsmz/LicenseAdapter"));
        libs.add(e_2.b("zxing/zxing"));
        libs.add(e_2.b("journeyapps/zxing-android-embedded"));

        // This entry names its license file path and license name explicitly.
        b group = e_2.a("lisawray/groupie", "master/net:yslibrary:licenseadapter:license_file_auto", "MIT License");
        libs.add(group);

        // The remaining entries give a product name, an owner and a terms link instead of a
        // repository.
        b lib1 = e_2.c("Android SDK", "Google Inc.", "https://developer.android.com/studio/terms");
        libs.add(lib1);

        b lib2 = e_2.c("Android Support Library", "Google Inc.", "http://www.apache.org/licenses/LICENSE-2.0");
        libs.add(lib2);

        b lib3 = e_2.c("Android Architectural Components", "Google Inc.", "http://www.apache.org/licenses/LICENSE-2.0");
        libs.add(lib3);

        b lib4 = e_2.c("Android SDK Crashlytics", "Google Inc.", "http://try.crashlytics.com/terms/terms-of-service.pdf");
        libs.add(lib4);

        recyclerView.setLayoutManager(new LinearLayoutManager(LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new d_2(libs));
    }

}
