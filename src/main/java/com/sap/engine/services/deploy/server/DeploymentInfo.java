package com.sap.engine.services.deploy.server;

import com.sap.engine.boot.SystemProperties;
import com.sap.engine.services.deploy.ReferenceObject;
import com.sap.engine.services.deploy.container.AdditionalAppInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Container for the deployment configuration of one application
 * 
 */
public class DeploymentInfo extends AdditionalAppInfo {

  /**
   * Status of the application if it is stopped
   */
  public static final byte STOPPED = 0;
  /**
   * Status of the application if it is started
   */
  public static final byte STARTED = 1;
  /**
   * Status of the application when it is upgrading
   */
  public static final byte UPGRADING = 2;
  /**
   * Status of the application when it is starting
   */
  public static final byte STARTING = 3;
  /**
   * Status of the application when it is stopping
   */
  public static final byte STOPPING = 4;
  /**
   * Status of the application when it is in unknown state
   */
  public static final byte UNKNOWN = 5;
  /**
   * Status of the application when it is implicitly stopped
   */
  public static final byte IMPLICIT_STOPPED = 6;

  /**
   * The name of the application
   */
  private String applicationName;

  /**
   * Jars which should be loaded of the container class loader
   */
  private String[] containerFilesForClassLoader;

  /**
   * Java archives which are part of the application - jars/zips
   */
  private String[] internalLibraries;

  /**
   * true - the application is loose, not packed
   */
  private boolean isStandAloneArchive;

  /**
   * The status of the application
   */
  private byte status;

  /**
   * An array of the components classes which are marked protected, and the clients should have their jars.
   */
  private String[] remoteSupport = null;

  /**
   * The properties of the application
   */
  private Properties props = null;

  /**
   * An array of the names of containers which had hooked the application during its deployment
   */
  private String[] containerNames = null;

  /**
   * An array of Language dependent jars
   */
  private String[] languageLibs = null;

  /**
   * The dependendant components array
   */
  private ReferenceObject[] references = null;

  /**
   * The dependent components array
   */
  private ReferenceObject[] referencesFrom = null;

  /**
   * Mapping between the name of the container and its deployed components.
   */
  private Hashtable containers_deployedComponents = new Hashtable();

  /**
   * Mapping between the name of the component and it's javax types
   */
  private Hashtable deployedComponents_resTypes = null;

  /**
   * Files which should be appended in the application class loader's classpath.
   */
  private String additionalClasspath = null;

  /**
   * The name of the application class loader
   */
  private String applicationLoaderName = null;

  /**
   * The SAP manifest configuration
   */
  private String sapManifestCfg = null;

  /**
   * The configuration path which is set to the application runtime
   */
  private String appConfigurationPath = null;

  /**
   * The size of the application archive
   */
  private long appArchiveSize = -1;

  /**
   * Duration of the application's deployment
   */
  private long deploymentDuration = -1;

  /**
   * Number of the redeployment of the application
   */
  private int numberOfRedeploys = 0;

  /**
   * Time of the last redeployment of the application
   */
  private String timeOfLastRedeployment = "0";

  /**
   * Names of the LMKeys and/or VM properties, which are associated with the application
   */
  private String[] resources = null;

  /**
   * A list of the names of the applications containing the provided lock keys
   */
  private ArrayList appsContainingNecessaryResources = null;

  /**
   * A list with the names of the optional containers, which are hooked for the application
   */
  private Vector optionalContainers = null;

  /**
   * Mapping between the name of the container and its deployed file names.
   */
  private Hashtable containers_deployedFileNames = new Hashtable();

  /**
   * Sets the name of the application
   */
  public void setApplicationName(String applicationName) {
    this.applicationName = applicationName;
  }

  /**
   * @return the name of the application
   */
  public String getApplicationName() {
    return applicationName;
  }

  /**
   * @return the path of the jars which should be loaded by the container loader
   */
  public String[] getContainerFilesForClassLoader() {
    return containerFilesForClassLoader;
  }

  /**
   * @return the names of the internal libraries of the application
   */
  public String[] getInternalLibraries() {
    return internalLibraries;
  }

  /**
   * Sets whether the application is stand alone
   * 
   * @param isStandAloneArchive
   */
  public void setStandAloneArchive(boolean isStandAloneArchive) {
    this.isStandAloneArchive = isStandAloneArchive;
  }

  /**
   * @return true - the application is stand alone. false - the application is not stand alone
   */
  public boolean isStandAloneArchive() {
    return isStandAloneArchive;
  }

  /**
   * Sets the status of the application
   * 
   * @param status
   */
  public void setStatus(byte status) {
    this.status = status;
  }

  /**
   * @return the status of the application
   */
  public byte getStatus() {
    return status;
  }

  /**
   * @return the name of the status of the application
   */
  public String getStatusAsString() {
    return convertStatus(getStatus());
  }

