/*
 * Declares the type mapping for the local-time field essence, passing only the essence.
 */
package com.e1c.g5.datalayer.mapping.g5specific.typemapping

import com.e1c.g5.datalayer.mapping.typemapping.TypeMapping

val g5LocalTimeTypeMapping: TypeMapping =
    TypeMapping(G5DbFieldEssence.LOCAL_TIME)
