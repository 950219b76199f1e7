/*
 * Builds a slot layout for the set of types a database field can hold. Primitive types and
 * structures are split apart, each structure is laid out field by field through recursion, and the
 * slots of all structures are merged by index. Slot 0 also carries the innate primitive types and
 * essences, plus type id essences when several structures or mixed values must be told apart.
 * getSlotsShift returns the same shift that getTypeLayoutSlots inserts as Empty slots before a
 * structure's first field.
 */
package com.e1c.g5.datalayer.mapping.typemapping

import com.e1c.g5.datalayer.mapping.IDbFieldEssence
import com.e1c.g5.datalayer.typemirrors.PrimitiveTypeMirror
import com.e1c.g5.datalayer.typemirrors.PrimitiveTypeNature
import com.e1c.g5.datalayer.typemirrors.StructuralTypeMirror
import com.e1c.g5.datalayer.typemirrors.TypeDescriptor
import com.e1c.g5.datalayer.typemirrors.TypeMirror
import java.util.EnumMap

class TypeLayouter(private val typesMapping: TypesMappingBase) {

	/**
	 * Read through typesMapping on each access, not cached.
	 */
	private val typeMap get() = typesMapping.typeMap

	/**
	 * Passing null descriptors turns off descriptor tracking in every slot, nested structures
	 * included. The top level is never a first structure field, so no shift slots are added here.
	 */
	fun getTypeLayout(types: Set<TypeMirror>, descriptors: Map<PrimitiveTypeNature, TypeDescriptor>?): TypeLayout {
		return TypeLayout(
			getTypeLayoutSlots(types, descriptors, false)
		)
	}

	/**
	 * Only the first field's type domain decides the shift. fields.first() throws on a structure
	 * with no fields.
	 */
	fun getSlotsShift(structureType: StructuralTypeMirror): Int {
		val firstFieldTypeDomain = structureType.fields.first().typeDomain
		val (primitiveTypes, structuralTypes) = firstFieldTypeDomain.typeSet.separateTypes()
		return getInnateInfo(primitiveTypes, structuralTypes).structureSlotsShift
	}

	private fun Set<TypeMirror>.separateTypes(): Pair<Set<PrimitiveTypeMirror>, Set<StructuralTypeMirror>> {
		val primitiveTypes = filterIsInstance<PrimitiveTypeMirror>().toSet()
		val structuralTypes = filterIsInstance<StructuralTypeMirror>().toSet()
		return primitiveTypes to structuralTypes
	}

	private fun getInnateInfo(primitiveTypes: Set<PrimitiveTypeMirror>, structuralTypes: Set<StructuralTypeMirror>): InnateInfo {
		// Primitives go into slot 0 when there are no structures, or when at least one primitive
		// is not special. If every primitive is special next to structures, innateTypes is null
		// and no non-structure essences are taken, though null and undefined are still kept by
		// getResultInnateTypes.
		val innateTypes = when {
			structuralTypes.none() -> primitiveTypes
			primitiveTypes.any { !it.isSpecialType } -> primitiveTypes
			else -> null
		}
		val innateEssences = innateTypes?.let(typesMapping::getNonStructureEssences) ?: typesMapping.valueHelper.createSet()
		val needAddTypeId = needAddTypeIdForStructures(structuralTypes, primitiveTypes)
		// The first structure field is shifted by one slot when a type id precedes it
		val structureSlotsShift = if (needAddTypeId || innateEssences.any { it.isTypeIdPart() }) 1 else 0

		return InnateInfo(
			needAddTypeId = needAddTypeId,
			structureSlotsShift = structureSlotsShift,
			types = getResultInnateTypes(innateTypes, primitiveTypes),
			essences = innateEssences
		)
	}

	/**
	 * Examples: one structure with all nullable fields needs a type id. One structure beside only
	 * null needs none. Beside undefined, it needs none only if canEncodeUndefinedWithoutType
	 * allows it. Two or more structures always need one.
	 */
	private fun needAddTypeIdForStructures(structuralTypes: Set<StructuralTypeMirror>, primitiveTypes: Set<PrimitiveTypeMirror>): Boolean {
		return when {
			structuralTypes.isEmpty() -> false
			structuralTypes.singleOrNull()?.let { structure ->
				structure.fields.all { it.typeDomain.isNullable }
			} == true -> true
			structuralTypes.singleOrNull()?.let { structure ->
				primitiveTypes.any { it != typeMap.null_ && (it != typeMap.undefined || !typesMapping.canEncodeUndefinedWithoutType(structure)) }
			} == true -> true
			(structuralTypes.size > 1) -> true
			else -> false
		}
	}

