package com.sap.engine.services.ejb.deploy.ejbql;

import com.sap.ejbql.SchemaManager;
import com.sap.engine.interfaces.ejb.orMappingDescriptors.PersistentField;
import com.sap.engine.interfaces.ejb.orMappingDescriptors.PersistentObject;
import com.sap.engine.interfaces.ejb.orMappingDescriptors.SchemaModel;
import com.sap.engine.interfaces.ejb.orMappingDescriptors.SideOfRelationship;
import com.sap.engine.services.ejb.deploy.descriptors.newORMapping.impl.PersistentObjectImpl;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.tc.logging.Location;

import java.util.HashSet;
import java.util.Hashtable;

/**
 * Gives the EJB QL type checker its view of the schema. The lookup tables are built once, when the
 * object is created, so later changes to the schema do not show up in them.
 */
public class SchemaManagerImpl implements SchemaManager {

  private SchemaModel schema;
  private HashSet ejbNames;
  private Hashtable localInterfaces;
  private Hashtable remoteInterfaces;

  private static final Location LOCATION = Location.getLocation(SchemaManagerImpl.class);

  public SchemaManagerImpl(SchemaModel _schema) {
    schema = _schema;
    
    ejbNames = new HashSet();
    localInterfaces = new Hashtable();
    remoteInterfaces = new Hashtable();
    // Maps each local and each remote interface name to the abstract schema name. If two beans
    // share an interface, the later one overwrites the earlier.
    PersistentObject[] descr = schema.getAllPersistentObjects();
    for (int i = 0; i < descr.length; i++) {
      String abstractSchemaName = descr[i].getPersistentObjectID();
      if (((PersistentObjectImpl)descr[i]).getObjectDescr().hasLocal()) {
        try {
          localInterfaces.put(((PersistentObjectImpl)descr[i]).getObjectDescr().getLocal(), abstractSchemaName);
        } catch (MissingOptionalDataException modExc) {
          // A missing interface is only traced, so that bean can't be found through the interface
          // but stays in ejbNames.
          LOCATION.traceThrowableT(500, "Cannot get local object for persistent object '" + abstractSchemaName + "'.", modExc);
        }
      }
      String remote = null;
      if (((PersistentObjectImpl)descr[i]).getObjectDescr().hasRemote()) {
        try {
          remoteInterfaces.put(((PersistentObjectImpl)descr[i]).getObjectDescr().getRemote(), abstractSchemaName);
        } catch (MissingOptionalDataException modExc) {
          LOCATION.traceThrowableT(500, "Cannot get remote object for persistent object '" + abstractSchemaName + "'.", modExc);
        }
      }
      // ejbNames holds bean names, while the lookups above and the methods below use persistent
      // object IDs.
      ejbNames.add(((PersistentObjectImpl)descr[i]).getObjectDescr().getBeanName());
    }
  }

  // Every class name is treated as existing.
  public boolean classExists(String className) {
    return true;
  }


  // Checks if the bean of given name is known.
  public boolean beanExists(String beanName) {
    return schema.getPersistentObject(beanName) != null;
  }


  // Checks if the bean of given name has a CMP field of given name
  public boolean beanHasCmpField(String beanName, String cmpfName) {
    PersistentObjectImpl cmpEntityDescr = (PersistentObjectImpl)schema.getPersistentObject(beanName);
    if (cmpEntityDescr == null) {
      return false;
    }
    PersistentField cmp = cmpEntityDescr.getCMPField(cmpfName);
    return cmp != null;
  }


  /**
  Checks if the bean of given name has a CMR field of given name
  */
  public boolean beanHasCmrField(String beanName, String cmrfName) {
    PersistentObjectImpl cmpEntityDescr = (PersistentObjectImpl)schema.getPersistentObject(beanName);
    if (cmpEntityDescr == null) {
      return false;
    }
    SideOfRelationship cmr = cmpEntityDescr.getCMRField(cmrfName);
    return cmr != null;
  }


