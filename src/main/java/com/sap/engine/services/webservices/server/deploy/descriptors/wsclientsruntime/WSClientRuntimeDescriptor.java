package com.sap.engine.services.webservices.server.deploy.descriptors.wsclientsruntime;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

/**
 * Binding for one wsclient-runtime-descriptor element of the ws-clients-runtime-descriptor: what a
 * deployed ws client needs at its start, its version, application, module and service reference
 * names, the package of its generated proxies and the service reference it links to. Each is an
 * optional xsd:string child element, in this order.
 */
public class WSClientRuntimeDescriptor extends GeneratedComplexType {

  private static final String NS = "http://www.sap.com/webas/630/soap/java/descriptors/ws-clients-runtime-descriptor";

  public String _d_originalUri() {
    return NS;
  }

  public String _d_originalLocalName() {
    return "WSClientRuntimeDescriptor";
  }

  private static AttributeInfo[] ATTRIBUTEINFO = new AttributeInfo[0];

  private static FieldInfo[] FIELDINFO = new FieldInfo[] {
    field("version", "Version"),
    field("application-name", "ApplicationName"),
    field("module-name", "ModuleName"),
    field("service-ref-name", "ServiceRefName"),
    field("package-name", "PackageName"),
    field("link-service-ref-name", "LinkServiceRefName")
  };

  private static FieldInfo field(String localName, String javaName) {
    FieldInfo field = new FieldInfo();
    field.fieldJavaName = javaName;
    field.fieldLocalName = localName;
    field.fieldModel = 1;
    field.fieldUri = "";
    field.maxOccurs = 1;
    field.minOccurs = 0;
    field.typeJavaName = "java.lang.String";
    field.typeLocalName = "string";
    field.typeUri = "http://www.w3.org/2001/XMLSchema";
    field.getterMethod = "get" + javaName;
    field.setterMethod = "set" + javaName;
    return field;
  }

  public int _getModelType() {
    return 3;
  }

  private String _f_Version;
  private String _f_ApplicationName;
  private String _f_ModuleName;
  private String _f_ServiceRefName;
  private String _f_PackageName;
  private String _f_LinkServiceRefName;

  public void setVersion(String version) {
    _f_Version = version;
  }

  public String getVersion() {
    return _f_Version;
  }

  public void setApplicationName(String applicationName) {
    _f_ApplicationName = applicationName;
  }

  public String getApplicationName() {
    return _f_ApplicationName;
  }

  public void setModuleName(String moduleName) {
    _f_ModuleName = moduleName;
  }

  public String getModuleName() {
    return _f_ModuleName;
  }

  public void setServiceRefName(String serviceRefName) {
    _f_ServiceRefName = serviceRefName;
  }

  public String getServiceRefName() {
    return _f_ServiceRefName;
  }

  public void setPackageName(String packageName) {
    _f_PackageName = packageName;
  }

  public String getPackageName() {
    return _f_PackageName;
  }

  public void setLinkServiceRefName(String linkServiceRefName) {
    _f_LinkServiceRefName = linkServiceRefName;
  }

  public String getLinkServiceRefName() {
    return _f_LinkServiceRefName;
  }

  private static boolean init = false;

  public synchronized FieldInfo[] _getFields() {
    if (!init) {
      FIELDINFO = GeneratedComplexType._insertFieldInfo(super._getFields(), FIELDINFO);
      init = true;
    }
    return FIELDINFO;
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
}
