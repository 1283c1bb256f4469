package com.sap.engine.services.webservices.jaxr.impl.uddi_v2.types;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

/**
 * Bean for the tModelInstanceDetails element: an optional, unbounded list of tModelInstanceInfo
 * children and no attributes.
 */
public class TModelInstanceDetails extends GeneratedComplexType 
{
  public String _d_originalUri() { return "urn:uddi-org:api_v2"; }
  public String _d_originalLocalName() { return "tModelInstanceDetails"; }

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
    FIELDINFO[0].fieldJavaName = "TModelInstanceInfo";
    FIELDINFO[0].fieldLocalName = "tModelInstanceInfo";
    FIELDINFO[0].fieldModel = 1;
    FIELDINFO[0].fieldUri = "urn:uddi-org:api_v2";
    FIELDINFO[0].isSoapArray = false;
    FIELDINFO[0].maxOccurs = Integer.MAX_VALUE;
    // minOccurs 0 allows an empty list, which matches the default empty array.
    FIELDINFO[0].minOccurs = 0;
    FIELDINFO[0].nillable = false;
    FIELDINFO[0].soapArrayDimensions = 0;
    FIELDINFO[0].soapArrayItemTypeJavaName = null;
    FIELDINFO[0].soapArrayItemTypeLocalName = null;
    FIELDINFO[0].soapArrayItemTypeUri = null;
    FIELDINFO[0].typeJavaName = "com.sap.engine.services.webservices.jaxr.impl.uddi_v2.types.TModelInstanceInfo";
    FIELDINFO[0].typeLocalName = "tModelInstanceInfo";
    FIELDINFO[0].typeUri = "urn:uddi-org:api_v2";
    FIELDINFO[0].getterMethod = "getTModelInstanceInfo";
    FIELDINFO[0].setterMethod = "setTModelInstanceInfo";
    FIELDINFO[0].checkMethod = "hasTModelInstanceInfo";
  }

  public int _getModelType() { return 3; }


  /**
   * Starts as a zero-length array, so an unset list reads as empty rather than null.
   */
  private TModelInstanceInfo[] _f_TModelInstanceInfo = new TModelInstanceInfo[0];

  /**
   * Stores the caller's array as given; a null argument makes the getter return null.
   */
  public void setTModelInstanceInfo ( TModelInstanceInfo[] _TModelInstanceInfo )
  { _f_TModelInstanceInfo = _TModelInstanceInfo; }

  public TModelInstanceInfo[] getTModelInstanceInfo (  )
  { return _f_TModelInstanceInfo; }

    static {
    // Both descriptor tables are built when the class loads, before any accessor runs.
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
    // The merge with superclass descriptors runs only once; a second run would repeat the
    // inherited entries.
    if (!init)
    {
      FieldInfo[] superFI = super._getFields();
      // FIELDINFO is replaced by the merged table for all later calls.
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
