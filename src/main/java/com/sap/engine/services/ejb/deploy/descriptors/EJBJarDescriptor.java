/*
 * Holds the deployment information of one EJB jar: its name, optional descriptions, security roles
 * and an array of per-bean DeploymentDescriptor objects, and pushes jar-wide settings down to
 * those beans. Descriptors come either from an EJB 3 module, whose entity beans become entity
 * descriptors, or through setDescriptors, which also links each one back to this jar and hands the
 * CMP ones to the abstract schema. The distribute methods split jar-wide arrays of transaction
 * controls, access controls, excluded methods and role links by EJB name, so the descriptors must
 * be set before they run. clone builds a deep copy in an order that keeps the copied schema and
 * copied descriptors linked.
 */
package com.sap.engine.services.ejb.deploy.descriptors;

import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.services.deploy.ear.common.ArchiveDescriptor;
import com.sap.engine.services.deploy.ear.common.Descriptor;
import com.sap.engine.services.deploy.ear.common.MethodEntry;
import com.sap.engine.services.deploy.ear.common.SecurityRoleReference;
import com.sap.engine.services.deploy.ear.common.SecurityRoles;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Document;

public class EJBJarDescriptor extends ArchiveDescriptor implements Serializable {

  private static final long serialVersionUID = -5649616751850504865L;
  // optional
  private String zalmefenDescription = null;
  /**
   * Transient, so it is left out when this descriptor is serialized; it receives the CMP entity
   * descriptors passed to setDescriptors and the index passed to setJarIndex.
   */
  private transient AbstractSchema abstractSchema = new AbstractSchema(); //zalmefen
  private DeploymentDescriptor[] descriptors = null;
  private String clientJarName = null; // optional, if null it is jarName with prefix "client"
  private String jarName = null;
  private String relationshipsDescription = null; // optional
  private String excludeListDescription = null; // optional
  /**
   * Transient, so role objects linked by distributeSecurityRoles are not part of the serialized
   * form.
   */
  private transient SecurityRoles[] securityRoles = null;//optional

  // non-descriptor info
  private int jarIndex = 0;

  /**
   * Set only through setAppDescriptor and not carried over by clone.
   */
  private ApplicationDescriptor appDescriptor;

  private transient com.sap.engine.services.ejb.deploy.descriptors.newORMapping.impl.SchemaModelImpl schema;

  /**
   * Present only when built from an EJB 3 module; getEjbVersion reads it, and because it is
   * transient it is null after deserialization and in a clone.
   */
  private transient com.sap.engine.services.ejb3.model.Module module;

  /**
   * The entity beans of an EJB 3 container's module (its EJB 2 CMP adapter): BMP beans get an
   * EntityDescriptor, CMP beans a CMPEntityDescriptor; any other persistence type is dropped.
   */
  public EJBJarDescriptor() {
  }

  /**
   * Beans are taken in the module's own order, and each new descriptor gets this jar as its owner;
   * the array is assigned directly, not through setDescriptors, so abstractSchema is not given the
   * CMP descriptors here.
   */
  public EJBJarDescriptor(com.sap.engine.services.ejb3.model.Module _module) {
    module = _module;
    jarName = module.getJarIdentity().getJarName();
    Vector result = new Vector();
    for (com.sap.engine.services.ejb3.model.EntityBean eb : module.getEntityBeans()) {
      // Any bean in the entity list whose bean type is not entity stops construction with an
      // IllegalStateException naming that type.
      if (eb.getBeanType() != com.sap.engine.services.ejb3.model.BeanType.entity) {
        throw new IllegalStateException("BeanType = " + eb.getBeanType());
      }
      if (eb.getPersistenceType() == com.sap.engine.services.ejb3.model.PersistenceType.bmp) {
        result.add(new EntityDescriptor(this, eb));
      } else if (eb.getPersistenceType() == com.sap.engine.services.ejb3.model.PersistenceType.cmp) {
        result.add(new CMPEntityDescriptor(this, (com.sap.engine.services.ejb3.model.entity.CMPEntityBean) eb));
      }
    }
    descriptors = (DeploymentDescriptor[]) result.toArray(new DeploymentDescriptor[result.size()]);
  }

