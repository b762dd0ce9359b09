/*
 * Runs a tap-the-bomb mini game on the GameScene engine: bomb and wick sprites, two alternating
 * spark frames and a smoke strip, with a fuse sequence that moves the spark along the wick and
 * then explodes. Touches on bombView go through BombTouchListener to listener.onTapped; update()
 * hides the result background and queues triggerFuse, which builds and starts the sequence in
 * playFuseSequence. The volatile exploding flag is shared with the fuse and fade animations: set
 * when a sequence starts, cleared by explode() or cancelExploding(). onResume must run before
 * placeSparks or a fuse, since it creates the sprites.
 */
package com.tortara.slhclient.minigame;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tortara.slhclient.R;
import com.tortara.slhclient.minigame.engine.DelayTask;
import com.tortara.slhclient.minigame.engine.GameScene;
import com.tortara.slhclient.minigame.engine.RunnableTask;
import com.tortara.slhclient.minigame.engine.SequenceTask;
import com.tortara.slhclient.minigame.engine.Sprite;
import com.tortara.slhclient.minigame.engine.TimedTask;
import com.tortara.slhclient.minigame.engine.Vector2;

public class BombMiniGame extends GameScene {
    Sprite bombSprite;
    Sprite wickSprite;
    /**
     * Never added to the sprite layer here; it is the position and scale anchor that the visible
     * spark frames copy.
     */
    Sprite sparkSprite;
    /**
     * Two spark frames; FuseAnimation shows one at a time and swaps them every 0.05s.
     */
    Sprite[] sparkSprites;
    /**
     * White strip whose x follows the spark while the fuse burns.
     */
    Sprite smokeSprite;
    TimedTask fuseAnimation;

    BombGameListener listener;

    View backgroundView;
    View bombView;
    Rect hitRect;

    /**
     * True from the start of a fuse sequence until explode() or cancelExploding() clears it;
     * FuseAnimation and FadeOutAnimation stop updating once it is false.
     */
    volatile boolean exploding;

    final void explode() {
        // From here on playFuseSequence accepts a new start, and FadeOutAnimation.update returns
        // false because it requires exploding.
        exploding = false;
        getSound().playOnce(R.raw.event_bomb_explosion);

        // View.post runs showResult on the UI thread, where backgroundView may be changed.
        getGameView().post(ShowResultTask.of(this));
    }

    final void showResult() {
        backgroundView.setVisibility(View.VISIBLE);

        // listener is not null-checked here, so setListener must be called before a fuse runs.
        listener.onResultShown();
    }

    /**
     * Body of NoOpTask, the first step of the fuse sequence.
     */
    static void doNothing() {
    }

    final void cancelExploding() {
        // Only the flag changes; FuseAnimation sees it on its next update and returns false.
        if (exploding) {
            exploding = false;
        }
    }

    final void resetBomb() {
        // Ignored while a fuse is running, so a reset cannot pull the spark back mid-animation.
        if (!exploding) {
            placeSparks();
        }
    }

    final void triggerFuse() {
        playFuseSequence();
    }

    /**
     * Quadratic Bezier B(t) = (1-t)^2 p0 + 2(1-t)t p1 + t^2 p2 for t in 0..1, giving p0 at 0 and
     * p2 at 1; e.g. t = 0.5 weights the points 0.25, 0.5 and 0.25.
     */
    Vector2 quadraticBezier(float t, Vector2 p0, Vector2 p1, Vector2 p2) {
        float oneMinusT = 1.0f - t;
        return new Vector2()
                .set(Vector2.scale(p0, oneMinusT * oneMinusT))
                .add(Vector2.scale(p1, oneMinusT * t * 2.0f))
                .add(Vector2.scale(p2, t * t));
    }

    @Override
    public void update() {
        // Hides the result overlay, then queues triggerFuse through post2 rather than calling it
        // directly.
        backgroundView.setVisibility(View.GONE);

        post2(StartExplosionTask.of(this));
    }

