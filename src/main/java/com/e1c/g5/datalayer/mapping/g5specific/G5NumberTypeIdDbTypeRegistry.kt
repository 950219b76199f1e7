/*
 * Converts between type mirrors and G5NumberDbTypeId values by searching primitive, then
 * persistent, then optional transient type numbers. It also decides whether a type is transient.
 */
package com.e1c.g5.datalayer.mapping.g5specific

import com.e1c.g5.datalayer.mapping.IDbTypeId
import com.e1c.g5.datalayer.mapping.INumberDbTypeRegistry
import com.e1c.g5.datalayer.typemirrors.TypeMirror

class G5NumberTypeIdDbTypeRegistry(
    persistentTypeNumberRegistry: ITypeNumberRegistry,
    transientTypeNumberRegistry: ITypeNumberRegistry?
) : INumberDbTypeRegistry {
    /**
     * Skips the transient registry. isTransientType uses it to tell whether a number exists
     * without transient entries.
     */
    private val nonTransientTypeNumberRegistry = CompositeTypeNumberRegistry(listOf(persistentTypeNumberRegistry))
    private val typeNumberRegistry: ITypeNumberRegistry =
        CompositeTypeNumberRegistry(listOfNotNull(persistentTypeNumberRegistry, transientTypeNumberRegistry))

    /**
     * Returns null when no registry knows the type.
     */
    override fun findDbTypeId(type: TypeMirror): G5NumberDbTypeId? {
        val typeNumber = typeNumberRegistry.findNumber(type) ?: return null
        return G5NumberDbTypeId.fromTypeNumber(typeNumber)
    }

    override fun findType(typeId: IDbTypeId): TypeMirror? {
        // Ids of other kinds yield null instead of an error.
        if (typeId !is G5NumberDbTypeId) return null
        val typeNumber = typeId.getTypeNumber()
        return typeNumberRegistry.findTypeMirror(typeNumber)
    }

    /**
     * A type counts as transient when neither the primitive nor the persistent registry has a
     * number for it, even if the transient registry does not know it either.
     */
    override fun isTransientType(type: TypeMirror): Boolean = nonTransientTypeNumberRegistry.findNumber(type) == null
}
