package com.sap.engine.configtool.batch.task;

import com.sap.engine.configtool.lib.PropertiesUtil;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.security.core.server.secstorefs.SecStoreFS;
import com.sap.sql.connect.OpenSQLConnectInfo;

import java.util.Enumeration;
import java.util.Properties;

/**
 * <code>ChangeSecStoreTask</code> modifies the properties of the
 * Secure Store. Properties present only in the new set are inserted,
 * changed ones are updated and those present only in the initial set
 * are deleted.
 */
public final class ChangeSecStoreTask extends Task {

  /** The unique task name. */
  private static final String NAME = "Change.secstore";

  /** Property tag for the secure store file **/
  private static final String SAPSECFILE = "SAPSECFILE";

  /** Property tag for the system name of the secure store **/
  private static final String SAPSYSTEMNAME = "SAPSYSTEMNAME";

  /** Property tag for the secure store key file **/
  private static final String SAPKEYFILE = "SAPKEYFILE";

  /** Prefix of the property key specifying the initial secure store. */
  private static final String INIT_PROP_PREFIX = "init.";

  /** Prefix of the property key specifying the final secure store. */
  private static final String NEW_PROP_PREFIX = "new.";

  /** Secure Store properties of the final configuration */
  private Properties newSecStoreProps;

  /** Secure Store properties of the initial configuration */
  private Properties initSecStoreProps;

  /** String to the secure file name **/
  private String secStoreFilename;

  /** String to the secure 'store.key' file **/
  private String secStoreKeyFilename;

  /** System name of the Secure Store **/
  private String secStoreSystem;

  /**
   * Constructor.
   * Creates new Secure Store task.
   */
  public ChangeSecStoreTask() {
    super(NAME);
  } // ChangeSecStoreTask()


  /**
   * Returns the task with the specified parameter and the
   * corresponding defaults.
   * @return   The task.
   */
  public Task newInstance() {
    return new ChangeSecStoreTask();
  } // newInstance()


  /**
   * Returns a properties object representation of this task.
   * @return The properties representation of this task.
   */
  public Properties getTaskProperties() {
    Properties taskProperties = new Properties();
    // The initial and new sets are kept apart by their prefixes, so a key "x" is written as
    // "init.x" and "new.x".
    taskProperties.putAll(toTaskProperties(initSecStoreProps, INIT_PROP_PREFIX));
    taskProperties.putAll(toTaskProperties(newSecStoreProps, NEW_PROP_PREFIX));
    PropertiesUtil.setProperty(taskProperties, SAPSECFILE,secStoreFilename);
    PropertiesUtil.setProperty(taskProperties,SAPKEYFILE,secStoreKeyFilename);
    PropertiesUtil.setProperty(taskProperties,SAPSYSTEMNAME,secStoreSystem);
    return taskProperties;
  } // getTaskProperties()



  /**
   * Sets the properties of this task according to the specified properties.
   * @param   taskProperties  The properties representation of this task.
   * @throws  Exception  If some error occurs while setting the properties.
   */
  public void setTaskProperties(Properties taskProperties) throws Exception {
    setSecStoreFilename(PropertiesUtil.getProperty(taskProperties, SAPSECFILE));
    setSecStoreKeyFilename(PropertiesUtil.getProperty(taskProperties, SAPKEYFILE));
    setSecStoreSystem(PropertiesUtil.getProperty(taskProperties, SAPSYSTEMNAME));
    // Passing the whole property set is harmless, because only keys starting with the prefix are
    // copied, so file, key file and system tags are skipped.
    initSecStoreProps = fromTaskProperties(taskProperties, INIT_PROP_PREFIX);
    newSecStoreProps = fromTaskProperties(taskProperties, NEW_PROP_PREFIX);
  } // setTaskProperties(Properties)


  /**
   * Changes the secure storage.
   * @param cfgHandler ConfigurationHandler that points to configuration tree.
   */
  public void go(ConfigurationHandler cfgHandler) {
    // The store is opened only after the data source is rebound, so a failure before that point
    // leaves the Secure Store untouched, but a failure later leaves the data source already
    // changed.
    try {
      SecStoreFS store = new SecStoreFS();
      store.setSID(secStoreSystem);
      store.setFilenames(secStoreFilename, secStoreKeyFilename);
      OpenSQLConnectInfo connInfo = new OpenSQLConnectInfo("jdbc/pool/" + secStoreSystem);
      connInfo.lookup();
      Properties connectProps = connInfo.getDataSourceProperties();
      String pass = connectProps.getProperty("Password", "");
      String url = connectProps.getProperty("Url", "");
      String user = connectProps.getProperty("User", "");
      String className = connectProps.getProperty("ClassName", "");
      // the data source entries are handled through the connection info, not as plain pairs
      for (Enumeration e = connectProps.propertyNames(); e.hasMoreElements();) {
        String key = (String)e.nextElement();
        // Both names are built the same way; for system "ABC" and key "Url" the entry is
        // "jdbc/pool/ABC/Url".
        final String initName = "jdbc/pool/" + secStoreSystem + "/" + key;
        initSecStoreProps.remove(initName);
        final String newName = "jdbc/pool/" + secStoreSystem + "/" + key;
        String newValue = (String)newSecStoreProps.get(newName);
        // A data source key without a new value leaves its local variable at the current value, and
        // that value is then passed on to the driver properties.
        if (newValue != null ) {
          if (key.equals("Password")) {
            pass = newValue;
          } else if (key.equals("Url")) {
            url = newValue;
          } else if (key.equals("ClassName")) {
            className = newValue;
          } else if (key.equals("User")) {
            user = newValue;
          }
          
          newSecStoreProps.remove(newName);
        }
      }
      // All four driver values are always set together, so any one that is not in the new set
      // keeps its current value.
      connInfo.setDriverProperties(className, url, user, pass); 
      connInfo.rebind();
      // Both enumerations are taken after the data source entries have been removed, so they cover
      // only plain Secure Store pairs.
      Enumeration newProps = newSecStoreProps.propertyNames();
      Enumeration defProps = initSecStoreProps.propertyNames();
      String newKey = null;
      String defKey = null;
      store.openExistingStore();
      while (newProps.hasMoreElements()) {
        newKey = (String)newProps.nextElement();
        String defValue = initSecStoreProps.getProperty(newKey);
        // A key present in both sets is written only when its value differs; equal values cause no
        // store call.
        if ( defValue != null) {
          if (!defValue.equals(newSecStoreProps.getProperty(newKey))) {
            store.updatePair(newKey, newSecStoreProps.getProperty(newKey));
          }
        } else {
          store.insertPair(newKey, newSecStoreProps.getProperty(newKey));
        }
      }
      // Keys present only in the initial set are deleted; keys in both sets were handled by the
      // loop above.
      while (defProps.hasMoreElements()) {
        defKey = (String)defProps.nextElement();
        String newValue = newSecStoreProps.getProperty(defKey);
        if (newValue == null) {
          store.deletePair(defKey);
        }
      }
      fireInfoLog("Changes in Secure Store are performed successfully");
    } catch (Exception e) {
      System.out.println("An error occurred: " + e.getMessage());
      fireWarningLog(e.getMessage());
    }
  } // go(ConfigurationHandler)


