/*
 * Surface view that owns a game thread, a list of sprite layers, a set of timed tasks, an optional
 * background and a sound player. Tasks enter pendingTasks on the game thread, or are posted to it
 * from other threads. Each updateTasks call promotes them to activeTasks, starts them, ticks them
 * and drops the finished ones. runningTasks, guarded by its own lock, records tasks from when they
 * are added until they finish, so other threads can ask whether work is still running. startThread
 * and stopThread create and join the thread around the scene's lifecycle hooks, and detaching also
 * recycles queued rotors and releases sound.
 */
package com.tortara.slhclient.minigame.engine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.tortara.slhclient.R;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashSet;

public class GameView extends SurfaceView {
    /**
     * Holds the view's lock, the same one the synchronized flushRotors uses, so adding and
     * recycling cannot interleave. The set ignores duplicates, so each rotor is recycled once.
     */
    void addRotor(final Sprite rotor) {
        synchronized (this) {
            pendingRotors.add(rotor);
        }
    }

    /**
     * Throws before startThread or after stopThread, since there is no thread to post to.
     */
    void runOnGameThread(final Runnable runnable) {
        if (null == gameThread) {
            throw new RuntimeException("GameThread not started");
        }

        gameThread.post(runnable);
    }

    public GameView(Context context, AttributeSet attributes, int defStyle, int defStyleRes) {
        super(context, attributes, defStyle, defStyleRes);
        init(context, attributes);
    }

    public GameView(Context context, AttributeSet attributes, int defStyle) {
        super(context, attributes, defStyle);
        init(context, attributes);
    }

    public GameView(Context context, AttributeSet attributes) {
        super(context, attributes);
        init(context, attributes);
    }

    public GameView(Context context) {
        super(context);
        init(context, null);
    }

    GameScene adapter;

    final GameScene setAdapter(final GameScene adapter) {
        this.adapter = adapter;
        return adapter;
    }

    /**
     * The scene class needs a public no-argument constructor, and any reflection failure becomes a
     * RuntimeException. The new scene is attached to this view, but this method does not assign
     * the adapter field.
     */
    public final GameScene createAdapter(final Class<? extends GameScene> adapter) {
        GameScene result;
        try {
            result = adapter.getConstructor().newInstance();
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        }

        result.attach(this);

        return result;
    }

    /**
     * Runs from every constructor. In edit mode, styled attributes and sound are skipped. The
     * first GameView attribute supplies the background, and a bitmap gets its intrinsic size as
     * bounds.
     */
    final void init(Context context, AttributeSet attributes) {
        if (null != attributes && !isInEditMode()) {
            TypedArray styled = getContext().obtainStyledAttributes(attributes, R.styleable.GameView);
            background = styled.getDrawable(0);
            styled.recycle();
            if (null != background && background instanceof BitmapDrawable) {
                background.setBounds(0, 0, background.getIntrinsicWidth(), background.getIntrinsicHeight());
            }
        }

        holder = getHolder();
        holder.addCallback(new SurfaceCallback(this));

        // With no background the surface goes on top and becomes translucent, so the transparent
        // clear in onDraw shows whatever lies behind.
        if (!isInEditMode() && background == null) {
            setZOrderOnTop(true);
            holder.setFormat(PixelFormat.TRANSLUCENT);
        }

        gestureDetector = new GestureDetector(context, new GestureHandler(this));
        setOnTouchListener(new TouchHandler(this));

        if (!isInEditMode()) {
            soundPlayer = new GameSound(context);
        }
    }

    GameSound soundPlayer;
    GameThread gameThread;
    Drawable background;
    SurfaceHolder holder;
    GestureDetector gestureDetector;

    void addTask(final TimedTask task) {
        if (null == gameThread) {
            throw new RuntimeException("GameThread not started");
        }

        // Off the game thread the add is posted to it. On the game thread the task is queued and
        // marked running at once, so isTaskRunning is true before the next updateTasks promotes
        // it.
        if (gameThread != null && Thread.currentThread() != gameThread) {
            gameThread.post(new AddEntityTask(this, task));
        } else {
            pendingTasks.add(task);
            markRunning(task);
        }
    }

    /**
     * No-op if a thread exists. The running flag is set and adapter.onResume called before start,
     * so the loop begins already running.
     */
    final void startThread() {
        if (gameThread == null) {
            gameThread = new GameThread(this);
            gameThread.setRunning(true);

            if (adapter != null) {
                adapter.onResume();
            }

            gameThread.start();
        }
    }

    final void stopThread() {
        if (gameThread != null) {
            gameThread.setRunning(false);
            // Joining first means the loop has exited before the task lists are cleared beneath
            // it; interruption is ignored.
            try {
                gameThread.join();
            } catch (InterruptedException e) {
            }

            gameThread = null;
            if (adapter != null) {
                adapter.onEnter();
            }

            pendingTasks.clear();
            activeTasks.clear();

            synchronized (runningTasks) {
                runningTasks.clear();
            }
        }
    }

