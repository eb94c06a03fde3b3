/*
 * Carries one application configuration payload between JSON and Java: Gson fills or reads the
 * public fields by the keys in their @SerializedName annotations, and every field starts as null
 * until a value arrives. Callers can set values with chainable methods that return the same
 * instance, with void JavaBean setters, or, for the nine list fields, with add…Item methods that
 * create the list on first use. equals, hashCode and toString all walk the same fifteen fields in
 * the same order, so two instances are interchangeable exactly when every field matches.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * ConfigApp
 */


public class ConfigApp implements Serializable {
    /**
     * Java serialization checks this number when an instance is read back and rejects a stream
     * carrying a different one; writing an instance also succeeds only if every element held in
     * its lists is itself serializable.
     */
    public static final long serialVersionUID = 1L;

    /**
     * Gson matches JSON keys against this annotation value, not against the Java field name, so a
     * field can be renamed in Java without changing the wire format as long as the annotation text
     * stays the same.
     */
    @SerializedName("abilitazioniPatenteA")
    public List<String> abilitazioniPatenteA = null;

    /**
     * A boxed Integer rather than int, so a key missing from the JSON leaves null instead of 0;
     * code that unboxes this value, or compJPG and wImgSnt, must check for null first or it throws
     * NullPointerException.
     */
    @SerializedName("aging")
    public Integer aging = null;

    @SerializedName("categoriePatente")
    public List<String> categoriePatente = null;

    @SerializedName("compJPG")
    public Integer compJPG = null;

    @SerializedName("listaCategorieVeicoloRicercaTarga")
    public List<PlateSearchVehicleCategoryForExport> listaCategorieVeicoloRicercaTarga = null;

    @SerializedName("listaStatiScadenzeApp")
    public List<StatoScadenzaAppForExport> listaStatiScadenzeApp = null;

    @SerializedName("listaTipiDataFineScadenzaApp")
    public List<TipoDataFineScadenzaForExport> listaTipiDataFineScadenzaApp = null;

    @SerializedName("listaTipiRispostePrivacy")
    public List<TipoRispostaPrivacyForExport> listaTipiRispostePrivacy = null;

    @SerializedName("listaTipiScadenze")
    public List<TipoScadenzaAppForExport> listaTipiScadenze = null;

    @SerializedName("listaTipiVeicolo")
    public List<TipoVeicoloForExport> listaTipiVeicolo = null;

    /**
     * millis, timeElapsed and ts are boxed Long for the same reason; with Gson's default settings
     * a field still null here is left out of the JSON it writes.
     */
    @SerializedName("millis")
    public Long millis = null;

    @SerializedName("timeElapsed")
    public Long timeElapsed = null;

    @SerializedName("tipiPrivacy")
    public List<TipoPrivacyForExport> tipiPrivacy = null;

    @SerializedName("ts")
    public Long ts = null;

    @SerializedName("wImgSnt")
    public Integer wImgSnt = null;

    /**
     * Formats one value for toString: null becomes the text "null", and every newline inside the
     * value's own text gets four spaces after it so a nested multi-line toString lines up under
     * its key, e.g. "class X {\n    a: 1\n}" comes back as "class X {\n        a: 1\n    }".
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    /**
     * Stores the given list itself, not a copy, and returns this so calls can be chained, as in
     * new ConfigApp().aging(3).compJPG(80); passing null clears the field.
     */
    public ConfigApp abilitazioniPatenteA(List<String> abilitazioniPatenteA) {
        this.abilitazioniPatenteA = abilitazioniPatenteA;
        return this;
    }

    /**
     * Creates an empty ArrayList only when the field is still null, so the first add on a fresh
     * instance works; if a caller's list was stored earlier, the item goes into that caller's
     * list, and a list that refuses add makes this call throw.
     */
    public ConfigApp addAbilitazioniPatenteAItem(String abilitazioniPatenteAItem) {
        if (this.abilitazioniPatenteA == null) {
            this.abilitazioniPatenteA = new ArrayList<String>();
        }
        this.abilitazioniPatenteA.add(abilitazioniPatenteAItem);
        return this;
    }

