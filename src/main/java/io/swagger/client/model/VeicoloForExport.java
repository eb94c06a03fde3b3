/*
 * Holds one vehicle record as a plain data object whose fields Gson maps to and from the JSON keys
 * named in each SerializedName annotation. Every field starts as null, so a key missing from the
 * JSON stays null after reading, and each boxed type can show absence apart from a real value.
 * Each field can be read or written directly, through a get/set pair, or through a same-named
 * method that assigns and returns this for chaining. equals, hashCode and toString each walk the
 * same nineteen fields, so a field added to the class must be added to all three to keep them
 * consistent.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

import org.joda.time.DateTime;

/**
 * VeicoloForExport
 */

public class VeicoloForExport  implements Serializable {

	/**
	 * Java serialization compares this value when reading; keeping it at 1 lets streams be read
	 * back after compatible field changes, while changing it makes previously written instances
	 * fail with InvalidClassException.
	 */
	public static final long serialVersionUID = 1L;

	/**
	 * The annotation value is the JSON key and here matches the field name; renaming the field
	 * alone keeps the JSON key, while changing the annotation changes the JSON format.
	 */
	@SerializedName("aging")
	public Integer aging = null;

	@SerializedName("alimentazione1")
	public String alimentazione1 = null;

	@SerializedName("alimentazione2")
	public String alimentazione2 = null;

	/**
	 * A Boolean rather than boolean, so the record has three states: true, false, or null when the
	 * key was absent or never set.
	 */
	@SerializedName("associato")
	public Boolean associato = null;

	@SerializedName("catInt")
	public String catInt = null;

	/**
	 * Nested object: equals and hashCode defer to ContatoriApp's own implementations, and toString
	 * indents its lines under this record.
	 */
	@SerializedName("contatori")
	public ContatoriApp contatori = null;

	/**
	 * Joda DateTime equality checks the chronology as well as the instant, so the same moment held
	 * in two time zones makes two records unequal.
	 */
	@SerializedName("dataPrimaImm")
	public DateTime dataPrimaImm = null;

	@SerializedName("dataUltimaRevisioneGlobale")
	public DateTime dataUltimaRevisioneGlobale = null;

	@SerializedName("marca")
	public String marca = null;

	/**
	 * millis, timeElapsed and ts are boxed Long values, so unboxing a getter result into a long
	 * throws NullPointerException while the field is still null.
	 */
	@SerializedName("millis")
	public Long millis = null;

	@SerializedName("modello")
	public String modello = null;

	@SerializedName("numOmologazione")
	public String numOmologazione = null;

	@SerializedName("siglaPneumatici")
	public String siglaPneumatici = null;

	@SerializedName("targa")
	public String targa = null;

	@SerializedName("telaio")
	public String telaio = null;

	@SerializedName("timeElapsed")
	public Long timeElapsed = null;

	@SerializedName("tipoVeicolo")
	public Integer tipoVeicolo = null;

	@SerializedName("ts")
	public Long ts = null;

	@SerializedName("veicoloKey")
	public String veicoloKey = null;

	/**
	 * Assigns and returns this so calls can be chained, e.g. new
	 * VeicoloForExport().aging(3).targa(t) sets both fields on one instance; every other
	 * same-named method follows this pattern.
	 */
	public VeicoloForExport aging(Integer aging) {
	    this.aging = aging;
	    return this;
	}

	/**
	 * Get aging
	 *
	 * @return aging
	 **/

	public Integer getAging() {
	    // Returns the stored reference as is, null when the field was never set or the key was
	    // absent from the JSON.
	    return aging;
	}

	/**
	 * Same assignment as aging(Integer) but without returning this; null is accepted and clears
	 * the value.
	 */
	public void setAging(Integer aging) {
	    this.aging = aging;
	}

	public VeicoloForExport alimentazione1(String alimentazione1) {
	    this.alimentazione1 = alimentazione1;
	    return this;
	}

