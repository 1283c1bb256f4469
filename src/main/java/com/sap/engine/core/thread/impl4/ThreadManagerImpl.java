package com.sap.engine.core.thread.impl4;

import com.sap.engine.boot.SystemProperties;
import com.sap.engine.core.Framework;
import com.sap.engine.core.thread.ResourceUtils;
import com.sap.engine.core.thread.ThreadContextImpl;
import com.sap.engine.core.thread.ThreadManagementInterface;
import com.sap.engine.core.thread.ThreadManager;
import com.sap.engine.frame.core.thread.ContextObject;
import com.sap.engine.frame.core.thread.Task;
import com.sap.engine.frame.core.thread.ThreadContext;
import com.sap.engine.frame.state.ManagementInterface;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.security.InvalidParameterException;
import java.util.Enumeration;
import java.util.Properties;

/**
 * The goal of this class is to give an efficient implementation of a multi
 * purpose thread manager (typically used by servlets, EJBs, etc.). It allows
 * the creation/re-creation of a ThreadManager including specification of the
 * threads used by it. It also allows having one or more threads to maintain
 * the thread manager - e.g. register new threads in the pool, etc.
 */
public class ThreadManagerImpl implements ThreadManager {
	/**
	 * The value of the parameter for initial thread count.
	 */
	protected int initialThreadCount;

	/**
	 * The value of the parameter for minimal thread count.
	 */
	protected int minThreadCount;

	/**
	 * The value of the parameter for maximal thread count.
	 */
	protected int maxThreadCount;

	/**
	 * The value of the parameter for the step with which to be increased, when
	 * the current size is not sufficient.
	 */
	protected int changeThreadCountStep;

	/**
	 * The value of the parameter for initial Request queue size.
	 */
	private int initialRQSize;

	/**
	 * The value of the parameter for minimal Request queue size.
	 */
	private int minRQSize;

	/**
	 * The value of the parameter for maximal Request queue size.
	 */
	private int maxRQSize;

	/**
	 * The value of the parameter for the step with which to be increased, when
	 * the current size is not sufficient.
	 */
	private int changeRQSizeStep;

	private ThreadContextImpl rootThreadContext = (ThreadContextImpl)ThreadContextImpl.getThreadContext();

	/**
	 * The start part of name for newly created threads in the pool.
	 */
	protected static final String threadsNameHeader = "SAPEngine_System_Thread[impl:4]_";

	/**
	 * The ThreadGroup for all threads in this container.
	 */
	protected static ThreadGroup threadGroup = new ThreadGroup("SAPEngine_System_Thread[impl:4]_Group");

	/**
	 * Variable for counting the processed threads for the end part of the
	 * names.
	 */
	protected static int threadStartCounter = 0;

    /**
     * counter for additional threads - the threads that are started by the main thread
     */
    protected static int additioanlThreadStartCounter = 0;

	/**
	 * Properties
	 */
	private Properties properties;

	/**
	 * The value of the first position in the Requests container of the unending empty requests.
	 */
	private int begin = 0;

	/**
	 * The value of the first position in the Requests container of the ending empty requests + 1.
	 */
	private int end = 0;

	/**
	 * The value of the current number of unending requests.
	 */
	protected int workCount = 0;

	/**
	 * The container of unending requests.
	 */
	protected Runnable[] queue;

	/**
	 * The variable is shows how many threads has to wait for access to the pool
	 * resources.
	 */
	protected int waitRequestThreads = 0;

	/**
	 * Currently working threads in this pool.
	 */
	protected SingleThread[] threads; //thread pool

	/**
	 * How many threads of the threads are waiting.
	 */
	protected int waitThreadsCount = 0;

	/**
	 * Current number of threads.
	 */
	protected int currentThreadCount;

	/**
	 * Business thread, which maintains the queue.
	 */
	private RuntimeMaintainingThread maintainer = null;

	/**
	 * Shows if the maintainer thread is working now or not.
	 */
	protected boolean isResize = false;

	/**
	 * It gives the permission to the maintainer to decrease the thread pool.
	 */
	private boolean decreaseFlag = true;

	/**
	 * Timeout in minutes between two checks for to decrease the size of the thread pool.
	 */
	private int checkForDecreaseTimeout;

	/**
	 * Number of need positive checks, which will allow the decrease.
	 */
	private int positiveDecreaseChecks;

	/**
	 * Is called shutDown method.
	 */
	private boolean isShutDown = false;

	/**
	 * Is called changeProperties with successful effect and isResize is true.
	 */
	private boolean changesProperties = false;

	/**
	 * This property is true because this implementation is part of the system thread manager.
	 */
	protected final boolean isSystem = true;
	
	private static final Location location =  Location.getLocation(ThreadManagerImpl.class);
	private static final Category category = Category.getCategory("/System/Server");
	
	private static ThreadManagementInterface tManagement = null;
	
	/**
	 * The class constructor. Registers this object as the system thread manager.
	 */
	public ThreadManagerImpl() {
		// The constructor makes this instance the system thread manager and marks the context of
		// the constructing thread as a system context.
		ThreadContextImpl.setSystemThreadManager(this);
		rootThreadContext.setSystem(true);
		tManagement = new ThreadManagementInterfaceImpl(this);
	}

	/**
	 * Gets the initial Thread Count.
	 */
	public int getInitialThreadCount() {
		return initialThreadCount;
	}
	
	public int getCurrentThreadCount() {
		return currentThreadCount;
	}
	
