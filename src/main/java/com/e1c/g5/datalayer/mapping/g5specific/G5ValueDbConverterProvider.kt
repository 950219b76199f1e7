/*
 * Supplies value converters for G5 primitive natures. The Type nature gets a converter that
 * matches the kind of type registry, and every other nature is passed to FixedG5ValueDbConverters.
 */
package com.e1c.g5.datalayer.mapping.g5specific

import com.e1c.g5.datalayer.mapping.IDbTypeRegistry
import com.e1c.g5.datalayer.mapping.g5specific.typemapping.G5TypeNumberIdValueDbConverter
import com.e1c.g5.datalayer.mapping.g5specific.typemapping.G5TypeStringIdValueDbConverter
import com.e1c.g5.datalayer.mapping.typemapping.IValueDbConverter
import com.e1c.g5.datalayer.mapping.typemapping.IValueDbConverterProvider
import com.e1c.g5.datalayer.typemirrors.PrimitiveTypeNature

class G5ValueDbConverterProvider(
    private val typeConverter: IValueDbConverter
) : IValueDbConverterProvider {

    /**
     * Only the string and number type id registries are accepted. Any other registry throws
     * IllegalArgumentException, which carries no message.
     */
    constructor(dbTypeRegistry: IDbTypeRegistry) : this(
        when (dbTypeRegistry) {
            is G5StringTypeIdDbTypeRegistry -> G5TypeStringIdValueDbConverter(dbTypeRegistry)
            is G5NumberTypeIdDbTypeRegistry -> G5TypeNumberIdValueDbConverter(dbTypeRegistry)
            else -> throw IllegalArgumentException()
        }
    )

    override fun findConverter(nature: PrimitiveTypeNature): IValueDbConverter? {
        return if (nature == PrimitiveTypeNature.Type) {
            typeConverter
        } else {
            FixedG5ValueDbConverters.findConverter(nature)
        }
    }
}
