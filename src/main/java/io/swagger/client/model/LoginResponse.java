/*
 * Gson model that pairs a session token string with the user's AnagraficaAppUtenteApiModel, read
 * from the keys token and anagrafica.
 */
package io.swagger.client.model;

import app.common.util.text.ParamUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

/**
 * Answer to login, registration and password change: the session token and the user.
 */
public class LoginResponse implements Serializable {

  public static final long serialVersionUID = 1L;

  @SerializedName("anagrafica")
  public AnagraficaAppUtenteApiModel anagrafica = null;

  @SerializedName("token")
  public String token = null;

  public AnagraficaAppUtenteApiModel getAnagrafica() {
    return anagrafica;
  }

  public String getToken() {
    return token;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The exact class check rejects subclasses and null.
    if (o == null || LoginResponse.class != o.getClass()) {
      return false;
    }
    LoginResponse other = (LoginResponse) o;
    // Equal only when both the user and the token match, so a new token alone makes two answers
    // differ.
    return Objects.equals(this.anagrafica, other.anagrafica)
        && Objects.equals(this.token, other.token);
  }

  @Override
  public int hashCode() {
    return Objects.hash(anagrafica, token);
  }

  @Override
  public String toString() {
    StringBuilder builder = ParamUtils.startBuilder("class LoginResponse {\n", "    anagrafica: ");
    ParamUtils.appendField(builder, toIndentedString(anagrafica), "\n", "    token: ");
    // toString writes the token in full, beside the user block indented four spaces.
    return ParamUtils.finishBuilder(builder, toIndentedString(token), "\n", "}");
  }

  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
