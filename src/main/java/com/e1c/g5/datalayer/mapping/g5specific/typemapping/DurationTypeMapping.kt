/*
 * Durations map to the DURATION essence with a DecimalTypeDescriptor.create(15, 3) descriptor.
 */
package com.e1c.g5.datalayer.mapping.g5specific.typemapping

import com.e1c.g5.datalayer.mapping.typemapping.TypeMapping
import com.e1c.g5.datalayer.typemirrors.DecimalTypeDescriptor

val g5DurationTypeMapping = TypeMapping(
    G5DbFieldEssence.DURATION,
    DecimalTypeDescriptor.create(15, 3)
)