	/**
	 * Get alimentazione1
	 *
	 * @return alimentazione1
	 **/

	public String getAlimentazione1() {
	    return alimentazione1;
	}

	public void setAlimentazione1(String alimentazione1) {
	    this.alimentazione1 = alimentazione1;
	}

	public VeicoloForExport alimentazione2(String alimentazione2) {
	    this.alimentazione2 = alimentazione2;
	    return this;
	}

	/**
	 * Get alimentazione2
	 *
	 * @return alimentazione2
	 **/

	public String getAlimentazione2() {
	    return alimentazione2;
	}

	public void setAlimentazione2(String alimentazione2) {
	    this.alimentazione2 = alimentazione2;
	}

	public VeicoloForExport associato(Boolean associato) {
	    this.associato = associato;
	    return this;
	}

	/**
	 * Get associato
	 *
	 * @return associato
	 **/

	public Boolean getAssociato() {
	    return associato;
	}

	public void setAssociato(Boolean associato) {
	    this.associato = associato;
	}

	public VeicoloForExport catInt(String catInt) {
	    this.catInt = catInt;
	    return this;
	}

	/**
	 * Get catInt
	 *
	 * @return catInt
	 **/

	public String getCatInt() {
	    return catInt;
	}

	public void setCatInt(String catInt) {
	    this.catInt = catInt;
	}

	public VeicoloForExport contatori(ContatoriApp contatori) {
	    this.contatori = contatori;
	    return this;
	}

	/**
	 * Get contatori
	 *
	 * @return contatori
	 **/

	public ContatoriApp getContatori() {
	    return contatori;
	}

	public void setContatori(ContatoriApp contatori) {
	    this.contatori = contatori;
	}

	public VeicoloForExport dataPrimaImm(DateTime dataPrimaImm) {
	    this.dataPrimaImm = dataPrimaImm;
	    return this;
	}

	/**
	 * Get dataPrimaImm
	 *
	 * @return dataPrimaImm
	 **/

	public DateTime getDataPrimaImm() {
	    return dataPrimaImm;
	}

	public void setDataPrimaImm(DateTime dataPrimaImm) {
	    this.dataPrimaImm = dataPrimaImm;
	}

	public VeicoloForExport dataUltimaRevisioneGlobale(DateTime dataUltimaRevisioneGlobale) {
	    this.dataUltimaRevisioneGlobale = dataUltimaRevisioneGlobale;
	    return this;
	}

	/**
	 * Get dataUltimaRevisioneGlobale
	 *
	 * @return dataUltimaRevisioneGlobale
	 **/

	public DateTime getDataUltimaRevisioneGlobale() {
	    return dataUltimaRevisioneGlobale;
	}

	public void setDataUltimaRevisioneGlobale(DateTime dataUltimaRevisioneGlobale) {
	    this.dataUltimaRevisioneGlobale = dataUltimaRevisioneGlobale;
	}

	public VeicoloForExport marca(String marca) {
	    this.marca = marca;
	    return this;
	}

	/**
	 * Get marca
	 *
	 * @return marca
	 **/

	public String getMarca() {
	    return marca;
	}

	public void setMarca(String marca) {
	    this.marca = marca;
	}

	public VeicoloForExport millis(Long millis) {
	    this.millis = millis;
	    return this;
	}

	/**
	 * Get millis
	 *
	 * @return millis
	 **/

	public Long getMillis() {
	    return millis;
	}

	public void setMillis(Long millis) {
	    this.millis = millis;
	}

	public VeicoloForExport modello(String modello) {
	    this.modello = modello;
	    return this;
	}

	/**
	 * Get modello
	 *
	 * @return modello
	 **/

	public String getModello() {
	    return modello;
	}

	public void setModello(String modello) {
	    this.modello = modello;
	}

	public VeicoloForExport numOmologazione(String numOmologazione) {
	    this.numOmologazione = numOmologazione;
	    return this;
	}