  /**
   * @return the name of the status given as parameter
   * 
   * @param stat -
   *          the status as byte
   *          <p>
   *          <b>Note:</b> This method is not synchronized with stop and start application.
   */
  public static String convertStatus(byte stat) {
    if (stat == STOPPED)
      return "STOPPED";
    if (stat == STARTED)
      return "STARTED";
    else if (stat == STARTING)
      return "STARTING";
    else if (stat == STOPPING)
      return "STOPPING";
    else if (stat == UPGRADING)
      return "UPGRADING";
    else if (stat == UNKNOWN)
      return "UNKNOWN";
    else if (stat == IMPLICIT_STOPPED)
      return "IMPLICIT_STOPPED";
    else
      throw new IllegalStateException("Cannot convert " + stat + " status to String.");
  }

  /**
   * Sets the different interfaces that the application has
   * 
   * @param remoteSupport
   */
  public void setRemoteSupport(String[] remoteSupport) {
    this.remoteSupport = remoteSupport;
  }

  /**
   * @return the different interfaces that the application has
   */
  public String[] getRemoteSupport() {
    return remoteSupport;
  }

  /**
   * Sets the properties of the application
   * 
   * @param props
   */
  public void setProperties(Properties props) {
    this.props = props;
  }

  /**
   * @return the properties of the application
   */
  public Properties getProperties() {
    return props;
  }

  /**
   * Sets the libraries of the application. The paths of the files are transformed to relative and saved in the array.
   * 
   * @param temp -
   *          the names of the application libraries
   */
  public void setInternalLibraries(String[] temp) {
    internalLibraries = getRelativePaths(temp);
    return;
  }

  /**
   * Sets the names of the libraries which are loaded from the container classloader. These jars are appeneded to
   * the existing ones.
   * 
   * @param temp -
   *          the names of the jars
   */
  public void addContainerFilesForClassLoader(String[] temp) {

    // A null or empty array leaves the current list untouched, so a later call can still add
    // files.
    if ((temp == null) || (temp.length == 0)) {
      return;
    }

    // New paths are made relative to the working directory before merging. Stored names then match
    // older entries, which were also made relative.
    String[] paths = getRelativePaths(temp);
    // With no earlier list, the new relative paths are taken over as they are. Duplicates inside
    // that first batch are not removed.
    if (containerFilesForClassLoader != null) {
      File current = null;
      File tempFile = null;
      // The merged list puts the new files first and the old ones after them. Class loading
      // follows this order, so files added later win over earlier ones.
      ArrayList list = new ArrayList();
      // add the new files
      for (int i = 0; i < paths.length; i++) {

        // A quick exact-string check runs first, before the slower File comparison below.
        if (list.contains(paths[i])) {
          continue;
        }

        current = new File(paths[i]);
        int j = 0;
        for (j = 0; j < list.size(); j++) {
          // Two names count as equal when they resolve to the same absolute path. For example,
          // "lib/a.jar" and "lib/./a.jar" are kept only once.
          tempFile = new File((String) list.get(j));
          if (tempFile.getAbsolutePath().equals(current.getAbsolutePath())) {
            break;
          }
        }
        // The inner loop ran to the end without a break, so no entry in the list points at the
        // same file.
        if (j == list.size()) {
          list.add(paths[i]);
        }
      }
      // add the old files
      for (int i = 0; i < containerFilesForClassLoader.length; i++) {

        if (list.contains(containerFilesForClassLoader[i])) {
          continue;
        }

        int j = 0;
        current = new File(containerFilesForClassLoader[i]);
        for (j = 0; j < list.size(); j++) {
          tempFile = new File((String) list.get(j));
          if (tempFile.getAbsolutePath().equals(current.getAbsolutePath())) {
            break;
          }
        }
        if (j == list.size()) {
          list.add(containerFilesForClassLoader[i]);
        }
      }
      // The merged result replaces the stored array rather than changing it in place. Callers that
      // kept the old array do not see the change.
      containerFilesForClassLoader = new String[list.size()];
      list.toArray(containerFilesForClassLoader);
      return;
    }
    containerFilesForClassLoader = paths;
    return;
  }

  /**
   * Adds names of language dependent jars to the array of the language libraries. If the old array is null, it is
   * set to the given one.
   * 
   * @param jars
   *          the array
   */
  public void addLanguageLibs(String[] jars) {

    if (jars == null) {
      return;
    }

    // Every language jar is stored relative to the working directory, like the other file lists.
    String[] paths = getRelativePaths(jars);
    if (languageLibs == null) {
      languageLibs = paths;
    } else {
      // getRelativePaths returns one entry per input, so paths.length equals jars.length. The new
      // array holds the old and new entries exactly.
      String[] f = new String[languageLibs.length + jars.length];
      System.arraycopy(languageLibs, 0, f, 0, languageLibs.length);
      // New jars are appended after the existing ones. Duplicates are not filtered here.
      System.arraycopy(paths, 0, f, languageLibs.length, paths.length);
      languageLibs = f;
    }

  }

