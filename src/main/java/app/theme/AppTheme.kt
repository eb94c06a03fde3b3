/*
 * Enumerates three themes. Preferences store each constant's name.
 */
package app.theme

enum class AppTheme
constructor(label: String) {
    mmbTheme("mmbTheme"),
    caatTheme("caatTheme"),
    euroTheme("euroTheme")
}
