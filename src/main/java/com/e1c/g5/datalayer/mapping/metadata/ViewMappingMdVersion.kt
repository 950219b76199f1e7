/*
 * Lists the stored ViewMapping formats, of which INIT is the only one.
 */
package com.e1c.g5.datalayer.mapping.metadata

internal enum class ViewMappingMdVersion {
    INIT
}
