/*
 * Loads sound resources into a SoundPool and plays them. Pool ids are cached by resource id, and
 * every started stream is recorded under its resource id so stopAll can stop it. A sound that is
 * already loaded plays at once. Otherwise playSound starts a load, queues a PendingPlay and blocks
 * on a semaphore until SoundLoadListener plays the queued entry and releases the semaphore,
 * handing back the stream id through pendingStreamId. Volume starts at half per channel and is
 * scaled by gain and pan before each pool call.
 */
package com.tortara.slhclient.minigame.engine;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.concurrent.Semaphore;

/**
 * 사운드를 로딩하고 플레이하는 클래스
 */
public class GameSound {

    private Context context;

    private SparseArray<ArrayList<Integer>> streamsByGroup = new SparseArray<ArrayList<Integer>>();
    private SoundPool soundPool;
    /**
     * Maps resource id to SoundPool sound id; only ids from loads that gave a usable value are
     * stored.
     */
    private SparseArray<Integer> soundIds = new SparseArray<Integer>();

    private float volumeLeft;
    private float volumeRight;
    /**
     * Starts with zero permits, so acquire in playSound waits until the load listener releases
     * one.
     */
    Semaphore loadLock;
    /**
     * Set by the load listener before it releases loadLock: the stream id of the queued play, or
     * -1 if the load failed.
     */
    int pendingStreamId;

    ArrayList<PendingPlay> pendingPlays = new ArrayList<PendingPlay>();

    public GameSound(Context context)
    {
        this.context = context;
        init();
    }

    private float clamp(float value, float min, float max)
    {
        return Math.max(min, Math.min(value, max));
    }

    /**
     * Positive pan lowers the left volume and negative pan lowers the right. For example, gain 1
     * and pan 0.4 give left 0.5*0.6=0.3, while right stays 0.5. Rate is clamped to 0.5..2, loop
     * selects -1 (repeat forever) or 0 (play once), and priority is 1.
     */
    final int playLoaded(int sid, int soundId, boolean loop, float rate, float pan, float gain)
    {
        float volume = volumeLeft * gain;
        volume *= (1f - clamp(pan, 0f, 1f));
        float volume2 = volumeRight * gain;
        volume2 *= (1f - clamp(-pan, 0f, 1f));
        float t = clamp(1 * rate, 0.5f, 2f);
        int streamId = soundPool.play(soundId,
                clamp(volume, 0f, 1f),
                clamp(volume2, 0f, 1f),
                1,
                loop ? -1 : 0,
                t);

        ArrayList<Integer> streams = streamsByGroup.get(sid);
        if(streams == null)
        {
            streams = new ArrayList<Integer>();
            streamsByGroup.put(sid, streams);
        }
        streams.add(streamId);

        return streamId;
    }

    private void init()
    {
        // At most 5 simultaneous streams on the music stream type; the last argument is the
        // sample-rate conversion quality.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 5);

        volumeLeft = 0.5f;
        volumeRight = 0.5f;
        loadLock = new Semaphore(0, true);

        SoundLoadListener loadListener = new SoundLoadListener(this);
        soundPool.setOnLoadCompleteListener(loadListener);
    }

    /**
     * Returns the cached pool id, or loads the resource and caches the result only when it is not
     * -1, so a failed load returns -1 and is tried again on the next call.
     */
    public int getSoundId(int sid)
    {
        Integer soundid = soundIds.get(sid);
        if(soundid == null)
        {
            soundid = loadFromResource(sid);
            if(soundid != -1)
            {
                soundIds.put(sid, soundid);
            }
        }
        return soundid;
    }

    public int playSound(int sid, boolean loop, float rate, float pan, float gain)
    {
        int streamid = -1;
        Integer soundid = soundIds.get(sid);
        if(soundid != null)
        {
            streamid = playLoaded(sid, soundid, loop, rate, pan, gain);
        }
        else
        {
            soundid = getSoundId(sid);
            if(soundid != -1)
            {
                // The load completes asynchronously, so the play is queued and this thread waits
                // on loadLock. Synchronizing on soundPool lets only one caller wait at a time, so
                // pendingStreamId is read by the call it belongs to. If the wait is interrupted,
                // the method returns -1.
                synchronized (soundPool)
                {
                    pendingPlays.add(new PendingPlay(this, sid, soundid, loop, rate, pan, gain));
                    try
                    {
                        loadLock.acquire();
                        streamid = pendingStreamId;
                    }
                    catch (Exception ex)
                    {

                    }
                }
            }
        }

        return streamid;
    }

    public void stopAll()
    {
        if(streamsByGroup.size() > 0)
        {
            for(int i = 0, size = streamsByGroup.size(); i < size; i++)
            {
                ArrayList<Integer> streams = streamsByGroup.valueAt(i);
                for(int stream : streams)
                {
                    soundPool.stop(stream);
                }
            }
        }
        streamsByGroup.clear();
    }

    // 한번 플레이
    public int playOnce(int sid)
    {
        return playSound(sid, false, 1f, 0f, 1f);
    }

    // 조용하게 하기
    public void pauseAll()
    {
        soundPool.autoPause();
    }

    /**
     * A result of 0 and any exception both become -1, the failure value that callers check.
     */
    public int loadFromResource(int sid)
    {
        int sound = -1;
        try
        {
            sound = soundPool.load(context, sid, 0);
        }
        catch (Exception ex)
        {
            Log.e("GameSound", "error: " + ex.getMessage(), ex);
        }

        return sound != 0 ? sound : -1;
    }

    // 재개하기
    public void resumeAll()
    {
        soundPool.autoResume();
    }

    // 해제하기
    public void release()
    {
        // Streams are stopped before the pool is released, and the cached ids are cleared because
        // they referred to that pool.
        stopAll();
        soundPool.release();
        soundIds.clear();
    }

}
