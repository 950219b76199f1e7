/*
 * Declares the mapping for the number field essence and a TrivialValueDbConverter bound to
 * BigDecimal as its value class.
 */
package com.e1c.g5.datalayer.mapping.g5specific.typemapping

import com.e1c.g5.datalayer.mapping.typemapping.TrivialValueDbConverter
import com.e1c.g5.datalayer.mapping.typemapping.TypeMapping

import java.math.BigDecimal

val g5NumberValueDbConverter = TrivialValueDbConverter(BigDecimal::class.java)

val g5NumberTypeMapping: TypeMapping =
    TypeMapping(G5DbFieldEssence.NUMBER)
