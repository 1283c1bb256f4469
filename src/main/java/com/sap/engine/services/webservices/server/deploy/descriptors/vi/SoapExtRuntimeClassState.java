/*
 * Holds two string attribute values, name and serializer, each stored with a flag that says
 * whether it has been set. Class-wide metadata is built once in the static block: ATTRIBUTEINFO
 * describes the two attributes, with only name required, and FIELDINFO begins empty. The first
 * call to _getFields merges the parent's fields into FIELDINFO and sets init, so later calls
 * return the cached array. Setters assign and flag, and clear methods just unflag.
 */
package com.sap.engine.services.webservices.server.deploy.descriptors.vi;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class SoapExtRuntimeClassState extends GeneratedComplexType
{ 
  //-----Simple type fields ------------------------------------------//
  //Name:
  private String _a_Name;
  private boolean _a_hasName;

  //Serializer:
  private String _a_Serializer;
  private boolean _a_hasSerializer;

  //-----End of fields of simple type --------------------------------//

  public String _d_originalUri()
  { return "http://xml.sap.com/2002/10/metamodel/vi";
  }

  public String _d_originalLocalName()
  { return "SoapExtRuntimeClassState";
  }

  //-----Complex type initiation method ------------------------------//
  private static AttributeInfo[] ATTRIBUTEINFO;
  private static FieldInfo[] FIELDINFO;
  /**
   * Guarded by the null check, so only the first call, made from the static block, fills the
   * array. Entry 0 describes name and entry 1 describes serializer.
   */
  private static synchronized void initAttribs()
  { if(ATTRIBUTEINFO!=null)
    { return;
    }
    //Name:
    ATTRIBUTEINFO=new AttributeInfo[2];
    ATTRIBUTEINFO[0]=new AttributeInfo();
    ATTRIBUTEINFO[0].fieldLocalName="name";
    ATTRIBUTEINFO[0].fieldUri="";
    ATTRIBUTEINFO[0].fieldJavaName="Name";
    ATTRIBUTEINFO[0].typeName="string";
    ATTRIBUTEINFO[0].typeUri="http://www.w3.org/2001/XMLSchema";
    ATTRIBUTEINFO[0].typeJavaName="java.lang.String";
    ATTRIBUTEINFO[0].defaultValue=null;
    ATTRIBUTEINFO[0].required=true;
    ATTRIBUTEINFO[0].setterMethod="setName";
    ATTRIBUTEINFO[0].getterMethod="getName";
    ATTRIBUTEINFO[0].checkMethod="hasName";
    //Serializer:
    ATTRIBUTEINFO[1]=new AttributeInfo();
    ATTRIBUTEINFO[1].fieldLocalName="serializer";
    ATTRIBUTEINFO[1].fieldUri="";
    ATTRIBUTEINFO[1].fieldJavaName="Serializer";
    ATTRIBUTEINFO[1].typeName="string";
    ATTRIBUTEINFO[1].typeUri="http://www.w3.org/2001/XMLSchema";
    ATTRIBUTEINFO[1].typeJavaName="java.lang.String";
    ATTRIBUTEINFO[1].defaultValue=null;
    ATTRIBUTEINFO[1].required=false;
    // These strings must match this class's serializer accessor methods, so renaming one of those
    // methods means updating the string here.
    ATTRIBUTEINFO[1].setterMethod="setSerializer";
    ATTRIBUTEINFO[1].getterMethod="getSerializer";
    ATTRIBUTEINFO[1].checkMethod="hasSerializer";
  }
  
  private static synchronized void initFields()
  { if(FIELDINFO!=null)
    { return;
    }
    // No fields of its own, so this array holds nothing until _getFields merges in the parent's
    // fields.
    FIELDINFO=new FieldInfo[0];
  }
  

  public int _getModelType()
  { return 3;
  }
  //-----End of complex type initiation method -----------------------//

  
  //-----Property setter, getter and checker methods ------------------//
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
  
  //Serializer:
  public void setSerializer(String _Serializer)
  { _a_Serializer=_Serializer;
    // Storing any value, null included, sets the flag, so hasSerializer() returns true even after
    // setSerializer(null).
    _a_hasSerializer=true;
  }
  
  /**
   * Only the presence flag is cleared; getSerializer still returns the previously stored string.
   */
  public void clearSerializer(String _Serializer)
  { _a_hasSerializer=false;
  }
  
  public String getSerializer()
  { return _a_Serializer;
  }
  
  public boolean hasSerializer()
  { return _a_hasSerializer;
  }
  
  //-----End of property setter, getter and checker methods -----------//

  //-----Initiation code of the static of the class ------------------//
  private static boolean init=false;
  /**
   * Executed once when the class loads, so the metadata arrays are never null when instance
   * methods use them.
   */
  static 
  { initFields();
    initAttribs();
  }
  //-----End of initiation code of the static of the class -----------//

  //-----Possible parent class methods -------------------------------//
  public synchronized FieldInfo[] _getFields()
  { if(!init)
    { FieldInfo[] parent=super._getFields();
      // The merged array overwrites the static FIELDINFO that every instance shares. Setting init
      // afterwards means the parent is asked only on the first call.
      FIELDINFO=GeneratedComplexType._insertFieldInfo(parent,FIELDINFO);
      init=true;
    }
    return FIELDINFO;
  }
  
  public int _getNumberOfFields()
  { return FIELDINFO.length+super._getNumberOfFields();
  }

  public AttributeInfo[] _getAttributes()
  { return ATTRIBUTEINFO;
  }
  
  public int _getNumberOfAttributes()
  { return ATTRIBUTEINFO.length;
  }
  //-----End of possible parent class methods ------------------------//

}
