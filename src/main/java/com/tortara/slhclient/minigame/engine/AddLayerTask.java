/*
 * Runnable holding a view and one sprite layer; when run, it appends that layer to the view's
 * sprite collection.
 */
package com.tortara.slhclient.minigame.engine;

/**
 * SpriteLayer를 추가하는 Runnable
 */
class AddLayerTask implements Runnable {

    final GameView view;
    final SpriteLayer layer;

    AddLayerTask(GameView view, SpriteLayer layer)
    {
        this.view = view;
        this.layer = layer;
    }

    @Override
    public void run() {

        // view에 layer를 추가한다.
        view.sprites.add(layer);
    }
}
