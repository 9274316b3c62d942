/*
 * Zig-zag decoding of int and long values.
 */
package unnamed;

public class ZigZag {

    public static final int DEFAULT = 0;

    public ZigZag(ls1 ls) {
    }

    // Zig-zag decoding: maps 0, 1, 2, 3, ... back to 0, -1, 1, -2, ...
    public static int decode(int value) {
        return (value >>> 1) ^ -(value & 1);
    }

    public static long decodeLong(long value) {
        // Same formula on 64 bits: 3 gives 1 ^ -1 = -2.
        return (value >>> 1) ^ -(value & 1);
    }
}
