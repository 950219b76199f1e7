package com.e1c.g5.datalayer.mapping

import com.e1c.g5.datalayer.typemirrors.TypeMirror

/**
 * The find methods return null when nothing matches, and the get wrappers throw
 * IllegalArgumentException instead.
 */
interface IDbTypeRegistry {

    /**
     * Gets the ID of the specified type mirror or null if not exists.
     */
    fun findDbTypeId(type: TypeMirror): IDbTypeId?


    /**
     * Gets the ID of the specified type mirror.
     */
    fun getDbTypeId(type: TypeMirror) = findDbTypeId(type)
            ?: throw IllegalArgumentException("DbTypeId not found for type mirror $type")


    /**
     * Finds a type mirror by the specified type ID.
     */
    fun findType(typeId: IDbTypeId): TypeMirror?


    /**
     * Gets a type mirror by the specified type ID.
     */
    fun getType(typeId: IDbTypeId) = findType(typeId) ?: throw IllegalArgumentException("Type mirror not found by DbTypeId $typeId")


    /**
     * NameBasedDbTypeRegistry always answers false.
     */
    fun isTransientType(type: TypeMirror): Boolean
}
