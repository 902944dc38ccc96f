/*
 * A point whose x and y can be changed after construction through setPoint; the no-argument form
 * starts at (0, 0). WaterfallAdLoader moves one of these as a plan's cursor to the next row.
 */
package ad.mediation.loader;

import androidx.annotation.NonNull;

import app.ad.api.AdDimension;

public class MutableAdPoint extends AdPoint implements AdDimension {//基本点位
    public MutableAdPoint(int x, int y) {
        super(x, y);
    }

    public MutableAdPoint() {
        super(0, 0);
    }

    public void setPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @NonNull
    @Override
    public String toString() {
        return "MutableAdPoint" + "(" + x + ", " + y + ")";
    }
}
