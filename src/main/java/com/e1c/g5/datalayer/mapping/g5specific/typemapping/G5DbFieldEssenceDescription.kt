/*
 * Two fixed instances describe a type identifier made of one essence: TEXT_TYPE_ID uses TYPE and
 * NUMBER_TYPE_ID uses TYPE_X.
 */
package com.e1c.g5.datalayer.mapping.g5specific.typemapping

import com.e1c.g5.datalayer.mapping.IDbFieldEssence
import com.e1c.g5.datalayer.mapping.IDbFieldEssenceDescription

internal class G5DbFieldEssenceDescription private constructor(useNumberTypeId: Boolean) : IDbFieldEssenceDescription {
    companion object {
        val TEXT_TYPE_ID = G5DbFieldEssenceDescription(false)

        val NUMBER_TYPE_ID = G5DbFieldEssenceDescription(true)
    }

    override val valueHelper = G5DbFieldEssenceValueHelper
    override val typeEssence: IDbFieldEssence
    override val typeIdParts: Set<IDbFieldEssence>

    init {
        val parts = valueHelper.createSet()
        parts.add(if (useNumberTypeId) G5DbFieldEssence.TYPE_X else G5DbFieldEssence.TYPE)
        typeIdParts = parts
        // single() throws unless the set holds exactly one element; the init block adds just one,
        // so typeEssence is always that part.
        typeEssence = typeIdParts.single()
    }
}
