package com.e1c.g5.datalayer.typemirrors

import java.util.EnumMap

/**
 * The primitive types of one program, one a nature; Null and Undefined must be among them.
 */
class PrimitiveTypeMap(types: Collection<PrimitiveTypeMirror>) {
    val types: Map<PrimitiveTypeNature, PrimitiveTypeMirror> =
        types.associateByTo(EnumMap(PrimitiveTypeNature::class.java)) { it.nature }

    val null_: PrimitiveTypeMirror = this.types.getValue(PrimitiveTypeNature.Null)

    val undefined: PrimitiveTypeMirror = this.types.getValue(PrimitiveTypeNature.Undefined)

    operator fun get(nature: PrimitiveTypeNature) = types[nature]
}
