/*
 * Every call returns a new ThreadPoolProxy of five threads; no instance is ever shared.
 */
package com.milero.cftvpro.proxy;

/**
 * Hands out the worker pools. Each caller gets a pool of its own: some callers keep a task
 * running for good (badge loop, talk-back recording, play-time polling, blocking socket connect),
 * and in a shared fixed pool those tasks would hold every thread and starve the rest.
 */
public class ThreadPoolProxyFactory {

    /**
     * Threads per pool: one long-running task still leaves room for the caller's short ones.
     */
    private static final int NORMAL_POOL_SIZE = 5;

    public static ThreadPoolProxy createNormalPoolProxy() {
        return new ThreadPoolProxy(NORMAL_POOL_SIZE);
    }
}
