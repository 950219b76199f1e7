/*
 * Declares the string-backed type id mapping as a variable-length, non-Unicode column of at most
 * TypeUtils.MAX_FULL_TYPE_ID_LENGTH characters.
 */
package com.e1c.g5.datalayer.mapping.g5specific.typemapping

import com.e1c.g5.datalayer.mapping.typemapping.TypeMapping
import com.e1c.g5.datalayer.typemirrors.Length
import com.e1c.g5.datalayer.typemirrors.StringTypeDescriptor

val g5TypeStringIdTypeMapping = TypeMapping(
    essence = G5DbFieldEssence.STRING,
    fixedDescriptor = StringTypeDescriptor.create(
        length = Length.Limited.create(
            value = TypeUtils.MAX_FULL_TYPE_ID_LENGTH,
            isFixed = false
        ),
        isUnicode = false
    )
)
