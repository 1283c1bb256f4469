/*
 * Describes to the serialization framework how the servlet-link schema type of the J2EE namespace
 * maps to Java, extending the string descriptor with one optional id attribute and no fields of
 * its own. Static setup builds both tables when the class loads. The first _getFields call then
 * combines the parent's field infos into FIELDINFO once, and _getNumberOfFields reads the merge
 * flag so the parent is not counted twice.
 */
package com.sap.engine.lib.descriptors.webservices.frm;

public class ServletLinkTypeSD
extends com.sap.engine.lib.descriptors.j2ee.frm.StringSD
{


  public String _d_originalUri() {
    return "http://java.sun.com/xml/ns/j2ee";
  }

  public String _d_originalLocalName() {
    return "servlet-linkType";
  }

  private static com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[] ATTRIBUTEINFO;
  /**
   * Builds the attribute table lazily and only once; the null check turns repeat calls into
   * no-ops. The single entry maps the optional XML Schema ID attribute "id" to a String property
   * reached through setId and getId, with no default.
   */
  private static synchronized void initAttribs() {
    if (ATTRIBUTEINFO != null) return;

    ATTRIBUTEINFO = new com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[1];
    ATTRIBUTEINFO[0] = new com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo();
    ATTRIBUTEINFO[0].fieldLocalName = "id";
    ATTRIBUTEINFO[0].fieldUri = "";
    ATTRIBUTEINFO[0].fieldJavaName = "Id";
    ATTRIBUTEINFO[0].typeName = "ID";
    ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
    ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
    ATTRIBUTEINFO[0].defaultValue = null;
    ATTRIBUTEINFO[0].required = false;
    ATTRIBUTEINFO[0].setterMethod = "setId";
    ATTRIBUTEINFO[0].getterMethod = "getId";
    ATTRIBUTEINFO[0].checkMethod = null;
  }

  private static com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] FIELDINFO;
  private static synchronized void initFields() {
    if (FIELDINFO != null) return;

    FIELDINFO = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[0];
  }

  public int _getModelType() {
    return 0;
  }

  static {
    // Both tables exist before any instance method runs. The static init flag declared below is
    // set to false after this block, which does no harm because neither init method reads it.
    initFields();
    initAttribs();
  }


  private static boolean init = false;

  // Merges the parent's field infos into this type's on first access
  public synchronized com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] _getFields() {
    // Locking on the class object, not just the instance, makes the one-time merge into the static
    // FIELDINFO happen once across all instances.
    synchronized (ServletLinkTypeSD.class) {
      if (!init) {
        com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] parent = super._getFields();
        FIELDINFO = _insertFieldInfo(parent, FIELDINFO);
        init = true;
      }
      return FIELDINFO;
    }
  }


  public int _getNumberOfFields() {
    // Uses the local FIELDINFO length plus the parent's count. If _getFields has already
    // merged the parent's entries into FIELDINFO, its length alone is the count.
    int count;
    boolean merged;
    // Reads the length and the flag under the same lock that _getFields holds, so the pair cannot
    // straddle a merge.
    synchronized (ServletLinkTypeSD.class) {
      count = FIELDINFO.length;
      merged = init;
    }
    return merged ? count : count + super._getNumberOfFields();
  }

  public com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[] _getAttributes() {
    return ATTRIBUTEINFO;
  }

  public int _getNumberOfAttributes() {
    return ATTRIBUTEINFO.length; 
  }
}
