/*
 * A mutable pair of ints that serves as an AdDimension and as a hash key; getX and getWidth, and
 * getY and getHeight, return the same fields.
 */
package ad.mediation.loader;

import androidx.annotation.NonNull;

import app.ad.api.AdDimension;

/**
 * A slot's grid coordinates: x is the column (width), y the row (height). Points of any kind are
 * equal when their coordinates are, so a lookup point finds a slot stored under another kind.
 */
public class AdPoint implements AdDimension {
    public int x;
    public int y;

    public AdPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Copies the coordinates, so later moves of the given point leave this one unchanged.
     */
    public AdPoint(@NonNull AdDimension dimension) {
        this(dimension.getWidth(), dimension.getHeight());
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    @Override
    public int getWidth() {
        return x;
    }

    @Override
    public int getHeight() {
        return y;
    }

    @Override
    public boolean equals(Object obj) {
        // This also returns false for null, because instanceof is false for null.
        if (!(obj instanceof AdDimension)) {
            return false;
        }
        AdDimension other = (AdDimension) obj;
        return other.getWidth() == x && other.getHeight() == y;
    }

    @Override
    public int hashCode() {
        // Example: (3, 2) hashes to 31*3+2 = 95. Changing x or y after the point is used as a hash
        // key moves it to another bucket, so the set or map no longer finds it.
        return 31 * x + y;
    }

    @NonNull
    @Override
    public String toString() {
        return "(" + x + ", " + y + ")";
    }
}
