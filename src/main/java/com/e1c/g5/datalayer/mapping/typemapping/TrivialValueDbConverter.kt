package com.e1c.g5.datalayer.mapping.typemapping

/**
 * Casts both ways without converting; a mismatched value throws ClassCastException, and a null
 * one, as in the other converters, throws NullPointerException.
 */
class TrivialValueDbConverter<TSingleType:Any>(private val valueClass: Class<TSingleType>) : IValueDbConverter {
    override fun convertFromDb(dbValue: Any): TSingleType {
        return valueClass.cast(dbValue)
    }

    override fun convertToDb(baseValue: Any?): TSingleType {
        return valueClass.cast(baseValue)
    }
}