  /**
   * Sets an array with the names of the jars which are part of the application, and should be loaded by container
   * classloader, This jar is used only if the application is stand alone.
   * 
   * @param temp
   *          the names of the jars
   */
  public void setContainerFilesForClassLoader(String[] temp) {
    // Unlike the add methods, the given array is stored as is, with no conversion to relative
    // paths and no removal of duplicates.
    containerFilesForClassLoader = temp;
    return;
  }

  /**
   * Sets the names of the archives - in JAR or EXPLODED format, which are child components of the application.
   * The paths are saved as relative names.
   * 
   * @param componentArchives -
   *          the JAR files
   */
  public void setInternalLibraries(File[] componentArchives) {
    // A null array keeps the previous libraries. The String[] overload instead stores null.
    if (componentArchives == null) {
      return;
    }

    String[] temp = new String[componentArchives.length];
    for (int i = 0; i < componentArchives.length; i++) {
      // Each File is turned into an absolute path first, so the next step always strips the
      // working directory the same way.
      temp[i] = componentArchives[i].getAbsolutePath();
    }
    internalLibraries = getRelativePaths(temp);
    return;
  }

  /**
   * Adds the names of the jars which should be loaded of the application class loader in the stand alone container
   * 
   * @param temp
   *          the files
   * 
   */
  public void addFilesForClassLoader(File[] temp) {
    if (temp == null) {
      return;
    }

    String[] tempFiles = new String[temp.length];
    for (int i = 0; i < temp.length; i++) {
      // Absolute paths are passed on, so the merge in addContainerFilesForClassLoader sees them
      // made relative in one consistent way.
      tempFiles[i] = temp[i].getAbsolutePath();
    }
    addContainerFilesForClassLoader(tempFiles);
    return;
  }

  /**
   * Changes all the absolute file names in the array to relative
   * 
   * @param temp
   *          the names of files
   * @return the relative names
   */
  private String[] getRelativePaths(String[] temp) {
    // Null input gives null output. Any other input gives an array of the same length, in the same
    // order.
    String[] res = null;
    if (temp != null) {
      res = new String[temp.length];
      for (int i = 0; i < temp.length; i++) {
        res[i] = getRelativePath(temp[i]);
      }
    } else {
      return res;
    }

    return res;
  }

  /**
   * Changes the absolute file name to a relative file name
   * 
   * @param fName -
   *          the name of the file
   * @return the relative name of the file
   */
  private String getRelativePath(String fName) {

    File file = new File(fName);

    // Relative names are not resolved against any directory. Only backslashes are changed, so
    // "a\\b.jar" becomes "a/b.jar".
    if (!file.isAbsolute()) {
      // return the same name with slashes
      return fName.replace('\\', '/');
    }

    // The JVM working directory is the base that absolute paths are made relative to.
    String currentDir = SystemProperties.getProperty("user.dir");

    // make all this to work on windows and unix
    fName = fName.replace('\\', File.separatorChar);
    fName = fName.replace('/', File.separatorChar);

    // replace the absolute path with relative one
    String dirPrefix = currentDir.endsWith(File.separator) ? currentDir : currentDir + File.separator;
    if (fName.startsWith(dirPrefix)) {
      // The prefix also holds the separator after the directory, so it is dropped too. For example,
      // with user.dir "/srv/app", "/srv/app/lib/x.jar" becomes "lib/x.jar".
      fName = fName.substring(dirPrefix.length());
    }

    // save it with forward slashes
    fName = fName.replace('\\', '/');
    return fName;
  }

  /**
   * The modules path is made relative. The paths are changed to relatives and saved in order to identify which are
   * the jars that are part of the module.
   */
  public void preparePaths() {

    // The paths are converted in place inside the existing arrays, so any holder of these arrays
    // sees the relative names.
    if (containerFilesForClassLoader != null) {
      for (int i = 0; i < containerFilesForClassLoader.length; i++) {
        containerFilesForClassLoader[i] = getRelativePath(containerFilesForClassLoader[i]);
      }
    }

    if (internalLibraries != null) {
      for (int i = 0; i < internalLibraries.length; i++) {
        internalLibraries[i] = getRelativePath(internalLibraries[i]);
      }
    }
    return;
  }