    /**
     * Same create-on-null-then-append steps as addAbilitazioniPatenteAItem; the item, including a
     * null item, is appended at the end, so repeated calls keep insertion order, which equals then
     * depends on.
     */
    public ConfigApp addCategoriePatenteItem(String categoriePatenteItem) {
        if (this.categoriePatente == null) {
            this.categoriePatente = new ArrayList<String>();
        }
        this.categoriePatente.add(categoriePatenteItem);
        return this;
    }

    /**
     * Appends to listaCategorieVeicoloRicercaTarga the same way, creating the list on first use.
     */
    public ConfigApp addListaCategorieVeicoloRicercaTargaItem(PlateSearchVehicleCategoryForExport listaCategorieVeicoloRicercaTargaItem) {
        if (this.listaCategorieVeicoloRicercaTarga == null) {
            this.listaCategorieVeicoloRicercaTarga = new ArrayList<PlateSearchVehicleCategoryForExport>();
        }
        this.listaCategorieVeicoloRicercaTarga.add(listaCategorieVeicoloRicercaTargaItem);
        return this;
    }

    /**
     * Get abilitazioniPatenteA
     *
     * @return abilitazioniPatenteA
     **/
    public List<String> getAbilitazioniPatenteA() {
        // Returns the stored list itself, possibly null, so adding or removing through the
        // returned reference changes this object and therefore its equals and hashCode results.
        return abilitazioniPatenteA;
    }

    /**
     * Void counterpart of the chainable abilitazioniPatenteA method; both write the same field, so
     * whichever runs last wins.
     */
    public void setAbilitazioniPatenteA(List<String> abilitazioniPatenteA) {
        this.abilitazioniPatenteA = abilitazioniPatenteA;
    }

    /**
     * Same lazy-create pattern; a list installed earlier by listaStatiScadenzeApp or its setter is
     * appended to, not replaced.
     */
    public ConfigApp addListaStatiScadenzeAppItem(StatoScadenzaAppForExport listaStatiScadenzeAppItem) {
        if (this.listaStatiScadenzeApp == null) {
            this.listaStatiScadenzeApp = new ArrayList<StatoScadenzaAppForExport>();
        }
        this.listaStatiScadenzeApp.add(listaStatiScadenzeAppItem);
        return this;
    }

    public ConfigApp addListaTipiDataFineScadenzaAppItem(TipoDataFineScadenzaForExport listaTipiDataFineScadenzaAppItem) {
        if (this.listaTipiDataFineScadenzaApp == null) {
            this.listaTipiDataFineScadenzaApp = new ArrayList<TipoDataFineScadenzaForExport>();
        }
        this.listaTipiDataFineScadenzaApp.add(listaTipiDataFineScadenzaAppItem);
        return this;
    }

    public ConfigApp addListaTipiRispostePrivacyItem(TipoRispostaPrivacyForExport listaTipiRispostePrivacyItem) {
        if (this.listaTipiRispostePrivacy == null) {
            this.listaTipiRispostePrivacy = new ArrayList<TipoRispostaPrivacyForExport>();
        }
        this.listaTipiRispostePrivacy.add(listaTipiRispostePrivacyItem);
        return this;
    }

    public ConfigApp addListaTipiScadenzeItem(TipoScadenzaAppForExport listaTipiScadenzeItem) {
        if (this.listaTipiScadenze == null) {
            this.listaTipiScadenze = new ArrayList<TipoScadenzaAppForExport>();
        }
        this.listaTipiScadenze.add(listaTipiScadenzeItem);
        return this;
    }

    public ConfigApp addListaTipiVeicoloItem(TipoVeicoloForExport listaTipiVeicoloItem) {
        if (this.listaTipiVeicolo == null) {
            this.listaTipiVeicolo = new ArrayList<TipoVeicoloForExport>();
        }
        this.listaTipiVeicolo.add(listaTipiVeicoloItem);
        return this;
    }

    /**
     * Last of the nine append methods; like the others it never removes duplicates, so adding the
     * same item twice stores it twice.
     */
    public ConfigApp addTipiPrivacyItem(TipoPrivacyForExport tipiPrivacyItem) {
        if (this.tipiPrivacy == null) {
            this.tipiPrivacy = new ArrayList<TipoPrivacyForExport>();
        }
        this.tipiPrivacy.add(tipiPrivacyItem);
        return this;
    }

