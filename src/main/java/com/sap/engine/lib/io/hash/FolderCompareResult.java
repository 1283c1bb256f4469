package com.sap.engine.lib.io.hash;

import com.sap.engine.lib.util.LinkedList;
import com.sap.engine.lib.util.iterators.ArrayEnumeration;

import java.io.Serializable;

/**
 * Data for two folder comparison.
 *
 *
 */
public class FolderCompareResult implements Serializable {

  static final long serialVersionUID = 2046524813716544724L;

  /**
   * Holding new entries.
   */
  protected LinkedList newEntries = null;

  /**
   * Deleted entries.
   */
  protected LinkedList deletedEntries = null;

  /**
   * Changed entries.
   */
  protected LinkedList changedEntries = null;

  /**
   * First object name
   */
  private final String name1;

  /**
   * Second object name
   */
  private final String name2;

  protected FolderCompareResult(String name1, String name2) {
    newEntries = new LinkedList();
    deletedEntries = new LinkedList();
    changedEntries = new LinkedList();
    this.name1 = name1;
    this.name2 = name2;
  }

  /**
   * Enumerates the missing folders.
   * @return result
   */
  public ArrayEnumeration getNewFolders() {
    return (ArrayEnumeration)newEntries.elementsEnumeration();
  }

  /**
   * @return deleted entries
   */
  public ArrayEnumeration getDeletedEntries() {
    return (ArrayEnumeration)deletedEntries.elementsEnumeration();
  }

  /**
   * @return files for downloads
   */
  public ArrayEnumeration getFilesForDownload() {
    return (ArrayEnumeration)changedEntries.elementsEnumeration();
  }

  /**
   * @return flag
   */
  public boolean isChanged() {
    // True when any of the three lists holds an entry; an empty result means both sides matched.
    return !(deletedEntries.isEmpty() && changedEntries.isEmpty() && newEntries.isEmpty());
  }

  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append("\n-------[Comparison results for [" + name1 + "] and [" + name2 + "]-------");
    sb.append("\n * Files to download from the database: ");
    ArrayEnumeration wrk = getFilesForDownload();
    // The three sections are always printed, even when a list is empty.
    while (wrk.hasNext()) {
      sb.append("\n   " + wrk.next());
    }
    sb.append("\n * Files to delete: ");
    wrk = getDeletedEntries();
    while (wrk.hasNext()) {
      sb.append("\n   " + wrk.next());
    }
    sb.append("\n * Folders to create: ");
    wrk = getNewFolders();
    while (wrk.hasNext()) {
      sb.append("\n   " + wrk.next());
    }

    sb.append("\n-------------[C ya! :o) ]-------------");

    return sb.toString();
  }

  /* (non-Javadoc)
   * @see java.lang.Object#equals(java.lang.Object)
   */
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (!(obj instanceof FolderCompareResult)) {
      return false;
    } else {
      FolderCompareResult fcr = (FolderCompareResult)obj;
      // Both names and all three lists must match, and list order counts.
      return equals(this.name1, fcr.name1) &&
          equals(this.name2, fcr.name2) &&
          equals(this.newEntries, fcr.newEntries) &&
          equals(this.changedEntries, fcr.changedEntries) &&
          equals(this.deletedEntries, fcr.deletedEntries);
    }
  }

  /**
   * Compare two Strings taking into account null values.
   * @param s1 the first string
   * @param s2 the second string to compare with
   * @return compare
   */
  private boolean equals(String s1, String s2) {
    // Two null names count as equal; one null and one set name do not.
    return ((s1 == null) && (s2 == null)) ||
        ((s1 != null) && (s2 != null) && s1.equals(s2));
  }

  /**
   * Compare the values of two linked lists.
   * @param list1 the first linked list to compare
   * @param list2 the second linked list to compare
   * @return compare
   */
  private boolean equals(LinkedList list1, LinkedList list2) {
    if ((list1 == null) && (list2 == null)) {
      return true;
    }
    if ((list1 == null) || (list2 == null)) {
      return false;
    }
    if (list1.size() != list2.size()) {
      return false;
    }
    Object obj1 = null;
    Object obj2 = null;
    for (int i = 0; i < list1.size(); i++) {
      obj1 = list1.get(i);
      obj2 = list2.get(i);
      // Null items in the same position count as equal.
      if ((obj1 == null) && (obj2 == null)) {
        continue;
      }
      if ((obj1 == null) || (obj2 == null)) {
        return false;
      }
      if (!obj1.equals(obj2)) {
        return false;
      }
    }
    return true;
  }

  /* (non-Javadoc)
   * @see java.lang.Object#hashCode()
   */
  public int hashCode() {
    // Uses the same fields as equals, so equal results give equal hash codes; null fields add 0.
    int result = 17;
    result = 37 * result + (name1 == null ? 0 : name1.hashCode());
    result = 37 * result + (name2 == null ? 0 : name2.hashCode());
    result = 37 * result + (newEntries == null ? 0 : newEntries.hashCode());
    result = 37 * result + (changedEntries == null ? 0 : changedEntries.hashCode());
    result = 37 * result + (deletedEntries == null ? 0 : deletedEntries.hashCode());
    return result;
  }

}
