/*
 * Holds one named section value for display, which may be flagged as a header. The two-argument
 * constructor always makes a non-header section. isHidden combines the flag with the value to
 * decide whether the section is shown.
 */
package it.galterel.yap.renrazo.object;

import lib.core.common.support.util.PrefsUtils;

public class SectionStructure {

    public String sectionName = "";
    public String sectionValue = "";
    /**
     * Set only by the constructors and never changed afterwards. Because isHidden checks this flag
     * first, a header is never hidden, even when its value is empty.
     */
    public boolean mIsHeader = false;

    public SectionStructure(String title, String value) {
        this(title, value, false);
    }

    public SectionStructure(String title, String value, boolean isHeader) {
        this.sectionName = title;
        this.sectionValue = value;
        this.mIsHeader = isHeader;
    }

    public String getSectionName() {
        return sectionName;
    }

    public String getSectionValue() {
        return sectionValue;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public void setSectionValue(String sectionValue) {
        this.sectionValue = sectionValue;
    }

    // A non-header section is hidden when its value is blank.
    public boolean isHidden() {
        return !mIsHeader && PrefsUtils.isEmpty(sectionValue);
    }

    public boolean isHeader() {
        return mIsHeader;
    }
}
