/*
 * Holds the result of a reservation update as six nullable fields, each mapped by Gson to and from
 * the JSON key in its @SerializedName. Values go in through fluent methods, which return this so
 * calls can chain, or through void setters. They come out through getters or through the public
 * fields directly. equals and hashCode read the same six fields, so instances that match field by
 * field also hash alike. toString renders those fields as an indented block with the help of
 * toIndentedString.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

/**
 * UpdateReservationReturnValueObject
 */

public class UpdateReservationReturnValueObject implements Serializable {
    /**
     * Fixed tag for Java serialization; if this value changes, streams written with the old value
     * fail to read back into this class.
     */
    public static final long serialVersionUID = 1L;

    /**
     * Every field starts null and no code here fills it in, so getAging().intValue() on a fresh
     * instance throws NullPointerException; check for null before unboxing.
     */
    @SerializedName("aging")
    public Integer aging = null;

    @SerializedName("anagraficaAppUtenteApiModel")
    public AnagraficaAppUtenteApiModel anagraficaAppUtenteApiModel = null;

    @SerializedName("millis")
    public Long millis = null;

    @SerializedName("prenotazioneForExportUpdated")
    public PrenotazioneForExport prenotazioneForExportUpdated = null;

    @SerializedName("timeElapsed")
    public Long timeElapsed = null;

    @SerializedName("ts")
    public Long ts = null;

    /**
     * Same assignment as setAging but returns this, so a call such as new
     * UpdateReservationReturnValueObject().aging(3).ts(10L) builds and fills an instance in one
     * expression.
     */
    public UpdateReservationReturnValueObject aging(Integer aging) {
        this.aging = aging;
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

    public void setAging(Integer aging) {
        this.aging = aging;
    }

    /**
     * Keeps the passed reference itself, so later changes made through the caller's object show up
     * here and shift equals and hashCode.
     */
    public UpdateReservationReturnValueObject anagraficaAppUtenteApiModel(AnagraficaAppUtenteApiModel anagraficaAppUtenteApiModel) {
        this.anagraficaAppUtenteApiModel = anagraficaAppUtenteApiModel;
        return this;
    }

    /**
     * Get anagraficaAppUtenteApiModel
     *
     * @return anagraficaAppUtenteApiModel
     **/
    public AnagraficaAppUtenteApiModel getAnagraficaAppUtenteApiModel() {
        return anagraficaAppUtenteApiModel;
    }

    public void setAnagraficaAppUtenteApiModel(AnagraficaAppUtenteApiModel anagraficaAppUtenteApiModel) {
        this.anagraficaAppUtenteApiModel = anagraficaAppUtenteApiModel;
    }

    public UpdateReservationReturnValueObject millis(Long millis) {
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

    public UpdateReservationReturnValueObject prenotazioneForExportUpdated(PrenotazioneForExport prenotazioneForExportUpdated) {
        this.prenotazioneForExportUpdated = prenotazioneForExportUpdated;
        return this;
    }

    /**
     * Get prenotazioneForExportUpdated
     *
     * @return prenotazioneForExportUpdated
     **/
    public PrenotazioneForExport getPrenotazioneForExportUpdated() {
        return prenotazioneForExportUpdated;
    }

    public void setPrenotazioneForExportUpdated(PrenotazioneForExport prenotazioneForExportUpdated) {
        this.prenotazioneForExportUpdated = prenotazioneForExportUpdated;
    }

    public UpdateReservationReturnValueObject timeElapsed(Long timeElapsed) {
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

    public UpdateReservationReturnValueObject ts(Long ts) {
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


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // Compares exact classes instead of using instanceof, so a subclass instance never equals
        // a base one and the relation stays symmetric.
        if (o == null || UpdateReservationReturnValueObject.class != o.getClass()) {
            return false;
        }
        UpdateReservationReturnValueObject updateReservationReturnValueObject = (UpdateReservationReturnValueObject) o;
        // Objects.equals counts two nulls as equal, so two untouched instances compare equal; the
        // chain stops at the first field that differs.
        return Objects.equals(this.aging, updateReservationReturnValueObject.aging) &&
                Objects.equals(this.anagraficaAppUtenteApiModel, updateReservationReturnValueObject.anagraficaAppUtenteApiModel) &&
                Objects.equals(this.millis, updateReservationReturnValueObject.millis) &&
                Objects.equals(this.prenotazioneForExportUpdated, updateReservationReturnValueObject.prenotazioneForExportUpdated) &&
                Objects.equals(this.timeElapsed, updateReservationReturnValueObject.timeElapsed) &&
                Objects.equals(this.ts, updateReservationReturnValueObject.ts);
    }

    @Override
    public int hashCode() {
        // Must list the same fields that equals compares. For a fresh instance, Objects.hash
        // starts at 1 and multiplies by 31 once per null slot, giving 31^6 = 887503681.
        return Objects.hash(aging, anagraficaAppUtenteApiModel, millis, prenotazioneForExportUpdated, timeElapsed, ts);
    }


    @Override
    public String toString() {
        // Emits one line per field in declaration order, each value passed through
        // toIndentedString so nested models line up under their label.
        StringBuilder builder = new StringBuilder();
        builder.append("class UpdateReservationReturnValueObject {\n");
        builder.append("    aging: ").append(toIndentedString(aging)).append("\n");
        builder.append("    anagraficaAppUtenteApiModel: ").append(toIndentedString(anagraficaAppUtenteApiModel)).append("\n");
        builder.append("    millis: ").append(toIndentedString(millis)).append("\n");
        builder.append("    prenotazioneForExportUpdated: ").append(toIndentedString(prenotazioneForExportUpdated)).append("\n");
        builder.append("    timeElapsed: ").append(toIndentedString(timeElapsed)).append("\n");
        builder.append("    ts: ").append(toIndentedString(ts)).append("\n");
        builder.append("}");
        return builder.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // A null field prints as the text null instead of causing a NullPointerException from
        // o.toString().
        if (o == null) {
            return "null";
        }
        // Only line breaks get the four extra spaces, so the first line stays beside its label;
        // "class X {\n    a: 1\n}" becomes "class X {\n        a: 1\n    }".
        return o.toString().replace("\n", "\n    ");
    }
}
