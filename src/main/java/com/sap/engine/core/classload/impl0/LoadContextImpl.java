/*
 * Keeps the name-to-loader registry of the class loader manager. Loaders are built through the
 * ClassLoaderFactory, stored under unique names, linked as children of their parents, given a
 * Component record and mapped to code sources; they are unregistered only when they have no
 * children left. Component data, child lists, URLs and resource names live in the factory, while
 * this class adds the name map, the argument checks and the naming rules. The constructor
 * registers the built-in loaders. init must then run to create the property store and set up
 * jar-resource handling. The other methods answer queries by name or loader, scan resources by
 * extension and build debug dumps.
 */
package com.sap.engine.core.classload.impl0;

import com.sap.engine.boot.loader.BytecodeModifier;
import com.sap.engine.boot.loader.ClassLoaderFactory;
import com.sap.engine.boot.loader.LoggingFactory;
import com.sap.engine.boot.loader.ProtectionDomainFactory;
import com.sap.engine.boot.loader.URLEscaper;
import com.sap.engine.core.Framework;
import com.sap.engine.core.classload.ClassLoaderManagement;
import com.sap.engine.core.classload.ClassLoaderManager;
import com.sap.engine.frame.core.load.ClassInfo;
import com.sap.engine.frame.core.load.ClassLoaderResource;
import com.sap.engine.frame.core.load.ClassLoadingLog;
import com.sap.engine.frame.core.load.ClassWithCommonLoaderInfo;
import com.sap.engine.frame.core.load.ClassWithLoaderInfo;
import com.sap.engine.frame.core.load.Component;
import com.sap.engine.frame.core.load.ComponentProvider;
import com.sap.engine.frame.core.load.LoadContext;
import com.sap.engine.frame.core.load.LoadContextAccessor;
import com.sap.engine.frame.core.load.ReferencedLoader;
import com.sap.engine.frame.core.load.UnknownClassLoaderException;
import com.sap.engine.frame.core.load.gui.ComponentInfo;
import com.sap.engine.frame.core.load.gui.ItemInfo;
import com.sap.engine.frame.core.load.res.JarResource;
import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.lib.util.HashMapIntObject;
import com.sap.engine.lib.util.HashMapObjectInt;
import com.sap.engine.lib.util.SetInt;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.LoggingManager;
import com.sap.tc.logging.LoggingUtilities;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.CodeSource;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * It contains the methods for working with class loaders: creating, registering and unregistering them
 * and providing information about them and their components.
 * If Class Loader Manager properties are not set at start-up all the default values will be used.
 * 
 * @see com.sap.engine.frame.core.load.LoadContext
 */
public final class LoadContextImpl implements ClassLoaderManager, ComponentProvider {

    // Various properties names
    private static final String JAR_RESOURCE_CLOSE_TIMEOUT = "JarResourceCloseTimeout";
    /**
     * Keys that init reads from the start-up properties. Each is first looked up with exact case;
     * the timeout and max-open keys are also searched ignoring case.
     */
    private static final String MAX_JAR_RES_OPEN = "MaxJarResourcesOpen";
    private static final String FORCE_RESOURCE_CLOSE = "ForceResourceClose";
    private static final String MAX_RESOURCE_SIZE_IN_MEMORY = "MaxResourceSizeInMemory";

    
    /**
     * A "common:" loader name lists several parts separated by ';', each starting with one of the
     * prefixes below, e.g. "common:library:a;service:b". getLoaderWrapper,
     * createComponentForRegistering and registerCodeSources take such names apart that way.
     */
    private static final String PREFIX_COMMON = "common:";
    private static final String PREFIX_SYSTEM = "system:";
    private static final String PREFIX_LIBRARY = "library:";
    private static final String PREFIX_INTERFACE = "interface:";
    private static final String PREFIX_SERVICE = "service:";
    private static final String PREFIX_HEAVY = "heavy:";

    
    //map the class loader names into class loaders
    private final ConcurrentHashMap<String, ClassLoader> nameToLoader;

    /**
     * Told about every loader that unregisterLoaderInternal removes, and asked for its report by
     * getLeakedClassLoaders.
     */
    private final LeakLoaderDetector leakLoaderDetector;
    
    
    /**
     * Keeps the start-up properties of the Class Loader Manager as java.util.Properties
     */
    private Properties managerProperties;

    /**
     * This reference to management object is an instance of ClassLoaderManagementImpl
     */
    private final ClassLoaderManagement managementObject;
    
    /**
     * This is the loader factory which is used for creating all the loaders.
     * If the factory cannot be obtained, the manager cannot be created.
     */
    private final ClassLoaderFactory factory;


	private static final Location LOG_LOCATION = Location.getLocation(LoadContextImpl.class.getName(), "kernel.sda", "BC-JAS-COR");
    /**
     * A separate location, so that tracing of the caller lookup in getNthCallerClassLoaderName can
     * be switched on without the rest of this class's tracing.
     */
    private static final Location COMPONENT_CALLER_LOCATION = Location.getLocation(LoadContextImpl.class.getName() + ".CallerComponent", "kernel.sda", "BC-JAS-COR");

    /**
     * Keeps a boolean flag that shows whether the kernel core is started
     */
    private boolean kernelStarted = false;
    
    /**
     * Throws NullPointerException when no ClassLoaderFactory is available, so no manager exists
     * without a factory. When this class was not loaded by the system class loader, the loader
     * above it is registered as library:core_lib with type 2 and the one above that as
     * system:Frame with type 5. TYPES_TO_PREFIXES maps these types to "library:" and "system:".
     * Because both names are then in the map, create calls that use them fail as duplicates.
     */
    public LoadContextImpl()
        {
        leakLoaderDetector = new LeakLoaderDetector();
        //retrieve the ClassLoaderFactory which is working under this ClassLoadManager
        factory=ClassLoaderFactory.getClassLoaderFactory();
        if(factory==null)
            {
            //the factory cannot be initialized, so the Class Loader Manager is not started
            throw new NullPointerException("Cannot access the "+
                "ClassLoaderFactory instance");
            }
        // Both implementations are installed through static setters before any loader is
        // registered below.
        LoggingFactory.setLogger(new ClassLoadingLog());
        ProtectionDomainFactory.setImplementation(new ProtectionDomainFactoryImpl());
        
        //create the structures holding descriptions of class loaders
        nameToLoader = new ConcurrentHashMap<String, ClassLoader>(16, 0.75f, 1);

        //create the management object which is based on this kernel impl
        managementObject=new ClassLoaderManagementImpl(this);
                        
        // When the system class loader loaded this class, the getParent() chain below is not
        // walked and no built-in loader is registered.
        if (this.getClass().getClassLoader() != ClassLoader.getSystemClassLoader()) {
	        //the loader of this class is the child of core_lib, whose parent is the Frame loader
	        ClassLoader coreLibraryLoader = this.getClass().getClassLoader().getParent();
	        ClassLoader frameLoader = coreLibraryLoader.getParent();
	        
	  		//register the Frame loader
	        ClassLoader[] pars = factory.getParents(frameLoader);
	        registerLoaderInternal("system:Frame", frameLoader, pars, "BC-JAS-COR", "Frame", 5);
	        
	        // The URLs are only fetched here. A MalformedURLException is traced and construction
	        // goes on.
	        try {
				factory.getURLs(frameLoader);
			} catch (MalformedURLException e) {
				traceThrowableT("Malformed resource URLs of system:Frame",e);
			}
			//register the core_lib loader
	        pars = factory.getParents(coreLibraryLoader);
	        registerLoaderInternal("library:core_lib", coreLibraryLoader, pars, 
	                                                            "BC-JAS-COR",  "core_lib", 2);
	        try {
				factory.getURLs(coreLibraryLoader);
			} catch (MalformedURLException e) {
				traceThrowableT("Malformed resource URLs of library:core_lib",e);
			}
       
        
        }
        // Done last, after the built-in loaders are in the map.
        LoadContextAccessor.setComponentProviderOnce(this);
        }

