package com.ralvotor.rivendell.event;

/**
 * Asks the MusicSlidingIconHelper with this tag to slide its icon to (x, y); x = -1 keeps x.
 */
public class MusicSlidingIconEvent {
    private String tag;
    private float x;
    private float y;

    public MusicSlidingIconEvent(String tag, float x, float y) {
        this.tag = tag;
        this.x = x;
        this.y = y;
    }

    public String getTag() {
        return tag;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
