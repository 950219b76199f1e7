/*
 * Lists the stored FieldMapping formats that the loader tells apart by version.
 */
package com.e1c.g5.datalayer.mapping.metadata

internal enum class FieldMappingMdVersion {
    INIT,
    STRUCTURE_TYPES
}