    /**
     * Copies the given properties into the store that setProperty, setProperties and the getters
     * use; that store is null until this runs, so init must come first. With a non-empty set it
     * parses the four jar-resource settings, warns and uses a default for each missing or bad
     * value, and hands the result to JarResource. With an empty set JarResource is not touched. It
     * always registers the runtime info provider and returns true.
     */
    public boolean init(Properties properties) {
        this.managerProperties = new Properties();
        managerProperties.putAll(properties);
        // Configure the jar resource handling
        if (properties.size() != 0) {
            String timeoutValue = properties.getProperty(JAR_RESOURCE_CLOSE_TIMEOUT);
            String maxOpenValue = properties.getProperty(MAX_JAR_RES_OPEN);
            String forceCloseValue = properties.getProperty(FORCE_RESOURCE_CLOSE);
            String maxSizeValue = properties.getProperty(MAX_RESOURCE_SIZE_IN_MEMORY);
            // If the params JarResourceCloseTimeout and MaxJarResourcesOpen are not both found they should be searched again.
            // This is the point where they may differ in the case-sensitivity, though not in the spelling.
            if ((timeoutValue == null) || (maxOpenValue == null)) {
              Enumeration enmr = properties.keys();
              while (enmr.hasMoreElements()) {
                String key = (String) enmr.nextElement();
                if (key.equalsIgnoreCase(JAR_RESOURCE_CLOSE_TIMEOUT)) {
                  timeoutValue = properties.getProperty(key);
                  if (maxOpenValue != null) break;
                } else if (key.equalsIgnoreCase(MAX_JAR_RES_OPEN)) {
                  maxOpenValue = properties.getProperty(key);
                  if (timeoutValue != null) break;
                }
              }
            }
            // Defaults used when a value is missing or invalid. A timeout of 0 means the manager
            // does not close jar resources, as the warnings below state.
            long timeout = 0;
            long maxJarResourcesOpen = 1000;
            boolean forceResourceClose = true;
            int maxResourceSizeInMemory = 10485760;
            if (timeoutValue != null) {
              try {
                timeout = Long.parseLong(timeoutValue);
                // Example: "-5" parses to -5, is reset to 0 with a warning, and so
                // MaxJarResourcesOpen is ignored further down.
                if (timeout < 0) {
                  timeout = 0;
                  categoryWarningT("ASJ.krn_cll.000001","Value of property [{0}] is set to negative. Default value [0] will be used; Class Loader Manager will not close the class loader jar resources",JAR_RESOURCE_CLOSE_TIMEOUT);

                }
              } catch (NumberFormatException nfException) {
                categoryWarningT("ASJ.krn_cll.000002","Value of property [{0}] is invalid. Default value [0] will be used; Class Loader Manager will not close the class loader jar resources",JAR_RESOURCE_CLOSE_TIMEOUT);

              }
              // MaxJarResourcesOpen is read only when a non-zero timeout is in effect. If it was
              // never set, Long.parseLong(null) throws NumberFormatException, which leads to the
              // default of 1000 with a warning. Example: timeout "30000" with max "150" gives
              // 1000, because 150 is below the floor of 200.
              if (timeout != 0) {
                try {
                  maxJarResourcesOpen = Long.parseLong(maxOpenValue);
                  if (maxJarResourcesOpen < 200) {
                    maxJarResourcesOpen = 1000;
                    categoryWarningT("ASJ.krn_cll.000003","Value of property [{0}] is set to less than [200]. Default value [1000] will be used",MAX_JAR_RES_OPEN);
                  }
                } catch (NumberFormatException nfException) {
                  categoryWarningT("ASJ.krn_cll.000004","Value of property [{0}] is invalid. Default value [1000] will be used",MAX_JAR_RES_OPEN);
                }
              }
            } else {
              categoryWarningT("ASJ.krn_cll.000005","Value of property [{0}] is not set. Default value [0] will be used; Class Loader Manager will not close the class loader jar resources",JAR_RESOURCE_CLOSE_TIMEOUT);
            }
            // This warning is logged whenever the timeout is 0, whether or not MaxJarResourcesOpen
            // was given.
            if (timeout == 0) {
              categoryWarningT("ASJ.krn_cll.000006","Value of property [{0}], if set, will be ignored",MAX_JAR_RES_OPEN);
            }
            // Only "true" or "false" in any letter case is accepted; any other string falls back
            // to true with a warning, just like a missing value.
            if (forceCloseValue != null) {
              if (forceCloseValue.equalsIgnoreCase("true")) {
                forceResourceClose = true;
              } else if (forceCloseValue.equalsIgnoreCase("false")) {
                forceResourceClose = false;
              } else {
                forceResourceClose = true;
                categoryWarningT("ASJ.krn_cll.000007","Value of property [{0}] is invalid. Default value [true] will be used",FORCE_RESOURCE_CLOSE);
              }
            } else {
              forceResourceClose = true;
              categoryWarningT("ASJ.krn_cll.000008","The value of property [{0}] is not set. Default value true will be used",FORCE_RESOURCE_CLOSE);
            }
            // The size is parsed even when forced closing is off. In that case only a warning says
            // it is ignored, and the parsed value is still handed to JarResource.
            if (maxSizeValue != null) {
              try {
                maxResourceSizeInMemory = Integer.parseInt(maxSizeValue);
                if (forceResourceClose == false) {
                  categoryWarningT("ASJ.krn_cll.000009","Value of property [{0}], if set, will be ignored",MAX_RESOURCE_SIZE_IN_MEMORY);
                }
              } catch (NumberFormatException nfException) {
                categoryWarningT("ASJ.krn_cll.000010","Value of property [{0}] is invalid. Default value [" + maxResourceSizeInMemory + "] will be used", MAX_RESOURCE_SIZE_IN_MEMORY);
              }
            } else {
            	 categoryWarningT("ASJ.krn_cll.000011","Value of property [{0}] is not set. Default value [" 
				   + maxResourceSizeInMemory + "] will be used;", MAX_RESOURCE_SIZE_IN_MEMORY );
               
            }
            //configure the class loader resource manager
            //---------------------------------------------------------------------------                   
            JarResource.setForceResourceClose(forceResourceClose);
            JarResource.setMaxResourceSizeInMemory(maxResourceSizeInMemory);
            JarResource.setTimeoutInterval(timeout, maxJarResourcesOpen);
        }

        // register the ClassLoadRuntimeInfoProvider
        LoggingManager.registerClassLoadRuntimeInfoProvider(new ClassLoadRuntimeInfoProviderImpl(this));

        return true;
    }    
    
    public void loadAdditional() {}



    /**
     * Sets a property of this interface.
     * @param key key
     * @param value value
     * @return always true
     */
  public boolean setProperty(String key, String value) throws IllegalArgumentException {
      // Only updates the stored copy; jar-resource settings are not applied again. Throws
      // NullPointerException before init has run, and Properties also rejects null keys or values.
      managerProperties.put(key, value);
      return true;
  }

  /**
   * Sets a set of properties in this interface.
   * @param properties properties
   * @return always true
   */
  public boolean setProperties(Properties properties)
      throws IllegalArgumentException {
    // Like setProperty, this only merges into the store made by init and does not reconfigure
    // anything.
    managerProperties.putAll(properties);
    return true;
  }

  /**
   * Does nothing when the properties of the interface are updated.
   * @param properties properties
   */
  public void updateProperties(Properties properties) {
  }

  /**
   * Prepares this interface for application shut-down.
   * @param properties properties
   */
  public synchronized void shutDown(Properties properties) {
      // After this, every lookup by name returns null and listLoaders is empty. The factory is
      // handed back to ClassLoaderFactory.release.
      nameToLoader.clear();
      ClassLoaderFactory.release(factory);
  }
  
  
  /**
   * @return a copy of all the properties for this interface that are currently set.
   */
  public Properties getCurrentProperties() {
      // A copy, so callers cannot change the manager's store through the result.
      Properties result = new Properties();
      result.putAll(managerProperties);
      return result;
  }

  /**
   * Gets the property of this interface with the given name.
   * @return the property of this interface with the given name as String.
   */
  public String getCurrentProperty(String key) {
      return managerProperties.getProperty(key);
  }

  /**
   * Gets the internal state of the interface.
   * @return always 0.
   */
  public byte getStatus() {
      return 0;
  }

  
  /**
   * Builds a textual dump of all registered loaders and the results of the
   * LoadContext methods for each of them, for debug purposes.
   * @param flag additional information
   * @return the debug info, or the exception message if building it fails.
   */
  public synchronized String getDebugInfo(int flag) {
    // Uses reflection over the methods declared by LoadContext. For each registered loader, in
    // sorted name order, it calls on this object every one-parameter method that takes a String
    // (with the loader's name) or a ClassLoader (with the loader) and prints the result. Any
    // exception, including one thrown inside an invoked method, ends the whole dump, and only its
    // message is returned.
    try {
      int c = getClassLoadersCount();
      StringBuilder buffer = new StringBuilder();
      buffer.append("getClassLoadersCount").append(c).append('\n');

      // getDeclaredMethods returns methods in no particular order, so the sequence of methods
      // within each loader's section can differ between runs.
      Method[] methods = LoadContext.class.getDeclaredMethods();

      buffer.append("methods.length = ").append(methods.length).append('\n');

      ArrayList<String> loaderNames = new ArrayList<String>();
      // listLoaders is a snapshot, so a loader registered during the dump is not listed.
      for (Enumeration e = listLoaders(); e.hasMoreElements(); ) {
        loaderNames.add((String) e.nextElement());
      }

      Collections.sort(loaderNames);
      buffer.append("All loaders length = ").append(loaderNames.size()).append('\n');
      buffer.append("All loaders = ").append(loaderNames).append('\n');

      HashMapObjectInt typesMap = getLoadersCompTypesMapping();

      // The keys are copied into a sorted list so the type listing comes out in a stable order.
      List<String> keys = Arrays.asList((String[]) typesMap.getAllKeys(new String[typesMap.size()],0));
      Collections.sort(keys);

      buffer.append("Types map size: ").append(typesMap.size()).append('\n');
      buffer.append("Types map content: ").append('\n');
      for (int i = 0; i < keys.size(); i++) {
        String key = keys.get(i);
        buffer.append(i).append(" : ").append(key).append(" = ").append(typesMap.get(key)).append('\n');
      }

      ComponentInfo[] wrappers = getLoaderWrappers();
      buffer.append("Wrappers length = ").append(wrappers.length).append('\n');

      // Sorted by full name so that two dumps can be compared line by line.
      Arrays.sort(wrappers, new Comparator<ComponentInfo>() {
        @Override
        public int compare(ComponentInfo o1, ComponentInfo o2) {
          return o1.getFullName().compareTo(o2.getFullName());
        }
      });

      for (int i = 0; i < wrappers.length; i++) {
        buffer.append(i).append("  ");
        dumpComponentInfo(wrappers[i], buffer);
      }

      for (int i = 0; i < loaderNames.size(); i++) {
        String name = loaderNames.get(i);
        buffer.append("Classloader(").append(i).append(") : ").append(name).append('\n');

        ClassLoader loader = getClassLoader(name);
        // Every branch below increments this counter. When no exception occurs, the count printed
        // for each loader therefore equals methods.length.
        int processedMethods = 0;

        for (Method m : methods) {

          Class[] paramTypes = m.getParameterTypes();
          if (paramTypes.length == 0) {
            //Methods without parameters are not invoked
            processedMethods++;
          } else if (paramTypes.length == 1) {
            if (paramTypes[0] == String.class) {
              //String parameter. The parameter is the name of the target loader.
              processedMethods++;
              buffer.append("Method = ").append(m).append('\n');

              Object res = m.invoke(this, name);
              if (res instanceof String[]) {
                // Child and referrer lists come from the factory in its own order and are sorted
                // for stable output.
                if (m.getName().equals("getReferencesFrom") || m.getName().equals("getChildren")) {
                  Arrays.sort((String[]) res);
                }
                buffer.append("Result = ").append(Arrays.asList((String[]) res)).append('\n');
              } else if (res instanceof ComponentInfo) {
                buffer.append("Result = ");
                dumpComponentInfo((ComponentInfo) res, buffer);
                buffer.append('\n');
              } else if (res instanceof ClassInfo) {
                dumpClassInfo((ClassInfo) res, buffer);
                buffer.append('\n');
              }
            } else if (paramTypes[0] == ClassLoader.class) {
              //ClassLoader parameter. The parameter is the target loader.
              if (!m.getName().equals("unregister")) {
                processedMethods++;
                buffer.append("Method = ").append(m).append('\n');
                Object res = m.invoke(this, loader);

                if (res instanceof String[]) {
                  if (m.getName().equals("getReferencesFrom")) {
                    Arrays.sort((String[]) res);
                  }
                  buffer.append("Result = ").append(Arrays.asList((String[]) res)).append('\n');
                } else if (res instanceof ClassLoader[]) {
                  buffer.append("Result = [");
                    // Loaders are printed by their registered names rather than by toString.
                    for (ClassLoader l : (ClassLoader[]) res) {
                      buffer.append(getName(l)).append(", ");
                    }                    
                  buffer.append("]\n");
                } else if (res instanceof ClassInfo) {
                  dumpClassInfo((ClassInfo) res, buffer);
                  buffer.append('\n');
                } else if (res instanceof URL[]) {
                  buffer.append("Result = ").append(Arrays.asList((URL[]) res)).append('\n');
                } else {
                  buffer.append("Result = ").append(res).append('\n');
                }
              } else {
                //unregister is counted but not invoked
                processedMethods++;
              }
            } else {
              //All other parameter types are unsupported
              processedMethods++;
            }
          } else {
            processedMethods++;
          }
        }

        buffer.append("processedMethods (").append(name).append(") = ").append(processedMethods).append('\n');
      }

      return buffer.toString();
    } catch (Exception e) {
      LOG_LOCATION.traceThrowableT(500, "", e);
      return e.getMessage();
    }
  }

