/*
 * Holds the output of the RSAQ_REMOTE_QUERY_CALL_CATALOG function as a typed record with one table
 * element, QUERYCATALOG. A static initializer builds a single shared descriptor that places that
 * element at index 0 and binds it to RsaqrqccatTypeList with RsaqrqccatType rows. Every instance
 * made through the public constructor uses that descriptor. The setter and getter use slot 0 of
 * the inherited element data, and the nested MetaData reads slot 0 of the inherited metadata, so
 * all three rely on the descriptor's index staying 0.
 */
package com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy;

import com.sap.aii.proxy.framework.core.AbstractType;
import com.sap.aii.proxy.framework.core.BaseTypeDescriptor;
import com.sap.aii.proxy.framework.core.GenerationInfo;
import com.sap.aii.proxy.framework.core.JcoMetaData;

public class Rsaq_Remote_Query_Call_Catalog_Output extends AbstractType {
  /**
   * Each instance gets its own MetaData bound to itself, so its lookups read this object's
   * metadata.
   */
  private MetaData metadata = new MetaData(this);
  private static final BaseTypeDescriptor staticDescriptor;
  private static final GenerationInfo staticGenerationInfo = new GenerationInfo("1.0", 1080010431435L);
  
  /**
   * The static block has finished before any constructor runs, so the shared descriptor passed
   * here is already set.
   */
  public Rsaq_Remote_Query_Call_Catalog_Output() {
    super(staticDescriptor, staticGenerationInfo, 1);
  }
  
  /**
   * Lets a subclass pass its own descriptor and index instead of the shared ones; this path hands
   * no generation info to the superclass.
   */
  protected Rsaq_Remote_Query_Call_Catalog_Output(BaseTypeDescriptor type, int industrySpecificIndex)
  {
    super(type, industrySpecificIndex);
  }
  
  public MetaData metadata() {
    return metadata;
  }
  
  /**
   * Writes element slot 0, which the static block registers as QUERYCATALOG.
   */
  public void setQuerycatalog(RsaqrqccatTypeList QUERYCATALOG) {
    baseTypeData().setElementValue(0, QUERYCATALOG);
  }
  
  public RsaqrqccatTypeList getQuerycatalog()
  {
    // The cast matches the type that setQuerycatalog accepts for slot 0.
    return (RsaqrqccatTypeList)baseTypeData().getElementValue(0);
  }
  


  /**
   * Cached Class object for this type; it stays null until the static block fills it through
   * classForName.
   */
  static Class callCatalogOutputClass;
  
  static Class callCatalogTypeListClass;
  
  static
  {
    // Builds the shared descriptor from the function name and the embedded container XML; the
    // conditional looks up the class only while the cache is null, which it always is on this
    // first use.
    staticDescriptor = AbstractType.createNewBaseTypeDescriptor(7, "urn:sap-com:document:sap:rfc:functions", "RSAQ_REMOTE_QUERY_CALL_CATALOG.Output", 1, 0, callCatalogOutputClass == null ? (callCatalogOutputClass = classForName("com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.Rsaq_Remote_Query_Call_Catalog_Output")) : callCatalogOutputClass, 1, "RSAQ_REMOTE_QUERY_CALL_CATALOG", 0, 0, 0, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ifr:container xmlns:xlink=\"http://www.w3.org/1999/xlink\" xmlns:ifr=\"urn:sap-com:ifr:v2:metamodel\" xmlns:xlink=\"http://www.w3.org/1999/xlink\" xmlns:ifr=\"urn:sap-com:ifr:v2:metamodel\"><ifr:descriptor /><ifr:properties><ifr:sourceSystem /><ifr:sourceClient>003</ifr:sourceClient><ifr:release>640</ifr:release><ifr:package>SQUE</ifr:package><ifr:akhNode>HLB0009166</ifr:akhNode><ifr:released>no</ifr:released><ifr:outbound>false</ifr:outbound><ifr:synchronous>true</ifr:synchronous><ifr:asynchronous>false</ifr:asynchronous><ifr:unicode1>true</ifr:unicode1><ifr:unicode2>true</ifr:unicode2><ifr:unicode4>true</ifr:unicode4></ifr:properties><ifr:definition /></ifr:container>");
    



    // The table element is given no column information, so an empty array is passed.
    String[][] columnInfos = new String[0][];
    




    // Registers element 0 as QUERYCATALOG with RsaqrqccatTypeList as its class and a fresh
    // RsaqrqccatType as row type; the embedded XML marks it as a non-optional inout tables
    // parameter of structure RSAQRQCCAT.
    AbstractType.descriptorSetElementProperties(staticDescriptor, 0, "QUERYCATALOG", null, null, "unqualified", null, "urn:sap-com:document:sap:rfc:functions", false, 0, -1, false, null, "QUERYCATALOG", callCatalogTypeListClass == null ? (callCatalogTypeListClass = classForName("com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.RsaqrqccatTypeList")) : callCatalogTypeListClass, new RsaqrqccatType(), columnInfos, "QUERYCATALOG", 0, 0, 0, -1, -1, -1, 99, 0, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ifr:parameter name=\"QUERYCATALOG\" xmlns:ifr=\"urn:sap-com:ifr:v2:metamodel\"><ifr:descriptor /><ifr:properties><ifr:direction>inout</ifr:direction><ifr:class>tables</ifr:class><ifr:type>structure</ifr:type><ifr:optional>false</ifr:optional><ifr:basedOnDictionaryReference>true</ifr:basedOnDictionaryReference></ifr:properties><ifr:definition><ifr:complexType name=\"RSAQRQCCAT\" type=\"structure\" xlink:role=\"type\" xlink:href=\"/Content?NAMESPACE=urn:sap-com:document:sap:types&amp;TYPE=type&amp;NAME=RSAQRQCCAT\" xmlns:ifr=\"urn:sap-com:ifr:v2:metamodel\" xmlns:xlink=\"http://www.w3.org/1999/xlink\" /></ifr:definition></ifr:parameter>");
  }
  






  /**
   * Rethrows a missing class as NoClassDefFoundError, an unchecked Error, so the static block
   * needs no checked-exception handling; such a failure stops this class from initializing.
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
  
  /**
   * Reads element metadata for its parent object through the parent's inherited metadata.
   */
  public static class MetaData
  {
    private Rsaq_Remote_Query_Call_Catalog_Output parent;
    
    private MetaData(Rsaq_Remote_Query_Call_Catalog_Output parent)
    {
      this.parent = parent;
    }
    
    public JcoMetaData getQuerycatalog()
    {
      // Uses slot 0, the same index as the data accessors.
      return (JcoMetaData)parent.baseTypeMetaData().getElement(0);
    }
  }
}
