package com.e1c.g5.datalayer.typemirrors

import com.e1c.g5.datalayer.misc.LongName

/**
 * The data layer's view of a type: a primitive, a structure, or a type it does not know.
 */
sealed class TypeMirror {
    abstract val name: LongName

    /**
     * True for the Null and Undefined primitives alone, which hold no data of their own.
     */
    open val isSpecialType: Boolean
        get() = false

    override fun toString() = name.fullName
}

class UnknownTypeMirror(override val name: LongName) : TypeMirror()