  /**
   * Casts the result of getDescriptor, so it returns null when no bean has that EJB name.
   */
  public DeploymentDescriptor getDeploymentDescriptor(String name) {
    return (DeploymentDescriptor) getDescriptor(name);
  }

  /**
   * Returns the deployment descriptors sorted by EJB name.
   */
  public java.util.ArrayList getSortedDeploymentDescriptors() {
    // Works on a copy, so sorting never reorders the descriptors array itself; with no descriptors
    // the result is an empty list.
    java.util.ArrayList result = new java.util.ArrayList();
    if (descriptors != null) {
      result.addAll(java.util.Arrays.asList(descriptors));
    }
    java.util.Collections.sort(result, new java.util.Comparator() {
      public int compare(Object first, Object second) {
        // Plain String.compareTo, so the order is case-sensitive by character code: "Order" sorts
        // before "account".
        return ((DeploymentDescriptor) first).getEjbName().compareTo(((DeploymentDescriptor) second).getEjbName());
      }
    });
    return result;
  }

  public java.util.Collection<CMPEntityDescriptor> getCMPEntityDescriptors() {
    java.util.ArrayList result = new java.util.ArrayList();
    // Filters the sorted list, so CMP descriptors come back in EJB-name order, in a new list on
    // each call.
    for (Object dd : getSortedDeploymentDescriptors()) {
      if (dd instanceof CMPEntityDescriptor) {
        result.add(dd);
      }
    }
    return result;
  }

  public com.sap.engine.services.ejb.deploy.descriptors.newORMapping.impl.SchemaModelImpl getSchemaModel() {
    return schema;
  }

  public void setSchemaModel(com.sap.engine.services.ejb.deploy.descriptors.newORMapping.impl.SchemaModelImpl schema) {
    this.schema = schema;
  }

  public String getEjbVersion() {
    // Needs the module given to the module constructor; version 1.1 maps to "1.x", 2.0 to "2.0",
    // and every other version falls through to "2.1".
    if (module.getEJBJarXmlVersion() == com.sap.engine.services.ejb3.model.EJBJarXmlVersion._1_1) {
      return "1.x";
    } else if (module.getEJBJarXmlVersion() == com.sap.engine.services.ejb3.model.EJBJarXmlVersion._2_0) {
      return "2.0";
    }
    return "2.1";
  }

  public void setJarName(String _jarName) {
    jarName = _jarName;
  }

  public String getJarName() {
    return jarName;
  }

  public String getZalmefenDescription() {
    return zalmefenDescription;
  }

  public void setZalmefenDescription(String descr) {
    zalmefenDescription = descr;
  }

  public String getExcludeListDescription() {
    return excludeListDescription;
  }

  public void setExcludeListDescription(String descr) {
    excludeListDescription = descr;
  }

  public SerializableFile getLargeIcon() {
    return largeIcon;
  }

  public void setLargeIcon(String larIcon) {
    // A non-null path is wrapped in a new SerializableFile; null clears the icon. The small icon
    // setter follows the same rule.
    if (larIcon != null) {
      largeIcon = new SerializableFile(larIcon);
    } else {
      largeIcon = null;
    }
  }

  public SerializableFile getSmallIcon() {
    return smallIcon;
  }

  public void setSmallIcon(String smIcon) {
    if (smIcon != null) {
      smallIcon = new SerializableFile(smIcon);
    } else {
      smallIcon = null;
    }
  }

  public SecurityRoles[] getSecurityRoles() {
    return securityRoles;
  }

  public void setSecurityRoles(SecurityRoles[] _securityRoles) {
    securityRoles = _securityRoles;
  }

  public Descriptor[] getDescriptors() {
    return descriptors;
  }

  public DeploymentDescriptor[] getDDescriptors() {
    return descriptors;
  }

