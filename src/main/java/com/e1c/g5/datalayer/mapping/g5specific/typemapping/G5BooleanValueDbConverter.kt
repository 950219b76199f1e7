/*
 * Converts booleans to and from the two stored decimals defined beside the boolean type mapping,
 * and rejects any other stored value with an invalid-value error.
 */
package com.e1c.g5.datalayer.mapping.g5specific.typemapping

import com.e1c.g5.datalayer.mapping.internal.typemapping.messages
import com.e1c.g5.datalayer.mapping.typemapping.IValueDbConverter
import com.e1c.g5.datalayer.misc.TreeSqlExecutionException
import com.e1c.g5.datalayer.types.getName
import com.e1c.g5rt.types.base.BooleanG5Type
import java.math.BigDecimal

internal object G5BooleanValueDbConverter : IValueDbConverter {
    override fun convertFromDb(dbValue: Any): Boolean {
        return when (dbValue) {
            // The when branches compare with BigDecimal.equals, which also compares scale, so a
            // stored 2.0 does not match 2.
            TRUE_DB_VALUE -> true
            FALSE_DB_VALUE -> false
            else -> throw TreeSqlExecutionException(
                false,
                messages.invalid_db_value_for_type(dbValue.toString(), BooleanG5Type.INSTANCE.getName())
            )
        }
    }

    override fun convertToDb(baseValue: Any?): BigDecimal {
        // A null or non-Boolean argument fails the cast before any comparison.
        return if (baseValue as Boolean) TRUE_DB_VALUE else FALSE_DB_VALUE
    }
}
