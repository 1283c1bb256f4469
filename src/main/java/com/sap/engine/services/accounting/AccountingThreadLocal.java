package com.sap.engine.services.accounting;

import com.sap.engine.services.accounting.measurement.AMeasurementImpl;
import com.sap.engine.services.accounting.measurement.AMeasurementImplStack;
import com.sap.engine.services.accounting.table.AccountingTableImpl;

/**
 * Class, that has value per a thread. But a child thread inherits the value
 * from the parent thread.
 * 
 * This allows to know for a child thread what is the current measurement even
 * if the parent thread has created the measurement.
 * 
 */

public class AccountingThreadLocal extends 
                                   InheritableThreadLocal<AccountingThreadLocal> 
                                   implements AccountingLocal {
  private final AMeasurementImplStack measurmentStack;
  private final ATagNameStack tagNameStack;
  private final AMeasurementImpl rootMeasurmentImpl;
  /**
   * Shared by all threads: -1 means no limit on attached new-thread children, 0 means none are
   * attached, and a positive value caps the count per parent.
   */
  private static long maxNewThreadsMeasurements = -1;
  
 /*
  * Creates a AccountingThreadLocal value object, that will contain
  * a stack of the values for measurements, which are started in the current 
  * thread. This value object has no root measurement.
  *     
  */
  public AccountingThreadLocal() {
    rootMeasurmentImpl = null;
    measurmentStack = new AMeasurementImplStack();
    tagNameStack = new ATagNameStack();
  }

  /**
   * A non-null root measurement also seeds the tag name stack with its tag and dc name, so
   * remove() can pop it again.
   */
  public AccountingThreadLocal(AMeasurementImpl rootMeasurmentImpl) {
    this.rootMeasurmentImpl = rootMeasurmentImpl;    
    measurmentStack = new AMeasurementImplStack();
    tagNameStack = new ATagNameStack();
    
    if (rootMeasurmentImpl != null) {
      tagNameStack.push(new ATagName(rootMeasurmentImpl.getTagName(),
                                     rootMeasurmentImpl.getDcName()));
    }
  }
  
  @Override
  public AccountingThreadLocal initialValue() {
    return new AccountingThreadLocal(null);
  }
  
  /**
   * Create for a new thread a accounting thread local value.
   */
  
  @Override
  public AccountingThreadLocal 
    childValue(AccountingThreadLocal parentThreadLocal) {    
    // A parent with no running measurement passes nothing on, so the child starts with an empty,
    // rootless value.
    if (parentThreadLocal.getMeasurementStack().isEmpty()) {
      return initialValue();
    }
    
    // The child inherits only the innermost running measurement of the parent, which becomes the
    // parent of the new thread's root.
    AMeasurementImpl parentMeasurementImpl = 
      parentThreadLocal.getMeasurementStack().peek();
    AMeasurementImpl childRootMeasurementImpl = 
      AccountingImpl
       .getInstance()
        .getMeasurementFactory()
         .createMeasurementImplForNewThread("New Thread is started from [" +
                                              Thread.currentThread().getName() +
                                            "]",                                
                                            parentMeasurementImpl.getDcName());    
    AccountingThreadLocal childThreadLocal = 
      new AccountingThreadLocal(childRootMeasurementImpl);
    
    // Even when the limit refuses attachment, the child still gets and runs its own root
    // measurement; it is just not linked into the parent's tree.
    if (allowAtachmentOfNewThreads(parentMeasurementImpl)) {  
      parentMeasurementImpl.addChildOfNewThread(childRootMeasurementImpl);
    }
    
    // The root is pushed before it starts, so the new thread sees it as its current measurement
    // from the start.
    childThreadLocal.getMeasurementStack().push(childRootMeasurementImpl);
    childRootMeasurementImpl.beginMeasureOfNewThread();
    
    return childThreadLocal;
  }

  private boolean allowAtachmentOfNewThreads(AMeasurementImpl parentMeasurementImpl) {
    if (maxNewThreadsMeasurements == -1) {
      return true;
    }
    
    if (maxNewThreadsMeasurements == 0) {
      return false;
    }
        
    // With a positive limit, the first new-thread child is always accepted.
    if (!parentMeasurementImpl.hasNewThreadStarted()) {
      return true;
    }
    
    // For example, with a limit of 2 and two attached children, a third is refused.
    if (parentMeasurementImpl.getChildrenFromNewThreads().size() >=
          maxNewThreadsMeasurements) {
      return false;
    }
    
    return true;
  }

  @Override
  public void remove() {    
    // Only a child value made by childValue() has a root; it is stopped, its tag popped and the
    // result aggregated into the accounting table.
    if (rootMeasurmentImpl != null) {
      rootMeasurmentImpl.endMeasure();   
      tagNameStack.pop();
      AccountingTableImpl.getInstance().aggregate(rootMeasurmentImpl);
    }
    
    super.remove(); // Hard reference from the hard reference map is removed
  }
  
  @Override
  protected void finalize() {
    // On a GC call the value is explicitly removed, so we have a
    // valid time, when the measurement is stopped.
    remove();
  }
  
  public AMeasurementImplStack getMeasurementStack() {
    return measurmentStack;
  }
    
  /**
   * Any negative count is normalised to -1, so only -1, 0 and positive values reach
   * allowAtachmentOfNewThreads().
   */
  public void setNewThreadsMeasurementsCount(long maxNewThreadsMeasurementsCount) {
    maxNewThreadsMeasurements =
      maxNewThreadsMeasurementsCount < 0 ? -1 : maxNewThreadsMeasurementsCount;
  }

  public ATagNameStack getTagNamesStack() {
    return tagNameStack;
  }
  
}
