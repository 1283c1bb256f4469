package com.sap.engine.services.accounting.measurement;

import com.sap.engine.services.accounting.measurement.statistic.AStatisticImpl;
import com.sap.engine.services.accounting.util.LogUtil;
import com.sap.engine.services.accounting.util.StringUtil;
import com.sap.engine.services.accounting.util.XmlUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.w3c.dom.Document;

/**
 * This class holds a collection of AStatisticImpl (one entry
 * per named statistic) plus two hierarchy information children and dcName.
 * 
 */
public class AMeasurementImpl implements AMeasurement {
  private final static long serialVersionUID = 0;
  private final String tagName;
  private final String dcName;
  private final Set<AStatisticImpl> statistics;
  /**
   * Stays null until the first child is added; getters return null, not an empty list, in that
   * case.
   */
  private List<AMeasurement> children;
  /**
   * Every entry here is also in children; this list only marks which of them came from new
   * threads.
   */
  private List<AMeasurement> childrenFromNewThreads = null;
  
  AMeasurementImpl(String tagName, String dcName) {
    this.tagName = tagName;
    this.dcName = dcName;
    statistics = new HashSet<AStatisticImpl>(13);
  }

  @Override
  public String getTagName() {
    return tagName;
  }

  @Override
  public String getDcName() {
    return dcName;
  }

  @SuppressWarnings("unchecked")
  @Override
  public Set getStatistics() {
    return Collections.unmodifiableSet(statistics);
  }

  @SuppressWarnings("unchecked")
  @Override
  public List getChildrenMeasurments() {
    // Null is passed through so callers can tell "never had children" from an empty list.
    if (children == null) {
      return null;
    }
    
    return Collections.unmodifiableList(children);
  }
  
  /**
   * Returns a list with all the measurement children of the current measurement.
   * The difference between this method and getChildrenMeasurments() is that
   * this method does not return the children from new threads.
   * 
   * @return a list with children measurements.
   */
  public List<AMeasurement> getInternalMeasurementChildren() {
    if (children == null) {
      return null;
    }
    
    if (childrenFromNewThreads == null) {
      return getChildrenMeasurments();
    }
    
    synchronized (children) {
      synchronized (childrenFromNewThreads) {
    // The capacity is children minus new-thread children, since the latter are a subset of
    // children.
    List<AMeasurement> internalChildren = 
      new ArrayList<AMeasurement>(children.size() - childrenFromNewThreads.size());
    
    internalChildren.addAll(children);
    
    // removeAll uses equals(), so a same-thread child equal to a new-thread child is dropped too.
    internalChildren.removeAll(childrenFromNewThreads);
      
   return Collections.unmodifiableList(internalChildren);
      }
    }
  }

  /**
   * Returns a list with all the children for the current measurement that were
   * started on a different thread.
   * 
   * @return a list with children from new threads
   */
  public List<AMeasurement> getChildrenFromNewThreads() {
    return childrenFromNewThreads;
  }
  
  /**
   * Adds a child measurement, that was not started in a new thread. I.e
   * the child finished its work after the execution of the parent on the same 
   * thread 
   * 
   * @param measurementImpl
   */
  public void addChild(AMeasurementImpl measurementImpl) {
    // Lazy creation is guarded by this object so two threads cannot both install a list; the add
    // then locks only the list.
    synchronized (this) {
      if (children == null) {
        children = new ArrayList<AMeasurement>();
      }
    }
    
    synchronized (children) {
      children.add(measurementImpl);
    }
  }
  
  /**
   * Adds a child that was started on a new thread. I.e the execution of the
   * child measurement is still performed on a different thread than the parent.
   * 
   * @param measurement
   */
  public void addChildOfNewThread(AMeasurement measurement) {
    if (measurement == null) {
      return;
    }
    
    // Both lists are created under one lock, so childrenFromNewThreads is never non-null while
    // children is null.
    synchronized (this) {
      if (children == null) {
        children = new ArrayList<AMeasurement>();
      }
      
      if (childrenFromNewThreads == null) {
        childrenFromNewThreads = new ArrayList<AMeasurement>();
      }
    }
    
    synchronized (children) {
      children.add(measurement);
    }
    
    // The child is added to children first, then marked as a new-thread child, under separate
    // locks.
    synchronized (childrenFromNewThreads) {
      childrenFromNewThreads.add(measurement);
    }
  }
  
  /**
   * Removes a child measurement from the current measurement. 
   * 
   * @param measurement
   */
  public void removeChild(AMeasurement measurement) {
    if (measurement == null) {
      return;
    }
    
    // Each list is checked and locked on its own; a child found in both is removed from both.
    if (children != null) {
      synchronized (children) {
        children.remove(measurement);
      }  
    }
    
    if (childrenFromNewThreads != null) {
      synchronized (childrenFromNewThreads) {
        childrenFromNewThreads.remove(measurement);
      }
    }
  }

