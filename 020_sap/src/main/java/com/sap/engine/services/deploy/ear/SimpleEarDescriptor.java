/*
 * Holds the application-level descriptor of an EAR: description, display name, icons, security
 * roles, references, class path, provider and an array of J2EEModule entries. The modules array is
 * the shared state most methods work on. addModule, removeModule and replaceModules rebuild or
 * patch it keyed by URI, and the typed getters filter it by each module's int type code. equals,
 * hashCode and clone treat the descriptor as a value, and getApplicationID joins provider and
 * display name into one identifier.
 */
package com.sap.engine.services.deploy.ear;

import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.services.deploy.container.AdditionalAppInfo;
import com.sap.engine.services.deploy.container.ReferenceObjectIntf;
import com.sap.engine.services.deploy.ear.common.CloneUtils;
import com.sap.engine.services.deploy.ear.common.EqualUtils;
import com.sap.engine.services.deploy.ear.common.SecurityRoles;

import java.util.Hashtable;
import java.util.Vector;

public class SimpleEarDescriptor extends AdditionalAppInfo {
  
  protected String description = null;
  protected String displayName = null;
  protected SerializableFile smallIcon = null;
  protected SerializableFile largeIcon = null;
  protected SecurityRoles[] roles = null;
  protected J2EEModule[] modules = null;
  protected Hashtable archiveTable = null;
  protected Hashtable componentTable = null;
  protected ReferenceObjectIntf[] references= null;
  protected String classPath = null;
  /**
   * getApplicationID falls back to this same string when the field is null or blank.
   */
  protected String providerName = "sap.com";
  protected Hashtable additionalModules = null;
  
  
  public SimpleEarDescriptor() {
    
  }
  
  public SimpleEarDescriptor(String displayName) {
    this.displayName = displayName;
  }
  
  public J2EEModule[] getModules() {
    return modules;
  }

  public void setModules(J2EEModule[] modules) {
    this.modules = modules;
  }

  public Hashtable getAdditionalModules() {
    return additionalModules;
  }
  
  public void setAdditionalModules(Hashtable additionalModules_) {
	  additionalModules = additionalModules_;
  }
  
  public ReferenceObjectIntf[] getReferences() {
    return references;
  }

  public void setReferences(ReferenceObjectIntf[] references) {
    this.references = references;
  }
  
  /**
   * Out-of-range or negative indexes, and a null array, give null instead of an exception.
   */
  public ReferenceObjectIntf getReference(int number) {
    if (references == null || (number >= references.length) || (number < 0)) {
      return null;
    } 
    return references[number];
  }
  
  /**
   * Grows the array to exactly number + 1 slots when needed, keeping the old entries. For example,
   * with length 2, setReference(4, r) yields length 5 with slots 2 and 3 null. number must not be
   * negative.
   */
  public void setReference(int number, ReferenceObjectIntf reference) {
    if (references == null || (number >= references.length)) {
      ReferenceObjectIntf[] newReferences = new ReferenceObjectIntf[number + 1];
      if (references != null) {
        for (int j = 0; j < references.length; j++) {
          newReferences[j] = references[j];
        }
      }
      references = newReferences;
    }
    references[number] = reference;
  }

  public SecurityRoles[] getRoles() {
    return roles;
  }

  public void setRoles(SecurityRoles[] roles) {
    this.roles = roles;
  }

  /**
   * Picks modules whose int type is SERVICE and skips null entries. It returns null, not an empty
   * array, when the array is null or nothing matches. The other typed getters below follow the
   * same pattern.
   */
  public J2EEModule[] getServices() {
    
    J2EEModule[] services = null;
    Vector serviceElements = new Vector();
    if (modules == null) return null;
    for (int i = 0; i < modules.length; i++) {
      if (modules[i] != null && modules[i].getType() == J2EEModule.SERVICE) { 
        serviceElements.add(modules[i]);
       } 
    }
    if (serviceElements.size() == 0) return null;
    services = new J2EEModule[serviceElements.size()];
    serviceElements.copyInto(services);
    return services;
  }
  
