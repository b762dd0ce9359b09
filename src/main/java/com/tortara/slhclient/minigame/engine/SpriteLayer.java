/*
 * A group of sprites drawn in insertion order while the layer is visible; the LinkedHashSet keeps
 * that order and ignores a sprite added twice.
 */
package com.tortara.slhclient.minigame.engine;

import android.graphics.Canvas;

import java.util.LinkedHashSet;

/**
 * Sprite Layer
 * SpriteLayer 안에 여러 개의 Sprite 객체들이 있다.
 */
public class SpriteLayer {

    private boolean visible;
    LinkedHashSet<Sprite> sprites;

    public SpriteLayer()
    {
        sprites = new LinkedHashSet<Sprite>();
        visible = true;
    }

    public SpriteLayer draw(Canvas canvas)
    {
        if(visible)
        {
            for(Sprite s : sprites)
            {
                s.draw(canvas);
            }
        }
        return this;
    }

    public SpriteLayer addSprite(Sprite s)
    {
        sprites.add(s);

        return this;
    }

}