    /**
     * Chainable setters for scalar fields store the boxed value as given, including null, and
     * return this.
     */
    public ConfigApp aging(Integer aging) {
        this.aging = aging;
        return this;
    }

    public ConfigApp categoriePatente(List<String> categoriePatente) {
        this.categoriePatente = categoriePatente;
        return this;
    }

    public ConfigApp compJPG(Integer compJPG) {
        this.compJPG = compJPG;
        return this;
    }

    /**
     * Get aging
     *
     * @return aging
     **/
    public Integer getAging() {
        return aging;
    }

    /**
     * Get categoriePatente
     *
     * @return categoriePatente
     **/
    public List<String> getCategoriePatente() {
        return categoriePatente;
    }

    /**
     * Get compJPG
     *
     * @return compJPG
     **/
    public Integer getCompJPG() {
        return compJPG;
    }

    /**
     * Get listaCategorieVeicoloRicercaTarga
     *
     * @return listaCategorieVeicoloRicercaTarga
     **/
    public List<PlateSearchVehicleCategoryForExport> getListaCategorieVeicoloRicercaTarga() {
        return listaCategorieVeicoloRicercaTarga;
    }

    /**
     * Get listaStatiScadenzeApp
     *
     * @return listaStatiScadenzeApp
     **/
    public List<StatoScadenzaAppForExport> getListaStatiScadenzeApp() {
        return listaStatiScadenzeApp;
    }

    /**
     * Get listaTipiDataFineScadenzaApp
     *
     * @return listaTipiDataFineScadenzaApp
     **/
    public List<TipoDataFineScadenzaForExport> getListaTipiDataFineScadenzaApp() {
        return listaTipiDataFineScadenzaApp;
    }

    /**
     * Get listaTipiRispostePrivacy
     *
     * @return listaTipiRispostePrivacy
     **/
    public List<TipoRispostaPrivacyForExport> getListaTipiRispostePrivacy() {
        return listaTipiRispostePrivacy;
    }

    /**
     * Get listaTipiScadenze
     *
     * @return listaTipiScadenze
     **/
    public List<TipoScadenzaAppForExport> getListaTipiScadenze() {
        return listaTipiScadenze;
    }

    /**
     * Get listaTipiVeicolo
     *
     * @return listaTipiVeicolo
     **/
    public List<TipoVeicoloForExport> getListaTipiVeicolo() {
        return listaTipiVeicolo;
    }

    /**
     * Get millis
     *
     * @return millis
     **/
    public Long getMillis() {
        // May return null when the JSON carried no such key; unbox only after a null check.
        return millis;
    }

    /**
     * Get timeElapsed
     *
     * @return timeElapsed
     **/
    public Long getTimeElapsed() {
        return timeElapsed;
    }

    /**
     * Get tipiPrivacy
     *
     * @return tipiPrivacy
     **/
    public List<TipoPrivacyForExport> getTipiPrivacy() {
        return tipiPrivacy;
    }

    /**
     * Get ts
     *
     * @return ts
     **/
    public Long getTs() {
        return ts;
    }

    /**
     * Get wImgSnt
     *
     * @return wImgSnt
     **/
    public Integer getWImgSnt() {
        return wImgSnt;
    }

    /**
     * Feeds all fifteen fields to Objects.hash in the same order equals compares them, so equal
     * instances always hash alike; a null field counts as 0 and a list counts by its element-wise
     * List.hashCode. Because every field is mutable, changing one after the instance goes into a
     * HashSet or becomes a HashMap key leaves it under its old hash, where lookups no longer find
     * it.
     */
    @Override
    public int hashCode() {
        return Objects.hash(abilitazioniPatenteA, aging, categoriePatente, compJPG, listaCategorieVeicoloRicercaTarga, listaStatiScadenzeApp, listaTipiDataFineScadenzaApp, listaTipiRispostePrivacy, listaTipiScadenze, listaTipiVeicolo, millis, timeElapsed, tipiPrivacy, ts, wImgSnt);
    }

