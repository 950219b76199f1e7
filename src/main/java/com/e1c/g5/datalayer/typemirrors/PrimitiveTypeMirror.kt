/*
 * Primitive types, one subclass a nature, each carrying its own name. The order compares the
 * nature first, by the enum's declaration order, and then the name. For example, a Boolean mirror
 * sorts before any Decimal mirror whatever their names, and two String mirrors sort by full name.
 * Null and Undefined are the special types.
 */
package com.e1c.g5.datalayer.typemirrors

import com.e1c.g5.datalayer.misc.LongName

/**
 * One subclass a nature. Ordered by nature, then by name.
 */
sealed class PrimitiveTypeMirror(
    override val name: LongName,
    val nature: PrimitiveTypeNature
) : TypeMirror(), Comparable<PrimitiveTypeMirror> {

    /**
     * Only the Null and Undefined natures count as special; every other nature returns false.
     */
    override val isSpecialType: kotlin.Boolean
        get() = nature == PrimitiveTypeNature.Null || nature == PrimitiveTypeNature.Undefined

    /**
     * Each subclass fixes its nature, so two mirrors with the same nature differ only by name in
     * this order.
     */
    override fun compareTo(other: PrimitiveTypeMirror) =
        compareValuesBy(this, other, { it.nature }, { it.name })

    /**
     * The name followed by the descriptor, such as "String(10)"; the other types of the slot do
     * not change it.
     */
    fun getNameForDebugPrint(types: Sequence<PrimitiveTypeMirror>, descriptor: TypeDescriptor?) =
        name.fullName + (descriptor ?: "")

    class Null(name: LongName) : PrimitiveTypeMirror(name, PrimitiveTypeNature.Null)
    class Undefined(name: LongName) : PrimitiveTypeMirror(name, PrimitiveTypeNature.Undefined)
    class Boolean(name: LongName) : PrimitiveTypeMirror(name, PrimitiveTypeNature.Boolean)
    class Decimal(name: LongName) : PrimitiveTypeMirror(name, PrimitiveTypeNature.Decimal)
    class Integer(name: LongName) : PrimitiveTypeMirror(name, PrimitiveTypeNature.Integer)
    class Long(name: LongName) : PrimitiveTypeMirror(name, PrimitiveTypeNature.Long)
    class String(name: LongName) : PrimitiveTypeMirror(name, PrimitiveTypeNature.String)
    class Binary(name: LongName) : PrimitiveTypeMirror(name, PrimitiveTypeNature.Binary)
    class LocalDate(name: LongName) : PrimitiveTypeMirror(name, PrimitiveTypeNature.LocalDate)
    class LocalTime(name: LongName) : PrimitiveTypeMirror(name, PrimitiveTypeNature.LocalTime)
    class LocalDateTime(name: LongName) : PrimitiveTypeMirror(name, PrimitiveTypeNature.LocalDateTime)
    class Instant(name: LongName) : PrimitiveTypeMirror(name, PrimitiveTypeNature.Instant)
    class Duration(name: LongName) : PrimitiveTypeMirror(name, PrimitiveTypeNature.Duration)
    class Uuid(name: LongName) : PrimitiveTypeMirror(name, PrimitiveTypeNature.Uuid)
    class Type(name: LongName) : PrimitiveTypeMirror(name, PrimitiveTypeNature.Type)
    class V8ReferenceId(name: LongName) : PrimitiveTypeMirror(name, PrimitiveTypeNature.V8ReferenceId)
}
