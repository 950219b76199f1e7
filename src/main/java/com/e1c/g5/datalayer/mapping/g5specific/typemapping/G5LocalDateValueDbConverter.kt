/*
 * Limits LocalDate values to the range MIN_G5_DATE through MAX_G5_DATE, both inclusive, when
 * reading from and writing to the database. An in-range value passes through as the same object.
 * Out-of-range values read back are raised with isSystemError false, and out-of-range values being
 * written are raised with isSystemError true.
 */
package com.e1c.g5.datalayer.mapping.g5specific.typemapping

import com.e1c.g5.datalayer.mapping.internal.typemapping.messages
import com.e1c.g5.datalayer.mapping.typemapping.IValueDbConverter
import com.e1c.g5.datalayer.misc.TreeSqlExecutionException
import com.e1c.g5.datalayer.types.G5DateTimeConstraints
import com.e1c.g5.datalayer.types.getName
import com.e1c.g5rt.types.base.DateG5Type
import org.threeten.bp.LocalDate

object G5LocalDateValueDbConverter : IValueDbConverter {
    override fun convertFromDb(dbValue: Any): LocalDate = (dbValue as LocalDate)
        .takeIf { it >= G5DateTimeConstraints.MIN_G5_DATE && it <= G5DateTimeConstraints.MAX_G5_DATE }
        ?: throw TreeSqlExecutionException(
            isSystemError = false,
            message = messages.invalid_db_value_for_type(dbValue.toString(), DateG5Type.INSTANCE.getName())
        )

    /**
     * takeIf yields null when the range check fails, and that null selects the throw branch; a
     * null or non-LocalDate argument fails the cast first.
     */
    override fun convertToDb(baseValue: Any?): LocalDate = (baseValue as LocalDate)
        .takeIf { it >= G5DateTimeConstraints.MIN_G5_DATE && it <= G5DateTimeConstraints.MAX_G5_DATE }
        ?: throw TreeSqlExecutionException(
            isSystemError = true,
            message = messages.invalid_domain_value_for_type(baseValue.toString(), DateG5Type.INSTANCE.getName())
        )
}
