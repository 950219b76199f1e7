package com.e1c.g5.datalayer.typemirrors.spi

import com.e1c.g5.datalayer.typemirrors.TypeMirror

/**
 * A registry that can list every type mirror it knows.
 */
interface ITypeMirrorRegistryWithAllTypes<T> : ITypeMirrorRegistry<T> {
    val allTypeMirrors: Collection<TypeMirror>
}
