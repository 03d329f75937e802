/*
 * Lists the pens; ordinals follow this order, so NONE is 0.
 */
package unnamed;

/** The doodle pens; NONE is never drawn with. */
public enum PenType {
    NONE, BRUSH, MARKER, PENCIL, ERASER, SCATTER
}
