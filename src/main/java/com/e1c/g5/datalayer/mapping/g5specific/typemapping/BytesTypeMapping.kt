/*
 * Byte values map to the BYTES essence, and their converter is a TrivialValueDbConverter bound to
 * ByteString.
 */
package com.e1c.g5.datalayer.mapping.g5specific.typemapping

import com.e1c.g5.datalayer.mapping.typemapping.TrivialValueDbConverter
import com.e1c.g5.datalayer.mapping.typemapping.TypeMapping
import com.e1c.g5rt.bytes.ByteString

val g5BytesTypeMapping = TypeMapping(G5DbFieldEssence.BYTES)
val g5BytesValueDbConverter = TrivialValueDbConverter(ByteString::class.java)
