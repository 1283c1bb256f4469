/*
 * Carries an enterprise archive's server-side settings on top of the inherited simple descriptor:
 * a JMS connector descriptor, indexed JDBC descriptors, a log configuration, a data-source alias
 * table and a map from XML file names to their paths inside the archive. The lookup methods turn a
 * logical archive name into a key of the inherited archiveTable through descrTable, then check the
 * stored descriptor's type, so setDescrTable must run before any lookup with a non-null name.
 * equals adds the extra settings to the inherited comparison, and clone builds a fresh instance,
 * copying field by field.
 */
package com.sap.engine.services.deploy.extended.ear;

import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.lib.logging.descriptors.LogConfiguration;
import com.sap.engine.services.appclient.descriptor.ApplicationClientDescriptor;
import com.sap.engine.services.connector.jca.deploy.descriptor.JCDescriptor;
import com.sap.engine.services.dbpool.deploy.JDBCDescriptor;
import com.sap.engine.services.deploy.ReferenceObject;
import com.sap.engine.services.deploy.ear.J2EEModule;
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

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Descriptor for an enterprise archive (.ear). Adds enterprise Java and server
 * specific information to SimpleEarDescriptor. In addition - a hashtable,
 * mapping logical archive names to the keys of the archive table.
 */

public class EARDescriptor extends SimpleEarDescriptor {

  /**
   * Well-known XML file names; getXmlEntry maps any name with no registered path to META-INF/ plus
   * the name, so DATA_SOURCES resolves to META-INF/data-sources.xml.
   */
  public static final String JMS_DEST = "jms-destinations.xml";
  public static final String JMS_FACT = "jms-factories.xml";
  public static final String DATA_SOURCES = "data-sources.xml";
  public static final String DATA_ALIASES = "data-source-aliases.xml";
  public static final String LOG_CONFIG = "log-configuration.xml";

 /**
  * Logical archive name to archiveTable key; null until setDescrTable, and each lookup method
  * reads it without a null check.
  */
 private Hashtable descrTable = null;

 private JMSConnectorDescriptor jmsConnector = null;

 /**
  * Slots may be null; setJDBCDescriptor grows the array on demand.
  */
 private JDBCDescriptor[] jdbcDescr = null;

 private LogConfiguration logConfiguration = null;

 /**
  * String keys to String[] values, the shape clone relies on when it casts each value.
  */
 private Hashtable dataSourceAliase = null;

 /**
  * XML file name to path inside the archive; empty or null names and paths are never stored.
  */
 private Hashtable xmlEntries = new Hashtable();

public EARDescriptor() {
}

public EARDescriptor(String displayName) {
  this.displayName = displayName;
}

/**
 * Assigns each getter's result directly without cloning; the extended fields stay null and
 * xmlEntries stays empty.
 */
public EARDescriptor(SimpleEarDescriptor simple) { 
  this.displayName = simple.getDisplayName();
  this.description = simple.getDescription();
  this.smallIcon = simple.getSmallIcon();
  this.largeIcon = simple.getLargeIcon();
  this.roles = simple.getRoles();
  this.modules = simple.getModules();
  this.archiveTable = simple.getArchiveTable();
  this.componentTable = simple.getCompTable();
  this.references = simple.getReferences();
  this.classPath = simple.getClassPath();
  this.providerName = simple.getProviderName();
  this.additionalModules = simple.getAdditionalModules();
  this.failOverValue = simple.getFailOverValue();
}

/**
 * @return whether the two classes are equals
 */
public boolean equals(Object obj) {
  if (this == obj) {                       // shortcut
    return true;
  }
  if (obj == null) {                       // null not equal to everything
    return false;
  }

    // Subclass instances pass this check, so comparison relies on the fields tested below.
    if (!(obj instanceof EARDescriptor)) {
      return false;
    }
  if (!super.equals(obj)) {
      return false;
  }

  EARDescriptor earD = (EARDescriptor) obj;

  if (!EqualUtils.equalObjects(this.getJMSConnector(), earD.getJMSConnector())) {
      return false;
  }

  // The two JDBC arrays are compared without regard to element order.
  if (!EqualUtils.equalUnOrderedArrays(this.getJdbcDescr(), earD.getJdbcDescr())) {
      return false;
  }

  if (!EqualUtils.equalObjects(this.getlogConfiguration(), earD.getlogConfiguration())) {
    return false;
  }

  if (!EqualUtils.equalHashtableObjectToUnOrderedObjectArray(this.getDataSourceAliase(), earD.getDataSourceAliase())) {
    return false;
  }
    return true;
}

