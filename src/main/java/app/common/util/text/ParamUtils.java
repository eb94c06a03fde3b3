/*
 * Builds the models' toString text in a chain where each call writes one value and opens the next
 * label. For example, startBuilder(h, "a: "), then appendField(b, 1, "\n    ", "b: "), then
 * finishBuilder(b, 2, "\n", "}") give h + "a: 1\n    b: 2\n}". The calls must run in that order on
 * one builder.
 */
package app.common.util.text;

/**
 * Builders for the models' toString text: "class X {\n    a: 1\n    b: 2\n}". Each call appends a
 * value followed by a separator and the label of the next field.
 */
public final class ParamUtils {

    private ParamUtils() {
    }

    /**
     * Starts the text with the class header and the label of the first field.
     */
    public static StringBuilder startBuilder(String header, String firstLabel) {
        return new StringBuilder(header).append(firstLabel);
    }

    /**
     * Appends the value of the current field, the separator and the label of the next field.
     */
    public static StringBuilder appendField(StringBuilder builder, Object value, String separator, String nextLabel) {
        // A null value appends the text "null", as StringBuilder.append(Object) does; the same
        // builder comes back for chaining.
        return builder.append(value).append(separator).append(nextLabel);
    }

    /**
     * Appends the value of the last field, the separator and the closing text, and returns the
     * whole text.
     */
    public static String finishBuilder(StringBuilder builder, Object value, String separator, String end) {
        return appendField(builder, value, separator, end).toString();
    }
}
