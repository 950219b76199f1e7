/*
 * Looks up value converters by primitive type nature, either nullable or required.
 */
package com.e1c.g5.datalayer.mapping.typemapping

import com.e1c.g5.datalayer.typemirrors.PrimitiveTypeNature

interface IValueDbConverterProvider {
    /**
     * Returns null when absent; getConverter throws IllegalArgumentException instead.
     */
    fun findConverter(nature: PrimitiveTypeNature): IValueDbConverter?
    fun getConverter(nature: PrimitiveTypeNature): IValueDbConverter =
        requireNotNull(findConverter(nature)) {
            "Value DB converter for nature $nature not found "
        }
}
