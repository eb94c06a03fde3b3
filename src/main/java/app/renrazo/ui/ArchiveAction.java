/*
 * Three plain constants with no fields or behaviour of their own.
 */
package app.renrazo.ui;

/**
 * Screen opened for the vehicle chosen in the vehicle selection started from home.
 */
public enum ArchiveAction {
    NONE,
    ARCHIVE,
    SOS
}