  /**
   * @return the Managementobject
   */
  public ManagementInterface getManagementInterface() {
      return managementObject;
  }
  

  /**
   * @return the current count of class loader descriptions
   *          registered in the manager
   */
  public int getClassLoadersCount() {
      return nameToLoader.size();
    }
  
  
  /**
   * Only sets the flag that isRuntimeMode returns; nothing else in this class reads it.
   */
  public void setRuntimeMode() {
        kernelStarted=true;
    }

  /**
   * @see com.sap.engine.core.classload.ClassLoaderManager
   */ 
  public boolean isRuntimeMode() {
        return kernelStarted;
    }
  
  
  /**
   * Accepts the message and drops it. Messages reach the log only through categoryWarningT,
   * traceThrowableT and errorT.
   */
  public void logInfo(String subLocation, String message, boolean Id, Object[] params) {
      
  }
  
  public void logError(String subLocation, String message, boolean Id, Object[] params) {
    
  }

  /**
   * Logs a message with WARNING severity
   * @param messageID the message id
   * @param message the message text
   * @param args parameters of the message
   */
  public void categoryWarningT(String messageID, String message, Object ...args) {
	  ClassLoadingLog.categoryWarningT(messageID, LOG_LOCATION, message, args);
  }

  /**
   * Traces a throwable with a message.
   * @param str the message
   * @param throwable the throwable to trace
   */  
  public void traceThrowableT(String str, Throwable throwable) {
	  ClassLoadingLog.traceThrowableT(LOG_LOCATION, str, throwable);
  }
  
  /**
   * Traces a throwable with a message in the given sub location.
   * @param subLocation the sub location
   * @param str the message
   * @param throwable the throwable to trace
   */
  public void traceThrowableT(String subLocation, String str, Throwable throwable) {
	  ClassLoadingLog.traceThrowableT(LOG_LOCATION, subLocation, str, throwable);
  }
  
  /**
   * Traces an error.
   * @param subLocation the sub location
   * @param message the message
   */  
  public void errorT(String subLocation,String message) {
	  ClassLoadingLog.errorT(LOG_LOCATION, subLocation, message);
  }
  
  
  
  /**
   * The name comes from the factory, not from nameToLoader, so it also covers loaders that were
   * never put into the map.
   */
  public String getName(ClassLoader loader) {
        return factory.getName(loader);
    }
  
  
  /**
   * Returns the factory's original parent list. unregisterLoaderInternal uses the same list to
   * remove child links.
   */
  public ClassLoader[] getClassLoaderParents(ClassLoader cl) {
        return factory.getOriginalParents(cl);
    }
  
  public URL[] getClassLoaderURLs(ClassLoader loader)
        throws MalformedURLException {
            return factory.getURLs(loader);
    }

    /**
     * The null guard is needed because ConcurrentHashMap.get(null) throws NullPointerException; an
     * unknown name gives null.
     */
    public ClassLoader getClassLoader(String loaderName) {
        if (loaderName == null) return null;
        return nameToLoader.get(loaderName);
    }

  /**
   * A null name gives an empty array. An unknown name passes a null loader on to the factory.
   */
  public String[] getReferences(String referrer) {
        if (referrer == null) return new String[0];
        return getReferences(nameToLoader.get(referrer));
    }
  
    public String[] getParents(String child) {
        if (child == null) return new String[0];
        return factory.getOriginalParentsString(nameToLoader.get(child));
    }
  
    
  public String [] getChildren(String name) {
      if (name == null) return new String[0];
      return factory.getChildren(nameToLoader.get(name));
  }
    
  public String[] getTransitiveReferences(String referrer) {
        if (referrer == null) return new String[0];
        return getTransitiveReferences(nameToLoader.get(referrer));
    }
  
  public String[] getTransitiveParents(String child) {
        if (child == null) return new String[0];
        return getTransitiveParents(nameToLoader.get(child));
    }


  public String[] getReferencesFrom(String referredName) {
        return getReferencesFrom(nameToLoader.get(referredName));
  }
  
  public String[] getReferences(ClassLoader referrer) {
        return factory.getOriginalParentsString(referrer);
  }
  
  /**
   * Calls the same factory method as getTransitiveParents, so for a given loader both return the
   * same list.
   */
  public String [] getTransitiveReferences(ClassLoader cl) {
          if (cl == null) return new String[0];
          return factory.getTransitiveParents(cl);
  }
  
  public String [] getTransitiveParents(ClassLoader cl) {
          if (cl == null) return new String[0];
          return factory.getTransitiveParents(cl);
  }  
    

  /**
   * These are the names that registerLoaderInt added through factory.addChild when loaders listing
   * this one as a parent were registered.
   */
  public String[] getReferencesFrom(ClassLoader referredLoader) {
        return factory.getChildren(referredLoader);
  }
  
  public String[] getResourceNames(ClassLoader l) {
	  return factory.getResourceNames(l);
  }
    
  public String[] getResourceNames(String loaderName) {
        if (loaderName == null) return new String[0];
        return factory.getResourceNames(nameToLoader.get(loaderName));
    }
 
  /**
   * Same as the three-argument version with no exclusions.
   */
  public List<ClassLoaderResource> getResources(List<String> classloaderNames, String extension) throws IOException {
	  return getResources(classloaderNames, extension, null);
  }
  
  /**
   * Resolves each requested name to its loader and adds every registered transitive parent,
   * skipping the "VM system loader" entry and names not in the registry. It then drops the
   * excluded loaders and scans each resource path the factory reports: directories recursively,
   * anything else as a jar. Unknown names in either list are skipped without error. LinkedHashSet
   * keeps first-seen order and removes duplicates, so a parent shared by two requested loaders is
   * scanned once.
   */
  public List<ClassLoaderResource> getResources(List<String> classloaderNames, String extension, List<String> excludedClassLoaderNames)
				  throws IOException {
	  
	  LinkedHashSet<ClassLoader> excludedClassLoaders = new LinkedHashSet<ClassLoader>();
	  
	  if (excludedClassLoaderNames != null) {
		  for (String name : excludedClassLoaderNames) {
			  ClassLoader loader = getClassLoader(name);
			  if (loader == null) {
				  continue;
			  }
			  excludedClassLoaders.add(loader);
		  }
	  }
	  
	  LinkedHashSet<ClassLoader> loaders = new LinkedHashSet<ClassLoader>();
	  for (String name : classloaderNames) {
		  ClassLoader loader = getClassLoader(name);
		  if (loader == null) {
			  continue;
		  }
		  loaders.add(loader);
		  String[] transitiveParents = factory.getTransitiveParents(loader);
		  for (String parent : transitiveParents) {
			  if (parent.equals("VM system loader")) {
					continue;
			  }
			  loader = getClassLoader(parent);
			  if (loader == null) {
				  continue;
			  }
			  loaders.add(loader);
		  }
	  }
	  // Exclusion is applied after parents are added, so excluding a parent removes it even when
	  // it was reached through a requested child.
	  loaders.removeAll(excludedClassLoaders);
	  excludedClassLoaders = null;
	  ClassLoader[] classloaders = new ClassLoader[loaders.size()];
	  classloaders = loaders.toArray(classloaders);
	  loaders = null;
	  
	  LinkedHashSet<String> resources = factory.getPossibleResourceNames(classloaders, extension);
	  
	  // Example: extension "XML" becomes ".xml" and matches "web.Xml". Locale.ENGLISH keeps
	  // lowercasing the same under locales with special case rules, such as Turkish.
	  String fExtension = "." + extension.toLowerCase(Locale.ENGLISH);
	  ArrayList<ClassLoaderResource> result = new ArrayList<ClassLoaderResource>();
	  
	  for (String resourceName : resources) {
		  File f = new File(resourceName);
		  // A path that is neither a directory nor a readable jar makes the JarFile constructor
		  // throw IOException, which ends the whole call with no partial result.
		  if (f.isDirectory()) {
			  scanDirectory(resourceName, f, fExtension, result);
		  } else {
			  scanJarFile(resourceName, f, fExtension, result);
		  }
		  
	  }
	  return result;
  }

