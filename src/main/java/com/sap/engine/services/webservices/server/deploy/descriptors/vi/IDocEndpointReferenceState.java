package com.sap.engine.services.webservices.server.deploy.descriptors.vi;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

/**
 * Holds the vi metamodel state for one IDoc endpoint reference; this type adds only the required
 * name attribute to its parent.
 */
public class IDocEndpointReferenceState extends EndpointReferenceState
{ 
  //-----Simple type fields ------------------------------------------//
  //Name:
  private String _a_Name;
  /**
   * Set by setName and cleared by clearName, so a name that was set to null still counts as
   * present.
   */
  private boolean _a_hasName;

  //-----End of fields of simple type --------------------------------//

  public String _d_originalUri()
  { return "http://xml.sap.com/2002/10/metamodel/vi";
  }

  public String _d_originalLocalName()
  { return "IDocEndpointReferenceState";
  }

  //-----Complex type initiation method ------------------------------//
  private static AttributeInfo[] ATTRIBUTEINFO;
  private static FieldInfo[] FIELDINFO;
  /**
   * Runs once from the static block; the null check makes any later call return without rebuilding
   * the table.
   */
  private static synchronized void initAttribs()
  { if(ATTRIBUTEINFO!=null)
    { return;
    }
    //Name:
    ATTRIBUTEINFO=new AttributeInfo[1];
    ATTRIBUTEINFO[0]=new AttributeInfo();
    ATTRIBUTEINFO[0].fieldLocalName="name";
    ATTRIBUTEINFO[0].fieldUri="";
    ATTRIBUTEINFO[0].fieldJavaName="Name";
    ATTRIBUTEINFO[0].typeName="string";
    ATTRIBUTEINFO[0].typeUri="http://www.w3.org/2001/XMLSchema";
    ATTRIBUTEINFO[0].typeJavaName="java.lang.String";
    ATTRIBUTEINFO[0].defaultValue=null;
    // The name attribute is marked required, yet nothing in this class checks that it was set.
    ATTRIBUTEINFO[0].required=true;
    ATTRIBUTEINFO[0].setterMethod="setName";
    ATTRIBUTEINFO[0].getterMethod="getName";
    ATTRIBUTEINFO[0].checkMethod="hasName";
  }
  
  /**
   * Starts with an empty table because this type declares no element fields of its own; the
   * parent's fields are merged in later by _getFields.
   */
  private static synchronized void initFields()
  { if(FIELDINFO!=null)
    { return;
    }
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
  
  /**
   * The argument is ignored and the stored value is kept; only the flag is reset, so getName still
   * returns the old value afterwards.
   */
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
  static 
  { initFields();
    initAttribs();
  }
  //-----End of initiation code of the static of the class -----------//

  //-----Possible parent class methods -------------------------------//
  public synchronized FieldInfo[] _getFields()
  { if(!init)
    { FieldInfo[] parent=super._getFields();
      // The merge happens on the first call only, and the result replaces the empty table, so
      // later calls return the combined array.
      FIELDINFO=GeneratedComplexType._insertFieldInfo(parent,FIELDINFO);
      init=true;
    }
    return FIELDINFO;
  }
  
  /**
   * FIELDINFO is still empty until _getFields has run, so the parent's count is added here by
   * hand; after the merge the parent's fields would be counted twice.
   */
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