	public int getThreadsInUseCount() {
		return currentThreadCount - waitThreadsCount;
	}
	
	public int getMaxThreadsInUse() {
		return getMaxThreadsCount();
	}
	
	public int getMaxThreadsCount() {
		// A maximum of zero is replaced by the current count on first read, which also avoids a
		// division by zero in getStatus.
		if(maxThreadCount == 0) {
			maxThreadCount = currentThreadCount;
		}
		return maxThreadCount;
	}

	/**
	 * Shutdown the thread manager, then stops the maintainer and clients and
	 * finally clients are interrupted.
	 *
	 * @param properties shutdown properties
	 */
	public void shutDown(Properties properties) {
		// Stops the maintainer and marks the workers before waking them, so no thread is grown or
		// restarted while the shutdown runs.
		maintainer.stopThread();
		for (int i = 0; i < currentThreadCount; i++) {
			threads[i].stopThread();
		}

		// Waiters in getWork see isShutDown after notifyAll and leave through ShutDownException.
		synchronized (this) {
			isShutDown = true;
			notifyAll();
		}
		maintainer.interrupt();

		for (int i = 0; i < currentThreadCount; i++) {
			try {
				threads[i].interrupt();
			} catch (Exception e) {
				ByteArrayOutputStream ostr;
				ostr = new ByteArrayOutputStream();
				e.printStackTrace(new PrintStream(ostr));
				category.errorT(location, ResourceUtils.getString(0));
				location.catching("shutDown(Properties)", e);
				if (SystemProperties.getBoolean("debug")) {
					e.printStackTrace();
				}
			}
		}

		for (int i = 0; i < currentThreadCount; i++) {
			try {
				// Thread.stop is the last resort for threads that did not end after being
				// interrupted: a thread stopped while it ends kills the JVM's cleaner.
				threads[i].join(100);
				if (threads[i].isAlive()) {
					threads[i].stop();
				}
			} catch (Exception e) {
				ByteArrayOutputStream ostr;
				ostr = new ByteArrayOutputStream();
				e.printStackTrace(new PrintStream(ostr));
				category.errorT(location, ResourceUtils.getString(1));
				location.catching("shutDown(Properties)", e);
				if (SystemProperties.getBoolean("debug")) {
					e.printStackTrace();
				}
			}
		}
		location.pathT(ResourceUtils.getString(2));
	}

	/**
	 * Initialize the thread pool.
	 *
	 * @param properties init properties
	 * @throws InvalidParameterException the parameters are not OK
	 */
	public boolean init(Properties properties) throws InvalidParameterException {
		if (properties == null) {
			properties = new Properties();
		}

		this.properties = properties;

		try {
			initialThreadCount = Integer.parseInt(properties.getProperty(
					"InitialThreadCount", "100"));
			minThreadCount = Integer.parseInt(properties.getProperty(
					"MinThreadCount", "50"));
			maxThreadCount = Integer.parseInt(properties.getProperty(
					"MaxThreadCount", "500"));
			changeThreadCountStep = Integer
					.parseInt(properties.getProperty("ChangeThreadCountStep",
							"100"));
		} catch (NumberFormatException nfException) {
			String messageWithId = new StringBuffer().append(ResourceUtils.getString(6)).append("\r\n").append(nfException.getMessage()).toString();

			//creating InvalidParameterException (wrapper)
			category.errorT(location, messageWithId);
			location.catching("init(Properties)", nfException);
			throw new InvalidParameterException(messageWithId);
		}

		// Rejected combinations are reported through InvalidParameterException. Note that the
		// queue and threads are created only after both groups pass.
		switch (checkProperties(initialThreadCount, minThreadCount, maxThreadCount,
				changeThreadCountStep)) {
		case 1: {
			String messageWithId = new StringBuffer().append(ResourceUtils.getString(6)).append(ResourceUtils.getString(7)).toString();
			category.errorT(location, messageWithId);
			throw new InvalidParameterException(messageWithId);
		}
		case 2: {
			String messageWithId = new StringBuffer().append(ResourceUtils.getString(6)).append(ResourceUtils.getString(8)).toString();
			category.errorT(location, messageWithId);
			throw new InvalidParameterException(messageWithId);
		}
		}
		try {
			initialRQSize = Integer.parseInt(properties.getProperty(
					"InitialRQSize", "500"));
			minRQSize = Integer
					.parseInt(properties.getProperty("MinRQSize", "100"));
			maxRQSize = Integer.parseInt(properties
					.getProperty("MaxRQSize", "5000"));
			changeRQSizeStep = Integer.parseInt(properties.getProperty(
					"ChangeRQSizeStep", "100"));
		} catch (NumberFormatException nfException) {
			String messageWithId = new StringBuffer().append(ResourceUtils.getString(9)).append("\r\n").append(nfException.getMessage()).toString();
			//creating InvalidParameterException (wrapper)
			category.errorT(location, messageWithId);
			location.catching("init(Properties)", nfException);
			throw new InvalidParameterException(messageWithId);
		}

		switch (checkProperties(initialRQSize, minRQSize, maxRQSize,
				changeRQSizeStep)) {
		case 1: {
			String messageWithId = new StringBuffer().append(ResourceUtils.getString(9)).append(ResourceUtils.getString(7)).toString();
			category.errorT(location, messageWithId);
			throw new InvalidParameterException(messageWithId);
		}
		case 2: {
			String messageWithId = new StringBuffer().append(ResourceUtils.getString(9)).append(ResourceUtils.getString(8)).toString();
			category.errorT(location, messageWithId);
			throw new InvalidParameterException(messageWithId);
		}
		}

		//create the request queue
		queue = new Runnable[initialRQSize];

		//and the thread array with length maxThreadCount.
		threads = new SingleThread[maxThreadCount];

		currentThreadCount = initialThreadCount;

		for (int i = 0; i < initialThreadCount; i++) {
			threads[i] = new SingleThread(this, new StringBuffer().append(threadsNameHeader).append(threadStartCounter++).toString());
			// The queue is still empty during init, so the hand-off branch only matters if a
			// request arrives while threads are being started.
			synchronized (this) {
				if (workCount > 0) {
					Runnable temp = queue[begin];
					queue[begin++] = null;
					if (begin >= queue.length) {
						begin = 0;
					}
					if (waitRequestThreads > 0) {
						notify();
						waitRequestThreads--;
					}
					workCount--;
					threads[i].setRunnable(temp);
				}
			}

			threads[i].start();
		}
		try {
			checkForDecreaseTimeout = Integer.parseInt(properties.getProperty("CheckForDecreaseTimeout", "3"));
			positiveDecreaseChecks = Integer.parseInt(properties.getProperty("NeededPositiveDecreaseChecks", "3"));
		} catch (NumberFormatException nfException) {
			String messageWithId = new StringBuffer().append(ResourceUtils.getString(3)).append("\r\n").append(nfException.getMessage()).toString();
			//creating InvalidParameterException (wrapper)
			category.errorT(location, messageWithId);
			location.catching("init(Properties)", nfException);
			throw new InvalidParameterException(messageWithId);
		}
		if ((checkForDecreaseTimeout <= 0) || (positiveDecreaseChecks <= 0)) {
			String messageWithId = new StringBuffer().append(ResourceUtils.getString(3)).append(ResourceUtils.getString(4)).toString();
			category.errorT(location, messageWithId);
			throw new InvalidParameterException(messageWithId);
		}

		// The timeout is given in minutes and passed as milliseconds. Example: 3 gives 180000.
		maintainer = new RuntimeMaintainingThread(this, 60 * 1000 * checkForDecreaseTimeout, positiveDecreaseChecks);

		maintainer.setPriority(Thread.MAX_PRIORITY);
		maintainer.setName("SAPEngine_System_Thread[impl:4]_ThreadManager_Maintaining_thread");

		maintainer.start();
		location.pathT( ResourceUtils.getString(5));

		return true;
	}