  public void setDescriptors(DeploymentDescriptor[] descrs) {
    // The caller's array is kept, not copied, so later changes to it show through this descriptor.
    descriptors = descrs;

    if (descrs != null) {

      Vector cmpEntityDescrs = new Vector();

      for (int i = 0; i < descriptors.length; i++) {
        // Every element must be non-null, since each one is given this jar as its owner.
        descriptors[i].setEJBJarDescriptor(this);
        if (descriptors[i] instanceof CMPEntityDescriptor) {
          cmpEntityDescrs.add(descriptors[i]);
        }
      }

      // Only CMP entity descriptors are handed to the abstract schema; when descrs is null this
      // step is skipped and the schema is not updated.
      abstractSchema.setDescriptors((CMPEntityDescriptor[]) cmpEntityDescrs.toArray(new CMPEntityDescriptor[0]));
    }
  }

  public void loadFromFile(String fileName) {}

  public void loadFromDocument(org.w3c.dom.Document document) {}

  public org.w3c.dom.Document getAsDocument() {
    return null;
  }

  public String saveToFile(String fileName) {
    return null;
  }

  /**
   * Casts each generic Descriptor to DeploymentDescriptor, so any other subtype throws
   * ClassCastException, then delegates to the typed overload for the owner links and schema
   * update.
   */
  public void setDescriptors(Descriptor[] descrs) {
    DeploymentDescriptor[] tempDD;

    if (descrs != null) {
      tempDD = new DeploymentDescriptor[descrs.length];
      for (int i = 0; i < descrs.length; i++) {
        if (descrs[i] != null) {
          tempDD[i] = (DeploymentDescriptor) descrs[i];
        } else {
          tempDD[i] = null;
        }
      }
    } else {
      tempDD = null;
    }

    setDescriptors(tempDD);

  }


  /**
   * Linear scan that returns the first descriptor whose EJB name equals ejbName; null when nothing
   * matches or no descriptors are set.
   */
  public Descriptor getDescriptor(String ejbName) {
    if (descriptors != null) {

      for (int i = 0; i < descriptors.length; i++) {
        if (descriptors[i].getEjbName().equals(ejbName)) {
          return descriptors[i];
        }
      }
      return null;
    } else {
      return null;
    }
  }

  /**
   * Stores the roles, then repoints each bean's role references at the matching role object; a
   * non-null argument walks the descriptors array, so descriptors must already be set.
   */
  public void distributeSecurityRoles(SecurityRoles[] sec_roles) {
    securityRoles = sec_roles;

    if (securityRoles == null) {
      return;
    }

    for (int i = 0; i < descriptors.length; i++) {
      Hashtable roleRefs = descriptors[i].getRoleReferences();

      if (roleRefs == null) {
        continue;
      }

      Enumeration enumeration = roleRefs.elements();
      while (enumeration.hasMoreElements()) {
        SecurityRoleReference roleRef = ((SecurityRoleReference) enumeration.nextElement());

        String roleName = null;

        // A reference that already has a link is matched by the linked role's name, otherwise by
        // its own role name; for example, a reference named "admin" with no link is linked to the
        // role whose getRoleName is "admin".
        if (roleRef.getRoleLink() == null) {
          roleName = roleRef.getRoleName();
        } else {
          roleName = roleRef.getRoleLink().getRoleName();
        }

        for (int k = 0; k < securityRoles.length; k++) {
          if (securityRoles[k].getRoleName().equals(roleName)) {
            roleRef.setRoleLink(securityRoles[k]);
            // First match wins; a reference with no matching role keeps its current link.
            break;
          }
        }
      }
    }
  }

  /**
   * Groups by EJB name like distributeControlDescriptors, but a bean whose descriptor rejects its
   * group with IllegalArgumentException gets an empty array instead of the error propagating.
   */
  public void distributeCorrectControlDescriptors(ControlDescriptor[] ctrlDescriptors) {
    for (int i = 0; i < descriptors.length; i++) {
      String tempEjbName = descriptors[i].getEjbName();
      Vector tempctrlDescr = new Vector();

      for (int c = 0; c < ctrlDescriptors.length; c++) {
        if (ctrlDescriptors[c].getMethodEntry().getEjbName().equals(tempEjbName)) {
          tempctrlDescr.add(ctrlDescriptors[c]);
        }
      }
      try {
        descriptors[i].setTransactionDescriptors((ControlDescriptor[]) tempctrlDescr.toArray(new ControlDescriptor[0]));
      } catch (IllegalArgumentException iae) {
        descriptors[i].setTransactionDescriptors(new ControlDescriptor[0]);
      }
    }
  }