  /**
   * Returns true there was at least on call to a children that triggered a 
   * new thread regardless if it is finished or not. 
   * I.e get this value only if it is important to know that there was
   * a new thread that was started. If a child was started on a new thread
   * but before returning for the parent, the child artifact was finished
   * then this method returna true.
   * 
   * @return true if there was at least one call to a children that was started on new thread. Otherwise returns false.
   */
  @Override
  public boolean hasNewThreadStarted() {
    // Removing the last new-thread child through removeChild() makes this false again.
    return childrenFromNewThreads != null && !childrenFromNewThreads.isEmpty();
  }

  /**
   * Package intern helper method to add a single 
   * AStatisticImpl
   * @param statisticEntryImpl the statistic to add.
   */
  void addStatistic(AStatisticImpl statisticEntryImpl) {
    statistics.add(statisticEntryImpl);
  }
  
  public void beginMeasure() {
    for (AStatisticImpl statisticImpl : statistics) {
      statisticImpl.beginMeasure();
    }
  }

  /**
   * Calls like the beginMeasure(), but is used it for the beginning of a new 
   * thread.
   * This allows some statistic types to do an additional operation when the
   * measurement is started on the new thread.
   */
  public void beginMeasureOfNewThread() {
    for (AStatisticImpl statisticImpl : statistics) {
      statisticImpl.beginMeasureOfNewThread();
    }
  }

  public void endMeasure() {
    for (AStatisticImpl statisticImpl : statistics) {
      statisticImpl.endMeasure();
    }
  }

  @Override
  public String toString() {
    return  "tagName["       + getTagName()       + "], " +
            "dcName["        + getDcName()        + "], " +
            "statistics["    + getStatistics()    + "], " +
            "hasNewThreadStarted[" + hasNewThreadStarted() + "]";
  }
  
  @Override
  public Document toDocument() {
    return XmlUtil.toDocument(this);
  }

  @Override
  public String toDocumentAsString() {
    return StringUtil.toString(this);
  }
  
  @Override
  public boolean equals(Object other) {
    if (other == null) {
      return false;
    }
    
    if (this == other) {
      return true;
    }
    
    // Only exactly the same class is equal, not subclasses.
    if (getClass() != other.getClass()) {
      return false;
    }
    
    AMeasurement otherMeasurement = (AMeasurement)other;
    
    if (getDcName() == null) {
      if (otherMeasurement.getDcName() != null) {
        return false;
      }
    } else {
      if (!getDcName().equals(otherMeasurement.getDcName())) {
        return false;
      }
    }
    
    if (getTagName() == null) {
      if (otherMeasurement.getTagName() != null) {
        return false;
      }
    } else {
      if (!getTagName().equals(otherMeasurement.getTagName())) {
        return false;
      }
    }
    
    // Children are compared by list order, so the same children in another order are not equal.
    if (hasNewThreadStarted() != otherMeasurement.hasNewThreadStarted()) {
      return false;
    }
    
    if (!getStatistics().equals(otherMeasurement.getStatistics())) {
      return false;
    }
    
    if (getChildrenMeasurments() == null) {
      boolean areEqualChildrenMeasurements = otherMeasurement.getChildrenMeasurments() == null;
      
      if (!areEqualChildrenMeasurements) {
        return false;
      }
    } else {
      if (!getChildrenMeasurments().equals(otherMeasurement.getChildrenMeasurments())) {
        return false; 
      }
    }

    return true;
  }
  
  @Override
  public int hashCode() {
    return calculateHashCode();
  }
  
  /**
   * The new-thread flag is left out of the hash; equal objects still get equal hashes, because
   * equals() also compares it.
   */
  private int calculateHashCode() {
    final int offset = 17;
    final int multiplier = 59;
    
    int result = offset + getHashCode(getDcName());
    
    result = result * multiplier + getHashCode(getTagName());
    result = result * multiplier + getHashCode(getStatistics());
    result = result * multiplier + getHashCode(getChildrenMeasurments());
    
    return result;
  }
  
  private int getHashCode(Object obj) {
    if (obj == null) {
      return 0;
    }
    
    return obj.hashCode();
  }

  @Override
  public void dump(OutputStream outputStream) throws IOException {
    XmlUtil.dumpAsXML(this, outputStream);
  }

  @Override
  public void dumpAsXMLWithoutHeader(OutputStream outputStream) throws IOException {
    XmlUtil.dumpAsXMLWithoutHeader(this,outputStream);
  }

  public void dump() {
    LogUtil.dump(this);
  }
}