	/**
	 * changes the properties. changeProperties will be successful if at current
	 * moment there are not currentThreadCount minus maxThreadCount plus
	 * waitThreadsCount more or workCount(RequestQueue) more then maxRQSize,
	 * else it returns false.
	 *
	 * @param properties
	 * @return success or not
	 * @throws InvalidParameterException
	 */
	public boolean changeProperties(Properties properties)
			throws InvalidParameterException {
		// Returns true without doing anything for null properties or after shutdown.
		if ((properties == null) || (isShutDown)) {
			return true;
		}
		
		int tmpInitialThreadCount;
		int tmpMinThreadCount;
		int tmpMaxThreadCount;
		int tmpChangeThreadCountStep;

		// checkProperties, getProperty.
		try {
			// Missing keys keep the current values, unlike init, which falls back to fixed
			// defaults.
			tmpInitialThreadCount = getProperty(properties, "InitialThreadCount", initialThreadCount);
			tmpMinThreadCount = getProperty(properties, "MinThreadCount", minThreadCount);
			tmpMaxThreadCount = getProperty(properties, "MaxThreadCount", maxThreadCount);
			tmpChangeThreadCountStep = getProperty(properties, "ChangeThreadCountStep",	changeThreadCountStep);
		} catch (NumberFormatException nfException) {
			String messageWithId = new StringBuffer().append(ResourceUtils.getString(6)).append("\r\n").append(nfException.getMessage()).toString();
			//creating InvalidParameterException (wrapper)
			category.errorT(location, messageWithId);
			location.catching("changeProperties(Properties)", nfException);
			throw new InvalidParameterException(messageWithId);
		}

		switch (checkProperties(tmpInitialThreadCount, tmpMinThreadCount, tmpMaxThreadCount,
				tmpChangeThreadCountStep)) {
		case 1: {
			String messageWithId = new StringBuffer().append(ResourceUtils.getString(6)).append(ResourceUtils.getString(7)).toString();
			category.errorT(location, messageWithId);
			throw new InvalidParameterException(messageWithId);
		}
		case 2: {
			String messageWithId = new StringBuffer().append(ResourceUtils.getString(6)).append(ResourceUtils.getString(8)).toString();
			category.errorT(location, messageWithId);
			throw new InvalidParameterException(messageWithId);
		}
		}
		int tmpInitialRQSize;
		int tmpMinRQSize;
		int tmpMaxRQSize;
		int tmpChangeRQSizeStep;

		//checkProperties, getProperty.
		try {
			tmpInitialRQSize = getProperty(properties, "InitialRQSize", initialRQSize);
			tmpMinRQSize = getProperty(properties, "MinRQSize", minRQSize);
			tmpMaxRQSize = getProperty(properties, "MaxRQSize", maxRQSize);
			tmpChangeRQSizeStep = getProperty(properties, "ChangeRQSizeStep", changeRQSizeStep);
		} catch (NumberFormatException nfException) {
			String messageWithId = new StringBuffer().append(ResourceUtils.getString(9)).append("\r\n").append(nfException.getMessage()).toString();
			//creating InvalidParameterException (wrapper)
			category.errorT(location, messageWithId);
			location.catching("changeProperties(Properties)", nfException);
			throw new InvalidParameterException(messageWithId);
		}

		// This second check validates the thread values again, not the RQ values just read.
		switch (checkProperties(tmpInitialThreadCount, tmpMinThreadCount, tmpMaxThreadCount,
					tmpChangeThreadCountStep)) {
		case 1: {
			String messageWithId = new StringBuffer().append(ResourceUtils.getString(9)).append(ResourceUtils.getString(7)).toString();
			category.errorT(location, messageWithId);
			throw new InvalidParameterException(messageWithId);
		}
		case 2: {
			String messageWithId = new StringBuffer().append(ResourceUtils.getString(9)).append(ResourceUtils.getString(8)).toString();
			category.errorT(location, messageWithId);
			throw new InvalidParameterException(messageWithId);
		}
		}

		//We have already valid variables
		synchronized (this) {
			try {
				checkForDecreaseTimeout = Integer.parseInt(properties.getProperty("CheckForDecreaseTimeout", "3"));
				positiveDecreaseChecks = Integer.parseInt(properties.getProperty("NeededPositiveDecreaseChecks", "3"));
			} catch (NumberFormatException nfException) {
				String messageWithId = new StringBuffer().append(ResourceUtils.getString(3)).append("\r\n").append(nfException.getMessage()).toString();
				//creating InvalidParameterException (wrapper)
				category.errorT(location, messageWithId);
				location.catching("changeProperties(Properties)", nfException);
				throw new InvalidParameterException(messageWithId);
			}
			if ((checkForDecreaseTimeout <= 0) || (positiveDecreaseChecks <= 0)) {
				String messageWithId = new StringBuffer().append(ResourceUtils.getString(3)).append(ResourceUtils.getString(4)).toString();
				category.errorT(location, messageWithId);
				throw new InvalidParameterException(messageWithId);
			}
			maintainer.setProperties((60 * 1000) * checkForDecreaseTimeout, positiveDecreaseChecks);
			changesProperties = true;

			// Lowering the maximum is refused when more threads are busy than the new maximum
			// allows. Note that the decrease-timeout settings above are already applied by then.
			if (maxThreadCount != tmpMaxThreadCount) {
				if (currentThreadCount - waitThreadsCount > tmpMaxThreadCount) {
					return false;
				}
				// The surplus over the new maximum is stopped before the array is cut, so the copy
				// below keeps only live threads.
				stopThreads(currentThreadCount - tmpMaxThreadCount);
				maxThreadCount = tmpMaxThreadCount;
				SingleThread[] tmpThreads = new SingleThread[tmpMaxThreadCount];
				System.arraycopy(threads, 0, tmpThreads, 0, currentThreadCount);
				threads = tmpThreads;
			}
			initialThreadCount = tmpInitialThreadCount;

			if (minThreadCount != tmpMinThreadCount) {
				minThreadCount = tmpMinThreadCount;
				if (currentThreadCount < tmpMinThreadCount) {
					// Raising the minimum starts threads immediately, and each one takes queued
					// work the same way as in init.
					for (int i = currentThreadCount; i < tmpMinThreadCount; i++) {
						threads[i] = new SingleThread(this, new StringBuffer().append(threadsNameHeader).
								append(threadStartCounter++).toString());
						currentThreadCount++;
						if (workCount > 0) {
							Runnable temp = queue[begin];
							queue[begin++] = null;
							if (begin >= queue.length) {
								begin = 0;
							}
							if (waitRequestThreads > 0) {
								notify();
								waitRequestThreads--;
							}
							workCount--;
							threads[i].setRunnable(temp);
						}
						threads[i].start();
					}
				}
			}
			changeThreadCountStep = tmpChangeThreadCountStep;
			// With no resize running, the flag set above is cleared at once; otherwise it is left
			// set so resizeThreadQueue notices the change and stops.
			if (!isResize) {
				changesProperties = false;
			}

			initialRQSize = tmpInitialRQSize;

			if (minRQSize != tmpMinRQSize) {
				minRQSize = tmpMinRQSize;
				// Unrolls the circular buffer into the larger array with the oldest request at
				// index 0 and end equal to workCount.
				if (queue.length < minRQSize) {
					Runnable[] temp = new Runnable[minRQSize];
					System.arraycopy(queue, begin, temp, 0, queue.length - begin);
					System.arraycopy(queue, 0, temp, queue.length - begin, begin);
					begin = 0;
					end = workCount;
					queue = temp;
				}
			}

			if (maxRQSize != tmpMaxRQSize) {
				maxRQSize = tmpMaxRQSize;
				// maxRQSize is already stored when this returns false, even though the queue
				// itself was not shrunk.
				if (workCount > maxRQSize) {
					return false;
				}

				if (queue.length > maxRQSize) {
					Runnable[] temp = new Runnable[maxRQSize];
					// Copies at most maxRQSize entries starting at begin; because workCount <=
					// maxRQSize, all pending requests survive and only empty slots are dropped.
					int index = Math.min(queue.length - begin, maxRQSize);

					System.arraycopy(queue, begin, temp, 0, index);
					System.arraycopy(queue, 0, temp, index, maxRQSize - index);
					begin = 0;
					end = workCount;
					queue = temp;
				}
			}
			changeRQSizeStep = tmpChangeRQSizeStep;
		}

		return true;
	}

