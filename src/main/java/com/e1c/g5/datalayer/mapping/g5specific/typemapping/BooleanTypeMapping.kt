/*
 * Booleans map to a NUMBER essence described by DecimalTypeDescriptor.create(1, 0); false is
 * stored as 1 and true as 2, each run through g5NumberValueDbConverter.
 */
package com.e1c.g5.datalayer.mapping.g5specific.typemapping

import com.e1c.g5.datalayer.mapping.typemapping.TypeMapping
import com.e1c.g5.datalayer.typemirrors.DecimalTypeDescriptor
import java.math.BigDecimal

val g5BooleanTypeMapping = TypeMapping(
    G5DbFieldEssence.NUMBER,
    DecimalTypeDescriptor.create(1, 0),
    true
)

@JvmField
internal val FALSE_DB_VALUE = g5NumberValueDbConverter.convertToDb(BigDecimal.valueOf(1)) as BigDecimal
@JvmField
internal val TRUE_DB_VALUE = g5NumberValueDbConverter.convertToDb(BigDecimal.valueOf(2)) as BigDecimal
