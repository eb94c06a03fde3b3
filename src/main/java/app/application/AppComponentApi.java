/*
 * Empty marker interface that AppComponent implements, so code can hold the component by this
 * type.
 */
package app.application;

public interface AppComponentApi {}
