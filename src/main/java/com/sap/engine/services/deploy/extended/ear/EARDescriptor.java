/*
 * Extends the simple EAR descriptor with a JMS connector, indexed JDBC descriptors, a log
 * configuration, a data source alias table and a table of XML file locations. Lookups by archive
 * name go in two steps: descrTable maps the name to a key of the inherited archiveTable, and the
 * archive descriptor found there is returned only if it has the wanted type (EJB jar, web,
 * application client or connector). descrTable must be set before any of these lookups is called
 * with a non-null name. clone builds a new descriptor field by field, copying most state but
 * leaving the archive and component tables and descrTable unset. equals compares the base part
 * plus the extra descriptors, while hashCode uses only the base part.
 */
package com.sap.engine.services.deploy.extended.ear;

import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.lib.logging.descriptors.LogConfiguration;
import com.sap.engine.services.appclient.descriptor.ApplicationClientDescriptor;
import com.sap.engine.services.connector.jca.deploy.descriptor.JCDescriptor;
import com.sap.engine.services.dbpool.deploy.JDBCDescriptor;
import com.sap.engine.services.deploy.ReferenceObject;
import com.sap.engine.services.deploy.container.AdditionalAppInfo;
import com.sap.engine.services.deploy.ear.J2EEModule;
import com.sap.engine.services.deploy.ear.Module;
import com.sap.engine.services.deploy.ear.SimpleEarDescriptor;
import com.sap.engine.services.deploy.ear.common.ArchiveDescriptor;
import com.sap.engine.services.deploy.ear.common.CloneUtils;
import com.sap.engine.services.deploy.ear.common.Descriptor;
import com.sap.engine.services.deploy.ear.common.EqualUtils;
import com.sap.engine.services.deploy.ear.common.SecurityRoles;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EntityDescriptor;
import com.sap.engine.services.jmsconnector.descriptor.JMSConnectorDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.Vector;

public class EARDescriptor extends SimpleEarDescriptor {

  /**
   * Standard descriptor file names; for example getXmlEntry(DATA_SOURCES) with no recorded path
   * yields META-INF/data-sources.xml.
   */
  public static final String JMS_DEST = "jms-destinations.xml";
  public static final String JMS_FACT = "jms-factories.xml";
  public static final String DATA_SOURCES = "data-sources.xml";
  public static final String DATA_ALIASES = "data-source-aliases.xml";
  public static final String LOG_CONFIG = "log-configuration.xml";
  
  
  // HashTable<relative path to ejb uri (ear sp element<ejb/ uri>),ArchiveDescriptor uri>
  private Hashtable descrTable = null;
  /**
   * Keys are strings and values are String arrays, as clone copies them; a null table is kept null
   * by clone.
   */
  private Hashtable dataSourceAliase = null;
      
  private JMSConnectorDescriptor jmsConnector = null;
  /**
   * Indexed by position; setJDBCDescriptor grows the array on demand, so slots it skipped hold
   * null.
   */
  private JDBCDescriptor[] jdbcDescr = null;
  private LogConfiguration logConfiguration = null;
  
  // key = xml file name, value = path in ear file
  private Hashtable xmlEntries = new Hashtable();

  /**
   * Leaves every field of this class null except the empty xmlEntries table; clone starts from
   * this constructor.
   */
  public EARDescriptor() {
  }

  /**
   * Sets only the display name; all other state stays at its defaults.
   */
  public EARDescriptor(String displayName) {
    this.displayName = displayName;
  }

  /**
   * Takes the base fields from the simple descriptor through its getters, while the JMS, JDBC,
   * log, alias and descrTable fields stay null and xmlEntries stays empty.
   */
  public EARDescriptor(SimpleEarDescriptor simple) {
    this.displayName     = simple.getDisplayName();
    this.description     = simple.getDescription();
    this.smallIcon       = simple.getSmallIcon();
    this.largeIcon       = simple.getLargeIcon();
    this.roles           = simple.getRoles();
    this.modules         = simple.getModules();
    this.archiveTable    = simple.getArchiveTable();
    this.componentTable  = simple.getCompTable();
    this.references      = simple.getReferences();
    this.classPath       = simple.getClassPath();
    this.providerName    = simple.getProviderName();
    this.additionalModules   = simple.getAdditionalModules();
    this.failOver        = simple.getFailOver();
  }