  public J2EEModule[] getEJBs() {
   
    J2EEModule[] ejbs = null;
    Vector ejbElements = new Vector();
    if (modules == null) return null;
    for (int i = 0; i < modules.length; i++) {
      if (modules[i] != null && modules[i].getType() == J2EEModule.EJB) { 
        ejbElements.add(modules[i]);
      } 
    }
    if (ejbElements.size() == 0) return null;
    ejbs = new J2EEModule[ejbElements.size()];
    ejbElements.copyInto(ejbs);
    return ejbs;
  }
  
  /**
   * Selects CONNECTOR modules, giving the same result as getConnectors.
   */
  public J2EEModule[] getAdapters() {
    
    J2EEModule[] adapters = null;
    Vector adapterElements = new Vector();
    if (modules == null) return null;
    for (int i = 0; i < modules.length; i++) {
      if (modules[i] != null && modules[i].getType() == J2EEModule.CONNECTOR) { 
        adapterElements.add(modules[i]);
      } 
    }
    if (adapterElements.size() == 0) return null;
    adapters = new J2EEModule[adapterElements.size()];
    adapterElements.copyInto(adapters);
    return adapters;
  }
  
  public J2EEModule[] getWEBs() {
   
    J2EEModule[] webs = null;
    Vector webElements = new Vector();
    if (modules == null) return null;
    for (int i = 0; i < modules.length; i++) {
      if (modules[i] != null && modules[i].getType() == J2EEModule.WEB) { 
        webElements.add(modules[i]);
      } 
    }
    if (webElements.size() == 0) return null;
    webs = new J2EEModule[webElements.size()];
    webElements.copyInto(webs);
    return webs;
    
    
  }
  
  public J2EEModule[] getClients() {
   
    J2EEModule[] clients = null;
    Vector clientElements = new Vector();
    if (modules == null) return null;
    for (int i = 0; i < modules.length; i++) {
      // Client modules are those with type JAVA.
      if (modules[i] != null && modules[i].getType() == J2EEModule.JAVA) { 
        clientElements.add(modules[i]);
      } 
    }
    if (clientElements.size() == 0) return null;
    clients = new J2EEModule[clientElements.size()];
    clientElements.copyInto(clients);
    return clients;
  }
  
  public J2EEModule[] getConnectors() {
   
    J2EEModule[] conecotrs = null;
    Vector connectorElements = new Vector();
    if (modules == null) return null;
    for (int i = 0; i < modules.length; i++) {
      if (modules[i] != null && modules[i].getType() == J2EEModule.CONNECTOR) { 
        connectorElements.add(modules[i]);
      } 
    }
    if (connectorElements.size() == 0) return null;
    conecotrs = new J2EEModule[connectorElements.size()];
    connectorElements.copyInto(conecotrs);
    return conecotrs;
  }
  
  public J2EEModule[] getOthers() {
    
    J2EEModule[] others = null;
    Vector otherElements = new Vector();
    if (modules == null) return null;
    for (int i = 0; i < modules.length; i++) {
      // A module built with the String constructor keeps int type 0, so it lands here whatever its
      // String type says.
      if (modules[i] != null && modules[i].getType() == J2EEModule.OTHER) { 
        otherElements.add(modules[i]);
      } 
    }
    if (otherElements.size() == 0) return null;
    others = new J2EEModule[otherElements.size()];
    otherElements.copyInto(others);
    return others;
  }
  
  /**
   * True when at least one SERVICE or OTHER module exists. This scans the array up to twice.
   */
  public boolean isExtended() {
    if ((getServices() == null) && (getOthers() == null)) {
      return false;
    }
    return true;
  }
  
  /**
   * Each existing slot takes the new module with the same URI, and if several new modules share
   * that URI, the last one wins. New modules with no matching URI are not added, and the array
   * length never changes. Nothing happens if either array is null.
   */
  public void replaceModules(J2EEModule[] newModules) {
    
    if (newModules == null || modules == null) return;
    
    for (int i = 0; i < modules.length; i++) {
      for (int j = 0; j < newModules.length; j++) {
        if (modules[i] != null && newModules[j] != null && modules[i].getUri() != null && modules[i].getUri().equals(newModules[j].getUri())) {
          modules[i] = newModules[j];
        }
      }
    }
  }
  
