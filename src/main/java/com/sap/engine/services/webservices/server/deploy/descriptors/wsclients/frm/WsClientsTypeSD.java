/*
 * Describes the schema complex type wsClientsType from the ws-clients descriptor namespace as
 * static metadata, with one child element and no attributes. A static initializer fills both
 * tables when the class loads. The first call to _getFields merges the inherited field list into
 * the class-wide FIELDINFO table.
 */
package com.sap.engine.services.webservices.server.deploy.descriptors.wsclients.frm;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class WsClientsTypeSD extends GeneratedComplexType {

  public String _d_originalUri() {return "http://www.sap.com/webas/710/wsclients/ws-clients-j2ee-engine-descriptor";}
  public String _d_originalLocalName() {return "wsClientsType";}

  private static AttributeInfo[] ATTRIBUTEINFO;

  /**
   * The null check inside a synchronized method keeps the table from being rebuilt if this runs
   * again after the static block.
   */
  private static synchronized void initAttribs() {
    if (ATTRIBUTEINFO != null) return;
    ATTRIBUTEINFO = new AttributeInfo[0];

  }

  private static FieldInfo[] FIELDINFO;

  private static synchronized void initFields() {
    if (FIELDINFO != null) return;
    FIELDINFO = 
      new FieldInfo[1];

      FIELDINFO[0] = new FieldInfo();
      FIELDINFO[0].defaultValue = null;
      FIELDINFO[0].fieldJavaName = "ServiceRefGroupDescription";
      FIELDINFO[0].fieldLocalName = "service-ref-group-description";
      FIELDINFO[0].fieldModel = 1;
      FIELDINFO[0].fieldUri = "";
      FIELDINFO[0].isSoapArray = false;
      // This is Integer.MAX_VALUE, used as the upper bound. With minOccurs 1, the element must
      // appear at least once and may repeat, so the Java type is an array.
      FIELDINFO[0].maxOccurs = 2147483647;
      FIELDINFO[0].minOccurs = 1;
      FIELDINFO[0].nillable = false;
      FIELDINFO[0].soapArrayDimensions = 0;
      FIELDINFO[0].soapArrayItemTypeJavaName = null;
      FIELDINFO[0].soapArrayItemTypeLocalName = null;
      FIELDINFO[0].soapArrayItemTypeUri = null;
      FIELDINFO[0].typeJavaName = "com.sap.engine.services.webservices.server.deploy.descriptors.wsclients.ServiceRefGroupDescriptionType[]";
      FIELDINFO[0].typeLocalName = "service-ref-group-descriptionType";
      FIELDINFO[0].typeUri = "http://www.sap.com/webas/710/wsclients/ws-clients-j2ee-engine-descriptor";
      FIELDINFO[0].getterMethod = "getServiceRefGroupDescription";
      FIELDINFO[0].setterMethod = "setServiceRefGroupDescription";
      FIELDINFO[0].checkMethod = null;

  }

  public int _getModelType() {return 3;}
  static {
    initFields();
    initAttribs();
  }

  /**
   * This flag is static, so the merge below happens once per class rather than once per instance.
   */
  private static boolean init = false;

  public synchronized FieldInfo[] _getFields() {
    if ( !init) {
      FieldInfo[] parent = super._getFields();
      // The merged array replaces FIELDINFO, so every later call returns the combined table
      // without merging again.
      FIELDINFO = _insertFieldInfo(parent, FIELDINFO);
      init = true;
    }
    return FIELDINFO;
  }

  public int _getNumberOfFields() {
    return FIELDINFO.length + super._getNumberOfFields();
  }

  /**
   * Returns the shared static array itself, which is empty here.
   */
  public AttributeInfo[] _getAttributes() {return ATTRIBUTEINFO;}
  public int _getNumberOfAttributes() {return ATTRIBUTEINFO.length;}

}
