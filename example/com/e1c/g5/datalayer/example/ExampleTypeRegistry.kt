/*
 * Answers the registry's lookups from one map of host types to mirrors and a reverse map built
 * once at construction. Lookups by name scan every mirror, while lookups by host type or by mirror
 * are map reads that throw NoSuchElementException when the key is absent.
 */
package com.e1c.g5.datalayer.example

import com.e1c.g5.datalayer.misc.LongName
import com.e1c.g5.datalayer.typemirrors.TypeMirror
import com.e1c.g5.datalayer.typemirrors.spi.ITypeMirrorRegistryWithAllTypes
import com.e1c.g5rt.types.IG5Type

/**
 * The caller's part: joins the caller's host types to the type mirrors the data layer works on.
 */
class ExampleTypeRegistry(private val mirrorsByHostType: Map<IG5Type, TypeMirror>) :
    ITypeMirrorRegistryWithAllTypes<IG5Type> {

    /**
     * When two host types share one mirror, associate keeps the last of them.
     */
    private val hostTypesByMirror = mirrorsByHostType.entries.associate { (hostType, mirror) -> mirror to hostType }

    override val allTypeMirrors: Collection<TypeMirror> = mirrorsByHostType.values

    /**
     * first throws NoSuchElementException when no mirror has the name.
     */
    override fun getTypeMirror(name: LongName) = allTypeMirrors.first { it.name == name }

    override fun getTypeMirror(hostType: IG5Type) = mirrorsByHostType.getValue(hostType)

    override fun getHostType(typeMirror: TypeMirror) = hostTypesByMirror.getValue(typeMirror)
}