    /**
     * Replaces the whole list reference; any items added before this call through the add method
     * are dropped from this object.
     */
    public ConfigApp listaCategorieVeicoloRicercaTarga(List<PlateSearchVehicleCategoryForExport> listaCategorieVeicoloRicercaTarga) {
        this.listaCategorieVeicoloRicercaTarga = listaCategorieVeicoloRicercaTarga;
        return this;
    }

    public ConfigApp listaStatiScadenzeApp(List<StatoScadenzaAppForExport> listaStatiScadenzeApp) {
        this.listaStatiScadenzeApp = listaStatiScadenzeApp;
        return this;
    }

    public ConfigApp listaTipiDataFineScadenzaApp(List<TipoDataFineScadenzaForExport> listaTipiDataFineScadenzaApp) {
        this.listaTipiDataFineScadenzaApp = listaTipiDataFineScadenzaApp;
        return this;
    }

    public ConfigApp listaTipiRispostePrivacy(List<TipoRispostaPrivacyForExport> listaTipiRispostePrivacy) {
        this.listaTipiRispostePrivacy = listaTipiRispostePrivacy;
        return this;
    }

    public ConfigApp listaTipiScadenze(List<TipoScadenzaAppForExport> listaTipiScadenze) {
        this.listaTipiScadenze = listaTipiScadenze;
        return this;
    }

    public ConfigApp listaTipiVeicolo(List<TipoVeicoloForExport> listaTipiVeicolo) {
        this.listaTipiVeicolo = listaTipiVeicolo;
        return this;
    }

    public ConfigApp millis(Long millis) {
        this.millis = millis;
        return this;
    }

    /**
     * Void JavaBean setters mirror the chainable methods field for field and differ only in not
     * returning this.
     */
    public void setAging(Integer aging) {
        this.aging = aging;
    }

    public void setCategoriePatente(List<String> categoriePatente) {
        this.categoriePatente = categoriePatente;
    }

    public void setCompJPG(Integer compJPG) {
        this.compJPG = compJPG;
    }

    public void setListaCategorieVeicoloRicercaTarga(List<PlateSearchVehicleCategoryForExport> listaCategorieVeicoloRicercaTarga) {
        this.listaCategorieVeicoloRicercaTarga = listaCategorieVeicoloRicercaTarga;
    }

    public void setListaStatiScadenzeApp(List<StatoScadenzaAppForExport> listaStatiScadenzeApp) {
        this.listaStatiScadenzeApp = listaStatiScadenzeApp;
    }

    public void setListaTipiDataFineScadenzaApp(List<TipoDataFineScadenzaForExport> listaTipiDataFineScadenzaApp) {
        this.listaTipiDataFineScadenzaApp = listaTipiDataFineScadenzaApp;
    }

    public void setListaTipiRispostePrivacy(List<TipoRispostaPrivacyForExport> listaTipiRispostePrivacy) {
        this.listaTipiRispostePrivacy = listaTipiRispostePrivacy;
    }

    public void setListaTipiScadenze(List<TipoScadenzaAppForExport> listaTipiScadenze) {
        this.listaTipiScadenze = listaTipiScadenze;
    }

    public void setListaTipiVeicolo(List<TipoVeicoloForExport> listaTipiVeicolo) {
        this.listaTipiVeicolo = listaTipiVeicolo;
    }

    public void setMillis(Long millis) {
        this.millis = millis;
    }

    public void setTimeElapsed(Long timeElapsed) {
        this.timeElapsed = timeElapsed;
    }

    public void setTipiPrivacy(List<TipoPrivacyForExport> tipiPrivacy) {
        this.tipiPrivacy = tipiPrivacy;
    }

    public void setTs(Long ts) {
        this.ts = ts;
    }

    public void setWImgSnt(Integer wImgSnt) {
        this.wImgSnt = wImgSnt;
    }

    /**
     * Returns this like the other chainable setters, so it can sit anywhere in a chain.
     */
    public ConfigApp timeElapsed(Long timeElapsed) {
        this.timeElapsed = timeElapsed;
        return this;
    }

