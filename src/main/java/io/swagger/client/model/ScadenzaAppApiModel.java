/*
 * Holds one deadline as Gson binds it to and from JSON, each field tied to its key by
 * @SerializedName and left null when the key is absent. equals, hashCode and toString all cover
 * the same four fields, so two deadlines with the same values are interchangeable in sets and
 * maps.
 */
package io.swagger.client.model;

import app.common.util.text.ParamUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

import org.joda.time.DateTime;

/**
 * One deadline: its type, status, date and, for vehicle deadlines, the vehicle key. The server
 * identifies a deadline by user, veicoloKey and tipoScadenza.
 */
public class ScadenzaAppApiModel implements Serializable {

  public static final long serialVersionUID = 1L;

  @SerializedName("dataScadenza")
  public DateTime dataScadenza = null;

  @SerializedName("statoScadenza")
  public Integer statoScadenza = null;

  @SerializedName("tipoScadenza")
  public Integer tipoScadenza = null;

  @SerializedName("veicoloKey")
  public String veicoloKey = null;

  public DateTime getDataScadenza() {
    return dataScadenza;
  }

  public void setDataScadenza(DateTime dataScadenza) {
    this.dataScadenza = dataScadenza;
  }

  public Integer getStatoScadenza() {
    return statoScadenza;
  }

  public Integer getTipoScadenza() {
    return tipoScadenza;
  }

  public void setTipoScadenza(Integer tipoScadenza) {
    this.tipoScadenza = tipoScadenza;
  }

  public String getVeicoloKey() {
    return veicoloKey;
  }

  public void setVeicoloKey(String veicoloKey) {
    this.veicoloKey = veicoloKey;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing exact classes means an instance of a subclass is never equal to this one, even
    // when every field matches.
    if (o == null || ScadenzaAppApiModel.class != o.getClass()) {
      return false;
    }
    ScadenzaAppApiModel other = (ScadenzaAppApiModel) o;
    // Objects.equals lets two null fields match. Joda DateTime equality also compares the
    // chronology, so the same instant in two time zones makes two deadlines unequal.
    return Objects.equals(this.dataScadenza, other.dataScadenza)
        && Objects.equals(this.statoScadenza, other.statoScadenza)
        && Objects.equals(this.tipoScadenza, other.tipoScadenza)
        && Objects.equals(this.veicoloKey, other.veicoloKey);
  }

  @Override
  public int hashCode() {
    // Hashes the same fields that equals compares, so equal deadlines always share a hash code.
    return Objects.hash(dataScadenza, statoScadenza, tipoScadenza, veicoloKey);
  }

  @Override
  public String toString() {
    StringBuilder builder = ParamUtils.startBuilder("class ScadenzaAppApiModel {\n", "    dataScadenza: ");
    ParamUtils.appendField(builder, toIndentedString(dataScadenza), "\n", "    statoScadenza: ");
    ParamUtils.appendField(builder, toIndentedString(statoScadenza), "\n", "    tipoScadenza: ");
    ParamUtils.appendField(builder, toIndentedString(tipoScadenza), "\n", "    veicoloKey: ");
    return ParamUtils.finishBuilder(builder, toIndentedString(veicoloKey), "\n", "}");
  }

  /**
   * Null prints as the word null. Every line break gains four spaces, so a nested value stays
   * under its label: "a\nb" becomes "a\n    b".
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
