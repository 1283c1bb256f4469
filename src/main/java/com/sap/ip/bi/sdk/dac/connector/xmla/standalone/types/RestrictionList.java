package com.sap.ip.bi.sdk.dac.connector.xmla.standalone.types;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

/**
 * The restrictions of a Discover request (the RestrictionList element of Restrictions): one optional
 * element per restriction in the schema's order; a restriction not set is not sent. The names are
 * typed by the length-restricted simple types beside this class (CATALOG_NAME, ...), the numbers are
 * ints.
 */
public class RestrictionList extends GeneratedComplexType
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
   String base = "/w:definitions/w:types/s:schema/s:element[1]/s:complexType/s:sequence/s:element[2]/s:complexType/s:sequence/s:element/s:complexType/s:sequence/s:element";
   FIELDINFO = new FieldInfo[13];
   FIELDINFO[0] = field("CATALOG_NAME", "java.lang.String", "urn:schemas-microsoft-com:xml-analysis", base + "[1]/s:simpleType");
   FIELDINFO[1] = field("CUBE_NAME", "java.lang.String", "urn:schemas-microsoft-com:xml-analysis", base + "[2]/s:simpleType");
   FIELDINFO[2] = field("DIMENSION_UNIQUE_NAME", "java.lang.String", "urn:schemas-microsoft-com:xml-analysis", base + "[3]/s:simpleType");
   FIELDINFO[3] = field("HIERARCHY_UNIQUE_NAME", "java.lang.String", "urn:schemas-microsoft-com:xml-analysis", base + "[4]/s:simpleType");
   FIELDINFO[4] = field("LEVEL_UNIQUE_NAME", "java.lang.String", "urn:schemas-microsoft-com:xml-analysis", base + "[5]/s:simpleType");
   FIELDINFO[5] = field("LEVEL_NUMBER", "java.lang.Integer", XSD, "int");
   FIELDINFO[6] = field("MEMBER_UNIQUE_NAME", "java.lang.String", "urn:schemas-microsoft-com:xml-analysis", base + "[7]/s:simpleType");
   FIELDINFO[7] = field("MEMBER_NAME", "java.lang.String", "urn:schemas-microsoft-com:xml-analysis", base + "[8]/s:simpleType");
   FIELDINFO[8] = field("MEMBER_CAPTION", "java.lang.String", "urn:schemas-microsoft-com:xml-analysis", base + "[9]/s:simpleType");
   FIELDINFO[9] = field("MEMBER_TYPE", "java.lang.Integer", XSD, "int");
   FIELDINFO[10] = field("TREE_OP", "java.lang.Integer", XSD, "int");
   FIELDINFO[11] = field("MEASURE_UNIQUE_NAME", "java.lang.String", "urn:schemas-microsoft-com:xml-analysis", base + "[12]/s:simpleType");
   FIELDINFO[12] = field("PROPERTY_NAME", "java.lang.String", "urn:schemas-microsoft-com:xml-analysis", base + "[13]/s:simpleType");
  }

  public int _getModelType() {
    return 1 + 2;
  }

  private String _f_CATALOG_NAME;
  private boolean _f_hasCATALOG_NAME;

  private String _f_CUBE_NAME;
  private boolean _f_hasCUBE_NAME;

  private String _f_DIMENSION_UNIQUE_NAME;
  private boolean _f_hasDIMENSION_UNIQUE_NAME;

  private String _f_HIERARCHY_UNIQUE_NAME;
  private boolean _f_hasHIERARCHY_UNIQUE_NAME;

  private String _f_LEVEL_UNIQUE_NAME;
  private boolean _f_hasLEVEL_UNIQUE_NAME;

  private Integer _f_LEVEL_NUMBER;
  private boolean _f_hasLEVEL_NUMBER;

  private String _f_MEMBER_UNIQUE_NAME;
  private boolean _f_hasMEMBER_UNIQUE_NAME;

  private String _f_MEMBER_NAME;
  private boolean _f_hasMEMBER_NAME;

  private String _f_MEMBER_CAPTION;
  private boolean _f_hasMEMBER_CAPTION;

  private Integer _f_MEMBER_TYPE;
  private boolean _f_hasMEMBER_TYPE;

  private Integer _f_TREE_OP;
  private boolean _f_hasTREE_OP;

  private String _f_MEASURE_UNIQUE_NAME;
  private boolean _f_hasMEASURE_UNIQUE_NAME;

  private String _f_PROPERTY_NAME;
  private boolean _f_hasPROPERTY_NAME;

  public void setCATALOG_NAME(String _CATALOG_NAME){
    _f_CATALOG_NAME = _CATALOG_NAME;
    _f_hasCATALOG_NAME = true;
  }

  public String getCATALOG_NAME(){
    return _f_CATALOG_NAME;
  }

  public boolean hasCATALOG_NAME(){
    return _f_hasCATALOG_NAME;
  }

  public void setCUBE_NAME(String _CUBE_NAME){
    _f_CUBE_NAME = _CUBE_NAME;
    _f_hasCUBE_NAME = true;
  }

  public String getCUBE_NAME(){
    return _f_CUBE_NAME;
  }

  public boolean hasCUBE_NAME(){
    return _f_hasCUBE_NAME;
  }

  public void setDIMENSION_UNIQUE_NAME(String _DIMENSION_UNIQUE_NAME){
    _f_DIMENSION_UNIQUE_NAME = _DIMENSION_UNIQUE_NAME;
    _f_hasDIMENSION_UNIQUE_NAME = true;
  }

  public String getDIMENSION_UNIQUE_NAME(){
    return _f_DIMENSION_UNIQUE_NAME;
  }

  public boolean hasDIMENSION_UNIQUE_NAME(){
    return _f_hasDIMENSION_UNIQUE_NAME;
  }

  public void setHIERARCHY_UNIQUE_NAME(String _HIERARCHY_UNIQUE_NAME){
    _f_HIERARCHY_UNIQUE_NAME = _HIERARCHY_UNIQUE_NAME;
    _f_hasHIERARCHY_UNIQUE_NAME = true;
  }

  public String getHIERARCHY_UNIQUE_NAME(){
    return _f_HIERARCHY_UNIQUE_NAME;
  }

  public boolean hasHIERARCHY_UNIQUE_NAME(){
    return _f_hasHIERARCHY_UNIQUE_NAME;
  }

  public void setLEVEL_UNIQUE_NAME(String _LEVEL_UNIQUE_NAME){
    _f_LEVEL_UNIQUE_NAME = _LEVEL_UNIQUE_NAME;
    _f_hasLEVEL_UNIQUE_NAME = true;
  }

  public String getLEVEL_UNIQUE_NAME(){
    return _f_LEVEL_UNIQUE_NAME;
  }

  public boolean hasLEVEL_UNIQUE_NAME(){
    return _f_hasLEVEL_UNIQUE_NAME;
  }

  public void setLEVEL_NUMBER(Integer _LEVEL_NUMBER){
    _f_LEVEL_NUMBER = _LEVEL_NUMBER;
    _f_hasLEVEL_NUMBER = true;
  }

  public Integer getLEVEL_NUMBER(){
    return _f_LEVEL_NUMBER;
  }

  public boolean hasLEVEL_NUMBER(){
    return _f_hasLEVEL_NUMBER;
  }

  public void setMEMBER_UNIQUE_NAME(String _MEMBER_UNIQUE_NAME){
    _f_MEMBER_UNIQUE_NAME = _MEMBER_UNIQUE_NAME;
    _f_hasMEMBER_UNIQUE_NAME = true;
  }

  public String getMEMBER_UNIQUE_NAME(){
    return _f_MEMBER_UNIQUE_NAME;
  }

  public boolean hasMEMBER_UNIQUE_NAME(){
    return _f_hasMEMBER_UNIQUE_NAME;
  }

  public void setMEMBER_NAME(String _MEMBER_NAME){
    _f_MEMBER_NAME = _MEMBER_NAME;
    _f_hasMEMBER_NAME = true;
  }

  public String getMEMBER_NAME(){
    return _f_MEMBER_NAME;
  }

  public boolean hasMEMBER_NAME(){
    return _f_hasMEMBER_NAME;
  }

  public void setMEMBER_CAPTION(String _MEMBER_CAPTION){
    _f_MEMBER_CAPTION = _MEMBER_CAPTION;
    _f_hasMEMBER_CAPTION = true;
  }

  public String getMEMBER_CAPTION(){
    return _f_MEMBER_CAPTION;
  }

  public boolean hasMEMBER_CAPTION(){
    return _f_hasMEMBER_CAPTION;
  }

  public void setMEMBER_TYPE(Integer _MEMBER_TYPE){
    _f_MEMBER_TYPE = _MEMBER_TYPE;
    _f_hasMEMBER_TYPE = true;
  }

  public Integer getMEMBER_TYPE(){
    return _f_MEMBER_TYPE;
  }

  public boolean hasMEMBER_TYPE(){
    return _f_hasMEMBER_TYPE;
  }

  public void setTREE_OP(Integer _TREE_OP){
    _f_TREE_OP = _TREE_OP;
    _f_hasTREE_OP = true;
  }

  public Integer getTREE_OP(){
    return _f_TREE_OP;
  }

  public boolean hasTREE_OP(){
    return _f_hasTREE_OP;
  }

  public void setMEASURE_UNIQUE_NAME(String _MEASURE_UNIQUE_NAME){
    _f_MEASURE_UNIQUE_NAME = _MEASURE_UNIQUE_NAME;
    _f_hasMEASURE_UNIQUE_NAME = true;
  }

  public String getMEASURE_UNIQUE_NAME(){
    return _f_MEASURE_UNIQUE_NAME;
  }

  public boolean hasMEASURE_UNIQUE_NAME(){
    return _f_hasMEASURE_UNIQUE_NAME;
  }

  public void setPROPERTY_NAME(String _PROPERTY_NAME){
    _f_PROPERTY_NAME = _PROPERTY_NAME;
    _f_hasPROPERTY_NAME = true;
  }

  public String getPROPERTY_NAME(){
    return _f_PROPERTY_NAME;
  }

  public boolean hasPROPERTY_NAME(){
    return _f_hasPROPERTY_NAME;
  }

  static {
   initFields();
   initAttribs();
  }
  private static boolean init = false;

  public synchronized FieldInfo[] _getFields(){
    // on first call, merge the parent type's field descriptors into this type's
    synchronized (RestrictionList.class) {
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
