/*
 * Management bean for the platform thread statistics. Counters, CPU times and the monitoring
 * switches call the local ThreadMXBean directly. The getThreadInfo variants instead invoke it by
 * object name on the platform server. Operations that change state log the change to SYS_CHANGES
 * categories after delegating. killThread finds a thread by id or by name by listing every live
 * thread from the root thread group, then interrupts it and logs the action.
 */
package com.sap.engine.services.basicadmin.mbean.vmresources;

import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.lang.management.ManagementFactory;
import java.lang.management.ThreadMXBean;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.NotCompliantMBeanException;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.StandardMBean;
import javax.management.openmbean.CompositeData;

/*
 * Delegates to the platform ThreadMXBean. ThreadInfo results are obtained by invoking the
 * ThreadMXBean through the platform MBeanServer, so they are returned as CompositeData.
 */
public class ServerThreadMBeanImpl extends StandardMBean implements ServerThreadMBean {
	private static final Category changePropLog  = Category.getCategory(Category.SYS_CHANGES, "Properties");
	private static final Category changeLifecycleLog  = Category.getCategory(Category.SYS_CHANGES, "Lifecycle");
	private final Location LOCATION = Location.getLocation(ServerThreadMBeanImpl.class);

	/**
	 * Stays null if the constructor cannot build the name; in that case the single-id
	 * getThreadInfo returns null.
	 */
	private ObjectName threadMXBeanName = null;
	private final String threadMXBeanNameString = "java.lang:type=Threading";

	MBeanServer mbServer; 
	/**
	 * Direct proxy for the counters, CPU times and switches; getAllThreads also uses it to size
	 * its buffer.
	 */
	ThreadMXBean txbean = ManagementFactory.getThreadMXBean();
	
	public ServerThreadMBeanImpl() throws NotCompliantMBeanException {
		super(ServerThreadMBean.class);
		// The platform MBean server is where the ThreadMXBean is registered as
		// java.lang:type=Threading, so invoke calls on that name reach it.
		mbServer = ManagementFactory.getPlatformMBeanServer();
		// A failure to build the name is traced, not thrown. Construction still succeeds and the
		// directly delegating methods keep working.
		try {
			threadMXBeanName = new ObjectName(threadMXBeanNameString);
		} catch (MalformedObjectNameException e) {
			SimpleLogger.traceThrowable(400, LOCATION, "Incorrect MBean name for the ThreadMXBean; Methods for ThreadInfo will not be called", e);
		} catch (NullPointerException e) {
			SimpleLogger.traceThrowable(400, LOCATION, "Problem when creating name for the ThreadMXBean; Methods for ThreadInfo will not be called", e);
		}
	}

	public long[] findMonitorDeadlockedThreads() {
		return txbean.findMonitorDeadlockedThreads();
	}

	public long getCurrentThreadCpuTime() {
		return txbean.getCurrentThreadCpuTime();
	}

	public long getCurrentThreadUserTime() {
		return txbean.getCurrentThreadUserTime();
	}

	public int getDaemonThreadCount() {
		return txbean.getDaemonThreadCount();
	}

	public long[] getAllThreadIds() {
		return txbean.getAllThreadIds();
	}

	public CompositeData getThreadInfo(long tid) throws InstanceNotFoundException, MBeanException, ReflectionException  {
		if (threadMXBeanName != null) {
			try {
				// The signature array must name the primitive type "long" so the server picks the
				// getThreadInfo(long) overload; tid is autoboxed into the params array.
				return (CompositeData)mbServer.invoke(threadMXBeanName, "getThreadInfo", 
						new Object[]{tid}, new String[]{long.class.getName() });
			} catch (InstanceNotFoundException e) {
				SimpleLogger.traceThrowable(400, LOCATION, "ThreadMXBean not found on server; ThreadInfo for thread with id " + tid + " can not be retrieved", e);
				// Each exception is traced and then rethrown unchanged, so the caller still sees
				// the original JMX failure.
				throw e;
			} catch (MBeanException e) {
				SimpleLogger.traceThrowable(400, LOCATION, "ThreadMXBean cannot be invoked; ThreadInfo for thread with id " + tid + " can not be called", e);
				throw e;
			} catch (ReflectionException e) {
				SimpleLogger.traceThrowable(400, LOCATION, "ThreadMXBean cannot be invoked; ThreadInfo for thread with id " + tid + " can not be called", e);
				throw e;
			}
		}
		return null;
	}

