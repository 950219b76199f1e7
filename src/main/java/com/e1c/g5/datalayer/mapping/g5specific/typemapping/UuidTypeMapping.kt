/*
 * Maps the UUID field essence to a binary column limited to 16 bytes, the size of a UUID.
 */
package com.e1c.g5.datalayer.mapping.g5specific.typemapping

import com.e1c.g5.datalayer.mapping.typemapping.TypeMapping
import com.e1c.g5.datalayer.typemirrors.BinaryTypeDescriptor
import com.e1c.g5.datalayer.typemirrors.Length

val g5UuidTypeMapping: TypeMapping =
    TypeMapping(G5DbFieldEssence.UUID, BinaryTypeDescriptor.create(Length.Limited.create(16, true)))
