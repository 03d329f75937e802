package com.xiaopo.flying.puzzle;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the collage library's layout type: the pieces' areas as fractions (0..1) of the view. */
public class PuzzleLayout {
    /**
     * In the library PuzzleLayout is an interface; here it is a plain class.
     */
    public List<RectF> areas = new ArrayList<>();
}