	/**
	 * Stores the given property in the properties of the manager.
	 *
	 * @param key - property name
	 * @param value - property value
	 * @return true if property accepted
	 * @throws IllegalArgumentException default value of property can not be handled
	 */
	public boolean setProperty(String key, String value)
				throws IllegalArgumentException {
		// The pool takes the value (changeProperties) before it is stored.
		Properties change = new Properties();
		change.setProperty(key, value);
		if (!changeProperties(change)) {
			return false;
		}
		properties.put(key, value);
		return true;
	}

	/**
	 * The ordinary method, which adds the defined properties one by one. If returned
     * false the caller is responsible for reseting to the previous properties and
     * null them.
	 * 
	 * @param properties - array of key, value properties
	 * @return true if properties accepted
	 * @throws IllegalArgumentException default value of properties can not be handled
     * @see com.sap.engine.core.thread.ThreadManager#setProperties(java.util.Properties)
     */
	public boolean setProperties(Properties properties)
			throws IllegalArgumentException {
		boolean flag = true;
		
		// Walks keys and elements in parallel, relying on both enumerations of the same Properties
		// returning entries in matching order.
		Enumeration keys = properties.keys();
		Enumeration elements = properties.elements();
		String key = null;
		String value = null;
		while (keys.hasMoreElements()) {
			key = (String) keys.nextElement();
			value = (String) elements.nextElement();
			if (setProperty(key, value) == false) {
				flag = false;
			}
		}
		return flag;
	}

