/*
 * Aggregates MonitoredThreadsImpl lists under the fixed name "ThreadsTopList" and tracks whether
 * the aggregate has changed since it was last sent. update() refreshes each list, and any list
 * that reports a change marks the whole top list modified and unsent. toString() prints a header
 * with the list count, then one line per list.
 */
package com.sap.engine.core.thread.impl4;

import com.sap.engine.core.thread.ResourceUtils;

public class ThreadsTopList {
  private static final String NAME = "ThreadsTopList";
  protected boolean isModified = false;
  protected boolean isSent = false;
  /**
   * Starts empty; with no lists, update() changes nothing and toString() prints only the header
   * line.
   */
  private MonitoredThreadsImpl[] nodeLists = new MonitoredThreadsImpl[] {};
  private ThreadManagerImpl threadManager = null;

  public ThreadsTopList(ThreadManagerImpl threadManager) {
    this.threadManager = threadManager;
  }

  public void addList(String attributeName, int reportedSubnodesCount) {
  }

  /**
   * Same rule as MonitoredThreadsImpl.setSent: a matching flag clears isModified, and any other
   * value sets both flags.
   */
  protected void setSent(boolean sent) {
    if (sent == isSent) {
      isModified = false;
    } else {
      isSent = true;
      isModified = true;
    }
  }

  public void update() {
    for (int i = 0; i < nodeLists.length; i++) {
      nodeLists[i].update();
      if (nodeLists[i].isModified()) {
        isModified = true;
        isSent = false;
        // Propagates the change down into the child list's own flags.
        nodeLists[i].setSent(false);
      }
    }
  }

  public String getName() {
    return NAME;
  }

  public boolean isModified() {
    return isModified;
  }

  public String[] getAttributes() {
    return new String[] {};
  }

  public String toString() {
    StringBuffer buff = new StringBuffer(" ");

    buff.append(ResourceUtils.getString(80));
    buff.append(" ");
    buff.append(nodeLists.length);
    buff.append(" ");
    buff.append(ResourceUtils.getString(82));
    buff.append("\n");

    for (int i = 0; i < nodeLists.length; i++) {
      buff.append(ResourceUtils.getString(81));
      buff.append(" ");
      buff.append(i);
      buff.append(" : ");
      buff.append(nodeLists[i]);
      buff.append("\n");
    }

    return buff.toString();
  }
}
