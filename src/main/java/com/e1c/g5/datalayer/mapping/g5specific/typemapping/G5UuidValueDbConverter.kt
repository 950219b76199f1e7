/*
 * Stores UUIDs as bytes. Reading turns a ByteString into a UUID with Converter.bytesToUUID, and
 * writing wraps the bytes from Converter.uuidToBytes in a ByteString, with no range check.
 */
package com.e1c.g5.datalayer.mapping.g5specific.typemapping

import com.e1c.g5.datalayer.mapping.typemapping.IValueDbConverter
import com.e1c.g5rt.bytes.ByteString
import com.e1c.g5rt.utils.common.Converter
import java.util.UUID

object G5UuidValueDbConverter : IValueDbConverter {
    override fun convertFromDb(dbValue: Any): UUID {
        return Converter.bytesToUUID(dbValue as ByteString)
    }

    override fun convertToDb(baseValue: Any?): ByteString {
        return ByteString.wrap(Converter.uuidToBytes(baseValue as UUID))
    }
}
