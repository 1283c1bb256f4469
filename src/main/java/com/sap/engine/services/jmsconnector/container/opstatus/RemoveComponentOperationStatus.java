/*
 * Records two outcome flags of a component removal: whether the component itself was removed and
 * whether its application was undeployed. Both start false and are changed only through the
 * setters. toString renders them as two labelled lines, each ending with Utils.NEW_LINE.
 */
package com.sap.engine.services.jmsconnector.container.opstatus;

import com.sap.engine.services.jmsconnector.container.Utils;

/**
 * Holds the outcome of a remove component operation.
 */

public class RemoveComponentOperationStatus {
  
  private boolean isComponentRemoved      = false;
  
  private boolean isApplicationUndeployed = false;
  
  public boolean isApplicationUndeployed() {
    return isApplicationUndeployed;
  }

  public void setApplicationUndeployed(boolean isApplicationUndeployed) {
    this.isApplicationUndeployed = isApplicationUndeployed;
  }

  public boolean isComponentRemoved() {
    return isComponentRemoved;
  }

  public void setComponentRemoved(boolean isComponentRemoved) {
    this.isComponentRemoved = isComponentRemoved;
  }

  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("Component removed:      ").append(isComponentRemoved).append(Utils.NEW_LINE);
    sb.append("Application undeployed: ").append(isApplicationUndeployed).append(Utils.NEW_LINE);
    return sb.toString();
  }

}
