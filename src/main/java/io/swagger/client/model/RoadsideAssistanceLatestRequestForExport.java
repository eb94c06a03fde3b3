/*
 * Gson model with one string, status, from the JSON key status. equals, hashCode and toString all
 * follow that field alone.
 */
package io.swagger.client.model;

import app.common.util.text.ParamUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

/**
 * The last roadside assistance request of a vehicle and its status text.
 */
public class RoadsideAssistanceLatestRequestForExport implements Serializable {

  public static final long serialVersionUID = 1L;

  @SerializedName("status")
  public String status = null;

  public String getStatus() {
    return status;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Exact class check, so subclass instances never compare equal.
    if (o == null || RoadsideAssistanceLatestRequestForExport.class != o.getClass()) {
      return false;
    }
    RoadsideAssistanceLatestRequestForExport other = (RoadsideAssistanceLatestRequestForExport) o;
    return Objects.equals(this.status, other.status);
  }

  @Override
  public int hashCode() {
    // Objects.hash of the single value, which matches equals.
    return Objects.hash(status);
  }

  @Override
  public String toString() {
    StringBuilder builder = ParamUtils.startBuilder("class RoadsideAssistanceLatestRequestForExport {\n", "    status: ");
    return ParamUtils.finishBuilder(builder, toIndentedString(status), "\n", "}");
  }

  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // A status of "A\nB" becomes "A\n    B", so the second line stays indented.
    return o.toString().replace("\n", "\n    ");
  }
}