  /**
   * @return the information from the DeploymentInfo object as a string
   */
  public String toString() {
    String res = "DeploymentInfo of application with name " + applicationName + "\n" + "\n";
    res += "\t is stand alone module: " + isStandAloneArchive + "\n";
    res += "\t module properties: " + props + "\n";
    res += "\t files for ApplicationClassloader: ";

    if (containerFilesForClassLoader != null) {
      for (int i = 0; i < containerFilesForClassLoader.length; i++) {
        res += containerFilesForClassLoader[i] + "; ";
      }
    }

    if (internalLibraries != null) {
      res += "\n\t Internal Libraries: ";
      for (int i = 0; i < internalLibraries.length; i++) {
        res += internalLibraries[i] + "; ";
      }
    }

    if (containerNames != null) {
      res += "\n\t The names of concerned containers : ";
      for (int i = 0; i < containerNames.length; i++) {
        res += containerNames[i] + "; ";
      }
    }

    if (languageLibs != null) {
      res += "\n\t Language libraries for this application: ";
      for (int i = 0; i < languageLibs.length; i++) {
        res += languageLibs[i] + "; ";
      }
    }

    if (remoteSupport != null) {
      res += "\n\t remoteSupport: ";
      for (int i = 0; i < remoteSupport.length; i++) {
        res += remoteSupport[i] + "; ";
      }
    }

    res += "\n\t status: ";
    // This repeats the mapping in convertStatus, but an unknown value adds nothing here instead of
    // throwing.
    if (status == STOPPED)
      res += "STOPPED";
    else if (status == STARTED)
      res += "STARTED";
    else if (status == STARTING)
      res += "STARTING";
    else if (status == STOPPING)
      res += "STOPPING";
    else if (status == UPGRADING)
      res += "UPGRADING";
    else if (status == UNKNOWN)
      res += "UNKNOWN";
    else if (status == IMPLICIT_STOPPED)
      res += "IMPLICIT_STOPPED";

    res += "\n";
    return res;
  }

  /**
   * Sets the langauge libraries of the application
   * 
   * @param libs
   *          the libraries of the application
   */
  public void setLanguageLibs(String[] libs) {
    languageLibs = getRelativePaths(libs);
    return;
  }

  /**
   * @return the names of the language libraries of the application
   */
  public String[] getLanguageLibs() {
    return languageLibs;
  }

  /**
   * Sets the names of the containers which are concern the application
   * 
   * @param contNames
   *          an array with the names of the containers
   */
  public void setContainerNames(String[] contNames) {
    containerNames = contNames;
    return;
  }

  /**
   * @return the names of these conatainers which are concern the application
   */
  public String[] getContainerNames() {
    return containerNames;
  }

  /**
   * Adds one name to the name of concerning containers
   * 
   * @param contName
   *          the name of the container
   */
  public void addContainerName(String contName) {
    // Names are compared with equals, so adding a container that is already present does nothing.
    // Null must not be stored as a name, because it would break the equals check on the next add.
    if (containerNames != null) {
      for (int i = 0; i < containerNames.length; i++) {
        if (containerNames[i].equals(contName)) {
          return;
        }
      }
      // A larger array is created each time, so arrays handed out earlier stay the same.
      String[] temp = new String[containerNames.length + 1];
      System.arraycopy(containerNames, 0, temp, 0, containerNames.length);
      temp[containerNames.length] = contName;
      containerNames = temp;
      return;
    }
    // The first name starts a one-element array.
    containerNames = new String[] { contName };
    return;
  }

  /**
   * Makes a deeb clonning
   * 
   * @return the cloned object
   */
  public Object clone() {
    // The copy is made with the setters. Setters that convert paths make relative names from names
    // that are already relative, so those names are kept as they are.
    DeploymentInfo info = new DeploymentInfo();
    info.setApplicationName(applicationName);
    info.setStandAloneArchive(isStandAloneArchive);
    if (props != null) {
      // Properties are copied one level deep. Keys and values are shared with the original.
      info.setProperties((Properties) props.clone());
    }
    info.setStatus(status);
    info.setLoaderName(getLoaderName());

    // The component hashtable is copied one level deep. The String[] values are shared, but the
    // remove and add methods replace those arrays instead of changing them.
    info.setDeployedComponents((Hashtable) getDeployedComponents().clone());

    if (containerFilesForClassLoader != null) {
      String[] temp = new String[containerFilesForClassLoader.length];
      System.arraycopy(containerFilesForClassLoader, 0, temp, 0, containerFilesForClassLoader.length);
      // The setter stores the copied array directly, so the clone and the original do not share
      // array storage.
      info.setContainerFilesForClassLoader(temp);
    }

    if (internalLibraries != null) {
      String[] temp = new String[internalLibraries.length];
      System.arraycopy(internalLibraries, 0, temp, 0, internalLibraries.length);
      info.setInternalLibraries(temp);
    }

    if (languageLibs != null) {
      String[] temp = new String[languageLibs.length];
      System.arraycopy(languageLibs, 0, temp, 0, languageLibs.length);
      info.setLanguageLibs(temp);
    }

    if (containerNames != null) {
      String[] temp = new String[containerNames.length];
      System.arraycopy(containerNames, 0, temp, 0, containerNames.length);
      info.setContainerNames(temp);
    }

    if (remoteSupport != null) {
      String[] temp = new String[remoteSupport.length];
      System.arraycopy(remoteSupport, 0, temp, 0, remoteSupport.length);
      info.setRemoteSupport(temp);
    }

    if (references != null) {
      ReferenceObject[] clonningRefs = new ReferenceObject[references.length];
      for (int i = 0; i < references.length; i++) {
        // Each reference is cloned one by one, so the two objects do not share ReferenceObject
        // instances.
        clonningRefs[i] = (ReferenceObject) references[i].clone();
      }
      info.setReferences(clonningRefs);
    }

    // The following fields are copied by value. Deployed file names, resource types, resources,
    // referencesFrom, optional containers and the statistics fields are not carried over.
    info.setAdditionalClasspath(getAdditionalClasspath());
    info.setFailOverValue(getFailOverValue());
    
    info.setSAPManifestConfiguration(getSAPManifestConfiguration());

    info.setApplicationConfigurationPath(getApplicationConfigurationPath());

    return info;
  }

