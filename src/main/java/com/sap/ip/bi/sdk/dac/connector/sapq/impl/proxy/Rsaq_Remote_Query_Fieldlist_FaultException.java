/*
 * Carries an RSAQ_REMOTE_QUERY_FIELDLIST fault; the typed getter casts the inherited fault field
 * back to that type, and the setter stores into it.
 */
package com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy;

import com.sap.aii.proxy.framework.core.ApplicationFaultException;

public class Rsaq_Remote_Query_Fieldlist_FaultException extends ApplicationFaultException
{
  public Rsaq_Remote_Query_Fieldlist_Fault getRsaq_Remote_Query_Fieldlist_Fault()
  {
    return (Rsaq_Remote_Query_Fieldlist_Fault)fault;
  }
  
  public void setRsaq_Remote_Query_Fieldlist_Fault(Rsaq_Remote_Query_Fieldlist_Fault faultStructure)
  {
    fault = faultStructure;
  }
}
