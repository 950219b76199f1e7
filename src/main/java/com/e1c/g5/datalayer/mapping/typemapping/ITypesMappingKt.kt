@file:JvmName("ITypesMappingKt")

package com.e1c.g5.datalayer.mapping.typemapping

import com.e1c.g5.datalayer.typemirrors.StructuralTypeMirror

/**
 * Returns each field's first slot: starts at the structure's shift, then advances by that field's
 * essence count. E.g. shift 2, counts 1 and 3 gives [2, 3].
 */
fun getSlotsByStructureFieldIndex(typesMapping: ITypesMapping, structuralType: StructuralTypeMirror): List<Int> {
    val slotShift = typesMapping.getSlotsShift(structuralType)
    var lastSlot = slotShift

    return structuralType.fields.map {
        val result = lastSlot
        lastSlot += typesMapping.getEssences(it.typeDomain).count()
        result
    }
}

/**
 * One entry per slot in field order; fields without essences contribute none.
 */
fun getFieldInfoBySlot(typesMapping: ITypesMapping, type: StructuralTypeMirror): List<StructureFieldInfo> {
    return type.fields.mapIndexed { index, field ->
        (0..typesMapping.getEssences(field.typeDomain).count() - 1).map { innerSlot ->
            StructureFieldInfo(index, innerSlot)
        }
    }.flatten()
}