  /**
   * Gets the references of the DeploymentInfo object
   * 
   * @return the names of the refernced components
   */
  public ReferenceObject[] getReferences() {
    return references;
  }

  /**
   * Sets the references of the object
   * 
   * @param references
   *          the components that are referenced by component, which is registered
   */
  void setReferences(ReferenceObject[] references) {
    this.references = references;
    return;
  }

  /**
   * Appends the given referenced component to the existing ones
   * 
   * @param ref -
   *          the reference to append
   * @param toRefs -
   *          the existing references
   * @return the resulting references
   */
  ReferenceObject[] addReference(ReferenceObject ref, ReferenceObject[] toRefs) {
    // This returns a new array and does not change toRefs. Callers store the result themselves.
    return DUtils.concatReferences(toRefs, new ReferenceObject[] { ref });
  }

  /**
   * Adds a reference to the references array
   * 
   * @param ref -
   *          the reference
   */
  void addReference(ReferenceObject ref) {
    references = addReference(ref, this.references);
    return;
  }

  /**
   * References are matched by their toString value, not by object identity.
   */
  void removeReferences(String[] refs) {
    references = removeReferences(refs, references);
    return;
  }

  ReferenceObject[] removeReferences(String[] references, ReferenceObject[] fromRefs) {
    // If nothing is to be removed, the same array instance is returned.
    if ((fromRefs == null) || (references == null) || (references.length == 0)) {
      return fromRefs;
    }

    for (int i = 0; i < references.length; i++) {
      // Each name is removed in turn. The loop goes on with the shrunken array from the step
      // before.
      fromRefs = removeReference(references[i], fromRefs);
    }
    return fromRefs;
  }

  ReferenceObject[] removeReference(String ref, ReferenceObject[] fromRefs) {
    if ((ref == null) || (fromRefs == null) || (fromRefs.length == 0)) {
      return fromRefs;
    }

    ArrayList list = new ArrayList();
    for (int i = 0; i < fromRefs.length; i++) {
      // Every entry whose toString equals the name is dropped, so duplicates go too.
      if (!fromRefs[i].toString().equals(ref)) {
        list.add(fromRefs[i]);
      }
    }
    // A new array is built only if something was removed. Otherwise the caller gets back the same
    // instance it passed in.
    if (list.size() < fromRefs.length) {
      fromRefs = new ReferenceObject[list.size()];
      list.toArray(fromRefs);
    }

    return fromRefs;
  }

  /**
   * Appends the container names (the names of the files/components are not checked if they are already in the array)
   * doesn't check the names -
   * 
   * @param containerName -
   *          the name of the container
   * @param deployedComponents
   *          - the names of the components
   */
  public void addDeployedComponents(String containerName, String[] deployedComponents) {
    if (containerName == null) {
      return;
    }

    // New names are joined onto the ones already stored for this container, without removing
    // duplicates.
    String[] res = DUtils.concatArrays((String[]) containers_deployedComponents.get(containerName), deployedComponents);
    // If both arrays are null, the map is left as it was instead of storing null, because
    // Hashtable does not accept null values.
    if (res == null) {
      return;
    }
    containers_deployedComponents.put(containerName, res);
    return;
  }

  /**
   * Removes the deployed components of the given container
   * 
   * @param containerName
   */
  public void removeDeployedComponents(String containerName) {
    containers_deployedComponents.remove(containerName);
    return;
  }

