/*
 * Describes one deployed application: its name, its EJB JAR descriptors, a set of other JAR names,
 * a started flag and two class loaders. The loaders are transient, so they are lost on
 * serialization. Setting the JAR descriptors renames each JAR's display name to make it unique
 * within the application. addOthersJars always records the names, but registers them with the
 * application loader only if that loader is already set. JARs added earlier stay only in the name
 * set.
 */
package com.sap.engine.services.ejb.deploy.descriptors;

import com.sap.engine.frame.core.load.ResourceLoader;
import com.sap.engine.frame.core.load.res.JarsResource;
import com.sap.engine.services.deploy.ear.common.CloneUtils;

import java.io.File;
import java.io.Serializable;
import java.util.HashSet;

/**
 * This class describes the application 
 * and holds the ejb jars in it
 */
public class ApplicationDescriptor implements Serializable {

	private static final long serialVersionUID = 2436635923720745813L;
	
	private String applicationName = null;
	private EJBJarDescriptor[] ejbJars = null;
  private HashSet othersJarNames = new HashSet();
  private boolean isStarted = false;
  private transient ClassLoader ejbLoader = null;
  private transient ClassLoader appLoader = null;
  private String fp = null;
  
	public ApplicationDescriptor(String name) {
		this.applicationName = name;
	}
  
  public void setFP(String _fp) {
    fp = _fp;
  }
  
  public String getFP() {
    return fp;
  }

	/**
	 * The copy shares the same loader instances, while the JAR descriptors and the name set are
	 * copied.
	 */
	public Object clone(){
    ApplicationDescriptor descr = new ApplicationDescriptor(this.applicationName);
    
    descr.setStarted(isStarted());
    descr.fp = this.fp;
    descr.appLoader = this.appLoader;
    descr.ejbLoader = this.ejbLoader;
    
    if(ejbJars != null){
      EJBJarDescriptor[] jarDescriptors = new EJBJarDescriptor[this.ejbJars.length];
      for(int i = 0; i < jarDescriptors.length; i++){
        jarDescriptors[i] = (ejbJars[i] != null) ? (EJBJarDescriptor)ejbJars[i].clone() : null;
      }
      // The cloned jars already carry their renamed display names, so they are assigned
      // directly instead of through setEJBJarDescriptors.
      descr.ejbJars = jarDescriptors;
    }
    
    descr.setOthersJarNames(CloneUtils.cloneStringHashSet(this.othersJarNames));
    
    return descr;
  }
	
  public HashSet getOthersJarNames() {
    return othersJarNames;
  }

  public void setOthersJarNames(HashSet jarNames) {
    this.othersJarNames = jarNames;
  }
  
	public String getName() {
		return this.applicationName;
	}

	/**
	 * @return the ejb JARs in this application
	 */
	public EJBJarDescriptor[] getEJBJarDescriptors() {
		return ejbJars;
	}
	/** @param ejb_jars the ejbJars to set */
	public void setEJBJarDescriptors(EJBJarDescriptor[] ejb_jars) {
		this.ejbJars = ejb_jars;
    // Each call rewrites the display names. For example, application "shop" with a JAR named
    // "orders" at index 0 gives "shop_orders0".
    for (int i = 0; i < ejbJars.length; i++) {
      String oldDisplayName = ejbJars[i].getDisplayName();
      ejbJars[i].setDisplayName(applicationName + "_" + oldDisplayName + i);
    }
  }

  public void setEjbLoader(ClassLoader loader) {
    this.ejbLoader = loader;
  }

  public ClassLoader getEjbLoader() {
    return this.ejbLoader;
  }

  public void setAppLoader(ClassLoader loader) {
    this.appLoader = loader;
  }

  public ClassLoader getAppLoader() {
    return this.appLoader;
  }
  
  public void addOthersJars(String[] jarNames) {
    for (int j = 0; j < jarNames.length; j++) {
      othersJarNames.add(jarNames[j]);
    }
    // The application loader must be a ResourceLoader at this point, otherwise the cast throws
    // ClassCastException.
    if(appLoader != null){
      JarsResource jars = new JarsResource(jarNames);
      ((ResourceLoader)appLoader).addResource(jars);
    }
  }
  
  /**
   * The array order follows the HashSet and is unspecified; duplicate names appear once.
   */
  public String[] getOthersJars() {
    return (String[])othersJarNames.toArray(new String[othersJarNames.size()]);
  }
  
  /**
   * Each stored name is used as a file path, relative to the working directory unless it is
   * absolute.
   */
  public File[] getOthersJarFiles() {
    String[] jarNames = getOthersJars();
    File[] result = new File[jarNames.length];
    for (int i = 0; i < result.length; i++) {
      result[i] = new File(jarNames[i]);
    }
    return result;
  }
  
  public boolean isStarted() {
    return isStarted;
  }
  
  public void setStarted(boolean started) {
    this.isStarted = started;
  }

}