	/**
	 * Recurses into subdirectories. Each hit is recorded with the root resource path and only the
	 * file's simple name, not its path below the root.
	 */
	private void scanDirectory(String res, File f, String ext, ArrayList<ClassLoaderResource> result) throws IOException {
		File[] files = f.listFiles();
		for (File file : files) {
			if (file.isDirectory()) { //enter loop for subdirectory
				scanDirectory(res, file, ext, result);
				continue;
			}
			String name = file.getName();
			if (name.toLowerCase(Locale.ENGLISH).endsWith(ext)) {
				result.add(new ClassLoaderResourceImpl(res, name));
			}
		}
	}

	/**
	 * Each hit is recorded with the jar's resource path and the full entry name, e.g.
	 * "META-INF/x.xml". The finally block closes the jar even when reading the entries fails.
	 */
	private void scanJarFile(String res, File f, String ext, ArrayList<ClassLoaderResource> result) throws IOException {
		JarFile jarFile = null;
		try {
			jarFile = new JarFile(f);
			Enumeration entries = jarFile.entries();
			while (entries.hasMoreElements()) {
				JarEntry entry = (JarEntry) entries.nextElement();
				String name = entry.getName();
				if (name.toLowerCase(Locale.ENGLISH).endsWith(ext)) {
					result.add(new ClassLoaderResourceImpl(res, name));
				}
			}
		} finally {
			if (jarFile != null) {
				jarFile.close();
			}
		}
	}

  /**
   * The key set is copied once, so later register or unregister calls do not affect this
   * enumeration. Reading past the end throws NoSuchElementException.
   */
  public Enumeration listLoaders() {
	  final String[] loaderNames = nameToLoader.keySet().toArray(new String[nameToLoader.size()]);
	   return new Enumeration() {
	    int count=0;
	    public boolean hasMoreElements() {
	      return count < loaderNames.length;
	    }
	    public Object nextElement() {
	      if (count < loaderNames.length) {
	        return loaderNames[count++];
	      }
	      throw new NoSuchElementException("Vector Enumeration");
	    }
	  };
  }
	

  /**
   * Returns a mapping between Classloader names and their component type.
   * @return a mapping between Classloader names and their component type.
   */
  public synchronized HashMapObjectInt getLoadersCompTypesMapping() {
	  // Each value comes from getLoaderType: the Component's type, 20 for a loader shared by
	  // several components, or -1 when the factory has no component for it.
	  HashMapObjectInt res = new HashMapObjectInt();
	  String ldrName;
	  int ldrType;
	  for (Enumeration ldrNames = nameToLoader.keys(); ldrNames.hasMoreElements(); ) {
	      ldrName = (String) ldrNames.nextElement();
	      ldrType = getLoaderType(nameToLoader.get(ldrName));
	      res.put(ldrName,ldrType);
	  }
	  return res;
  }  
  
  /**
   * Returns ClassLoader wrappers for all currently existing classloaders.
   * @return ClassLoader wrappers for all currently existing classloaders.
   */
  public synchronized ComponentInfo[] getLoaderWrappers() {
	  // The create, unregister and shutDown methods are also synchronized on this object, so none
	  // of them can change the map while this array is being filled.
	  ComponentInfo[] result = new ComponentInfo[nameToLoader.size()];
	  int i = 0;
	  for (Enumeration enmr = nameToLoader.keys(); enmr.hasMoreElements(); ) {
	      result[i++] = getLoaderWrapper((String) enmr.nextElement());
	  }
	  return result;
  }

  /**
   * Returns the wrapper of a classloader defined by its name. If no loader with such name exists null is returned.
   * @param loaderName name of the classloader whose information we want to return
   * @return the wrapper of a classloader defined by its name.
   */
  public synchronized ComponentInfo getLoaderWrapper(String loaderName) {
	  if (loaderName == null) return null;
	  ClassLoader loader = nameToLoader.get(loaderName);
	  if (loader == null) return null;
	  
	      String[] resources = getResourceNames(loader);
	      Object componentObject = getLoaderComponent(loader);
	      if (componentObject == null) {
	          return new ComponentInfo(loaderName, null, getReferences(loader), factory.getChildren(loader), null, resources, true);
	      } else if (componentObject instanceof Component) {
	          Component comp = (Component) componentObject;
	          return new ComponentInfo(loaderName, null, getReferences(loader), factory.getChildren(loader), null, resources, 
                  true, comp.getCsnComponent(), comp.getName(), (byte) comp.getType());
	      } else  {
	          return new ComponentInfo(loaderName, null, getReferences(loader), factory.getChildren(loader), null, 
                  resources, true, loaderName.substring(PREFIX_COMMON.length()), (byte) 20 );
	      }
  }
  
  /**
   * Unregisters the given loader. The loader of this class and its ancestors cannot be unregistered.
   * @see com.sap.engine.core.classload.ClassLoaderManager
   */ 
  public synchronized boolean unregister(ClassLoader classLoader) throws Exception {
      ClassLoader systemLoader = this.getClass().getClassLoader();
      while (systemLoader != null) {
          if (systemLoader == classLoader) {
              Exception re = new Exception();
              traceThrowableT("unregister(ClassLoader loader)", "Runtime cannot unregister loader \"" + getName(classLoader) + "\"", re);
              return false;
          }
          systemLoader = systemLoader.getParent();
      }
	  return unregisterLoaderInternal(classLoader);
  }

  
  
 /**
  * This and the other ReferencedLoader and reference-editing entry points trace and then throw
  * UnsupportedOperationException. Loaders are registered only through the create methods, and
  * their references are the parent lists given there.
  */
 public boolean register(ReferencedLoader loader) {
	 RuntimeException exception = new UnsupportedOperationException("Using of dropped 6.40 functionality public boolean register(ReferencedLoader loader)");
	 traceThrowableT("", exception);
	 throw exception;
  }


  
  public boolean register(ReferencedLoader loader, String componentName, int componentType) {
	 RuntimeException exception = new UnsupportedOperationException("Using of dropped 6.40 functionality public boolean register(ReferencedLoader loader, String componentName, int componentType)");
	 traceThrowableT("", exception);
	 throw exception;
  }

  
  public boolean unregister(ReferencedLoader loader) {
	 RuntimeException exception = new UnsupportedOperationException("Using of dropped 6.40 functionality public boolean unregister(ReferencedLoader loader)");
	 traceThrowableT("", exception);
	 throw exception;
  }

  public boolean registerReference(String from, String to) {
	 RuntimeException exception = new UnsupportedOperationException("Using of dropped 6.40 functionality public boolean registerReference(String from, String to)");
	 traceThrowableT("", exception);
	 throw exception; 
  }

  
  
  public boolean isNewCycle(String from, String to) {
	  RuntimeException exception = new UnsupportedOperationException("Using of dropped 6.40 functionality public boolean isNewCycle(String from, String to)");
	  traceThrowableT("", exception);
	  throw exception; 
  }

  /**
   * Concatenates ClassLoader.getResources of every registered loader in map order and removes no
   * duplicates. Because a loader's getResources may include what its parents see, the same URL can
   * appear more than once.
   */
  public Enumeration findResources(String resource) throws IOException {
	  com.sap.engine.boot.loader.CompoundEnumeration resources = new com.sap.engine.boot.loader.CompoundEnumeration();
	  for (ClassLoader loader : nameToLoader.values()) {
		  resources.add(loader.getResources(resource));
	  }
	  return resources;
  }

  /**
   * The referencer is ignored, so the result is the same as the one-argument version.
   */
  public Enumeration findResources(String ignoredReferencer, String resource) throws IOException {
	  return findResources(resource);
  }

  public boolean unregisterReference(String from, String to) {
	  RuntimeException exception = new UnsupportedOperationException("Using of dropped 6.40 functionality public boolean unregisterReference(String from, String to)");
	  traceThrowableT("", exception);
	  throw exception; 
  }


  /**
   * The create overloads without a modifier pass null as the BytecodeModifier and otherwise behave
   * like the matching createLocalClassLoader.
   */
  public synchronized ClassLoader createClassLoader(ClassLoader[] parents, String[] paths, String name) throws UnknownClassLoaderException {
	  return createLocalClassLoader(parents, paths, name, null);
  }

 public synchronized ClassLoader createClassLoader(ClassLoader[] parents, URL[] paths, String name) throws UnknownClassLoaderException {
	  return createLocalClassLoader(parents, paths, name, null);
 }

