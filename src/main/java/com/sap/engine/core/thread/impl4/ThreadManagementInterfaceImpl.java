/*
 * Implements ThreadManagementInterface by reading ThreadManagerImpl's sizing fields and counters
 * directly at each call, without locking here, so the values are live rather than a consistent
 * snapshot.
 */
package com.sap.engine.core.thread.impl4;

import com.sap.engine.core.thread.ThreadManagementInterface;
import com.sap.engine.frame.state.ManagementListener;

public class ThreadManagementInterfaceImpl implements ThreadManagementInterface {

   ThreadManagerImpl tm = null;

   public ThreadManagementInterfaceImpl(ThreadManagerImpl tm) {
     this.tm = tm;
   }
   public void registerManagementListener(ManagementListener ml) {
   }

   public int getInitialThreadCount() {
     return tm.initialThreadCount;
   }

   public int getMinimumThreadCount() {
     return tm.minThreadCount;
   }

   public int getMaximumThreadCount() {
     return tm.maxThreadCount;
   }

   public int getIncrementStep() {
     return tm.changeThreadCountStep;
   }

   public int getCurrentThreadCount() {
     return tm.currentThreadCount;
   }

   public int getActiveThreadsCount() {
     // Active threads are those not waiting; 10 current threads with 4 waiting gives 6.
     return tm.currentThreadCount - tm.waitThreadsCount;
   }

   public int getRequestQueueSize() {
     return tm.queue.length;
   }

   public int getWaitingInRequestQueueCount() {
     return tm.workCount;
   }

   public int getWaitingForFreeRequestQueueSlotCount() {
     return tm.waitRequestThreads;
   }

   public int getUsageInPercents() {
     // Integer division truncates: 1 active of 3 gives 33. A current thread count of 0 throws
     // ArithmeticException.
     return getActiveThreadsCount()*100/tm.getCurrentThreadCount();
   }
 }
