/*
 * Holds a field's database names as groups of essence-to-name pairs. The constructor keeps the
 * groups both as ordered lists and as one map per group.
 */
package com.e1c.g5.datalayer.mapping

import com.e1c.g5.datalayer.misc.nanooptimizations.optimizeSmallList

class FieldMapping(dbFieldsOrdered: List<List<FieldEssenceMapping>>) {
    val dbFields: List<Map<IDbFieldEssence, String>>
    val dbFieldsOrdered: List<List<FieldEssenceMapping>>

    init {
        // At least one group must be non-empty, so no groups or only empty groups throw
        // IllegalArgumentException.
        require(dbFieldsOrdered.any { it.isNotEmpty() })

        this.dbFieldsOrdered = dbFieldsOrdered.map { it.optimizeSmallList() }.optimizeSmallList()

        // Each map comes from the first essence's value helper, so every essence in a group must
        // belong to that essence's enum class. Empty groups become empty maps. Example: [[a→"x",
        // b→"y"], []] gives [{a="x", b="y"}, {}].
        this.dbFields = dbFieldsOrdered.map { mappings ->
            val map: Map<IDbFieldEssence, String> =
                    if (mappings.isNotEmpty())
                        mappings.first()
                                .essence
                                .valueHelper
                                .createMap<String>()
                                .apply {
                                    mappings.forEach { mapping ->
                                        put(mapping.essence, mapping.name)
                                    }
                                }
                    else
                        emptyMap()
            // A duplicate essence collapses into one key. So [[a→"x", a→"z"]] gives a map of size
            // 1 against 2 pairs, which throws IllegalArgumentException.
            require(mappings.size == map.size)
            map
        }.optimizeSmallList()

    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as FieldMapping

        if (dbFieldsOrdered != other.dbFieldsOrdered) return false

        return true
    }

    override fun hashCode(): Int {
        return dbFields.hashCode()
    }
}
