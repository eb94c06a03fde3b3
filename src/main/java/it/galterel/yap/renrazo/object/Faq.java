/*
 * Groups a title with a list of FaqItem entries.
 */
package it.galterel.yap.renrazo.object;

import app.ui.items.FaqItem;

import java.util.ArrayList;

public class Faq {

    public String title;
    /**
     * The constructor replaces this empty list, so the field is null when null is passed in. The
     * getter returns the same list object, so changes made by callers affect this Faq.
     */
    public ArrayList<FaqItem> faqItemList = new ArrayList<FaqItem>();

    public Faq(String title, ArrayList<FaqItem> faqItemList) {
        this.title = title;
        this.faqItemList = faqItemList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<FaqItem> getFaqItemList() {
        return faqItemList;
    }

    public void setFaqItemList(ArrayList<FaqItem> faqItemList) {
        this.faqItemList = faqItemList;
    }
}
