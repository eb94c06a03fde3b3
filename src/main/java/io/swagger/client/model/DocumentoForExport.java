/*
 * Gson model for one document row with four strings, link, officina, primaRiga and secondaRiga.
 * Each comes from the JSON key of the same name and is null when absent. equals, hashCode and
 * toString treat all four alike, and toString emits them in declaration order, each on its own
 * labelled line.
 */
package io.swagger.client.model;

import app.common.util.text.ParamUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

/**
 * One document: two lines of text, the workshop and the download link.
 */
public class DocumentoForExport implements Serializable {

  public static final long serialVersionUID = 1L;

  /**
   * Kept as the raw string from the answer; nothing here checks that it is a valid URL.
   */
  @SerializedName("link")
  public String link = null;

  @SerializedName("officina")
  public String officina = null;

  @SerializedName("primaRiga")
  public String primaRiga = null;

  @SerializedName("secondaRiga")
  public String secondaRiga = null;

  public String getLink() {
    return link;
  }

  public String getOfficina() {
    return officina;
  }

  public String getPrimaRiga() {
    return primaRiga;
  }

  public String getSecondaRiga() {
    return secondaRiga;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Two documents are equal only when all four strings match, with null counting as equal to
    // null.
    if (o == null || DocumentoForExport.class != o.getClass()) {
      return false;
    }
    DocumentoForExport other = (DocumentoForExport) o;
    return Objects.equals(this.link, other.link)
        && Objects.equals(this.officina, other.officina)
        && Objects.equals(this.primaRiga, other.primaRiga)
        && Objects.equals(this.secondaRiga, other.secondaRiga);
  }

  @Override
  public int hashCode() {
    return Objects.hash(link, officina, primaRiga, secondaRiga);
  }

  @Override
  public String toString() {
    StringBuilder builder = ParamUtils.startBuilder("class DocumentoForExport {\n", "    link: ");
    ParamUtils.appendField(builder, toIndentedString(link), "\n", "    officina: ");
    ParamUtils.appendField(builder, toIndentedString(officina), "\n", "    primaRiga: ");
    ParamUtils.appendField(builder, toIndentedString(primaRiga), "\n", "    secondaRiga: ");
    // The last field goes to finishBuilder together with the closing brace; the others go to
    // appendField.
    return ParamUtils.finishBuilder(builder, toIndentedString(secondaRiga), "\n", "}");
  }

  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
