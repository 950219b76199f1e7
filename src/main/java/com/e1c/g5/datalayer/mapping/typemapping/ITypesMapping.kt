/*
 * Maps primitive type natures to database field essences and lays structure fields out in slots.
 * Lookups come in pairs: find returns null, get throws. Each structure field takes one slot per
 * essence from getEssences, starting at getSlotsShift. The two top-level functions both take their
 * counts from getEssences, so they agree while it stays stable.
 */
package com.e1c.g5.datalayer.mapping.typemapping

import com.e1c.g5.datalayer.mapping.IDbFieldEssence
import com.e1c.g5.datalayer.mapping.IDbFieldEssenceDescription
import com.e1c.g5.datalayer.mapping.IDbFieldEssenceValueHelper
import com.e1c.g5.datalayer.typemirrors.PrimitiveTypeMap
import com.e1c.g5.datalayer.typemirrors.PrimitiveTypeMirror
import com.e1c.g5.datalayer.typemirrors.PrimitiveTypeNature
import com.e1c.g5.datalayer.typemirrors.StructuralTypeMirror
import com.e1c.g5.datalayer.typemirrors.TypeDescriptor
import com.e1c.g5.datalayer.typemirrors.TypeMirror
import com.e1c.g5.datalayer.typemirrors.TypeMirrorDomain

interface ITypesMapping {
    val essenceDescription: IDbFieldEssenceDescription
    val valueHelper: IDbFieldEssenceValueHelper<*>
    val typeMap: PrimitiveTypeMap

    /**
     * Defaults to false; implementations override it when stored essence values can be null.
     */
    val essenceValuesMayBeNull: Boolean
        get() =
            false

    /**
     * The get variants wrap the find lookups and throw IllegalArgumentException through
     * requireNotNull when no mapping exists.
     */
    fun findMapping(nature: PrimitiveTypeNature): TypeMapping?

    fun getMapping(nature: PrimitiveTypeNature): TypeMapping = requireNotNull(findMapping(nature)) {
        "Mapping for nature '$nature' not fond"
    }

    /**
     * Delegates to the nature lookup, so mirrors with the same nature share one mapping.
     */
    fun findMapping(type: PrimitiveTypeMirror): TypeMapping? = findMapping(type.nature)

    fun getMapping(type: PrimitiveTypeMirror): TypeMapping = requireNotNull(findMapping(type)) {
        "Mapping for type '${type.name.fullName}' not found"
    }

    /**
     * For all types in typeSet returns types of each essence
     * */
    fun getEssences(types: Set<TypeMirror>): List<Set<IDbFieldEssence>>

    /**
     * The list length is what the layout functions below count as the domain's slots.
     */
    fun getEssences(typeDomain: TypeMirrorDomain): List<Set<IDbFieldEssence>> = getEssences(typeDomain.typeSet)

    /**
     * For [typeDomain] and [slotIndex] returns the type descriptor of this essence
     * */
    fun getEssenceTypeDescriptor(typeDomain: TypeMirrorDomain, slotIndex: Int, essence: IDbFieldEssence): TypeDescriptor?

        /**
     * For [typeDomain] and [slotIndex] returns whether values in this slot may be null
     * */
    fun isSlotNullable(typeDomain: TypeMirrorDomain, slotIndex: Int): Boolean

    fun getEssenceTypeDescriptorAndNullability(
        typeDomain: TypeMirrorDomain,
        slotIndex: Int,
        essence: IDbFieldEssence
    ): DescriptorAndNullability

     /**
     * Returns base slot number for structure layout
     * */
    fun getSlotsShift(structureType: StructuralTypeMirror): Int

    fun canEncodeUndefinedWithoutType(type: TypeMirror): Boolean
}

/**
 * Returns each field's first absolute slot: the shift plus the essence counts of all earlier
 * fields, e.g. shift 2 and counts 1, 3, 2 give [2, 3, 6].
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
 * Gives one entry per slot in field order, each holding the field index and the slot's position
 * inside that field, without the shift; counts 2 and 1 give (0,0), (0,1), (1,0).
 */
fun getFieldInfoBySlot(typesMapping: ITypesMapping, type: StructuralTypeMirror): List<StructureFieldInfo> {
    return type.fields.mapIndexed { index, field ->
        (0..typesMapping.getEssences(field.typeDomain).count() - 1).map { innerSlot ->
            StructureFieldInfo(index, innerSlot)
        }
    }.flatten()
}
