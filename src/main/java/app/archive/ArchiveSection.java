/*
 * Enumerates three archive sections, each pairing an icon and label resource with a DocumentType.
 * Each section uses the same label resource as the DocumentType entry of the same name.
 */
package app.archive;

import it.galterel.yap.renrazo.R;

public enum ArchiveSection {

    REVISIONI   ( R.drawable.ic_revisioni,          R.string.archivio_item3, DocumentType.REVISIONI         ),
    PREVENTIVI  ( R.drawable.ic_preventivi,         R.string.archivio_item5, DocumentType.PREVENTIVI        ),
    DOCUMENTI_FISCALI( R.drawable.ic_documentifiscali,   R.string.archivio_item6, DocumentType.DOCUMENTI_FISCALI  );

    public final int iconRes;
    public final int labelRes;
    /**
     * Links the section to its document kind, which holds the numeric code.
     */
    public final DocumentType type;

    ArchiveSection(int iconRes, int labelRes, DocumentType type) {
        this.iconRes = iconRes;
        this.labelRes = labelRes;
        this.type = type;
    }

}
