/*
 * Stateless static helpers that each wrap a single Android or StringBuilder call; the private
 * constructor blocks instantiation.
 */
package common.support.util.params;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Static helpers for screen layouts, text fields and string building.
 */
public class ParamUtils {

    private ParamUtils() {
    }

    /**
     * Adds child to parent with the given width, height and weight.
     */
    public static void addViewToLayout(int width, int height, float weight, LinearLayout parent, View child) {
        // A new LayoutParams is built on each call, so children never share one.
        parent.addView(child, new LinearLayout.LayoutParams(width, height, weight));
    }

    /**
     * The text of the field as a String.
     */
    public static String textOf(EditText editText) {
        // Returns the field's current text as an immutable String.
        return editText.getText().toString();
    }

    /**
     * A builder starting with text.
     */
    public static StringBuilder newBuilder(String text) {
        // The builder's capacity starts at the text length plus 16.
        return new StringBuilder(text);
    }

    /**
     * A builder holding first followed by second.
     */
    public static StringBuilder concatToBuilder(String first, String second) {
        // A null argument is appended as the four letters null, as StringBuilder does.
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        return builder;
    }
}
