/*
 * Identifies types by name. Type mirrors map to NameDbTypeId, and findType resolves such IDs
 * through the type mirror registry.
 */
package com.e1c.g5.datalayer.mapping

import com.e1c.g5.datalayer.typemirrors.TypeMirror
import com.e1c.g5.datalayer.typemirrors.spi.ITypeMirrorRegistry

class NameBasedDbTypeRegistry(private val typeMirrorRegistry: ITypeMirrorRegistry<*>) : IDbTypeRegistry {
    /**
     * Never returns null, whether or not the name is registered.
     */
    override fun findDbTypeId(type: TypeMirror): IDbTypeId? =
            NameDbTypeId(type.name)


    override fun findType(typeId: IDbTypeId): TypeMirror? =
            if (typeId !is NameDbTypeId)
                null
            else
                typeMirrorRegistry.getTypeMirror(typeId.name)


    override fun isTransientType(type: TypeMirror) =
            false
}
