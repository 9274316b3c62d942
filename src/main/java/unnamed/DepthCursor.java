/*
 * Extends ot1 with withDepth, which takes an int depth and returns a DepthCursor.
 */
package unnamed;

public interface DepthCursor extends ot1 {
    DepthCursor withDepth(int depth);
}
