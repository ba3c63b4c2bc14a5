/*
 * Checks that proxies from createNormalPoolProxy still run new tasks while earlier tasks, on the
 * same proxy or on others, block forever. Blocked tasks all wait on one shared latch. A finally
 * block opens that latch, so the threads end even when an assertion fails.
 */
package com.milero.cftvpro.proxy;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class ThreadPoolProxyFactoryTest {

    /** A task that never ends, like the badge loop or the play-time polling. */
    private static Runnable endless(final CountDownLatch release) {
        // Waits on the latch until the test ends; an interrupt also ends the task, without any
        // report.
        return new Runnable() {
            @Override
            public void run() {
                try {
                    release.await();
                } catch (InterruptedException e) {
                }
            }
        };
    }

    private static Runnable countDown(final CountDownLatch done) {
        return new Runnable() {
            @Override
            public void run() {
                done.countDown();
            }
        };
    }

    @Test
    public void endlessTasksStarveNeitherTheirOwnPoolNorOthers() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        try {
            ThreadPoolProxy busy = ThreadPoolProxyFactory.createNormalPoolProxy();
            ThreadPoolProxy other = ThreadPoolProxyFactory.createNormalPoolProxy();
            busy.execute(endless(release));
            busy.execute(endless(release));
            // Twenty blocked tasks fill the other proxy before the new tasks are checked.
            for (int i = 0; i < 20; i++) {
                other.execute(endless(release));
            }

            CountDownLatch sameCaller = new CountDownLatch(1);
            busy.execute(countDown(sameCaller));
            // The five-second limit turns a task stuck in a queue behind the blocked ones into a
            // failed assertion rather than a hang.
            assertTrue(sameCaller.await(5, TimeUnit.SECONDS));

            CountDownLatch newCaller = new CountDownLatch(1);
            ThreadPoolProxyFactory.createNormalPoolProxy().execute(countDown(newCaller));
            assertTrue(newCaller.await(5, TimeUnit.SECONDS));
        } finally {
            // Opening the latch lets every endless task return, whichever assertion failed.
            release.countDown();
        }
    }
}
