package com.sap.engine.services.basicadmin.mbean.vmresources;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.ReflectionException;
import javax.management.openmbean.CompositeData;

/**
 * Management view of server threads. Most methods mirror ThreadMXBean, and the getThreadInfo
 * variants return CompositeData so they can cross the MBean boundary.
 */
public interface ServerThreadMBean {

	/**
	 * Returns the number of live threads, including both daemon and non-daemon threads.
	 * @return the number of live threads, including both daemon and non-daemon threads.
	 */
	public int getThreadCount();

	/**
	 * Returns the peak live thread count since the Java virtual machine started or peak was reset.
	 * @return the peak live thread count since the Java virtual machine started or peak was reset.
	 */
	public int getPeakThreadCount() ;

	/**
	 * Returns the total number of threads created and also started since the Java virtual machine started.
	 * @return the total number of threads created and also started since the Java virtual machine started.
	 */
	public long getTotalStartedThreadCount();

	/**
	 * Returns the current number of live daemon threads.
	 * @return the current number of live daemon threads.
	 */
	public int getDaemonThreadCount();

	/**
	 * Returns all live thread IDs, including daemon and non-daemon threads.
	 * @return all live thread IDs, including daemon and non-daemon threads.
	 */
	public long[] getAllThreadIds();

	/**
	 * Returns thread information for the thread of the specified id.
	 * @param tid - the thread ID of the thread
	 * @return - the thread information of the specified thread
	 * @throws InstanceNotFoundException
	 * @throws MBeanException
	 * @throws ReflectionException
	 */
	public CompositeData getThreadInfo(long tid) throws InstanceNotFoundException, MBeanException, ReflectionException;

	/**
	 * Returns the thread information for each thread whose ID is in the specified array.
	 * @param ids - an array of thread IDs
	 * @return the thread information for each thread
	 * @throws InstanceNotFoundException
	 * @throws MBeanException
	 * @throws ReflectionException
	 */
	public CompositeData[] getThreadInfo(long[] ids) throws InstanceNotFoundException, MBeanException, ReflectionException;

	/**
	 * Returns thread information for the thread with the specified id, with stack trace of a specified maximum number of elements.
	 * @param tid - the thread ID
	 * @param maxDepth - the maximum number of StackTraceElements to return for each thread.
	 * @return the thread information for thread with specified id
	 * @throws InstanceNotFoundException
	 * @throws MBeanException
	 * @throws ReflectionException
	 */
	public CompositeData getThreadInfo(long tid, int maxDepth) throws InstanceNotFoundException, MBeanException, ReflectionException;

	/**
	 * Returns the thread information for each thread whose ID is in the specified array, with stack trace of a specified maximum number of stack trace elements.
	 * @param ids - an array of thread IDs
	 * @param maxDepth - the maximum number of StackTraceElements to return for each thread.
	 * @return the thread information for each thread
	 * @throws InstanceNotFoundException
	 * @throws MBeanException
	 * @throws ReflectionException
	 */
	public CompositeData[] getThreadInfo(long[] ids, int maxDepth) throws InstanceNotFoundException, MBeanException, ReflectionException;

	/**
	 * Tests if the Java virtual machine supports thread contention monitoring.
	 * @return true if the Java virtual machine supports thread contention monitoring; false otherwise.
	 */
	public boolean isThreadContentionMonitoringSupported() ;

	/**
	 * Tests if thread contention monitoring is enabled.
	 * @return true if thread contention monitoring is enabled; false otherwise.
	 */
	public boolean isThreadContentionMonitoringEnabled() ;

	/**
	 * Enables or disables thread contention monitoring.
	 * @param enable - true to enable; false to disable.
	 */
	public void setThreadContentionMonitoringEnabled(boolean enable) ;

	/**
	 * Returns the total CPU time for the current thread in nanoseconds.
	 * @return the total CPU time for the current thread in nanoseconds.
	 */
	public long getCurrentThreadCpuTime();

	/**
	 * Returns the CPU time that the current thread has executed in user mode in number of nanoseconds.
	 * @return the CPU time of the current thread in user mode in nanoseconds.
	 */
	public long getCurrentThreadUserTime();

	/**
	 * Returns the total CPU time for the specified thread in nanoseconds.
	 * @param tid - the thread ID
	 * @return the total CPU time for the specified thread in nanoseconds.
	 */
	public long getThreadCpuTime(long tid);

	/**
	 * Returns the CPU time that the specified thread has executed in user mode in number of nanoseconds.
	 * @param tid - the thread ID
	 * @return the total CPU time in user mode for the specified thread in nanoseconds.
	 */
	public long getThreadUserTime(long tid);

	/**
	 * Tests if the Java virtual machine supports CPU time measurement for any threads.
	 * @return true if CPU time measurement is supported; false otherwise.
	 */
	public boolean isThreadCpuTimeSupported();

	/**
	 * Tests if the Java virtual machine supports CPU time measurement for the current thread.
	 * @return true if CPU time measurement for the current thread is supported; false otherwise.
	 */
	public boolean isCurrentThreadCpuTimeSupported();

	/**
	 * Tests if thread CPU time measurement is enabled.
	 * @return true if thread CPU time measurement is enabled; false otherwise.
	 */
	public boolean isThreadCpuTimeEnabled();

	/**
	 * Enables or disables thread CPU time measurement.
	 * @param enable - true to enable; false to disable.
	 */
	public void setThreadCpuTimeEnabled(boolean enable);

	/**
	 * Finds cycles of threads that are in deadlock waiting to acquire object monitors.
	 * @return an array of IDs of the threads that are monitor deadlocked if any, or null if no threads are monitor deadlocked.
	 */
	public long[] findMonitorDeadlockedThreads();

	/**
	 * Resets the peak thread count to the current number of live threads.
	 */
	public void resetPeakThreadCount();

	/**
	 * Kills thread with the specified id
	 * @param tid - the thread id of the thread to be killed
	 */
	public void killThread(long tid);

	/**
	 * Kills thread with the specified name
	 * @param tname - the name of the thread to be killed
	 */
	public void killThread(String tname);
}
