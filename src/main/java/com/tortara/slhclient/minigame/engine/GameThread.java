/*
 * Runs the game loop on its own thread. Each pass first drains the runnables queued through post,
 * then ticks GameTimer, lets the view update its tasks and draws the view onto a locked canvas,
 * and finally paces the next pass. The task queue and pause flag are guarded by lock, which is
 * also the wait object for pausing, new posts and idle frame delays. setRunning(false) ends the
 * loop and wakes a paused thread so it can exit; on exit the thread stops all sounds.
 */
package com.tortara.slhclient.minigame.engine;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

import java.util.ArrayList;

/**
 * GameView 스레드 클래스
 * GameView 안에 속해 있다.
 */
class GameThread extends Thread {

    protected GameView gameView;
    protected Object lock = new Object();

    private volatile boolean running;
    private volatile boolean paused;

    private ArrayList<Runnable> tasks = new ArrayList<Runnable>();

    // GameThread 생성자
    public GameThread(GameView view) {
        this.gameView = view;
    }
    // 스레드를 일시정지 상태로 만든다.
    public void pause()
    {
        synchronized (lock)
        {
            paused = true;
        }
    }

    // 게임 스레드에서 실행할 runnable 등록
    public void post(Runnable r) {
        // notifyAll cuts short an idle frame delay so the task runs sooner. While the thread is
        // paused, the wait loop re-checks paused and keeps waiting, so a post alone does not run
        // anything.
        synchronized (lock)
        {
            tasks.add(r);
            lock.notifyAll();
        }
    }

    /**
     * running is volatile and written outside lock. When stopping, a paused thread is resumed so
     * it leaves its wait and sees running as false.
     */
    public void setRunning(boolean running) {
        this.running = running;
        if(!running)
        {
            synchronized (lock)
            {
                if(paused)
                {
                    resumeThread();
                }
            }
        }
    }

    // 일시정지 상태를 풀고 대기 중인 스레드를 깨운다.
    public void resumeThread()
    {
        synchronized (lock)
        {
            paused = false;
            lock.notifyAll();
        }
    }

    void loop()
    {
        long drawTime;
        while (running) {
            Runnable x = null;
            // Runs queued runnables one at a time outside the lock, so a runnable may post more
            // without blocking, and breaks out when the queue is empty.
            while (running) {
                synchronized (lock)
                {
                    if (!tasks.isEmpty()) {
                        x = tasks.remove(0);
                    }
                    else {
                        while (paused) {
                            try {
                                lock.wait();
                                if(tasks.isEmpty())
                                {

                                }
                            } catch (InterruptedException e) {

                            }
                        }
                    }
                }
                if (x != null) {
                    x.run();
                    x = null;
                }
                else {
                    break;
                }
            }

            drawTime = GameTimer.tick();

            // 실제로 엔티티를 업데이트하고 엔티티를 그린다.
            SurfaceHolder surfaceHolder = gameView.getHolder();
            Canvas canvas = null;

            try {

                // An exception from updating or drawing is printed and the pass continues; the
                // finally block posts the canvas whenever one was locked.
                gameView.updateTasks();

                if (surfaceHolder != null) {
                    canvas = surfaceHolder.lockCanvas();

                    if (canvas != null) {
                        // 여기서 draw를 한틀에 맞게 한다.
                        synchronized (surfaceHolder) {
                            gameView.draw(canvas);
                        }
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (canvas != null) {
                    surfaceHolder.unlockCanvasAndPost(canvas);
                }
            }

            // After a stop, skip the delay and let the outer while test end the loop.
            if(!running)
                continue;

            // About 16 ms (1000/60 truncated) while tasks run, otherwise 100 ms, measured from
            // drawTime taken before the update. The wait below happens only when no tasks are
            // running; for example, an idle pass that took 30 ms waits up to 70 ms on lock, and a
            // post or resume cuts that wait short.
            long frame = gameView.hasRunningTasks() ? (long)(1f / 60f * 1000) : 100;

            long sleep = frame - (System.currentTimeMillis() - drawTime);

            if (sleep > 0) {
                try {
                    if(!gameView.hasRunningTasks())
                    {
                        synchronized (lock)
                        {
                            lock.wait(sleep);
                        }
                    }
                } catch(Exception ex) {

                }
            }
        }
    }

    @Override
    public void run() {
        // The timer starts before the loop, so tick and elapsed refer to this run. The finally
        // block stops sounds and the timer even if the loop throws.
        GameTimer.start();
        try {
            loop();
        }
        finally {
            GameSound sound = gameView.getSound();
            if(sound != null)
                sound.stopAll();
            GameTimer.stop();
        }
    }
}