  /**
   * Appends the module unless it is null, has a null URI, or its URI is already present, so the
   * array keeps at most one module per URI. The duplicate scan calls getUri on every entry, so the
   * array must hold no null entries.
   */
  public void addModule(J2EEModule module) {
    if (module != null && module.getUri() != null) {
      if (modules != null) {
        for (int i = 0; i < modules.length; i++) {
          if (module.getUri().equals(modules[i].getUri())) {
            return;
          }
        }
        J2EEModule[] newModules = new J2EEModule[modules.length + 1];
        System.arraycopy(modules, 0, newModules, 0, modules.length);
        newModules[modules.length] = module;
        modules = newModules;
      } else {
        modules = new J2EEModule[1];
        modules[0] = module;
      }
    } 
  }
  
  /**
   * Removes only the first entry with the same URI, copying the elements before and after it into
   * an array one shorter. For example, removing b from [a, b, c] copies a, then copies c into
   * index 1. An unknown URI leaves the array untouched.
   */
  public void removeModule(J2EEModule module) {
    if (module == null || module.getUri() == null) return;
    int index = -1;
    if (modules != null) {
      for (int i = 0; i < modules.length; i++) {
        if (module.getUri().equals(modules[i].getUri())) {
          index = i;
          break;
        }
      }
    }
    if (index > -1) {
      J2EEModule[] newModules = new J2EEModule[modules.length - 1];
      System.arraycopy(modules, 0, newModules, 0, index );
      System.arraycopy(modules, index + 1, newModules, index , modules.length - 1 - index);
      modules = newModules;
    } 
  }
  
  /**
   * Same removal keyed directly by URI string. uri must not be null when the array is non-null.
   */
  public void removeModule(String uri) {
    int index = -1;
    if (modules != null) {
      for (int i = 0; i < modules.length; i++) {
        if (uri.equals(modules[i].getUri())) {
          index = i;
          break;
        }
      }
    }
    if (index > -1) {
      J2EEModule[] newModules = new J2EEModule[modules.length - 1];
      System.arraycopy(modules, 0, newModules, 0, index );
      System.arraycopy(modules, index + 1, newModules, index , modules.length - 1 - index);
      modules = newModules;
    } 
  }
  
  public Hashtable getArchiveTable() {
    return archiveTable;
  }
 
  public void setArchiveTable(Hashtable archiveTable) {
    this.archiveTable = archiveTable;
  }
  
  public  void setDescription(String descr) {
    this.description = descr;
  }
  
  public  void setDisplayName(String name) {
    this.displayName = name;
  }
  
  /**
   * Only the file name is stored, wrapped in a SerializableFile, and getSmallIconName reads it
   * back.
   */
  public void setSmallIconName(String icon) {
    this.smallIcon = new SerializableFile(icon);
  }
  
  public  void setLargeIconName(String icon) {
    this.largeIcon = new SerializableFile(icon);
  }
  
  public String getClassPath() {
    return classPath;
  }
  
  public void setClassPath(String cPath) {
	  classPath = cPath;
  }

  public String getProviderName() {
    return providerName;
  }
  
  public void setProviderName(String pName) {
	  providerName = pName;
  }
  
  public String getDescription() {
    return description;
  }
  
  public String getDisplayName() {
    return displayName;
  }
  
  public String getSmallIconName() {
    if (smallIcon != null) {
      return smallIcon.getFileName();
    } 
    return null;
  }
  
  public String getLargeIconName() {
    if (largeIcon != null) {
      return largeIcon.getFileName();
    } 
    return null;
  }
  
  public SerializableFile getSmallIcon() {
    return smallIcon;
  }
  
  public void setSmallIcon(SerializableFile si) {
	  smallIcon = si;
  }
  
  public SerializableFile getLargeIcon() {
    return largeIcon;
  }
  
  public void setLargeIcon(SerializableFile li) {
	  largeIcon = li;
  }
  
  /**
   * Clears all modules, so the typed getters return null until modules are set or added again.
   */
  public void initModules() {
    modules = null;
  }
  
  /**
   * Roles, modules and references are compared as unordered arrays, and the other fields one by
   * one, plus the inherited fail-over value. archiveTable and componentTable take no part.
   */
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (obj == null) return false;
    if (!(obj instanceof SimpleEarDescriptor)) return false;
    
