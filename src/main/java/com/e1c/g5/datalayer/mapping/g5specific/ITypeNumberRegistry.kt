/*
 * Translates between type mirrors and type numbers in both directions. Each get method wraps its
 * find counterpart and throws IllegalArgumentException instead of returning null.
 */
package com.e1c.g5.datalayer.mapping.g5specific

import com.e1c.g5.datalayer.typemirrors.TypeMirror

interface ITypeNumberRegistry {

    fun findNumber(typeMirror: TypeMirror): Int?
    fun getNumber(typeMirror: TypeMirror): Int = findNumber(typeMirror)
        ?: throw IllegalArgumentException("Type number for $typeMirror not found")

    fun findTypeMirror(number: Int): TypeMirror?
    fun getTypeMirror(number: Int): TypeMirror = findTypeMirror(number)
        ?: throw IllegalArgumentException("Type mirror not found for number $number")
}
