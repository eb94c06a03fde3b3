/*
 * Gson model holding one list of InterventoForExport under the key interventi. Equality, hash and
 * text form all follow that list.
 */
package io.swagger.client.model;

import app.common.util.text.ParamUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * The interventions a workshop offers for a context.
 */
public class ListaInterventiForExport implements Serializable {

  public static final long serialVersionUID = 1L;

  @SerializedName("interventi")
  public List<InterventoForExport> interventi = null;

  public List<InterventoForExport> getInterventi() {
    return interventi;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || ListaInterventiForExport.class != o.getClass()) {
      return false;
    }
    ListaInterventiForExport other = (ListaInterventiForExport) o;
    return Objects.equals(this.interventi, other.interventi);
  }

  @Override
  public int hashCode() {
    // Objects.hash wraps the single list, so the hash is derived from the list's own hashCode.
    return Objects.hash(interventi);
  }

  @Override
  public String toString() {
    StringBuilder builder = ParamUtils.startBuilder("class ListaInterventiForExport {\n", "    interventi: ");
    return ParamUtils.finishBuilder(builder, toIndentedString(interventi), "\n", "}");
  }

  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Each element's multi-line text is indented four more spaces inside the list.
    return o.toString().replace("\n", "\n    ");
  }
}
