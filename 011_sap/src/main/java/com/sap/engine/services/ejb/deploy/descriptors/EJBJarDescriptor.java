/*
 * Indexes the entity beans of one module by bean name when constructed. It splits them into BMP
 * descriptors (EntityDescriptor) and CMP descriptors (CMPEntityDescriptor). Lookups, name lists
 * and sorted descriptor lists are then served from these two maps, and the class acts as its own
 * Comparator, ordering descriptors by EJB name. It also derives module-level names from the
 * Module: the client jar name, the policy context ID and an EJB version string. The jar index and
 * schema model are plain holders set from outside.
 */
package com.sap.engine.services.ejb.deploy.descriptors;

import com.sap.engine.services.ejb.deploy.descriptors.newORMapping.impl.SchemaModelImpl;
import com.sap.engine.services.ejb.deploy.xml.EJBJarParserConstants;
import com.sap.engine.services.ejb3.model.BeanType;
import com.sap.engine.services.ejb3.model.EJBJarXmlVersion;
import com.sap.engine.services.ejb3.model.EntityBean;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.model.PersistenceType;
import com.sap.engine.services.ejb3.model.entity.CMPEntityBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * ejb-jar.xml descriptor.
 * It is an element describing all the elements in the deployment descriptor
 */
public class EJBJarDescriptor extends EJBJarParserConstants implements Comparator {

  private Map<String, EntityDescriptor> bmpsByName;
  private Map<String, CMPEntityDescriptor> cmpsByName;
  /**
   * Stays 0 until setJarIndex is called.
   */
  private int jarIndex;		      // the Jar index on which this is deployed

  private SchemaModelImpl schema;

  private Module module;

  public EJBJarDescriptor(Module _module) {
    module = _module;
    bmpsByName = new HashMap<String, EntityDescriptor>();
    cmpsByName = new HashMap<String, CMPEntityDescriptor>();
    for (EntityBean eb : module.getEntityBeans()) {
      // Any non-entity bean aborts construction with IllegalStateException, and entity beans with
      // neither BMP nor CMP persistence are skipped. A repeated bean name overwrites the earlier
      // descriptor in its map.
      if (eb.getBeanType() != BeanType.entity) {
        throw new IllegalStateException("BeanType = " +eb.getBeanType());
      }
      if (eb.getPersistenceType() == PersistenceType.bmp) {
        bmpsByName.put(eb.getBeanName(), new EntityDescriptor(this, eb));
      } else
      if (eb.getPersistenceType() == PersistenceType.cmp) {
        cmpsByName.put(eb.getBeanName(), new CMPEntityDescriptor(this, (CMPEntityBean) eb));
      }
    }
  }	

  /**
   * Returns the deployment descriptors sorted by EJB name.
   */
  public Collection getDeploymentDescriptors() {
    return getSortedDeploymentDescriptors();
  }

  /**
   * Builds a new list on each call, adding BMP descriptors and then CMP ones, and sorts it by EJB
   * name with compare.
   */
  public ArrayList getSortedDeploymentDescriptors() {
    ArrayList result = new ArrayList();
    result.addAll(bmpsByName.values());
    result.addAll(cmpsByName.values());
    Collections.sort(result, this);
    return result;
  }

  /**
   * Casts both arguments, so an element that is not a DeploymentDescriptor throws
   * ClassCastException.
   */
  public int compare(Object first, Object second) {
    DeploymentDescriptor dfirst = (DeploymentDescriptor) first;
    DeploymentDescriptor dsecond = (DeploymentDescriptor) second;
    return dfirst.getEjbName().compareTo(dsecond.getEjbName());
  }

  public String[] getDeploymentDescriptorNames() {
    Set bmp_keySet = bmpsByName.keySet();
    Set cmp_keySet = cmpsByName.keySet();
    // The HashSet keeps a name present in both maps only once, and the array's order is
    // unspecified.
    Set all = new HashSet();
    all.addAll(bmp_keySet);
    all.addAll(cmp_keySet);
    String result[] = new String[all.size()];
    all.toArray(result);
    return result;
  }

  public DeploymentDescriptor getDeploymentDescriptor(String name) {
    // A CMP descriptor wins over a BMP one of the same name; the result is null when neither map
    // has the name.
    DeploymentDescriptor dd = cmpsByName.get(name);
    if (dd == null) dd = bmpsByName.get(name);
    return dd;
  }

  public int getJarIndex() {
    return jarIndex;
  }

  public void setJarIndex(int jarIndex) {
    this.jarIndex = jarIndex;
  }

  public String getJarName() {
    return module.getJarIdentity().getJarName();
  }

  /**
   * Name of client jar.
   */
  public String getClientJarName() {
    try {
      // A missing or blank client jar name falls back to "client" plus the jar name, so orders.jar
      // gives clientorders.jar.
      if(module.hasClientJarName() && !module.getClientJarName().trim().equals("")) {
        return module.getClientJarName();
      } else
        return "client" + getJarName();
    }
    catch (MissingOptionalDataException e) {
      throw new IllegalStateException("MissingOptionalDataException catch block");
    }
  }

  public SchemaModelImpl getSchemaModel() {
    return schema;
  }

  public void setSchemaModel(SchemaModelImpl schema) {
    this.schema = schema;
  }

  public Collection<CMPEntityDescriptor> getCMPEntityDescriptors() {
    ArrayList result = new ArrayList();
    result.addAll(cmpsByName.values());
    Collections.sort(result, this);
    return result;
  }
  
  public String getPolicyContextID()
  {
    // Joins the application and jar names with an asterisk, as in shop*orders.jar.
    return module.getJarIdentity().getApplicationIdentity().getApplicationName()
        + "*" + module.getJarIdentity().getJarName();
  }
  
  public String getEjbVersion(){
    // 1.1 gives 1.x and 2.0 gives 2.0; 2.1 or any other version gives 2.1.
    if (module.getEJBJarXmlVersion() == EJBJarXmlVersion._1_1) {
      return "1.x";
    } else
      if (module.getEJBJarXmlVersion() == EJBJarXmlVersion._2_0) {
        return "2.0";
      } else
        if(module.getEJBJarXmlVersion() == EJBJarXmlVersion._2_1) {
          return "2.1";
        }else {          
          return "2.1";
        }
  }


}
