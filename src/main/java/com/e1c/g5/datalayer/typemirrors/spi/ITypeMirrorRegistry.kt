package com.e1c.g5.datalayer.typemirrors.spi

import com.e1c.g5.datalayer.misc.LongName
import com.e1c.g5.datalayer.typemirrors.TypeMirror

/**
 * Handed in by the library's caller: joins its host types of kind T to their type mirrors.
 */
interface ITypeMirrorRegistry<T> {
    fun getTypeMirror(name: LongName): TypeMirror

    fun getTypeMirror(hostType: T): TypeMirror

    fun getHostType(typeMirror: TypeMirror): T
}
