/*
 * Translates between a TypeMirror and the string id held in a G5StringTypeIdDbTypeRegistry.
 * Reading wraps the column text in G5StringDbTypeId and looks the type up. Writing looks up the
 * type's id and returns its raw value. Either lookup that finds nothing throws
 * TreeSqlExecutionException with isSystemError false, naming the id or the type.
 */
package com.e1c.g5.datalayer.mapping.g5specific.typemapping

import com.e1c.g5.datalayer.mapping.g5specific.G5StringDbTypeId
import com.e1c.g5.datalayer.mapping.g5specific.G5StringTypeIdDbTypeRegistry
import com.e1c.g5.datalayer.mapping.internal.typemapping.messages
import com.e1c.g5.datalayer.mapping.typemapping.IValueDbConverter
import com.e1c.g5.datalayer.misc.TreeSqlExecutionException
import com.e1c.g5.datalayer.typemirrors.TypeMirror

class G5TypeStringIdValueDbConverter(
    private val dbTypeRegistry: G5StringTypeIdDbTypeRegistry
) : IValueDbConverter {
    override fun convertFromDb(dbValue: Any): TypeMirror {
        // A non-String dbValue fails this cast before any lookup.
        val dbTypeId = G5StringDbTypeId(value = dbValue as String)
        return dbTypeRegistry.findType(typeId = dbTypeId)
            ?: throw TreeSqlExecutionException(
                isSystemError = false,
                message = messages.type_not_found_by_db_type_id(dbValue.toString())
            )
    }

    /**
     * baseValue must be a TypeMirror, and null fails the cast.
     */
    override fun convertToDb(baseValue: Any?): String {
        val dbTypeId = dbTypeRegistry.findDbTypeId(type = baseValue as TypeMirror)
            ?: throw TreeSqlExecutionException(
                isSystemError = false,
                message = messages.db_type_id_not_found(baseValue.name)
            )
        return dbTypeId.value
    }
}
