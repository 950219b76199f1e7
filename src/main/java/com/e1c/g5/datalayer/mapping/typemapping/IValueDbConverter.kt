/*
 * Converts values between their base form and their database form.
 */
package com.e1c.g5.datalayer.mapping.typemapping

interface IValueDbConverter {
    fun convertFromDb(dbValue: Any): Any?
    fun convertToDb(baseValue: Any?): Any
}
