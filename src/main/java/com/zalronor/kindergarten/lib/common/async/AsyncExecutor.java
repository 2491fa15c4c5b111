/*
 * Routes each task to one of three thread pools according to the queue type in its identity. One
 * instance is created lazily through a holder class, while the pools, bounded queues and thread
 * factory are static and built once in the static initializer. execute accepts only pending tasks,
 * marks them running, calls onPreExecute on the caller's thread, then submits the task's future.
 */
package com.zalronor.kindergarten.lib.common.async;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

// thread pools with three separate task queues: json, image and mix
public class AsyncExecutor {

    /**
     * Core threads take tasks first, then tasks wait in the bounded queue, and only a full queue
     * starts threads beyond the core size.
     */
    private static final int JSON_CORE_POOL_SIZE = 10;
    private static final int IMAGE_CORE_POOL_SIZE = 20;
    private static final int MIX_CORE_POOL_SIZE = 10; 
    /**
     * With an unbounded maximum, a full queue starts another thread instead of rejecting the task.
     */
    private static final int JSON_MAXIMUM_POOL_SIZE = Integer.MAX_VALUE;
    private static final int IMAGE_MAXIMUM_POOL_SIZE = Integer.MAX_VALUE;
    private static final int MIX_MAXIMUM_POOL_SIZE = Integer.MAX_VALUE;
    /**
     * Seconds an idle thread above the core size waits for work before ending.
     */
    private static final int JSON_KEEP_ALIVE = 10;
    private static final int IMAGE_KEEP_ALIVE = 10;
    private static final int MIX_KEEP_ALIVE = 1;
    /**
     * Image example: 20 core threads busy, 100 tasks queued, so the 121st pending task starts a
     * 21st thread.
     */
    private static final int JSON_QUEUE_SIZE = JSON_CORE_POOL_SIZE*2;
    private static final int IMAGE_QUEUE_SIZE = IMAGE_CORE_POOL_SIZE*5;
    private static final int MIX_QUEUE_SIZE = MIX_CORE_POOL_SIZE*2;
    
    private static final ReentrantLock mLock = new ReentrantLock();
    
    /**
     * The holder defers creating the instance until init is first called, relying on class
     * initialisation for one-time creation.
     */
    private static class InstanceHolder{
    	private static AsyncExecutor instance = new AsyncExecutor();
    }
    
    static AsyncExecutor init(){
    	return InstanceHolder.instance;
    }
    
    private final static BlockingQueue<Runnable> imageWorkQueue =
            new LinkedBlockingQueue<Runnable>(IMAGE_QUEUE_SIZE);
    
    private final static BlockingQueue<Runnable> jsonWorkQueue =
            new LinkedBlockingQueue<Runnable>(JSON_QUEUE_SIZE);
    
    private final static BlockingQueue<Runnable> mixWorkQueue = 
            new LinkedBlockingQueue<Runnable>(MIX_QUEUE_SIZE);
    
    /**
     * Executors that run the tasks of each queue type in parallel.
     */
    private static final ThreadPoolExecutor imageExecutor;
    
    private static final ThreadPoolExecutor jsonExecutor;
    
    private static final ThreadPoolExecutor mixExecutor;

    /**
     * One factory serves all three pools, so thread numbers count across them rather than per
     * pool.
     */
    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
		public Thread newThread(Runnable r) {
            return new Thread(r, "AsyncTask #" + mCount.getAndIncrement());
        }
    };

    static {
    	 // CallerRunsPolicy runs any rejected task on the thread that called execute.
    	 imageExecutor = new ThreadPoolExecutor(IMAGE_CORE_POOL_SIZE, IMAGE_MAXIMUM_POOL_SIZE, IMAGE_KEEP_ALIVE,
                 TimeUnit.SECONDS, imageWorkQueue, sThreadFactory,new ThreadPoolExecutor.CallerRunsPolicy());
    	 jsonExecutor = new ThreadPoolExecutor(JSON_CORE_POOL_SIZE,JSON_MAXIMUM_POOL_SIZE, JSON_KEEP_ALIVE,
                 TimeUnit.SECONDS, jsonWorkQueue, sThreadFactory,new ThreadPoolExecutor.CallerRunsPolicy());
    	 mixExecutor = new ThreadPoolExecutor(MIX_CORE_POOL_SIZE, MIX_MAXIMUM_POOL_SIZE, MIX_KEEP_ALIVE,
         	     TimeUnit.SECONDS, mixWorkQueue, sThreadFactory,new ThreadPoolExecutor.CallerRunsPolicy());
    }
	
	public final void execute(AsyncTask task){
		// A RUNNING or FINISHED task throws here and nothing is submitted.
		if (task.getStatus() != AsyncTask.Status.PENDING) {
	        switch (task.getStatus()) {
	            case RUNNING:
	                throw new IllegalStateException("Cannot execute task:"
	                        + " the task is already running.");
	            case FINISHED:
	                throw new IllegalStateException("Cannot execute task:"
	                        + " the task has already been executed "
	                        + "(a task can be executed only once)");
	            default:
	            	break;
	        }
	    }
		// The status is set and onPreExecute runs before the future reaches a pool, so setup
		// happens on the calling thread.
		task.setStatus(AsyncTask.Status.RUNNING);
        task.onPreExecute();
        mLock.lock();
        // A null queue type matches no branch, so no pool receives the future.
        AsyncTask.AsyncQueue type = task.getIdentity().getQueueType();
        if(type == AsyncTask.AsyncQueue.JSON){
        	jsonExecutor.execute(task.getFuture());
        }else if(type == AsyncTask.AsyncQueue.IMAGE){
        	imageExecutor.execute(task.getFuture());
        }else if(type == AsyncTask.AsyncQueue.MIX){
        	mixExecutor.execute(task.getFuture());
        }
        mLock.unlock();
	}
}
