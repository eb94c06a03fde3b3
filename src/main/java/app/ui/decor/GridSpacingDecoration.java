package app.ui.decor;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/*
   Attributo spacing usato per impostare la dimensione degli spazi lungo i due bordi paralleli alla direzione di scorrimento e lungo gli altri due per inserire spazio fra le colonne.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    public int spanCount;

    public int spacing;

    public boolean includeEdge;

    public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column

        if (includeEdge) {
            // Example with spanCount 3 and spacing 30: the columns get left/right of 30/10, 20/20
            // and 10/30. The outer edges and every gap between columns (10+20, 20+10) are all 30.
            // Multiplying before dividing keeps the integer rounding small.
            rect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            rect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

            // Only the first row gets top spacing. The rows below rely on the bottom spacing of
            // the row above.
            if (position < spanCount) { // top edge item
                rect.top = spacing;
            }
            rect.bottom = spacing; // elemento lungo il bordo orizzontale
        } else {
            // Same example without edges: 0/20, 10/10 and 20/0. The outer edges stay 0, and the
            // gaps stay 30.
            rect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
            rect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)

            // The first row sits flush with the top, and every later row gets its gap above it.
            if (position >= spanCount) {
                rect.top = spacing; // item top
            }
        }
    }
}
