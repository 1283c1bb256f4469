/*
 * Describes the UDDI v2 sharedRelationships element for the encoding framework: a required
 * "direction" string attribute and a repeated keyedReference child held as an array. The static
 * initializer builds the attribute and field descriptor arrays once, and they name the getter,
 * setter and check methods to use for each value. _getFields merges the superclass field
 * descriptors into FIELDINFO the first time it is called.
 */
package com.sap.engine.services.webservices.jaxr.impl.uddi_v2.types;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class SharedRelationships extends GeneratedComplexType 
{
  public String _d_originalUri() { return "urn:uddi-org:api_v2"; }
  public String _d_originalLocalName() { return "sharedRelationships"; }

  private static AttributeInfo[] ATTRIBUTEINFO;
  /**
   * The null guard makes repeat calls no-ops, so the static block and any later caller build the
   * descriptor only once.
   */
  private static synchronized void initAttribs()
  {
    if (ATTRIBUTEINFO != null) return;
    // initialize attribute info array (ATTRIBUTEINFO)
    ATTRIBUTEINFO = new AttributeInfo[1];
    ATTRIBUTEINFO[0] = new AttributeInfo();
    ATTRIBUTEINFO[0].fieldLocalName = "direction";
    ATTRIBUTEINFO[0].fieldUri = "";
    ATTRIBUTEINFO[0].fieldJavaName = "Direction";
    ATTRIBUTEINFO[0].typeName = "direction";
    ATTRIBUTEINFO[0].typeUri = "urn:uddi-org:api_v2";
    ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
    ATTRIBUTEINFO[0].defaultValue = null;
    // hasDirection is the check method paired with this required attribute.
    ATTRIBUTEINFO[0].required = true;
    // These method names are plain strings that must match the accessors below; renaming an
    // accessor without updating them breaks the link.
    ATTRIBUTEINFO[0].setterMethod = "setDirection";
    ATTRIBUTEINFO[0].getterMethod = "getDirection";
    ATTRIBUTEINFO[0].checkMethod = "hasDirection";
  }

  private static FieldInfo[] FIELDINFO;
  private static synchronized void initFields()
  {
    if (FIELDINFO != null) return;
    // initialize field info array (FIELDINFO)
    FIELDINFO = new FieldInfo[1];
    FIELDINFO[0] = new FieldInfo();
    FIELDINFO[0].defaultValue = null;
    FIELDINFO[0].fieldJavaName = "KeyedReference";
    FIELDINFO[0].fieldLocalName = "keyedReference";
    FIELDINFO[0].fieldModel = 1;
    FIELDINFO[0].fieldUri = "urn:uddi-org:api_v2";
    FIELDINFO[0].isSoapArray = false;
    FIELDINFO[0].maxOccurs = Integer.MAX_VALUE;
    // minOccurs 1 with maxOccurs Integer.MAX_VALUE allows one or more keyedReference elements and
    // sets no upper bound.
    FIELDINFO[0].minOccurs = 1;
    FIELDINFO[0].nillable = false;
    FIELDINFO[0].soapArrayDimensions = 0;
    FIELDINFO[0].soapArrayItemTypeJavaName = null;
    FIELDINFO[0].soapArrayItemTypeLocalName = null;
    FIELDINFO[0].soapArrayItemTypeUri = null;
    FIELDINFO[0].typeJavaName = "com.sap.engine.services.webservices.jaxr.impl.uddi_v2.types.KeyedReference";
    FIELDINFO[0].typeLocalName = "keyedReference";
    FIELDINFO[0].typeUri = "urn:uddi-org:api_v2";
    FIELDINFO[0].getterMethod = "getKeyedReference";
    FIELDINFO[0].setterMethod = "setKeyedReference";
    FIELDINFO[0].checkMethod = "hasKeyedReference";
  }

  public int _getModelType() { return 3; }

  private String _a_Direction;

  /**
   * Tracks presence apart from the value, so setDirection(null) still counts as set.
   */
  private boolean _a_hasDirection;

  public void setDirection ( String _Direction )
  { _a_hasDirection = true; _a_Direction = _Direction; }

  /**
   * Only resets the flag and ignores its argument; getDirection still returns the last value set.
   */
  public void clearDirection ( String _Direction )
  { _a_hasDirection = false; }

  public String getDirection (  )
  { return _a_Direction; }

  public boolean hasDirection (  )
  { return _a_hasDirection; }

  /**
   * Starts as an empty array, so getKeyedReference returns a zero-length array rather than null
   * before any set.
   */
  private KeyedReference[] _f_KeyedReference = new KeyedReference[0];

  public void setKeyedReference ( KeyedReference[] _KeyedReference )
  { _f_KeyedReference = _KeyedReference; }

  public KeyedReference[] getKeyedReference (  )
  { return _f_KeyedReference; }

    static {
    if (FIELDINFO == null) initFields();
    if (ATTRIBUTEINFO == null) initAttribs();
  }

  /**
   * Internal flag to indicate that the <code>FIELDINFO</code>
   * static field has been initialised to contain information for both
   * fields in this javabean object and all superclass objects.
   */
  private static boolean init = false;
  /**
   * Returns the field descriptors of this class; on the first call they
   * are merged with the descriptors of the superclass.
   * @return array of fields for this class
   */
  public synchronized FieldInfo[] _getFields()
  {
    // The static flag limits the merge to the first call; without it, each call would merge the
    // superclass entries into FIELDINFO again.
    if (!init)
    {
      FieldInfo[] superFI = super._getFields();
      FIELDINFO = _insertFieldInfo (superFI, FIELDINFO ) ;
      init=true;
    }
    return FIELDINFO;
  }

  public int _getNumberOfFields()
  { return FIELDINFO.length + super._getNumberOfFields(); }

  public AttributeInfo[] _getAttributes()
  {
    // Returns the shared static array itself, so changes a caller makes to it affect every
    // instance.
    return ATTRIBUTEINFO;
  }

    public int _getNumberOfAttributes()
  { return ATTRIBUTEINFO.length; }
}
