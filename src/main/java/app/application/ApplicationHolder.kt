/*
 * Wraps a single RenraZoApplication instance in a read-only property.
 */
package app.application

import it.galterel.yap.renrazo.RenraZoApplication

class ApplicationHolder(val application: RenraZoApplication)
