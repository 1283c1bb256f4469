/*
 * Sorts CategoryVO objects by ascending priority, and any two instances count as equal
 * comparators.
 */
package com.sap.sup.admin.navigation;

import com.sap.tc.logging.Location;

import java.util.Comparator;

public class CategoryComparator implements Comparator {

  private Location _logger = Location.getLocation(loggerClass == null ? (loggerClass = loadClass("com.sap.sup.admin.navigation.CategoryComparator")) : loggerClass);

  public CategoryComparator(){
    _logger.debugT("new CategoryComparator");
  }


  /**
  *  Sortier-Methode zum sortieren nach der Priorität
  */
  public int compare(Object o1, Object o2){
    try{
        CategoryVO cat1 = (CategoryVO)o1;
        CategoryVO cat2 = (CategoryVO)o2;
        // Only the sign of the difference is returned, so priorities 3 and 7 give -4 and the
        // result is -1.
        int c = cat1.getPriority() - cat2.getPriority();
        if (c > 0) return 1;
        if (c < 0) return -1;
        return 0;
    }catch (ClassCastException ex){
        // An argument that is not a CategoryVO is logged and compared as equal instead of stopping
        // the sort.
        _logger.catching(ex);
        return 0;
    }
  }

  /**
  *  Alle Instanzen dieses Comparators gelten als gleich
  */
  public boolean equals(Object obj){
    if (obj instanceof  CategoryComparator){
        return true;
    }
    return false;
  }


  /**
   * Holds the Class that loadClass resolves once; a ClassNotFoundException becomes
   * NoClassDefFoundError.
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
