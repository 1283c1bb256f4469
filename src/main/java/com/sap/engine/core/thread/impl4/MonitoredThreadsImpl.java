/*
 * Holds a sortable, change-tracked view of thread-manager state: a sort attribute chosen from a
 * fixed list of thread attribute names, a reported subnode count, and modified/sent flags that a
 * parent list reads to decide whether to resend. Changing the sort attribute triggers update(),
 * and setSent() together with isModified() is how a caller marks the data as delivered. toString()
 * reads live counts from the ThreadManagerImpl given at construction and formats each through
 * ResourceUtils on its own tab-indented, CRLF-separated line.
 */
package com.sap.engine.core.thread.impl4;

import com.sap.engine.core.thread.ResourceUtils;

public class MonitoredThreadsImpl {
  /**
   * The order fixes the index kept in sortBy; index 0, "Name", is the default sort attribute.
   */
  public static final String[] ATTRIBUTES_OF_THREADS = { "Name",
                                                         "ThreadId",
                                                         "State",
                                                         "Elapsed time",
                                                         "LastStateChange" };
  /**
   * Both flags start true, so a new instance reports itself as modified before anything has been
   * sent.
   */
  protected boolean modified = true;
  protected boolean isSent = true;
  private int currentNumberOfThreads = 0;
  private int reportedSubnodesCount = 0;
  private int sortBy = 0;
  /**
   * Derived from sortBy when the object is built, so the default is "Name"; setSortingAttribute
   * keeps the index and the name in step.
   */
  private String sortByAttribute = ATTRIBUTES_OF_THREADS[sortBy];
  private ThreadManagerImpl threadManager = null;
  private int numberOfThreads[] = null;

  public MonitoredThreadsImpl(ThreadManagerImpl threadManager) {
    numberOfThreads = new int[6];
    this.threadManager = threadManager;
  }

  public String[] getAttributes() {
    return new String[] {};
  }

  public String getName() {
    // With the defaults this yields "MonitoredThreads[Name:0]".
    return "MonitoredThreads[" + sortByAttribute + ":" + reportedSubnodesCount + "]";
  }

  public int getReportedSubnodesCount() {
    return reportedSubnodesCount;
  }

  protected void setReportedSubnodesCount(int reportedSubnodesCount) {
  }

  public String getSortingAttribute() {
    return sortByAttribute;
  }

  /**
   * Only a name that exactly matches an entry of ATTRIBUTES_OF_THREADS (case-sensitive) takes
   * effect. A name equal to the current one returns without calling update(). An unknown or null
   * name leaves both fields unchanged, because equals(null) is false.
   */
  protected void setSortingAttribute(String attributeName) {
    if (!sortByAttribute.equals(attributeName)) {
      for (int i = 0; i < ATTRIBUTES_OF_THREADS.length; i++) {
        if (ATTRIBUTES_OF_THREADS[i].equals(attributeName)) {
          sortByAttribute = ATTRIBUTES_OF_THREADS[i];
          sortBy = i;
          update();
          return;
        }
      }
    } else {
      return;
    }
  }
  
  public int getCurrentNumberOfThreads() {
    return currentNumberOfThreads;
  }

  protected boolean update() {
    return false;
  }

  public boolean isModified() {
    return modified;
  }

  public int getNumberOfThreads(String stateName) {
    return 0;
  }

  /**
   * If the flag already matches, the data counts as unchanged and modified is cleared; otherwise
   * isSent becomes true and modified is set, whatever value was passed.
   */
  protected void setSent(boolean sent) {
    if (sent == isSent) {
      modified = false;
    } else {
      isSent = true;
      modified = true;
    }
  }
  
  private final int compare(String s1, String s2) {
    if (s1 == null) {
      if (s2 == null) {
        return 0;
      }
      return 1;
    } else if (s2 == null) {
      return -1;
    }
    return s1.compareTo(s2);
  }

  /**
   * Each count is read from the thread manager at call time, so the text reflects the current
   * state rather than cached values.
   */
  public String toString() {
    StringBuffer buff = new StringBuffer();

    buff.append("\t");
    buff.append(ResourceUtils.formatString(40, new Object[] {new Integer(threadManager.getThreadsInUseCount())}));
    buff.append("\r\n\t");
    buff.append(ResourceUtils.formatString(41, new Object[] {new Integer(threadManager.getCurrentThreadCount())}));
    buff.append("\r\n\t");
    buff.append(ResourceUtils.formatString(42, new Object[] {new Integer(threadManager.getInitialThreadCount())}));
    buff.append("\r\n\t");
    buff.append(ResourceUtils.formatString(43, new Object[] {new Integer(threadManager.getMaxThreadsInUse())})); 
    buff.append("\r\n\t");
    buff.append(ResourceUtils.formatString(43, new Object[] {new Integer(threadManager.getMaxThreadsCount())}));
    
    return buff.toString();
  }
}
