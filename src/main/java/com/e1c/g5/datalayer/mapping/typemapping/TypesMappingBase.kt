package com.e1c.g5.datalayer.mapping.typemapping

import com.e1c.g5.datalayer.mapping.IDbFieldEssence
import com.e1c.g5.datalayer.typemirrors.PrimitiveTypeMap
import com.e1c.g5.datalayer.typemirrors.PrimitiveTypeMirror
import com.e1c.g5.datalayer.typemirrors.StructuralTypeMirror
import com.e1c.g5.datalayer.typemirrors.TypeDescriptor
import com.e1c.g5.datalayer.typemirrors.TypeMirror
import com.e1c.g5.datalayer.typemirrors.TypeMirrorDomain

/**
 * Answers ITypesMapping from the layout that a TypeLayouter builds with the rules of the subclass.
 */
abstract class TypesMappingBase(
    override val typeMap: PrimitiveTypeMap,
    val valueDbConverterProvider: IValueDbConverterProvider
) : ITypesMapping {

    private val layouter = TypeLayouter(this)

    /**
     * The essences of a slot that holds no structure: the data essences and, where needed, the
     * type id.
     */
    abstract fun getNonStructureEssences(types: Set<PrimitiveTypeMirror>): Set<IDbFieldEssence>

    abstract fun getTypeIdPartEssenceDescription(essence: IDbFieldEssence): TypeDescriptor

    abstract fun addTypeIdEssencesForStructure(
        primitiveTypes: Set<PrimitiveTypeMirror>,
        structuralTypes: Set<StructuralTypeMirror>,
        essences: MutableSet<IDbFieldEssence>,
    )

    /**
     * The mappings of those types that have one.
     */
    fun getMappings(types: Set<PrimitiveTypeMirror>): List<TypeMapping> = types.mapNotNull(::findMapping)

    fun getDataEssences(types: Set<PrimitiveTypeMirror>): MutableSet<IDbFieldEssence> =
        getMappings(types).mapTo(valueHelper.createSet()) { it.essence }

    override fun getEssences(types: Set<TypeMirror>): List<Set<IDbFieldEssence>> =
        layouter.getTypeLayout(types, null).slots.map { (it as? TypeSlot.NotEmpty)?.essences ?: emptySet() }

    override fun getEssenceTypeDescriptor(typeDomain: TypeMirrorDomain, slotIndex: Int, essence: IDbFieldEssence) =
        getSlot(typeDomain, slotIndex).getDescriptor(essence)

    override fun isSlotNullable(typeDomain: TypeMirrorDomain, slotIndex: Int) =
        getSlot(typeDomain, slotIndex).isNullable()

    override fun getEssenceTypeDescriptorAndNullability(
        typeDomain: TypeMirrorDomain,
        slotIndex: Int,
        essence: IDbFieldEssence
    ): DescriptorAndNullability {
        val slot = getSlot(typeDomain, slotIndex)
        return DescriptorAndNullability(slot.getDescriptor(essence), slot.isNullable())
    }

    override fun getSlotsShift(structureType: StructuralTypeMirror) = layouter.getSlotsShift(structureType)

    /**
     * Undefined is stored as the hollow value of the type's first column when that column's
     * mapping allows it.
     */
    override fun canEncodeUndefinedWithoutType(type: TypeMirror): Boolean = when (type) {
        is PrimitiveTypeMirror -> findMapping(type)?.useHollowValueAsUndefined == true
        is StructuralTypeMirror -> type.fields.first().typeDomain.types.singleOrNull()
            ?.let(::canEncodeUndefinedWithoutType) == true
        else -> false
    }

    private fun getSlot(typeDomain: TypeMirrorDomain, slotIndex: Int) =
        layouter.getTypeLayout(typeDomain.typeSet, typeDomain.getTypeDescriptors()).slots[slotIndex]

    private fun TypeSlot.isNullable() = this is TypeSlot.NotEmpty && typeMap.null_ in types

    /**
     * A type id part has its own description. A data essence takes, for each type of the slot
     * stored in it, the mapping's fixed descriptor or the slot's descriptor of the type's nature;
     * several such descriptors are merged.
     */
    private fun TypeSlot.getDescriptor(essence: IDbFieldEssence): TypeDescriptor? {
        if (essence.isTypeIdPart()) return getTypeIdPartEssenceDescription(essence)
        if (this !is TypeSlot.NotEmpty.Data) return null
        return types.mapNotNull { type ->
            findMapping(type)
                ?.takeIf { it.essence == essence }
                ?.let { it.fixedDescriptor ?: descriptors?.get(type.nature) }
        }.reduceOrNull { merged, descriptor -> merged.simpleMerge(descriptor) }
    }
}
