package com.sap.dictionary.runtime;

import com.sap.tc.logging.Location;
import com.sap.tc.logging.LogController;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * <p>
 * An instance of this class handles access to Dictionary information in a provider.
 * </p>
 */

public class DdDictionary implements DdConstants {

  /**
   * Looks up the class reflectively once and stores it in dictionaryClass, so later loads reuse
   * it.
   */
  private static final Location loc = Location.getLocation(DdDictionary.dictionaryClass==null?
  		(DdDictionary.dictionaryClass=classForName("com.sap.dictionary.runtime.DdDictionary")):DdDictionary.dictionaryClass);

  static {
        loc.infoT("$Id: //tc/DictionaryTypes/630_VAL_REL/src/_dictionary_runtime/java/com/sap/dictionary/runtime/DdDictionary.java#3 $");
    }

  private IDataProvider provider = null;
  private String name = null;
  private String logSystemName = null;
  private String packageName = null;
  private IBroker broker = null;
  private DdNameTranslator defaultNameTranslator = null;
  
  /**
   * The cache is weak-keyed on the type name and maps it to a HashMap from locale to type. An
   * entry can vanish once no strong reference to its name string is left.
   */
  private final Map dictTypes = Collections.synchronizedMap(new WeakHashMap());
  
  public DdDictionary(String name, String logSystemName, IDataProvider provider, String packageName, IBroker broker) {
    this.name = name;
    this.logSystemName = logSystemName;
    this.provider = provider;
    this.packageName = packageName;
    // A name translator only exists for a package name that is not blank. Otherwise
    // getDefaultNameTranslator returns null.
    if (!StringUtil.isEmptyAfterTrim(packageName))
      defaultNameTranslator = new DdNameTranslator(packageName);
    this.broker = broker;
  }

  public DdDictionary(String name, String logSystemName, IDataProvider provider) {
     this(name, logSystemName, provider, null, null);
  }

  public DdDictionary(String name, IDataProvider provider) {
     this(name, null, provider, null, null);
  }

  public DdDictionary(String name, String logSystemName, IDataProvider provider, IBroker broker) {
     this(name, logSystemName, provider, null, broker);
  }

  public DdDictionary(String name, IDataProvider provider, IBroker broker) {
     this(name, null, provider, null, broker);
  }

  public DdDictionary(String name, IDataProvider provider, String packageName) {
     this(name, null, provider, packageName, null);
  }

  public DdNameTranslator getDefaultNameTranslator()
  {
    return defaultNameTranslator;
  }
  
  public IDataProvider getProvider() {
    return provider;
  }
  
  /**
   * This method accesses the type implementation either in the provider or in a local cache. For the provider types are
   * cached by the dictionary in order to avoid unnecessary data transport and caching effort. The client has to call
   * invalidateCache() to force a reload of the metadata for the given type from the provider.
   * In any case we keep the local cache valid because client has to use a new type instance after the client fired
   * an 'invalidateCache' on the dictionary instance.
   * @see #invalidateCache()
   * 
   * In case of success the type implementation is returned. In case of an exception mostly a DdException is 
   * thrown.
   */  
  public IDataType getDataType(String name, Locale locale) throws DdException {
  	return this.getDataType(name, locale, (Object) null);
  }

  /**
   * The method is synchronized, so a cache miss hits the provider only once per thread at a time,
   * at the cost of serializing all lookups.
   */
  public synchronized IDataType getDataType(String name, Locale locale, Object providerInfo) throws DdException {
 
  	IDataType dataType = null;
    if ( ((LogController)loc).beInfo())
    			loc.infoT("from dictionary; search for {0} locale {1} thread {2}", new Object[] {name, locale, Thread.currentThread()});
  	dataType = getFromCache(name, locale);
  	if ( dataType!=null) {
      	if ( ((LogController)loc).beInfo())
    			loc.infoT("from dictionary; found in cache {0} locale {1} thread {2}", new Object[] {name, locale, Thread.currentThread()});
  		return dataType;
  	}
  	// If the provider throws, nothing is cached. If it returns null, putIntoCache throws a
  	// NullPointerException.
  	dataType = provider.getDataType(name, locale, providerInfo);
  	putIntoCache(dataType);
  	if ( ((LogController)loc).beInfo())
  				loc.infoT("from dictionary; found in backend {0} locale {1} thread {2}", new Object[] {name, locale, Thread.currentThread()});
	return dataType;
  }
   
  public IBroker getBroker() {
      return broker;
  }

  public void prepare(HashMap dataTypeReps, Locale locale) throws DdException {
		//no-op
  }

  public boolean invalidateCache() {
  	// Clearing the cache does not affect types already handed out. Callers must fetch new
  	// instances.
  	dictTypes.clear();
    return true;
  }

  public boolean removeTypeFromCache(String typeName) {
  	// This removes every locale of the given type name.
  	if (dictTypes.remove(typeName)!=null)
  		return true;
  	else
  		return false;
  }

	IDataType getFromCache (String name, Locale locale) {
	  HashMap locales = (HashMap) dictTypes.get(name);
	  Object obj = null;
	  if ( locales != null)
		  obj = locales.get(locale);
	  if ( obj != null)
		  return (IDataType) obj;
	  else
		  {
			  return null;
		  }
	}

	void putIntoCache (IDataType dataType) {
    String name = dataType.getName();
	// The type's own name is the key, which can differ from the name passed to getDataType. A
	// lookup under another name then never hits.
	if (dictTypes.containsKey(name)) {
		((HashMap) dictTypes.get(name)).put(dataType.getLocale(), dataType);
	}
	else {
		HashMap l = new HashMap();
		l.put(dataType.getLocale(), dataType);
		dictTypes.put(name, l);		
	}
}

  static Class dictionaryClass;

  static Class classForName(String name) 
  {
	  try
	  {
		  return Class.forName(name);
	  }
	  catch (ClassNotFoundException x)
	  {
		  // A missing class is turned into an error, because it happens during static
		  // initialization of loc.
		  throw new NoClassDefFoundError(x.getMessage());
	  }
  }
  
}