	public int getPeakThreadCount() {
		return txbean.getPeakThreadCount();
	}

	public int getThreadCount() {
		return txbean.getThreadCount();
	}

	public long getThreadCpuTime(long id) {
		return txbean.getThreadCpuTime(id);
	}

	public CompositeData[] getThreadInfo(long[] ids) throws InstanceNotFoundException, MBeanException, ReflectionException {
		try {
			// Here the signature is the JVM name of long[], which selects the array overload; the
			// result has one entry per requested id.
			return (CompositeData[])mbServer.invoke(threadMXBeanName, "getThreadInfo",
					new Object[]{ids}, new String[]{long[].class.getName()});
		} catch (InstanceNotFoundException e) {
			SimpleLogger.traceThrowable(100, LOCATION, "ThreadMXBean not found on server; ThreadInfo can not be retrieved", e);
			throw e;
		} catch (MBeanException e) {
			SimpleLogger.traceThrowable(100, LOCATION, "ThreadMXBean cannot be invoked; ThreadInfo can not be called", e);
			throw e;
		} catch (ReflectionException e) {
			SimpleLogger.traceThrowable(100, LOCATION, "ThreadMXBean cannot be invoked; ThreadInfo can not be called", e);
			throw e;
		}
	}

	public CompositeData getThreadInfo(long id, int maxDepth) throws InstanceNotFoundException, MBeanException, ReflectionException  {
		try {
			// The two-element signature (long, int) selects the overload that limits the stack
			// trace to maxDepth frames.
			return (CompositeData)mbServer.invoke(threadMXBeanName, "getThreadInfo",
					new Object[]{id, maxDepth}, new String[]{long.class.getName(), int.class.getName() });
		} catch (InstanceNotFoundException e) {
			SimpleLogger.traceThrowable(100, LOCATION, "ThreadMXBean not found on server; ThreadInfo for thread with id " + id +  " can not be retrieved", e);
			throw e;
		} catch (MBeanException e) {
			SimpleLogger.traceThrowable(100, LOCATION, "ThreadMXBean cannot be invoked; ThreadInfo for thread with id " + id +  " can not be called", e);
			throw e;
		} catch (ReflectionException e) {
			SimpleLogger.traceThrowable(100, LOCATION, "ThreadMXBean cannot be invoked; ThreadInfo for thread with id " + id + " can not be called", e);
			throw e;
		}
	}

	public CompositeData[] getThreadInfo(long[] ids, int maxDepth) throws InstanceNotFoundException, MBeanException, ReflectionException {
		try {
			return (CompositeData[])mbServer.invoke(threadMXBeanName, "getThreadInfo",
					new Object[]{ids, maxDepth}, new String[]{long[].class.getName(), int.class.getName() });
		} catch (InstanceNotFoundException e) {
			SimpleLogger.traceThrowable(100, LOCATION, "ThreadMXBean not found on server; ThreadInfo can not be retrieved", e);
			throw e;
		} catch (MBeanException e) {
			SimpleLogger.traceThrowable(100, LOCATION, "ThreadMXBean cannot be invoked; ThreadInfo can not be called", e);
			throw e;
		} catch (ReflectionException e) {
			SimpleLogger.traceThrowable(100, LOCATION, "ThreadMXBean cannot be invoked; ThreadInfo can not be called", e);
			throw e;
		}
	}

	public long getThreadUserTime(long id) {
		return txbean.getThreadUserTime(id);
	}

	public long getTotalStartedThreadCount() {
		return txbean.getTotalStartedThreadCount();
	}

	public boolean isCurrentThreadCpuTimeSupported() {
		return txbean.isCurrentThreadCpuTimeSupported();
	}

