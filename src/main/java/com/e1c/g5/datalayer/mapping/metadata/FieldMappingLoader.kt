/*
 * Rebuilds a FieldMapping from stored metadata as a list of slots, where each slot is an ordered
 * list of essence and column pairs. The INIT format stores one flat sequence of pairs, which
 * becomes a single slot. Later formats nest one sequence per slot. Each pair is read as an essence
 * int followed by a column name, the order FieldMappingSaver writes them in.
 */
package com.e1c.g5.datalayer.mapping.metadata

import com.e1c.g5.datalayer.mapping.FieldEssenceMapping
import com.e1c.g5.datalayer.mapping.FieldMapping
import com.e1c.g5.datalayer.mapping.g5specific.typemapping.G5DbFieldEssenceValueHelper
import com.e1c.g5.datalayer.misc.metadata.MetadataLoader
import com.e1c.g5.datalayer.misc.metadata.MetadataReader

internal object FieldMappingLoader : MetadataLoader<FieldMapping, FieldMappingMdVersion>(FieldMappingMdVersion::class.java) {
    private val essenceValueHelper = G5DbFieldEssenceValueHelper

    /**
     * The version picks between the flat and the nested layout, and every version other than INIT,
     * which here means STRUCTURE_TYPES, takes the nested path.
     */
    override fun MetadataReader.load(version: FieldMappingMdVersion): FieldMapping {
        if (version == FieldMappingMdVersion.INIT) {
            // The initial format holds a single slot of columns
            val columns = ArrayList<FieldEssenceMapping>()
            val cellReader = MetadataReader(iterableAsIs.iterator())
            while (cellReader.hasNext()) {
                val essence = cellReader.getDatabaseEssence(essenceValueHelper)
                // The read order must stay essence first, then string, because reading them the
                // other way round would misalign every pair after it.
                val column = cellReader.string

                columns.add(FieldEssenceMapping(essence, column))
            }

            return FieldMapping(listOf(columns))
        }

        val slots = ArrayList<List<FieldEssenceMapping>>()
        val slotReader = MetadataReader(iterableAsIs.iterator())
        while (slotReader.hasNext()) {
            val slot = ArrayList<FieldEssenceMapping>()
            // Each slot is its own nested collection, so an empty stored slot becomes an empty
            // list in slots rather than being skipped.
            val cellReader = MetadataReader(slotReader.iterableAsIs.iterator())
            while (cellReader.hasNext()) {
                val essence = cellReader.getDatabaseEssence(essenceValueHelper)
                val column = cellReader.string

                slot.add(FieldEssenceMapping(essence, column))
            }

            slots.add(slot)
        }

        return FieldMapping(slots)
    }
}