	/**
	 * Get numOmologazione
	 *
	 * @return numOmologazione
	 **/

	public String getNumOmologazione() {
	    return numOmologazione;
	}

	public void setNumOmologazione(String numOmologazione) {
	    this.numOmologazione = numOmologazione;
	}

	public VeicoloForExport siglaPneumatici(String siglaPneumatici) {
	    this.siglaPneumatici = siglaPneumatici;
	    return this;
	}

	/**
	 * Get siglaPneumatici
	 *
	 * @return siglaPneumatici
	 **/

	public String getSiglaPneumatici() {
	    return siglaPneumatici;
	}

	public void setSiglaPneumatici(String siglaPneumatici) {
	    this.siglaPneumatici = siglaPneumatici;
	}

	public VeicoloForExport targa(String targa) {
	    this.targa = targa;
	    return this;
	}

	/**
	 * Get targa
	 *
	 * @return targa
	 **/

	public String getTarga() {
	    return targa;
	}

	public void setTarga(String targa) {
	    this.targa = targa;
	}

	public VeicoloForExport telaio(String telaio) {
	    this.telaio = telaio;
	    return this;
	}

	/**
	 * Get telaio
	 *
	 * @return telaio
	 **/

	public String getTelaio() {
	    return telaio;
	}

	public void setTelaio(String telaio) {
	    this.telaio = telaio;
	}

	public VeicoloForExport timeElapsed(Long timeElapsed) {
	    this.timeElapsed = timeElapsed;
	    return this;
	}

	/**
	 * Get timeElapsed
	 *
	 * @return timeElapsed
	 **/

	public Long getTimeElapsed() {
	    return timeElapsed;
	}

	public void setTimeElapsed(Long timeElapsed) {
	    this.timeElapsed = timeElapsed;
	}

	public VeicoloForExport tipoVeicolo(Integer tipoVeicolo) {
	    this.tipoVeicolo = tipoVeicolo;
	    return this;
	}

	/**
	 * Get tipoVeicolo
	 *
	 * @return tipoVeicolo
	 **/

	public Integer getTipoVeicolo() {
	    return tipoVeicolo;
	}

	public void setTipoVeicolo(Integer tipoVeicolo) {
	    this.tipoVeicolo = tipoVeicolo;
	}

	public VeicoloForExport ts(Long ts) {
	    this.ts = ts;
	    return this;
	}

	/**
	 * Get ts
	 *
	 * @return ts
	 **/

	public Long getTs() {
	    return ts;
	}

	public void setTs(Long ts) {
	    this.ts = ts;
	}

	public VeicoloForExport veicoloKey(String veicoloKey) {
	    this.veicoloKey = veicoloKey;
	    return this;
	}

	/**
	 * Get veicoloKey
	 *
	 * @return veicoloKey
	 **/

	public String getVeicoloKey() {
	    return veicoloKey;
	}

	public void setVeicoloKey(String veicoloKey) {
	    this.veicoloKey = veicoloKey;
	}

