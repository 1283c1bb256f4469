/*
 * Counts in-progress critical operations per registered component so a shutdown check can tell
 * whether any are running. A component registers once to get an id, then brackets each operation
 * with enterCriticalOperation and exitCriticalOperation using that id, and checkForCriticals reads
 * only the shared total. While checkingCriticals is set, entering callers wait; once
 * criticalsNotAlowed is set, entering fails with an exception.
 */
package com.sap.engine.boot.soft;

import java.util.concurrent.atomic.AtomicInteger;

public class CriticalOperationStore {	
	public static class DUMP{
		public boolean beDebug(){
			return true;
		}
		
		public void debugT(String str){
			System.out.println(str);
		}
	}
	
	public static volatile boolean checkingCriticals = false;
	public static volatile boolean criticalsNotAlowed = false;
	
	protected static final int initialStoreSize = 10;
	
	protected static int operationsStoreSize = initialStoreSize;
	private static CriticalOperationEntry[] operationStore = new CriticalOperationEntry[operationsStoreSize];
	
	private static AtomicInteger operationsCount = new AtomicInteger(-1);
	private static AtomicInteger totalOperationsCount = new AtomicInteger();
	
	/**
	 * Ids run from 0 upward and the array doubles when its last slot is taken: ten calls fill ids
	 * 0 to 9 in size 10, and the eleventh call grows it to 20 before storing id 10.
	 */
	public static synchronized int registerCriticalComponent(String componentName){
		if (operationsCount.intValue() == (operationsStoreSize-1)){
			//increase store size by doubling it
			operationsStoreSize = 2*operationsStoreSize;
			CriticalOperationEntry newOperationStore[] = new CriticalOperationEntry[operationsStoreSize];
			for (int i=0;i<operationStore.length;i++)
				newOperationStore[i] = operationStore[i];
			operationStore = newOperationStore;
		}
		
		int newId = operationsCount.incrementAndGet();
		operationStore[newId] = new CriticalOperationEntry(componentName);
		
		return newId;
	}
	
	public static void enterCriticalOperation(int operationId) throws CriticalOperationNotAlowedException{
		// The total is raised before the wait, so a check running meanwhile already counts this
		// caller, and it is lowered again if entry is refused.
		totalOperationsCount.incrementAndGet();
		if (checkingCriticals){
			while(checkingCriticals) try { Thread.sleep(1);} 
			catch (InterruptedException e){ e.printStackTrace(); }
		}
		if (criticalsNotAlowed) {
			totalOperationsCount.decrementAndGet();
			throw new CriticalOperationNotAlowedException();
		}
		operationStore[operationId].count.incrementAndGet();
	}
	
	public static void exitCriticalOperation(int operationId){
		totalOperationsCount.decrementAndGet();
		operationStore[operationId].count.decrementAndGet();
	}
	
	public static boolean checkForCriticals(){
		return totalOperationsCount.intValue() > 0;
	}
	
	protected static CriticalOperationEntry[] getOperationStore(){
		return operationStore;
	}
	
	protected static void reInitStore(){
		operationsStoreSize = initialStoreSize;
		operationStore = new CriticalOperationEntry[operationsStoreSize];
		operationsCount = new AtomicInteger(-1);
		totalOperationsCount = new AtomicInteger();
		checkingCriticals = false;
		criticalsNotAlowed = false;
	}
	
	public static class CriticalOperationEntry{
		protected AtomicInteger count = new AtomicInteger();
		protected String name;
		public CriticalOperationEntry(String name){this.name = name;}
		@Override
		public String toString() {
			return "["+name+":" + count.intValue() + "]";
		}
	}
		
}
