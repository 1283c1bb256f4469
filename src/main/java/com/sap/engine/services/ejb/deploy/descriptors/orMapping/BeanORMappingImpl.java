/*
 * Presents one CMP entity descriptor and the shared abstract schema through the BeanORMapping
 * interface by wrapping descriptor data in CMPInfoImpl, DVInfoImpl and CMRInfoImpl views. The
 * bean, table and key-class name getters pass straight through to the descriptor. Field and
 * relation arrays are built on first request and kept in fields for later calls. Primary-key
 * fields, non-key fields with dependent-value fields, and relations are each cached separately, so
 * asking for one group does not build the others. display assembles a multi-line dump through
 * DumpUtils and reads relations afresh from the schema instead of from the cache.
 */
package com.sap.engine.services.ejb.deploy.descriptors.orMapping;

import com.sap.engine.interfaces.ejb.orMapping.BeanORMapping;
import com.sap.engine.interfaces.ejb.orMapping.CMPInfo;
import com.sap.engine.interfaces.ejb.orMapping.CMRInfo;
import com.sap.engine.interfaces.ejb.orMapping.DVInfo;
import com.sap.engine.services.ejb.deploy.descriptors.AbstractSchema;
import com.sap.engine.services.ejb.deploy.descriptors.CMPEntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DependentValueDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.PersistentField;
import com.sap.engine.services.ejb.deploy.descriptors.RelationDescriptor;

import java.util.Vector;

public class BeanORMappingImpl implements BeanORMapping {

  private AbstractSchema schema = null;
  private CMPEntityDescriptor descr = null;
  /**
   * Filled lazily by getPKCMPFields; null means not yet built, and after that the same array is
   * returned on each call.
   */
  private CMPInfo[] pkCmpFields = null;
  /**
   * Filled together with dvCmpFields by initCMPFields; a null here is the only signal that both
   * arrays still need building.
   */
  private CMPInfo[] notPkCmpFields = null;

  private DVInfo[] dvCmpFields = null;
  /**
   * Filled lazily by getRelations from the schema's relation descriptors for this bean's id.
   */
  private CMRInfo[] cmrFields = null;


  public BeanORMappingImpl(CMPEntityDescriptor descr, AbstractSchema schema) {
    this.schema = schema;
    this.descr = descr;
  }

  public String getAbstractBeanName() {
    return descr.getAbstractSchemaName();
  }

  public String getEjbName() {
    return descr.getEjbName();
  }

  public String getTableName() {
    return descr.getTableName();
  }

  public String getPrimaryKeyClassName() {
    return descr.getPrimaryKeyClass();
  }

  public CMPInfo[] getPKCMPFields() {
    PersistentField[] fields = null;

    // The cache test is on null alone, so a descriptor with no key fields yields a cached
    // zero-length array that is not rebuilt.
    if (pkCmpFields == null ) {
      fields = descr.getPKCmpFields();
      pkCmpFields = new CMPInfoImpl[fields.length];
      for (int i = 0 ; i < fields.length; i++) {
        pkCmpFields[i] = new CMPInfoImpl(fields[i]);
      }
    }
    return pkCmpFields;
  }

  public CMPInfo[] getNotPKCMPFields() {
    // Shares initCMPFields with getDependentValueFields, so whichever of the two runs first splits
    // the CMP fields for both.
    initCMPFields();
    return notPkCmpFields;
  }

  public DVInfo[] getDependentValueFields() {
    initCMPFields();
    return dvCmpFields;
  }

  public CMRInfo[] getRelations() {
    RelationDescriptor[] relDescr = null;
    if (cmrFields == null) {
      // Relations are looked up by the descriptor's id. Each CMRInfoImpl gets the schema so its
      // sides can resolve bean names.
      relDescr = schema.getRelationDescriptors(descr.getId());
      cmrFields = new CMRInfo[relDescr.length];
      for (int i = 0; i < relDescr.length; i++) {
        cmrFields[i] = new CMRInfoImpl(relDescr[i], schema);
      }
    }
    return cmrFields;
  }

