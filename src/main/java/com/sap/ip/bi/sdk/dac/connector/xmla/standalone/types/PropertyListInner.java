package com.sap.ip.bi.sdk.dac.connector.xmla.standalone.types;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

/**
 * The properties of an Execute request (the PropertyList element of PropertiesInner); a property not
 * set is not sent.
 */
public class PropertyListInner extends GeneratedComplexType
{

  public String _d_originalUri()
  {
    return "urn:schemas-microsoft-com:xml-analysis";
  }

  public String _d_originalLocalName()
  {
    return "";
  }

  private static synchronized void initAttribs() {
    if ( ATTRIBUTEINFO  != null) return;
    ATTRIBUTEINFO = new AttributeInfo[0];
  }

  private static final String XSD = "http://www.w3.org/2001/XMLSchema";

  /**
   * One optional, nillable element per field, in the order of the sequence.
   */
  private static FieldInfo field(String name, String typeJavaName, String typeUri, String typeLocalName) {
   FieldInfo f = new FieldInfo();
   f.defaultValue = null;
   f.fieldJavaName = name;
   f.fieldLocalName = name;
   f.fieldModel = 1;
   f.fieldUri = "";
   f.isSoapArray = false;
   f.maxOccurs = 1;
   f.minOccurs = 0;
   f.nillable = true;
   f.soapArrayDimensions = 0;
   f.soapArrayItemTypeJavaName = null;
   f.soapArrayItemTypeLocalName = null;
   f.soapArrayItemTypeUri = null;
   f.typeJavaName = typeJavaName;
   f.typeLocalName = typeLocalName;
   f.typeUri = typeUri;
   f.getterMethod = "get" + name;
   f.setterMethod = "set" + name;
   f.checkMethod = "has" + name;
   return f;
  }

  private static synchronized void initFields() {
   if ( FIELDINFO  != null) return;
   FIELDINFO = new FieldInfo[4];
   FIELDINFO[0] = field("DataSourceInfo", "java.lang.String", XSD, "string");
   FIELDINFO[1] = field("Format", "java.lang.String", XSD, "string");
   FIELDINFO[2] = field("AxisFormat", "java.lang.String", XSD, "string");
   FIELDINFO[3] = field("Content", "java.lang.String", XSD, "string");
  }

  public int _getModelType() {
    return 1 + 2;
  }

  private String _f_DataSourceInfo;
  private boolean _f_hasDataSourceInfo;

  private String _f_Format;
  private boolean _f_hasFormat;

  private String _f_AxisFormat;
  private boolean _f_hasAxisFormat;

  private String _f_Content;
  private boolean _f_hasContent;

  public void setDataSourceInfo(String _DataSourceInfo){
    _f_DataSourceInfo = _DataSourceInfo;
    _f_hasDataSourceInfo = true;
  }

  public String getDataSourceInfo(){
    return _f_DataSourceInfo;
  }

  public boolean hasDataSourceInfo(){
    return _f_hasDataSourceInfo;
  }

  public void setFormat(String _Format){
    _f_Format = _Format;
    _f_hasFormat = true;
  }

  public String getFormat(){
    return _f_Format;
  }

  public boolean hasFormat(){
    return _f_hasFormat;
  }

  public void setAxisFormat(String _AxisFormat){
    _f_AxisFormat = _AxisFormat;
    _f_hasAxisFormat = true;
  }

  public String getAxisFormat(){
    return _f_AxisFormat;
  }

  public boolean hasAxisFormat(){
    return _f_hasAxisFormat;
  }

  public void setContent(String _Content){
    _f_Content = _Content;
    _f_hasContent = true;
  }

  public String getContent(){
    return _f_Content;
  }

  public boolean hasContent(){
    return _f_hasContent;
  }

  static {
   initFields();
   initAttribs();
  }
  private static boolean init = false;

  public synchronized FieldInfo[] _getFields(){
    // on first call, merge the parent type's field descriptors into this type's
    synchronized (PropertyListInner.class) {
    if ( !init ) {
     FieldInfo[] newfi = super._getFields();
     FIELDINFO = GeneratedComplexType._insertFieldInfo(newfi, FIELDINFO);
     init = true;
    }
    return FIELDINFO;
    }
  }
  public int _getNumberOfFields() {
    return FIELDINFO.length + super._getNumberOfFields();
  }
  public AttributeInfo[] _getAttributes() {
    return ATTRIBUTEINFO;
  }
  public int _getNumberOfAttributes() {
    return ATTRIBUTEINFO.length;
  }
  private static AttributeInfo[] ATTRIBUTEINFO;
  private static FieldInfo[] FIELDINFO;
}
