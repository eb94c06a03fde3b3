/*
 * Pairs a vehicle type's numeric id with its description as Gson binds them. There are no
 * accessors, only the public fields.
 */
package io.swagger.client.model;

import app.common.util.text.ParamUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

/**
 * A vehicle type.
 */
public class TipoVeicoloForExport implements Serializable {

  public static final long serialVersionUID = 1L;

  @SerializedName("descrizione")
  public String descrizione = null;

  @SerializedName("id")
  public Integer id = null;

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || TipoVeicoloForExport.class != o.getClass()) {
      return false;
    }
    TipoVeicoloForExport other = (TipoVeicoloForExport) o;
    // Both id and descrizione decide equality. A null in either matches only a null in the other
    // object.
    return Objects.equals(this.descrizione, other.descrizione)
        && Objects.equals(this.id, other.id);
  }

  @Override
  public int hashCode() {
    // Uses the same two fields as equals, which keeps hashCode in step with it.
    return Objects.hash(descrizione, id);
  }

  @Override
  public String toString() {
    StringBuilder builder = ParamUtils.startBuilder("class TipoVeicoloForExport {\n", "    descrizione: ");
    ParamUtils.appendField(builder, toIndentedString(descrizione), "\n", "    id: ");
    return ParamUtils.finishBuilder(builder, toIndentedString(id), "\n", "}");
  }

  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