	/**
	 * isFirstStructureField is true only for field 0 of a structure, and only then is the shift
	 * prepended as Empty slots.
	 */
	private fun getTypeLayoutSlots(types: Set<TypeMirror>, descriptors: Map<PrimitiveTypeNature, TypeDescriptor>?, isFirstStructureField: Boolean): List<TypeSlot> {
		val (primitiveTypes, structuralTypes) = types.separateTypes()
		val innateInfo = getInnateInfo(primitiveTypes, structuralTypes)

		val slots = mutableListOf<TypeSlot>()
		if (isFirstStructureField) {
			repeat(innateInfo.structureSlotsShift) {
				slots.add(TypeSlot.Empty)
			}
		}

		val structureTypeLayouts = structuralTypes.map { getStructureTypeLayout(it, descriptors != null) }
		// Slots of all structures are merged by index; the longest layout defines the slot count
		for (structureSlotIndex in 0..(structureTypeLayouts.maxByOrNull { it.slots.lastIndex }?.slots?.lastIndex ?: 0)) {
			val slotTypes = mutableSetOf<PrimitiveTypeMirror>()
			val slotDescriptors = if (descriptors != null) EnumMap<PrimitiveTypeNature, TypeDescriptor>(PrimitiveTypeNature::class.java) else null
			val essences = typesMapping.valueHelper.createSet()

			// Innate types, the caller's descriptors and type id essences go only into the first
			// merged slot.
			if (structureSlotIndex == 0) {
				innateInfo.types?.let {
					slotTypes.addAll(it)
					if (descriptors != null) {
						slotDescriptors?.putAll(descriptors)
					}
				}
				essences.addAll(innateInfo.essences)

				if (innateInfo.needAddTypeId) {
					typesMapping.addTypeIdEssencesForStructure(primitiveTypes, structuralTypes, essences)
				}
			}

			for (structureTypeLayout in structureTypeLayouts) {
				// Shorter structure layouts contribute nothing at indices past their end.
				if (structureSlotIndex > structureTypeLayout.slots.lastIndex) continue
				when (val structureSlot = structureTypeLayout.slots[structureSlotIndex]) {
					is TypeSlot.NotEmpty.Data -> {
						slotTypes.addAll(structureSlot.types)
						structureSlot.descriptors?.forEach { (nature, descriptor) ->
							slotDescriptors?.let {
								// When several structures give a descriptor for the same nature in
								// one slot, they are combined with simpleMerge. The first one seen
								// is stored as is.
								it[nature] = it[nature]?.simpleMerge(descriptor) ?: descriptor
							}
						}
						essences.addAll(structureSlot.essences)
					}
					is TypeSlot.NotEmpty.TypeOnly -> Unit
					is TypeSlot.Empty -> Unit
				}
			}
			// A slot with no essences may hold only the null type or nothing, otherwise check
			// throws IllegalStateException. Essences without types make a TypeOnly slot.
			if (essences.isEmpty()) {
				check(slotTypes.isEmpty() || slotTypes.single() == typeMap.null_)
				slots.add(TypeSlot.Empty)
			} else if (slotTypes.isEmpty()) {
				slots.add(TypeSlot.NotEmpty.TypeOnly(essences))
			} else {
				slots.add(TypeSlot.NotEmpty.Data(slotTypes, slotDescriptors, essences))
			}
		}
		return slots
	}

	private fun getStructureTypeLayout(structure: StructuralTypeMirror, useDescriptors: Boolean): TypeLayout {
		// Field layouts are concatenated in field order, so a structure spans all its fields'
		// slots, including any shift slots before field 0.
		val layouts = structure.fields.mapIndexed { fieldIndex, field ->
			getTypeLayoutSlots(
					field.typeDomain.typeSet, if (useDescriptors) field.typeDomain.getTypeDescriptors() else null, fieldIndex == 0
			)
		}
		return TypeLayout(layouts.flatten())
	}

	private fun getResultInnateTypes(
		innateTypes: Set<PrimitiveTypeMirror>?, primitiveTypes: Set<PrimitiveTypeMirror>
	): Set<PrimitiveTypeMirror> = buildSet {
		innateTypes?.let { addAll(it) }
		if (primitiveTypes.contains(typeMap.null_)) {
			add(typeMap.null_)
		}
		// Undefined is kept only when the mapping supports the Undefined nature.
		if (PrimitiveTypeNature.Undefined in typeMap.types && primitiveTypes.contains(typeMap.undefined)) {
			add(typeMap.undefined)
		}
	}

	/**
	 * Holds the slot 0 decisions from getInnateInfo, which both getTypeLayoutSlots and
	 * getSlotsShift use.
	 */
	private class InnateInfo(
		val needAddTypeId: Boolean,
		val structureSlotsShift: Int,
		val types: Set<PrimitiveTypeMirror>?,
		val essences: Set<IDbFieldEssence>
	)
}
