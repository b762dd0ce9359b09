/*
 * Abstract base for a game. A subclass implements update and may override the empty touch, tap,
 * enter, exit, pause and resume hooks. The helpers here forward sprite creation, entities, posted
 * runnables, sound, size and density queries to the GameView the scene is attached to. attach must
 * run before any helper is used, because every helper reads the stored view.
 */
package com.tortara.slhclient.minigame.engine;

import android.graphics.Bitmap;
import android.view.MotionEvent;

/**
 * 이 클래스를 상속받아 gameView에 추가하면
 * 게임이 작동한다. GameView에서 이 클래스를 관리한다.
 */
public abstract class GameScene {

    GameView gameView;

    public Sprite createSpriteFromResource(int rid)
    {
        return new Sprite(getGameView(), rid);
    }
    // sprite 로드용
    public Sprite createSpriteFromBitmap(Bitmap bmp)
    {
        return new Sprite(getGameView(), bmp);
    }

    public abstract void update();

    protected void onTouch(MotionEvent event)
    {

    }

    /**
     * The view is stored before the scene registers itself as the view's adapter, so any helper
     * the view reaches through the adapter already has a view to use.
     */
    void attach(GameView gameView)
    {
        this.gameView = gameView;
        this.gameView.setAdapter(this);
    }

    public void addEntity(TimedTask entity)
    {
        getGameView().addTask(entity);
    }

    public void post2(Runnable r)
    {
        getGameView().runOnGameThread(r);
    }

    protected void onEnter()
    {

    }

    protected void onExit()
    {

    }

    protected void onTap(MotionEvent event)
    {

    }

    public boolean removeEntity(TimedTask entity) {
        return getGameView().isTaskRunning(entity);
    }

    public final GameView getGameView()
    {
        return gameView;
    }

    public final int getViewWidth()
    {
        return gameView.getWidth();
    }

    public final int getViewHeight()
    {
        return gameView.getHeight();
    }

    protected void onResume()
    {

    }

    protected void onPause()
    {

    }

    public final GameSound getSound()
    {
        return gameView.getSound();
    }

    public SpriteLayer getSpriteLayer()
    {
        return getGameView().createSprite();
    }

    /**
     * Multiplies by the display density; for example, 10 dp at density 2.0 gives 20 px.
     */
    public float dpToPx(float dp)
    {
        float density = getGameView().getResources().getDisplayMetrics().density;
        return dp * density;
    }
}
