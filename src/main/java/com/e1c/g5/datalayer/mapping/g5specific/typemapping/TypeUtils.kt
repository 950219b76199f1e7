/*
 * Builds a full unique identifier for a type mirror by joining three parts: a zero-padded
 * order-class number, an essence suffix and the host type's unique id. The private enum sorts each
 * mirror into an order class. The object's init block precomputes the prefix strings once from the
 * enum's ordinals. The suffix comes from the types mapping, either for a primitive mirror itself
 * or for the single primitive field of a structural mirror; "-" and "#" are fixed markers for the
 * other cases. Because the prefix has a fixed width, comparing full ids as strings groups them by
 * order class first.
 */
package com.e1c.g5.datalayer.mapping.g5specific.typemapping

import com.e1c.g5.datalayer.mapping.typemapping.ITypesMapping
import com.e1c.g5.datalayer.typemirrors.PrimitiveTypeMirror
import com.e1c.g5.datalayer.typemirrors.StructuralTypeMirror
import com.e1c.g5.datalayer.typemirrors.TypeMirror
import com.e1c.g5.datalayer.typemirrors.UnknownTypeMirror
import com.e1c.g5.datalayer.typemirrors.spi.ITypeMirrorRegistry
import com.e1c.g5rt.types.IG5Type
import com.google.common.collect.ImmutableList
import kotlin.math.ceil

object TypeUtils {

    /**
     * Digits needed to number every order class: with 12 constants, ceil(log10(12)) = ceil(1.08) =
     * 2.
     */
    val ORDER_CLASS_PREFIX_LENGTH: Int =
        ceil(Math.log10(TypeOrderClass.values().size.toDouble())).toInt()

    /**
     * Upper bound on a full id: 60 plus the prefix width plus the type code width, which gives 60
     * + 2 + 1 = 63.
     */
    val MAX_FULL_TYPE_ID_LENGTH: Int =
        60 + ORDER_CLASS_PREFIX_LENGTH + DATABASE_TYPE_CODE_LENGTH

    const val DATABASE_TYPE_CODE_LENGTH = 1

    /**
     * With a width of 2 this is "%02d", so index 3 prints as "03".
     */
    private val FORMAT: String = "%0${ORDER_CLASS_PREFIX_LENGTH}d"

    /**
     * Получение полного уникального идентификатора для типа [typeMirror].
     */
    fun getFullUniqueId(
        typesMapping: ITypesMapping,
        typeMirrorRegistry: ITypeMirrorRegistry<IG5Type>,
        typeMirror: TypeMirror
    ): String {
        // The order class is resolved before any mapping lookup, so a V8ReferenceId mirror fails
        // here with UnsupportedOperationException.
        val orderClassPrefix = ORDER_CLASS_PREFIXES[TypeOrderClass.getOrderClass(typeMirror).orderValue]
        // Only primitive mirrors are looked up. A null result falls through to the special-type
        // and structural branches.
        val optionalMapping = (typeMirror as? PrimitiveTypeMirror)?.let { typesMapping.findMapping(it) }
        // A mirror that is not structural, has no mapping and is not special reaches the final
        // branch and throws IllegalArgumentException.
        val essenceSuffix = when {
            optionalMapping != null ->
                optionalMapping.essence.namePostfix
            // This check comes before the structural branch, so special structural mirrors also
            // get "-".
            typeMirror.isSpecialType ->
                "-"
            typeMirror is StructuralTypeMirror -> when {
                typeMirror.forbidUseInAggregates ->
                    "#"
                else -> typeMirror.terminalSinglePrimitiveTypeField
                    ?.let { field ->
                        val primitiveTypeMirror = field.typeDomain.types.single() as PrimitiveTypeMirror
                        // The field above must have exactly one type in its domain, and that type
                        // must be primitive, or single() or the cast throws. The suffix is the
                        // essence postfix mapped to that primitive's nature.
                        typesMapping.getMapping(primitiveTypeMirror.nature)
                            .essence
                            .namePostfix
                    } ?: "#"
            }
            else ->
                throw IllegalArgumentException("Mapping not found for $typeMirror")
        }
        // Example: a mapped Decimal mirror yields "03", then its essence postfix, then the host
        // type's uniqueId.
        return orderClassPrefix + essenceSuffix +
                typeMirrorRegistry.getHostType(typeMirror).spec.uniqueId
    }

    /**
     * Index i holds the prefix for the order class whose orderValue is i. It is assigned only in
     * the init block below.
     */
    private val ORDER_CLASS_PREFIXES: List<String>

    /**
     * Uses FORMAT, which is declared and initialized above this block.
     */
    init {
        val builder = ImmutableList.builder<String>()
        for ((i, orderClass) in TypeOrderClass.values().withIndex()) {
            // Guards the index lookup in getFullUniqueId. A mismatch throws IllegalStateException
            // while the object initializes.
            check(orderClass.orderValue == i)
            // Produces "00" through "11" for the 12 constants.
            builder.add(String.format(FORMAT, i))
        }
        ORDER_CLASS_PREFIXES = builder.build()
    }

    private enum class TypeOrderClass {
        NULL,
        UNDEFINED,
        BOOLEAN,
        NUMBER,
        INSTANT,
        STRING,
        BYTES,
        TYPE,
        UUID,
        ENUM,
        REFERENCE,
        OTHER;

        /**
         * Equals the ordinal, so inserting or reordering constants shifts the prefix of every
         * later class and changes their ids.
         */
        val orderValue: Int = ordinal

        companion object {
            /**
             * Several kinds share OTHER: date, time, duration, integer, long, plain and anonymous
             * structural, and unknown mirrors. Enum and EnumReference share ENUM.
             */
            fun getOrderClass(typeMirror: TypeMirror): TypeOrderClass {
                return when (typeMirror) {
                    //"Пустые" типы данных
                    is PrimitiveTypeMirror.Null -> NULL
                    is PrimitiveTypeMirror.Undefined -> UNDEFINED

                    //Простые типы
                    is PrimitiveTypeMirror.Boolean -> BOOLEAN
                    is PrimitiveTypeMirror.Decimal -> NUMBER
                    is PrimitiveTypeMirror.Duration -> OTHER
                    is PrimitiveTypeMirror.LocalDate -> OTHER
                    is PrimitiveTypeMirror.LocalTime -> OTHER
                    is PrimitiveTypeMirror.LocalDateTime -> OTHER
                    is PrimitiveTypeMirror.Instant -> INSTANT
                    is PrimitiveTypeMirror.String -> STRING
                    is PrimitiveTypeMirror.Binary -> BYTES
                    is PrimitiveTypeMirror.Type -> TYPE
                    is PrimitiveTypeMirror.Uuid -> UUID
                    is PrimitiveTypeMirror.V8ReferenceId -> throw UnsupportedOperationException()

                    //Сложные типы
                    is StructuralTypeMirror.Named.Plain -> OTHER
                    is StructuralTypeMirror.Named.Reference -> REFERENCE
                    is StructuralTypeMirror.Named.Enum -> ENUM
                    is StructuralTypeMirror.Named.EnumReference -> ENUM
                    is StructuralTypeMirror.Anonymous -> OTHER

                    //Целые числа
                    is PrimitiveTypeMirror.Integer -> OTHER
                    is PrimitiveTypeMirror.Long -> OTHER

                    is UnknownTypeMirror -> OTHER
                }
            }
        }
    }

}
