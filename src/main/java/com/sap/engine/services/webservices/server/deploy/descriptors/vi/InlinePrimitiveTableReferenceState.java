/*
 * Holds three XML attribute values (dimension, lineType and name) for a TypeReferenceState
 * subclass, each stored with a flag that records whether it was set. The static block builds the
 * class-wide metadata at load: ATTRIBUTEINFO describes the three attributes, and FIELDINFO starts
 * empty. The first _getFields call on any instance merges the parent's fields into FIELDINFO and
 * sets init, so all later instances share the merged array. Setters store a value and raise its
 * flag, and clear methods only lower the flag.
 */
package com.sap.engine.services.webservices.server.deploy.descriptors.vi;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class InlinePrimitiveTableReferenceState extends TypeReferenceState
{ 
  //-----Simple type fields ------------------------------------------//
  //Dimension:
  private int _a_Dimension;
  /**
   * An int cannot be null, so this flag is the only way to tell an unset dimension from one set to
   * 0.
   */
  private boolean _a_hasDimension;

  //LineType:
  private String _a_LineType;
  private boolean _a_hasLineType;

  //Name:
  private String _a_Name;
  private boolean _a_hasName;

  //-----End of fields of simple type --------------------------------//

  public String _d_originalUri()
  { return "http://xml.sap.com/2002/10/metamodel/vi";
  }

  public String _d_originalLocalName()
  { return "InlinePrimitiveTableReferenceState";
  }

  //-----Complex type initiation method ------------------------------//
  private static AttributeInfo[] ATTRIBUTEINFO;
  private static FieldInfo[] FIELDINFO;
  /**
   * The null check makes every call after the first a no-op, and the static block makes that first
   * call at class load. Entries 0 to 2 keep the order in which _getAttributes returns them.
   */
  private static synchronized void initAttribs()
  { if(ATTRIBUTEINFO!=null)
    { return;
    }
    //Dimension:
    ATTRIBUTEINFO=new AttributeInfo[3];
    ATTRIBUTEINFO[0]=new AttributeInfo();
    ATTRIBUTEINFO[0].fieldLocalName="dimension";
    ATTRIBUTEINFO[0].fieldUri="";
    ATTRIBUTEINFO[0].fieldJavaName="Dimension";
    ATTRIBUTEINFO[0].typeName="int";
    ATTRIBUTEINFO[0].typeUri="http://www.w3.org/2001/XMLSchema";
    ATTRIBUTEINFO[0].typeJavaName="int";
    ATTRIBUTEINFO[0].defaultValue=null;
    ATTRIBUTEINFO[0].required=false;
    // These strings name the accessor methods below, so renaming any of those methods means
    // changing the matching string here.
    ATTRIBUTEINFO[0].setterMethod="setDimension";
    ATTRIBUTEINFO[0].getterMethod="getDimension";
    ATTRIBUTEINFO[0].checkMethod="hasDimension";
    //LineType:
    ATTRIBUTEINFO[1]=new AttributeInfo();
    ATTRIBUTEINFO[1].fieldLocalName="lineType";
    ATTRIBUTEINFO[1].fieldUri="";
    ATTRIBUTEINFO[1].fieldJavaName="LineType";
    ATTRIBUTEINFO[1].typeName="string";
    ATTRIBUTEINFO[1].typeUri="http://www.w3.org/2001/XMLSchema";
    ATTRIBUTEINFO[1].typeJavaName="java.lang.String";
    ATTRIBUTEINFO[1].defaultValue=null;
    ATTRIBUTEINFO[1].required=false;
    ATTRIBUTEINFO[1].setterMethod="setLineType";
    ATTRIBUTEINFO[1].getterMethod="getLineType";
    ATTRIBUTEINFO[1].checkMethod="hasLineType";
    //Name:
    ATTRIBUTEINFO[2]=new AttributeInfo();
    ATTRIBUTEINFO[2].fieldLocalName="name";
    ATTRIBUTEINFO[2].fieldUri="";
    ATTRIBUTEINFO[2].fieldJavaName="Name";
    ATTRIBUTEINFO[2].typeName="string";
    ATTRIBUTEINFO[2].typeUri="http://www.w3.org/2001/XMLSchema";
    ATTRIBUTEINFO[2].typeJavaName="java.lang.String";
    ATTRIBUTEINFO[2].defaultValue=null;
    // Name is the only one of the three attributes marked required; dimension and lineType are
    // optional.
    ATTRIBUTEINFO[2].required=true;
    ATTRIBUTEINFO[2].setterMethod="setName";
    ATTRIBUTEINFO[2].getterMethod="getName";
    ATTRIBUTEINFO[2].checkMethod="hasName";
  }
  
  private static synchronized void initFields()
  { if(FIELDINFO!=null)
    { return;
    }
    // The class adds no fields of its own; _getFields later replaces this empty array with the
    // parent's fields merged in.
    FIELDINFO=new FieldInfo[0];
  }
  

  public int _getModelType()
  { return 3;
  }
  //-----End of complex type initiation method -----------------------//

  
  //-----Property setter, getter and checker methods ------------------//
  //Dimension:
  public void setDimension(int _Dimension)
  { _a_Dimension=_Dimension;
    _a_hasDimension=true;
  }
  
  /**
   * Only the presence flag is reset, so getDimension still returns the last value set while
   * hasDimension reports false.
   */
  public void clearDimension(int _Dimension)
  { _a_hasDimension=false;
  }
  
  /**
   * A fresh object gives getDimension() == 0 and hasDimension() == false, because the int field
   * defaults to 0.
   */
  public int getDimension()
  { return _a_Dimension;
  }
  
  public boolean hasDimension()
  { return _a_hasDimension;
  }
  
  //LineType:
  public void setLineType(String _LineType)
  { _a_LineType=_LineType;
    _a_hasLineType=true;
  }
  
  public void clearLineType(String _LineType)
  { _a_hasLineType=false;
  }
  
  public String getLineType()
  { return _a_LineType;
  }
  
  public boolean hasLineType()
  { return _a_hasLineType;
  }
  
  //Name:
  public void setName(String _Name)
  { _a_Name=_Name;
    _a_hasName=true;
  }
  
  public void clearName(String _Name)
  { _a_hasName=false;
  }
  
  public String getName()
  { return _a_Name;
  }
  
  public boolean hasName()
  { return _a_hasName;
  }
  
  //-----End of property setter, getter and checker methods -----------//

  //-----Initiation code of the static of the class ------------------//
  private static boolean init=false;
  /**
   * Runs once when the class loads, so ATTRIBUTEINFO and FIELDINFO are non-null before any
   * instance can read them.
   */
  static 
  { initFields();
    initAttribs();
  }
  //-----End of initiation code of the static of the class -----------//

  //-----Possible parent class methods -------------------------------//
  public synchronized FieldInfo[] _getFields()
  { synchronized(InlinePrimitiveTableReferenceState.class)
    { if(!init)
      { FieldInfo[] parent=super._getFields();
        // FIELDINFO and init are static and shared by every instance, while the method's own lock
        // covers only this instance, so the class lock taken above guards the merge. The merged
        // array replaces FIELDINFO, and init makes the merge happen once.
        FIELDINFO=GeneratedComplexType._insertFieldInfo(parent,FIELDINFO);
        init=true;
      }
      return FIELDINFO;
    }
  }
  
  /**
   * Adds the parent's count only while FIELDINFO is still empty; once _getFields has merged in the
   * parent's fields, FIELDINFO's length is the full count.
   */
  public int _getNumberOfFields()
  { return init?FIELDINFO.length:FIELDINFO.length+super._getNumberOfFields();
  }

  public AttributeInfo[] _getAttributes()
  { return ATTRIBUTEINFO;
  }
  
  public int _getNumberOfAttributes()
  { return ATTRIBUTEINFO.length;
  }
  //-----End of possible parent class methods ------------------------//

}
