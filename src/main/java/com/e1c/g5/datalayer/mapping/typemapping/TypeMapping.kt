package com.e1c.g5.datalayer.mapping.typemapping

import com.e1c.g5.datalayer.mapping.IDbFieldEssence
import com.e1c.g5.datalayer.typemirrors.TypeDescriptor

/**
 * Only essence is required; the others default to null and false.
 */
data class TypeMapping(
    val essence: IDbFieldEssence,
    val fixedDescriptor: TypeDescriptor? = null,
    val useHollowValueAsUndefined: Boolean = false,
    val forcePersistOnCreation: Boolean = false
)