    boolean isTaskRunning(final TimedTask task) {
        synchronized (runningTasks) {
            return runningTasks.contains(task);
        }
    }

    void markRunning(final TimedTask task) {
        synchronized (runningTasks) {
            runningTasks.add(task);
        }
    }

    void markStopped(final TimedTask task) {
        synchronized (runningTasks) {
            runningTasks.remove(task);
        }
    }

    final void pause() {
        if (gameThread != null) {
            gameThread.pause();
        }

        if (soundPlayer != null) {
            soundPlayer.pauseAll();
        }
    }

    final void resume() {
        if (gameThread != null) {
            gameThread.resumeThread();
        }

        if (soundPlayer != null) {
            soundPlayer.resumeAll();
        }
    }

    @Override
    @SuppressLint("WrongCall")
    public void draw(Canvas canvas) {
        onDraw(canvas);
    }

    ArrayList<SpriteLayer> sprites = new ArrayList<SpriteLayer>();
    ArrayList<TimedTask> pendingTasks = new ArrayList<TimedTask>();
    ArrayList<TimedTask> activeTasks = new ArrayList<TimedTask>();
    HashSet<TimedTask> runningTasks = new HashSet<TimedTask>();
    HashSet<Sprite> pendingRotors = new HashSet<Sprite>();

    /**
     * Does nothing while no adapter is set. Each task's update returns whether it wants more
     * ticks.
     */
    protected void updateTasks() {
        if (adapter != null) {
            adapter.onExit();

            // Promotion is first in, first out, and setRunning(true) stamps the start time and
            // calls onStart, so start values are read on the tick the task activates. Tasks added
            // during the ticks below go to pendingTasks and start on the next call.
            while (!pendingTasks.isEmpty()) {
                TimedTask task = pendingTasks.get(0);
                pendingTasks.remove(0);
                activeTasks.add(task);
                task.setRunning(true);
            }

            for (int i = 0, l = activeTasks.size(); i < l; i++) {
                final TimedTask task = activeTasks.get(i);
                if (task.update()) {
                    continue;
                }

                task.setRunning(false);
                activeTasks.remove(i);
                markStopped(task);

                // Removal shifts later tasks left, so i and l step back to re-check slot i.
                // Example: with [A,B,C], A finishing leaves [B,C] with l=2, and i returns to 0 for
                // B.
                --l;
                --i;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (null != adapter) {
            adapter.onPause();
        }

        // Posted to the UI thread, so it runs after attachment completes.
        post(new ViewUpdater(this));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The thread stops before rotors are recycled, so no task is ticking them while they are
        // freed.
        stopThread();
        flushRotors();
        // The view is not attached again; its sounds go with it.
        if (soundPlayer != null) {
            soundPlayer.release();
            soundPlayer = null;
        }
    }

    synchronized void flushRotors() {
        for (final Sprite rotor : pendingRotors) {
            rotor.recycle();
        }
        pendingRotors.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without a background the canvas is cleared to fully transparent each frame.
        if (background == null) {
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        } else {
            // A non-bitmap background with empty bounds is stretched to the view size, once per
            // empty-bounds state.
            if (!(background instanceof BitmapDrawable) && background.getBounds().isEmpty()) {
                background.setBounds(0, 0, getWidth(), getHeight());
            }

            background.draw(canvas);
        }

        // Layers draw in insertion order, so later layers appear on top.
        for (SpriteLayer layer : sprites) {
            layer.draw(canvas);
        }
    }

    /**
     * Replaces the view's own background handling with the drawable that onDraw paints; a bitmap
     * is drawn unscaled at the top-left.
     */
    @Override
    public void setBackground(Drawable drawable) {
        this.background = drawable;
        if (this.background instanceof BitmapDrawable) {
            this.background.setBounds(0, 0, this.background.getIntrinsicWidth(), this.background.getIntrinsicHeight());
        }
    }

    /**
     * The layer is returned at once, but when called off the game thread it joins sprites only
     * after the posted AddLayerTask runs.
     */
    SpriteLayer addSprite(SpriteLayer sprite) {
        if (gameThread != null && Thread.currentThread() != gameThread) {
            gameThread.post(new AddLayerTask(this, sprite));
        } else {
            sprites.add(sprite);
        }
        return sprite;
    }

    SpriteLayer createSprite() {
        return addSprite(new SpriteLayer());
    }

    boolean hasRunningTasks() {
        synchronized (runningTasks) {
            return !runningTasks.isEmpty();
        }
    }

    public final GameScene getAdapter() {
        return adapter;
    }

    GameSound getSound() {
        return soundPlayer;
    }
}
