/*
 * Range-checks LocalTime values against MIN_G5_TIME and MAX_G5_TIME, both inclusive, on the way in
 * and out of the database, returning accepted values as given. On failure it throws
 * TreeSqlExecutionException whose isSystemError flag is false for database input and true for
 * outgoing values.
 */
package com.e1c.g5.datalayer.mapping.g5specific.typemapping

import com.e1c.g5.datalayer.mapping.internal.typemapping.messages
import com.e1c.g5.datalayer.mapping.typemapping.IValueDbConverter
import com.e1c.g5.datalayer.misc.TreeSqlExecutionException
import com.e1c.g5.datalayer.types.G5DateTimeConstraints
import com.e1c.g5.datalayer.types.getName
import com.e1c.g5rt.types.base.TimeG5Type
import org.threeten.bp.LocalTime

object G5LocalTimeValueDbConverter : IValueDbConverter {
    override fun convertFromDb(dbValue: Any): LocalTime = (dbValue as LocalTime)
        .takeIf { it >= G5DateTimeConstraints.MIN_G5_TIME && it <= G5DateTimeConstraints.MAX_G5_TIME }
        ?: throw TreeSqlExecutionException(
            isSystemError = false,
            message = messages.invalid_db_value_for_type(dbValue.toString(), TimeG5Type.INSTANCE.getName())
        )

    /**
     * Any argument that is not a LocalTime, null included, fails the cast before the bounds are
     * compared.
     */
    override fun convertToDb(baseValue: Any?): LocalTime = (baseValue as LocalTime)
        .takeIf { it >= G5DateTimeConstraints.MIN_G5_TIME && it <= G5DateTimeConstraints.MAX_G5_TIME }
        ?: throw TreeSqlExecutionException(
            isSystemError = true,
            message = messages.invalid_domain_value_for_type(baseValue.toString(), TimeG5Type.INSTANCE.getName())
        )
}
