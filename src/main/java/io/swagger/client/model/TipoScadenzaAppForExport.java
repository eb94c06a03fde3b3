/*
 * Describes one deadline type from JSON: its id, its text and idDataFineScadenza, the code for how
 * its end date is picked. Getters expose all three, and equality, hashing and printing cover the
 * same three fields.
 */
package io.swagger.client.model;

import app.common.util.text.ParamUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

/**
 * A deadline type; idDataFineScadenza tells how its date is picked: 1 day, 2 month, 3 year.
 */
public class TipoScadenzaAppForExport implements Serializable {

  public static final long serialVersionUID = 1L;

  @SerializedName("descrizione")
  public String descrizione = null;

  @SerializedName("id")
  public Integer id = null;

  /**
   * Nothing here checks the range, so any number or null passes through getIdDataFineScadenza
   * unchanged.
   */
  @SerializedName("idDataFineScadenza")
  public Integer idDataFineScadenza = null;

  public String getDescrizione() {
    return descrizione;
  }

  public Integer getId() {
    return id;
  }

  public Integer getIdDataFineScadenza() {
    return idDataFineScadenza;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || TipoScadenzaAppForExport.class != o.getClass()) {
      return false;
    }
    TipoScadenzaAppForExport other = (TipoScadenzaAppForExport) o;
    // All three must match, so two types with the same id but a different date mode are not equal.
    return Objects.equals(this.descrizione, other.descrizione)
        && Objects.equals(this.id, other.id)
        && Objects.equals(this.idDataFineScadenza, other.idDataFineScadenza);
  }

  @Override
  public int hashCode() {
    return Objects.hash(descrizione, id, idDataFineScadenza);
  }

  @Override
  public String toString() {
    StringBuilder builder = ParamUtils.startBuilder("class TipoScadenzaAppForExport {\n", "    descrizione: ");
    ParamUtils.appendField(builder, toIndentedString(descrizione), "\n", "    id: ");
    ParamUtils.appendField(builder, toIndentedString(id), "\n", "    idDataFineScadenza: ");
    return ParamUtils.finishBuilder(builder, toIndentedString(idDataFineScadenza), "\n", "}");
  }

  /**
   * Adds a four-space indent after each line break in a value. Null becomes the text null.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
