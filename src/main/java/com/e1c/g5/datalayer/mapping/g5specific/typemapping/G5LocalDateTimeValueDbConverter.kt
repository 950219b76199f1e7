/*
 * Checks date-time values crossing the database boundary against G5DateTimeConstraints in both
 * directions and returns in-range values unchanged. Both bounds are inclusive. A bad value read
 * from the database is raised with isSystemError false, and a bad value being written is raised
 * with isSystemError true.
 */
package com.e1c.g5.datalayer.mapping.g5specific.typemapping

import com.e1c.g5.datalayer.mapping.internal.typemapping.messages
import com.e1c.g5.datalayer.mapping.typemapping.IValueDbConverter
import com.e1c.g5.datalayer.misc.TreeSqlExecutionException
import com.e1c.g5.datalayer.types.G5DateTimeConstraints
import com.e1c.g5.datalayer.types.getName
import com.e1c.g5rt.types.base.DateTimeG5Type
import org.threeten.bp.LocalDateTime

object G5LocalDateTimeValueDbConverter : IValueDbConverter {
    /**
     * Input that is not a LocalDateTime fails the cast before the range check; only a value that
     * passes both comes back.
     */
    override fun convertFromDb(dbValue: Any): LocalDateTime = (dbValue as LocalDateTime)
        .takeIf { it >= G5DateTimeConstraints.MIN_G5_DATETIME && it <= G5DateTimeConstraints.MAX_G5_DATETIME }
        ?: throw TreeSqlExecutionException(
            isSystemError = false,
            message = messages.invalid_db_value_for_type(dbValue.toString(), DateTimeG5Type.INSTANCE.getName())
        )

    /**
     * A null baseValue fails the cast, so callers must pass a non-null LocalDateTime.
     */
    override fun convertToDb(baseValue: Any?): LocalDateTime = (baseValue as LocalDateTime)
        .takeIf { it >= G5DateTimeConstraints.MIN_G5_DATETIME && it <= G5DateTimeConstraints.MAX_G5_DATETIME }
        ?: throw TreeSqlExecutionException(
            isSystemError = true,
            message = messages.invalid_domain_value_for_type(baseValue.toString(), DateTimeG5Type.INSTANCE.getName())
        )
}
