/*
 * Holds one name from stored JSON. Gson fills the public field, and a missing key leaves it null.
 */
package it.galterel.yap.renrazo.object;

/**
 * One entry of the stored comuni list, read with Gson from the JSON written from the
 * ComuneForExport list, so the field names match it.
 */
public class Comune {

    public String nomeprovregione;

    public String getNomeprovregione() {
        return nomeprovregione;
    }
}
