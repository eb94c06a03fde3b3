/*
 * Holds two nullable Integer fields, id and stato, mapped to JSON keys by Gson through
 * @SerializedName, with chainable and void setters, getters, and equals, hashCode and toString
 * over both fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

/**
 * ContestoForExport
 */


public class ContestoForExport implements Serializable {
    public static final long serialVersionUID = 1L;

    @SerializedName("id")
    public Integer id = null;

    @SerializedName("stato")
    public Integer stato = null;

    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    public ContestoForExport id(Integer id) {
        this.id = id;
        return this;
    }

    /**
     * Get id
     *
     * @return id
     **/
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Get stato
     *
     * @return stato
     **/
    public Integer getStato() {
        return stato;
    }

    /**
     * Computed as 31 * (31 + id) + stato with null as 0, so id 2 and stato 3 give 31 * 33 + 3 =
     * 1026, and an instance with both fields null gives 961.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, stato);
    }

    public void setStato(Integer stato) {
        this.stato = stato;
    }

    /**
     * Requires the exact same class, and both fields must match under Objects.equals, where null
     * equals only null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || ContestoForExport.class != o.getClass()) {
            return false;
        }
        ContestoForExport contestoForExport = (ContestoForExport) o;
        return Objects.equals(this.id, contestoForExport.id) &&
                Objects.equals(this.stato, contestoForExport.stato);
    }

    public ContestoForExport stato(Integer stato) {
        this.stato = stato;
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ContestoForExport {\n");
        sb.append("    id: ").append(toIndentedString(id)).append("\n");
        sb.append("    stato: ").append(toIndentedString(stato)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
