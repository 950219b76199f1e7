/*
 * Groups a type essence, the essences that form a type ID, and their value helper.
 */
package com.e1c.g5.datalayer.mapping

interface IDbFieldEssenceDescription {
    val typeEssence: IDbFieldEssence

    val typeIdParts: Set<IDbFieldEssence>

    val valueHelper: IDbFieldEssenceValueHelper<*>
}
