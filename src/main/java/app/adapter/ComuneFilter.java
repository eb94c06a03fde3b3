package app.adapter;

import android.widget.Filter;

import it.galterel.yap.renrazo.object.Comune;

import java.util.ArrayList;

/**
 * Case-insensitive substring match on getNomeprovregione, always run against the adapter's full
 * list.
 */
public class ComuneFilter extends Filter {

    final ComuneAdapter adapter;

    public ComuneFilter(ComuneAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public FilterResults performFiltering(final CharSequence constraint) {
        final FilterResults results = new FilterResults();
        // faccio una copia perchè l'array originario viene perso quando fe fitro
        // quando poi annullo il filtro, e dunque ripristino
        final ArrayList<Comune> newComuniList = new ArrayList<>();

        // The first run saves the unfiltered list. Because later runs read it instead of comuni,
        // successive filters never narrow each other.
        if(adapter.originalComuni == null) {
            adapter.originalComuni = adapter.comuni;
        }

        if(constraint != null) {
            if(adapter.originalComuni != null && adapter.originalComuni.size() > 0) {
                for (final Comune c : adapter.originalComuni) {

                    // Both sides are lowercased with the default locale, so "ROMA" matches "roma".
                    if (c.getNomeprovregione().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        newComuniList.add(c);
                    }

                }
            }

            results.values = newComuniList;

        } else {
            // no constraint clears the filter: the full list comes back
            results.values = adapter.originalComuni;
        }

        return results;
    }

    @Override
    public void publishResults(final CharSequence constraint, final FilterResults results) {
        // aggiorno la lista dei comuni in base ai filtri
        // la lista sarà qualola iniziale senza filtri,
        // quindi una parte della lista iniziale o []
        adapter.comuni = (ArrayList<Comune>) results.values;
        // Redraws the list from the comuni just replaced.
        adapter.notifyDataSetChanged();

    }
}
