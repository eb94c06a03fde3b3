package app.application;

/**
 * Third parameter of the AppComponent constructor. It declares no members, and
 * RenraZoApplication passes null.
 */
public final class AppComponentBuilder {}
