/*
 * Writes a ViewMapping as its table name, then a nested collection of field name and field mapping
 * pairs, then a nested collection of indexes. This matches the order in which ViewMappingLoader
 * reads them back.
 */
package com.e1c.g5.datalayer.mapping.metadata

import com.e1c.g5.datalayer.mapping.ViewMapping
import com.e1c.g5.datalayer.misc.metadata.MetadataSaver
import com.e1c.g5.datalayer.misc.metadata.MetadataWriter

internal object ViewMappingSaver : MetadataSaver<ViewMapping, ViewMappingMdVersion>(ViewMappingMdVersion::class.java) {
    override fun MetadataWriter.save(data: ViewMapping) {
        put(data.tableName)

        val fieldsWriter = MetadataWriter()
        for (mapping in data.fieldsMapping) {
            fieldsWriter.put(mapping.key)
            fieldsWriter.put(mapping.value)
        }

        putIterableAsIs(fieldsWriter.container)

        val indexesWriter = MetadataWriter()
        for (mapping in data.indexesMapping) {
            val keyWriter = MetadataWriter()
            for (field in mapping.key) {
                keyWriter.put(field)
            }
            // The field list goes into its own nested collection before the index name, so the
            // loader can tell where the list ends and the name begins.
            indexesWriter.putIterableAsIs(keyWriter.container)
            indexesWriter.put(mapping.value)
        }

        putIterableAsIs(indexesWriter.container)
    }
}