  /**
   * Equal only when the base part is equal and the JMS connector, JDBC descriptors, log
   * configuration and data source aliases match through EqualUtils; descrTable and xmlEntries take
   * no part in the comparison.
   */
  public boolean equals(Object obj) {
    if(this == obj) {
      return true;
    }
    if(obj == null) {
      return false;
    }
    if(!(obj instanceof EARDescriptor)) {
      return false;
    }
    if(!super.equals(obj)) {
      return false;
    }  
    EARDescriptor earD = (EARDescriptor)obj;
    if(!EqualUtils.equalObjects(this.getJMSConnector(), earD.getJMSConnector())) {
      return false;
    }
    if(!EqualUtils.equalUnOrderedArrays(this.getJdbcDescr(), earD.getJdbcDescr())) {
      return false;
    }
    if(!EqualUtils.equalObjects(this.getlogConfiguration(), earD.getlogConfiguration())) {
      return false;
    }
    if(!EqualUtils.equalHashtableObjectToUnOrderedObjectArray(this.getDataSourceAliase(), earD.getDataSourceAliase())) {
      return false;
    }    
    return true;
  }

  /**
   * Stays consistent with equals, because two equal descriptors must already be equal in the base
   * part that this hash is taken from.
   */
  public int hashCode() {
    return super.hashCode();
  }

  /**
   * Builds the copy field by field on a fresh instance instead of calling Object.clone, so only
   * the fields named here reach the copy.
   */
  public Object clone() {
    EARDescriptor descr = new EARDescriptor();
    descr.description  =  this.description;
    descr.displayName  =  this.displayName;
    if(this.smallIcon !=  null ) {
      // Icons are cloned, so the copy does not share SerializableFile objects with this
      // descriptor.
      descr.smallIcon   =  (SerializableFile)this.smallIcon.clone();
    }
    if(this.largeIcon  != null ) {
      descr.largeIcon   =  (SerializableFile)this.largeIcon.clone();
    }   
    // Only the arrays are new; the SecurityRoles and J2EEModule elements are the same objects in
    // both descriptors.
    if(this.roles != null ) {
      descr.roles = new SecurityRoles[this.roles.length];
      System.arraycopy(this.roles, 0, descr.roles, 0, this.roles.length );
    }
    if(this.modules != null ) {
      descr.modules = new J2EEModule[this.modules.length];
      System.arraycopy(this.modules, 0, descr.modules, 0, this.modules.length);
    }
    // Each non-null reference becomes a new ReferenceObject with its four properties copied, and
    // null slots stay null; an empty references array is not carried over, so the copy keeps its
    // default.
    if (this.references != null && this.references.length != 0)
    {
      descr.setReferences(new ReferenceObject[this.references.length]);
      ReferenceObject temp = null;
      for (int i = 0; i < this.references.length; i++) {
        if (this.references[i] != null) {
          temp = new ReferenceObject();
          temp.setReferenceProviderName(this.references[i].getReferenceProviderName());
          temp.setReferenceTarget(this.references[i].getReferenceTarget());
          temp.setReferenceTargetType(this.references[i].getReferenceTargetType());
          temp.setReferenceType(this.references[i].getReferenceType());
          descr.setReference(i, temp);
        }
      }
    }    
    
    // New String instances are made for class path and provider name; null stays null.
    descr.setClassPath(this.classPath!=null? new String(this.classPath): null);
    descr.setProviderName(this.providerName!=null? new String(this.providerName):null);
    
    if (this.additionalModules != null)
		descr.setAdditionalModules(CloneUtils.cloneStrStrHashtable(this.getAdditionalModules()));
    
    //don't set other modules
    descr.setFailOver(this.failOver);
    
    // archiveTable, componentTable and descrTable are not set on the copy, so its archive-name
    // lookups need setDescrTable and the base tables to be filled first.
    if(this.jmsConnector != null) {
			descr.jmsConnector = (JMSConnectorDescriptor)this.jmsConnector.clone();
    }
    
    // The copy gets an array of the same length, and because every index stays below that length
    // setJDBCDescriptor stores into it without growing it; null slots stay null.
    if(this.jdbcDescr != null) {
      descr.setJdbcDescr(new JDBCDescriptor[jdbcDescr.length]);
      for(int i = 0; i < jdbcDescr.length; i++) {
        if(jdbcDescr[i] != null) {
          descr.setJDBCDescriptor(i, (JDBCDescriptor)jdbcDescr[i].clone());
        }
      }
    }    
    
    if(logConfiguration != null) {
      descr.setlogConfiguration((LogConfiguration)this.logConfiguration.clone());
    }
    
    // Each alias key and its String array are copied into a new table, so later changes to this
    // descriptor's arrays do not reach the copy.
    Hashtable newDataSourceAliase = null;
    if(this.dataSourceAliase != null) {
      newDataSourceAliase = new Hashtable();
      Enumeration enumeration = this.dataSourceAliase.keys();
      String key = null;
      while(enumeration.hasMoreElements()) {
        key = (String)enumeration.nextElement();
        newDataSourceAliase.put(new String(key), CloneUtils.cloneStringArray((String[])this.dataSourceAliase.get(key)));
      }
    }
    descr.setDataSourceAliase(newDataSourceAliase);
    
    // Every stored entry has a non-empty name and path, since addXmlEntry rejects anything else,
    // so each entry is accepted again by addXmlEntry on the copy.
    if(this.xmlEntries != null) {
      Enumeration enumeration = this.xmlEntries.keys();
      String key = null;
      while(enumeration.hasMoreElements()) {
        key = (String)enumeration.nextElement();
        descr.addXmlEntry(new String(key), new String((String)this.xmlEntries.get(key)));
      }
    }     
    
    return descr;
  }

