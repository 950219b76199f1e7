/*
 * Declares the local date mapping, setting only its essence.
 */
package com.e1c.g5.datalayer.mapping.g5specific.typemapping

import com.e1c.g5.datalayer.mapping.typemapping.TypeMapping

val g5LocalDateTypeMapping = TypeMapping(
    essence = G5DbFieldEssence.LOCAL_DATE,
)
