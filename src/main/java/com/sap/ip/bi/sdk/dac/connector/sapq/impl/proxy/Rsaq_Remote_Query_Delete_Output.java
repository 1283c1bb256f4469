/*
 * Represents the output of the RSAQ_REMOTE_QUERY_DELETE function, described in its XML as deleting
 * a query, as a typed record with no elements. The static initializer builds the shared descriptor
 * but registers no element properties. The class therefore offers no accessors, and an instance
 * only marks that the call returned. Each instance from the public constructor shares that one
 * descriptor.
 */
package com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy;

import com.sap.aii.proxy.framework.core.AbstractType;
import com.sap.aii.proxy.framework.core.BaseTypeDescriptor;
import com.sap.aii.proxy.framework.core.GenerationInfo;

public class Rsaq_Remote_Query_Delete_Output extends AbstractType {
  private static final BaseTypeDescriptor staticDescriptor;
  private static final GenerationInfo staticGenerationInfo = new GenerationInfo("1.0", 1080010431556L);
  
  /**
   * Lets a subclass pass its own descriptor and index; no generation info is handed to the
   * superclass on this path.
   */
  protected Rsaq_Remote_Query_Delete_Output(BaseTypeDescriptor type, int industrySpecificIndex)
  {
    super(type, industrySpecificIndex);
  }
  
  public Rsaq_Remote_Query_Delete_Output()
  {
    // staticDescriptor is set by the static block, which runs before any instance is built.
    super(staticDescriptor, staticGenerationInfo, 1);
  }
  


  /**
   * Cached Class object, null until the static block fills it.
   */
  static Class deleteOutputClass;
  
  static
  {
    // Builds the descriptor from the function name and container XML; no element is added
    // afterwards.
    staticDescriptor = AbstractType.createNewBaseTypeDescriptor(7, "urn:sap-com:document:sap:rfc:functions", "RSAQ_REMOTE_QUERY_DELETE.Output", 0, 0, deleteOutputClass == null ? (deleteOutputClass = classForName("com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.Rsaq_Remote_Query_Delete_Output")) : deleteOutputClass, 1, "RSAQ_REMOTE_QUERY_DELETE", 0, 0, 0, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ifr:container xmlns:xlink=\"http://www.w3.org/1999/xlink\" xmlns:ifr=\"urn:sap-com:ifr:v2:metamodel\" xmlns:xlink=\"http://www.w3.org/1999/xlink\" xmlns:ifr=\"urn:sap-com:ifr:v2:metamodel\"><ifr:descriptor><ifr:description language=\"EN\">Delete query</ifr:description></ifr:descriptor><ifr:properties><ifr:sourceSystem /><ifr:sourceClient>003</ifr:sourceClient><ifr:release>640</ifr:release><ifr:package>SQUE</ifr:package><ifr:akhNode>HLB0009166</ifr:akhNode><ifr:released>no</ifr:released><ifr:outbound>false</ifr:outbound><ifr:synchronous>true</ifr:synchronous><ifr:asynchronous>false</ifr:asynchronous><ifr:unicode1>true</ifr:unicode1><ifr:unicode2>true</ifr:unicode2><ifr:unicode4>true</ifr:unicode4></ifr:properties><ifr:definition /></ifr:container>");
  }
  

  /**
   * Wraps ClassNotFoundException as an unchecked NoClassDefFoundError, so a failed lookup aborts
   * class initialization.
   */
  static Class classForName(String clsName)
  {
    try
    {
      return Class.forName(clsName);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
