/*
 * Collects the deployment data of one connector application: descriptors, managed connection
 * factories, JNDI name-to-alias mappings, class loader name and jars, loader references and
 * properties. The add methods build new, larger arrays and copy the entries in, while the set and
 * get methods pass arrays by reference. clone builds a deep copy of everything except the factory
 * list.
 */
package com.sap.engine.services.connector.jca.deploy;

import com.sap.engine.services.connector.jca.deploy.descriptor.JCDescriptor;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import javax.resource.spi.ManagedConnectionFactory;

public class ApplicationInfo {

  private String appName = null;
  private String connectorGroup = null;
  private JCDescriptor[] descrs = null;
  /**
   * clone does not copy this list; the copy gets its own empty Vector from this initializer.
   */
  private transient Vector mcfs = new Vector(); // should not be copied

  /**
   * Each row holds a JNDI name at index 0, followed by its aliases. The field is null until the
   * first addMapping or setMapping call.
   */
  private String[][] mapping = null;

  /**
   * Because this is a set, adding the same reference twice keeps one entry, and a single remove
   * drops it.
   */
  private HashSet registeredReferences = new HashSet();
  private String classLoaderName = null;

  private String[] loaderJars = null;

  private boolean isRealApp = false;
  private Properties props = null;

  /**
   *
   * @param _appName String
   * @param _isRealApp boolean
   */
  public ApplicationInfo(String _appName, boolean _isRealApp) {
    appName = _appName;
    isRealApp = _isRealApp;
  }

  /**
   * Sets the name of the Connector Group in which the application is deployed
   * @param connector_group String
   */
  public void setConnectorGroup(String connector_group) {
    this.connectorGroup = connector_group;
  }

  /**
   * Returns the name of the Connector Group in which the application is deployed
   * @return String
   */
  public String getConnectorGroup() {
    return connectorGroup;
  }

  /**
   * Grows the array by one slot per call and copies the old entries across. For example, with two
   * descriptors stored, a third call allocates length 3 and puts the new one at index 2.
   */
  public void addJCDescriptor(JCDescriptor	descr)	{
    if (descrs == null){
      descrs = new JCDescriptor[1]; descrs[0] = descr;
    }
    else	{
      JCDescriptor[] oldData = descrs;
      descrs = new
          JCDescriptor[descrs.length + 1];
      System.arraycopy(oldData, 0,
          descrs, 0, oldData.length);
      descrs[descrs.length - 1] = descr;
    }
  }

  public void addMCF(ManagedConnectionFactory mcf) {
    this.mcfs.add(mcf);
  }

  /**
   * Returns the live Vector, so a caller that modifies it changes this object's list.
   */
  public Vector getMCFs() {
    return this.mcfs;
  }

  public void setJCDescriptors(JCDescriptor[] descrs) {
    this.descrs = descrs;
  }

  /**
   * @return JCDescriptor[]
   */
  public JCDescriptor[] getJCDescriptors() {
    return descrs;
  }

  public void addLoaderReference(String loaderReference) {
    registeredReferences.add(loaderReference);
  }

  /**
   * Returns false when the reference was not registered, and the set is left unchanged.
   */
  public boolean removeLoaderReference(String loaderReference) {
    return registeredReferences.remove(loaderReference);
  }

  public void addMapping(String jndiName, String[] aliases) {
    String[] data = null;
    if (aliases != null) {
      // Aliases shift one place right to leave index 0 for the JNDI name. Aliases {"a","b"} with
      // name "eis/x" give the row {"eis/x","a","b"}, and null aliases give {"eis/x"}.
      data = new String[aliases.length + 1];
      System.arraycopy(aliases, 0, data, 1, aliases.length);
    } else {
      data = new String[1];
    }
    data[0] = jndiName;
    if (mapping == null) {
      mapping = new String[1][];
      mapping[0] = data;
    } else {
      // Appends the new row last, so rows stay in insertion order. Duplicate JNDI names are not
      // checked and produce a second row.
      String[][] newData = new String[mapping.length + 1][];
      System.arraycopy(mapping, 0, newData, 0, mapping.length);
      newData[newData.length - 1] = data;
      mapping = newData;
    }
  }

