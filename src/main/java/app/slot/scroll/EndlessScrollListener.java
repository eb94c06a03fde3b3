/*
 * Calls onLoadMore with a rising page number each time a linear list is scrolled near its end,
 * then waits until new items arrive before asking again.
 */
package app.slot.scroll;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    public int visibleItemCount, totalItemCount, lastVisibleItem;
    public int previousTotal = 0;
    public boolean loading = true;
    public int currentPage = 0;

    public LinearLayoutManager layoutManager;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = layoutManager.getItemCount();
        lastVisibleItem = layoutManager.findFirstVisibleItemPosition();

        // While waiting, an item count above previousTotal, or an empty list, ends the wait and
        // records the count as the new baseline.
        if (loading) {
            if (totalItemCount > previousTotal || totalItemCount == 0) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }
        // request the next page when the last visible item is close to the end
        if (!loading && totalItemCount - visibleItemCount <= (lastVisibleItem +5)) {
            // Example: 20 items, 8 children shown and first visible position 7 give 20 - 8 <= 12,
            // so page 1 is requested.
            currentPage++;
            // Posting runs onLoadMore after the current scroll callback returns, so the adapter is
            // not changed during it.
            recyclerView.post(loadMoreRunnable);
            loading = true;
        }
    }

    public Runnable loadMoreRunnable = new Runnable() {
        @Override
        public void run() {
            onLoadMore(currentPage);
        }
    };

    public abstract void onLoadMore(int currentPage);
}
