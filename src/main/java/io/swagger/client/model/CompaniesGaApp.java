/*
 * Holds one response made of a list of CompanyGaApiModel entries plus four scalar values, each
 * bound to a JSON key by Gson's @SerializedName. Values come in through Gson, plain setters, or
 * the same-named methods that return this for chaining, and they go out through getters. No method
 * checks or converts a value. equals, hashCode and toString all read the same five fields, so
 * instances that are equal also hash alike.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CompaniesGaApp implements Serializable {
  /**
   * Fixed at 1 so Java serialization keeps accepting streams across rebuilds; the companies list
   * travels with the object, and CompanyGaApiModel is Serializable too.
   */
  public static final long serialVersionUID = 1L;

  @SerializedName("aging")
  public Integer aging = null;

  @SerializedName("companies")
  public List<CompanyGaApiModel> companies = null;

  @SerializedName("millis")
  public Long millis = null;

  @SerializedName("timeElapsed")
  public Long timeElapsed = null;

  @SerializedName("ts")
  public Long ts = null;

  /**
   * Creates an ArrayList the first time, while companies is null, then appends the item, so an
   * instance can be built one company at a time. A null item is appended as is. If a list was
   * installed through setCompanies or companies, that same list object is changed.
   */
  public CompaniesGaApp addCompaniesItem(CompanyGaApiModel companiesItem) {
    if (this.companies == null) {
      this.companies = new ArrayList<>();
    }
    this.companies.add(companiesItem);
    return this;
  }

  /**
   * aging
   *
   * @return aging
   */
  public Integer getAging() {
    return aging;
  }

  /**
   * Get companies
   * @return companies
   */
  public List<CompanyGaApiModel> getCompanies() {
    // Returns the held list itself, not a copy, so edits made through it change this object's
    // equals and hashCode results.
    return companies;
  }

  /**
   * millis
   *
   * @return millis
   */
  public Long getMillis() {
    return millis;
  }

  /**
   * timeElapsed
   *
   * @return timeElapsed
   */
  public Long getTimeElapsed() {
    return timeElapsed;
  }

  /**
   * ts
   *
   * @return ts
   */
  public Long getTs() {
    return ts;
  }

  public void setAging(Integer aging) {
    this.aging = aging;
  }

  public void setCompanies(List<CompanyGaApiModel> companies) {
    this.companies = companies;
  }

  public void setMillis(Long millis) {
    this.millis = millis;
  }

  public void setTimeElapsed(Long timeElapsed) {
    this.timeElapsed = timeElapsed;
  }

  public void setTs(Long ts) {
    this.ts = ts;
  }

  /**
   * aging
   *
   * @param aging aging
   * @return the instance of CompaniesGaApp
   */
  public CompaniesGaApp aging(Integer aging) {
    this.aging = aging;
    return this;
  }

  public CompaniesGaApp companies(List<CompanyGaApiModel> companies) {
    this.companies = companies;
    return this;
  }

  /**
   * millis
   *
   * @param millis millis
   * @return the instance of CompaniesGaApp
   */
  public CompaniesGaApp millis(Long millis) {
    this.millis = millis;
    return this;
  }

  /**
   * timeElapsed
   *
   * @param timeElapsed timeElapsed
   * @return the instance of CompaniesGaApp
   */
  public CompaniesGaApp timeElapsed(Long timeElapsed) {
    this.timeElapsed = timeElapsed;
    return this;
  }

  /**
   * ts
   *
   * @param ts ts
   * @return the instance of CompaniesGaApp
   */
  public CompaniesGaApp ts(Long ts) {
    this.ts = ts;
    return this;
  }

  @Override
  public int hashCode() {
    // Uses the same five fields as equals; a null field contributes 0 and the list contributes
    // List.hashCode, which depends on element order.
    return Objects.hash(aging, companies, millis, timeElapsed, ts);
  }

  /**
   * Adds four spaces after every newline so a nested model's multi-line output lines up under its
   * field label. For example, a two-line value "class A {" and "}" prints its closing brace
   * indented by four spaces. A null value prints as the word null.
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
    sb.append("class CompaniesGaApp {\n");
    sb.append("    aging: ").append(toIndentedString(aging)).append("\n");
    sb.append("    companies: ").append(toIndentedString(companies)).append("\n");
    sb.append("    millis: ").append(toIndentedString(millis)).append("\n");
    sb.append("    timeElapsed: ").append(toIndentedString(timeElapsed)).append("\n");
    sb.append("    ts: ").append(toIndentedString(ts)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Requires the exact same class, so an instance never equals a subclass instance and equals
    // stays symmetric.
    if (o == null || CompaniesGaApp.class != o.getClass()) {
      return false;
    }
    CompaniesGaApp obj = (CompaniesGaApp) o;
    return Objects.equals(this.aging, obj.aging)
      && Objects.equals(this.companies, obj.companies)
      && Objects.equals(this.millis, obj.millis)
      && Objects.equals(this.timeElapsed, obj.timeElapsed)
      && Objects.equals(this.ts, obj.ts);
  }

}
