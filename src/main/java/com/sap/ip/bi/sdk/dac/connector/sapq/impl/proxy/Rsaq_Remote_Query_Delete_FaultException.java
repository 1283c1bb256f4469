/*
 * Carries an RSAQ_REMOTE_QUERY_DELETE fault; the typed accessors store into and cast from the
 * inherited fault field of the base exception.
 */
package com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy;

import com.sap.aii.proxy.framework.core.ApplicationFaultException;

public class Rsaq_Remote_Query_Delete_FaultException extends ApplicationFaultException
{
  public Rsaq_Remote_Query_Delete_Fault getRsaq_Remote_Query_Delete_Fault()
  {
    return (Rsaq_Remote_Query_Delete_Fault)fault;
  }
  
  public void setRsaq_Remote_Query_Delete_Fault(Rsaq_Remote_Query_Delete_Fault faultStructure)
  {
    fault = faultStructure;
  }
}