  public String display() {
    StringBuffer strBuff = new StringBuffer("BeanORMappingImpl");
    strBuff.append(DumpUtils.lSeparator);
    strBuff.append("    ejb name: ");
    strBuff.append(getEjbName());
    strBuff.append(DumpUtils.lSeparator);
    strBuff.append("    abstract bean name: ");
    strBuff.append(getAbstractBeanName());
    strBuff.append(DumpUtils.lSeparator);
    strBuff.append("    table name: ");
    strBuff.append(getTableName());
    strBuff.append(DumpUtils.lSeparator);
    strBuff.append("    pk class: ");
    strBuff.append(getPrimaryKeyClassName());
    strBuff.append(DumpUtils.lSeparator);
    strBuff.append("    **********PK FIELDS***********");
    strBuff.append(DumpUtils.lSeparator);
    CMPInfo[] pkCmpInfo = getPKCMPFields();
    strBuff.append(DumpUtils.arrayOfObjectsToString(pkCmpInfo));
    strBuff.append("    **********NOT PK FIELDS***********");
    strBuff.append(DumpUtils.lSeparator);
    CMPInfo[] cmpInfo = getNotPKCMPFields();
    strBuff.append(DumpUtils.arrayOfObjectsToString(cmpInfo));

    strBuff.append("    **********DV FIELDS***********");
    strBuff.append(DumpUtils.lSeparator);
    DVInfo[] dv = getDependentValueFields();
    strBuff.append(DumpUtils.arrayOfObjectsToString(dv));

    strBuff.append("    **********CMR FIELDS***********");
    strBuff.append(DumpUtils.lSeparator);
    // Uses getAllRelations, which builds a new array on each call, so the dump neither reads nor
    // fills the cmrFields cache.
    CMRInfo[] cmr = getAllRelations();
    strBuff.append(DumpUtils.arrayOfObjectsToString(cmr));

    return strBuff.toString();
  }

  public String toString() {
    return new StringBuffer().append("BeanORMappingImpl, ejb name: ").append(getEjbName()).toString();
  }

  /**
   * Same construction as getRelations but uncached, so each call creates new CMRInfoImpl objects.
   */
  private CMRInfo[] getAllRelations() {
    RelationDescriptor[] relDescr = schema.getRelationDescriptors(descr.getId());
    CMRInfo[] tempCmrFields = new CMRInfo[relDescr.length];
    for (int i = 0; i < relDescr.length; i++) {
      tempCmrFields[i] = new CMRInfoImpl(relDescr[i], schema);
    }
    return tempCmrFields;
  }

  private void initCMPFields() {
    PersistentField[] fields = null;
    Vector vCmp = null;
    Vector vDvCmp = null;


    // Guarded on notPkCmpFields only. Both arrays are assigned together below, so dvCmpFields is
    // set whenever this one is.
    if (notPkCmpFields == null) {
      vCmp = new Vector();
      vDvCmp = new Vector();
      fields = descr.getCmpFields();
      for (int i = 0; i < fields.length; i++) {
        // Dependent-value fields go to the DV list and every other persistent field goes to the
        // plain CMP list, keeping descriptor order within each list. For example, fields [a, dv1,
        // b], where dv1 is a DependentValueDescriptor, give non-key [a, b] and DV [dv1].
        if (fields[i] instanceof DependentValueDescriptor) {
          vDvCmp.addElement(new DVInfoImpl((DependentValueDescriptor)fields[i]));
        } else {
          vCmp.addElement(new CMPInfoImpl(fields[i]));
        }
      }
      // toArray with typed, pre-sized arrays returns CMPInfo[] and DVInfo[] rather than Object[],
      // so the casts succeed.
      notPkCmpFields = (CMPInfo[])vCmp.toArray(new CMPInfo[vCmp.size()]);
      dvCmpFields =  (DVInfo[])vDvCmp.toArray(new DVInfo[vDvCmp.size()]);
    }
  }
}