	/**
	 * Value equality over all nineteen fields, consistent with hashCode below.
	 */
	@Override
	public boolean equals(java.lang.Object o) {
	    // Same-reference shortcut: a record always equals itself without comparing fields.
	    if (this == o) {
	        return true;
	    }
	    // getClass rather than instanceof, so an instance of any subclass never equals a
	    // VeicoloForExport even with identical fields, and null is never equal.
	    if (o == null || getClass() != o.getClass()) {
	        return false;
	    }
	    VeicoloForExport other = (VeicoloForExport) o;
	    // Objects.equals treats two nulls as equal, so two fresh instances with no fields set
	    // compare equal; the && chain stops at the first field that differs.
	    return Objects.equals(this.aging, other.aging) &&
	        Objects.equals(this.alimentazione1, other.alimentazione1) &&
	        Objects.equals(this.alimentazione2, other.alimentazione2) &&
	        Objects.equals(this.associato, other.associato) &&
	        Objects.equals(this.catInt, other.catInt) &&
	        Objects.equals(this.contatori, other.contatori) &&
	        Objects.equals(this.dataPrimaImm, other.dataPrimaImm) &&
	        Objects.equals(this.dataUltimaRevisioneGlobale, other.dataUltimaRevisioneGlobale) &&
	        Objects.equals(this.marca, other.marca) &&
	        Objects.equals(this.millis, other.millis) &&
	        Objects.equals(this.modello, other.modello) &&
	        Objects.equals(this.numOmologazione, other.numOmologazione) &&
	        Objects.equals(this.siglaPneumatici, other.siglaPneumatici) &&
	        Objects.equals(this.targa, other.targa) &&
	        Objects.equals(this.telaio, other.telaio) &&
	        Objects.equals(this.timeElapsed, other.timeElapsed) &&
	        Objects.equals(this.tipoVeicolo, other.tipoVeicolo) &&
	        Objects.equals(this.ts, other.ts) &&
	        Objects.equals(this.veicoloKey, other.veicoloKey);
	}

	@Override
	public int hashCode() {
	    // Hashes exactly the fields equals compares, so equal records give equal hash codes; null
	    // fields are allowed, and since every field is mutable, a record changed while in a
	    // HashSet or HashMap key is no longer found.
	    return Objects.hash(aging, alimentazione1, alimentazione2, associato, catInt, contatori, dataPrimaImm, dataUltimaRevisioneGlobale, marca, millis, modello, numOmologazione, siglaPneumatici, targa, telaio, timeElapsed, tipoVeicolo, ts, veicoloKey);
	}

	@Override
	public String toString() {

	    // Puts each field on its own line indented four spaces, passing each value through
	    // toIndentedString so nested multi-line values stay aligned under their label.
	    return "class VeicoloForExport {\n" +
	        "    aging: " + toIndentedString(aging) + "\n" +
	        "    alimentazione1: " + toIndentedString(alimentazione1) + "\n" +
	        "    alimentazione2: " + toIndentedString(alimentazione2) + "\n" +
	        "    associato: " + toIndentedString(associato) + "\n" +
	        "    catInt: " + toIndentedString(catInt) + "\n" +
	        "    contatori: " + toIndentedString(contatori) + "\n" +
	        "    dataPrimaImm: " + toIndentedString(dataPrimaImm) + "\n" +
	        "    dataUltimaRevisioneGlobale: " + toIndentedString(dataUltimaRevisioneGlobale) + "\n" +
	        "    marca: " + toIndentedString(marca) + "\n" +
	        "    millis: " + toIndentedString(millis) + "\n" +
	        "    modello: " + toIndentedString(modello) + "\n" +
	        "    numOmologazione: " + toIndentedString(numOmologazione) + "\n" +
	        "    siglaPneumatici: " + toIndentedString(siglaPneumatici) + "\n" +
	        "    targa: " + toIndentedString(targa) + "\n" +
	        "    telaio: " + toIndentedString(telaio) + "\n" +
	        "    timeElapsed: " + toIndentedString(timeElapsed) + "\n" +
	        "    tipoVeicolo: " + toIndentedString(tipoVeicolo) + "\n" +
	        "    ts: " + toIndentedString(ts) + "\n" +
	        "    veicoloKey: " + toIndentedString(veicoloKey) + "\n" +
	        "}";
	}

	/**
	 * Convert the given object to string with each line indented by 4 spaces (except the first line).
	 */
	private String toIndentedString(Object o) {
	    // A missing value prints as the text null instead of throwing.
	    if (o == null) {
	        return "null";
	    }
	    // Only line breaks gain the extra indent, so the first line follows the label and later
	    // lines sit four spaces deeper, e.g. nested text "a\nb" becomes "a\n    b".
	    return o.toString().replace("\n", "\n    ");
	}

}
