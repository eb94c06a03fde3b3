/*
 * Defines five document kinds, each with a numeric code from 0 to 4 and a label resource;
 * ArchiveSection and ReportType refer to these entries.
 */
package app.archive;

import it.galterel.yap.renrazo.R;

public enum DocumentType {

    REVISIONI(0, R.string.archivio_item3),
    PREVENTIVI(1, R.string.archivio_item5),
    DOCUMENTI_FISCALI(2, R.string.archivio_item6),
    REVISIONI_REFERTI(3, R.string.archivio_item7),
    REVISIONI_CERTIFICATI(4, R.string.archivio_item8);

    public final int code;
    public final int labelRes;

    DocumentType(int code, int labelRes) {
        this.code = code;
        this.labelRes = labelRes;
    }

}
