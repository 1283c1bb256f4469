package com.sap.engine.services.webservices.jaxr.impl.uddi_v2.types;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

/**
 * Bean for the tModelBag element: one or more tModelKey strings and no attributes.
 */
public class TModelBag extends GeneratedComplexType 
{
  public String _d_originalUri() { return "urn:uddi-org:api_v2"; }
  public String _d_originalLocalName() { return "tModelBag"; }

  private static AttributeInfo[] ATTRIBUTEINFO;
  private static synchronized void initAttribs()
  {
    if (ATTRIBUTEINFO != null) return;
    // initialize attribute info array (ATTRIBUTEINFO)
    ATTRIBUTEINFO = new AttributeInfo[0];
  }

  private static FieldInfo[] FIELDINFO;
  private static synchronized void initFields()
  {
    if (FIELDINFO != null) return;
    // initialize field info array (FIELDINFO)
    FIELDINFO = new FieldInfo[1];
    FIELDINFO[0] = new FieldInfo();
    FIELDINFO[0].defaultValue = null;
    FIELDINFO[0].fieldJavaName = "TModelKey";
    FIELDINFO[0].fieldLocalName = "tModelKey";
    FIELDINFO[0].fieldModel = 1;
    FIELDINFO[0].fieldUri = "urn:uddi-org:api_v2";
    FIELDINFO[0].isSoapArray = false;
    FIELDINFO[0].maxOccurs = Integer.MAX_VALUE;
    // minOccurs 1 requires at least one key; the empty default array below does not meet this.
    FIELDINFO[0].minOccurs = 1;
    FIELDINFO[0].nillable = false;
    FIELDINFO[0].soapArrayDimensions = 0;
    FIELDINFO[0].soapArrayItemTypeJavaName = null;
    FIELDINFO[0].soapArrayItemTypeLocalName = null;
    FIELDINFO[0].soapArrayItemTypeUri = null;
    // The Java type is a plain String even though the schema type is the namespace's tModelKey.
    FIELDINFO[0].typeJavaName = "java.lang.String";
    FIELDINFO[0].typeLocalName = "tModelKey";
    FIELDINFO[0].typeUri = "urn:uddi-org:api_v2";
    FIELDINFO[0].getterMethod = "getTModelKey";
    FIELDINFO[0].setterMethod = "setTModelKey";
    FIELDINFO[0].checkMethod = "hasTModelKey";
  }

  public int _getModelType() { return 3; }


  /**
   * Empty by default, so a bag that was never filled reads as zero keys rather than null.
   */
  private String[] _f_TModelKey = new String[0];

  /**
   * Stores the caller's array as given; a null argument makes getTModelKey return null.
   */
  public void setTModelKey ( String[] _TModelKey )
  { _f_TModelKey = _TModelKey; }

  public String[] getTModelKey (  )
  { return _f_TModelKey; }

    static {
    // Both tables are filled when the class loads, before any instance method can read them.
    if (FIELDINFO == null) initFields();
    if (ATTRIBUTEINFO == null) initAttribs();
  }

  /**
   * Internal flag to indicate that the <code>FIELDINFO</code>
   * static field has been initialised to contain information for both
   * fields in this javabean object and all superclass objects.
   */
  private static boolean init = false;
  /**
   * Returns the field descriptors of this class; on the first call they
   * are merged with the descriptors of the superclass.
   * @return array of fields for this class
   */
  public synchronized FieldInfo[] _getFields()
  {
    synchronized (TModelBag.class)
    {
    // Guards the one-time merge with the superclass descriptors; a repeat would duplicate them.
    if (!init)
    {
      FieldInfo[] superFI = super._getFields();
      FIELDINFO = _insertFieldInfo (superFI, FIELDINFO ) ;
      init=true;
    }
    return FIELDINFO;
    }
  }

  public int _getNumberOfFields()
  { return FIELDINFO.length + super._getNumberOfFields(); }

  public AttributeInfo[] _getAttributes()
  {
    return ATTRIBUTEINFO;
  }

    public int _getNumberOfAttributes()
  { return ATTRIBUTEINFO.length; }
}
