/*
 * Declares the mapping for the string field essence and a TrivialValueDbConverter bound to String
 * as its value class.
 */
package com.e1c.g5.datalayer.mapping.g5specific.typemapping

import com.e1c.g5.datalayer.mapping.typemapping.TrivialValueDbConverter
import com.e1c.g5.datalayer.mapping.typemapping.TypeMapping

val g5StringValueDbConverter = TrivialValueDbConverter(String::class.java)

val g5StringTypeMapping: TypeMapping =
    TypeMapping(G5DbFieldEssence.STRING)
