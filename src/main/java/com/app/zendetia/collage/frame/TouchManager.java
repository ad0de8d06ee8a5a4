package com.app.zendetia.collage.frame;

import android.view.MotionEvent;

/**
 * Keeps the current and previous position of up to maxPointers fingers, in the order they appear
 * in the MotionEvent. A finger keeps its previous position while it stays down, so moveDelta and
 * the vectors follow it even when another finger is lifted.
 */
public class TouchManager {
    private final int maxPointers;
    private final int[] ids;
    private final Vector2D[] points;
    private final Vector2D[] previousPoints;
    private int pressCount;

    public TouchManager(int maxPointers) {
        this.maxPointers = maxPointers;
        ids = new int[maxPointers];
        points = new Vector2D[maxPointers];
        previousPoints = new Vector2D[maxPointers];
    }

    /**
     * The finger named by an up event is dropped; a new finger starts with no movement.
     */
    public void update(MotionEvent event) {
        int action = event.getActionMasked();
        int lifted = (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP)
                ? event.getActionIndex() : -1;
        int[] newIds = new int[maxPointers];
        Vector2D[] newPoints = new Vector2D[maxPointers];
        Vector2D[] newPrevious = new Vector2D[maxPointers];
        int count = 0;
        for (int i = 0; i < event.getPointerCount() && count < maxPointers; i++) {
            if (i == lifted || action == MotionEvent.ACTION_CANCEL) {
                continue;
            }
            Vector2D point = new Vector2D(event.getX(i), event.getY(i));
            Vector2D previous = point;
            for (int j = 0; j < pressCount; j++) {
                if (ids[j] == event.getPointerId(i)) {
                    previous = points[j];
                }
            }
            newIds[count] = event.getPointerId(i);
            newPoints[count] = point;
            newPrevious[count] = previous;
            count++;
        }
        for (int i = 0; i < maxPointers; i++) {
            ids[i] = newIds[i];
            points[i] = newPoints[i];
            previousPoints[i] = newPrevious[i];
        }
        pressCount = count;
    }

    public int getPressCount() {
        return pressCount;
    }

    /** How far the finger moved since the last event. */
    public Vector2D moveDelta(int index) {
        return Vector2D.subtract(points[index], previousPoints[index]);
    }

    /** From finger a to finger b: point b minus point a. */
    public Vector2D getVector(int a, int b) {
        return Vector2D.subtract(points[b], points[a]);
    }

    public Vector2D getPreviousVector(int a, int b) {
        return Vector2D.subtract(previousPoints[b], previousPoints[a]);
    }
}
