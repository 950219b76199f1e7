// Stand-in for outside code: the runtime's UUID packing into 16 bytes, most significant half first.
package com.e1c.g5rt.utils.common

import com.e1c.g5rt.bytes.ByteString
import java.nio.ByteBuffer
import java.util.UUID

object Converter {
    @JvmStatic
    fun uuidToBytes(uuid: UUID): ByteArray =
        ByteBuffer.allocate(16).putLong(uuid.mostSignificantBits).putLong(uuid.leastSignificantBits).array()

    @JvmStatic
    fun bytesToUUID(bytes: ByteString): UUID {
        val array = bytes.toByteArray()
        require(array.size == 16) { "A UUID takes 16 bytes, not ${array.size}" }
        val buffer = ByteBuffer.wrap(array)
        return UUID(buffer.long, buffer.long)
    }
}
