/*
 * Output is one line per screen on standard out, numbered from 1, with the texts joined by " | "
 * and any showing dialog's texts after a [dialog] marker. The walk ends after eight screens or at
 * the first screen that starts no activity. Views that aren't visible are left out, together with
 * all their children.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import it.galterel.yap.renrazo.Backend;
import it.galterel.yap.renrazo.R;

/**
 * The README's start: with the backend replacement running, it does the host's part only. It launches
 * the manifest's launcher activity, starts each activity the app starts in turn, idles the main
 * looper, and writes what each screen shows (its texts, and a PNG under target/screens/).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {
    @Rule public Backend backend = new Backend();

    @Test
    public void start() throws Exception {
        // Switches the Backend rule online before the launcher intent is read or any activity is
        // built.
        Backend.online();
        Intent intent = Backend.context().getPackageManager()
                .getLaunchIntentForPackage(Backend.context().getPackageName());
        // The cap of eight keeps screens that keep starting each other from looping forever.
        for (int screen = 1; intent != null && screen <= 8; screen++) {
            // The intent itself is handed to the new activity, so extras set by the previous
            // screen reach it.
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            Backend.await(() -> true);
            // The sleep gives background work 1500 ms of real time. Whatever it posts meanwhile is
            // then handled by the second await, before the screen is read.
            Thread.sleep(1500);
            Backend.await(() -> true);
            show(screen, activity);
            // The shadow returns null when the screen started nothing, and that ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void show(int screen, Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        List<String> texts = new ArrayList<>();
        View root = activity.getWindow().getDecorView();
        collect(root, texts);
        // Only the most recent dialog is read, and only while it is showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            texts.add("[dialog]");
            collect(dialog.getWindow().getDecorView(), texts);
        }
        System.out.println("== " + screen + " " + name + ": " + String.join(" | ", texts));
        // A window not yet laid out has zero width or height, which createBitmap rejects, so such
        // screens get texts only.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/screens");
            dir.mkdirs();
            // Files are named with the screen number, a dash and the activity's simple name, so a
            // later run overwrites them.
            try (FileOutputStream out = new FileOutputStream(new File(dir, screen + "-" + name + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    private static void collect(View view, List<String> texts) {
        // A hidden or gone view skips its whole subtree, since its children aren't shown either.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        // Depth-first, so texts come in view-tree order, each parent before its children.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