  public Hashtable getDescrTable() {
    return descrTable;
  }

  public void setDescrTable(Hashtable descTable) {
    this.descrTable = descTable;
  }
  
  /**
   * Scans descrTable for archName and uses the mapped value as an archiveTable key; only an
   * EJBJarDescriptor found there is asked for beanName. For example, if "ejb/a.jar" maps to
   * "a.jar" and archiveTable holds an EJB jar descriptor under "a.jar" that knows the bean, that
   * bean's descriptor is returned. A null archName, an unmapped name, a descriptor of another type
   * or an unknown bean all yield null.
   */
  public DeploymentDescriptor getDeplDescr(String archName, String beanName){
    String temp = null;
    String current = null;
    String value = null;
    ArchiveDescriptor archDescr = null;
    Descriptor descriptor = null;
    if (archName != null){
      for (Enumeration en = descrTable.keys() ; en.hasMoreElements() ;){
        temp = (String) en.nextElement();
        if (archName.equals(temp)){
          value = (String) descrTable.get(temp);
          // The inner scan stops at the matching key and returns only on a hit; on a miss the
          // outer scan goes on and finally returns null.
          for (Enumeration enumeration = archiveTable.keys() ; enumeration.hasMoreElements() ;){
            current = (String) enumeration.nextElement();
            if (value.equals(current)){
              archDescr = (ArchiveDescriptor) archiveTable.get(current);
              if (archDescr instanceof EJBJarDescriptor){
                descriptor = archDescr.getDescriptor(beanName);
                if (descriptor != null){
                  return (DeploymentDescriptor)descriptor;
                }
              }//if (instanceof EJBJarDescriptor)
            }//if (value == current)  
          }//for
        }//if (archName == temp)
      }//for
      return null;//nothing found
    }//if (archName != null)
    else {
      return null;
    }
  }
  
  /**
   * Same two-step lookup as getDeplDescr, but the archive descriptor itself is returned when it is
   * a web descriptor, otherwise null.
   */
  public WebDeploymentDescriptor getWebDescr(String archName){
    String temp = null;
    String current = null;
    String value = null;
    ArchiveDescriptor archDescr = null;
    if (archName != null){
      for (Enumeration en = descrTable.keys() ; en.hasMoreElements() ;){
        temp = (String) en.nextElement();
        if (archName.equals(temp)){
          value = (String) descrTable.get(temp);
          for (Enumeration enumeration = archiveTable.keys() ; enumeration.hasMoreElements() ;){
            current = (String) enumeration.nextElement();
            if (value.equals(current)){
              archDescr = (ArchiveDescriptor) archiveTable.get(current);
              if (archDescr instanceof WebDeploymentDescriptor){
                return ((WebDeploymentDescriptor)archDescr);
              }
            }//if (value == current)  
          }//for
        }//if (archName == temp)
      }//for
      return null;//nothing found
    }//if (archName != null)
    else {
      return null;
    }
  }

