/*
 * Translates between a TypeMirror and the integer id the registry keeps for it. Reading wraps the
 * Int with G5NumberDbTypeId.fromEssenceValue and asks the registry for the matching type. Writing
 * asks the registry for the type's id and returns its essenceValue. A missing entry in either
 * direction throws TreeSqlExecutionException with isSystemError false.
 */
package com.e1c.g5.datalayer.mapping.g5specific.typemapping

import com.e1c.g5.datalayer.mapping.INumberDbTypeRegistry
import com.e1c.g5.datalayer.mapping.g5specific.G5NumberDbTypeId
import com.e1c.g5.datalayer.mapping.internal.typemapping.messages
import com.e1c.g5.datalayer.mapping.typemapping.IValueDbConverter
import com.e1c.g5.datalayer.misc.TreeSqlExecutionException
import com.e1c.g5.datalayer.typemirrors.TypeMirror

class G5TypeNumberIdValueDbConverter(
    private val dbTypeRegistry: INumberDbTypeRegistry
) : IValueDbConverter {
    override fun convertFromDb(dbValue: Any): TypeMirror {
        // Any non-Int value fails here with IllegalArgumentException before the registry is
        // consulted.
        require(dbValue is Int)
        val dbTypeId = G5NumberDbTypeId.fromEssenceValue(dbValue)
        return dbTypeRegistry.findType(typeId = dbTypeId)
            ?: throw TreeSqlExecutionException(
                isSystemError = false,
                message = messages.type_not_found_by_db_type_id(dbValue.toString())
            )
    }

    /**
     * The TypeMirror cast must succeed for baseValue.name to be available to the error message.
     */
    override fun convertToDb(baseValue: Any?): Int {
        val dbTypeId = dbTypeRegistry.findDbTypeId(type = baseValue as TypeMirror)
            ?: throw TreeSqlExecutionException(
                isSystemError = false,
                message = messages.db_type_id_not_found(baseValue.name)
            )
        return dbTypeId.essenceValue
    }
}
