// Stand-in for outside code: the runtime's immutable byte string, equal by content.
package com.e1c.g5rt.bytes

class ByteString private constructor(private val bytes: ByteArray) {
    companion object {
        @JvmStatic
        fun wrap(bytes: ByteArray) = ByteString(bytes.copyOf())
    }

    fun toByteArray(): ByteArray = bytes.copyOf()

    override fun equals(other: Any?) = other is ByteString && bytes.contentEquals(other.bytes)

    override fun hashCode() = bytes.contentHashCode()

    override fun toString() = bytes.joinToString("") { "%02x".format(it) }
}
