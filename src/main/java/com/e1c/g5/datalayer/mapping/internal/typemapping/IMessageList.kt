/*
 * Defines the localizable error messages for type mapping and exposes one shared instance of them
 * through the top-level messages value. Each Russian template takes its numbered placeholders from
 * the method arguments in parameter order.
 */
package com.e1c.g5.datalayer.mapping.internal.typemapping

import com.e1c.g5.datalayer.misc.LongName
import com.e1c.g5.i18n.Localizable
import com.e1c.g5.i18n.LocalizableFactory
import com.e1c.g5.i18n.RuString

@Localizable
interface IMessageList {
    @RuString("Некорректное значение \"{0}\" для типа \"{1}\".")
    fun invalid_domain_value_for_type(value: String, typeName: LongName): String

    @RuString("Некорректное значение в базе данных \"{0}\" для создания значения типа \"{1}\".")
    fun invalid_db_value_for_type(value: String, typeName: LongName): String

    @RuString("Не найден идентификатор типа БД \"{0}\".")
    fun db_type_id_not_found(typeName: LongName): String

    @RuString("Не найден тип с идентификатором типа БД \"{0}\".")
    fun type_not_found_by_db_type_id(typeId: String): String
}

/**
 * The factory builds the single implementation from the interface, so callers format messages
 * through this value and never implement IMessageList themselves.
 */
val messages = LocalizableFactory.create(IMessageList::class.java)
