/*
 * Groups a title with a list of PdfItem entries.
 */
package it.galterel.yap.renrazo.object;

import app.ui.items.PdfItem;

import java.util.ArrayList;

public class Pdf {

    public String title;
    /**
     * The constructor replaces this empty list, so the field is null when null is passed in. The
     * getter returns the same list object, so changes made by callers affect this Pdf.
     */
    public ArrayList<PdfItem> pdfItemList = new ArrayList<PdfItem>();

    public Pdf(String title, ArrayList<PdfItem> pdfItemList) {
        this.title = title;
        this.pdfItemList = pdfItemList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<PdfItem> getPdfItemList() {
        return pdfItemList;
    }

    public void setPdfItemList(ArrayList<PdfItem> pdfItemList) {
        this.pdfItemList = pdfItemList;
    }
}