    public ConfigApp tipiPrivacy(List<TipoPrivacyForExport> tipiPrivacy) {
        this.tipiPrivacy = tipiPrivacy;
        return this;
    }

    /**
     * Two instances are equal only when all fifteen fields match, checked in
     * declaration-independent but fixed order.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // getClass rather than instanceof, so an instance of any subclass is never equal to a
        // plain ConfigApp, even with identical field values.
        if (o == null || ConfigApp.class != o.getClass()) {
            return false;
        }
        ConfigApp configApp = (ConfigApp) o;
        // Objects.equals treats two nulls as equal and null against any value as unequal, and
        // List.equals needs the same elements in the same order, so a null list and an empty list
        // are different, as are [a, b] and [b, a]; the && chain stops at the first mismatch.
        return Objects.equals(this.abilitazioniPatenteA, configApp.abilitazioniPatenteA) &&
                Objects.equals(this.aging, configApp.aging) &&
                Objects.equals(this.categoriePatente, configApp.categoriePatente) &&
                Objects.equals(this.compJPG, configApp.compJPG) &&
                Objects.equals(this.listaCategorieVeicoloRicercaTarga, configApp.listaCategorieVeicoloRicercaTarga) &&
                Objects.equals(this.listaStatiScadenzeApp, configApp.listaStatiScadenzeApp) &&
                Objects.equals(this.listaTipiDataFineScadenzaApp, configApp.listaTipiDataFineScadenzaApp) &&
                Objects.equals(this.listaTipiRispostePrivacy, configApp.listaTipiRispostePrivacy) &&
                Objects.equals(this.listaTipiScadenze, configApp.listaTipiScadenze) &&
                Objects.equals(this.listaTipiVeicolo, configApp.listaTipiVeicolo) &&
                Objects.equals(this.millis, configApp.millis) &&
                Objects.equals(this.timeElapsed, configApp.timeElapsed) &&
                Objects.equals(this.tipiPrivacy, configApp.tipiPrivacy) &&
                Objects.equals(this.ts, configApp.ts) &&
                Objects.equals(this.wImgSnt, configApp.wImgSnt);
    }

    public ConfigApp ts(Long ts) {
        this.ts = ts;
        return this;
    }

    public ConfigApp wImgSnt(Integer wImgSnt) {
        this.wImgSnt = wImgSnt;
        return this;
    }

    /**
     * Produces one "    key: value" line per field, in the same order as equals, wrapped in "class
     * ConfigApp {" and "}"; each value goes through toIndentedString, so a fresh instance prints
     * "null" for all fifteen fields.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ConfigApp {\n");
        sb.append("    abilitazioniPatenteA: ").append(toIndentedString(abilitazioniPatenteA)).append("\n");
        sb.append("    aging: ").append(toIndentedString(aging)).append("\n");
        sb.append("    categoriePatente: ").append(toIndentedString(categoriePatente)).append("\n");
        sb.append("    compJPG: ").append(toIndentedString(compJPG)).append("\n");
        sb.append("    listaCategorieVeicoloRicercaTarga: ").append(toIndentedString(listaCategorieVeicoloRicercaTarga)).append("\n");
        sb.append("    listaStatiScadenzeApp: ").append(toIndentedString(listaStatiScadenzeApp)).append("\n");
        sb.append("    listaTipiDataFineScadenzaApp: ").append(toIndentedString(listaTipiDataFineScadenzaApp)).append("\n");
        sb.append("    listaTipiRispostePrivacy: ").append(toIndentedString(listaTipiRispostePrivacy)).append("\n");
        sb.append("    listaTipiScadenze: ").append(toIndentedString(listaTipiScadenze)).append("\n");
        sb.append("    listaTipiVeicolo: ").append(toIndentedString(listaTipiVeicolo)).append("\n");
        sb.append("    millis: ").append(toIndentedString(millis)).append("\n");
        sb.append("    timeElapsed: ").append(toIndentedString(timeElapsed)).append("\n");
        sb.append("    tipiPrivacy: ").append(toIndentedString(tipiPrivacy)).append("\n");
        sb.append("    ts: ").append(toIndentedString(ts)).append("\n");
        sb.append("    wImgSnt: ").append(toIndentedString(wImgSnt)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