	/**
	 * Returns the value of the given property from the properties of the manager.
	 *
	 * @param key - property name
	 * @return property value
	 */
	public String getCurrentProperty(String key) {
		return properties.getProperty(key);
	}

	/**
	 * Returns the current manager properties which are up to date with the
	 * current state of the manager
	 *
	 * @return current properties
	 */
	public Properties getCurrentProperties() {
		Properties result = new Properties();
		result.setProperty("InitialThreadCount", Integer.toString(initialThreadCount));
		result.setProperty("MinThreadCount", Integer.toString(minThreadCount));
		result.setProperty("MaxThreadCount", Integer.toString(maxThreadCount));
		result.setProperty("ChangeThreadCountStep", Integer.toString(changeThreadCountStep));
		result.setProperty("InitialRQSize", Integer.toString(initialRQSize));
		result.setProperty("MinRQSize", Integer.toString(minRQSize));
		result.setProperty("MaxRQSize", Integer.toString(maxRQSize));
		result.setProperty("ChangeRQSizeStep", Integer.toString(changeRQSizeStep));
		result.setProperty("CheckForDecreaseTimeout", Integer.toString(checkForDecreaseTimeout));
		result.setProperty("NeededPositiveDecreaseChecks", Integer.toString(positiveDecreaseChecks));
		return result;
	}

	/**
	 * Does nothing in this implementation.
	 */
	public void loadAdditional() {
	}

	/**
	 * Gets a number that describes the load of the thread manager: the busy
	 * threads as a percentage of the maximal thread count.
	 * 
	 * @return State load value
	 */
	public byte getStatus() {
		// Busy threads as a percentage of the maximum. Example: 200 threads, 50 waiting, max 500
		// gives 30. Assumes maxThreadCount is not zero.
		return (byte) ((currentThreadCount-waitThreadsCount)*100/maxThreadCount);
	}

	public void startCleanThread(Runnable thread, boolean instantly) {
		throw new UnsupportedOperationException();
	}

	public void startCleanThread(Task task, boolean instantly) {
		throw new UnsupportedOperationException();
	}


	/**
	 * Add a runnable to processing. If the thread manager has no chance to
	 * process it now, it is put in the queue of waiting requests.
	 *
	 * @see #startThread(Runnable, boolean).
	 * @param thread runnable to start
	 * @throws NullPointerException if the runnable is null
	 */
	public void startThread(Runnable thread) throws NullPointerException {
		startThread(thread, false);
	}

