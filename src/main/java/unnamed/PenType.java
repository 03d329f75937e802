package unnamed;

/** The doodle pens, by the ordinals YapDoodleView reads; NONE is never drawn with. */
public enum PenType {
    NONE, BRUSH, MARKER, PENCIL, ERASER, SCATTER
}
