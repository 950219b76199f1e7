package com.e1c.g5.datalayer.mapping.g5specific

/**
 * Numbers below this are left to PrimitiveTypeNumberRegistry. Structural numbers start here.
 */
internal const val PRIMITIVE_TYPES_RESERVE: Int = 1000
