package com.sap.engine.lib.time;

/**
 * The watchdog mechanism is implemented as a timer thread that has to be reset every once in a while by the watched thread.
 * If it misses too many cycles, the timeout callback is called, so that a 3rd party can react upon that.
 *
 * Typical usecase:
 * a) watched thread creates the watchdog, which starts itself
 * b) watched thread sequentially calls notifyAlive() on its watchdog (could be 'automatic' (in the thread's loop) or by some 'important events')
 * c) this resets the elapsed time of the watchdog
 * d) either xor: 1) the watchdog thread is interrupted -> it stops without calling the timeout handler or
 *               2) the timeout elapses without a notifyAlive() call -> the watchdog calls the timeout() handler and stops itself
 */
public class Watchdog extends Thread{

	/**
	 * The check interval must not exceed the timeout; otherwise the constructor rejects it.
	 */
	public static final long DEFAULT_CHECK_INTERVAL_MILLIS = 1013;

	/** callback interface for watchdogs */
	public static interface Callback{
		/**
		 * callback method
		 *
		 * @param timestamp timestamp of the last action on the watchdog, e.g. last 'notify'
		 */
		public void timeout(long timestamp);
	}


	private final long timeoutInterval;
	private final long checkIntervalMillis;

	private final Callback callback;
	private volatile long elapsedTime = 0;
	private volatile long lastAliveTimestamp;
	private final Object lock = new Object();

	public Watchdog(Callback callback, long timeoutIntervalMillis){
		this(callback, timeoutIntervalMillis, DEFAULT_CHECK_INTERVAL_MILLIS);
	}
	public Watchdog(Callback callback, long timeoutIntervalMillis, long checkIntervalMillis){
		// The thread is named after the thread that creates it, which is normally the watched
		// thread.
		super("Watchdog for " + Thread.currentThread().getName());

		// Zero is accepted for the check interval only together with a zero timeout, which then
		// fires after the first sleep.
		if(timeoutIntervalMillis < 0 || checkIntervalMillis < 0){
			throw new IllegalArgumentException("Negative time interval specified");
		}
		if(checkIntervalMillis == 0 && timeoutIntervalMillis > 0){
			throw new IllegalArgumentException("Zero check interval with a positive timeout");
		}

		this.timeoutInterval = timeoutIntervalMillis;

		if(timeoutIntervalMillis < checkIntervalMillis){
			throw new IllegalArgumentException("Timeout is less than the checked interval");
		}
		this.checkIntervalMillis = checkIntervalMillis;
		if(callback == null){
			throw new IllegalArgumentException("Callback handler is null");
		}
		this.callback = callback;

		// Both fields must be set before start(), because the thread reads them as soon as it
		// runs.
		notifyAlive();
		// fire up the watcher thread w/ all parameters set
		start();
	}

	/**
	 * the watched thread shall sequentially notify the watchdog that it's still alive
	 * (in the code of the thread: e.g. in the infinite loop or using its interesting events)
	 */
	public void notifyAlive(){
		// Both fields are volatile so the reset made by the watched thread is seen by the watchdog
		// thread.
		synchronized(lock){
			this.elapsedTime = 0;
			this.lastAliveTimestamp = System.currentTimeMillis();
		}
	}

	public void run(){
		while(true){
			try{
				// An interrupt is the only way to stop the thread before the timeout, and then the
				// callback is not called.
				Thread.sleep(checkIntervalMillis);
			}catch(InterruptedException e){
				// notified to stop
				break;
			}
			// Time is counted in whole check intervals, so the timeout may fire up to one interval
			// late. Example: timeout 2500 with interval 1013 fires after 3039 ms.
			final boolean timedOut;
			synchronized(lock){
				elapsedTime += checkIntervalMillis;
				timedOut = elapsedTime >= timeoutInterval;
			}
			if(timedOut){
				// The callback runs on the watchdog thread and is called at most once, after which
				// the thread ends.
				callback.timeout(lastAliveTimestamp);
				break;
			}
		}
	}


}
