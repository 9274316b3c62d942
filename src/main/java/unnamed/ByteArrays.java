/*
 * Joins byte arrays end to end, either summing their lengths first or using a total size the
 * caller gives, with shortcuts when there are no inputs or only one.
 */
package unnamed;

import java.nio.ByteBuffer;

public class ByteArrays {
    public static byte[] concatenate(byte[][] arrays) {
        int totalLength = 0;
        for (byte[] array : arrays) {
            totalLength += array.length;
        }
        return concatenateWithSize(arrays, totalLength);
    }

    // A single input array is returned as is, not copied.
    public static byte[] concatenateWithSize(byte[][] arrays, int totalSize) {
        if (arrays.length == 0) {
            return new byte[0];
        }
        if (arrays.length == 1) {
            return arrays[0];
        }
        // totalSize must be at least the summed lengths, or put throws BufferOverflowException;
        // any surplus stays as trailing zero bytes.
        ByteBuffer buffer = ByteBuffer.allocate(totalSize);
        for (byte[] array : arrays) {
            buffer.put(array);
        }
        return buffer.array();
    }
}
