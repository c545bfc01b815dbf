/*
 * Pairs a screen rectangle with a Segment and an index; the constructor only stores the three
 * values.
 */
import java.awt.Rectangle;

class RectEntry {

    Rectangle bounds;
    Segment target;
    int index;

    public RectEntry(Rectangle bounds, Segment target, int index) {
        this.bounds = bounds;
        this.target = target;
        this.index = index;
    }

}
