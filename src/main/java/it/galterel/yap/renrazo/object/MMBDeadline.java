/*
 * Wraps one API deadline together with its vehicle, a display description and an
 * MMBDeadlineStatus. Its accessors tolerate a missing vehicle, for use in sorting and display.
 */
package it.galterel.yap.renrazo.object;

import android.content.Context;

import app.renrazo.ui.AppUtils;

import io.swagger.client.model.ScadenzaAppApiModel;
import io.swagger.client.model.VeicoloForExport;

import org.joda.time.DateTime;

public class MMBDeadline {

    public MMBDeadlineStatus deadlineStatus;
    public VeicoloForExport vehicle;
    public ScadenzaAppApiModel deadline;
    public String description;

    public MMBDeadline(String description, MMBDeadlineStatus deadlineStatus, VeicoloForExport vehicle, ScadenzaAppApiModel deadline) {
        this.description = description;
        this.deadlineStatus = deadlineStatus;
        this.vehicle = vehicle;
        this.deadline = deadline;
    }

    public MMBDeadlineStatus getDeadLineStatus() {
        return deadlineStatus;
    }

    public VeicoloForExport getVehicle() {
        return vehicle;
    }

    /**
     * Returns -1 when the deadline has no type, so callers always get a plain int. deadline itself
     * must not be null, or this throws.
     */
    public int getType() {
        if (deadline.getTipoScadenza() == null)
            return -1;
        else
            return deadline.getTipoScadenza();
    }

    /**
     * deadline must not be null here either. The date is returned as stored, with no fallback when
     * it is missing.
     */
    public DateTime getDeadlineDate() {
        return deadline.getDataScadenza();
    }

    public ScadenzaAppApiModel getDeadline() {
        return deadline;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns "" when there is no vehicle. Otherwise it returns the text built by
     * AppUtils.getVehicleSubtitle.
     */
    public String getBrandAndModel(Context context) {
        String brand = "";

        if (vehicle != null)
            brand = AppUtils.getVehicleSubtitle(context, vehicle);

        return brand;
    }

    /**
     * Returns "" only when there is no vehicle. Otherwise the plate from getTarga is returned
     * unchanged, and it may be null.
     */
    public String getPlate() {
        if (vehicle != null)
            return vehicle.getTarga();

        return "";
    }
}