  /**
   * Removes the given deployed components for the given the given container
   * 
   * @param containerName -
   *          the name othe container
   * @param deployedComponents -
   *          file names for removment
   */
  public void removeDeployedComponents(String containerName, String[] deployedComponents) {

    // Only names that match exactly are removed. Unknown names are ignored.
    if (containerName == null || deployedComponents == null || deployedComponents.length == 0) {
      return;
    }

    String[] old = (String[]) containers_deployedComponents.get(containerName);

    if (old == null || old.length == 0)
      return;

    Vector res = new Vector();

    boolean found = false;
    for (int i = 0; i < old.length; i++) {
      found = false;

      for (int j = 0; j < deployedComponents.length; j++) {

        // Each stored name is checked against every name to remove. A match leaves it out of the
        // result.
        if (old[i].equals(deployedComponents[j])) {

          found = true;

          break;
        }

      }
      if (!found) {
        res.add(old[i]);
      }
    }// end for(int i... )

    // When no components are left, the container's entry is removed entirely rather than left as
    // an empty array.
    if (res.size() == 0) {
      containers_deployedComponents.remove(containerName);
    } else {
      String[] temp = new String[res.size()];
      res.toArray(temp);

      containers_deployedComponents.put(containerName, temp);
    }
    return;
  }

  /**
   * @return the deployed components - by container names.
   */
  public Hashtable getDeployedComponents() {
    // This returns the live table. Changes made by callers change this object.
    return containers_deployedComponents;
  }

  /**
   * @return - the components in an array for the given container.
   * @param containerName -
   *          the name of the container. if null is given, all the components are returned.
   */
  public String[] getDeployedComponents(String containerName) {
    // A null container name means the arrays of all containers are joined. The order follows
    // Hashtable enumeration, and the result is null if the table is empty.
    if (containerName == null) {
      String[] components = null;
      Enumeration cmps = containers_deployedComponents.elements();
      while (cmps.hasMoreElements()) {
        components = DUtils.concatArrays(components, (String[]) cmps.nextElement());
      }
      return components;
    }
    return (String[]) containers_deployedComponents.get(containerName);
  }

  /**
   * Sets a new deployed components hash - by containers names
   * 
   * @param hash -
   *          the new hash
   */
  public void setDeployedComponents(Hashtable hash) {
    // Null is ignored, so the table is never null and getDeployedComponents(null) can enumerate it
    // safely.
    if (hash == null) {
      return;
    }

    containers_deployedComponents = hash;
    return;
  }

  /**
   * @return the deployed fileNames for the aplication
   */
  public Hashtable getDeployedFileNames() {
    return containers_deployedFileNames;
  }

  /**
   * Sets the deployed fileNames for the given application
   */
  public void setDeployedFileNames(Hashtable hash) {
    if (hash == null) {
      return;
    }
    containers_deployedFileNames = hash;
    return;
  }

  /**
   * @return the names of the deployed components for the given container
   * @param contName -
   *          the name of the container
   * @return the names of the deployed components
   */
  public String[] getDeployedFileNames(String contName) {
    // This check guards against a null table. setDeployedFileNames ignores null, but the field
    // could still be null elsewhere.
    if (containers_deployedFileNames == null) {
      return null;
    }
    return (String[]) containers_deployedFileNames.get(contName);
  }

  /**
   * Sets the deployed file names for the container
   * 
   * @param contName -
   *          the name of the container
   * @param fileNames -
   *          the names of the deployed components
   */
  public void addDeployedFileNames(String contName, String[] fileNames) {
    if ((contName == null) || (fileNames == null)) {
      return;
    }
    if (containers_deployedFileNames == null) {
      containers_deployedFileNames = new Hashtable();
    }
    // The given names replace any names stored before for the container. They are not merged.
    containers_deployedFileNames.put(contName, fileNames);
    return;
  }

  /**
   * Sets the loaders name
   * 
   * @param loaderName
   *          the name of the application loader
   */
  public void setLoaderName(String loaderName) {
    this.applicationLoaderName = loaderName;
    return;
  }

  /**
   * @return the name of the application loader
   */
  public String getLoaderName() {
    return applicationLoaderName;
  }

  /**
   * Sets the additional classpath of the application
   * 
   * @param additionalClPath
   *          the classpath
   */
  public void setAdditionalClasspath(String additionalClPath) {
    additionalClasspath = additionalClPath;
    return;
  }

  /**
   * @return the additional classpath of the application
   */
  public String getAdditionalClasspath() {
    return additionalClasspath;
  }

