/*
 * Pairs one database field essence with its mapped name.
 */
package com.e1c.g5.datalayer.mapping

data class FieldEssenceMapping(val essence: IDbFieldEssence, val name: String)
