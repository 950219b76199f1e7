package com.e1c.g5.datalayer.mapping.typemapping

import com.e1c.g5.datalayer.mapping.IDbFieldEssence
import com.e1c.g5.datalayer.typemirrors.TypeDescriptor

/**
 * Only essence is required; the other two default to null and false.
 */
internal data class TypeMapping(
    val essence: IDbFieldEssence,
    val fixedDescriptor: TypeDescriptor? = null,
    val useHollowValueAsUndefined: Boolean = false
)