  /**
   * Same two-step lookup, returning the archive descriptor only when it is an application client
   * descriptor.
   */
  public ApplicationClientDescriptor getClientDescr(String archName) {
    String temp = null;
    String current = null;
    String value = null;
    ArchiveDescriptor archDescr = null;
    if (archName != null){
      for (Enumeration en = descrTable.keys() ; en.hasMoreElements() ;){
        temp = (String) en.nextElement();
        if (archName.equals(temp)){
          value = (String) descrTable.get(temp);
          for (Enumeration enumeration = archiveTable.keys() ; enumeration.hasMoreElements() ;){
            current = (String) enumeration.nextElement();
            if (value.equals(current)){
              archDescr = (ArchiveDescriptor) archiveTable.get(current);
              if (archDescr instanceof ApplicationClientDescriptor){
                return ((ApplicationClientDescriptor)archDescr);
              }
            }//if (value == current)  
          }//for
        }//if (archName == temp)
      }//for
      return null;//nothing found
    }//if (archName != null)
    else {
      return null;
    }
  }

  /**
   * Same two-step lookup, returning the archive descriptor only when it is a connector descriptor.
   */
  public JCDescriptor getConnectorDescr(String archName) {
    String temp = null;
    String current = null;
    String value = null;
    ArchiveDescriptor archDescr = null;
    if (archName != null){
      for (Enumeration en = descrTable.keys() ; en.hasMoreElements() ;){
        temp = (String) en.nextElement();
        if (archName.equals(temp)){
          value = (String) descrTable.get(temp);
          for (Enumeration enumeration = archiveTable.keys() ; enumeration.hasMoreElements() ;){
            current = (String) enumeration.nextElement();
            if (value.equals(current)){
              archDescr = (ArchiveDescriptor) archiveTable.get(current);
              if (archDescr instanceof JCDescriptor){
                return ((JCDescriptor)archDescr);
              }
            }//if (value == current)  
          }//for
        }//if (archName == temp)
      }//for
      return null;//nothing found
    }//if (archName != null)
    else {
      return null;
    }
  }
  
  /**
   * Collects the entity bean descriptors of every EJB jar in archiveTable, in the table's
   * enumeration order, and skips other archive kinds and jars without descriptors. The result is
   * never null: with no entity beans it is an empty array. archiveTable must be non-null.
   */
  public EntityDescriptor[] getEntityDescr(){
    ArchiveDescriptor archiveDescr = null;
    DeploymentDescriptor deplDescrs[] = null;
    Vector entityDesc = new Vector();
    EntityDescriptor[] result = null;
    for (Enumeration enumeration = archiveTable.elements() ; enumeration.hasMoreElements() ;){
      archiveDescr = (ArchiveDescriptor)enumeration.nextElement();
      if (archiveDescr instanceof EJBJarDescriptor){
        deplDescrs = ((EJBJarDescriptor)archiveDescr).getDDescriptors();
        if (deplDescrs != null){
          for (int i = 0 ; i < deplDescrs.length; i++){
            if (deplDescrs[i] instanceof EntityDescriptor){
              entityDesc.add(deplDescrs[i]);
            }//if (instanceof deplDescr)
          }//for (i)
        }// if (deplDescrs != null)
      }//if (instanceof EJBJarDescriptor)
    }//for (Enumeration)
    result = new EntityDescriptor[entityDesc.size()];
    entityDesc.copyInto(result);
    return result;
  }
  
  public void setJMSConnector(JMSConnectorDescriptor jms){
  	jmsConnector = jms;
  }
  
  public JMSConnectorDescriptor getJMSConnector(){
  	return jmsConnector;
  }
  
  public JDBCDescriptor[] getJdbcDescr() {
    return jdbcDescr;
  }

