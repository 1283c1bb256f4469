package com.sap.dictionary.runtime;

import com.sap.dictionary.types.services.IConfig;
import com.sap.tc.logging.Location;

import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.xml.sax.InputSource;

/**
 * DdDictionaryPool provides access to DdDictionary objects.
 * 
 * DdDictionaryPool is a singleton.
 * The following methods are provided:
 * <ul>
 * <li>getDictionary(ddicName, classLoader, iConfig) </li>
 * <li>getDictionary(ddicName, classLoader) </li>
 * <li>setProvider(logicalSystemName, iProvider) </li>
 * <li>getLogicalSystemName(ddicName, classLoader) </li>
 * <li>invalidateCache(ddicName)</li>
 * </ul>
 */
public class DdDictionaryPool 
  implements DdConstants {

  /** A map of Dictionaries from the dictionary name (with the logical system name) to the dictionary */
  private final Map dictionaries = Collections.synchronizedMap(new HashMap()); // == Hashtable
 
  /** A map of DataProviders: from the logical system name to the provider.*/
  private final Map providers = Collections.synchronizedMap(new HashMap()); // == Hashtable
  
  /** A map of map of logical system names: from ddic name to logical system name. */
  private final Map  logicalSystemNames = Collections.synchronizedMap(new HashMap()); // == Hashtable

  /** TimeZone from JVM.*/
  private static final TimeZone defaultTimeZone = TimeZone.getDefault();

  /** Location for logging, tracing.*/
  private static final Location loc 
  	  = Location.getLocation(DdDictionaryPool.dictionaryPoolClass == null ? (DdDictionaryPool.dictionaryPoolClass = loadClass("com.sap.dictionary.runtime.DdDictionaryPool")) : DdDictionaryPool.dictionaryPoolClass);
  
  /** Initialize a single instance (singleton).*/
  private static final DdDictionaryPool pool = new DdDictionaryPool();

  /** Hidden constructor.*/
  private DdDictionaryPool()
  {
  	if (loc.beInfo())
  		loc.infoT("TimeZone:", new Object[]{defaultTimeZone.toString()});
  }

  /**
   * Get the Singleton.
   * @return the DdDictionaryPool.
   */
  public static DdDictionaryPool getInstance() {
  	if (loc.beInfo())
  		loc.infoT("TimeZone:", new Object[]{defaultTimeZone.toString()});
    return pool;
  }


  // ---------- methods for getting the logical system name ---------------

  /**
   * Get the logical system name for a given dictionary name.
   * Get the logical system name from the dictionary itself
   * and - if the logical system name is found - store it in
   * the map logicalSystemNames.
   * 
   * @param ddicName The name of the dictionary, e.g. com.sap.test.test.
   * @return The logical system name of the dictionaty, e.g. SAPQ65.
   * @exception DdException
   */
  public String getLogicalSystemName(String ddicName, ClassLoader classLoader) throws DdException {

    // A ddicName is resolved from the class loader only once. Afterwards the cached name is
    // returned even for a different classLoader argument. A name is cached only after it was read
    // successfully, so a failed lookup is retried on the next call.
    if (logicalSystemNames.containsKey(ddicName ))
      return (String) logicalSystemNames.get(ddicName ); // from the map
    else {
      // get the system directly
      final String physicalName = ddicName.replace('.', '/');

      InputStream stream = null;
      // The dots of the dictionary name become path separators. For example, com.sap.test.test is
      // looked up as the resource com/sap/test/test.gdictionary.
      stream = classLoader.getResourceAsStream(physicalName + ".gdictionary");
      String logSystemName = null;
      if (stream != null) {
        XmlExtractor extractor = new XmlExtractor();
        XmlMap xmlMap = extractor.map(new InputSource(stream));
        XmlMap dictionaryMap = xmlMap.getXmlMap("dictionary");
        logSystemName = dictionaryMap.getString("logicalSystemName");
            
        // A dictionary descriptor without a logicalSystemName entry is reported as an error and is
        // not cached.
        if (logSystemName==null) // this should never happen, but...
          throw new DdException(DdConstants.NO_DDIC_NAME, new Object[] {});
            
        logicalSystemNames.put(ddicName, logSystemName);
        return logSystemName;
      }
        
      else // stream == null 
        throw new DdException(DdConstants.LOGICAL_DDIC_DOES_NOT_EXIST, new Object[] {ddicName});
    } 
  }

 
  // ---------- Methods for getting a DdDictionary for a dictionary name.---------------------


  /**
   * Get the dictionary for a given ddicName.
   * 
   * @param ddicName The name of the dictionary, e.g. com.sap.test.test
   * @return the dictionary.
   * @exception DdException e.g. when the logical system name of the 
   *                               dictionary does not exist.
   */   
  public DdDictionary getDictionary(String ddicName, ClassLoader classLoader)
  throws DdException
  {
    // Try to find the dictionary for ddicName in dictionaries.
    if  (dictionaries.containsKey(ddicName)) 
      return (DdDictionary) dictionaries.get(ddicName);
    else {
      // Create a new dictionary for ddicName.
      String logSystemName = getLogicalSystemName(ddicName, classLoader);
      // The provider is resolved before the dictionary is stored. If no provider exists, the
      // exception propagates and nothing is put into dictionaries.
      IDataProvider provider = getProvider(logSystemName);

      // Two threads may both build a dictionary for the same name. The first one stored is kept
      // and returned to every caller.
      DdDictionary ddic = new DdDictionary(ddicName, logSystemName, provider);
      // Put the new dictionary in the map.
      synchronized (dictionaries) {
        if (dictionaries.containsKey(ddicName))
          return (DdDictionary) dictionaries.get(ddicName);
        dictionaries.put(ddicName, ddic);
      }
      return ddic;
    }
  }


  /**
   * Get the dictionary for a given ddicName with configuration.
   * @param ddicName Name of the required dictionary, e.g. com.sap.test.test
   * @param configuration used to map the logical system name in the dictionary entry
   *                      by another logical system name. If the mapped logical system
   *                      name is null, configuration is ignored.
   * @return the dictionary.
   * @exception DdException  e.g. when the logical system name of the dictionary
   *                               does not exist.
   */
  public DdDictionary getDictionary(String ddicName, ClassLoader classLoader, IConfig configuration)
    throws DdException {
    // Without a configuration, the plain lookup keyed by ddicName alone is used.
    if (configuration == null)
      return getDictionary(ddicName, classLoader);
     
    // There is a configuration.
    String logSystemName = getLogicalSystemName(ddicName, classLoader);
    // The mapping is applied to the logical system name stored in the dictionary descriptor. A
    // null result means the configuration does not remap this system.
    String newLogSystemName = configuration.getMappedLogicalSystemName(logSystemName);
		if (newLogSystemName == null)
	  	return getDictionary(ddicName, classLoader);
	 	
	 	// Create a new dictionary with provider of the new logical system name or return the 
	 	// dictionary of this name, if there is one.
		StringBuffer temp = new StringBuffer();
		// A remapped dictionary is cached under "ddicName:newLogSystemName", for example
		// com.sap.test.test:SAPQ65. This keeps it apart from the unmapped entry for the same
		// ddicName. The DdDictionary itself also receives this combined name.
		ddicName = temp.append(ddicName).append(':').append(newLogSystemName).toString();
		if (dictionaries.containsKey(ddicName))
			return (DdDictionary) dictionaries.get(ddicName);
			
		IDataProvider provider = getProvider(newLogSystemName);
		DdDictionary  ddic = new DdDictionary(ddicName, newLogSystemName, provider);
		synchronized (dictionaries) {
			if (dictionaries.containsKey(ddicName))
				return (DdDictionary) dictionaries.get(ddicName);
			dictionaries.put(ddicName, ddic);
		}
		return ddic;
	}

  // ---------- Methods for getting the provider for a logical system name -------------

  /** 
  * Set the provider for a logical system name
  * @param logicalSystemName   the logical system name (without :switches)
  * @param provider the provider to be stored
  */
  public void setProvider(String logicalSystemName, IDataProvider provider) {
    // This replaces any provider already registered for the name. Dictionaries created earlier
    // keep the provider they were built with.
    providers.put(logicalSystemName, provider);
  }


  /**
   * Get the provider for a logical system name.
   * @param logSystemName
   * @return the provider
   * @exception DdException
   */
  IDataProvider getProvider(String logSystemName) 
    throws DdException
  {
    // Try to find the provider for logicalSystemName in the map providers.
		if (providers.containsKey(logSystemName) ) 
		  return (IDataProvider) providers.get(logSystemName);
		else {
			// Create a new provider for this logical system name and put it to providers.
			IDataProvider  provider = ProviderFactory.getProvider(logSystemName);			
			// A provider created by the factory is cached. A null result is not cached, so the
			// factory is asked again on the next lookup.
			if (provider != null) { 
				setProvider(logSystemName, provider);
				return provider;
			}
		 	else {
				throw new DdException(DdConstants.PROVIDER_NOT_FOUND, new Object[] {logSystemName});
			}
		}
  }

	
	/**
	 * Creates a <code>DdBroker</code> instance.
	 * 
	 * @param classLoader the class loader from which the dictionaries are loaded
	 * @param locale the language which influences all property values of the dictionary 
	 * @return the created broker
	 * @throws DdException
	 */
	public IBroker createBroker(ClassLoader classLoader, Locale locale)
	  throws DdException {
	    
	  return new DdBroker(classLoader, locale);
	}


  public IBroker createBroker(ClassLoader classLoader, Locale locale, IConfig configuration)               throws DdException {
		
	return new DdBroker(classLoader, locale, configuration);
  }


  // ----------------- Other methods ---------------------------------------------------


  /**
	 * Invalidate the cache of ability, i.e., remove all metadata that had been read from the back-end
   * so far and free it for garbage collection. Following accesses to metadata will reload the data 
   * from the back-end. 
   * @param ddicName the dictionary whose cache is to be invalidated
   * @return true, if the caches exists and was invalidated; false, otherwise 
   */
   public boolean invalidateCache(String ddicName) {
  
     // Only the key given is affected. A remapped dictionary stored as "name:system" must be
     // invalidated with that combined key.
     DdDictionary ddic = (DdDictionary) dictionaries.get(ddicName);
     if (ddic == null)
       return false;
     return ddic.invalidateCache();
   }


  /**
	* Convenience method for inner Classes. 
	* @return the default timeze of the JVM.
	*/ 
	protected static TimeZone getDefaultTimeZone() {

	  return defaultTimeZone;
	}
   
   
  /**
   * This is filled lazily by the static initializer of loc, which runs before pool is created
   * because of the declaration order.
   */
  static Class dictionaryPoolClass;
  
  static Class loadClass(String className) {
  	try
  	{
  		// A missing class is turned into an Error, so the static initializer of loc fails the
  		// loading of this class.
  		return Class.forName(className);
  	}
  	catch (ClassNotFoundException ex)
  	{
  		throw new NoClassDefFoundError(ex.getMessage());		
  	}
  }
  
}
