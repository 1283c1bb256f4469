/*
 * Holds the output of the RSAQ_REMOTE_QUERY_CATALOG function, described in its embedded XML as the
 * query catalog, as a typed record with one table element, QUERYCATALOG. A static initializer
 * creates one descriptor shared by all instances from the public constructor. It maps element
 * index 0 to RsaqrqcatTypeList with RsaqrqcatType rows. Data access and the nested MetaData view
 * both address that element by index 0, so the index in the descriptor and in the accessors must
 * agree.
 */
package com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy;

import com.sap.aii.proxy.framework.core.AbstractType;
import com.sap.aii.proxy.framework.core.BaseTypeDescriptor;
import com.sap.aii.proxy.framework.core.GenerationInfo;
import com.sap.aii.proxy.framework.core.JcoMetaData;

public class Rsaq_Remote_Query_Catalog_Output extends AbstractType {
  /**
   * Created per instance and bound to this object, so its metadata lookups read this instance's
   * data.
   */
  private MetaData metadata = new MetaData(this);
  private static final BaseTypeDescriptor staticDescriptor;
  private static final GenerationInfo staticGenerationInfo = new GenerationInfo("1.0", 1080010431526L);
  
  public Rsaq_Remote_Query_Catalog_Output() {
    // Class initialization has already set staticDescriptor when this runs, so the superclass
    // receives a built descriptor.
    super(staticDescriptor, staticGenerationInfo, 1);
  }
  
  /**
   * For subclasses that bring their own descriptor and index; the shared descriptor and generation
   * info are not used here.
   */
  protected Rsaq_Remote_Query_Catalog_Output(BaseTypeDescriptor type, int industrySpecificIndex)
  {
    super(type, industrySpecificIndex);
  }
  
  public MetaData metadata() {
    return metadata;
  }
  
  /**
   * Stores the table in slot 0, registered by the static block as QUERYCATALOG.
   */
  public void setQuerycatalog(RsaqrqcatTypeList QUERYCATALOG) {
    baseTypeData().setElementValue(0, QUERYCATALOG);
  }
  
  public RsaqrqcatTypeList getQuerycatalog()
  {
    // The cast agrees with the type setQuerycatalog writes into slot 0.
    return (RsaqrqcatTypeList)baseTypeData().getElementValue(0);
  }
  


  /**
   * Cached Class object for this type, null until the static block assigns it through
   * classForName.
   */
  static Class catalogOutputClass;
  
  static Class catalogTypeListClass;
  
  static
  {
    // Creates the shared descriptor from the function name and the container XML; the null check
    // on the cache triggers the class lookup, which on this first use always happens.
    staticDescriptor = AbstractType.createNewBaseTypeDescriptor(7, "urn:sap-com:document:sap:rfc:functions", "RSAQ_REMOTE_QUERY_CATALOG.Output", 1, 0, catalogOutputClass == null ? (catalogOutputClass = classForName("com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.Rsaq_Remote_Query_Catalog_Output")) : catalogOutputClass, 1, "RSAQ_REMOTE_QUERY_CATALOG", 0, 0, 0, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ifr:container xmlns:xlink=\"http://www.w3.org/1999/xlink\" xmlns:ifr=\"urn:sap-com:ifr:v2:metamodel\" xmlns:xlink=\"http://www.w3.org/1999/xlink\" xmlns:ifr=\"urn:sap-com:ifr:v2:metamodel\"><ifr:descriptor><ifr:description language=\"EN\">Query catalog</ifr:description></ifr:descriptor><ifr:properties><ifr:sourceSystem /><ifr:sourceClient>003</ifr:sourceClient><ifr:release>640</ifr:release><ifr:package>SQUE</ifr:package><ifr:akhNode>HLB0009166</ifr:akhNode><ifr:released>no</ifr:released><ifr:outbound>false</ifr:outbound><ifr:synchronous>true</ifr:synchronous><ifr:asynchronous>false</ifr:asynchronous><ifr:unicode1>true</ifr:unicode1><ifr:unicode2>true</ifr:unicode2><ifr:unicode4>true</ifr:unicode4></ifr:properties><ifr:definition /></ifr:container>");
    



    // An empty array stands for the absence of column information for the table element.
    String[][] columnInfos = new String[0][];
    




    // Registers element 0 as QUERYCATALOG with RsaqrqcatTypeList as its class and a new
    // RsaqrqcatType as row type; the parameter XML declares a required inout tables parameter of
    // structure RSAQRQCAT.
    AbstractType.descriptorSetElementProperties(staticDescriptor, 0, "QUERYCATALOG", null, null, "unqualified", null, "urn:sap-com:document:sap:rfc:functions", false, 0, -1, false, null, "QUERYCATALOG", catalogTypeListClass == null ? (catalogTypeListClass = classForName("com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.RsaqrqcatTypeList")) : catalogTypeListClass, new RsaqrqcatType(), columnInfos, "QUERYCATALOG", 0, 0, 0, -1, -1, -1, 99, 0, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ifr:parameter name=\"QUERYCATALOG\" xmlns:ifr=\"urn:sap-com:ifr:v2:metamodel\"><ifr:descriptor /><ifr:properties><ifr:direction>inout</ifr:direction><ifr:class>tables</ifr:class><ifr:type>structure</ifr:type><ifr:optional>false</ifr:optional><ifr:basedOnDictionaryReference>true</ifr:basedOnDictionaryReference></ifr:properties><ifr:definition><ifr:complexType name=\"RSAQRQCAT\" type=\"structure\" xlink:role=\"type\" xlink:href=\"/Content?NAMESPACE=urn:sap-com:document:sap:types&amp;TYPE=type&amp;NAME=RSAQRQCAT\" xmlns:ifr=\"urn:sap-com:ifr:v2:metamodel\" xmlns:xlink=\"http://www.w3.org/1999/xlink\" /></ifr:definition></ifr:parameter>");
  }
  






  /**
   * Converts ClassNotFoundException into NoClassDefFoundError, which is unchecked, so the static
   * block compiles without a handler; if the lookup fails, this class fails to initialize.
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
   * Gives access to element metadata of its parent through the parent's inherited metadata.
   */
  public static class MetaData
  {
    private Rsaq_Remote_Query_Catalog_Output parent;
    
    private MetaData(Rsaq_Remote_Query_Catalog_Output parent)
    {
      this.parent = parent;
    }
    
    public JcoMetaData getQuerycatalog()
    {
      // Index 0 is the same slot the data accessors use.
      return (JcoMetaData)parent.baseTypeMetaData().getElement(0);
    }
  }
}
