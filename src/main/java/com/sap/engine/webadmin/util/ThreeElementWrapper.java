/*
 * Holds three arbitrary objects in public fields that can be read or replaced directly or through
 * the getters and setters; nothing is checked or copied, so null is allowed and callers share the
 * stored references.
 */
package com.sap.engine.webadmin.util;

public class ThreeElementWrapper {

  public Object firstElement;
  
  public Object secondElement;
  
  public Object thirdElement;  

  public ThreeElementWrapper (Object element1, Object element2, Object element3) {
    firstElement = element1;
    secondElement = element2;
    thirdElement = element3;
  }
  
  public void setFirstElement (Object first) {
    firstElement = first;
  }

  public Object getFirstElement () {
    return firstElement;
  }

  public void setSecondElement (Object second) {
    secondElement = second;
  }

  public Object getSecondElement () {
    return secondElement;
  }
  
  public void setThirdElement (Object third) {
    thirdElement = third;
  }

  public Object getThirdElement () {
    return thirdElement;
  }
  
}