 /**
  * Removes null and repeated parents, checks the name and parents, drops redundant parents, and
  * has the factory build the loader with both the full and the reduced parent lists. It then
  * registers the loader under the name with a component derived from that name, and maps the
  * loader's URLs as code sources. All steps run while holding this object's lock, so two threads
  * cannot register the same name at once.
  */
 public synchronized ClassLoader createLocalClassLoader(ClassLoader[] parents, String[] paths, String name, BytecodeModifier modifier) throws UnknownClassLoaderException {
	  // Nulls and repeated parents are removed first, keeping first-occurrence order, so the
	  // checks and child links below see each parent once.
	  parents = removeDuplicatesAndNulls(parents);
	  // Checked before the factory is called, so a duplicate name or an unregistered parent fails
	  // without a loader being built.
	  checkCreateClassLoader(name, parents);
	  ClassLoader[] optimized = optimizeParents(parents);
	  ClassLoader loader;
	  // Same length as paths and handed to the factory empty; this method does not read it
	  // afterwards.
	  URL[] urls = new URL[paths.length];	  
	  try{
		loader = factory.createLocalInstance(parents, optimized, getFiles(paths), urls, name, modifier);
	  }catch(IllegalArgumentException e){
	    traceThrowableT("",e);
		throw e;		
	  }
	  
	  // No component data is given here, so createComponentForRegistering derives it from the name
	  // prefix; for example "library:x" gives component "x" of type 2.
	  registerLoaderInternal(name, loader, parents);
	  // With String paths the URLs are read back from the new loader. A MalformedURLException is
	  // traced, and the loader is still returned, registered but with no code sources mapped.
	  try {
		  this.registerCodeSources(name, getClassLoaderURLs(loader), null, -1);
	  } catch (MalformedURLException e) {
			traceThrowableT("registerCodeSources()", "Error in building url path: " + name, e);
	  }

	  return loader;
 }

 /**
  * Keeps the first occurrence of each parent and drops nulls; for example [A, null, B, A] becomes
  * [A, B]. contains is a linear search, so the cost grows with the square of the number of
  * parents.
  */
 private ClassLoader[] removeDuplicatesAndNulls(ClassLoader[] parents) {
	 ArrayList<ClassLoader> result = new ArrayList<ClassLoader>();
	 for(ClassLoader loader: parents){
		 if(loader!=null&&!result.contains(loader)){
			 result.add(loader);
		 }
	 }
	 return result.toArray(new ClassLoader[result.size()]);
 }

 /**
  * Same steps as the String-path version, except that the given URLs are mapped as code sources
  * directly, so no MalformedURLException can arise.
  */
 public synchronized ClassLoader createLocalClassLoader(ClassLoader[] parents, URL[] paths, String name, BytecodeModifier modifier) throws UnknownClassLoaderException {
	  parents = removeDuplicatesAndNulls(parents);
	  checkCreateClassLoader(name, parents);
	  ClassLoader[] optimized = optimizeParents(parents);
	  ClassLoader loader;
	  URL[] urls = new URL[paths.length];
	  try{
		loader = factory.createLocalInstance(parents, optimized, getFiles(paths), urls, name, modifier);
	  } catch (IllegalArgumentException e) {
		traceThrowableT("", e);
		throw e;		
	  }
	  registerLoaderInternal(name, loader, parents);

	  registerCodeSources(name, paths, null, -1);

	  return loader;

 }

  public synchronized ClassLoader createClassLoader(ClassLoader[] parents, String[] paths, String name, String componentName,
			int componentType) throws UnknownClassLoaderException {
		return createLocalClassLoader(parents, paths, name, componentName, componentType, null);	
	}

	public synchronized ClassLoader createClassLoader(ClassLoader[] parents, URL[] paths, String name, String componentName,	int componentType) throws UnknownClassLoaderException {
			return createLocalClassLoader(parents, paths, name, componentName, componentType, null);	
	}
	
	
	/**
	 * The component name and type are checked before anything else and stored as given. regLoader
	 * then looks up the CSN component from the component name, because null is passed for it.
	 */
	public synchronized ClassLoader createLocalClassLoader(ClassLoader[] parents, String[] paths, String name, String componentName,
			int componentType, BytecodeModifier modifier) throws UnknownClassLoaderException{
		checkCompNameType(componentName, componentType);
        parents = removeDuplicatesAndNulls(parents);
		checkCreateClassLoader(name, parents);
		ClassLoader[] optimized = optimizeParents(parents);
		ClassLoader loader;
		URL[] urls = new URL[paths.length];
		try{
			loader = factory.createLocalInstance(parents, optimized, getFiles(paths), urls, name, modifier);
		}catch(IllegalArgumentException e){
			traceThrowableT("", e);
			throw e;
		}

		registerLoaderInternal(name, loader, parents, null, componentName, componentType);
		
		 try {
			this.registerCodeSources(name, getClassLoaderURLs(loader), componentName, componentType);
		} catch (MalformedURLException e) {
    		traceThrowableT("registerCodeSources()", "Error in building url path: " + name, e);
		}

		return loader;
			
	}

	public synchronized ClassLoader createLocalClassLoader(ClassLoader[] parents, URL[] paths, String name, String componentName,
			int componentType, BytecodeModifier modifier) throws UnknownClassLoaderException{
		checkCompNameType(componentName, componentType);
        parents = removeDuplicatesAndNulls(parents);
		checkCreateClassLoader(name, parents);
		ClassLoader[] optimized = optimizeParents(parents);
		ClassLoader loader;
		URL[] urls = new URL[paths.length];
		try{
			loader = factory.createLocalInstance(parents, optimized, getFiles(paths), urls, name, modifier);
		}catch (IllegalArgumentException e) {
			traceThrowableT("", e);
			throw e;		
		}

		registerLoaderInternal(name, loader, parents, null, componentName, componentType);
	
		this.registerCodeSources(name, paths, componentName, componentType);

		return loader;
		
	}

	public synchronized ClassLoader createClassLoader(ClassLoader[] parents, String[] paths, String name, String csnComponentName,
			String componentName, int componentType) throws UnknownClassLoaderException {
		return createLocalClassLoader(parents, paths, name, csnComponentName, componentName, componentType, null);
	}

	public	synchronized ClassLoader createClassLoader(ClassLoader[] parents, URL[] paths, String name, String csnComponentName,
			String componentName, int componentType) throws UnknownClassLoaderException{
		return createLocalClassLoader(parents, paths, name, csnComponentName, componentName, componentType, null);
	}
	
	/**
	 * A null csnComponentName falls back to the lookup by component name in regLoader; a non-null
	 * one is stored unchanged.
	 */
	public synchronized ClassLoader createLocalClassLoader(ClassLoader[] parents, String[] paths, String name, String csnComponentName,
			String componentName, int componentType, BytecodeModifier modifier) throws UnknownClassLoaderException {
		checkCompNameType(componentName, componentType);
		parents = removeDuplicatesAndNulls(parents);
		checkCreateClassLoader(name, parents);
	
		ClassLoader[] optimized = optimizeParents(parents);
	
		ClassLoader loader;
		URL[] urls = new URL[paths.length];
		try {
			loader = factory.createLocalInstance(parents, optimized, getFiles(paths), urls, name, modifier);
		} catch (IllegalArgumentException e) {
			traceThrowableT("", e);
			throw e;		
		}
		
		registerLoaderInternal(name, loader, parents, csnComponentName, componentName, componentType);
		
		try {
			this.registerCodeSources(name, getClassLoaderURLs(loader), componentName, componentType);
		} catch (MalformedURLException e) {
    		traceThrowableT("registerCodeSources()", "Error in building url path: " + name, e);
		}
	
		return loader;
	
	}

	public synchronized ClassLoader createLocalClassLoader(ClassLoader[] parents, URL[] paths, String name, String csnComponentName,
			String componentName, int componentType, BytecodeModifier modifier) throws UnknownClassLoaderException {
			checkCompNameType(componentName, componentType);
            parents = removeDuplicatesAndNulls(parents);
			checkCreateClassLoader(name, parents);
		
			ClassLoader[] optimized = optimizeParents(parents);
		
			ClassLoader loader;
			URL[] urls = new URL[paths.length];
			try {
				loader = factory.createLocalInstance(parents, optimized, getFiles(paths), urls, name, modifier);
			} catch (IllegalArgumentException e) {
				traceThrowableT("", e);
				throw e;		
			}
			
			registerLoaderInternal(name, loader, parents, csnComponentName, componentName, componentType);
			this.registerCodeSources(name, paths, componentName, componentType);
		
			return loader;
		
	}
	
	public int getNumOfOpenJars() {
		return JarResource.getNumOfOpenJars();
	}
	/**
	 * Throws NullPointerException for a null class. Returns null for a class from the bootstrap
	 * loader (getClassLoader() is null), for a loader the factory has no name for, and for a
	 * loader without a component.
	 */
	public ClassInfo getClassInfo(Class cls) {
    if (cls == null) {
      throw new NullPointerException("The parameter shouldn't be null");
    }
    ClassLoader ldr = cls.getClassLoader();
    if (ldr == null) {
      return null;
    }
    String loaderName = getName(ldr);
    if (loaderName == null) {
      //If a classloader has been unregistered the method will return null.
      return null;
    }
    return getClassInfo(cls.getName(), loaderName);	
	}
	/**
	 * Unlike the Class variant, this throws IllegalArgumentException for a loader without a name.
	 * The message says whether the loader was unregistered or never registered, and the exception
	 * is traced before it is thrown.
	 */
	public ClassInfo getLoaderComponentInfo(ClassLoader loader) {
		if (loader == null) {
			throw new NullPointerException("The parameter shouldn't be null");
		}
		String loaderName = getName(loader);
		if (loaderName == null) {
      String exceptionMessage;
      if (factory.isUnregistered(loader)) {
          exceptionMessage = "This loader has been unregistered is not supposed to be kept and used anymore.";
          exceptionMessage += " Keeping a reference to this loader is illegal. All the references to any loader must be released before its unregistering";
      } else {
          exceptionMessage = "This loader is not registered and there is no info about it and its component(s)";
      }
      IllegalArgumentException iae = new IllegalArgumentException(exceptionMessage);

      traceThrowableT("getLoaderComponentInfo(ClassLoader loader)", exceptionMessage, iae);

      throw iae;
		}
    return getClassInfo(null, loaderName);
	}
	
