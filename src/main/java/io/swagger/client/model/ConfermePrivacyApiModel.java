/*
 * Wraps a single list of ConfermaPrivacyApiModel entries under the JSON key confermePrivacy. The
 * list is set through Gson, setters or the chainable method, or it is grown one entry at a time.
 * equals, hashCode and toString all depend on that list alone.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ConfermePrivacyApiModel implements Serializable {
  public static final long serialVersionUID = 1L;

  @SerializedName("confermePrivacy")
  public List<ConfermaPrivacyApiModel> confermePrivacy = null;

  /**
   * Creates an ArrayList when the list is null, then appends and returns this. A list supplied
   * earlier is changed in place.
   */
  public ConfermePrivacyApiModel addConfermePrivacyItem(ConfermaPrivacyApiModel confermePrivacyItem) {
    if (this.confermePrivacy == null) {
      this.confermePrivacy = new ArrayList<>();
    }
    this.confermePrivacy.add(confermePrivacyItem);
    return this;
  }

  /**
   * Get confermePrivacy
   * @return confermePrivacy
   */
  public List<ConfermaPrivacyApiModel> getConfermePrivacy() {
    return confermePrivacy;
  }

  public void setConfermePrivacy(List<ConfermaPrivacyApiModel> confermePrivacy) {
    this.confermePrivacy = confermePrivacy;
  }

  public ConfermePrivacyApiModel confermePrivacy(List<ConfermaPrivacyApiModel> confermePrivacy) {
    this.confermePrivacy = confermePrivacy;
    return this;
  }

  @Override
  public int hashCode() {
    return Objects.hash(confermePrivacy);
  }

  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ConfermePrivacyApiModel {\n");
    sb.append("    confermePrivacy: ").append(toIndentedString(confermePrivacy)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || ConfermePrivacyApiModel.class != o.getClass()) {
      return false;
    }
    ConfermePrivacyApiModel obj = (ConfermePrivacyApiModel) o;
    // Uses List.equals, which compares elements in order through ConfermaPrivacyApiModel.equals.
    return Objects.equals(this.confermePrivacy, obj.confermePrivacy);
  }

}
