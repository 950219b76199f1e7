package com.e1c.g5.datalayer.mapping

/**
 * An ID may only be comparable with IDs of its own kind; NameDbTypeId rejects any other.
 */
interface IDbTypeId : Comparable<IDbTypeId> {
    /**
     * Gets the content of the specified field essence.
     */
    fun getEssenceValue(essence: IDbFieldEssence): Any
}
