package com.tortara.slhclient.minigame;

import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;

import com.tortara.slhclient.R;
import com.tortara.slhclient.minigame.engine.EaseMoveTask;
import com.tortara.slhclient.minigame.engine.GameScene;
import com.tortara.slhclient.minigame.engine.GameSound;
import com.tortara.slhclient.minigame.engine.RunnableTask;
import com.tortara.slhclient.minigame.engine.SequenceTask;
import com.tortara.slhclient.minigame.engine.Sprite;
import com.tortara.slhclient.minigame.engine.SpriteLayer;

/**
 * Roulette scene. update() queues a toggle that starts the spin sequence. Tapping the stop arrow
 * while spinning notifies the listener.
 */
public class RouletteMiniGame extends GameScene {
    /**
     * Degrees passed to the spin tasks: 720 is two full turns.
     */
    float spinDistance = 720.0f;
    /**
     * Random start angle in 0..360, applied to both the pan sprite and the pan view.
     */
    float panAngle = (float) (Math.random() * 360.0);
    float rotation;
    View arrowStartView;
    View backgroundView;
    View panView;

    Sprite arrowStop;
    Sprite arrowStopPressed;
    Rect hitRect;

    volatile boolean spinning;
    SequenceTask spinSequence;

    GameEventListener listener;

    public RouletteMiniGame() {
        hitRect = new Rect();
    }

    /**
     * start is computed first, and the && short-circuits, so removeEntity is called only when
     * turning on.
     */
    final void toggleSpin() {
        boolean start = !spinning;
        this.spinning = start;
        if (start && !removeEntity(spinSequence)) {
            addEntity(spinSequence);
            if (listener != null) {
                getGameView().post(new ListenerNotifier(this));
            }
        }
    }

    void showSpinResult(Sprite sprite) {
        com.nineoldandroids.view.ViewHelper.setRotation(panView, sprite.getRotation());
        backgroundView.setVisibility(View.VISIBLE);

        if (listener != null) {
            listener.onStop();
        }
    }

    void finishSpin(Sprite sprite) {
        spinning = false;

        GameSound sound = getSound();
        int[] ids = new int[]{ R.raw.roullette_result_01,
                R.raw.roullette_result_02,
                R.raw.roullette_result_03,
        };
        // Math.random() is below 1, so index is always 0, 1 or 2.
        int index = (int) (Math.random() * 3.0);
        int soundId = ids[index];
        sound.playOnce(soundId);

        getGameView().post(SpinStopper.create(this, sprite));
    }

    final void onSpinReleased(float speed) {
        // Acts only while spinning. It clears the flag first, so a second release does nothing.
        if (spinning) {
            this.spinning = false;
            setAngle(speed);
        }
    }

    @Override
    public void update() {
        // Does nothing until onResume has built spinSequence.
        if (spinSequence != null) {
            backgroundView.setVisibility(View.GONE);

            queueEvent(ToggleSpinTask.of(this));
        }
    }

    public void setAngle(float speed) {
        // For example, speed 90 gives rotation 270.
        this.rotation = 360.0f - speed;
    }

    @Override
    protected void onTap(MotionEvent event) {
    }

    @Override
    protected void onTouch(MotionEvent event) {
        if (hitRect != null && arrowStop != null) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // The pressed arrow shows only while spinning, and only for a press inside
                    // both the arrow sprite and hitRect.
                    if (spinning && arrowStop.containsPoint(x, y) && hitRect.contains(x, y)) {
                        arrowStop.setVisible(false);
                        arrowStopPressed.setVisible(true);
                    }
                    break;
                }

                case MotionEvent.ACTION_UP: {
                    if (spinning && arrowStop.containsPoint(x, y) && hitRect.contains(x, y)) {
                        arrowStartView.playSoundEffect(SoundEffectConstants.CLICK);

                        if (listener != null) {
                            listener.onReset();
                        }
                        addEntity(new SequenceTask()
                                .add(new EaseMoveTask(arrowStop, 0.1f, 1.2f))
                                .add(new EaseMoveTask(arrowStop, 0.2f, 1.0f)));
                    }
                    // falls through to restore the unpressed arrow
                }

                // Also reached from ACTION_UP, so the unpressed arrow is restored after every
                // release.
                case MotionEvent.ACTION_CANCEL: {
                    arrowStop.setVisible(true);
                    arrowStopPressed.setVisible(false);
                }
            }
        }
    }

    public void setListener(GameEventListener listener) {
        this.listener = listener;
    }

    public void spin(float speed) {
        queueEvent(SpeedSetter.create(this, speed));
    }

    @Override
    protected void onPause() {
        // Must run before onResume, which looks up arrowStart through backgroundView.
        backgroundView = ((ViewGroup) getGameView().getParent()).findViewById(R.id.gameViewBackground);
        panView = backgroundView.findViewById(R.id.gameViewBackgroundPan);
        com.nineoldandroids.view.ViewHelper.setRotation(panView, panAngle);
    }

    @Override
    protected void onResume() {
        // Every roulette sprite is centred horizontally, 120dp from the top.
        int top = (int) dpToPx(120);
        int w = getViewWidth();

        Sprite pan = createSpriteFromResource(R.drawable.slh_event_roulette_pan);

        Log.v("", "view:" + w + "  pan:" + pan.getWidth());
        pan.setPosition((w - pan.getWidth()) / 2, top);
        pan.setRotation(panAngle);

        Sprite frame = createSpriteFromResource(R.drawable.slh_event_roulette_frame);
        frame.setPosition((w - frame.getWidth()) / 2, top);

        Sprite arrow = createSpriteFromResource(R.drawable.slh_event_roulette_arrow);
        arrow.setPosition((w - arrow.getWidth()) / 2, top);

        arrowStop = createSpriteFromResource(R.drawable.slh_event_roulette_arrow_stop);
        arrowStop.setPosition((w - arrowStop.getWidth()) / 2, top);

        arrowStopPressed = createSpriteFromResource(R.drawable.slh_event_roulette_arrow_stop_pressed);
        arrowStopPressed.setPosition((w - arrowStopPressed.getWidth()) / 2, top);
        arrowStopPressed.setVisible(false);

        getSpriteLayer().addSprite(pan);
        SpriteLayer layer = getSpriteLayer();
        layer.addSprite(frame);
        layer.addSprite(arrow);
        layer.addSprite(arrowStop);
        layer.addSprite(arrowStopPressed);
        // Steps: 2s exponential ease-in over spinDistance, continuous spin, spin to target, then
        // SpinStarter.
        spinSequence = new SequenceTask()
                .add(new EaseSpinTask(this, pan, 2.0f, spinDistance, "exponentialIn"))
                .add(new ContinuousSpinTask(this, pan, spinDistance))
                .add(new SpinToTargetTask(this, pan))
                .add(new RunnableTask(SpinStarter.create(this, pan)));

        arrowStartView = backgroundView.findViewById(R.id.arrowStart);
        arrowStartView.setOnTouchListener(new ArrowTouchListener(this, top));
        // A 75dp square: 124..199dp across and 125..200dp below top, in scene coordinates.
        hitRect.left = (int) dpToPx(124);
        hitRect.top = (int) dpToPx(125) + top;
        hitRect.right = (int) dpToPx(199);
        hitRect.bottom = (int) dpToPx(200) + top;
    }
}
