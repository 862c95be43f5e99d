/*
 * Holds a 128-bit identifier as two longs. Ordering compares the high half first and then the low
 * half, both as unsigned values, while equality and hashing use both halves; the text form is
 * built with HexWriter.
 */
package core.uuid

import java.io.Serializable

class Uuid(val mostSigBits: Long, val leastSigBits: Long) : Comparable<Uuid>, Serializable {
    companion object {
        val NIL = Uuid(0L, 0L)
    }

    override fun compareTo(other: Uuid): Int {
        if (this.mostSigBits != other.mostSigBits) {
            // Unsigned comparison makes a half with its top bit set sort above one without it, so
            // 0x8000000000000000 ranks after 0x7FFFFFFFFFFFFFFF instead of before it.
            return java.lang.Long.compareUnsigned(this.mostSigBits, other.mostSigBits)
        }
        return java.lang.Long.compareUnsigned(this.leastSigBits, other.leastSigBits)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Uuid) {
            return false
        }
        return this.mostSigBits == other.mostSigBits && this.leastSigBits == other.leastSigBits
    }

    override fun hashCode(): Int {
        // Xor of the halves agrees with equals, but Uuid(a, b) and Uuid(b, a) share a hash.
        return this.mostSigBits.xor(this.leastSigBits).hashCode()
    }

    // Canonical 8-4-4-4-12 hex form; 45 is '-'.
    override fun toString(): String {
        // 36 bytes hold 32 hex digits plus the four hyphens at 8, 13, 18 and 23.
        val bytes = ByteArray(36)
        HexWriter.putHexBytes(this.mostSigBits, bytes, 0, 0, 4)
        bytes[8] = 45
        HexWriter.putHexBytes(this.mostSigBits, bytes, 9, 4, 6)
        bytes[13] = 45
        HexWriter.putHexBytes(this.mostSigBits, bytes, 14, 6, 8)
        bytes[18] = 45
        HexWriter.putHexBytes(this.leastSigBits, bytes, 19, 0, 2)
        bytes[23] = 45
        HexWriter.putHexBytes(this.leastSigBits, bytes, 24, 2, 8)
        return bytes.toString(Charsets.US_ASCII)
    }
}
