/*
 * Gson-mapped model with one string, nomeprovregione, read from the JSON key of the same name.
 * Equality, hash and text form all depend on that one field.
 */
package io.swagger.client.model;

import app.common.util.text.ParamUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

/**
 * One comune, as "Comune (PR) - Regione".
 */
public class ComuneForExport implements Serializable {

  public static final long serialVersionUID = 1L;

  @SerializedName("nomeprovregione")
  public String nomeprovregione = null;

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing exact classes means a subclass instance is never equal, even with the same text.
    if (o == null || ComuneForExport.class != o.getClass()) {
      return false;
    }
    ComuneForExport other = (ComuneForExport) o;
    return Objects.equals(this.nomeprovregione, other.nomeprovregione);
  }

  @Override
  public int hashCode() {
    return Objects.hash(nomeprovregione);
  }

  @Override
  public String toString() {
    StringBuilder builder = ParamUtils.startBuilder("class ComuneForExport {\n", "    nomeprovregione: ");
    return ParamUtils.finishBuilder(builder, toIndentedString(nomeprovregione), "\n", "}");
  }

  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Indents continuation lines by four spaces, so "a\nb" prints as "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }
}
