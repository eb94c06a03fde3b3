/*
 * Carries one company record of eleven nullable fields: a list of ContestoForExport, three
 * Doubles, two Longs and five Strings, each mapped to a JSON key by Gson's @SerializedName. Every
 * field starts null and can be read or written through a getter, a void setter, or a same-named
 * method that returns this so calls can be chained. None of these accessors validates, converts or
 * derives anything. addContestiItem builds the list on demand. equals, hashCode and toString cover
 * the same eleven fields, so equal instances hash alike, and toString indents nested values.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CompanyGaApiModel implements Serializable {
  /**
   * Kept constant at 1 so serialized instances stay readable after recompiling; serializing also
   * writes the contesti list and its elements.
   */
  public static final long serialVersionUID = 1L;

  @SerializedName("contesti")
  public List<ContestoForExport> contesti = null;

  /**
   * The number fields are boxed so that a key missing from the JSON leaves them null rather than
   * 0.0. Objects.equals compares them with Double.equals, which treats NaN as equal to NaN and 0.0
   * as different from -0.0.
   */
  @SerializedName("distance")
  public Double distance = null;

  @SerializedName("email")
  public String email = null;

  @SerializedName("id")
  public Long id = null;

  /**
   * Stored as a plain Long rather than a reference to another CompanyGaApiModel, so no method here
   * looks up or links a parent record.
   */
  @SerializedName("idParentCompany")
  public Long idParentCompany = null;

  @SerializedName("latSede")
  public Double latSede = null;

  @SerializedName("lonSede")
  public Double lonSede = null;

  @SerializedName("ragSoc")
  public String ragSoc = null;

  @SerializedName("subtit")
  public String subtit = null;

  @SerializedName("tel")
  public String tel = null;

  @SerializedName("urlLogo")
  public String urlLogo = null;

  /**
   * Creates an ArrayList when contesti is null, then appends and returns this, so repeated calls
   * chain. Any list installed earlier through setContesti or contesti is changed in place, and a
   * null item is appended as is.
   */
  public CompanyGaApiModel addContestiItem(ContestoForExport contestiItem) {
    if (this.contesti == null) {
      this.contesti = new ArrayList<>();
    }
    this.contesti.add(contestiItem);
    return this;
  }

  /**
   * Get contesti
   * @return contesti
   */
  public List<ContestoForExport> getContesti() {
    // Hands back the stored list itself, so changing it also changes what equals, hashCode and
    // toString see.
    return contesti;
  }

  /**
   * distance
   *
   * @return distance
   */
  public Double getDistance() {
    return distance;
  }

  /**
   * email
   *
   * @return email
   */
  public String getEmail() {
    return email;
  }

  /**
   * id
   *
   * @return id
   */
  public Long getId() {
    return id;
  }

  /**
   * idParentCompany
   *
   * @return idParentCompany
   */
  public Long getIdParentCompany() {
    return idParentCompany;
  }

  /**
   * latSede
   *
   * @return latSede
   */
  public Double getLatSede() {
    return latSede;
  }

  /**
   * lonSede
   *
   * @return lonSede
   */
  public Double getLonSede() {
    return lonSede;
  }

  /**
   * ragSoc
   *
   * @return ragSoc
   */
  public String getRagSoc() {
    return ragSoc;
  }

  /**
   * subtit
   *
   * @return subtit
   */
  public String getSubtit() {
    return subtit;
  }

  /**
   * tel
   *
   * @return tel
   */
  public String getTel() {
    return tel;
  }

  /**
   * urlLogo
   *
   * @return urlLogo
   */
  public String getUrlLogo() {
    return urlLogo;
  }

  public void setContesti(List<ContestoForExport> contesti) {
    this.contesti = contesti;
  }

  public void setDistance(Double distance) {
    this.distance = distance;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public void setIdParentCompany(Long idParentCompany) {
    this.idParentCompany = idParentCompany;
  }

  public void setLatSede(Double latSede) {
    this.latSede = latSede;
  }

  public void setLonSede(Double lonSede) {
    this.lonSede = lonSede;
  }

  public void setRagSoc(String ragSoc) {
    this.ragSoc = ragSoc;
  }

  public void setSubtit(String subtit) {
    this.subtit = subtit;
  }

  public void setTel(String tel) {
    this.tel = tel;
  }

  public void setUrlLogo(String urlLogo) {
    this.urlLogo = urlLogo;
  }

  public CompanyGaApiModel contesti(List<ContestoForExport> contesti) {
    this.contesti = contesti;
    return this;
  }

  /**
   * distance
   *
   * @param distance distance
   * @return the instance of CompanyGaApiModel
   */
  public CompanyGaApiModel distance(Double distance) {
    this.distance = distance;
    return this;
  }

  /**
   * email
   *
   * @param email email
   * @return the instance of CompanyGaApiModel
   */
  public CompanyGaApiModel email(String email) {
    this.email = email;
    return this;
  }

  /**
   * id
   *
   * @param id id
   * @return the instance of CompanyGaApiModel
   */
  public CompanyGaApiModel id(Long id) {
    this.id = id;
    return this;
  }

  /**
   * idParentCompany
   *
   * @param idParentCompany idParentCompany
   * @return the instance of CompanyGaApiModel
   */
  public CompanyGaApiModel idParentCompany(Long idParentCompany) {
    this.idParentCompany = idParentCompany;
    return this;
  }

  /**
   * latSede
   *
   * @param latSede latSede
   * @return the instance of CompanyGaApiModel
   */
  public CompanyGaApiModel latSede(Double latSede) {
    this.latSede = latSede;
    return this;
  }

  public CompanyGaApiModel lonSede(Double lonSede) {
    this.lonSede = lonSede;
    return this;
  }

  /**
   * ragSoc
   *
   * @param ragSoc ragSoc
   * @return the instance of CompanyGaApiModel
   */
  public CompanyGaApiModel ragSoc(String ragSoc) {
    this.ragSoc = ragSoc;
    return this;
  }

  /**
   * subtit
   *
   * @param subtit subtit
   * @return the instance of CompanyGaApiModel
   */
  public CompanyGaApiModel subtit(String subtit) {
    this.subtit = subtit;
    return this;
  }

  public CompanyGaApiModel tel(String tel) {
    this.tel = tel;
    return this;
  }

  /**
   * urlLogo
   *
   * @param urlLogo urlLogo
   * @return the instance of CompanyGaApiModel
   */
  public CompanyGaApiModel urlLogo(String urlLogo) {
    this.urlLogo = urlLogo;
    return this;
  }

  @Override
  public int hashCode() {
    // Hashes the same eleven fields in the same order as equals checks them. Null fields add 0,
    // and the list's hash depends on element order, so two instances equal under equals always
    // produce the same value.
    return Objects.hash(contesti, distance, email, id, idParentCompany, latSede, lonSede, ragSoc, subtit, tel, urlLogo);
  }

  /**
   * Re-indents multi-line output from nested values, such as each element of contesti, by four
   * spaces after every newline so it nests under its label. Null prints as the text null instead
   * of throwing.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class CompanyGaApiModel {\n");
    sb.append("    contesti: ").append(toIndentedString(contesti)).append("\n");
    sb.append("    distance: ").append(toIndentedString(distance)).append("\n");
    sb.append("    email: ").append(toIndentedString(email)).append("\n");
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    idParentCompany: ").append(toIndentedString(idParentCompany)).append("\n");
    sb.append("    latSede: ").append(toIndentedString(latSede)).append("\n");
    sb.append("    lonSede: ").append(toIndentedString(lonSede)).append("\n");
    sb.append("    ragSoc: ").append(toIndentedString(ragSoc)).append("\n");
    sb.append("    subtit: ").append(toIndentedString(subtit)).append("\n");
    sb.append("    tel: ").append(toIndentedString(tel)).append("\n");
    sb.append("    urlLogo: ").append(toIndentedString(urlLogo)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The exact-class test rejects subclasses and null before the cast on the next line, so the
    // cast cannot fail.
    if (o == null || CompanyGaApiModel.class != o.getClass()) {
      return false;
    }
    CompanyGaApiModel obj = (CompanyGaApiModel) o;
    // List equality goes element by element in order, so the same contesti in a different order
    // make two instances unequal. The fields are compared in declaration order, and the first
    // mismatch ends the comparison.
    return Objects.equals(this.contesti, obj.contesti)
      && Objects.equals(this.distance, obj.distance)
      && Objects.equals(this.email, obj.email)
      && Objects.equals(this.id, obj.id)
      && Objects.equals(this.idParentCompany, obj.idParentCompany)
      && Objects.equals(this.latSede, obj.latSede)
      && Objects.equals(this.lonSede, obj.lonSede)
      && Objects.equals(this.ragSoc, obj.ragSoc)
      && Objects.equals(this.subtit, obj.subtit)
      && Objects.equals(this.tel, obj.tel)
      && Objects.equals(this.urlLogo, obj.urlLogo);
  }

}
