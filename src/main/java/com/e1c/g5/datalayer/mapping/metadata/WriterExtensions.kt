/*
 * Provides writer helpers: an essence is stored as its int value, and a field mapping is stored as
 * the collection that FieldMappingSaver produces.
 */
package com.e1c.g5.datalayer.mapping.metadata

import com.e1c.g5.datalayer.mapping.FieldMapping
import com.e1c.g5.datalayer.mapping.IDbFieldEssence
import com.e1c.g5.datalayer.misc.metadata.MetadataWriter

internal fun MetadataWriter.put(data: IDbFieldEssence) = this.put(data.intValue)

internal fun MetadataWriter.put(data: FieldMapping) = putAnyAsIs(FieldMappingSaver.saveToIterable(data))
