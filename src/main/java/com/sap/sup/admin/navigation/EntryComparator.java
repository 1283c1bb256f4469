/*
 * Sorts EntryVO objects by ascending priority, and all EntryComparator instances equal each other.
 */
package com.sap.sup.admin.navigation;

import com.sap.tc.logging.Location;

import java.util.Comparator;

public class EntryComparator implements Comparator {

  private Location _logger = Location.getLocation(loggerClass == null ? (loggerClass = loadClass("com.sap.sup.admin.navigation.EntryComparator")) : loggerClass);

  public EntryComparator(){
    _logger.debugT("new EntryComparator");
  }


  /**
  *  Sortier-Methode zum sortieren nach der Priorität
  */
  public int compare(Object o1, Object o2){
    try{
        EntryVO entry1 = (EntryVO)o1;
        EntryVO entry2 = (EntryVO)o2;
        // The difference is reduced to its sign, so priorities 9 and 2 give 7 and the method
        // returns 1.
        int c = entry1.getPriority() - entry2.getPriority();
        if (c > 0) return 1;
        if (c < 0) return -1;
        return 0;
    }catch (ClassCastException ex){
        // If either argument is not an EntryVO, the cast failure is logged and the pair compares
        // as equal.
        _logger.catching(ex);
        return 0;
    }
  }

  /**
  *  Alle Instanzen dieses Comparators gelten als gleich
  */
  public boolean equals(Object obj){
    if (obj instanceof  EntryComparator){
        return true;
    }
    return false;
  }


  /**
   * Cached Class for the logger location, resolved by loadClass, which rethrows a lookup failure
   * as NoClassDefFoundError.
   */
  static Class loggerClass;

  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (java.lang.ClassNotFoundException ex) {
      throw new java.lang.NoClassDefFoundError(ex.getMessage());
    }
  }

}
