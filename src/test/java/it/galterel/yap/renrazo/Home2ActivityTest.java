package it.galterel.yap.renrazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class Home2ActivityTest {
    @Rule public Backend backend = new Backend();

    @Before
    public void online() {
        Backend.online();
    }

    /** Home2Activity as SplashActivity starts it for a paid user with a session. */
    private Home2Activity home(String username, String token) {
        backend.server.setPaid(username, true);
        Backend.signIn(token);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Backend.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(Home2Activity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Home2Activity.class, intent).setup().get();
    }

    private static RecyclerView page0(Home2Activity home) {
        ViewPager pager = home.findViewById(R.id.homePager);
        return (RecyclerView) pager.getChildAt(0);
    }

    private static View tile(RecyclerView page, int position) {
        return page.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View tile, int id) {
        TextView view = tile.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    @Test
    public void aPaidUserSeesTheMainTilesWithTheServersCountsAndOpensDeadlines() {
        Home2Activity home = home(Backend.MARIO, Backend.MARIO_TOKEN);
        RecyclerView page = page0(home);
        int[] labels = {R.string.tile_appointment, R.string.tile_sos, R.string.tile_deadlines, R.string.tile_archive,
                R.string.tile_notifications, R.string.tile_coupon};
        assertEquals(labels.length, page.getAdapter().getItemCount());
        for (int i = 0; i < labels.length; i++) {
            assertEquals(home.getString(labels[i]), text(tile(page, i), R.id.tileText));
        }
        // Seed: one workshop booking; unread notifications 1001 and 1003 plus promotion 501.
        assertEquals("1", text(tile(page, 0), R.id.tileBadgeCountRound));
        assertEquals("3", text(tile(page, 4), R.id.tileBadgeCountRound));
        assertEquals("", text(tile(page, 2), R.id.tileBadgeCountRound));

        tile(page, 2).performClick();
        assertEquals(DeadlinesActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
