/*
 * Maps each type mirror known to the registry to a string type id built from its full unique id,
 * and maps such ids back to mirrors. Both lookup maps are snapshots that associateBy and
 * associateWith build once, at construction, from allTypeMirrors.
 */
package com.e1c.g5.datalayer.mapping.g5specific

import com.e1c.g5.datalayer.mapping.IDbTypeId
import com.e1c.g5.datalayer.mapping.IDbTypeRegistry
import com.e1c.g5.datalayer.mapping.g5specific.typemapping.TypeUtils
import com.e1c.g5.datalayer.mapping.typemapping.ITypesMapping
import com.e1c.g5.datalayer.typemirrors.TypeMirror
import com.e1c.g5.datalayer.typemirrors.spi.ITypeMirrorRegistryWithAllTypes
import com.e1c.g5rt.types.IG5Type

class G5StringTypeIdDbTypeRegistry(
    typesMapping: ITypesMapping,
    typeMirrorRegistry: ITypeMirrorRegistryWithAllTypes<IG5Type>
) : IDbTypeRegistry {

    /**
     * If two mirrors produce the same full unique id, associateBy keeps the last one, so findType
     * returns that mirror.
     */
    private val typesById: Map<String, TypeMirror> = typeMirrorRegistry.allTypeMirrors
        .associateBy { type -> TypeUtils.getFullUniqueId(typesMapping, typeMirrorRegistry, type) }
    private val idsByType: Map<TypeMirror, G5StringDbTypeId> = typeMirrorRegistry.allTypeMirrors
        .associateWith { type -> G5StringDbTypeId(TypeUtils.getFullUniqueId(typesMapping, typeMirrorRegistry, type)) }

    override fun findDbTypeId(type: TypeMirror): G5StringDbTypeId? {
        return idsByType[type]
    }

    override fun findType(typeId: IDbTypeId): TypeMirror? {
        // An id of any other class gives null rather than an error.
        return (typeId as? G5StringDbTypeId)?.let { id -> typesById[id.value] }
    }

    override fun isTransientType(type: TypeMirror): Boolean {
        return false
    }
}
