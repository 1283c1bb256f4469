/*
 * Answers EJB QL schema questions from an EJB jar descriptor. The constructor indexes CMP entity
 * descriptors by abstract schema name, maps local and remote interface names back to those schema
 * names, and collects the ejb name of every descriptor. Field queries look up the entity by schema
 * name and then search its CMP or CMR fields by name. Relation queries go through the abstract
 * schema's relation descriptors and use the bean's id to choose its own side or the referenced
 * side.
 */
package com.sap.engine.services.ejb.deploy.ejbql;

import com.sap.ejbql.SchemaManager;
import com.sap.engine.services.ejb.deploy.descriptors.AbstractSchema;
import com.sap.engine.services.ejb.deploy.descriptors.CMPEntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.OneSideRelationDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.PersistentField;
import com.sap.engine.services.ejb.deploy.descriptors.RelationDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.RelationField;

import java.util.HashSet;
import java.util.Hashtable;

public class SchemaManagerImpl implements SchemaManager {
  private AbstractSchema        schema = null;
  /**
   * Holds the ejb names of all descriptors in the jar, whether or not they are CMP entities.
   */
  private HashSet               ejbNames = null;
  /**
   * Keyed by abstract schema name, so every beanName parameter below is a schema name rather than
   * an ejb name.
   */
  private Hashtable             entityDescs = null;
  /**
   * Maps a local interface class name to the abstract schema name of the bean that exposes it;
   * remoteInterfaces does the same for remote interfaces.
   */
  private Hashtable             localInterfaces = null;
  private Hashtable             remoteInterfaces = null;

  public SchemaManagerImpl(EJBJarDescriptor jarDescr) {
    this.schema = jarDescr.getAbstractSchema();
    // Initialize the data structures.
    this.ejbNames = new HashSet();
    this.entityDescs = new Hashtable();
    this.localInterfaces = new Hashtable();
    this.remoteInterfaces = new Hashtable();

    DeploymentDescriptor[] descr = jarDescr.getDDescriptors();

    for (int i=0; i<descr.length; i++) {
      if(descr[i] instanceof CMPEntityDescriptor) {
        CMPEntityDescriptor cmpEntityDescr = (CMPEntityDescriptor) descr[i];
        String abstractSchemaName = cmpEntityDescr.getAbstractSchemaName();
        // If two entities share a schema name, the later descriptor replaces the earlier one.
        this.entityDescs.put(abstractSchemaName, cmpEntityDescr);
        String local = cmpEntityDescr.getLocalInterface();
        if (local != null) {
          this.localInterfaces.put(local, abstractSchemaName);
        }
        String remote = cmpEntityDescr.getRemoteInterface();
        if (remote != null) {
          this.remoteInterfaces.put(remote, abstractSchemaName);
        }
      }
      // Runs for every descriptor, so isEjbName also accepts session and non-CMP beans.
      this.ejbNames.add(descr[i].getEjbName());
    }
  }

  public boolean classExists(String className) {
    // Class existence is not checked; every class name is accepted.
    return true;
  }

  public boolean beanExists(String beanName) {
    return this.entityDescs.containsKey(beanName);
  }

  public boolean beanHasCmpField(String beanName, String cmpfName) {
    CMPEntityDescriptor cmpEntityDescr =
      (CMPEntityDescriptor) this.entityDescs.get(beanName);
    // An unknown schema name gives false rather than an exception.
    if (cmpEntityDescr == null) {
      return false;
    }
    PersistentField cmp = this.getCmpField(cmpEntityDescr, cmpfName);
    return (cmp != null);
  }

  public boolean beanHasCmrField(String beanName, String cmrfName) {
    CMPEntityDescriptor cmpEntityDescr =
      (CMPEntityDescriptor) this.entityDescs.get(beanName);
    if (cmpEntityDescr == null) {
      return false;
    }
    RelationField cmr = this.getCmrFiled(cmpEntityDescr, cmrfName);
    return (cmr != null);
  }

  /**
   * An unknown bean gives a null descriptor, which getCmrFiled turns into a null field, so the
   * result is false.
   */
  public boolean isSingleValued(String beanName, String cmrfName) {
    CMPEntityDescriptor cmpEntityDescr =
      (CMPEntityDescriptor) this.entityDescs.get(beanName);
    RelationField cmr = this.getCmrFiled(cmpEntityDescr, cmrfName);
    if (cmr != null) {
      // The multiplicity is read from this bean's own side of the relation, found by the bean's id
      // and the field name.
      int multiplicity = this.getMultiplicity(cmr, cmpEntityDescr.getId());
      // multiplicity types 3 and 1 denote a single related bean
      return (multiplicity == 3) ||
             (multiplicity == 1);
    }
    return false;
  }

