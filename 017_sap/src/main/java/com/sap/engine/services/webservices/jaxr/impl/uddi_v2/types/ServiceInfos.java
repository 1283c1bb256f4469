package com.sap.engine.services.webservices.jaxr.impl.uddi_v2.types;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

/**
 * Bean for the serviceInfos element of the urn:uddi-org:api_v2 namespace: a single repeated
 * serviceInfo child and no attributes.
 */
public class ServiceInfos extends GeneratedComplexType 
{
  public String _d_originalUri() { return "urn:uddi-org:api_v2"; }
  public String _d_originalLocalName() { return "serviceInfos"; }

  private static AttributeInfo[] ATTRIBUTEINFO;
  private static synchronized void initAttribs()
  {
    // The early return lets this run from the static block and any later caller without rebuilding
    // the array.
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
    FIELDINFO[0].fieldJavaName = "ServiceInfo";
    FIELDINFO[0].fieldLocalName = "serviceInfo";
    FIELDINFO[0].fieldModel = 1;
    FIELDINFO[0].fieldUri = "urn:uddi-org:api_v2";
    FIELDINFO[0].isSoapArray = false;
    // maxOccurs Integer.MAX_VALUE with minOccurs 0 makes serviceInfo an optional, unbounded list,
    // matching the array field below.
    FIELDINFO[0].maxOccurs = Integer.MAX_VALUE;
    FIELDINFO[0].minOccurs = 0;
    FIELDINFO[0].nillable = false;
    FIELDINFO[0].soapArrayDimensions = 0;
    FIELDINFO[0].soapArrayItemTypeJavaName = null;
    FIELDINFO[0].soapArrayItemTypeLocalName = null;
    FIELDINFO[0].soapArrayItemTypeUri = null;
    FIELDINFO[0].typeJavaName = "com.sap.engine.services.webservices.jaxr.impl.uddi_v2.types.ServiceInfo";
    FIELDINFO[0].typeLocalName = "serviceInfo";
    FIELDINFO[0].typeUri = "urn:uddi-org:api_v2";
    FIELDINFO[0].getterMethod = "getServiceInfo";
    FIELDINFO[0].setterMethod = "setServiceInfo";
    FIELDINFO[0].checkMethod = "hasServiceInfo";
  }

  public int _getModelType() { return 3; }


  /**
   * Starts as an empty array, so an unset list reads as zero entries rather than null.
   */
  private ServiceInfo[] _f_ServiceInfo = new ServiceInfo[0];

  /**
   * Stores the given array itself; a null argument replaces the empty default with null.
   */
  public void setServiceInfo ( ServiceInfo[] _ServiceInfo )
  { _f_ServiceInfo = _ServiceInfo; }

  public ServiceInfo[] getServiceInfo (  )
  { return _f_ServiceInfo; }

    static {
    // Both tables are built when the class loads, so the accessors below never see a null array.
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
    // The merge with the superclass descriptors runs once; a second merge would insert the
    // inherited fields again.
    if (!init)
    {
      FieldInfo[] superFI = super._getFields();
      // From here FIELDINFO holds the merged table, so later calls return inherited plus own
      // fields.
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