	/**
	 * A name that is not registered passes a null loader to getLoaderComponent; a null component
	 * gives a null result.
	 */
	public ClassInfo getLoaderComponentInfo(String loaderName) {
		if (loaderName == null) {
			throw new NullPointerException("The parameter shouldn't be null");
		}
    return getClassInfo(null, loaderName);
	}

   /**
    * Rejects a parent that the factory reports as unregistered with IllegalArgumentException, and
    * an already used name with UnknownClassLoaderException. Parents are checked before the name,
    * and each failure is traced before it is thrown.
    */
   private void checkCreateClassLoader(String name, ClassLoader[] parents) throws UnknownClassLoaderException {
        for ( int i = 0; i < parents.length; i ++ ) {
            if ( factory.isUnregistered(parents[i]) ) {
                String exceptionText = "Illegal usage of an unregistered loader: the system detects an attempt to create loader [" + name +
                        "] and to specify as direct parent the loader:\n" 
                        + parents[i].toString() + "\n" + "This parent loader has been unregistered and is not supposed to be used anymore."
                        + "After unregistering a loader there must be no remaining references to it";
                IllegalArgumentException e = new IllegalArgumentException(exceptionText);

                traceThrowableT("checkCreateClassLoader(String name, ClassLoader[] parents)", exceptionText, e);

                throw e;
            }
        }
		if (nameToLoader.containsKey(name)) {
            String messageString = "Already registered \"" + name + "\".";
            UnknownClassLoaderException e = new UnknownClassLoaderException(messageString);
            traceThrowableT("checkCreateClassLoader(String name, ClassLoader[] parents)", messageString, e);
            throw e;
		}
	}


	public String getLeakedClassLoaders(Properties properties) {
		return leakLoaderDetector.getLeakedLoaders(properties); 
	}
	

	public String getLoaderDetailedInfo(ClassLoader loader) {
	    return factory.getLoaderDetailedInfo(loader);
	}	
  /**
   * className is null when only the loader's component is wanted. A single Component gives
   * ClassWithLoaderInfo; otherwise the component is cast to Component[], as regUndefinedLoader
   * stores for common loaders, and gives ClassWithCommonLoaderInfo.
   */
  private ClassInfo getClassInfo(String className, String loaderName) {
    Object component = getLoaderComponent(nameToLoader.get(loaderName));
    if (component == null) {
      // the loader is not mapped to a component
      return null;
    } else if (component instanceof Component) {
      return new ClassWithLoaderInfo(className, loaderName, (Component) component);
    }
    return new ClassWithCommonLoaderInfo(className, loaderName, (Component[]) component);
  }	
	
  /**
   * This method returns the name of a class loader which is set by one of the registering methods.
   * <br>
   * if the nth caller class loader is unregistered the method will return null unless stopWhenFind param is set to false
   * @param n - int which shows from where in the call stack to get the name of class loader
   * @param stopWhenFind if set to false the names of all callers are gathered for debug reasons and returned
   * @return returns the name of a class loader which is set by one of the registering methods.
   */
  static String getNthCallerClassLoaderName(int n, boolean stopWhenFind) {

    CodeSource codeSource=null;
    URL location=null;
    String path=null;
    String currentName=null;
                  
    Class[] classContext = com.sap.engine.lib.security.domain.ProtectionDomainFactory.getClassContext();    
    // build up the accumulated stack
    StringBuilder accumulateStackForDebug = new StringBuilder();
    
    if(COMPONENT_CALLER_LOCATION.bePath()){
      COMPONENT_CALLER_LOCATION.pathT("[getNthCallerClassLoaderName] Number of frames to check " +n+" Class stack is: "+Arrays.toString(classContext));
    }
    
    //the distinct protection domains found in the call stack
    Vector<ProtectionDomain> protectionDomains = new Vector<ProtectionDomain>( classContext.length );

    ProtectionDomain currentDomain=null;
    // Checked only after the class context is fetched and traced; with n below 1 the result is
    // null.
    if(n<1){
      return null;
    } 

    for (int i=0; i<classContext.length; i++) {
        if (classContext[i] == null) {
            continue;
        }   
        currentDomain=classContext[i].getProtectionDomain();

        if(COMPONENT_CALLER_LOCATION.beDebug()){
          CodeSource cs = currentDomain.getCodeSource();
          URL loc = null;
          String p = null;
          String name = null;
          if (cs != null) {
            loc = cs.getLocation();
            if (loc != null) {
              p = loc.toExternalForm();
              name = com.sap.engine.lib.security.domain.ProtectionDomainFactory.getMappedComponent( p );          
            }
          }          
          COMPONENT_CALLER_LOCATION.debugT("[getNthCallerClassLoaderName] "
            +  "ProtectionDomain for class [" +classContext[i] + "] has CodeSource [" + cs + "] and loader name [" + name + "]");          
        }
                
        if ( protectionDomains.isEmpty()  ||  (!protectionDomains.lastElement().equals(currentDomain)) ) {
             // codeSource is updated even when it or its location is null. A later domain with the
             // same code source is then skipped, even though nothing was collected for it.
             if (codeSource!=currentDomain.getCodeSource()) {
                codeSource=currentDomain.getCodeSource();
                if (codeSource!=null) {                 
                    location=codeSource.getLocation();
                    if (location != null) {
                        path=codeSource.getLocation().toExternalForm();
                        currentName = com.sap.engine.lib.security.domain.ProtectionDomainFactory.getMappedComponent( path );
                        if(COMPONENT_CALLER_LOCATION.bePath()){
                          COMPONENT_CALLER_LOCATION.pathT("[getNthCallerClassLoaderName] Add name [" + currentName + "] of ProtectionDomain ["
                            + currentDomain + "] in the caller stack");
                        }
                        protectionDomains.add(currentDomain);
                        if(stopWhenFind){
                          if ( protectionDomains.size() == (n+1) ) {
                            break;
                          }
                        }else{
                          accumulateStackForDebug.append(currentName);
                          accumulateStackForDebug.append("\n");
                        }
                    }
                }
            }
        }
    } 
    //used for debug the callstack. cannot break the loop because the debug should show the whole stack
    if(!stopWhenFind){
      return accumulateStackForDebug.toString();      
    }
    
    // currentName belongs to the last domain added, which is the (n+1)th because the loop broke
    // there.
    if ( protectionDomains.size() >= (n+1) ) {
      if(COMPONENT_CALLER_LOCATION.bePath()){
        COMPONENT_CALLER_LOCATION.pathT("[getNthCallerClassLoaderName] Will return as result: " + currentName);
      }
      return currentName;        
    }

    if(COMPONENT_CALLER_LOCATION.bePath()){
      COMPONENT_CALLER_LOCATION.pathT("[getNthCallerClassLoaderName] Will return as result null");
    }
    
    return null; 	  
  }
 
  static String getNthCallerClassLoaderName(int n) {
    return getNthCallerClassLoaderName(n,true);
  }
  
  
  /**
   * Returns the component of the loader found four protection domains up the call stack.
   * @return the caller component, or null if it is not found or is not a single component
   */
	public Component getCallerComponent() {
		// The fifth collected protection domain on the stack decides the result. Common loaders
		// carry a Component array, not a single Component, so they also give null.
		String loaderName = getNthCallerClassLoaderName(4);
		if (loaderName == null) {
			return  null;
		}
		Object component = getLoaderComponent(nameToLoader.get(loaderName));
		if (component == null || !(component instanceof Component)) {
			return null;
		}
		return (Component) component;
	}	
	
  /**
   * For debug purposes only.
   * @return the distinct code sources found in the call stack
   */
	static Vector getCodeSourcesForDebug() {
        // Consecutive frames whose code source is the same object are collapsed into one entry.
        // Null code sources are added like any other, and frames with a null protection domain are
        // skipped.
        Class[] classContext = com.sap.engine.lib.security.domain.ProtectionDomainFactory.getClassContext();    
		Vector<CodeSource> cs = new Vector<CodeSource>();
		ProtectionDomain currentDomain=null;
		for (int i=0; i<classContext.length; i++) {
	        currentDomain=classContext[i].getProtectionDomain();
			if (currentDomain != null) {
	        	CodeSource currentCS = currentDomain.getCodeSource();
	        	if (cs.isEmpty() || cs.lastElement() != currentCS) {
	        		cs.add(currentCS);
	        	}
			}
		}
		return cs;
	}	
	
 /**
  * Decomposes the loader name and returns a Component object.
  * @param ldrName Name of a loader one needs to retrieve its corresponding component.
  * @return a Component object, an array of Component objects for common loaders, or null.
  */
  static Object createComponentForRegistering(String ldrName) {

    // A leading "TransitivityStopper_" is stripped, and PREFS is tried in order on the rest; the
    // first match gives a Component with no CSN name. For example "library:core_lib" gives
    // ("core_lib", 2), and "TransitivityStopper_service:x" gives ("x", 3).
    String tmpName = (ldrName.startsWith(PREFIX_TS)) ? ldrName.substring(PREFIX_TS.length()) : ldrName;

    for (String prefix : PREFS) {
      if (tmpName.startsWith(prefix)) {
        String compName = tmpName.substring(prefix.length());
        int compType = (Integer) prefsToTypes.get(prefix);
        return new Component(null, compName, compType);
      }
    }
    // A TransitivityStopper_ name whose rest matches no prefix gives null instead of being read as
    // a common name.
    if (ldrName.startsWith(PREFIX_TS)) return null;
    if (!ldrName.startsWith(PREFIX_COMMON)) {
      return null;
    }

    String infra = ldrName.substring(PREFIX_COMMON.length());
    // Example: "common:library:a;service:b" splits into "library:a" and "service:b", giving
    // components ("a", 2) and ("b", 3).
    String[] subLoaders = infra.split(";");
    String[] compNames = new String[subLoaders.length];
    int[] compTypes = new int[subLoaders.length];
    Component[] components = new Component[subLoaders.length];

    for (int i = 0; i < subLoaders.length; i++) {
      // Only PREFS[1] to PREFS[3], that is "library:", "interface:" and "service:", are tried for
      // parts of a common name. A part that matches none of them leaves a null slot in the
      // returned array.
      for (int pr = 1; pr < 4; pr++) {
        if (subLoaders[i].startsWith(PREFS[pr])) {
          compNames[i] = subLoaders[i].substring(PREFS[pr].length());
          compTypes[i] = (Integer) prefsToTypes.get(PREFS[pr]);
          components[i] = new Component(null, compNames[i], compTypes[i]);
          break;
        }
      }
    }
    
    return components;
  }