  /**
   * A multiplicity outside both pairs of types makes this method and isSingleValued both return
   * false.
   */
  public boolean isCollectionValued(String beanName, String cmrfName) {
    CMPEntityDescriptor cmpEntityDescr =
      (CMPEntityDescriptor) this.entityDescs.get(beanName);
    RelationField cmr = this.getCmrFiled(cmpEntityDescr, cmrfName);
    if (cmr != null) {
      int multiplicity = this.getMultiplicity(cmr, cmpEntityDescr.getId());
      // multiplicity types 4 and 2 denote a collection of related beans
      return (multiplicity == 4) ||
             (multiplicity == 2);
    }
    return false;
  }

  /**
   * Primary key fields are searched before the other CMP fields. The result is null for an unknown
   * bean or field.
   */
  public String getCmpFieldType(String beanName, String cmpfName) {
    CMPEntityDescriptor cmpEntityDescr =
      (CMPEntityDescriptor) this.entityDescs.get(beanName);
    PersistentField cmp = this.getCmpField(cmpEntityDescr, cmpfName);
    if (cmp != null) {
      return cmp.getFieldType();
    }
    return null;
  }

  public String getCmrFieldType(String beanName, String cmrfName) {
    CMPEntityDescriptor cmpEntityDescr =
      (CMPEntityDescriptor) this.entityDescs.get(beanName);
    RelationField cmr = this.getCmrFiled(cmpEntityDescr, cmrfName);
    if (cmr != null) {
      return cmr.getFieldType();
    }
    return null;
  }

  /**
   * Returns the abstract schema name of the bean on the other side of the relation, not a Java
   * type. For example, a field on one bean that points to an Order bean yields Order's schema
   * name.
   */
  public String getCmrFieldBaseType(String beanName, String cmrfName) {
    CMPEntityDescriptor cmpEntityDescr =
      (CMPEntityDescriptor) this.entityDescs.get(beanName);
    RelationField cmr = this.getCmrFiled(cmpEntityDescr, cmrfName);
    if (cmr != null) {
      return this.getRefBeanDescriptor(cmr, cmpEntityDescr.getId()).getAbstractSchemaName();
    }
    return null;
  }

  public boolean isEjbName(String name) {
    return this.ejbNames.contains(name);
  }

  /**
   * Returns null when no CMP entity declares this local interface.
   */
  public String getBeanFromLocal(String localInterfaceName) {
    return (String) this.localInterfaces.get(localInterfaceName);
  }

  public String getBeanFromRemote(String remoteInterfaceName) {
    return (String) this.remoteInterfaces.get(remoteInterfaceName);
  }

  /**
   * The relation id stored in the CMR field selects the relation descriptor, and that descriptor
   * supplies this bean's side.
   */
  private int getMultiplicity(RelationField cmr, int ejbId) {
    int cmrId = cmr.getRelationId();
    RelationDescriptor relDescr = this.schema.getRelDescriptor(cmrId);
    OneSideRelationDescriptor mySide =
      relDescr.getMySideRelationDescriptor(ejbId, cmr.getFieldName());
    return mySide.getMultiplicityType();
  }

  private CMPEntityDescriptor getRefBeanDescriptor(RelationField cmr, int ejbId) {
    RelationDescriptor relDescr = this.schema.getRelDescriptor(cmr.getRelationId());
    OneSideRelationDescriptor refSide = relDescr.getRefSideRelationDescriptor(ejbId);
    // The referenced side's ejb id is used directly as an index into the schema's descriptor
    // array, so ids must match array positions.
    return this.schema.getDescriptors()[refSide.getEjbId()];
  }

  /**
   * Linear search by exact field name; the first match wins. Returns null for a null descriptor, a
   * bean with no CMR fields, or no match.
   */
  private RelationField getCmrFiled(CMPEntityDescriptor cmpEntityDescr, String cmrfName) {
    if (cmpEntityDescr == null) {
      return null;
    }
    RelationField[] cmr = cmpEntityDescr.getCmrFields();
    if (cmr != null) {
      for (int i=0; i<cmr.length; i++) {
        if (cmr[i].getFieldName().equals(cmrfName)) {
          return cmr[i];
        }
      }
      return null;
    }
    else {
      return null;
    }
  }

  /**
   * Primary key fields are searched first, so a name that appears in both lists resolves to the
   * primary key field. A null primary key array falls through to the regular fields.
   */
  private PersistentField getCmpField(CMPEntityDescriptor cmpEntityDescr, String cmpfName) {
    if (cmpEntityDescr == null) {
      return null;
    }
    PersistentField[] pkCmp = cmpEntityDescr.getPKCmpFields();
    if (pkCmp != null) {
      for (int i=0; i<pkCmp.length; i++) {
        if (pkCmp[i].getFieldName().equals(cmpfName)) {
          return pkCmp[i];
        }
      }
    }
    PersistentField[] cmp = cmpEntityDescr.getCmpFields();
    if (cmp != null) {
      for (int i=0; i<cmp.length; i++) {
        if (cmp[i].getFieldName().equals(cmpfName)) {
          return cmp[i];
        }
      }
      return null;
    }
    else {
      return null;
    }
  }
}
