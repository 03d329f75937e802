/*
 * Callers need only show(); each implementation builds its own panel.
 */
package unnamed;

/** A panel of the image editor, shown by its tab. */
public interface EditTool {
    void show();
}