    @Override
    protected void onTouch(MotionEvent event) {
        if (hitRect != null) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    if (hitRect.contains(x, y)) {
                    }
                    break;
                }
            }
        }
    }

    public void setListener(BombGameListener listener) {
        this.listener = listener;
    }

    /**
     * Both methods only queue work; the sprites or flag change when the posted task runs.
     */
    public void scheduleReset() {
        post2(ResetBombTask.of(this));
    }

    public void scheduleCancel() {
        post2(CancelExplosionTask.of(this));
    }


    @Override
    protected void onPause() {
        // Background and bomb views are siblings found through the game view's parent, so the game
        // view must already sit in a layout containing them.
        ViewGroup parent = (ViewGroup) getGameView().getParent();
        backgroundView = parent.findViewById(R.id.gameViewBackground);
        bombView = parent.findViewById(R.id.gameViewBomb);
        bombView.setOnTouchListener(new BombTouchListener(this));

        // Touch area in bombView's own coordinates: 25dp..283dp across and 47dp..308dp down; a tap
        // counts only if it starts and ends inside.
        hitRect = new Rect();
        hitRect.left = (int) dpToPx(25f);
        hitRect.top = (int) dpToPx(47f);
        hitRect.right = (int) dpToPx(283f);
        hitRect.bottom = (int) dpToPx(308f);
    }

    @Override
    protected void onResume() {
        int w = getViewWidth();
        int h = getViewHeight();

        bombSprite = createSpriteFromResource(R.drawable.slh_event_bomb);
        // Centered in the view; e.g. a 1080x1500 view and a 900x900 bomb give position (90, 300).
        bombSprite.setPosition((w - bombSprite.getWidth()) / 2, (h - bombSprite.getHeight()) / 2);

        wickSprite = createSpriteFromResource(R.drawable.slh_event_bomb_wick);
        wickSprite.setPosition(bombSprite.getX(), bombSprite.getY());

        // Same image as the first spark frame.
        sparkSprite = createSpriteFromResource(R.drawable.slh_event_bomb_spark01);

        sparkSprites = new Sprite[2];
        sparkSprites[0] = createSpriteFromResource(R.drawable.slh_event_bomb_spark01);
        sparkSprites[1] = createSpriteFromResource(R.drawable.slh_event_bomb_spark02);

        // Opaque white bitmap as wide as the bomb and 60dp tall; ARGB_4444 uses half the memory of
        // ARGB_8888.
        Bitmap smokeBitmap = Bitmap.createBitmap(bombSprite.getWidth(), (int) dpToPx(60f), Bitmap.Config.ARGB_4444);
        smokeBitmap.eraseColor(0xffffffff);
        smokeSprite = createSpriteFromBitmap(smokeBitmap);

        getSpriteLayer().addSprite(bombSprite);
        getSpriteLayer().addSprite(wickSprite).addSprite(smokeSprite);
        getSpriteLayer().addSprite(sparkSprites[0]).addSprite(sparkSprites[1]);

        // Starts in the unlit state, with spark and smoke at the wick start.
        placeSparks();
    }

    /**
     * Resets every sprite to the unlit state; called from onResume, resetBomb and the start of
     * each fuse sequence.
     */
    void placeSparks() {
        // start of the wick, relative to the bomb
        Vector2 startPos = new Vector2(dpToPx(311) + bombSprite.getX(), dpToPx(29) + bombSprite.getY());
        // Centers the spark anchor on (311dp, 29dp) from the bomb's top-left, the same point as
        // path[0] in FuseAnimation.
        sparkSprite.setPosition((int) startPos.x - sparkSprite.getWidth() / 2, (int) startPos.y - sparkSprite.getHeight() / 2);
        // Smoke's left edge starts at the spark's center, and its top sits 5dp above that center.
        smokeSprite.setPosition(sparkSprite.getX() + sparkSprite.getWidth() / 2, sparkSprite.getY() + sparkSprite.getHeight() / 2 - (int) dpToPx(5));

        sparkSprites[0].setVisible(false);
        sparkSprites[1].setVisible(false);

        smokeSprite.setVisible(false);
        wickSprite.setVisible(true);
        bombSprite.setVisible(true);
    }

    void playFuseSequence() {
        // A start while a sequence runs is ignored; exploding is set before the sequence is built
        // so repeated triggers see it.
        if (!exploding) {
            exploding = true;

            placeSparks();

            // A new FuseAnimation per run, so its step and spark state start from zero.
            FuseAnimation fuent = new FuseAnimation(this);
            FadeOutAnimation fadeOut = new FadeOutAnimation(this);

            // Order: empty step, 5s spark travel, 500ms pause, explode, bomb hidden.
            fuseAnimation = new SequenceTask()
                    .add(new RunnableTask(NoOpTask.get()))
                    .add(fuent)
                    .add(new DelayTask(500L))
                    .add(new RunnableTask(ExplodeTask.of(this)))
                    .add(fadeOut);

            // The engine runs the sequence; fuseAnimation keeps a reference to it.
            addEntity(fuseAnimation);
        }
    }
}