  public void setMapping(String[][] mapping) {
    this.mapping = mapping;
  }

  public String[][] getMapping() {
    return mapping;
  }

  public boolean isRealApp() {
    return isRealApp;
  }

  /**
   *
   * @return String
   */
  public String getApplicationName() {
    return appName;
  }

  public void setClassLoaderName(String classLoaderName) {
    this.classLoaderName = classLoaderName;
  }

  public String getClassLoaderName() {
    return classLoaderName;
  }

  /**
   * Appends the given jar names after any earlier ones: {a.jar} followed by {b.jar, c.jar} gives
   * {a.jar, b.jar, c.jar}. The argument must be non-null, because its length is read on both
   * paths.
   */
  public void addFilesForClassLoader(String[] _loaderJars) {
    if (loaderJars == null) {
      loaderJars = new String[_loaderJars.length];
      System.arraycopy(_loaderJars, 0, loaderJars, 0, _loaderJars.length);
    } else {
      String[] newData = new String[loaderJars.length + _loaderJars
          .length];
      System.arraycopy(loaderJars, 0, newData, 0, loaderJars.length);
      System.arraycopy(_loaderJars, 0, newData, loaderJars.length,
          _loaderJars.length);
      loaderJars = newData;
    }
  }

  public String[] getFilesForClassLoader() {
    return loaderJars;
  }

  public void setProperties(Properties props) {
    this.props = props;
  }

  public Properties getProperties() {
    return props;
  }

  /**
   * Builds the copy field by field. appName must be non-null, because it is passed to new String.
   */
  public Object clone() {
    ApplicationInfo result = null;
    result = new ApplicationInfo(new String(appName), isRealApp);

    if (connectorGroup != null) {
      result.setConnectorGroup(new String(connectorGroup));
    }

    if (descrs != null) {
      result.descrs = new JCDescriptor[descrs.length];
      for (int i = 0; i < descrs.length; i++) {
        // Null descriptor slots stay null; every other descriptor is copied through its own clone.
        result.descrs[i] =
            descrs[i] == null ? null : (JCDescriptor) descrs[i].clone();
      }
    } else {
      result.descrs = null;
    }

    if (registeredReferences != null) {
      HashSet newRegisteredReferences = new HashSet();
      Iterator iter = registeredReferences.iterator();
      String key = null;
      while (iter.hasNext()) {
        key = (String) iter.next();
        newRegisteredReferences.add(new String(key));
      }
      result.registeredReferences = newRegisteredReferences;
    } else {
      result.registeredReferences = null;
    }

    if (mapping != null) {
      String[][] newMapping = new String[mapping.length][];
      String[] currentMapping = null;
      String[] newCurrentMapping = null;
      for (int i = 0; i < mapping.length; i++) {
        currentMapping = mapping[i];
        newCurrentMapping = null;
        if (currentMapping != null) {
          newCurrentMapping = new String[currentMapping.length];
          for (int j = 0; j < currentMapping.length; j++) {
            newCurrentMapping[j] = new String(currentMapping[j]);
          }
          newMapping[i] = newCurrentMapping;
        } else {
          newMapping[i] = null;
        }
      }
      result.mapping = newMapping;
    } else {
      result.mapping = null;
    }

    if (classLoaderName == null) {
      result.classLoaderName = null;
    } else {
      result.classLoaderName = new String(classLoaderName);
    }

    if (loaderJars != null) {
      String[] newLoaderJars = new String[loaderJars.length];
      for (int i = 0; i < loaderJars.length; i++) {
        // Jar names are copied by reference, which is enough because Strings are immutable.
        newLoaderJars[i] = loaderJars[i];
      }
      result.loaderJars = newLoaderJars;
    } else {
      result.loaderJars = null;
    }

    if (props != null) {
      Properties newProps = new Properties();
      // keys() lists only the entries stored directly in props, so any defaults behind this
      // Properties object are not carried into the copy.
      Enumeration enumeration = props.keys();
      String key = null;
      while (enumeration.hasMoreElements()) {
        key = (String) enumeration.nextElement();
        newProps.put(new String(key), new String(props.getProperty(key)));
      }
      result.props = newProps;
    } else {
      result.props = null;
    }
    return result;
 }
}
