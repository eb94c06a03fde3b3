/*
 * Shows a searchable list of comuni and returns the one the user picks to the caller as an
 * activity result. The list is read from a JSON file that FileUtils finds on the device or, if
 * there is none, from the copy bundled as a raw resource, and Gson parses it. Typing in the
 * SearchView filters the adapter, and tapping a row ends the screen with that row's
 * nomeprovregione value.
 */
package it.galterel.yap.renrazo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;

import com.google.gson.Gson;

import app.renrazo.ui.ComuniListTypeToken;
import app.renrazo.ui.HamburgerMenuActivity;
import app.adapter.ComuneAdapter;
import app.file.FileUtils;

import it.galterel.yap.renrazo.object.Comune;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class ComuniActivity extends HamburgerMenuActivity implements SearchView.OnQueryTextListener {

    public ListView        comuniListView;
    public SearchView      searchView;
    public ArrayList<Comune> comuni = null;
    public ComuneAdapter   adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout bodyLayout = findViewById(R.id.bodyLayout);
        bodyLayout.addView(getLayoutInflater().inflate(R.layout.activity_comuni, null),
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f));

        toolbar.setTitle(getString(R.string.lista_comuni_text));
        toolbar.setNavigationIcon(null);

        // Starts as an empty list so the adapter still receives a list if reading or parsing
        // throws.
        comuni = new ArrayList<>();
        Gson gson = new Gson();
        try {
            File listaComuniDotJson = FileUtils.findFile(this,
                    getString(R.string.lista_comuni_json_file_name));
            InputStreamReader inputStreamReader;
            if (listaComuniDotJson != null) {
                // A file found on the device takes priority over the bundled raw list.
                inputStreamReader = new InputStreamReader(new FileInputStream(listaComuniDotJson));
            } else {
                inputStreamReader = new InputStreamReader(getResources().openRawResource(R.raw.listacomuni));
            }
            Reader reader = new BufferedReader(inputStreamReader);
            // ComuniListTypeToken supplies the generic list type Gson needs to build Comune
            // objects.
            Type listType = new ComuniListTypeToken(this).getType();
            comuni = gson.fromJson(reader, listType);
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        adapter = new ComuneAdapter(this, comuni);

        comuniListView = findViewById(R.id.comuniListView);
        comuniListView.setAdapter(adapter);
        // The ListView's own text filter is off; filtering runs only through the SearchView
        // listener below.
        comuniListView.setTextFilterEnabled(false);

        searchView = findViewById(R.id.searchView);
        searchView.setOnQueryTextListener(this);

        comuniListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Comune selectedItem = (Comune) parent.getItemAtPosition(position);
                String nomeProvRegione = selectedItem.getNomeprovregione();
                Intent intent = new Intent();
                // The caller receives the picked value under the "search" extra with RESULT_OK.
                intent.putExtra("search", nomeProvRegione);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves submit handling to the SearchView's default behaviour.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Filtering runs on every keystroke; an empty query is passed through like any other.
        adapter.getFilter().filter(s);
        return true;
    }
}
