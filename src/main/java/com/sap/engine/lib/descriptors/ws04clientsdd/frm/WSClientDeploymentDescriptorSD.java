package com.sap.engine.lib.descriptors.ws04clientsdd.frm;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

/**
 * Binding of the descriptor bean WSClientDeploymentDescriptor (types.xml of WSClientsParser) for the XML marshaller:
 * the ws-clients-deployment-descriptor root: its version and keep-runtime-mode attributes, its component scoped refs and its service refs.
 */
public class WSClientDeploymentDescriptorSD extends GeneratedComplexType {

  private static AttributeInfo[] ATTRIBUTEINFO = new AttributeInfo[] {WSClientsDDTypes.attribute("version", "Version", "string", "java.lang.String", "6.30", "getVersion"), WSClientsDDTypes.attribute("keep-runtime-mode", "KeepRuntimeMode", "boolean", "boolean", "false", "isKeepRuntimeMode")};

  private static FieldInfo[] FIELDINFO = new FieldInfo[] {WSClientsDDTypes.list("component-scoped-refs", "ComponentScopedRefs", "ComponentScopedRefsDescriptor"), WSClientsDDTypes.list("service-ref", "ServiceRef", "ServiceRefDescriptor")};

  private static boolean init = false;

  public String _d_originalUri() {
    return WSClientsDDTypes.NS;
  }

  public String _d_originalLocalName() {
    return "WSClientDeploymentDescriptor";
  }

  public int _getModelType() {
    return 3;
  }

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
