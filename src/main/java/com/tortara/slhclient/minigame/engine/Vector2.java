/*
 * Mutable 2D float vector: set and add change this instance and return it for chaining, while
 * scale builds a new vector; for example, scale((2,3), 2) gives (4,6).
 */
package com.tortara.slhclient.minigame.engine;

public class Vector2 {

    public float x;
    public float y;

    public Vector2()
    {

    }

    public Vector2(float x, float y)
    {
        this.x = x;
        this.y = y;
    }

    public static Vector2 scale(Vector2 v, float s)
    {
        return new Vector2(v.x * s, v.y * s);
    }

    public Vector2 set(Vector2 v)
    {
        this.x = v.x;
        this.y = v.y;
        return this;
    }

    public Vector2 add(Vector2 v)
    {
        x += v.x;
        y += v.y;
        return this;
    }

    @Override
    public String toString() {
        return "[" + x + ":" + y + "]";
    }
}
