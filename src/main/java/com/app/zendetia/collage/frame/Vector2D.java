package com.app.zendetia.collage.frame;

/**
 * A mutable 2D float vector. The set and add methods change this instance and return it for
 * chaining, while the static helpers return new vectors and leave their arguments unchanged.
 */
public class Vector2D {
    private float x;
    private float y;

    public Vector2D() {
    }

    public Vector2D(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Vector2D(Vector2D vector2D) {
        this.x = vector2D.x;
        this.y = vector2D.y;
    }

    public float getX() {
        return this.x;
    }

    public float getY() {
        return this.y;
    }

    /**
     * Euclidean length; for example, (3, 4) gives 5.
     */
    public float getLength() {
        return (float) Math.sqrt((this.x * this.x) + (this.y * this.y));
    }

    public Vector2D set(Vector2D vector2D) {
        this.x = vector2D.getX();
        this.y = vector2D.getY();
        return this;
    }

    public Vector2D set(float x, float y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public Vector2D add(Vector2D vector2D) {
        this.x += vector2D.getX();
        this.y += vector2D.getY();
        return this;
    }

    public static float getDistance(Vector2D vector2D, Vector2D vector2D2) {
        return subtract(vector2D, vector2D2).getLength();
    }

    public static Vector2D subtract(Vector2D vector2D, Vector2D vector2D2) {
        return new Vector2D(vector2D.getX() - vector2D2.getX(), vector2D.getY() - vector2D2.getY());
    }

    /**
     * Returns the angle in radians from the first vector to the second, as a difference of atan2
     * values with no wrapping. The result lies between -2π and 2π, so (1, 0) to (0, 1) gives π/2
     * and the reverse gives -π/2. A zero vector counts as angle 0.
     */
    public static float getSignedAngleBetween(Vector2D vector2D, Vector2D vector2D2) {
        Vector2D normalized = getNormalized(vector2D);
        Vector2D normalized2 = getNormalized(vector2D2);
        return (float) (Math.atan2(normalized2.y, normalized2.x) - Math.atan2(normalized.y, normalized.x));
    }

    public static Vector2D getNormalized(Vector2D vector2D) {
        float length = vector2D.getLength();
        // A zero-length vector gives (0, 0) instead of dividing by zero.
        return length == 0.0f ? new Vector2D() : new Vector2D(vector2D.x / length, vector2D.y / length);
    }

    @Override
    public String toString() {
        // Four decimals in the default locale, so some locales print a comma as the decimal mark.
        return String.format("(%.4f, %.4f)", this.x, this.y);
    }
}