  /**
  Checks if the CMR field in beanName is single-valued.
  * @param beanName - bean that contains the CMR field
  * @param cmrfName - field of beanName with name cmrfName
  * @return true if cmr is single-valued
  */
  public boolean isSingleValued(String beanName, String cmrfName) {
    // Unlike beanHasCmrField, this assumes the bean exists; an unknown bean name causes a
    // NullPointerException.
    PersistentObjectImpl cmpEntityDescr = (PersistentObjectImpl)schema.getPersistentObject(beanName);
    SideOfRelationship cmr = cmpEntityDescr.getCMRField(cmrfName);
    if (cmr != null) {
      int multiplicity = cmr.getMultiplicity();
      // multiplicity codes 3 and 1 denote a single-valued side
      return multiplicity == 3 || multiplicity == 1;
    } else {
      return false;
    }
  }


  /**
  Checks if the CMR field in beanName is collection-valued.
  * @param beanName - bean that contains the CMR field
  * @param cmrfName - field of beanName with name cmrfName
  * @return true if cmr is collection valued, false if it is single-valued or cmr does not exist.
  */
  public boolean isCollectionValued(String beanName, String cmrfName) {
    PersistentObjectImpl cmpEntityDescr = (PersistentObjectImpl)schema.getPersistentObject(beanName);
    SideOfRelationship cmr = cmpEntityDescr.getCMRField(cmrfName);
    if (cmr != null) {
      int multiplicity = cmr.getMultiplicity();
      // multiplicity codes 4 and 2 denote a collection-valued side
      return multiplicity == 4 || multiplicity == 2;
    } else {
      return false;
    }
  }


  /**
  Returns the type of the CMP field, or null if the field does not exist.
  * @param beanName - bean that contains the CMP field
  * @param cmpfName - field of beanName with name cmpfName
  * @return the type of cmp field.
  */
  public String getCmpFieldType(String beanName, String cmpfName) {
    // An unknown bean causes a NullPointerException; only an unknown field on a known bean returns
    // null.
    PersistentObjectImpl cmpEntityDescr = (PersistentObjectImpl)schema.getPersistentObject(beanName);
    PersistentField cmp = cmpEntityDescr.getCMPField(cmpfName);
    if (cmp != null) {
      return cmp.getTypeName();
    } else {
      return null;
    }
  }


  /**
  * Returns the field type (not the base one)
  * @param beanName - bean that contains the CMR field
  * @param cmrfName - field of beanName with name cmrfName
  * @return the type of cmr field.
  */

  public String getCmrFieldType(String beanName, String cmrfName) {
    PersistentObjectImpl cmpEntityDescr = (PersistentObjectImpl)schema.getPersistentObject(beanName);
    SideOfRelationship cmr = cmpEntityDescr.getCMRField(cmrfName);
    if (cmr != null) {
      return cmr.getTypeName();
    } else {
      return null;
    }
  }


  /**
  Returns the persistent object id of the bean referenced by the CMR field
  * @param beanName - the bean that contains the CMR field
  * @param cmrfName - the field's name
  * @return the persistent object id of the other side of the cmr field.
  */
  public String getCmrFieldBaseType(String beanName, String cmrfName) {
    // Gives the persistent object ID on the opposite side of the relationship, not the declared
    // Java type of the field.
    PersistentObjectImpl cmpEntityDescr = (PersistentObjectImpl)schema.getPersistentObject(beanName);
    SideOfRelationship cmr = cmpEntityDescr.getCMRField(cmrfName);
    if (cmr != null) {
      return cmr.getOtherSide().getPersistentObjectID();
    } else {
      return null;
    }
  }

  public boolean isEjbName(String name) {
    return ejbNames.contains(name);
  }

  /**
  Get bean name from local interface
  */
  public String getBeanFromLocal(String localInterfaceName) {
    return (String)localInterfaces.get(localInterfaceName);
  }


  /**
  Get bean name from remote interface
  */
  public String getBeanFromRemote(String remoteInterfaceName) {
    return (String)remoteInterfaces.get(remoteInterfaceName);
  }

}
