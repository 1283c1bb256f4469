/*
 * Exposes a SAF agent reference as a managed object whose element name and internal key both come
 * from the inherited getName. For example, the internal key is "JMSSafAgentReference=" followed by
 * that name.
 */
package com.sap.engine.admin.model.itsam.jsr77.jmsreference;

import com.sap.engine.admin.model.ManagedObject;

public class SAP_ITSAMJ2eeJMSSafAgentReference_Adapter extends SAP_ITSAMJ2eeJMSSafAgentReference_Impl implements ManagedObject {

  public java.lang.String getElementName(){
      return getName();
  }

  public String getInternalName(){
      // String concatenation writes a null name as the text null after the prefix.
      return "JMSSafAgentReference=" + getName();
  }

}
