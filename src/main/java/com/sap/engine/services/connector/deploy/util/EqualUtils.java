/*
 * Null-safe equality helpers for single objects, and for arrays or lists compared either position
 * by position or as unordered multisets. Two nulls count as equal and one null against a non-null
 * as unequal, both for the containers and for their elements.
 */
package com.sap.engine.services.connector.deploy.util;

import java.util.ArrayList;

public class EqualUtils {

  public static boolean equalObjects(Object s1, Object s2) {
    if (s1 != null) {
      if (s2 != null) {
        if (!s1.equals(s2)) {
          return false;
        }
      } else {
        return false;
      }
    } else {
      if (s2 != null)
        return false;
    }
    return true;
  }

  private static boolean contains(int a, int[] masiv){
    for (int i=0; i <masiv.length; i++){
      if (a==masiv[i]){
        return true;
      }
    }
    return false;
  }

  /**
   * Greedy multiset match: each o1 element claims the first equal o2 element not yet claimed, and
   * the method fails when none is left. doublePrevent[i] holds the claimed index plus one, so the
   * default 0 means unclaimed. Example: [a,a,b] against [b,a,a] claims 2, 3, 1 and returns true;
   * [a,a] against [a,b] fails on the second a because index 0 is taken. The contains scan makes
   * the cost cubic in length.
   */
  public static boolean equalUnOrderedArrays(Object[] o1, Object[] o2) {
    if ((o1==null)&&(o2==null)) return true;
    if ((o1!=null)&&(o2!=null))
       {
    	if (o1.length!= o2.length) {return false;}
    	int[] doublePrevent = new int[o1.length];
    	//0- default value
    	//1,2,n- index in array o2 + 1
    	boolean temp = false;

    	for (int i=0; i < o1.length; i++){
    		temp =false;
    		for(int j=0; j < o2.length; j++){
    			if(equalObjects(o1[i], o2[j]) && !contains(j + 1, doublePrevent)){
    				doublePrevent[i] = j + 1;
    				temp = true;
    				break;
    			}
    		}
    		if(!temp){return false;}
    	}
    } else {return false;}
	return true;
  }

  /**
   * Same claiming algorithm as the array overload, reading both lists through get.
   */
  public static boolean equalUnOrderedArrays(ArrayList o1, ArrayList o2) {
    if ((o1 == null) && (o2 == null)) return true;
    if ((o1 != null) && (o2 != null)) {
      if (o1.size() != o2.size()) return false;
      int[] doublePrevent = new int[o1.size()];
      //0- default value
      //1,2,n- index in array o2 + 1
      boolean temp = false;

      for (int i = 0; i < o1.size(); i++) {
        temp = false;
        for (int j = 0; j < o2.size(); j++) {
          if (equalObjects(o1.get(i), o2.get(j)) && !contains(j + 1, doublePrevent)) {
            doublePrevent[i] = j + 1;
            temp = true;
            break;
          }
        }
        if (!temp) {
          return false;
        }
      }
    } else {
      return false;
    }
    return true;
  }

  /**
   * Positional comparison: lengths must match and equalObjects must hold at every index.
   */
  public static boolean equalOrderedArrays(Object[] o1, Object[] o2) {
    if ((o1 == null) && (o2 == null)) return true;
    if ((o1 != null) && (o2 != null)) {
      if (o1.length != o2.length) return false;

      for (int i = 0; i < o1.length; i++) {
        if (!equalObjects(o1[i], o2[i])) {
          return false;
        }
      }
    } else {
      return false;
    }
    return true;
  }

   public static boolean equalOrderedArrays(ArrayList o1, ArrayList o2) {
    if ((o1 == null) && (o2 == null)) return true;
    if ((o1 != null) && (o2 != null)) {
      if (o1.size() != o2.size()) return false;

      for (int i = 0; i < o1.size(); i++) {
        if (!equalObjects(o1.get(i), o2.get(i))) {
          return false;
        }
      }
    } else {
      return false;
    }
    return true;
  }



}