  /**
   * Returns the propterties leading to final SecStore configuration.
   * @return  The final SecStore properties
   */
  public Properties getNewSecStoreProps() {
    return newSecStoreProps;
  } // getNewSecStoreProps()


  /**
   * Sets the value of the specified properties to the final
   * SecStore.
   * @param   newSecStoreProps  The propertis representing the final
   * SecStore
   */
  public void setNewSecStoreProps(Properties newSecStoreProps) {

    this.newSecStoreProps = newSecStoreProps;
  } // setNewSecStoreProps(Properties)


  /**
   * Returns the propterties leading to initial SecStore configuration.
   * @return  The initial SecStore properties
   */
  public Properties getInitSecStoreProps() {
    return initSecStoreProps;
  } // getInitSecStoreProps()


  /**
   * Sets the value of the specified properties to the initial
   * SecStore.
   * @param   defaultSecStoreProps  The propertis representing the initial
   * SecStore
   */
  public void setInitSecStoreProps(Properties defaultSecStoreProps) {
    this.initSecStoreProps = defaultSecStoreProps;
  } // setInitSecStoreProps(Properties)


  /**
   * Returns the filename of the Secure Storage.
   *
   * @return  The filename of the SecStore storage.
   */
  public String getSecStoreFilename(){
    return secStoreFilename;
  }

  /**
   *
   * @param secStoreFilename   The filename of the Secure Store.
   */
  public void setSecStoreFilename(String secStoreFilename){
    this.secStoreFilename = secStoreFilename;
  }

  /**
   * Returns the key filename of the Secure Storage.
   *
   * @return  The key filename of the SecStore storage.
   */
  public String getSecStoreKeyFilename(){
    return secStoreKeyFilename;
  }

  /**
   *
   * @param secStoreKeyFilename   The key filename of the Secure Store.
   */
  public void setSecStoreKeyFilename(String secStoreKeyFilename){
    this.secStoreKeyFilename = secStoreKeyFilename;
  }

  public String getSecStoreSystem(){
    return secStoreSystem;
  }

  public void setSecStoreSystem(String secStoreSystem){
    this.secStoreSystem = secStoreSystem;
  }

  /**
   * Translates the properties in <code>Properties</code> instance to properties
   * in a <code>Task</code> instance.
   * @param properties  The properties to translate.
   * @param prefix      The prefix to add to every property name.
   * @return            The properties translated to task properties.
   */
  public static Properties toTaskProperties(Properties properties,
                                                    String prefix) {
    // A null input gives an empty result instead of failing.
    Properties taskProperties = new Properties();
    if (properties != null) {
      for (Enumeration keys = properties.keys(); keys.hasMoreElements(); ) {
        String key = (String)keys.nextElement();
        taskProperties.setProperty(prefix + key,
                                   properties.getProperty(key));
      }
    }
    return taskProperties;
  } // toTaskProperties(Properties, String)


  /**
   * Translates the properties in <code>Properties</code> instance with
   * prefixed names to properties in a <code>Properties</code> instance with
   * simple names by stripping the prefix.
   * @param taskProperties  The task properties to translate.
   * @param prefix          The prefix to remove from every property name.
   * @return                The properties translated to properties.
   */
  public static Properties fromTaskProperties(Properties taskProperties,
                                               String prefix) {
    Properties properties = new Properties();
    if (taskProperties != null) {
      for (Enumeration keys = taskProperties.keys(); keys.hasMoreElements(); ) {
        String key = (String)keys.nextElement();
        // The prefix is stripped, so with prefix "new." the key "new.User" becomes "User"; keys
        // without the prefix are dropped.
        if (key.startsWith(prefix)) {
          properties.setProperty(key.substring(prefix.length()),
                                 taskProperties.getProperty(key));
        }
      }
    }
    return properties;
  } // fromTaskProperties(Properties, String)


} // ChangeSecStoreTask