	/**
	 * 
	 * @param classLoader the loader whose component type is requested
	 * @return the component type of the loader, 20 if the loader is shared by several components,
	 * 			  -1 if classLoader is unknown
	 */
  
	int getLoaderType(ClassLoader classLoader) {
		Object component = getLoaderComponent(classLoader);
		if (component == null) {
			return -1;
		}
		if (component instanceof Component) {
			return ((Component) component).getType();
		}
		if (component instanceof Component[]) {
			return 20;
		}
		return -1;
	}

	Object getLoaderComponent(ClassLoader classLoader) {
		return factory.getComponent(classLoader);
	}

	void setComponent(ClassLoader loader, Object component) {
		factory.setComponent(loader, component);
	}
	
  /**
   * When no CSN component is given, it is looked up by component name through LoggingUtilities.
   * The stored Component then replaces whatever the factory held for the loader.
   */
  void regLoader(ClassLoader cl, String csnCompName, String compName, int compType) {
	 if (csnCompName == null) {
   	   csnCompName = LoggingUtilities.getCsnComponentByDCName(compName);
	 }
	 setComponent(cl, new Component(csnCompName, compName, compType));
  }
  
  /**
   * The component stored may be null, a single Component or a Component array, depending on the
   * name; getLoaderType and getClassInfo handle all three.
   */
  void regUndefinedLoader(ClassLoader cl, String ldrName) {
	 Object component = createComponentForRegistering(ldrName);
	 setComponent(cl, component);
  }

   /**
   * Stores the loader under its name and registers it as a child of its parents.
   */
  private void registerLoaderInt(String name, ClassLoader classLoader, ClassLoader[] parents) {
    // The name goes into the map before the parent links are made, so the child names stored in
    // the factory always match a registered entry while the lock is held.
    nameToLoader.put(name, classLoader);

    for (ClassLoader parent : parents) {
      factory.addChild(parent, name);
    } 

    if (name.equals("system:Frame")) {
      //system:Frame is also recorded as a child of library:core_lib
      factory.addChild(nameToLoader.get("library:core_lib"), name);
    }
  }

  /**
   * Both registerLoaderInternal variants first store the name and child links, then the component.
   * This one derives the component from the name; the other uses the given name, type and CSN
   * component.
   */
  private boolean registerLoaderInternal(String name, ClassLoader classLoader, ClassLoader[] parents) {
    registerLoaderInt(name, classLoader, parents);
    regUndefinedLoader(classLoader, name);
    return true;
  }

  private boolean registerLoaderInternal(String name, ClassLoader classLoader, 
  		ClassLoader[] parents, String csnComponentName, String componentName, int componentType) {
    registerLoaderInt(name, classLoader, parents);
    regLoader(classLoader, csnComponentName, componentName, componentType);
    return true;
  }

  /**
   * Removes the registered loader from the loader registry.
   * @param loader the loader to remove
   * @return false if the loader is already unregistered, true otherwise
   */
  private boolean unregisterLoaderInternal(ClassLoader loader) throws Exception {
	// The loader's toString is used only as a label for the trace messages when the factory has no
	// name for the loader.
	String loaderName = getName(loader);
	if (loaderName == null) {
	   loaderName = loader.toString();
	}
    if (LOG_LOCATION.beDebug()) {
      LOG_LOCATION.traceThrowableT(100, "Trying to unregister loader [" + loaderName + "]" , new Exception());
    }
    
	// A second unregister of the same loader is traced and returns false instead of throwing.
	if(factory.isUnregistered(loader)) {
        traceThrowableT("unregisterLoaderInternal(ClassLoader loader)", "Loader with such name \"" + loaderName + "\" is not registered in ClassLoaderManager", new Exception());
		return false;
	}

	String name = getName(loader);
	
	// Checked before any state changes, so a refusal leaves the registry and all child links as
	// they were. Example: unregistering library:core_lib while system:Frame is still listed as its
	// child throws IllegalStateException naming that child.
	String[] childrenNames = factory.getChildren(loader);
	if (childrenNames.length != 0) {
	    String message = "Trial to unregister the class loader [" + name + "], which has living child loaders with names:\n";
	    for (String childrenName : childrenNames) {
	        message += "   [" + childrenName + "]\n";
	    }
	    
	    message += "A certain loader should NOT be unregistered if it has living child loaders. First, these child loaders should be unregistered.";

	    throw new IllegalStateException(message);
	}

	// Child links are removed from the original parents, the same list that registerLoaderInt
	// linked when the loader was created.
	ClassLoader[] parents = factory.getOriginalParents(loader);
	
    for (ClassLoader parent : parents) {
      factory.removeChild(parent, name);
    }

	leakLoaderDetector.unregisterLoader(loader, name);
	nameToLoader.remove(name);
	
    // The factory's removal step runs last, after the name has left the map and the leak detector
    // has been told.
    factory.prepareForRemove(loader);
    
	return true;
  }
  
  /**
   * For a name that is not common, the URLs are mapped to the loader name itself, or, when a
   * component name is given, to the prefix for its type followed by that name. For example type 3
   * with "x" gives "service:x", and type 4 gives just "x". A common name is split at ';', and each
   * part's jars are looked up through ServiceManager and mapped under that part's name. Failures
   * are logged per part and the remaining parts are still processed.
   */
  private void registerCodeSources(String name, URL[] urlPaths, String compName, int compType) {
	  if (!name.startsWith(PREFIX_COMMON)) {		
			com.sap.engine.lib.security.domain.ProtectionDomainFactory.mapCodeSourcesToComponent(urlPaths, compName == null ? name : 
		    		 TYPES_TO_PREFIXES.get(compType) + compName);
            
	  }else {
		  String serviceManagerName = "ServiceManager";
		  // ServiceManager is only known as an Object here, so getInterface, getLibrary,
		  // getService and getJars are called by reflection with a String argument.
		  Object serviceManager = Framework.getManager(serviceManagerName);
	    
		  if (serviceManager == null) {
		      errorT("registerCodeSources()", "Cannot find ServiceManager instance!");
		    return;
		  }
		  StringTokenizer loaderParser = new StringTokenizer(name.substring(PREFIX_COMMON.length()), ";");

		  while (loaderParser.hasMoreTokens()) {
		      String nextName = loaderParser.nextToken();
		      String cleanName = null;
		      Object monitor = null;

		      try {
		          if (nextName.startsWith(PREFIX_INTERFACE)) {
		              cleanName = nextName.substring(PREFIX_INTERFACE.length());
		              monitor = serviceManager.getClass().getMethod("getInterface", cleanName.getClass())
		                  .invoke(serviceManager, cleanName);
		          } else if (nextName.startsWith(PREFIX_LIBRARY)) {
		              cleanName = nextName.substring(PREFIX_LIBRARY.length());
		              monitor = serviceManager.getClass().getMethod("getLibrary", cleanName.getClass())
		                  .invoke(serviceManager, cleanName);
		          } else if (nextName.startsWith(PREFIX_SERVICE)) {
		              cleanName = nextName.substring(PREFIX_SERVICE.length());
		              monitor = serviceManager.getClass().getMethod("getService", cleanName.getClass())
		                  .invoke(serviceManager, cleanName);
		          }

		          // A part with an unknown prefix leaves cleanName null and is logged as
		          // unparsable. A known prefix with no matching component is logged as not found.
		          if (monitor == null) {
		              if (cleanName == null) {
		            	  errorT("registerCodeSources()", "Cannot parse the loader name: " + nextName);
		              } else {
		            	  errorT("registerCodeSources()", "Cannot find component monitor: " + nextName);
		              }
		              continue;
		          }

		          String[] jars = (String[]) monitor.getClass().getMethod("getJars").invoke(monitor);

		          URL[] urlJars = new URL[jars.length];
		          for (int i = 0; i < jars.length; i++) {
		              // Each jar path becomes a file URL and the set is mapped under the part's
		              // full name, e.g. "service:b".
		              urlJars[i] = new File(jars[i]).toURL();
		          }

		          com.sap.engine.lib.security.domain.ProtectionDomainFactory.mapCodeSourcesToComponent(urlJars, nextName);
		      } catch (Exception e) {
		    	  traceThrowableT("registerCodeSources()", "Cannot find method = " + nextName, e);
		      }
		    }

	  }
  }
  
