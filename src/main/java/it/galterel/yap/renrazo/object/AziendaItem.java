/*
 * Holds a company entry for a list: a title, a subtitle and a company id string, together with the
 * full CompanyGaApiModel. The constructor stores all four values as given, with no checks, so any
 * of them may be null.
 */
package it.galterel.yap.renrazo.object;

import io.swagger.client.model.CompanyGaApiModel;

public class AziendaItem {

    public String title;
    public String subtitle;
    public String idazienda;

    /**
     * setCompanyGaApp replaces the model without touching title, subtitle or idazienda, so the
     * display strings can drift from the model unless the caller updates them too.
     */
    public CompanyGaApiModel companyGaApp;

    public AziendaItem(String title, String subtitle, String idazienda, CompanyGaApiModel companyGaApp) {
        this.title = title;
        this.subtitle = subtitle;
        this.idazienda = idazienda;
        this.companyGaApp = companyGaApp;
    }

    public CompanyGaApiModel getCompanyGaApp() {
        return companyGaApp;
    }

    public void setCompanyGaApp(CompanyGaApiModel companyGaApp) {
        this.companyGaApp = companyGaApp;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getIdazienda() {
        return idazienda;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setIdazienda(String idazienda) {
        this.idazienda = idazienda;
    }
}
