package com.sap.engine.services.webservices.jaxr.impl.uddi_v2.types;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

/**
 * Bean for the tModelInfos element: an optional, unbounded list of tModelInfo children and no
 * attributes.
 */
public class TModelInfos extends GeneratedComplexType 
{
  public String _d_originalUri() { return "urn:uddi-org:api_v2"; }
  public String _d_originalLocalName() { return "tModelInfos"; }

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
    FIELDINFO[0].fieldJavaName = "TModelInfo";
    FIELDINFO[0].fieldLocalName = "tModelInfo";
    FIELDINFO[0].fieldModel = 1;
    FIELDINFO[0].fieldUri = "urn:uddi-org:api_v2";
    FIELDINFO[0].isSoapArray = false;
    FIELDINFO[0].maxOccurs = Integer.MAX_VALUE;
    // minOccurs 0, so an empty list is allowed and matches the default value below.
    FIELDINFO[0].minOccurs = 0;
    FIELDINFO[0].nillable = false;
    FIELDINFO[0].soapArrayDimensions = 0;
    FIELDINFO[0].soapArrayItemTypeJavaName = null;
    FIELDINFO[0].soapArrayItemTypeLocalName = null;
    FIELDINFO[0].soapArrayItemTypeUri = null;
    FIELDINFO[0].typeJavaName = "com.sap.engine.services.webservices.jaxr.impl.uddi_v2.types.TModelInfo";
    FIELDINFO[0].typeLocalName = "tModelInfo";
    FIELDINFO[0].typeUri = "urn:uddi-org:api_v2";
    FIELDINFO[0].getterMethod = "getTModelInfo";
    FIELDINFO[0].setterMethod = "setTModelInfo";
    FIELDINFO[0].checkMethod = "hasTModelInfo";
  }

  public int _getModelType() { return 3; }


  /**
   * The default is an empty array, so callers can iterate the list without a null check unless
   * null is set.
   */
  private TModelInfo[] _f_TModelInfo = new TModelInfo[0];

  /**
   * Keeps the given array itself; passing null replaces the empty default with null.
   */
  public void setTModelInfo ( TModelInfo[] _TModelInfo )
  { _f_TModelInfo = _TModelInfo; }

  public TModelInfo[] getTModelInfo (  )
  { return _f_TModelInfo; }

    static {
    // The tables are built at class load so _getAttributes and the counts never return or read
    // null.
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
    // The merge happens once under the instance lock; running it again would insert inherited
    // fields twice.
    if (!init)
    {
      FieldInfo[] superFI = super._getFields();
      // FIELDINFO is replaced by the merged table and keeps it for every later call.
      FIELDINFO = _insertFieldInfo (superFI, FIELDINFO ) ;
      init=true;
    }
    return FIELDINFO;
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