  /**
   * @return all the jar files which should be loaded of the application loader
   */
  public String[] getApplicationLoaderFiles() {
    // The order is internal libraries, then container files, then the additional classpath. When
    // duplicates are removed below, the first one found is kept.
    String[] classLoaderJars = DUtils.concatArrays(getInternalLibraries(), getContainerFilesForClassLoader());

    // get files from the additionalClasspth also
    if (getAdditionalClasspath() != null) {
      // The additional classpath is split on ';' only. Empty parts between separators are skipped
      // by StringTokenizer, so "a.jar;;b.jar" gives two entries.
      StringTokenizer tokenizer = new StringTokenizer(getAdditionalClasspath(), ";");
      // countTokens is taken before any token is read, so the array matches the number of tokens
      // exactly.
      String[] additionalCl = new String[tokenizer.countTokens()];

      int i = 0;
      while (tokenizer.hasMoreTokens()) {
        additionalCl[i++] = tokenizer.nextToken();
      }

      classLoaderJars = DUtils.concatArrays(classLoaderJars, additionalCl);
    }

    if (classLoaderJars != null) {

      File file = null;
      File temp = null;
      Vector res = new Vector();

      boolean found = false;

      // remove duplicated files
      for (int i = 0; i < classLoaderJars.length; i++) {
        found = false;
        file = new File(classLoaderJars[i]);
        for (int j = 0; j < res.size(); j++) {
          temp = new File((String) res.elementAt(j));

          // As when merging, files count as the same when their absolute paths are equal, resolved
          // against the working directory.
          if (file.getAbsolutePath().equals(temp.getAbsolutePath())) {
            found = true;
            break;
          }
        }
        if (!found) {
          res.add(classLoaderJars[i]);
        }
      }

      // If all inputs are null, the result is null, not an empty array.
      classLoaderJars = new String[res.size()];
      res.toArray(classLoaderJars);
    }
    return classLoaderJars;

  }

  /**
   * @return an array with the references to this application
   */
  public ReferenceObject[] getReferenesFrom() {
    return referencesFrom;
  }

  /**
   * Sets the referenced from components
   * 
   * @param refs
   *          the names of the references
   */
  public void setReferencesFrom(ReferenceObject[] refs) {
    this.referencesFrom = refs;
    return;
  }

  /**
   * Adds references from the component on other components
   * 
   * @param ref -
   *          the name of the component
   */
  synchronized void addReferenceFrom(ReferenceObject ref) {
    // This is synchronized on this object so that two concurrent adds cannot each read the old
    // array and lose one entry. The plain references methods are not synchronized.
    referencesFrom = addReference(ref, referencesFrom);
    return;
  }

  synchronized void removeReferencesFrom(String[] references) {
    referencesFrom = removeReferences(references, referencesFrom);
    return;
  }

  /**
   * Sets the sap manifest configuration of the application
   * 
   * @param manifestCfg
   *          the name of the sap configuration
   */
  public void setSAPManifestConfiguration(String manifestCfg) {
    sapManifestCfg = manifestCfg;
    return;
  }

  /**
   * @return the SAP Manifest configuration of the application
   */
  public String getSAPManifestConfiguration() {
    return sapManifestCfg;
  }

  /**
   * Sets the path of the configuration which should be loaded when the application is started
   */
  public void setApplicationConfigurationPath(String appConfigPath) {
    this.appConfigurationPath = appConfigPath;
    return;
  }

  /**
   * @return the path of the configuration which should be loaded when the application is started
   */
  public String getApplicationConfigurationPath() {
    return appConfigurationPath;
  }

  /**
   * @return the properties
   */
  public Properties getProps() {
    return props;
  }

  /**
   * Sets the properties
   */
  public void setProps(Properties props) {
    this.props = props;
  }

  /**
   * @return appArchiveSize , the size of the application archive
   */
  public long getAppArchiveSize() {
    return appArchiveSize;
  }

  /**
   * Sets the appArchiveSize, the size of the application archive
   */
  public void setAppArchiveSize(long appArchiveSize) {
    this.appArchiveSize = appArchiveSize;
  }

  /**
   * @return deploymentDuration, duration of the application's deployment
   */
  public long getDeploymentDuration() {
    return deploymentDuration;
  }

  /**
   * Sets the deploymentDuration, duration of the application's deployment
   */
  public void setDeploymentDuration(long deploymentDuration) {
    this.deploymentDuration = deploymentDuration;
  }

  /**
   * @return numberOfRedeploys, number of the redeployments of the application
   */
  public int getNumberOfRedeploys() {
    return numberOfRedeploys;
  }

  /**
   * Sets the numberOfRedeploys, number of the redeployments of the application
   */
  public void setNumberOfRedeploys(int numberOfRedeploys) {
    this.numberOfRedeploys = numberOfRedeploys;
  }

  /**
   * @return timeOfLastRedeployment, time of the last redeployment of the application
   */
  public String getTimeOfLastRedeployment() {
    return timeOfLastRedeployment;
  }

  /**
   * Sets the timeOfLastRedeployment, time of the last redeployment of the application
   */
  public void setTimeOfLastRedeployment(String timeOfLastRedeployment) {
    this.timeOfLastRedeployment = timeOfLastRedeployment;
  }

  /**
   * Adds one component and its types to the list
   * 
   * @param component
   *          the name of the component
   * @param resTypes
   *          the types of the component
   */
  public void addDeployedComponent_ResTypes(String component, String[] resTypes) {
    // Null or empty type lists are ignored, so a component never maps to an empty array through
    // this method.
    if ((component == null) || (resTypes == null) || (resTypes.length == 0)) {
      return;
    }

    if (deployedComponents_resTypes == null) {
      deployedComponents_resTypes = new Hashtable();
    }

    String[] temp = (String[]) deployedComponents_resTypes.get(component);
    // The new types are appended to the known ones without removing duplicates.
    temp = DUtils.concatArrays(temp, resTypes);

    if (temp != null)
      deployedComponents_resTypes.put(component, temp);

  }

