/*
 * Wraps a list of vehicle export models together with four numeric fields, each bound by Gson to
 * the JSON key in its @SerializedName. The list can be replaced whole through veicoli or
 * setVeicoli, or grown one item at a time through addVeicoliItem, which creates it on the first
 * add. equals and hashCode compare and hash the list together with the four numbers. toString
 * prints the list through its own toString, indented to sit under its label.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * VeicoliForExport
 */

public class VeicoliForExport implements Serializable {
    /**
     * Serialization version tag; a stream written with a different value fails to read back into
     * this class.
     */
    public static final long serialVersionUID = 1L;

    @SerializedName("aging")
    public Integer aging = null;

    @SerializedName("millis")
    public Long millis = null;

    @SerializedName("timeElapsed")
    public Long timeElapsed = null;

    @SerializedName("ts")
    public Long ts = null;

    /**
     * Stays null until a list is set or an item is added; a null list and an empty list are not
     * equal under equals.
     */
    @SerializedName("veicoli")
    public List<VeicoloForExport> veicoli = null;

    /**
     * Creates an ArrayList on the first call, then appends; duplicates and null items are kept as
     * given, e.g. two adds of the same item give a list of size 2.
     */
    public VeicoliForExport addVeicoliItem(VeicoloForExport veicoliItem) {
        if (this.veicoli == null) {
            this.veicoli = new ArrayList<VeicoloForExport>();
        }
        this.veicoli.add(veicoliItem);
        return this;
    }

    public VeicoliForExport aging(Integer aging) {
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

    public VeicoliForExport millis(Long millis) {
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

    public VeicoliForExport timeElapsed(Long timeElapsed) {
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

    public VeicoliForExport ts(Long ts) {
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

    /**
     * Stores the caller's list itself, so a later addVeicoliItem appends to that same list and the
     * caller sees the new item.
     */
    public VeicoliForExport veicoli(List<VeicoloForExport> veicoli) {
        this.veicoli = veicoli;
        return this;
    }

    /**
     * Get veicoli
     *
     * @return veicoli
     **/
    public List<VeicoloForExport> getVeicoli() {
        return veicoli;
    }

    public void setVeicoli(List<VeicoloForExport> veicoli) {
        this.veicoli = veicoli;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || VeicoliForExport.class != o.getClass()) {
            return false;
        }
        VeicoliForExport veicoliForExport = (VeicoliForExport) o;
        // List equality is order-sensitive, so the same vehicles in a different order make two
        // instances unequal.
        return Objects.equals(this.aging, veicoliForExport.aging) &&
                Objects.equals(this.millis, veicoliForExport.millis) &&
                Objects.equals(this.timeElapsed, veicoliForExport.timeElapsed) &&
                Objects.equals(this.ts, veicoliForExport.ts) &&
                Objects.equals(this.veicoli, veicoliForExport.veicoli);
    }

    @Override
    public int hashCode() {
        // For a fresh instance with all five fields null, Objects.hash gives 31^5 = 28629151; one
        // non-null field changes that value.
        return Objects.hash(aging, millis, timeElapsed, ts, veicoli);
    }


    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("class VeicoliForExport {\n");
        builder.append("    aging: ").append(toIndentedString(aging)).append("\n");
        builder.append("    millis: ").append(toIndentedString(millis)).append("\n");
        builder.append("    timeElapsed: ").append(toIndentedString(timeElapsed)).append("\n");
        builder.append("    ts: ").append(toIndentedString(ts)).append("\n");
        // The list prints in bracket form with its items separated by commas, and each item's line
        // breaks gain four spaces of indent.
        builder.append("    veicoli: ").append(toIndentedString(veicoli)).append("\n");
        builder.append("}");
        return builder.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // A null list or number prints as the text null rather than throwing.
        if (o == null) {
            return "null";
        }
        // Leaves the first line alone and pushes every later line four spaces right, so nested
        // output lines up under its label.
        return o.toString().replace("\n", "\n    ");
    }
}
