/*
 * Looks up type numbers and type mirrors across several registries in order, with
 * PrimitiveTypeNumberRegistry always asked first.
 */
package com.e1c.g5.datalayer.mapping.g5specific

import com.e1c.g5.datalayer.typemirrors.TypeMirror

class CompositeTypeNumberRegistry(additionalRegistries: List<ITypeNumberRegistry>) : ITypeNumberRegistry {
    private val registries = listOf(PrimitiveTypeNumberRegistry) + additionalRegistries

    override fun findNumber(typeMirror: TypeMirror): Int? {
        // The first non-null answer wins, so an earlier registry hides later entries for the same
        // type or number.
        registries.forEach { registry -> registry.findNumber(typeMirror)?.let { return it } }
        return null
    }

    override fun findTypeMirror(number: Int): TypeMirror? {
        registries.forEach { registry -> registry.findTypeMirror(number)?.let { return it } }
        return null
    }
}
