package com.tortara.slhclient.minigame.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The bomb's fuse and the roulette's spin are SequenceTasks: each step starts when the one before
 * ends, and the sequence ends after its last step.
 */
public class SequenceTaskTest {

    @Test
    public void stepsRunInOrderAndTheSequenceEndsAfterTheLast() throws Exception {
        GameTimer.start();
        final List<String> steps = new ArrayList<>();
        SequenceTask sequence = new SequenceTask()
                .add(new RunnableTask(() -> steps.add("light")))
                .add(new DelayTask(30L))
                .add(new RunnableTask(() -> steps.add("explode")));
        sequence.setRunning(true);

        assertTrue(sequence.update());
        assertEquals("[light]", steps.toString());
        // The delay holds the next step back until its time has passed.
        assertTrue(sequence.update());
        assertEquals("[light]", steps.toString());

        Thread.sleep(40L);
        assertTrue(sequence.update());
        assertFalse(sequence.update());
        assertEquals("[light, explode]", steps.toString());
    }
}
