/*
 * Narrows a type registry so that findDbTypeId returns G5NumberDbTypeId, and callers can use the
 * result without a cast.
 */
package com.e1c.g5.datalayer.mapping

import com.e1c.g5.datalayer.mapping.g5specific.G5NumberDbTypeId
import com.e1c.g5.datalayer.typemirrors.TypeMirror

interface INumberDbTypeRegistry : IDbTypeRegistry {
    override fun findDbTypeId(type: TypeMirror): G5NumberDbTypeId?
}
