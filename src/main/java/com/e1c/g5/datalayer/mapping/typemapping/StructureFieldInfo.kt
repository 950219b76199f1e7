/*
 * Locates a slot by field index and position within that field.
 */
package com.e1c.g5.datalayer.mapping.typemapping

data class StructureFieldInfo(
    val fieldIndex: Int,
    val slot: Int
)