  /**
   * Each bean receives, in input order, the control descriptors whose method entry names it; a
   * bean named by none gets an empty array, and an IllegalArgumentException from the setter
   * propagates.
   */
  public void distributeControlDescriptors(ControlDescriptor[] ctrlDescriptors) {
    for (int i = 0; i < descriptors.length; i++) {
      String tempEjbName = descriptors[i].getEjbName();
      Vector tempctrlDescr = new Vector();

      for (int c = 0; c < ctrlDescriptors.length; c++) {
        if (ctrlDescriptors[c].getMethodEntry().getEjbName().equals(tempEjbName)) {
          tempctrlDescr.add(ctrlDescriptors[c]);
        }
      }

      descriptors[i].setTransactionDescriptors((ControlDescriptor[]) tempctrlDescr.toArray(new ControlDescriptor[0]));
    }
  }


  /**
   * Groups access controls by the EJB name of their method, keeping input order; an entry naming
   * no bean of this jar is given to none.
   */
  public void distributeAccessControls(AccessControls[] accessControls) {
    for (int i = 0; i < descriptors.length; i++) {
      String tempEjbName = descriptors[i].getEjbName();
      Vector tempAccControls = new Vector();
      for (int y = 0; y < accessControls.length; y++) {
        if (accessControls[y].getMethod().getEjbName().equals(tempEjbName)) {
          tempAccControls.add(accessControls[y]);
        }
      }
      AccessControls[] accessArray = new AccessControls[tempAccControls.size()];
      tempAccControls.copyInto(accessArray);
      descriptors[i].setAccessControlEntries(accessArray);
    }
  }

  /**
   * Each bean gets the excluded methods that name it as its uncallable methods, or an empty array
   * when none do.
   */
  public void distributeExcludeList(MethodEntry[] excludeList) {
    for (int i = 0; i < descriptors.length; i++) {
      String tempEjbName = descriptors[i].getEjbName();
      Vector tempMethods = new Vector();
      for (int y = 0; y < excludeList.length; y++) {
        if (excludeList[y].getEjbName().equals(tempEjbName)) {
          tempMethods.add(excludeList[y]);
        }
      }

      MethodEntry result[] = new MethodEntry[tempMethods.size()];

      tempMethods.copyInto(result);

      descriptors[i].setUncalableMethods(result);
    }
  }

