/*
 * Gson model for one intervention: a Long id and a description string, read from the keys id and
 * descrizione.
 */
package io.swagger.client.model;

import app.common.util.text.ParamUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

/**
 * One intervention: id and description.
 */
public class InterventoForExport implements Serializable {

  public static final long serialVersionUID = 1L;

  @SerializedName("descrizione")
  public String descrizione = null;

  /**
   * A boxed Long, so a missing id stays null instead of 0.
   */
  @SerializedName("id")
  public Long id = null;

  public String getDescrizione() {
    return descrizione;
  }

  public Long getId() {
    return id;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || InterventoForExport.class != o.getClass()) {
      return false;
    }
    InterventoForExport other = (InterventoForExport) o;
    // Both fields must match, so two interventions with the same id but different text are not
    // equal.
    return Objects.equals(this.descrizione, other.descrizione)
        && Objects.equals(this.id, other.id);
  }

  @Override
  public int hashCode() {
    return Objects.hash(descrizione, id);
  }

  @Override
  public String toString() {
    StringBuilder builder = ParamUtils.startBuilder("class InterventoForExport {\n", "    descrizione: ");
    ParamUtils.appendField(builder, toIndentedString(descrizione), "\n", "    id: ");
    // toIndentedString turns the id into its decimal text, for example 42 into "42".
    return ParamUtils.finishBuilder(builder, toIndentedString(id), "\n", "}");
  }

  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // A null field becomes the text null instead of throwing.
    return o.toString().replace("\n", "\n    ");
  }
}
