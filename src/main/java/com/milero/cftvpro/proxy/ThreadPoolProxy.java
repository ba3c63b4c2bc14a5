/*
 * Wraps a fixed-size ThreadPoolExecutor that is created lazily on the first submit, execute or
 * remove call. It is created again whenever the previous one has been shut down or terminated.
 * Every public method first calls initThreadPoolExecutor, so callers never reach a null executor.
 */
package com.milero.cftvpro.proxy;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolProxy {

    ThreadPoolExecutor mExecutor;
    /**
     * Used as both the core and the maximum size, so the pool never grows past this count and
     * extra tasks wait in the unbounded queue.
     */
    private int mCorePoolSize;//核心线程数

    public ThreadPoolProxy(int corePoolSize) {
        mCorePoolSize=corePoolSize;
    }
    private void initThreadPoolExecutor(){
        // 单例线程池
        if (mExecutor == null || mExecutor.isShutdown() || mExecutor.isTerminated()) {
            // The lock is the class object, so executor creation is serialized across every
            // ThreadPoolProxy instance, not only this one.
            synchronized (ThreadPoolProxy.class) {
                if (mExecutor == null || mExecutor.isShutdown() || mExecutor.isTerminated()) {
                    // 实例化　ThreadPoolExecutor
                    int maximumPoolSize = mCorePoolSize; // 最大的线程数
                    long keepAliveTime = 0; // 保持时间
                    TimeUnit unit = TimeUnit.MILLISECONDS; // 保持时间的单位

                    LinkedBlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(); // 线程队列

                    // 创建一个线程的工厂，直接使用　Executors中提供的默认实现即可
                    ThreadFactory threadFactory = Executors.defaultThreadFactory();

                    // 任务被拒绝时直接丢弃
                    ThreadPoolExecutor.DiscardPolicy handler = new ThreadPoolExecutor.DiscardPolicy();

                    // Core equals maximum and the queue is unbounded, so tasks are rejected, and
                    // silently discarded, only while the executor is shutting down.
                    mExecutor = new ThreadPoolExecutor(mCorePoolSize, maximumPoolSize, keepAliveTime, unit,
                            workQueue, threadFactory, handler);
                }
            }
        }

    }

    public Future submit(Runnable task) {
        initThreadPoolExecutor();
        return mExecutor.submit(task);
    }

    public void execute(Runnable task) {
        initThreadPoolExecutor();
        mExecutor.execute(task);
    }

    public void remove(Runnable task) {
        initThreadPoolExecutor();
        mExecutor.remove(task);
    }

}