  public void setJdbcDescr(JDBCDescriptor[] jdbcDescr) {
    this.jdbcDescr = jdbcDescr;
  }
  
  /**
   * An index outside 0 to length minus one, or a missing array, gives null instead of an
   * exception.
   */
  public JDBCDescriptor getJdbcDescr(int number){
    if (jdbcDescr != null && number < jdbcDescr.length && number > -1){
      return jdbcDescr[number];
    } else {
      return null;
    }
  }
  
  /**
   * Grows the array to number plus one when needed, keeping the existing slots. For example,
   * length 2 and number 4 gives length 5, with slots 2 and 3 null. A negative number throws
   * ArrayIndexOutOfBoundsException at the store.
   */
  public void setJDBCDescriptor(int number, JDBCDescriptor jdbc){
	  JDBCDescriptor newJDBCDescr[];
    if (jdbcDescr == null || number >= jdbcDescr.length){
      newJDBCDescr = new JDBCDescriptor[number + 1];
      if (jdbcDescr != null){
        for (int j = 0 ; j < jdbcDescr.length ; j ++){
          newJDBCDescr[j] = jdbcDescr[j];
        }
      }      
      jdbcDescr = newJDBCDescr;
    }
    jdbcDescr[number] = jdbc;
  } 
   
  public LogConfiguration getlogConfiguration() {
    return logConfiguration;
  }

  public void setlogConfiguration(LogConfiguration logConfiguration) {
    this.logConfiguration = logConfiguration;
  }

  public Hashtable getDataSourceAliase() {
    return dataSourceAliase;
  }

  public void setDataSourceAliase(Hashtable dataSourceAliase) {
    this.dataSourceAliase = dataSourceAliase;
  }

  /**
   * Null or empty names and paths are dropped without notice; adding an existing name replaces its
   * earlier path.
   */
  public void addXmlEntry(String xmlFile, String pathInEar) {
    if(xmlEntries == null) {
      xmlEntries = new Hashtable();
    }
    if(xmlFile == null || xmlFile.equals("")) {
      //Illegal name of file to store
      return;
    }
    if(pathInEar == null || pathInEar.equals("")) {
      //No rigth path
      return;
    }
    xmlEntries.put(xmlFile, pathInEar);
  }
  
  /**
   * No null checks here; getXmlEntry checks the table and the name before calling this.
   */
  private String getOriginalXmlEntry(String xmlFile) {
    return (String)xmlEntries.get(xmlFile);
  }
  
  /**
   * Returns the recorded path, or META-INF/ plus the file name when none is recorded; for example
   * "log-configuration.xml" with no entry gives "META-INF/log-configuration.xml". A null or empty
   * name gives null.
   */
  public String getXmlEntry(String xmlFile) {
    if(xmlEntries == null) {
      return null;
    }
    if(xmlFile == null || xmlFile.equals("")) {
      //Illegal file name
      return null;
    }
    String path = getOriginalXmlEntry(xmlFile);
    if(path == null || path.equals("")) {
      path = "META-INF/" + xmlFile;
    }
    return path;
  }

  /**
   * The modules of this descriptor, each once, in their order.
   */
  public Set<Module> getJ2EEModules() {
    // A new set is built on each call, so changing it does not touch the modules array; null slots
    // are skipped.
    Set<Module> result = new LinkedHashSet<Module>();
    if (modules != null) {
      for (int i = 0; i < modules.length; i++) {
        if (modules[i] != null) {
          result.add(modules[i]);
        }
      }
    }
    return result;
  }

  /**
   * Empty: this descriptor keeps the additional modules as a table of archive names to container
   * names (getAdditionalModules), not as modules.
   */
  public Set<Module> getModulesAdditional() {
    return new LinkedHashSet<Module>();
  }

  /**
   * Null: this descriptor does not keep the version of application.xml.
   */
  public String getApplicationJ2EEVersion() {
    return null;
  }

  /**
   * Null: this descriptor declares no library directory.
   */
  public String getLibraryDirectory() {
    return null;
  }

  /**
   * Empty: this descriptor declares no heavy class loader references.
   */
  public ArrayList getHeavyClassLoaderReferences() {
    return new ArrayList();
  }
}
