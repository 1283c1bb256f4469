package com.sap.engine.lib.descriptors.ws04clientsdd.frm;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

/**
 * Binding of the descriptor bean ServiceRefDescriptor (types.xml of WSClientsParser) for the XML marshaller:
 * a service-ref element: the reference's name, its service interface and proxy package, and the module's files it names (the WSDL, the logical ports, the URI and the package mapping).
 */
public class ServiceRefDescriptorSD extends GeneratedComplexType {

  private static AttributeInfo[] ATTRIBUTEINFO = new AttributeInfo[0];

  private static FieldInfo[] FIELDINFO = new FieldInfo[] {WSClientsDDTypes.string("service-ref-name", "ServiceRefName"), WSClientsDDTypes.string("service-interface", "ServiceInterface"), WSClientsDDTypes.string("package-name", "PackageName"), WSClientsDDTypes.string("wsdl-file", "WsdlFile"), WSClientsDDTypes.string("logical-ports-file", "LogicalPortsFile"), WSClientsDDTypes.string("uri-mapping-file", "UriMappingFile"), WSClientsDDTypes.string("package-mapping-file", "PackageMappingFile")};

  private static boolean init = false;

  public String _d_originalUri() {
    return WSClientsDDTypes.NS;
  }

  public String _d_originalLocalName() {
    return "ServiceRefDescriptor";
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
