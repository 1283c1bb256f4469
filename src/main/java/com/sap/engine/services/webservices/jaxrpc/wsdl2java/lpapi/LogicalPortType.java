/*
 * Holds one logical port record from the logical-ports schema namespace and describes its shape to
 * the encoding base class through two static metadata tables, one for child elements and one for
 * attributes. Most XML attributes map to a private value paired with a has-flag: the setter raises
 * the flag and the clear method lowers it. Two optional child elements hold GlobalFeatures and
 * LocalFeatures. The static block fills both tables once at class load, and each entry stores its
 * getter, setter and check method names as plain strings, so a renamed accessor must be renamed
 * there too. clone copies the attributes and rebuilds the two feature trees, so the copy gets its
 * own containers.
 */
package com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi;

/**
 * Implementing Cloneable lets the inherited clone path succeed for this type; clone below still
 * catches the checked exception that path declares.
 */
public class LogicalPortType 
   extends com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType
   implements Cloneable {
   
   /**
    * Namespace URI of the schema type this class maps; it is the same URI stored as typeUri for
    * both child elements.
    */
   protected String _d_originalUri() {
      return "http://www.sap.com/webservices/logicalports";
   }
   
   /**
    * Local part of the schema type name; with _d_originalUri it forms the qualified name of the
    * type.
    */
   protected String _d_originalLocalName() {
      return "LogicalPortType";
   }
   
   /**
    * Child element metadata shared by every instance; it is null until the static block near the
    * end of the class runs initFields.
    */
   private static com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] FIELDINFO;
   
   /**
    * Describes two child elements, globalFeatures at index 0 and localFeatures at index 1, and
    * this index order is the order the metadata reports them in. Each has minOccurs 0 and
    * maxOccurs 1, so each is an optional single element, not a repeated one, which matches
    * isSoapArray false and the null array item fields.
    */
   private static void initFields() {
      FIELDINFO = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[ 2 ];
      FIELDINFO[ 0 ] = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo();
      FIELDINFO[ 1 ] = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo();
         
      FIELDINFO[ 0 ].defaultValue = null;
      FIELDINFO[ 0 ].fieldJavaName = "GlobalFeatures";
      FIELDINFO[ 0 ].fieldLocalName = "globalFeatures";
      FIELDINFO[ 0 ].fieldModel = 1;
      FIELDINFO[ 0 ].fieldUri = "";
      FIELDINFO[ 0 ].isSoapArray = false;
      FIELDINFO[ 0 ].maxOccurs = 1;
      FIELDINFO[ 0 ].minOccurs = 0;
      FIELDINFO[ 0 ].nillable = false;
      FIELDINFO[ 0 ].soapArrayDimensions = 0;
      FIELDINFO[ 0 ].soapArrayItemTypeJavaName = null;
      FIELDINFO[ 0 ].soapArrayItemTypeLocalName = null;
      FIELDINFO[ 0 ].soapArrayItemTypeUri = null;
      FIELDINFO[ 0 ].typeJavaName = "com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.GlobalFeatures";
      // The type local name is a path into the schema: the anonymous complex type of the first
      // element in the sequence of the schema's first complex type. Entry 1 below points at the
      // second element of that sequence.
      FIELDINFO[ 0 ].typeLocalName = "/xs:schema/xs:complexType[1]/xs:sequence/xs:element[1]/xs:complexType";
      FIELDINFO[ 0 ].typeUri = "http://www.sap.com/webservices/logicalports";
      // These strings must match the accessor names declared below exactly, since they are stored
      // as text rather than as method references.
      FIELDINFO[ 0 ].getterMethod = "getGlobalFeatures";
      FIELDINFO[ 0 ].setterMethod = "setGlobalFeatures";
      FIELDINFO[ 0 ].checkMethod = "hasGlobalFeatures";

      FIELDINFO[ 1 ].defaultValue = null;
      FIELDINFO[ 1 ].fieldJavaName = "LocalFeatures";
      FIELDINFO[ 1 ].fieldLocalName = "localFeatures";
      FIELDINFO[ 1 ].fieldModel = 1;
      FIELDINFO[ 1 ].fieldUri = "";
      FIELDINFO[ 1 ].isSoapArray = false;
      FIELDINFO[ 1 ].maxOccurs = 1;
      FIELDINFO[ 1 ].minOccurs = 0;
      FIELDINFO[ 1 ].nillable = false;
      FIELDINFO[ 1 ].soapArrayDimensions = 0;
      FIELDINFO[ 1 ].soapArrayItemTypeJavaName = null;
      FIELDINFO[ 1 ].soapArrayItemTypeLocalName = null;
      FIELDINFO[ 1 ].soapArrayItemTypeUri = null;
      FIELDINFO[ 1 ].typeJavaName = "com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.LocalFeatures";
      FIELDINFO[ 1 ].typeLocalName = "/xs:schema/xs:complexType[1]/xs:sequence/xs:element[2]/xs:complexType";
      FIELDINFO[ 1 ].typeUri = "http://www.sap.com/webservices/logicalports";
      FIELDINFO[ 1 ].getterMethod = "getLocalFeatures";
      FIELDINFO[ 1 ].setterMethod = "setLocalFeatures";
      FIELDINFO[ 1 ].checkMethod = "hasLocalFeatures";

   }
   
   /**
    * Returns a fixed model code to the base class; its meaning is not defined in this class.
    */
   public int _getModelType() {
      return 3;
   }
   
   /**
    * None of these four fields has a has-flag, so an unset value cannot be told apart from one
    * explicitly set to null.
    */
   private String ptName;
   private String systemName;
   private String sldWS;
   private String sldWSPort;

   public String getPTName(){
      return ptName;
   }

   public void setPTName(String name){
      ptName=name;
   }

   public String getSystemName(){
      return systemName;
   }

   public void setSystemName(String name){
      systemName=name;
   }


   public String getSLDWS(){
      return sldWS;
   }

   public void setSLDWS(String name){
      sldWS=name;
   }

   public String getSLDWSPort(){
      return(sldWSPort);
   }

   public void setSLDWSPort(String name) {
      sldWSPort=name;
   }

   private java.lang.String _a_Name;

   private boolean _a_hasName;

   /**
    * Stores the value and raises the flag even for a null argument, so hasName() reports true
    * after setName(null).
    */
   public void setName(java.lang.String _Name) {
      _a_Name = _Name;
      _a_hasName = true;
   }

   /**
    * Lowers only the flag and never reads its parameter; the old value stays, so getName still
    * returns it after clearing.
    */
   public void clearName(java.lang.String _Name) {
      _a_hasName = false;
   }

   /**
    * Returns the stored value whatever the flag says; test hasName() to tell a cleared or
    * never-set attribute from one that was set.
    */
   public java.lang.String getName() {
      return _a_Name;
   }

   public boolean hasName() {
      return _a_hasName;
   }

   /**
    * Endpoint, BindingName, BindingUri, BindingImplementation, InterfaceName and StubName below
    * all follow the same value-plus-flag pattern as Name: set raises the flag, clear lowers only
    * the flag, and get ignores the flag.
    */
   private java.lang.String _a_Endpoint;

   private boolean _a_hasEndpoint;

   public void setEndpoint(java.lang.String _Endpoint) {
      _a_Endpoint = _Endpoint;
      _a_hasEndpoint = true;
   }

   /**
    * As with clearName, the argument is not read and the value is kept.
    */
   public void clearEndpoint(java.lang.String _Endpoint) {
      _a_hasEndpoint = false;
   }

   public java.lang.String getEndpoint() {
      return _a_Endpoint;
   }

   public boolean hasEndpoint() {
      return _a_hasEndpoint;
   }

   private java.lang.String _a_BindingName;

   private boolean _a_hasBindingName;

   public void setBindingName(java.lang.String _BindingName) {
      _a_BindingName = _BindingName;
      _a_hasBindingName = true;
   }

   public void clearBindingName(java.lang.String _BindingName) {
      _a_hasBindingName = false;
   }

   public java.lang.String getBindingName() {
      return _a_BindingName;
   }

   public boolean hasBindingName() {
      return _a_hasBindingName;
   }

   private java.lang.String _a_BindingUri;

   private boolean _a_hasBindingUri;

   public void setBindingUri(java.lang.String _BindingUri) {
      _a_BindingUri = _BindingUri;
      _a_hasBindingUri = true;
   }

   public void clearBindingUri(java.lang.String _BindingUri) {
      _a_hasBindingUri = false;
   }

   public java.lang.String getBindingUri() {
      return _a_BindingUri;
   }

   public boolean hasBindingUri() {
      return _a_hasBindingUri;
   }

   private java.lang.String _a_BindingImplementation;

   private boolean _a_hasBindingImplementation;

   public void setBindingImplementation(java.lang.String _BindingImplementation) {
      _a_BindingImplementation = _BindingImplementation;
      _a_hasBindingImplementation = true;
   }

   public void clearBindingImplementation(java.lang.String _BindingImplementation) {
      _a_hasBindingImplementation = false;
   }

   public java.lang.String getBindingImplementation() {
      return _a_BindingImplementation;
   }

   public boolean hasBindingImplementation() {
      return _a_hasBindingImplementation;
   }

   private java.lang.String _a_InterfaceName;

   private boolean _a_hasInterfaceName;

   public void setInterfaceName(java.lang.String _InterfaceName) {
      _a_InterfaceName = _InterfaceName;
      _a_hasInterfaceName = true;
   }

   public void clearInterfaceName(java.lang.String _InterfaceName) {
      _a_hasInterfaceName = false;
   }

   public java.lang.String getInterfaceName() {
      return _a_InterfaceName;
   }

   public boolean hasInterfaceName() {
      return _a_hasInterfaceName;
   }

   private java.lang.String _a_StubName;

   private boolean _a_hasStubName;

   public void setStubName(java.lang.String _StubName) {
      _a_StubName = _StubName;
      _a_hasStubName = true;
   }

   public void clearStubName(java.lang.String _StubName) {
      _a_hasStubName = false;
   }

   public java.lang.String getStubName() {
      return _a_StubName;
   }

   public boolean hasStubName() {
      return _a_hasStubName;
   }

   /**
    * Optional first child element; its flag is what getGlobalFeatures checks before returning.
    */
   private com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.GlobalFeatures _f_GlobalFeatures;

   private boolean _f_hasGlobalFeatures;

   /**
    * Raises the flag even for a null argument, after which getGlobalFeatures returns null instead
    * of throwing.
    */
   public void setGlobalFeatures(com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.GlobalFeatures _GlobalFeatures) {
      _f_GlobalFeatures = _GlobalFeatures;
      _f_hasGlobalFeatures = true;
      
   }

   /**
    * Unlike the attribute getters, this one checks the flag and throws a RuntimeException when the
    * element was never set or was cleared, so callers should test hasGlobalFeatures() first, as
    * clone does.
    */
   public com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.GlobalFeatures getGlobalFeatures() {
      if (!_f_hasGlobalFeatures) throw new RuntimeException(" Field 'globalFeatures' has not been set !");
      return _f_GlobalFeatures;
      
   }

   public boolean hasGlobalFeatures() {
      return _f_hasGlobalFeatures;
      
   }

   /**
    * Lowers only the flag; the object stays referenced, but getGlobalFeatures now throws until it
    * is set again.
    */
   public void clearGlobalFeatures() {
      _f_hasGlobalFeatures = false;
      
   }

   /**
    * Starts as false, matching the "false" default recorded for Default in the attribute table;
    * hasDefault() stays false until setDefault is called.
    */
   private boolean _a_Default = false;

   private boolean _a_hasDefault;

   public void setDefault(boolean _Default) {
      _a_Default = _Default;
      _a_hasDefault = true;
   }

   /**
    * Lowers the flag only; getDefault keeps returning the last value set, not the declared default
    * of false.
    */
   public void clearDefault(boolean _Default) {
      _a_hasDefault = false;
   }

   public boolean getDefault() {
      return _a_Default;
   }

   public boolean hasDefault() {
      return _a_hasDefault;
   }
   
   /**
    * Starts as false, matching the "false" default recorded for Original in the attribute table.
    */
   private boolean _a_Original = false;

   private boolean _a_hasOriginal;

   public void setOriginal(boolean _Original) {
      _a_Original = _Original;
      _a_hasOriginal = true;
   }

   public void clearOriginal(boolean _Original) {
      _a_hasOriginal = false;
   }

   public boolean getOriginal() {
      return _a_Original;
   }

   public boolean hasOriginal() {
      return _a_hasOriginal;
   }

   /**
    * Starts as true, matching the "true" default recorded for Valid; it has no flag, so getValid
    * always yields a definite value.
    */
   private boolean _a_Valid = true;

   public void setValid(boolean _Valid) {
      _a_Valid = _Valid;
   }

   public boolean getValid() {
      return _a_Valid;
   }

   /**
    * Optional second child element, paired with a flag like GlobalFeatures.
    */
   private com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.LocalFeatures _f_LocalFeatures;

   private boolean _f_hasLocalFeatures;

   public void setLocalFeatures(com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.LocalFeatures _LocalFeatures) {
      _f_LocalFeatures = _LocalFeatures;
      _f_hasLocalFeatures = true;
      
   }

   /**
    * Returns the field without checking the flag, so it yields null when nothing was set, whereas
    * getGlobalFeatures throws in that case.
    */
   public com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.LocalFeatures getLocalFeatures() {
      return _f_LocalFeatures;
      
   }

   public boolean hasLocalFeatures() {
      return _f_hasLocalFeatures;
      
   }

   /**
    * Lowers only the flag; getLocalFeatures still returns the old object afterwards.
    */
   public void clearLocalFeatures() {
      _f_hasLocalFeatures = false;
      
   }

   /**
    * Returns the shared static array itself, not a copy, so every instance hands out the same
    * FieldInfo objects.
    */
   public com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] _getFields() {
      return FIELDINFO;
   }
   
   /**
    * Returns 2 once the static block has run.
    */
   public int _getNumberOfFields() {
      return FIELDINFO.length;
   }
   
   /**
    * Attribute metadata shared by every instance, filled once by initAttribs.
    */
   private static com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[] ATTRIBUTEINFO;
   
   /**
    * Fills fourteen entries. Their order, Name first and PTName last, differs from the order of
    * the fields in this class, so code walking the array sees this order. Each entry has an empty
    * attribute namespace and a type from the XML Schema namespace, either string or boolean.
    */
   private static void initAttribs() {
      ATTRIBUTEINFO = new com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[ 14 ];
      ATTRIBUTEINFO[ 0 ] = new com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo();
      ATTRIBUTEINFO[ 1 ] = new com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo();
      ATTRIBUTEINFO[ 2 ] = new com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo();
      ATTRIBUTEINFO[ 3 ] = new com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo();
      ATTRIBUTEINFO[ 4 ] = new com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo();
      ATTRIBUTEINFO[ 5 ] = new com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo();
      ATTRIBUTEINFO[ 6 ] = new com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo();
      ATTRIBUTEINFO[ 7 ] = new com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo();
      ATTRIBUTEINFO[ 8 ] = new com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo();
      ATTRIBUTEINFO[ 9 ] = new com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo();
      ATTRIBUTEINFO[ 10 ] = new com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo();
      ATTRIBUTEINFO[ 11 ] = new com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo();
      ATTRIBUTEINFO[ 12 ] = new com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo();
      ATTRIBUTEINFO[ 13 ] = new com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo();

      ATTRIBUTEINFO[ 0 ].fieldLocalName = "Name";
      ATTRIBUTEINFO[ 0 ].fieldUri = "";
      ATTRIBUTEINFO[ 0 ].fieldJavaName = "Name";
      ATTRIBUTEINFO[ 0 ].typeName = "string";
      ATTRIBUTEINFO[ 0 ].typeUri = "http://www.w3.org/2001/XMLSchema";
      ATTRIBUTEINFO[ 0 ].typeJavaName = "java.lang.String";
      ATTRIBUTEINFO[ 0 ].defaultValue = null;
      // Name is one of two attributes marked required; the other is Default at index 6.
      ATTRIBUTEINFO[ 0 ].required = true;
      ATTRIBUTEINFO[ 0 ].setterMethod = "setName";
      ATTRIBUTEINFO[ 0 ].getterMethod = "getName";
      ATTRIBUTEINFO[ 0 ].checkMethod = "hasName";

      ATTRIBUTEINFO[ 1 ].fieldLocalName = "Endpoint";
      ATTRIBUTEINFO[ 1 ].fieldUri = "";
      ATTRIBUTEINFO[ 1 ].fieldJavaName = "Endpoint";
      ATTRIBUTEINFO[ 1 ].typeName = "string";
      ATTRIBUTEINFO[ 1 ].typeUri = "http://www.w3.org/2001/XMLSchema";
      ATTRIBUTEINFO[ 1 ].typeJavaName = "java.lang.String";
      ATTRIBUTEINFO[ 1 ].defaultValue = null;
      ATTRIBUTEINFO[ 1 ].required = false;
      ATTRIBUTEINFO[ 1 ].setterMethod = "setEndpoint";
      ATTRIBUTEINFO[ 1 ].getterMethod = "getEndpoint";
      ATTRIBUTEINFO[ 1 ].checkMethod = "hasEndpoint";

      ATTRIBUTEINFO[ 2 ].fieldLocalName = "BindingName";
      ATTRIBUTEINFO[ 2 ].fieldUri = "";
      ATTRIBUTEINFO[ 2 ].fieldJavaName = "BindingName";
      ATTRIBUTEINFO[ 2 ].typeName = "string";
      ATTRIBUTEINFO[ 2 ].typeUri = "http://www.w3.org/2001/XMLSchema";
      ATTRIBUTEINFO[ 2 ].typeJavaName = "java.lang.String";
      ATTRIBUTEINFO[ 2 ].defaultValue = null;
      ATTRIBUTEINFO[ 2 ].required = false;
      ATTRIBUTEINFO[ 2 ].setterMethod = "setBindingName";
      ATTRIBUTEINFO[ 2 ].getterMethod = "getBindingName";
      ATTRIBUTEINFO[ 2 ].checkMethod = "hasBindingName";

      ATTRIBUTEINFO[ 3 ].fieldLocalName = "BindingUri";
      ATTRIBUTEINFO[ 3 ].fieldUri = "";
      ATTRIBUTEINFO[ 3 ].fieldJavaName = "BindingUri";
      ATTRIBUTEINFO[ 3 ].typeName = "string";
      ATTRIBUTEINFO[ 3 ].typeUri = "http://www.w3.org/2001/XMLSchema";
      ATTRIBUTEINFO[ 3 ].typeJavaName = "java.lang.String";
      ATTRIBUTEINFO[ 3 ].defaultValue = null;
      ATTRIBUTEINFO[ 3 ].required = false;
      ATTRIBUTEINFO[ 3 ].setterMethod = "setBindingUri";
      ATTRIBUTEINFO[ 3 ].getterMethod = "getBindingUri";
      ATTRIBUTEINFO[ 3 ].checkMethod = "hasBindingUri";

      ATTRIBUTEINFO[ 4 ].fieldLocalName = "BindingImplementation";
      ATTRIBUTEINFO[ 4 ].fieldUri = "";
      ATTRIBUTEINFO[ 4 ].fieldJavaName = "BindingImplementation";
      ATTRIBUTEINFO[ 4 ].typeName = "string";
      ATTRIBUTEINFO[ 4 ].typeUri = "http://www.w3.org/2001/XMLSchema";
      ATTRIBUTEINFO[ 4 ].typeJavaName = "java.lang.String";
      ATTRIBUTEINFO[ 4 ].defaultValue = null;
      ATTRIBUTEINFO[ 4 ].required = false;
      ATTRIBUTEINFO[ 4 ].setterMethod = "setBindingImplementation";
      ATTRIBUTEINFO[ 4 ].getterMethod = "getBindingImplementation";
      ATTRIBUTEINFO[ 4 ].checkMethod = "hasBindingImplementation";

      ATTRIBUTEINFO[ 5 ].fieldLocalName = "StubName";
      ATTRIBUTEINFO[ 5 ].fieldUri = "";
      ATTRIBUTEINFO[ 5 ].fieldJavaName = "StubName";
      ATTRIBUTEINFO[ 5 ].typeName = "string";
      ATTRIBUTEINFO[ 5 ].typeUri = "http://www.w3.org/2001/XMLSchema";
      ATTRIBUTEINFO[ 5 ].typeJavaName = "java.lang.String";
      ATTRIBUTEINFO[ 5 ].defaultValue = null;
      ATTRIBUTEINFO[ 5 ].required = false;
      ATTRIBUTEINFO[ 5 ].setterMethod = "setStubName";
      ATTRIBUTEINFO[ 5 ].getterMethod = "getStubName";
      ATTRIBUTEINFO[ 5 ].checkMethod = "hasStubName";

      // Boolean defaults are stored as text: "false" here and for Original, "true" for Valid, each
      // matching the initial value of its backing field.
      ATTRIBUTEINFO[ 6 ].fieldLocalName = "Default";
      ATTRIBUTEINFO[ 6 ].fieldUri = "";
      ATTRIBUTEINFO[ 6 ].fieldJavaName = "Default";
      ATTRIBUTEINFO[ 6 ].typeName = "boolean";
      ATTRIBUTEINFO[ 6 ].typeUri = "http://www.w3.org/2001/XMLSchema";
      ATTRIBUTEINFO[ 6 ].typeJavaName = "boolean";
      ATTRIBUTEINFO[ 6 ].defaultValue = "false";
      ATTRIBUTEINFO[ 6 ].required = true;
      ATTRIBUTEINFO[ 6 ].setterMethod = "setDefault";
      ATTRIBUTEINFO[ 6 ].getterMethod = "getDefault";
      ATTRIBUTEINFO[ 6 ].checkMethod = "hasDefault";

      ATTRIBUTEINFO[ 7 ].fieldLocalName = "InterfaceName";
      ATTRIBUTEINFO[ 7 ].fieldUri = "";
      ATTRIBUTEINFO[ 7 ].fieldJavaName = "InterfaceName";
      ATTRIBUTEINFO[ 7 ].typeName = "string";
      ATTRIBUTEINFO[ 7 ].typeUri = "http://www.w3.org/2001/XMLSchema";
      ATTRIBUTEINFO[ 7 ].typeJavaName = "java.lang.String";
      ATTRIBUTEINFO[ 7 ].defaultValue = null;
      ATTRIBUTEINFO[ 7 ].required = false;
      ATTRIBUTEINFO[ 7 ].setterMethod = "setInterfaceName";
      ATTRIBUTEINFO[ 7 ].getterMethod = "getInterfaceName";
      ATTRIBUTEINFO[ 7 ].checkMethod = "hasInterfaceName";

      ATTRIBUTEINFO[ 8 ].fieldLocalName = "Original";
      ATTRIBUTEINFO[ 8 ].fieldUri = "";
      ATTRIBUTEINFO[ 8 ].fieldJavaName = "Original";
      ATTRIBUTEINFO[ 8 ].typeName = "boolean";
      ATTRIBUTEINFO[ 8 ].typeUri = "http://www.w3.org/2001/XMLSchema";
      ATTRIBUTEINFO[ 8 ].typeJavaName = "boolean";
      ATTRIBUTEINFO[ 8 ].defaultValue = "false";
      ATTRIBUTEINFO[ 8 ].required = false;
      ATTRIBUTEINFO[ 8 ].setterMethod = "setOriginal";
      ATTRIBUTEINFO[ 8 ].getterMethod = "getOriginal";
      ATTRIBUTEINFO[ 8 ].checkMethod = "hasOriginal";

      ATTRIBUTEINFO[ 9 ].fieldLocalName = "Valid";
      ATTRIBUTEINFO[ 9 ].fieldUri = "";
      ATTRIBUTEINFO[ 9 ].fieldJavaName = "Valid";
      ATTRIBUTEINFO[ 9 ].typeName = "boolean";
      ATTRIBUTEINFO[ 9 ].typeUri = "http://www.w3.org/2001/XMLSchema";
      ATTRIBUTEINFO[ 9 ].typeJavaName = "boolean";
      ATTRIBUTEINFO[ 9 ].defaultValue = "true";
      ATTRIBUTEINFO[ 9 ].required = false;
      ATTRIBUTEINFO[ 9 ].setterMethod = "setValid";
      ATTRIBUTEINFO[ 9 ].getterMethod = "getValid";
      ATTRIBUTEINFO[ 9 ].checkMethod = "hasValid";

      // Entries 10 to 13 map the four flagless fields declared near the top of the class, reached
      // through getSystemName, getSLDWS, getSLDWSPort and getPTName.
      ATTRIBUTEINFO[ 10 ].fieldLocalName = "SystemName";
      ATTRIBUTEINFO[ 10 ].fieldUri = "";
      ATTRIBUTEINFO[ 10 ].fieldJavaName = "SystemName";
      ATTRIBUTEINFO[ 10 ].typeName = "string";
      ATTRIBUTEINFO[ 10 ].typeUri = "http://www.w3.org/2001/XMLSchema";
      ATTRIBUTEINFO[ 10 ].typeJavaName = "java.lang.String";
      ATTRIBUTEINFO[ 10 ].defaultValue = null;
      ATTRIBUTEINFO[ 10 ].required = false;
      ATTRIBUTEINFO[ 10 ].setterMethod = "setSystemName";
      ATTRIBUTEINFO[ 10 ].getterMethod = "getSystemName";
      ATTRIBUTEINFO[ 10 ].checkMethod = "hasSystemName";

      ATTRIBUTEINFO[ 11 ].fieldLocalName = "SLDWS";
      ATTRIBUTEINFO[ 11 ].fieldUri = "";
      ATTRIBUTEINFO[ 11 ].fieldJavaName = "SLDWS";
      ATTRIBUTEINFO[ 11 ].typeName = "string";
      ATTRIBUTEINFO[ 11 ].typeUri = "http://www.w3.org/2001/XMLSchema";
      ATTRIBUTEINFO[ 11 ].typeJavaName = "java.lang.String";
      ATTRIBUTEINFO[ 11 ].defaultValue = null;
      ATTRIBUTEINFO[ 11 ].required = false;
      ATTRIBUTEINFO[ 11 ].setterMethod = "setSLDWS";
      ATTRIBUTEINFO[ 11 ].getterMethod = "getSLDWS";
      ATTRIBUTEINFO[ 11 ].checkMethod = "hasSLDWS";

      ATTRIBUTEINFO[ 12 ].fieldLocalName = "SLDWSPort";
      ATTRIBUTEINFO[ 12 ].fieldUri = "";
      ATTRIBUTEINFO[ 12 ].fieldJavaName = "SLDWSPort";
      ATTRIBUTEINFO[ 12 ].typeName = "string";
      ATTRIBUTEINFO[ 12 ].typeUri = "http://www.w3.org/2001/XMLSchema";
      ATTRIBUTEINFO[ 12 ].typeJavaName = "java.lang.String";
      ATTRIBUTEINFO[ 12 ].defaultValue = null;
      ATTRIBUTEINFO[ 12 ].required = false;
      ATTRIBUTEINFO[ 12 ].setterMethod = "setSLDWSPort";
      ATTRIBUTEINFO[ 12 ].getterMethod = "getSLDWSPort";
      ATTRIBUTEINFO[ 12 ].checkMethod = "hasSLDWSPort";
      
      ATTRIBUTEINFO[ 13 ].fieldLocalName = "PTName";
      ATTRIBUTEINFO[ 13 ].fieldUri = "";
      ATTRIBUTEINFO[ 13 ].fieldJavaName = "PTName";
      ATTRIBUTEINFO[ 13 ].typeName = "string";
      ATTRIBUTEINFO[ 13 ].typeUri = "http://www.w3.org/2001/XMLSchema";
      ATTRIBUTEINFO[ 13 ].typeJavaName = "java.lang.String";
      ATTRIBUTEINFO[ 13 ].defaultValue = null;
      ATTRIBUTEINFO[ 13 ].required = false;
      ATTRIBUTEINFO[ 13 ].setterMethod = "setPTName";
      ATTRIBUTEINFO[ 13 ].getterMethod = "getPTName";
      ATTRIBUTEINFO[ 13 ].checkMethod = "hasPTName";

   }
   
   /**
    * Returns the shared static array, not a copy; a change made through it is seen by every
    * instance.
    */
   public com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[] _getAttributes() {
      return ATTRIBUTEINFO;
   }
   
   /**
    * Returns 14 once the static block has run.
    */
   public int _getNumberOfAttributes() {
      return ATTRIBUTEINFO.length;
   }
   
   static {
      // Runs once when the class is initialized, before any instance can call the metadata
      // getters, so those getters never see a null array.
      initFields();
      initAttribs();
   }
   
   /**
    * Builds the copy in three stages: the inherited clone, then re-setting each attribute through
    * its setter, then rebuilding the global and local feature trees with new container and feature
    * objects.
    */
   public java.lang.Object clone() {
      LogicalPortType result = null;
      
      try {
         // The inherited clone supplies the starting object; every step below works on this
         // result, never on this instance.
         result = (LogicalPortType)super.clone();
      } catch (CloneNotSupportedException ex) {
         // Rewraps the checked exception as an unchecked one, since this method declares no
         // checked exceptions.
         throw new RuntimeException("CloneNotSupportedException occured!");
      }
      
      // Each flagged attribute is set on the copy only when it is set here; the setter also raises
      // the copy's flag, so a set attribute stays marked as set.
      if (hasBindingImplementation()) result.setBindingImplementation( getBindingImplementation());
      if (hasBindingName()) result.setBindingName( getBindingName());
      if (hasBindingUri()) result.setBindingUri( getBindingUri());
      if (hasDefault()) result.setDefault( getDefault());
      if (hasEndpoint()) result.setEndpoint( getEndpoint());
      if (hasInterfaceName()) result.setInterfaceName( getInterfaceName());
      // PTName and Valid are copied without checking a flag, since they have none. Name is copied
      // only when its flag is set, so the copy keeps the source's hasName() state.
      result.setPTName( getPTName());
      if (hasName()) result.setName( getName());
      if (hasOriginal()) result.setOriginal( getOriginal());
      if (hasStubName()) result.setStubName( getStubName());
      // Valid has no flag and is copied every time.
      result.setValid( getValid());
      // The tree is rebuilt instead of shared, so replacing the copy's feature array, or an
      // element of it, leaves the source's array untouched.
      if (hasGlobalFeatures()) {
         GlobalFeatures gfeatures = getGlobalFeatures();
         // The new container is attached before it is filled; the copy keeps this reference, so
         // filling it afterwards still shows up in the result.
         GlobalFeatures gfeaturesres = new GlobalFeatures();
         result.setGlobalFeatures( gfeaturesres);
         FeatureType[] features = gfeatures.getFeature();
         // When the source has no feature array, the new container is left without one.
         if (features != null) {
            FeatureType featureres[] = new FeatureType[ features.length];
            gfeaturesres.setFeature( featureres);
            for (int i = 0; i < featureres.length; i++) {
               featureres[ i] = new FeatureType();
               // Each new feature gets the source's name; original and provider are copied only
               // when their own flags are set.
               featureres[ i].setName( features[ i].getName());
               if (features[ i].hasOriginal()) featureres[ i].setOriginal( features[ i].getOriginal());
               if (features[ i].hasProvider()) featureres[ i].setProvider( features[ i].getProvider());
               PropertyType[] properties = features[ i].getProperty();
               if (properties != null) {
                  PropertyType pres[] = new PropertyType[ properties.length ];
                  for (int j = 0; j < pres.length; j++) {
                     // Each property is copied through its own clone; for example, a feature with
                     // three properties gets a new three-slot array holding three clones.
                     pres[ j] = (PropertyType)properties[ j].clone();
                  }
                  featureres[ i].setProperty( pres);
               } // if
            } // for
         } // if
      }
      // Same rebuild for local features, one level deeper: operation, then feature, then property.
      if (hasLocalFeatures()) {
         LocalFeatures lfeatures = getLocalFeatures();
         LocalFeatures lfeaturesres = new LocalFeatures();
         result.setLocalFeatures( lfeaturesres);
         OperationType[] operations = lfeatures.getOperation();
         if (operations != null) {
            OperationType[] operationres = new OperationType[ operations.length ];
            lfeaturesres.setOperation( operationres);
            for (int k = 0; k < operationres.length; k++) {
               operationres[ k] = new OperationType();
               // Only the operation's name and its feature list carry over to the new
               // OperationType.
               operationres[ k].setName( operations[ k].getName());
               FeatureType[] features = operations[ k].getFeature();
               if (features != null) {
                  FeatureType featureres[] = new FeatureType[ features.length ];
                  operationres[ k].setFeature( featureres);
                  for (int i = 0; i < featureres.length; i++) {
                     featureres[ i] = new FeatureType();
                     featureres[ i].setName( features[ i].getName());
                     if (features[ i].hasOriginal()) featureres[ i].setOriginal( features[ i].getOriginal());
                     if (features[ i].hasProvider()) featureres[ i].setProvider( features[ i].getProvider());
                     PropertyType[] properties = features[ i].getProperty();
                     if (properties != null) {
                        PropertyType pres[] = new PropertyType[ properties.length ];
                        for (int j = 0; j < pres.length; j++) {
                           pres[ j] = (PropertyType)properties[ j].clone();
                        }
                        featureres[ i].setProperty( pres);
                     } // if
                  } // for
               } // if
            } // for
            // Returns the same object as the final return; reached only when local features are
            // set and their operation array is not null.
            return result;
         } // if
      } // if
      // Reached when no local features are set or their operation array is null.
      return result;
   } // clone()

}
