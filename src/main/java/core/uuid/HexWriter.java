/*
 * Turns a long into hex bytes by formatting it once and copying the chosen range of characters.
 */
package core.uuid;

/**
 * The hex writer of Uuid.toString.
 */
public final class HexWriter {
    private HexWriter() {
    }

    /**
     * Writes bytes startIndex until endIndex of value (byte 0 is the most significant) into dst
     * from dstOffset as lowercase hex digits, two per byte.
     */
    public static void putHexBytes(long value, byte[] dst, int dstOffset, int startIndex, int endIndex) {
        // Always 16 lowercase digits, zero-padded, with two's complement for negative values. Byte
        // i sits at characters 2i and 2i+1, so startIndex 2 and endIndex 4 copy characters 4 to 7.
        String hex = String.format("%016x", value);
        for (int i = 2 * startIndex; i < 2 * endIndex; i++) {
            dst[dstOffset++] = (byte) hex.charAt(i);
        }
    }
}