  /**
   * Only the file part of each URL is used, unescaped by URLEscaper before it becomes a File path.
   */
  private File[] getFiles(URL[] paths) {
	  File[] result = new File[paths.length];
	  for(int i=0; i<paths.length; i++) {
	    result[i] = new File(URLEscaper.unescapePath(paths[i].getFile()));
	  }
	  return result;
  }
  private File[] getFiles(String[] paths) {
	  File[] result =  new File[paths.length];
	  for(int i=0; i<paths.length; i++) {
		  result[i] = new File(paths[i]);
	  }
	  return result;
  }
  /**
   * Keeps a parent only if it is not in the ancestor graph of a parent kept earlier, so order
   * matters. Example: for [C, P] where P is in C's graph, the result is [C]. For [P, C] both are
   * kept, because only P's graph is known when C is examined.
   */
  private ClassLoader[] optimizeParents(ClassLoader[] parents) {
	  HashSet<ClassLoader> ancestors = new HashSet<ClassLoader>();
	  ArrayList<ClassLoader> result = new ArrayList<ClassLoader>(parents.length);
	  for(ClassLoader parent: parents) {
		  //if this loader is not an ancestor of the previous ones add it to direct parents
		  if(!ancestors.contains(parent)) {
			  result.add(parent);
			  //add all his ancestors to set of ancestors of instance being created
			  ClassLoader[] allParents = factory.getParentLoaderTransitiveGraph(parent);
			  ancestors.addAll(Arrays.asList(allParents));  
		  }
	  }
	  return result.toArray(new ClassLoader[result.size()]);
  }
  
  /**
   * Declared before the static block that fills it. It holds the six types accepted by
   * checkCompNameType, the same keys as TYPES_TO_PREFIXES.
   */
  private static final SetInt ALLOWED_TYPES = new SetInt();
  private static final String PREFIX_SYS = "system:";
  private static final String PREFIX_LIB = "library:";
  private static final String PREFIX_INT = "interface:";
  private static final String PREFIX_SRV = "service:";
  private static final String PREFIX_APP = "WCE_PRIVATE_CL_";
  private static final String PREFIX_CMN = "common:";  
  private static final String PREFIX_DPL_RT = "Deployment:Runtime:";
  /**
   * Stripped from the front of a name by createComponentForRegistering before the other prefixes
   * are tried.
   */
  private static final String PREFIX_TS = "TransitivityStopper_";
  private static final String PREFIX_HVY = "heavy:";
  private static final String INVALID_COMP_TYPE_MSG = "Invalid component type. The only valid values for the component type are those public integer constants, members of LoadContext, which have prefix COMP_TYPE_. Use them instead of their integer equivalents";
  private static final String INVALID_COMP_NAME_MSG = "Invalid component name. The component name must not be null or an empty string";

  /**
   * Type to prefix, used by registerCodeSources to build the mapped component name. Type 4 maps to
   * the empty string, so such components are mapped by their bare name.
   */
  private static final HashMapIntObject TYPES_TO_PREFIXES = new HashMapIntObject();
  /**
   * Prefix to type, the reverse of TYPES_TO_PREFIXES, with both PREFIX_APP and PREFIX_DPL_RT
   * mapped to type 4.
   */
  private static final Hashtable prefsToTypes = new Hashtable();

  static {
    ALLOWED_TYPES.add(5);
    ALLOWED_TYPES.add(2);
    ALLOWED_TYPES.add(1);
    ALLOWED_TYPES.add(3);
    ALLOWED_TYPES.add(4);
    ALLOWED_TYPES.add(6);
    
    TYPES_TO_PREFIXES.put(5, LoadContextImpl.PREFIX_SYS);
    TYPES_TO_PREFIXES.put(2, LoadContextImpl.PREFIX_LIB);
    TYPES_TO_PREFIXES.put(1, LoadContextImpl.PREFIX_INT);
    TYPES_TO_PREFIXES.put(3, LoadContextImpl.PREFIX_SRV);
    TYPES_TO_PREFIXES.put(4, "");
    TYPES_TO_PREFIXES.put(6, LoadContextImpl.PREFIX_HVY);
    
    prefsToTypes.put(LoadContextImpl.PREFIX_SYS, 5);
    prefsToTypes.put(LoadContextImpl.PREFIX_LIB, 2);
    prefsToTypes.put(LoadContextImpl.PREFIX_INT, 1);
    prefsToTypes.put(LoadContextImpl.PREFIX_SRV, 3);
    prefsToTypes.put(LoadContextImpl.PREFIX_APP, 4);
    prefsToTypes.put(LoadContextImpl.PREFIX_DPL_RT, 4);
    prefsToTypes.put(LoadContextImpl.PREFIX_HVY, 6);
  }
  
  /**
   * Order matters: createComponentForRegistering returns on the first matching prefix, and it
   * tries only indices 1 to 3 for the parts of a common name.
   */
  private static final String[] PREFS = {PREFIX_SYS, PREFIX_LIB, PREFIX_INT, PREFIX_SRV, PREFIX_APP, PREFIX_HVY};
  /**
   * Example: type 7 fails the type check, and a name of "  " is empty after trim; both throw
   * IllegalArgumentException. The type is checked before the name.
   */
  private static void checkCompNameType(String compName, int componentType) {
    if (!ALLOWED_TYPES.contains(componentType)) {
      throw new IllegalArgumentException(INVALID_COMP_TYPE_MSG);
    }
    if (compName == null) {
      throw new IllegalArgumentException(INVALID_COMP_NAME_MSG);
    }
    if (compName.trim().length() == 0) {
      throw new IllegalArgumentException(INVALID_COMP_NAME_MSG);
    }
  }  
	/**
	 * A null CSN component is printed as an empty string. Children, referees and parsed referees
	 * are sorted for stable output; the other lists are printed in the order the wrapper returns
	 * them.
	 */
	private static void dumpComponentInfo(ComponentInfo wrapper, StringBuilder buffer) {
		String csnComponentName = wrapper.getCsnComponent();
		if (csnComponentName == null) {
			csnComponentName = "";
		}
		buffer.append("FullName = ").append(wrapper.getFullName()).append('\n');
		buffer.append("  CsnComponent = ").append(csnComponentName).append('\n');
		buffer.append("  ShortName = ").append(wrapper.getShortName()).append('\n');
		buffer.append("  ComponentType = ").append(wrapper.getComponentType()).append('\n');
		buffer.append("  Parent = ").append(wrapper.getParent()).append('\n');
		buffer.append("  Parents = Size [").append(wrapper.getParents().length).append("] ").append(Arrays.asList(wrapper.getParents())).append('\n');
		buffer.append("  References = Size [").append(wrapper.getReferences().length).append("] ").append(Arrays.asList(wrapper.getReferences())).append('\n');
		String[] tmp = wrapper.getChildren();
		Arrays.sort(tmp);
		buffer.append("  Children = Size [").append(tmp.length).append("] ").append(Arrays.asList(tmp)).append('\n');
		String[] tmp1 = wrapper.getReferees();
		Arrays.sort(tmp1);
		buffer.append("  Referees = Size [").append(tmp1.length).append("] ").append(Arrays.asList(tmp1)).append('\n');
		buffer.append("  Resources =  Size [").append(wrapper.getResources().length).append("] ").append(Arrays.asList(wrapper.getResources())).append('\n');

		ItemInfo[] tmp2 = wrapper.getParsedReferees();
		Arrays.sort(tmp2, new Comparator<ItemInfo>() {
			@Override
			public int compare(ItemInfo o1, ItemInfo o2) {
				return o1.getFullName().compareTo(o2.getFullName());
			}
		});
		buffer.append("  ParsedReferees = ");
		dumpItemInfo(tmp2, buffer);
		buffer.append('\n');
		buffer.append("  ParsedReferences = ");
		dumpItemInfo(wrapper.getParsedReferences(), buffer);
		buffer.append('\n');

		buffer.append("  ParsedResources = ");
		dumpItemInfo(wrapper.getParsedResources(), buffer);
		buffer.append('\n');        
	}

	/**
	 * Prints the count followed by one tuple per item of full name, short name, type and CSN
	 * component, with null CSN shown as empty.
	 */
	private static void dumpItemInfo(ItemInfo[] obs, StringBuilder buffer) {		
        buffer.append("Size [").append(obs.length).append("] [");
		String csnComponentName = null;
		for (ItemInfo i : obs) {
			csnComponentName = i.getCsnComponent(); 
			if (csnComponentName == null) {
				csnComponentName = "";
			}
            buffer.append("(").append(i.getFullName()).append(", ").append(i.getShortName()).append(", ").append(i.getType()).append(", ").append(csnComponentName).append("), ");
		}
		buffer.append(']');
	}
	
	/**
	 * Anything that is not ClassWithLoaderInfo is cast to ClassWithCommonLoaderInfo, the only
	 * other kind getClassInfo builds. For those, each component's CSN name, name and type are
	 * appended.
	 */
	private static void dumpClassInfo(ClassInfo classInfo, StringBuilder buffer) {
		buffer.append(classInfo.getClass().getName()).append(" (").append(classInfo.getClassName()).append(", ").append(classInfo.getLoaderName());
		if (classInfo instanceof ClassWithLoaderInfo) {
			String csnComponentName = ((ClassWithLoaderInfo) classInfo).getComponentCsnComponent();
			if (csnComponentName == null) {
				csnComponentName = "";
			}
			buffer.append(", ").append(((ClassWithLoaderInfo) classInfo).getComponentName()).append(", ").append(((ClassWithLoaderInfo) classInfo).getComponentType()).append(", ").append(csnComponentName).append(")");
		} else {
			Component[] comps = ((ClassWithCommonLoaderInfo) classInfo).getComponents();
			for (Component c : comps) {
				buffer.append(", ").append(c.getCsnComponent()).append(", ").append(c.getName()).append(", ").append(c.getType());
			}
			buffer.append(')');
		}		
	}
	

  // The loaders of this context keep no cache of the classes they failed to find, so there is
  // nothing to clear.
  public void clearUnloadableContainer() {
  }

  /**
   * Like the no-argument version, this has nothing to clear; the referencer is ignored.
   */
  public void clearUnloadableContainer(String referencer) {
  }
}