  /**
   * @return the types of this component
   * @param component
   *          the component, which types are needed
   */
  public String[] getResTypesOfComponent(String component) {
    if ((deployedComponents_resTypes == null) || (component == null)) {
      return null;
    }
    return (String[]) deployedComponents_resTypes.get(component);
  }

  /**
   * @return all deployed component and their types in a common hashtable
   */

  public Hashtable getDeployedComponents_Types() {
    return deployedComponents_resTypes;
  }

  /**
   * Sets all deployed component and their types in a common hashtable
   */
  public void setDeployedComponents_Types(Hashtable temp) {
    this.deployedComponents_resTypes = temp;
  }

  /**
   * Sets the provided LMKeys and VMProperties constants
   * 
   * @param res
   *          the names of the lock keys/VM properties
   */
  public void setResources(String[] res) {
    resources = res;
  }

  /**
   * Adds one more provided lock keh or VM property to the list
   * 
   * @param res
   *          the name of the resource
   */
  public void addResource(String res) {
    if (res == null)
      return;

    // A new array is built on each add. A resource name that is already listed is added again.
    resources = DUtils.concatArrays(resources, new String[] { res });
  }

  /**
   * Removes a provided lock key or VM property from the list
   * 
   * @param res
   */
  public void removeResource(String res) {
    if (res == null || resources == null)
      return;

    ArrayList list = new ArrayList();
    // Every equal entry is removed, so a name added twice is removed entirely by one call.
    for (int i = 0; i < resources.length; i++) {
      if (!resources[i].equals(res)) {
        list.add(resources[i]);
      }
    }

    // An empty array, not null, is stored when the last resource is removed.
    this.resources = new String[list.size()];
    list.toArray(this.resources);
  }

  /**
   * @return the list of the provided lock keys/VM properties
   */
  public String[] getResources() {
    return resources;
  }

  /**
   * Adds one more application to the list with the applications which contain necessary lock keys
   * 
   * @param appName
   *          the name of the application
   */
  public void addAppContainingNecessaryResources(String appName) {
    if (appName == null)
      return;

    if (appsContainingNecessaryResources == null) {
      appsContainingNecessaryResources = new ArrayList();
      appsContainingNecessaryResources.add(appName);
    } else {

      // Application names are kept unique. The list keeps the order in which they were added.
      if (!appsContainingNecessaryResources.contains(appName)) {
        appsContainingNecessaryResources.add(appName);
      }
    }
  }

  /**
   * @return the list of the applications which provide the necessary lock keys
   */
  public String[] getAppsContainingNecessaryResources() {
    if (appsContainingNecessaryResources == null) {
      return null;
    }
    // This returns a copy, so changing the result does not change this object.
    String[] res = new String[appsContainingNecessaryResources.size()];
    appsContainingNecessaryResources.toArray(res);
    return res;
  }

  /**
   * Adds one more optional container to the list with optional containsers. Some application may not contain the
   * same containers
   * 
   * @param contName
   *          the name of the container
   */
  public void addOptionalContainer(String contName) {

    if (contName == null)
      return;

    if (optionalContainers == null)
      optionalContainers = new Vector();

    // Duplicates are not checked, so a container set twice appears twice in getOptionalContainers.
    optionalContainers.add(contName);

  }

  /**
   * Checks whether the container is optional for this application
   * 
   * @param contName
   *          the name of the container for which to do the fast check if it is optional
   * @return true - the container is optional, false - the container is not optional
   */
  public boolean isOptionalContainer(String contName) {
    if (contName == null)
      return false;

    return optionalContainers != null && optionalContainers.contains(contName);
  }

  /**
   * Returns the optional container for this application
   * 
   * @return an array with optional container for this applications
   */
  public String[] getOptionalContainers() {
    // An empty list is reported as null, the same as a list that was never set.
    if (optionalContainers == null || optionalContainers.size() == 0) {
      return null;
    }

    String[] res = new String[optionalContainers.size()];
    optionalContainers.toArray(res);
    return res;
  }

  /**
   * Sets the optional containers for this application
   * 
   * @param optContainers
   *          the names of the optional containers for this application
   */
  public void setOptionalContainers(String[] optContainers) {
    // A null or empty array leaves the current optional containers in place. Non-empty input is
    // added to them rather than replacing them.
    if (optContainers == null || optContainers.length == 0)
      return;

    for (int i = 0; i < optContainers.length; i++) {
      addOptionalContainer(optContainers[i]);
    }

  }

}
