/*
 * Describes one revisione as a mutable bean bound by Gson: a list of image strings plus four text
 * fields, each null until set. The image list can be replaced whole through the fluent method or
 * setter, or grown one entry at a time through addImagesItem, which creates the list on first use.
 * equals, hashCode and toString cover all five fields, and RevisioniForExport relies on this
 * equals when it compares its lists.
 */
package io.swagger.client.model;

import app.common.util.text.ParamUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RevisioneForExport implements Serializable {

  public static final long serialVersionUID = 1L;

  @SerializedName("images")
  public List<String> images = null;

  @SerializedName("link")
  public String link = null;

  @SerializedName("officina")
  public String officina = null;

  @SerializedName("primaRiga")
  public String primaRiga = null;

  @SerializedName("secondaRiga")
  public String secondaRiga = null;

  /**
   * Stores the caller's list itself, so addImagesItem later appends into that same list; an
   * unmodifiable list passed here would make that append throw UnsupportedOperationException.
   */
  public RevisioneForExport images(List<String> images) {
    this.images = images;
    return this;
  }

  /**
   * Creates an ArrayList only when the list is null, so two calls on a fresh object leave a
   * two-element list; duplicates and null items are kept as given.
   */
  public RevisioneForExport addImagesItem(String imagesItem) {
    if (this.images == null) {
      this.images = new ArrayList<String>();
    }
    this.images.add(imagesItem);
    return this;
  }

  public List<String> getImages() {
    return images;
  }

  public void setImages(List<String> images) {
    this.images = images;
  }

  public RevisioneForExport link(String link) {
    this.link = link;
    return this;
  }

  public String getLink() {
    return link;
  }

  public void setLink(String link) {
    this.link = link;
  }

  public RevisioneForExport officina(String officina) {
    this.officina = officina;
    return this;
  }

  public String getOfficina() {
    return officina;
  }

  public void setOfficina(String officina) {
    this.officina = officina;
  }

  public RevisioneForExport primaRiga(String primaRiga) {
    this.primaRiga = primaRiga;
    return this;
  }

  public String getPrimaRiga() {
    return primaRiga;
  }

  public void setPrimaRiga(String primaRiga) {
    this.primaRiga = primaRiga;
  }

  public RevisioneForExport secondaRiga(String secondaRiga) {
    this.secondaRiga = secondaRiga;
    return this;
  }

  public String getSecondaRiga() {
    return secondaRiga;
  }

  public void setSecondaRiga(String secondaRiga) {
    this.secondaRiga = secondaRiga;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || RevisioneForExport.class != o.getClass()) {
      return false;
    }
    RevisioneForExport revisioneForExport = (RevisioneForExport) o;
    // List equality is element by element in order, so ["a","b"] and ["b","a"] differ, and a null
    // list never equals an empty one.
    return Objects.equals(this.images, revisioneForExport.images) &&
        Objects.equals(this.link, revisioneForExport.link) &&
        Objects.equals(this.officina, revisioneForExport.officina) &&
        Objects.equals(this.primaRiga, revisioneForExport.primaRiga) &&
        Objects.equals(this.secondaRiga, revisioneForExport.secondaRiga);
  }

  @Override
  public int hashCode() {
    // Matches equals field for field; a list's hash depends on its elements, so changing the
    // images list after putting this object in a hash set changes its hash.
    return Objects.hash(images, link, officina, primaRiga, secondaRiga);
  }


  @Override
  public String toString() {
    StringBuilder builder = ParamUtils.startBuilder("class RevisioneForExport {\n",
        "    images: ");
    ParamUtils.appendField(builder, toIndentedString(images), "\n", "    link: ");
    ParamUtils.appendField(builder, toIndentedString(link), "\n", "    officina: ");
    ParamUtils.appendField(builder, toIndentedString(officina), "\n", "    primaRiga: ");
    ParamUtils.appendField(builder, toIndentedString(primaRiga), "\n", "    secondaRiga: ");
    return ParamUtils.finishBuilder(builder, toIndentedString(secondaRiga), "\n", "}");
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