  /**
   * equal descriptors must first pass super.equals, so reusing the inherited hash keeps the pair
   * consistent as long as the inherited pair is.
   */
  public int hashCode() {
    return super.hashCode();
  }
  /**
 * Makes a copy of the EARDescriptor object
 * @return the copy, the clone of the object
 */
  public Object clone() {

  // Built with the no-arg constructor, so only the fields set below are filled in the copy.
  EARDescriptor descr = new EARDescriptor();

    // Strings are immutable and can be shared.
    descr.description = this.description;
    descr.displayName = this.displayName;

    if (this.smallIcon != null) {
      descr.smallIcon = (SerializableFile) this.smallIcon.clone();
    }

    if (this.largeIcon != null) {
      descr.largeIcon = (SerializableFile) this.largeIcon.clone();
    }

    // Array copies give the clone its own arrays, but the SecurityRoles and J2EEModule elements
    // are the same objects.
    if (this.roles != null) {
      descr.roles = new SecurityRoles[this.roles.length];
      System.arraycopy(this.roles, 0, descr.roles, 0, this.roles.length);
    }

    if (this.modules != null) {
      descr.modules = new J2EEModule[this.modules.length];

      System.arraycopy(this.modules, 0, descr.modules, 0, this.modules.length);
    }

    // With null or empty references the clone keeps whatever the constructor left.
    if ((this.references == null) || (this.references.length == 0)) {
      // do nothing
    } else {
      // A same-length array is set first so setReference can fill it by index; null entries stay
      // null, and each non-null one is rebuilt from its four properties.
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
    // new String yields distinct but equal objects; null stays null.
    descr.setClassPath(this.classPath != null ? new String(this.classPath) : null);
    descr.setProviderName(this.providerName != null ? new String(this.providerName) : null);

    if (this.additionalModules != null) {
      descr.setAdditionalModules(CloneUtils.cloneStrStrHashtable(getAdditionalModules()));
    }

    descr.setFailOverValue(this.failOverValue);

    if (this.jmsConnector != null) {
        descr.jmsConnector = (JMSConnectorDescriptor) this.jmsConnector.clone();
    }

    // Pre-sizing means setJDBCDescriptor writes in place without growing; null slots stay null.
    if (this.jdbcDescr != null) {
      descr.setJdbcDescr(new JDBCDescriptor[this.jdbcDescr.length]);

      for (int i = 0; i < this.jdbcDescr.length; i++) {
        if (this.jdbcDescr[i] != null) {
          descr.setJDBCDescriptor(i, (JDBCDescriptor)this.jdbcDescr[i].clone());
        }
      }
    }

    if (this.logConfiguration != null) {
      descr.setlogConfiguration((LogConfiguration) this.logConfiguration.clone());
    }

    // Keys get new String copies and each value array is cloned; a null source table leaves the
    // clone's table null.
    Hashtable newDataSourceAliase = null;
    if (this.dataSourceAliase != null) {
        newDataSourceAliase = new Hashtable();
        Enumeration enumeration = dataSourceAliase.keys();
        String tmpStr = null;
        while (enumeration.hasMoreElements()) {
          tmpStr = (String)enumeration.nextElement();
          newDataSourceAliase.put(new String(tmpStr), CloneUtils.cloneStringArray((String[])dataSourceAliase.get(tmpStr)));
        }
    }
    descr.setDataSourceAliase(newDataSourceAliase);

    // addXmlEntry applies its filters again, but every source entry already passed them.
    if (this.xmlEntries != null) {
      Enumeration enumeration = xmlEntries.keys();
      String tmpStr = null;

      while (enumeration.hasMoreElements()) {
        tmpStr = (String)enumeration.nextElement();
        descr.addXmlEntry(new String(tmpStr), new String((String)xmlEntries.get(tmpStr)));
      }
    }
  return descr;
}

  /**
   * Returns the DescriptorTable, which maps logical archive names to the
   * keys under which their archive descriptors are stored in the archive table.
   *
   * @return DescrTable The hashtable of logical names and archive table keys.
   */
  public Hashtable getDescrTable() {
    return descrTable;
  }

  /**
   * Sets the hashtable, which maps logical archive names to the keys of
   * the archive table.
   *
   * @param descTable a table with logical names and archive table keys.
   */
  public void setDescrTable(Hashtable descTable) {
    this.descrTable = descTable;
  }

  /**
   * Returns the DeploymentDescriptor of the given bean in the given EJB archive.
   * If the archname is null, or if there is no descriptor with these
   * archname and beanname, then the return value is null.
   *
   * @param archName name of EJBJar.
   * @param beanName name of Bean.
   * @return a set deployment descriptor
   */
  public DeploymentDescriptor getDeplDescr(String archName, String beanName) {
    // Returns the first EJB jar descriptor whose getDescriptor(beanName) is non-null; archives of
    // other types or without the bean are passed over.
    String temp = null;
    String current = null;
    String value = null;
    ArchiveDescriptor archDescr = null;

    Descriptor descriptor = null;

    if (archName != null) {
      // descrTable keys are scanned for an exact match rather than fetched directly; a Hashtable
      // holds no null values, so a match always yields a non-null value.
      Enumeration en = descrTable.keys();
      while (en.hasMoreElements()) {
        temp = (String)en.nextElement();
        if (archName.equals(temp)) {
          value = (String)descrTable.get(temp);
          // Example: with descrTable {"shop.jar" -> "k1"} and archiveTable {"k1" -> an EJB jar},
          // getDeplDescr("shop.jar", "Cart") returns that jar's descriptor for Cart, or null if it
          // has none.
          Enumeration enumeration = archiveTable.keys();

          while (enumeration.hasMoreElements()) {
            current = (String)enumeration.nextElement();
            if (value.equals(current)) {
              archDescr = (ArchiveDescriptor)archiveTable.get(current);
              if (archDescr instanceof EJBJarDescriptor) {
                descriptor = archDescr.getDescriptor(beanName);
                if (descriptor != null ) {
                  return (DeploymentDescriptor)descriptor;
                }
              }
            }
          }
        }
      }
      return null;
    } else {
      return null;
    }
  }

  /**
   * Returns the WebDeploymentDescriptor for a given web module name.
   * If the archname is null or if there is no web descriptor for this
   * archname, then the return value is null.
   *
   * @param archName name of Web Application
   * @return WebDeploymentDescriptor descriptor of the application
   */
   public WebDeploymentDescriptor getWebDescr(String archName) {
     // Same route as getDeplDescr; the entry is returned only when the archive descriptor itself
     // is a WebDeploymentDescriptor, otherwise scanning goes on and ends in null.
     String temp = null;
     String current = null;
     String value = null;
     ArchiveDescriptor archDescr = null;

     if(archName != null) {
       Enumeration en = descrTable.keys();

       while( en.hasMoreElements() ) {
         temp = (String)en.nextElement();
         if( archName.equals(temp) ) {
           value = (String)descrTable.get(temp);
           Enumeration enumeration = archiveTable.keys();

           while(enumeration.hasMoreElements()) {
             current = (String)enumeration.nextElement();
             if(value.equals(current)) {
               archDescr = (ArchiveDescriptor)archiveTable.get(current);
               if(archDescr instanceof WebDeploymentDescriptor) {
                 return (WebDeploymentDescriptor)archDescr;
               }
             }
           }
        }
       }
       return null;
    } else {
      return null;
    }
  }

  /**
   * Returns a ApplicationClientDescriptor for a given application client module name.
   */
  public ApplicationClientDescriptor getClientDescr(String archName) {
    // Same lookup route, accepting only ApplicationClientDescriptor instances; null when nothing
    // matches.
    String temp = null;
    String current = null;
    String value = null;
    ArchiveDescriptor archDescr = null;

    if(archName != null) {
      Enumeration en = descrTable.keys();

      while( en.hasMoreElements() ) {
        temp = (String)en.nextElement();
        if( archName.equals(temp) ) {
          value = (String)descrTable.get(temp);
          Enumeration enumeration = archiveTable.keys();

          while(enumeration.hasMoreElements()) {
            current = (String)enumeration.nextElement();
            if(value.equals(current)) {
              archDescr = (ArchiveDescriptor)archiveTable.get(current);
              if(archDescr instanceof ApplicationClientDescriptor) {
                return (ApplicationClientDescriptor) archDescr;
              }
            }
          }
        }
      }
      return null;
    } else {
      return null;
    }
  }

  /**
   * Returns a JCDescriptor for a given resource adapter module name.
   */
  public JCDescriptor getConnectorDescr(String archName) {
    // Same lookup route, accepting only JCDescriptor instances; null when nothing matches.
    String temp = null;
    String current = null;
    String value = null;
    ArchiveDescriptor archDescr = null;

    if (archName != null) {
      Enumeration en = descrTable.keys();

      while(en.hasMoreElements()) {
        temp = (String)en.nextElement();
        if( archName.equals(temp) ) {
          value = (String)descrTable.get(temp);
          Enumeration enumeration = archiveTable.keys();

          while(enumeration.hasMoreElements()) {
            current = (String)enumeration.nextElement();
            if(value.equals(current)) {
              archDescr = (ArchiveDescriptor)archiveTable.get(current);
              if(archDescr instanceof JCDescriptor) {
                return (JCDescriptor) archDescr;
              }
            }
          }
        }
      }
      return null;
    } else {
      return null;
    }
  }

  /**
   * Gets all ejb-entitys from all ejb-jars into the application.
   */
  public EntityDescriptor[] getEntityDescr() {
    // Walks every archive in archiveTable, not just those named in descrTable, so archiveTable
    // must be non-null.
    ArchiveDescriptor archiveDescr = null;
    DeploymentDescriptor[] deplDescrs = null;
    Vector entityDesc = new Vector();
    EntityDescriptor[] result = null;

    Enumeration enumeration = archiveTable.elements();
    while(enumeration.hasMoreElements()) {
      archiveDescr = (ArchiveDescriptor)enumeration.nextElement();
      if(archiveDescr instanceof EJBJarDescriptor) {
        deplDescrs = ((EJBJarDescriptor)archiveDescr).getDDescriptors();

        if(deplDescrs != null) {
          for(int i = 0; i < deplDescrs.length; i++) {
            // Beans of other descriptor types are skipped; the result order follows Hashtable
            // enumeration and is not fixed.
            if(deplDescrs[i] instanceof EntityDescriptor) entityDesc.add(deplDescrs[i]);
          }
        }
      }
    }
    // Returns an empty array, never null, when no entity beans exist.
    result = new EntityDescriptor[entityDesc.size()];
    entityDesc.copyInto(result);
    return result;
  }

  public void setJMSConnector(JMSConnectorDescriptor jms) {
    jmsConnector = jms;
  }

  public JMSConnectorDescriptor getJMSConnector() {
    return jmsConnector;
  }



    public JDBCDescriptor[] getJdbcDescr() {
        return jdbcDescr;
    }

    public void setJdbcDescr(JDBCDescriptor[] jdbcDescr) {
        this.jdbcDescr = jdbcDescr;
    }

    public JDBCDescriptor getJdbcDescr(int number) {
        // A null array or an index outside 0..length-1 yields null rather than an exception.
        if ((jdbcDescr == null) || (number >= jdbcDescr.length) || number<0) {
          return null;
      }
      return jdbcDescr[number];
    }

 public void setJDBCDescriptor(int number, JDBCDescriptor jdbc) {
    // Grows the array to exactly number + 1, keeping old entries; for example length 2 and number
    // 4 give length 5 with slots 2 and 3 null.
    if ((jdbcDescr == null) || (number >= jdbcDescr.length)) {
       JDBCDescriptor[] newJDBCDescr = new JDBCDescriptor[number + 1];

       if (jdbcDescr != null) {
         for (int j = 0; j < jdbcDescr.length; j++) {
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

  public void addXmlEntry(String xmlFile, String pathInEar) {
    // Restores the table if it was ever null so put below has a target.
    if (xmlEntries == null) {
      xmlEntries = new Hashtable();
    }

    // Blank names or paths are dropped silently; a repeated name replaces its earlier path.
    if ((xmlFile == null) || xmlFile.equals("")) {
      return;
    }
    if ((pathInEar == null) || pathInEar.equals("")) {
      return;
    }

    xmlEntries.put(xmlFile, pathInEar);
  }

  /**
   * Raw lookup with no default; callers must ensure xmlEntries and xmlFile are non-null, as
   * Hashtable.get rejects a null key.
   */
  private String getOriginalXmlEntry(String xmlFile) {
    return (String)xmlEntries.get(xmlFile);
  }

  public String getXmlEntry(String xmlFile) {
    if (xmlEntries == null) {
      return null;
    }

    if ((xmlFile == null) || xmlFile.equals("")) {
      return null;
    }

    String path = getOriginalXmlEntry(xmlFile);

    // Unregistered names fall back to META-INF/; for example "log-configuration.xml" with no entry
    // gives "META-INF/log-configuration.xml".
    if ((path == null) || path.equals("")) {
      path = "META-INF/" + xmlFile;
    }

    return path;
  }
}