	public boolean isThreadContentionMonitoringEnabled() {
		return txbean.isThreadContentionMonitoringEnabled();
	}

	public boolean isThreadContentionMonitoringSupported() {
		return txbean.isThreadContentionMonitoringSupported();
	}

	public boolean isThreadCpuTimeEnabled() {
		return txbean.isThreadCpuTimeEnabled();
	}

	public boolean isThreadCpuTimeSupported() {
		return txbean.isThreadCpuTimeSupported();
	}

	public void resetPeakThreadCount() {
		txbean.resetPeakThreadCount();
		// Logged only after the reset returns, so a failing reset leaves no log entry.
		changePropLog.infoT(LOCATION, "Peak thread count is reset" );
	}

	public void setThreadContentionMonitoringEnabled(boolean enable) {
		// The ThreadMXBean call comes first. If it throws, for example because the JVM does not
		// support the feature, no change is logged.
		txbean.setThreadContentionMonitoringEnabled(enable);
		String action;
		if (enable)
			action = "enabled";
		else
			action = "disabled";
		changePropLog.infoT(LOCATION, "Thread contention monitoring is " + action);
	}

	public void setThreadCpuTimeEnabled(boolean enable) {
		txbean.setThreadCpuTimeEnabled(enable);
		String action;
		if (enable)
			action = "enabled";
		else
			action = "disabled";
		changePropLog.infoT(LOCATION, "Thread cpu time is " + action);
	}

	public void killThread(long tid) {
		// An unknown id yields null, and the call then does nothing, with no error and no log.
		Thread thr = findThreadById(tid);
		if (thr != null)
			killThread(thr);
	}

	public void killThread(String tname) {
		// Name matching ignores case; if nothing matches, the call silently does nothing.
		Thread thr = findThreadByName(tname);
		if (thr != null)
			killThread(thr);
	}
	
	private void killThread(Thread thr) {
		// The thread is interrupted, not stopped: it ends only if its own code reacts to the
		// interrupt.
		thr.interrupt();
		changeLifecycleLog.infoT(LOCATION, "Thread " + thr.getName() + " with ID: " + thr.getId() + " is killed");
	}

	private Thread findThreadByName(String tname) {
		Thread tt = null;
		Thread[] allThreads = getAllThreads();
		if (allThreads != null) {
			for (Thread t: allThreads) {
				// The loop does not break, so if several threads share the name, the last one
				// listed is returned.
				if (t.getName().compareToIgnoreCase(tname) == 0)
					tt = t;
			}
		}
		return tt;
	}

	private Thread findThreadById(long tid) {
		Thread tt = null;
		Thread[] allThreads = getAllThreads();
		if (allThreads != null) {
			for (Thread t: allThreads) {
				// Thread ids are unique among live threads, so at most one match is expected here.
				if (t.getId() == tid)
					tt = t;
			}
		}
		return tt;
	}
	private Thread[] getAllThreads(){
		Thread t = Thread.currentThread();
		// Climbing to the group whose parent is null gives the root group, so the recursive
		// enumerate below sees threads of every group.
		ThreadGroup root = t.getThreadGroup();
		while (root.getParent() != null)
			root = root.getParent();
		int threadsCount = txbean.getThreadCount();
		
		int allThreadsCount = 0;
		Thread threads[]=null;
		// grow the buffer until enumerate no longer fills it completely
		do{
			// Each pass grows the buffer by 40 percent, rounded down. For example, 10 live threads
			// give 14 slots, and if all 14 are filled the retry uses 19.
			threadsCount = threadsCount + (int)((double)threadsCount * 0.4); 
			threads = new Thread[threadsCount]; 
			allThreadsCount = root.enumerate(threads, true);
		}while (allThreadsCount == threadsCount); 
		
		// Copies into an array of exact size so callers see no trailing null slots.
		Thread allThreads[] = new Thread[allThreadsCount];
		for(int i = 0; i < allThreadsCount; i++){
			allThreads[i]=threads[i];
		}
		return allThreads;
	}
}
