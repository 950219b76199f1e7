package com.e1c.g5.datalayer.typemirrors

import com.e1c.g5.datalayer.misc.LongName

/**
 * A type made of fields, each with the domain of types its value may take.
 */
sealed class StructuralTypeMirror(
    override val name: LongName,
    val fields: List<Field>,
    val forbidUseInAggregates: Boolean
) : TypeMirror() {

    class Field(val typeDomain: TypeMirrorDomain)

    /**
     * The field whose domain holds one primitive type, found by following structures of a single
     * field with a single type; null when there is none.
     */
    val terminalSinglePrimitiveTypeField: Field?
        get() {
            val field = fields.singleOrNull() ?: return null
            return when (val type = field.typeDomain.types.singleOrNull()) {
                is PrimitiveTypeMirror -> field
                is StructuralTypeMirror -> type.terminalSinglePrimitiveTypeField
                else -> null
            }
        }

    sealed class Named(name: LongName, fields: List<Field>, forbidUseInAggregates: Boolean) :
        StructuralTypeMirror(name, fields, forbidUseInAggregates) {

        class Plain(name: LongName, fields: List<Field>, forbidUseInAggregates: Boolean = false) :
            Named(name, fields, forbidUseInAggregates)

        class Reference(name: LongName, fields: List<Field>, forbidUseInAggregates: Boolean = false) :
            Named(name, fields, forbidUseInAggregates)

        class Enum(name: LongName, fields: List<Field>, forbidUseInAggregates: Boolean = false) :
            Named(name, fields, forbidUseInAggregates)

        class EnumReference(name: LongName, fields: List<Field>, forbidUseInAggregates: Boolean = false) :
            Named(name, fields, forbidUseInAggregates)
    }

    class Anonymous(name: LongName, fields: List<Field>, forbidUseInAggregates: Boolean = false) :
        StructuralTypeMirror(name, fields, forbidUseInAggregates)
}
