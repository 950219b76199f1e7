/*
 * Writes a FieldMapping as one outer collection holding an inner collection per slot. Each inner
 * collection lists every mapping's essence int value followed by its column name, which is the
 * layout FieldMappingLoader reads for versions other than INIT.
 */
package com.e1c.g5.datalayer.mapping.metadata

import com.e1c.g5.datalayer.mapping.FieldMapping
import com.e1c.g5.datalayer.misc.metadata.MetadataSaver
import com.e1c.g5.datalayer.misc.metadata.MetadataWriter

internal object FieldMappingSaver : MetadataSaver<FieldMapping, FieldMappingMdVersion>(FieldMappingMdVersion::class.java) {
    override fun MetadataWriter.save(data: FieldMapping) {
        val collectionWriter = MetadataWriter()
        for (slot in data.dbFieldsOrdered) {
            val slotWriter = MetadataWriter()
            for (mapping in slot) {
                slotWriter.put(mapping.essence.intValue)
                slotWriter.put(mapping.name)
            }

            collectionWriter.putIterableAsIs(slotWriter.container)
        }

        putIterableAsIs(collectionWriter.container)
    }
}
