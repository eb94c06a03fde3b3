/*
 * Carries roadside-assistance data for one vehicle as nine nullable fields, each bound by Gson to
 * the JSON key in its @SerializedName. Four fields hold nested model objects, and the rest are
 * boxed numbers or a Boolean. Each field can be set through a fluent method that returns this for
 * chaining, through a void setter, or by writing the public field. equals, hashCode and toString
 * all walk the same nine fields in the same order. Nested values are compared with their own
 * equals and printed through their own toString.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

/**
 * VehicleRoadsideAssistanceInfoForExport
 */

public class VehicleRoadsideAssistanceInfoForExport implements Serializable {
    /**
     * Serialization version tag; streams written with a different value are rejected when read
     * back into this class.
     */
    public static final long serialVersionUID = 1L;

    /**
     * No constructor or initializer fills these fields, so each getter returns null until a
     * setter, a fluent call or Gson assigns a value.
     */
    @SerializedName("aging")
    public Integer aging = null;

    /**
     * Stored by reference; card, customer, latestRequest and vehicle all share state with whatever
     * object the caller passed in.
     */
    @SerializedName("card")
    public RoadsideAssistanceCardForExport card = null;

    @SerializedName("customer")
    public RoadsideAssistanceCustomerForExport customer = null;

    @SerializedName("latestRequest")
    public RoadsideAssistanceLatestRequestForExport latestRequest = null;

    @SerializedName("millis")
    public Long millis = null;

    /**
     * A boxed Boolean has three states, null, true and false; using getRequestDone() directly in
     * an if unboxes it and throws NullPointerException while it is still null.
     */
    @SerializedName("requestDone")
    public Boolean requestDone = null;

    @SerializedName("timeElapsed")
    public Long timeElapsed = null;

    @SerializedName("ts")
    public Long ts = null;

    @SerializedName("vehicle")
    public RoadsideAssistanceVehicleForExport vehicle = null;

    /**
     * Sets the field and returns this, so calls chain, e.g. new
     * VehicleRoadsideAssistanceInfoForExport().aging(1).requestDone(true).
     */
    public VehicleRoadsideAssistanceInfoForExport aging(Integer aging) {
        this.aging = aging;
        return this;
    }

    /**
     * Get aging
     *
     * @return aging
     **/
    public Integer getAging() {
        return aging;
    }

    public void setAging(Integer aging) {
        this.aging = aging;
    }

    public VehicleRoadsideAssistanceInfoForExport card(RoadsideAssistanceCardForExport card) {
        this.card = card;
        return this;
    }

    /**
     * Get card
     *
     * @return card
     **/
    public RoadsideAssistanceCardForExport getCard() {
        return card;
    }

    public void setCard(RoadsideAssistanceCardForExport card) {
        this.card = card;
    }

    public VehicleRoadsideAssistanceInfoForExport customer(RoadsideAssistanceCustomerForExport customer) {
        this.customer = customer;
        return this;
    }

    /**
     * Get customer
     *
     * @return customer
     **/
    public RoadsideAssistanceCustomerForExport getCustomer() {
        return customer;
    }

    public void setCustomer(RoadsideAssistanceCustomerForExport customer) {
        this.customer = customer;
    }

    public VehicleRoadsideAssistanceInfoForExport latestRequest(RoadsideAssistanceLatestRequestForExport latestRequest) {
        this.latestRequest = latestRequest;
        return this;
    }

    /**
     * Get latestRequest
     *
     * @return latestRequest
     **/
    public RoadsideAssistanceLatestRequestForExport getLatestRequest() {
        return latestRequest;
    }

    public void setLatestRequest(RoadsideAssistanceLatestRequestForExport latestRequest) {
        this.latestRequest = latestRequest;
    }

    public VehicleRoadsideAssistanceInfoForExport millis(Long millis) {
        this.millis = millis;
        return this;
    }

    /**
     * Get millis
     *
     * @return millis
     **/
    public Long getMillis() {
        return millis;
    }

    public void setMillis(Long millis) {
        this.millis = millis;
    }

    /**
     * Accepts null as well as true or false, which puts the field back into its unset state.
     */
    public VehicleRoadsideAssistanceInfoForExport requestDone(Boolean requestDone) {
        this.requestDone = requestDone;
        return this;
    }

    /**
     * Get requestDone
     *
     * @return requestDone
     **/
    public Boolean getRequestDone() {
        return requestDone;
    }

