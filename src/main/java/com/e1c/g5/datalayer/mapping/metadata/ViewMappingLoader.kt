/*
 * Rebuilds a ViewMapping from a table name followed by two nested collections, fields first and
 * then indexes, in the same order ViewMappingSaver writes them.
 */
package com.e1c.g5.datalayer.mapping.metadata

import com.e1c.g5.datalayer.mapping.FieldMapping
import com.e1c.g5.datalayer.mapping.ViewMapping
import com.e1c.g5.datalayer.misc.ShortName
import com.e1c.g5.datalayer.misc.metadata.MetadataLoader
import com.e1c.g5.datalayer.misc.metadata.MetadataReader
import com.google.common.collect.ImmutableMap

internal object ViewMappingLoader : MetadataLoader<ViewMapping, ViewMappingMdVersion>(ViewMappingMdVersion::class.java) {

    override fun MetadataReader.load(version: ViewMappingMdVersion): ViewMapping {
        val tableName = string
        val fieldPairs = ArrayList<Pair<ShortName, FieldMapping>>()
        // Entries alternate a short name and a nested field mapping, and when toMap builds the map
        // a repeated name keeps its last mapping.
        val fieldsReader = MetadataReader(iterableAsIs.iterator())
        while (fieldsReader.hasNext()) {
            val name = fieldsReader.shortName
            val mapping = fieldsReader.getFieldMapping()
            fieldPairs.add(Pair(name, mapping))
        }
        val fieldsMapping = fieldPairs.toMap()

        val indexPairs = ArrayList<Pair<List<ShortName>, String>>()
        val indexesReader = MetadataReader(iterableAsIs.iterator())
        while (indexesReader.hasNext()) {
            val fields = ArrayList<ShortName>()
            // Each index is a nested list of field names, followed in the outer reader by the
            // index name. Keys compare by list content, so two indexes over the same fields
            // collapse into the last one read.
            val indexFieldsReader = MetadataReader(indexesReader.iterableAsIs.iterator())
            while (indexFieldsReader.hasNext()) {
                fields.add(indexFieldsReader.shortName)
            }
            val indexName = indexesReader.string
            indexPairs.add(Pair(fields, indexName))
        }
        val indexesMapping = indexPairs.toMap()

        // ImmutableMap.copyOf keeps the order in which the entries were read.
        return ViewMapping(
            tableName,
            ImmutableMap.copyOf(fieldsMapping),
            ImmutableMap.copyOf(indexesMapping)
        )
    }
}
