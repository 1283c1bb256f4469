/*
 * Describes the J2EE schema type transaction-typeType as a string-based type carrying an optional
 * id attribute. Loading the class runs initFields and then initAttribs, leaving an empty own-field
 * table and a single attribute entry. The first _getFields call swaps in the merged field table
 * and sets init, which also changes how _getNumberOfFields counts.
 */
package com.sap.engine.lib.descriptors.ejb.frm;

import com.sap.engine.lib.descriptors.j2ee.frm.StringSD;
import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;

public class TransactionTypeTypeSD extends StringSD {
  
  /**
   * Filled with exactly one entry for the id attribute, so _getNumberOfAttributes always returns
   * 1.
   */
  private static AttributeInfo[] ATTRIBUTEINFO;
  private static FieldInfo[] FIELDINFO;
  
  public String _d_originalUri() {
    return "http://java.sun.com/xml/ns/j2ee";
  }
  
  public String _d_originalLocalName() {
    return "transaction-typeType";
  }

  private static synchronized void initAttribs() {
    if (ATTRIBUTEINFO != null) {
      return;
    }
    ATTRIBUTEINFO = new AttributeInfo[1];
    ATTRIBUTEINFO[0] = new AttributeInfo();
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

  
  /**
   * The null guard makes this a no-op after the static block has run once.
   */
  private static synchronized void initFields() {
    if (FIELDINFO != null) {
      return;
    }
    FIELDINFO = new FieldInfo[0];
    
  }

  public int _getModelType() {
    return 0;
  }
  
  /**
   * False until the first _getFields call completes the merge.
   */
  private static boolean init = false;
  
  static {
    initFields();
    initAttribs();
  }
  
  public synchronized FieldInfo[] _getFields() {
    if (!init) {
      // super._getFields supplies the inherited entries that _insertFieldInfo combines with the
      // empty own table.
      FieldInfo[] supFieldInfo = super._getFields();
      FIELDINFO = _insertFieldInfo(supFieldInfo, FIELDINFO);
      init = true;
    }
    return FIELDINFO;
  }
  
  public int _getNumberOfFields() {
    // Adds the superclass count to FIELDINFO.length only until _getFields has merged the inherited
    // fields.
    return init ? FIELDINFO.length : FIELDINFO.length + super._getNumberOfFields();
  }


  public AttributeInfo[] _getAttributes() {
    return ATTRIBUTEINFO;
  }
  
  public int _getNumberOfAttributes() {
    return ATTRIBUTEINFO.length;
  }


}