	/**
	 *
	 * @param thread
	 * @param instantly
	 */
	public void startThread(Runnable thread, boolean instantly) throws NullPointerException {
		if (thread == null) {
			String messageWithId = ResourceUtils.getString(11);
			category.errorT(location, messageWithId);
			throw new NullPointerException(messageWithId);
		}

		synchronized (this) {
			// The queue is full: first try to grow it. Only when it is already at maxRQSize does
			// the caller either hand the runnable off at once (instantly) or block until getWork
			// frees a slot.
			while (workCount == queue.length) {
				if (resizeRQ() == false) {// no available space for resize,
					if (instantly) {
						// A caller running in a system thread context gets a separate thread
						// outside the pool, while other callers pass the runnable to the
						// maintainer; neither route touches the queue.
						ThreadContextImpl tci = (ThreadContextImpl)getThreadContext();
						if (tci.isSystem()) {
							Thread additionalThread = new Thread(thread, new StringBuffer().append(threadsNameHeader)
								.append("Additional_Thread_").append(additioanlThreadStartCounter++).toString());
                            try {
                                additionalThread.start();
                            } catch (OutOfMemoryError o) {
                                String message = null;
                                try {
                                    message = ResourceUtils.getString(73);
                                } catch (Throwable e) {
                                    message = e.toString();
                                }
                                // Failing to start a thread for lack of memory halts the whole
                                // engine rather than losing the request silently.
                                Framework.emergencyHalt(666, o, message);
                            }
						}	else {
							maintainer.immediateStart(thread);
						}
						return;
					} else {
						try {
							waitRequestThreads++;
							// Woken by getWork, which decrements waitRequestThreads itself before
							// notifying. The loop then retests the full condition, since another
							// producer may have taken the slot first.
							wait();
						} catch (InterruptedException iException) {
							iException.printStackTrace();
						}
					}
				}
			}

			// Wraps the write index; it is checked before the write, so end may equal queue.length
			// between calls.
			if (end == queue.length) {
				end = 0;
			}

			// Instantly-started work skips the queue when there are no more idle threads than
			// already queued requests, so it would otherwise have to wait.
			if (instantly && (waitThreadsCount <= workCount)) {
                /* If the new Runnable is started by the system container an
                 * additional thread is started for it, otherwise it is started
                 * by the maintainer.
                 */
				ThreadContextImpl tc = (ThreadContextImpl)getThreadContext();
				if (tc.isSystem()) {
                    Thread additionalThread = new Thread(thread, new StringBuffer().append(threadsNameHeader)
						.append("Additional_Thread_").append(additioanlThreadStartCounter++).toString());
                    try {
                        additionalThread.start();
                    } catch (OutOfMemoryError o) {
                        String message = null;
                        try {
                            message = ResourceUtils.getString(73);
                        } catch (Throwable e) {
                            message = e.toString();
                        }
                        Framework.emergencyHalt(666, o, message);
                    }
                }	else {
					maintainer.immediateStart(thread);
				}
				return;
			}

			queue[end++] = thread;

			workCount++;

			// Wakes one idle pool thread; the producer lowers waitThreadsCount itself so later
			// producers do not count the same sleeper twice.
			if (waitThreadsCount > 0) {
				this.notify();
				waitThreadsCount--;
			}

			// Asks the maintainer to grow the pool when idle threads fall below a tenth of the
			// step. Example: step 100 triggers when fewer than 10 threads are idle, and only while
			// below maxThreadCount. The isResize flag makes sure only one request is made.
			if ((waitThreadsCount < changeThreadCountStep / 10) && (currentThreadCount < maxThreadCount) && (!isResize)) {
				synchronized (maintainer) {
					isResize = true;
					maintainer.notify();
				}
			}
		}
		return;
	}

	/**
	 * Size of Request queue may be decreased.
	 *
	 * @param memoryUsageLevel - Integer value for measuring of the memory level
	 *        use
	 * @param increaseFlag - the request from memory manager
	 */
	public synchronized void notify(int memoryUsageLevel, boolean increaseFlag) {
		// Shrinks the queue only under memory pressure from the memory manager, when at least two
		// steps are free and the queue is larger than its initial size.
		if (increaseFlag
			&& (memoryUsageLevel  > 2) // the level of use of the memory is big enough
			&& (queue.length - workCount >= 2 * changeRQSizeStep) // the sizeDecrease is greater then enough.
			&& (queue.length > initialRQSize)) {// the effect will be only if currentSize > initialSize
			int futureLength; // decrease
			// The new length is never less than the pending work or initialRQSize. Example: length
			// 800, work 50, step 100, initial 500 gives 700.
			if (queue.length - changeRQSizeStep >= workCount) {
				futureLength = queue.length - changeRQSizeStep;
			} else {
				futureLength = workCount;
			}
			if (futureLength < initialRQSize) {
				futureLength = initialRQSize;
			}

			Runnable[] tempData = new Runnable[futureLength];

			if (workCount > 0) {
				// Copies pending requests in order, in two parts when they wrap around the end of
				// the array.
				if (begin + workCount <= queue.length) {
					System.arraycopy(queue, begin, tempData, 0, workCount);
				} else {
					System.arraycopy(queue, begin, tempData, 0, queue.length - begin);
					System.arraycopy(queue, 0, tempData, queue.length - begin, workCount - queue.length + begin);
				}
			}
			begin = 0;
			end = workCount;
			queue = tempData;
		}
	}

	/**
	 * It allows SingleThreads to get the requests from the queue. If there is
	 * no request the calling thread waits; a ShutDownException is thrown when
	 * the waiting thread has been interrupted or the manager is shut down.
	 *
	 * @return Request - the first request from the container.
	 * @throws InterruptedException
	 * @throws ShutDownException
	 */
	synchronized Runnable getWork() throws InterruptedException, ShutDownException {
		do {
			if (workCount != 0) {
				Runnable temp = queue[begin]; //get the first work, which is not processed.
				queue[begin++] = null;
				if (begin >= queue.length) { //we have to see
					begin = 0; //if we came to the end.
				}
				if (waitRequestThreads > 0) { //if there are threads which are waiting for this.
					this.notify(); //notify the only one of them to take the work.
					waitRequestThreads--; //and one from them is not waiting.
				}
				workCount--; //the quantity work is less until now.

				return temp;
			}
			// Counted as idle before waiting; startThread lowers the count when it notifies, so
			// after wakeup it is not decremented here.
			waitThreadsCount++;//we have one more waiting thread.
			//test if there is needDecrease for the next cycle.
			decreaseFlag = decreaseFlag
						&& (currentThreadCount > minThreadCount)//only if we have free threads to remove.
						&&(waitThreadsCount >= 2 * changeThreadCountStep)//only if we have minimum changeThreadCountStep*2 threads which are free.
						&& (!isResize);//only if at the last time is not resize.
			// Only pool threads call this; the cast fails for any other thread.
			SingleThread currentThread = (SingleThread)Thread.currentThread();
			currentThread.isWaiting = true;

			wait();//The thread is suspended
			// A thread interrupted by stopThreads or shutDown passes the notify on, so the wakeup
			// it consumed is not lost to another waiter.
			if (currentThread.isInterrupted()) {
				location.pathT("getWork()", ResourceUtils.getString(13));
				notify();
				throw new ShutDownException();
			}
			currentThread.isWaiting = false;
		} while (!isShutDown);
		location.pathT("getWork()", ResourceUtils.getString(13));
		throw new ShutDownException();
	}

