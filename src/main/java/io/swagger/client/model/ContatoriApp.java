/*
 * Holds three nullable Integer counters exchanged as JSON through Gson, with each field's JSON key
 * given by its @SerializedName. Values are set either by chainable methods returning the same
 * instance or by void setters, and read by getters; equals, hashCode and toString all use the same
 * three fields in the same order.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

/**
 * ContatoriApp
 */


public class ContatoriApp implements Serializable {
    /**
     * Java serialization compares this number when reading an instance back and rejects a stream
     * that carries a different value.
     */
    public static final long serialVersionUID = 1L;

    /**
     * Boxed Integer so a missing JSON key stays null rather than becoming 0; unboxing a null
     * counter into an int throws NullPointerException.
     */
    @SerializedName("contatorePrenotazioneOfficina")
    public Integer contatorePrenotazioneOfficina = null;

    @SerializedName("contatorePrenotazionePneumatici")
    public Integer contatorePrenotazionePneumatici = null;

    @SerializedName("contatorePrenotazioniRevisione")
    public Integer contatorePrenotazioniRevisione = null;

    /**
     * Turns null into the text "null" and indents every line after the first of a value's toString
     * by four more spaces, keeping multi-line values aligned inside this object's printout.
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    /**
     * Stores the value, null included, and returns this so the three counters can be set in one
     * chain.
     */
    public ContatoriApp contatorePrenotazioneOfficina(Integer contatorePrenotazioneOfficina) {
        this.contatorePrenotazioneOfficina = contatorePrenotazioneOfficina;
        return this;
    }

    public ContatoriApp contatorePrenotazionePneumatici(Integer contatorePrenotazionePneumatici) {
        this.contatorePrenotazionePneumatici = contatorePrenotazionePneumatici;
        return this;
    }

    public ContatoriApp contatorePrenotazioniRevisione(Integer contatorePrenotazioniRevisione) {
        this.contatorePrenotazioniRevisione = contatorePrenotazioniRevisione;
        return this;
    }

    /**
     * Get contatorePrenotazioneOfficina
     *
     * @return contatorePrenotazioneOfficina
     **/
    public Integer getContatorePrenotazioneOfficina() {
        return contatorePrenotazioneOfficina;
    }

    public void setContatorePrenotazioneOfficina(Integer contatorePrenotazioneOfficina) {
        this.contatorePrenotazioneOfficina = contatorePrenotazioneOfficina;
    }

    /**
     * Get contatorePrenotazionePneumatici
     *
     * @return contatorePrenotazionePneumatici
     **/
    public Integer getContatorePrenotazionePneumatici() {
        return contatorePrenotazionePneumatici;
    }

    /**
     * Get contatorePrenotazioniRevisione
     *
     * @return contatorePrenotazioniRevisione
     **/
    public Integer getContatorePrenotazioniRevisione() {
        return contatorePrenotazioniRevisione;
    }

    /**
     * Objects.hash combines the three counters as ((31 + a) * 31 + b) * 31 + c, with null counting
     * as 0; for example counters 1, 0 and 2 give (32 * 31 + 0) * 31 + 2 = 30754.
     */
    @Override
    public int hashCode() {
        return Objects.hash(contatorePrenotazioneOfficina, contatorePrenotazionePneumatici, contatorePrenotazioniRevisione);
    }

    public void setContatorePrenotazionePneumatici(Integer contatorePrenotazionePneumatici) {
        this.contatorePrenotazionePneumatici = contatorePrenotazionePneumatici;
    }

    public void setContatorePrenotazioniRevisione(Integer contatorePrenotazioniRevisione) {
        this.contatorePrenotazioniRevisione = contatorePrenotazioniRevisione;
    }

    /**
     * Equal only when the other object has exactly this class and all three counters match under
     * Objects.equals, where two nulls match but null and 0 do not.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || ContatoriApp.class != o.getClass()) {
            return false;
        }
        ContatoriApp contatoriApp = (ContatoriApp) o;
        return Objects.equals(this.contatorePrenotazioneOfficina, contatoriApp.contatorePrenotazioneOfficina) &&
                Objects.equals(this.contatorePrenotazionePneumatici, contatoriApp.contatorePrenotazionePneumatici) &&
                Objects.equals(this.contatorePrenotazioniRevisione, contatoriApp.contatorePrenotazioniRevisione);
    }

    /**
     * Prints one indented "name: value" line per counter inside "class ContatoriApp { … }",
     * showing "null" for any counter never set.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ContatoriApp {\n");
        sb.append("    contatorePrenotazioneOfficina: ").append(toIndentedString(contatorePrenotazioneOfficina)).append("\n");
        sb.append("    contatorePrenotazionePneumatici: ").append(toIndentedString(contatorePrenotazionePneumatici)).append("\n");
        sb.append("    contatorePrenotazioniRevisione: ").append(toIndentedString(contatorePrenotazioniRevisione)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