    public void setRequestDone(Boolean requestDone) {
        this.requestDone = requestDone;
    }

    public VehicleRoadsideAssistanceInfoForExport timeElapsed(Long timeElapsed) {
        this.timeElapsed = timeElapsed;
        return this;
    }

    /**
     * Get timeElapsed
     *
     * @return timeElapsed
     **/
    public Long getTimeElapsed() {
        return timeElapsed;
    }

    public void setTimeElapsed(Long timeElapsed) {
        this.timeElapsed = timeElapsed;
    }

    public VehicleRoadsideAssistanceInfoForExport ts(Long ts) {
        this.ts = ts;
        return this;
    }

    /**
     * Get ts
     *
     * @return ts
     **/
    public Long getTs() {
        return ts;
    }

    public void setTs(Long ts) {
        this.ts = ts;
    }

    public VehicleRoadsideAssistanceInfoForExport vehicle(RoadsideAssistanceVehicleForExport vehicle) {
        this.vehicle = vehicle;
        return this;
    }

    /**
     * Get vehicle
     *
     * @return vehicle
     **/
    public RoadsideAssistanceVehicleForExport getVehicle() {
        return vehicle;
    }

    public void setVehicle(RoadsideAssistanceVehicleForExport vehicle) {
        this.vehicle = vehicle;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact same runtime class; a subclass instance is never equal, even when its
        // fields match.
        if (o == null || VehicleRoadsideAssistanceInfoForExport.class != o.getClass()) {
            return false;
        }
        VehicleRoadsideAssistanceInfoForExport vehicleRoadsideAssistanceInfoForExport = (VehicleRoadsideAssistanceInfoForExport) o;
        // Nested fields such as card and vehicle are compared through their own equals, so
        // equality is only as deep as those classes define it; two null values count as equal.
        return Objects.equals(this.aging, vehicleRoadsideAssistanceInfoForExport.aging) &&
                Objects.equals(this.card, vehicleRoadsideAssistanceInfoForExport.card) &&
                Objects.equals(this.customer, vehicleRoadsideAssistanceInfoForExport.customer) &&
                Objects.equals(this.latestRequest, vehicleRoadsideAssistanceInfoForExport.latestRequest) &&
                Objects.equals(this.millis, vehicleRoadsideAssistanceInfoForExport.millis) &&
                Objects.equals(this.requestDone, vehicleRoadsideAssistanceInfoForExport.requestDone) &&
                Objects.equals(this.timeElapsed, vehicleRoadsideAssistanceInfoForExport.timeElapsed) &&
                Objects.equals(this.ts, vehicleRoadsideAssistanceInfoForExport.ts) &&
                Objects.equals(this.vehicle, vehicleRoadsideAssistanceInfoForExport.vehicle);
    }

    @Override
    public int hashCode() {
        // Hashes the same nine fields that equals compares, so equal instances always share a
        // hash; a field added to one must be added to the other.
        return Objects.hash(aging, card, customer, latestRequest, millis, requestDone, timeElapsed, ts, vehicle);
    }


    @Override
    public String toString() {
        // Builds a multi-line dump in which nested models print their own class block, pushed four
        // spaces deeper by toIndentedString.
        StringBuilder builder = new StringBuilder();
        builder.append("class VehicleRoadsideAssistanceInfoForExport {\n");
        builder.append("    aging: ").append(toIndentedString(aging)).append("\n");
        builder.append("    card: ").append(toIndentedString(card)).append("\n");
        builder.append("    customer: ").append(toIndentedString(customer)).append("\n");
        builder.append("    latestRequest: ").append(toIndentedString(latestRequest)).append("\n");
        builder.append("    millis: ").append(toIndentedString(millis)).append("\n");
        // A null requestDone prints as null, which keeps it apart from an explicit false.
        builder.append("    requestDone: ").append(toIndentedString(requestDone)).append("\n");
        builder.append("    timeElapsed: ").append(toIndentedString(timeElapsed)).append("\n");
        builder.append("    ts: ").append(toIndentedString(ts)).append("\n");
        builder.append("    vehicle: ").append(toIndentedString(vehicle)).append("\n");
        builder.append("}");
        return builder.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // Returns the text null so a field that is not set does not throw while printing.
        if (o == null) {
            return "null";
        }
        // Indents every line after the first by four spaces, so a nested block of three lines
        // gains the extra spaces on its second and third lines only.
        return o.toString().replace("\n", "\n    ");
    }
}
