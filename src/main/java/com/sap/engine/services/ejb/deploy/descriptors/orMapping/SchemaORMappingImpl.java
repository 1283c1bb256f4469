/*
 * Builds and indexes a BeanORMappingImpl for every CMP entity descriptor in an abstract schema.
 * The first call to any lookup or dump runs init. init creates the mappings in descriptor order
 * and fills two tables, one keyed by EJB name and one by abstract schema name, which later calls
 * reuse. Every bean mapping is given the same schema object, so relation data comes from the
 * schema passed to this constructor.
 */
package com.sap.engine.services.ejb.deploy.descriptors.orMapping;

import com.sap.engine.interfaces.ejb.orMapping.BeanORMapping;
import com.sap.engine.interfaces.ejb.orMapping.CMRInfo;
import com.sap.engine.interfaces.ejb.orMapping.SchemaORMapping;
import com.sap.engine.services.ejb.deploy.descriptors.AbstractSchema;
import com.sap.engine.services.ejb.deploy.descriptors.CMPEntityDescriptor;

import java.util.Hashtable;

public class SchemaORMappingImpl implements SchemaORMapping {

  private AbstractSchema schema = null;
  private BeanORMapping[] beansORMapping = null;

  /**
   * Null until init runs; init tests this table alone to decide whether all three structures still
   * need building.
   */
  private Hashtable ejbBeanNameToItsORMapping = null;
  private Hashtable schemaBeanNameToItsORMapping = null;


  public SchemaORMappingImpl(AbstractSchema schema) {
    this.schema = schema;
  }

  public BeanORMapping[] getAllBeansORMapping() {
    init();
    return beansORMapping;
  }

  public BeanORMapping getBeanORMapping(String schemaBeanName) {
    init();
    // Returns null for an unknown abstract schema name, and Hashtable.get throws
    // NullPointerException for a null key.
    return (BeanORMapping)schemaBeanNameToItsORMapping.get(schemaBeanName);
  }

  public BeanORMapping getBeanORMappingByEJBName(String ejbName) {
    init();
    return (BeanORMapping)ejbBeanNameToItsORMapping.get(ejbName);
  }

  public CMRInfo[] getRelations(String schemaBeanName) {
    // For an unknown name, getBeanORMapping returns null, and the getRelations call on it then
    // throws NullPointerException.
    return getBeanORMapping(schemaBeanName).getRelations();
  }

  /**
   * Not part of init; the vendor id is read from the schema's DB properties on each call.
   */
  public int getDBVendorId() {
    return schema.getDBProperties().getDBVendorId();
  }

  public String display() {
    StringBuffer strBuff = new StringBuffer("SchemaORMappingImpl");
    strBuff.append(DumpUtils.lSeparator);
    strBuff.append("    ********Beans****: ");
    strBuff.append(DumpUtils.arrayOfObjectsToString(getAllBeansORMapping()));
    strBuff.append(DumpUtils.lSeparator);
    return strBuff.toString();
  }

  public String toString() {
    StringBuffer strBuff = new StringBuffer("SchemaORMappingImpl, beans: ");
    BeanORMapping[] beans = getAllBeansORMapping();

    for (int i = 0; i < beans.length; i++) {
      strBuff.append(beans[i].toString());
      strBuff.append(";  ");
    }
    return strBuff.toString();
  }

  private void init() {
    CMPEntityDescriptor[] descr = null;
    BeanORMappingImpl mapping = null;

    if (ejbBeanNameToItsORMapping == null) {
      ejbBeanNameToItsORMapping = new Hashtable();  //ejb name -> its mapping schema
      schemaBeanNameToItsORMapping = new Hashtable(); //abstract schema name -> its mapping schema
      descr = schema.getDescriptors();
      beansORMapping = new BeanORMappingImpl[descr.length];

      for (int i = 0; i < descr.length; i++) {
        beansORMapping[i] = new BeanORMappingImpl(descr[i], schema);
        // If two descriptors share an EJB name or schema name, Hashtable.put keeps the later one,
        // while beansORMapping still holds both.
        ejbBeanNameToItsORMapping.put(descr[i].getEjbName(), beansORMapping[i]);
        schemaBeanNameToItsORMapping.put(descr[i].getAbstractSchemaName(), beansORMapping[i]);
      }
    }
  }
}
