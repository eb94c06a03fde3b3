/*
 * Pairs the two report kinds with icon and label resources and their DocumentType (codes 3 and 4),
 * reusing the label resources of those DocumentType entries.
 */
package app.archive;

import it.galterel.yap.renrazo.R;

public enum ReportType {
    REFERTI     ( R.drawable.ic_referti,            R.string.archivio_item7, DocumentType.REVISIONI_REFERTI    ),
    CERTIFICATI ( R.drawable.ic_certificati,        R.string.archivio_item8, DocumentType.REVISIONI_CERTIFICATI);

    public final int iconRes;
    public final int labelRes;
    public final DocumentType type;

    ReportType(int iconRes, int labelRes, DocumentType type) {
        this.iconRes = iconRes;
        this.labelRes = labelRes;
        this.type = type;
    }

}