	/**
	 * Method, which gives the allow for the decreasing the size of the pool to
	 * the manager and sets it to true for the next time.
	 *
	 * @return - positive or negative allowing for removing the size of the pool.
	 */
	boolean needDecrease() {
		// Reads the accumulated flag and then resets it, so each maintainer check period starts
		// with a fresh permission.
		boolean rezult = decreaseFlag
					&& (currentThreadCount > minThreadCount)
					&& (waitThreadsCount >= 2 * changeThreadCountStep)
					&& (!isResize);
		decreaseFlag = true;
		return rezult;
	}

	/**
	 * Adds new threads in the thread pool. The pool grows by
	 * changeThreadCountStep threads, but not above maxThreadCount. If the
	 * free threads are still too few afterwards, the pool is grown again.
	 */
	void resizeThreadQueue() {
		// Grows by at most one step. Example: 450 threads, step 100, max 500 gives 500.
		int newSize = (maxThreadCount < currentThreadCount + changeThreadCountStep) ? maxThreadCount : currentThreadCount + changeThreadCountStep;

		for (int i = currentThreadCount; i < newSize; i++) {
			threads[i] = new SingleThread(this, new StringBuffer().append(threadsNameHeader).append(threadStartCounter++).toString());
			threads[i].setPriority(Thread.NORM_PRIORITY);
			// Each thread is built outside the lock, and the shutdown and property-change checks
			// are made under it. A concurrent changeProperties ends the resize, so it cannot write
			// past a resized threads array.
			synchronized (this) {
				if (isShutDown) {
					threads[i] = null;
					isResize = false;
					return;
				}

				if (changesProperties) {
					changesProperties = false;
					isResize = false;
					return;
				}

				// A new thread takes the oldest queued request directly, because it is not yet
				// counted as waiting and would not be notified by startThread.
				currentThreadCount++;
				if (workCount > 0) {
					Runnable temp = queue[begin];
					queue[begin++] = null;
					if (begin >= queue.length) {
						begin = 0;
					}
					if (waitRequestThreads > 0) {
						notify();
						waitRequestThreads--;
					}
					workCount--;
					threads[i].setRunnable(temp);
				}
			}
            try {
                threads[i].start();
            } catch (OutOfMemoryError o) {
                String message = null;
                try {
                    message = ResourceUtils.getString(73);
                } catch (Throwable e) {
                    message = e.toString();
                }
                Framework.emergencyHalt(666, o, message);
            }
		}
		// Grows again recursively while idle threads remain below a tenth of the step; it stops
		// once maxThreadCount is reached.
		isResize = (waitThreadsCount < changeThreadCountStep / 10) && (currentThreadCount < maxThreadCount);
		if (isResize) {
			resizeThreadQueue(); // recursive call
		} else {
			category.infoT(location, ResourceUtils.getString(15), new Object[] {new Integer(currentThreadCount)});
		}
	}

	/**
	 * Reduces the size of the thread pool by at most changeThreadCountStep
	 * threads, but not below minThreadCount.
	 */
	synchronized void decreaseThreadQueue() {
		// Shrinking during a grow or after shutdown would change the same array and counters, so
		// it is skipped.
		if (isResize || isShutDown) {
			return;
		}
		if ((currentThreadCount > minThreadCount) && (waitThreadsCount >= 2 * changeThreadCountStep)) {
			// Stops at most one step, and never below minThreadCount. Example: 180 threads, min
			// 50, step 100 stops 100; 120 threads stops 70.
			int newThreadsForStop = (changeThreadCountStep < currentThreadCount - minThreadCount) ? 
				changeThreadCountStep : currentThreadCount - minThreadCount;
			stopThreads(newThreadsForStop);
		}
	}

