/*
 * Decides how G5 primitive values are laid out in database fields. It comes in two fixed variants
 * that differ in whether a value's type is stored as a number or as text. Each primitive nature
 * maps to a prebuilt TypeMapping, and the Type nature uses the number or string id mapping to
 * match the variant. For a set of primitive types, the data essences come from the base class, and
 * a type essence is added when the value alone cannot tell the types apart. Structures always get
 * a type essence.
 */
package com.e1c.g5.datalayer.mapping.g5specific

import com.e1c.g5.datalayer.mapping.IDbFieldEssence
import com.e1c.g5.datalayer.mapping.IDbFieldEssenceDescription
import com.e1c.g5.datalayer.mapping.IDbFieldEssenceValueHelper
import com.e1c.g5.datalayer.mapping.g5specific.typemapping.G5DbFieldEssenceDescription
import com.e1c.g5.datalayer.mapping.g5specific.typemapping.G5DbFieldEssenceValueHelper
import com.e1c.g5.datalayer.mapping.g5specific.typemapping.TypeUtils
import com.e1c.g5.datalayer.mapping.g5specific.typemapping.g5BooleanTypeMapping
import com.e1c.g5.datalayer.mapping.g5specific.typemapping.g5BytesTypeMapping
import com.e1c.g5.datalayer.mapping.g5specific.typemapping.g5DurationTypeMapping
import com.e1c.g5.datalayer.mapping.g5specific.typemapping.g5TypeNumberIdTypeMapping
import com.e1c.g5.datalayer.mapping.g5specific.typemapping.g5TypeStringIdTypeMapping
import com.e1c.g5.datalayer.mapping.g5specific.typemapping.g5InstantTypeMapping
import com.e1c.g5.datalayer.mapping.g5specific.typemapping.g5LocalDateTimeTypeMapping
import com.e1c.g5.datalayer.mapping.g5specific.typemapping.g5LocalDateTypeMapping
import com.e1c.g5.datalayer.mapping.g5specific.typemapping.g5LocalTimeTypeMapping
import com.e1c.g5.datalayer.mapping.g5specific.typemapping.g5NumberTypeMapping
import com.e1c.g5.datalayer.mapping.g5specific.typemapping.g5StringTypeMapping
import com.e1c.g5.datalayer.mapping.g5specific.typemapping.g5UuidTypeMapping
import com.e1c.g5.datalayer.mapping.typemapping.TypeMapping
import com.e1c.g5.datalayer.mapping.typemapping.TypesMappingBase
import com.e1c.g5.datalayer.typemirrors.Length
import com.e1c.g5.datalayer.typemirrors.PrimitiveTypeMirror
import com.e1c.g5.datalayer.typemirrors.PrimitiveTypeNature
import com.e1c.g5.datalayer.typemirrors.StringTypeDescriptor
import com.e1c.g5.datalayer.typemirrors.StructuralTypeMirror
import com.e1c.g5.datalayer.typemirrors.TypeDescriptor
import com.e1c.g5.datalayer.typemirrors.g5.G5_TYPE_MAP

import java.util.EnumMap

/**
 * The constructor is private, so the only instances are STRING_TYPE_ID and NUMBER_TYPE_ID below.
 */
class G5TypesMapping private constructor(
    val useNumberTypeId: Boolean,
) : TypesMappingBase(
    G5_TYPE_MAP,
    FixedG5ValueDbConverters
) {

    override val essenceDescription: IDbFieldEssenceDescription
        get() = if (useNumberTypeId) {
            G5DbFieldEssenceDescription.NUMBER_TYPE_ID
        } else {
            G5DbFieldEssenceDescription.TEXT_TYPE_ID
        }
    override val valueHelper: IDbFieldEssenceValueHelper<*>
        get() = G5DbFieldEssenceValueHelper

    /**
     * Property initializers run after useNumberTypeId is assigned, so the Type entry sees the
     * final flag. A nature with no entry makes findMapping return null.
     */
    private val primitiveMappings: EnumMap<PrimitiveTypeNature, TypeMapping> = EnumMap(
        mapOf(
            PrimitiveTypeNature.Boolean to g5BooleanTypeMapping,
            PrimitiveTypeNature.Decimal to g5NumberTypeMapping,
            PrimitiveTypeNature.Duration to g5DurationTypeMapping,
            PrimitiveTypeNature.LocalDate to g5LocalDateTypeMapping,
            PrimitiveTypeNature.LocalTime to g5LocalTimeTypeMapping,
            PrimitiveTypeNature.LocalDateTime to g5LocalDateTimeTypeMapping,
            PrimitiveTypeNature.Instant to g5InstantTypeMapping,
            PrimitiveTypeNature.String to g5StringTypeMapping,
            PrimitiveTypeNature.Binary to g5BytesTypeMapping,
            PrimitiveTypeNature.Uuid to g5UuidTypeMapping,
            PrimitiveTypeNature.Type to (if (useNumberTypeId) g5TypeNumberIdTypeMapping else g5TypeStringIdTypeMapping)
        )
    )

    override fun findMapping(nature: PrimitiveTypeNature): TypeMapping? {
        return primitiveMappings[nature]
    }

    override fun getNonStructureEssences(types: Set<PrimitiveTypeMirror>): Set<IDbFieldEssence> {
        // getDataEssences returns a mutable set, and the type essence is appended to it in place
        // when needed.
        return getDataEssences(types).also { essences ->
            if (types.needTypeField) {
                essences += essenceDescription.typeEssence
            }
        }
    }

    // Whether a separate type field is required to tell apart the types of a stored value
    private val Set<PrimitiveTypeMirror>.needTypeField: Boolean
        get() {
            // An empty set also satisfies all, so it needs a type field too.
            if (all { it.isSpecialType }) return true
            // null_ is not counted. For example, {null_, String} has one non-null type and returns
            // false on the next line. take limits how far the lazy sequence is walked.
            val notNullTypes = asSequence().filter { type -> type != typeMap.null_ }
            if (notNullTypes.take(2).count() < 2) return false
            // This case means undefined plus exactly one other non-null type, such as {undefined,
            // String} or {null_, undefined, String}. One mapping whose hollow value serves as
            // undefined can then hold both in the data field alone.
            if (typeMap.undefined in this && notNullTypes.take(3).count() != 3) {
                val singleMapping = getMappings(this).singleOrNull()
                if (singleMapping != null && singleMapping.useHollowValueAsUndefined) {
                    return false
                }
            }
            return true
        }

    override fun getTypeIdPartEssenceDescription(essence: IDbFieldEssence): TypeDescriptor {
        // Only the current variant's type essence is accepted, and anything else fails with
        // IllegalArgumentException.
        require(essence == essenceDescription.typeEssence)
        return StringTypeDescriptor.create(Length.Limited.create(TypeUtils.MAX_FULL_TYPE_ID_LENGTH, false), false)
    }

    override fun addTypeIdEssencesForStructure(
        primitiveTypes: Set<PrimitiveTypeMirror>,
        structuralTypes: Set<StructuralTypeMirror>,
        essences: MutableSet<IDbFieldEssence>,
    ) {
        // A structure gets the type essence whatever primitive and structural types are passed in.
        essences += essenceDescription.typeEssence
    }

    companion object {

        /**
         * There are two shared instances, one for each type id representation.
         */
        @JvmField
        val STRING_TYPE_ID = G5TypesMapping(false)
        @JvmField
        val NUMBER_TYPE_ID = G5TypesMapping(true)
    }
}
