/*
 * Pairs a CompanyGaApiModel with an active flag, both stored as mutable fields. active is a boxed
 * Boolean, so it may be null, and unboxing a null value into a boolean throws.
 */
package it.galterel.yap.renrazo.object;

import io.swagger.client.model.CompanyGaApiModel;

public class Company {

    public Boolean active;
    public CompanyGaApiModel companyGaApiModel;

    public Company(CompanyGaApiModel companyGaApiModel, Boolean active) {
        this.active = active;
        this.companyGaApiModel = companyGaApiModel;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public CompanyGaApiModel getCompanyGaApiModel() {
        return companyGaApiModel;
    }

    public void setCompanyGaApiModel(CompanyGaApiModel companyGaApiModel) {
        this.companyGaApiModel = companyGaApiModel;
    }
}
