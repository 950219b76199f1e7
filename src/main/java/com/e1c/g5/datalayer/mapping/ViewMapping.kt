/*
 * Describes how one view is stored: the table name, a mapping for each field short name, and a
 * mapping from each index's ordered list of field names to a string. Construction rejects any
 * index that names an unmapped field. Lookups by field name either return null or throw. Equality
 * and hashing compare all three values.
 */
package com.e1c.g5.datalayer.mapping

import com.e1c.g5.datalayer.misc.ShortName

open class ViewMapping(
    val tableName: String,
    val fieldsMapping: Map<ShortName, FieldMapping>,
    val indexesMapping: Map<List<ShortName>, String>,
) {
    companion object {
        @JvmStatic
        fun viewMapping(
            tableName: String,
            fieldsMapping: Map<ShortName, FieldMapping>,
            indexMapping: Map<List<ShortName>, String>,
        ) = ViewMapping(tableName, fieldsMapping, indexMapping)
    }

    init {
        // Each index key must use only mapped fields; fields {a} with index [a, b] throws
        // IllegalArgumentException.
        require(indexesMapping.keys.all { it.all(fieldsMapping::containsKey) })
    }

    fun hasFieldMapping(name: ShortName) = fieldsMapping.containsKey(name)

    fun findFieldMapping(name: ShortName) = fieldsMapping[name]
    /**
     * Throws IllegalArgumentException with no message when the name is not mapped.
     */
    fun getFieldMapping(name: ShortName) = findFieldMapping(name) ?: throw IllegalArgumentException()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass means a subclass instance never equals a plain ViewMapping, even
        // with equal contents.
        if (javaClass != other?.javaClass) return false

        other as ViewMapping

        if (tableName != other.tableName) return false
        if (fieldsMapping != other.fieldsMapping) return false
        if (indexesMapping != other.indexesMapping) return false

        return true
    }

    override fun hashCode(): Int {
        var result = tableName.hashCode()
        result = 31 * result + fieldsMapping.hashCode()
        result = 31 * result + indexesMapping.hashCode()
        return result
    }
}