	/**
	 * Stops newThreadsForStop waiting threads and compacts the array; callers hold the monitor of
	 * this manager. Zero or a negative count does nothing.
	 */
	private void stopThreads(int newThreadsForStop) {
		int k = -1;
		int j = -1;
		if (newThreadsForStop <= 0) {
			return;
		}
		while (++k < newThreadsForStop) {
			// Removes waiting threads from the top of the array downward; k counts the slots
			// already freed, so the slot at currentThreadCount - 1 - k is the next one to drop.
			while (threads[currentThreadCount - 1 - k].isWaiting && (k < newThreadsForStop)) {
				threads[currentThreadCount - 1 - k].stopThread();
				try {
					threads[currentThreadCount - 1 - k].interrupt();
				} catch (Exception e) {
					ByteArrayOutputStream ostr;
					ostr = new ByteArrayOutputStream();
					e.printStackTrace(new PrintStream(ostr));
					category.errorT(location, ResourceUtils.getString(12));
					location.catching("stopThreads(int)", e);
					if (SystemProperties.getBoolean("debug")) {
						e.printStackTrace();
					}
				}
				threads[currentThreadCount - 1 - k] = null;
				k++;
			}//if we came here...the k is pointing to threads which should be stop, but not waiting.
			// The top slot holds a busy thread, so a waiting thread is found from the bottom (j),
			// interrupted, and the busy top thread is moved into its slot. This keeps
			// threads[0..currentThreadCount) contiguous after the count is lowered.
			if (k < newThreadsForStop) {
				// Relies on at least newThreadsForStop threads waiting; decreaseThreadQueue only
				// calls this when waitThreadsCount >= 2 * changeThreadCountStep, so the scan finds
				// one before running past the live threads.
				while (!threads[++j].isWaiting) {//search for next waiting
				}
				try {
					threads[j].interrupt();
				} catch (Exception e) {
					ByteArrayOutputStream ostr;
					ostr = new ByteArrayOutputStream();
					e.printStackTrace(new PrintStream(ostr));
					category.errorT(location, ResourceUtils.getString(12));
					location.catching("stopThreads(int)", e);
					if (SystemProperties.getBoolean("debug")) {
						e.printStackTrace();
					}
				}
				threads[j] = threads[currentThreadCount - 1 - k];
				threads[currentThreadCount - 1 - k] = null;
			}
		  //the variables k, j are not reset...
		}
		// Every stopped thread was a waiting one, so both counters drop by the same amount.
		// Example: 300 threads, 220 waiting, stopping 100 leaves 200 threads, 120 waiting.
		currentThreadCount -= newThreadsForStop;
		waitThreadsCount -= newThreadsForStop;

		category.infoT(location, ResourceUtils.getString(16), new Object[] {new Integer(currentThreadCount)});

	}
	/**
	 * Add in the pool new containers for requests. if it is not equal the
	 * maxRQSize.
	 * @return true RQueue is resized
	 */
	private boolean resizeRQ() {
		// Grows by changeRQSizeStep but never past maxRQSize. Example: length 500, step 100, max
		// 5000 gives 600; at length 5000 newSize equals the length and false is returned.
		int newSize = (maxRQSize < queue.length + changeRQSizeStep) ? maxRQSize : queue.length + changeRQSizeStep;

		if (newSize > queue.length) {
			Runnable[] temp = new Runnable[newSize];

			// Unrolls the circular buffer so the oldest request lands at index 0. The queue is
			// full when this runs, so the old length is exactly workCount and becomes the new end.
			System.arraycopy(queue, begin, temp, 0, queue.length - begin);
			System.arraycopy(queue, 0, temp, queue.length - begin, begin);
			begin = 0;
			end = queue.length;
			queue = temp;

			// Reports the new queue length both on standard output and in the log category.
			System.out.println(ResourceUtils.formatString(17, new Object[] {new Integer(queue.length)}));
			category.infoT(location, ResourceUtils.getString(17), new Object[] {new Integer(queue.length)});
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Get the specified property from Properties or get the default value of
	 * integer.
	 *
	 * @param properties - the Properties from which to be get the property.
	 * @param name - the name of the property.
	 * @param defaultValue - the default value of the property.
	 * @return - the value of the property from the Properties or the default value.
	 * @throws NumberFormatException - could not parse the property value
	 */
	private int getProperty(Properties properties, String name, int defaultValue) throws NumberFormatException {
		String tmp = properties.getProperty(name);
		if (tmp != null) {
			return Integer.parseInt(tmp);
		}
		return defaultValue;
	}

	/**
	 * Check the the given properties, if they are in the belonging intervals.
	 *
	 * @param initial - the initial value of the property.
	 * @param min - the min value of the property.
	 * @param max - the max value of the property.
	 * @param step - the step value of the property.
	 * @return (byte) - 0 - they are ok, 1 - they are out of the intervals for
	 *         parameter type 2 - min, initial, max do not correspond to one
	 *         another.
	 */
	private byte checkProperties(int initial, int min, int max, int step) {
		// Returns 1 for any negative bound or a step of zero or less; a zero step would make every
		// resize add nothing.
		if ((min < 0) || (max < 0) || (initial < 0) || (step <= 0)) {
			return 1;
		}
		if ((initial < min) || (initial > max)) {
			// Returns 2 when initial lies outside [min, max]; min greater than max is not checked
			// separately, but then no initial can pass, so such a triple is always rejected.
			return 2;
		}
		return 0;
	}

	public String getDebugInfo(int flag) {
		return null;
	}
	
	/**
	 * @return the thread context of the current thread
	 */
	public ThreadContext getThreadContext() {
		return ThreadContextImpl.getThreadContext();
	}

	/**
	 * @param name - name of the contextObject
	 * @param object - contextObject
	 * @return int
	 */
	public int registerContextObject(String name, ContextObject object) {
		return -1;
	}

	/**
	 * @param name - name of the contextObject
	 * @return int
	 */
	public int getContextObjectId(String name) {
		return -1;
	}

	/**
	 * @param name - name of the contextObject
	 */
	public void unregisterContextObject(String name) {
	}

	public ManagementInterface getManagementInterface() {
		return tManagement;
	}

	public void startThread(Task task, boolean instantly) {
	}

	public void startThread(Task task, long timeout) {
	}
	public void updateProperties(Properties properties) { setProperties(properties); }
}
