package com.sap.engine.lib.descriptors.ws04clientsdd.frm;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

/**
 * Binding of the descriptor bean ComponentScopedRefsDescriptor (types.xml of WSClientsParser) for the XML marshaller:
 * a component-scoped-refs element: the component's name and its service refs.
 */
public class ComponentScopedRefsDescriptorSD extends GeneratedComplexType {

  private static AttributeInfo[] ATTRIBUTEINFO = new AttributeInfo[0];

  private static FieldInfo[] FIELDINFO = new FieldInfo[] {WSClientsDDTypes.string("component-name", "ComponentName"), WSClientsDDTypes.list("service-ref", "ServiceRef", "ServiceRefDescriptor")};

  private static boolean init = false;

  public String _d_originalUri() {
    return WSClientsDDTypes.NS;
  }

  public String _d_originalLocalName() {
    return "ComponentScopedRefsDescriptor";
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
