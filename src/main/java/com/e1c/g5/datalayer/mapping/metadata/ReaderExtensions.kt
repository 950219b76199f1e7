/*
 * Provides reader helpers: one turns the next stored int into an essence by indexing the helper's
 * values, and the other reads the next nested collection as a FieldMapping.
 */
package com.e1c.g5.datalayer.mapping.metadata

import com.e1c.g5.datalayer.mapping.FieldMapping
import com.e1c.g5.datalayer.mapping.IDbFieldEssence
import com.e1c.g5.datalayer.mapping.IDbFieldEssenceValueHelper
import com.e1c.g5.datalayer.misc.metadata.MetadataReader

internal fun MetadataReader.getDatabaseEssence(valueHelper: IDbFieldEssenceValueHelper<*>): IDbFieldEssence =
    valueHelper.values[this.int]

internal fun MetadataReader.getFieldMapping(): FieldMapping = FieldMappingLoader.loadFromIterable(iterableAsIs)