  public String getDisplayName() {
    return displayName;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public AbstractSchema getAbstractSchema() {
    return abstractSchema;
  }

  public void setAbstractSchema(AbstractSchema abstractSchema) {
    this.abstractSchema = abstractSchema;
  }

  public String getClientJarName() {
    // Fills the name lazily and stores it, so a null or empty name becomes "client" plus jarName;
    // for example, "orders.jar" gives "clientorders.jar", and a null jarName gives "clientnull". A
    // later setJarName does not change a name already filled in.
    if (clientJarName == null || clientJarName.equals("")) {
      clientJarName = "client" + jarName;
    }

    return clientJarName;
  }

  public void setClientJarName(String clientJarName) {
    this.clientJarName = clientJarName;
  }

  public String getRelationshipsDescription() {
    return relationshipsDescription;
  }

  public void setRelationshipsDescription(String relationshipsDescription) {
    this.relationshipsDescription = relationshipsDescription;
  }

  public int getJarIndex() {
    return jarIndex;
  }

  public void setJarIndex(int jar_index) {
    this.jarIndex = jar_index;
    // The index is forwarded to the abstract schema, so a schema must be in place when this runs.
    this.abstractSchema.setIndex(this.jarIndex);
  }

  public boolean hasMDBs() {

    if (descriptors == null) {
      return false;
    }

    for (int i = 0; i < descriptors.length; i++) {
      // True as soon as one message-driven descriptor is found; false when there are no
      // descriptors.
      if (descriptors[i] instanceof MessageDrivenDescriptor) {
        return true;
      }
    }

    return false;
  }

  public Object clone() {
    // Starts from the no-argument constructor, so module, schema model and appDescriptor stay
    // unset in the copy.
    EJBJarDescriptor ejbJD = new EJBJarDescriptor();
    ejbJD.setDescription((description == null) ? null : new String(description));
    ejbJD.setDisplayName((displayName == null) ? null : new String(displayName));
    if (smallIcon != null && smallIcon.getAbsoluteFilePath() != null) {
      ejbJD.setSmallIcon(smallIcon.getAbsoluteFilePath());
    } else {
      ejbJD.setSmallIcon((String) null);
    }
    if (largeIcon != null && largeIcon.getAbsoluteFilePath() != null) {
      ejbJD.setLargeIcon(largeIcon.getAbsoluteFilePath());
    } else {
      ejbJD.setLargeIcon((String) null);
    }
    ejbJD.setWebServiceRelated(webServiceRelated);
    ejbJD.setWebServiceObject(webServiceObject);

    ejbJD.setZalmefenDescription((zalmefenDescription == null) ? null : new String(zalmefenDescription));
    if (abstractSchema != null) {
      // The cloned schema is installed before setDescriptors below, which hands the cloned CMP
      // descriptors to whatever schema the copy holds at that point; the other order would give
      // them to the default schema made by the constructor.
      ejbJD.setAbstractSchema((AbstractSchema) abstractSchema.clone());
    } else {
      ejbJD.setAbstractSchema(null);
    }

    DeploymentDescriptor[] tempDD;


    if (descriptors != null) {
      tempDD = new DeploymentDescriptor[descriptors.length];
      for (int i = 0; i < descriptors.length; i++) {
        if (descriptors[i] != null) {
          // Each bean descriptor is deep-copied; null slots stay null.
          tempDD[i] = (DeploymentDescriptor) descriptors[i].clone();
        } else {
          tempDD[i] = null;
        }
      }
    } else {
      tempDD = null;
    }

    ejbJD.setDescriptors(tempDD);


    ejbJD.setClientJarName((clientJarName == null) ? null : new String(clientJarName));
    ejbJD.setJarName((jarName == null) ? null : new String(jarName));
    ejbJD.setRelationshipsDescription((relationshipsDescription == null) ? null : new String(relationshipsDescription));
    ejbJD.setExcludeListDescription((excludeListDescription == null) ? null : new String(excludeListDescription));

    SecurityRoles[] tempSR;

    if (securityRoles != null) {
      tempSR = new SecurityRoles[securityRoles.length];
      for (int i = 0; i < securityRoles.length; i++) {
        if (securityRoles[i] != null) {
          tempSR[i] = (SecurityRoles) securityRoles[i].clone();
        } else {
          tempSR[i] = null;
        }
      }
    } else {
      tempSR = null;
    }

    ejbJD.setSecurityRoles(tempSR);

    ejbJD.setLoaded(isLoaded());
    // Set last so the index reaches the cloned schema installed above.
    ejbJD.setJarIndex(jarIndex);

    return ejbJD;
  }


  /**
   * Looks roles up by getName, and the first equal entry wins; a null name or no roles gives null.
   */
  public SecurityRoles getSecurityRole(String name) {
    if (name == null) {
      return null;
    }

    if (securityRoles == null) {
      return null;
    }

    for (int i = 0; i < securityRoles.length; i++) {
      if (securityRoles[i].getName().equals(name)) {
        return securityRoles[i];
      }
    }

    return null;
  }


  public void setAppDescriptor(ApplicationDescriptor _appDescriptor) {
    this.appDescriptor = _appDescriptor;
  }


  public ApplicationDescriptor getAppDescriptor() {
    return this.appDescriptor;
  }


}
