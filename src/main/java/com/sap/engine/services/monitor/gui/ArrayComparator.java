package com.sap.engine.services.monitor.gui;

import java.util.Comparator;

/**
* 
* Helper class which compares two arrays of Strings  
*/
class ArrayComparator implements Comparator {
    
/**
 * Orders String arrays by their first element only; a null on either side gives -1, so null is
 * never reported as equal to anything.
 */
public int compare(Object arr1, Object arr2) {
        if ((arr1 == null) || (arr2 == null)) {
            return -1;
        } else {
            // Compare the first elements of the string arrays
            return ((String[])arr1)[0].compareTo(((String[])arr2)[0]);
        }
    }
}