    SimpleEarDescriptor earD = (SimpleEarDescriptor)obj;
    if (!EqualUtils.equalObjects(earD.description, description)) return false;
    if (!EqualUtils.equalObjects(earD.displayName, displayName)) return false;
    if (!EqualUtils.equalObjects(earD.smallIcon, smallIcon)) return false;
    if (!EqualUtils.equalObjects(earD.largeIcon, largeIcon)) return false;
    if (!EqualUtils.equalUnOrderedArrays(earD.getRoles(), getRoles())) return false;
    if (!EqualUtils.equalUnOrderedArrays(earD.getModules(), getModules())) return false;
    if (!EqualUtils.equalUnOrderedArrays(getReferences(), earD.getReferences())) return false;
    if (!EqualUtils.equalObjects(getClassPath(), earD.getClassPath())) return false;
    if (!EqualUtils.equalObjects(getProviderName(), earD.getProviderName())) return false;
    if (!EqualUtils.equalHashtable(getAdditionalModules(), earD.getAdditionalModules())) return false;
    if (!EqualUtils.equalObjects(getFailOverValue(), earD.getFailOverValue())) return false;
    
    return true;
    
  }
  
  /**
   * Built from the string fields that equals compares, so equal descriptors hash alike.
   */
  public int hashCode() {
    // Starting at 17 and multiplying by 31 before each field makes the order of fields count. A
    // null field adds 0.
    int result = 17;
    result = 31 * result + (description != null ? description.hashCode() : 0);
    result = 31 * result + (displayName != null ? displayName.hashCode() : 0);
    result = 31 * result + (getClassPath() != null ? getClassPath().hashCode() : 0);
    result = 31 * result + (getProviderName() != null ? getProviderName().hashCode() : 0);
    return result;
  }
  
  /**
   * Roles and modules get new arrays holding the same element objects, since System.arraycopy
   * copies references. The icons are cloned, and the additional module table goes through
   * CloneUtils. archiveTable and componentTable are not carried into the copy.
   */
  public Object clone() {
    
    SimpleEarDescriptor descr = new SimpleEarDescriptor();
    descr.description = description;
    descr.displayName = displayName;
    if (smallIcon != null) {
      descr.smallIcon = (SerializableFile)smallIcon.clone();
    }
    if (largeIcon != null) {
      descr.largeIcon = (SerializableFile)largeIcon.clone();
    }
    if (roles != null) {
      descr.roles = new SecurityRoles[roles.length];
      System.arraycopy(roles, 0, descr.roles, 0, roles.length);
    }
    if (modules != null) {
      descr.modules = new J2EEModule[modules.length]; 
      System.arraycopy(modules, 0, descr.modules, 0, modules.length);
    }
    if (references != null && references.length != 0) {
      // The array is sized up front, so setReference only fills slots and never grows it. Null
      // slots stay null.
      descr.setReferences(new ReferenceObjectIntf[references.length]);
      for (int i = 0; i < references.length; i++) {
        if (references[i] != null) {
          descr.setReference(i, references[i]);
        }
      }
    }
    // new String makes separate String objects for the class path and provider in the clone.
    descr.setClassPath(classPath != null ? new String(classPath): null );
    descr.setProviderName(providerName != null ? new String(providerName): null );
    if (additionalModules != null) {
    	descr.setAdditionalModules(CloneUtils.cloneStrStrHashtable(getAdditionalModules()));
    }
    descr.setFailOverValue(failOverValue);
    return descr;
  }

  public Hashtable getCompTable() {
    return componentTable;
  }

  public void setCompTable(Hashtable compTable) {
    this.componentTable = compTable;
  }  
  
  /**
   * Uses the provider name unless it is null or blank, then the default. For example, provider
   * vendor and display name shop give vendor/shop. A null display name ends up as the text null
   * after the slash.
   */
  public String getApplicationID() {
	String id = "";
	String pName = getProviderName();
	if (pName != null && !pName.trim().equals("")) {
		id = pName;
	} else {
		id = "sap.com";
	}
	id = id + "/" + getDisplayName();
    return id;
}

}
