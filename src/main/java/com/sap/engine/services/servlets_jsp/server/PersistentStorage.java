/*
 * Keeps string-keyed tables for the web container in the engine configuration database, under
 * /WebContainer/JSP_CLASSES_STORAGE, where a name split on slashes or backslashes picks nested
 * subconfigurations. The constructor takes one handler from the factory and checks for a stored
 * parser version; if there is none, it rewrites the stored keys through makePathsRelative and then
 * stores the version. Writes and removals first take the SBasic.servletAndJspLock key, change the
 * data, commit, and then in finally blocks close all configurations and release the lock, in that
 * order. Reads take no lock, but they also close every configuration on the shared handler when
 * they finish.
 */
package com.sap.engine.services.servlets_jsp.server;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.InconsistentReadException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.locking.LockException;
import com.sap.engine.frame.core.locking.TechnicalLockException;
import com.sap.engine.services.servlets_jsp.server.exceptions.WebIOException;
import com.sap.tc.logging.Location;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * A single ConfigurationHandler is shared by all operations, and each one ends with
 * closeAllConfigurations on it, so calls that overlap on one instance close each other's open
 * configurations.
 */
public class PersistentStorage {
  private static final transient String WEB_CONTAINER         = "WebContainer";
  private static final transient String JSP_CLASSES_STORAGE   = "JSP_CLASSES_STORAGE";
  private static final transient String JSP_PARSER_VERSION    = "JSP_PARSER_VERSION";
  private static final transient String PARSER_VERSION        = "PARSER_VERSION";
  private static final transient String JSP_CLASSES_LOCK_KEY  = "_web_container_jsp_classes_";

  // default value of lock wait timeout
  private static final transient long LOCK_WAIT_TIMEOUT = 1000;

  // constant for the current version of the Jsp Annotated Class mappings file (value of PARSER_VERSION)
  // if no value is stored in the database yet
  // paths will be corrected to relative ones and this value is stored
  private final static transient int PARSER_VERSION_VALUE = 1;

  /**
   * Action codes for writeHashtable; any other value writes nothing but still commits.
   */
  public final static transient int UPDATE_WHOLE_TABLE = 0;
  public final static transient int UPDATE_ENTRY       = 1;
  public final static transient int DELETE_ENTRY       = 2;


  /**
   * Set only in the constructor; every other method uses it without a null check.
   */
  private ConfigurationHandler handler = null;
  private Location currentLocation = null;


  /**
   * A null factory throws WebIOException 0264 inside the outer try, so the catch(Throwable) below
   * rewraps it as 0025 before the caller sees it.
   */
  public PersistentStorage(ConfigurationHandlerFactory factory) throws IOException {
    currentLocation = Location.getLocation(PersistentStorage.class);

    try {
      if(factory == null) {
        throw new WebIOException("servlet_jsp_0264");
      }

      // Always true at this point, because null was rejected just above.
      if(factory != null) {
        handler = factory.getConfigurationHandler();
      }

      // Failures while checking or migrating the version are logged as warnings, and the object is
      // still built without a migration.
      try{
        // A result of -1 means the JSP_PARSER_VERSION subconfiguration or its PARSER_VERSION entry
        // is missing.
        int jspVersion = getParserVersion();
        if(jspVersion==-1){
          //value in storage is missing - so corrections should be done and save new value of jspParserVersion in persistent storage
          // first - correct all pathes
          // then save jspParserVersion in persistent storage
          makePathsRelative();
          // Runs only after makePathsRelative returns; if the migration throws, no version is
          // stored and the next construction tries again.
          setJspParserVer(PARSER_VERSION_VALUE);
        }
      } catch (IOException ioe) {
        Log.getCategory(4).logWarning(currentLocation, "Cannot read from configuration database.", ioe, "");
      } catch (InconsistentReadException ire) {
        Log.getCategory(4).logWarning(currentLocation, "Cannot read from configuration database.", ire, "");
      }
    } catch(OutOfMemoryError e) {
              throw e;
    } catch(ThreadDeath e) {
              throw e;
    } catch(Throwable ce) {
             throw new WebIOException("servlet_jsp_0025", ce);
    } //try/catch
  }


  public ConfigurationHandler getConfigurationHandler(){
    return handler;
  }

  /**
   * Takes the lock before any access and releases it in the final finally. The table is written to
   * /WebContainer/JSP_CLASSES_STORAGE/<name tokens>, creating missing levels. For example, name
   * "app\web" resolves to .../JSP_CLASSES_STORAGE/app/web, and an empty name writes straight into
   * JSP_CLASSES_STORAGE.
   */
  public void writeHashtable(String name, Hashtable hash, int action) throws IOException, InconsistentReadException {
    openLock();

    Configuration rootConfiguration = null;

    try {
      try {
        // find out the root configuration (1 = write access)
        try {
          rootConfiguration = handler.openConfiguration(WEB_CONTAINER, 1);
        } catch(NameNotFoundException e) {
          rootConfiguration = handler.createRootConfiguration(WEB_CONTAINER);
        } //end of catch
        // find out (create if necessary) root configuration of the persistent storage
        try {
          rootConfiguration = rootConfiguration.getSubConfiguration(JSP_CLASSES_STORAGE);
        } catch(NameNotFoundException e) {
          rootConfiguration = rootConfiguration.createSubConfiguration(JSP_CLASSES_STORAGE);
        } //end of catch

        // find out the configuration we will write into
        StringTokenizer strTokenizer = new StringTokenizer(name, "\\/");
        int numTokens = strTokenizer.countTokens();

        String token = null;
        for(int i = 0; i < numTokens; i++) {
          token = strTokenizer.nextToken();
          try {
            rootConfiguration = rootConfiguration.getSubConfiguration(token);
          } catch(ConfigurationException ex) {
            rootConfiguration = rootConfiguration.createSubConfiguration(token);
          } //end of catch
        }

        // write information now
        if(action == UPDATE_ENTRY) {
          Enumeration enumeration = hash.keys();
          String entryName = null;
          while(enumeration.hasMoreElements()) {
            entryName = (String)enumeration.nextElement();
            if (rootConfiguration.existsConfigEntry(entryName)) {
              rootConfiguration.modifyConfigEntry(entryName, hash.get(entryName));
            } else {
              rootConfiguration.addConfigEntry(entryName, hash.get(entryName));
            } //end of else
          }
        } else if(action == DELETE_ENTRY) {
          // DELETE_ENTRY uses only the keys of hash, so the values are ignored.
          Set set = hash.keySet();
          String[] key = new String[set.size()];
          key = (String[])set.toArray(key);
          rootConfiguration.deleteConfigEntries(key);

        } else if(action == UPDATE_WHOLE_TABLE) {
          // read all old entries from this Configuration
          Map oldEntries = rootConfiguration.getAllConfigEntries();
          String entryName = null;
          String entryValue = null;
          Enumeration enumeration = hash.keys();
          while(enumeration.hasMoreElements()) {
            entryName = (String)enumeration.nextElement();
            // Values are cast to String here, so a non-String value fails with ClassCastException,
            // which is wrapped as 0026.
            entryValue = (String)hash.get(entryName);
            if(oldEntries.containsKey(entryName)) {
              if(!oldEntries.get(entryName).equals(entryValue)) {
                rootConfiguration.modifyConfigEntry(entryName, entryValue);
              } // end if
              // Removing the key marks it as kept, so after the loop oldEntries holds only the
              // stale keys to delete.
              oldEntries.remove(entryName);
            } else {
              rootConfiguration.addConfigEntry(entryName, entryValue);
            } //end of else
          } // while

          Set set = oldEntries.keySet();
          String[] key = new String[set.size()];
          key = (String[])set.toArray(key);
          rootConfiguration.deleteConfigEntries(key);
        } // end else if
        // Commits all changes at once, only after every step above has succeeded.
        handler.commit();
      } catch(OutOfMemoryError e) {
                throw e;
      } catch(ThreadDeath e) {
                throw e;
      } catch(InconsistentReadException e) {
                throw e;
      } catch(Throwable e) {
        throw new WebIOException("servlet_jsp_0026", e);
      } // catch(Throwable e)
    } finally {
      // The nested finally releases the lock even when closing the configurations throws. A lock
      // failure thrown there replaces any exception already in flight.
      try {
        try {
          handler.closeAllConfigurations();
        } catch(ConfigurationException ex) {
          throw new WebIOException("servlet_jsp_0026", ex);
        } // catch
      } finally {
        try{
          closeLock();
        }catch(TechnicalLockException lockFailure){
          throw new WebIOException("servlet_jsp_0281",new Object[]{JSP_CLASSES_LOCK_KEY}, lockFailure);
        }
      }

    }
  }


  /**
   * Reads with access mode 0 and without the lock. A missing level anywhere on the path gives an
   * empty Hashtable instead of an error, so callers cannot tell "absent" from "empty".
   */
  public Object readHashtable(String name) throws IOException {
    Configuration rootConfiguration = null;
    try {
      // find out the root configuration (0 = read access)
      rootConfiguration = handler.openConfiguration(WEB_CONTAINER, 0);
      // find out root configuration of the persistent storage
      rootConfiguration = rootConfiguration.getSubConfiguration(JSP_CLASSES_STORAGE);
      // find out the configuration we will read from
      StringTokenizer strTokenizer = new StringTokenizer(name, "\\/");
      int numTokens = strTokenizer.countTokens();

      String token = null;
      for(int i = 0; i < numTokens; i++) {
        token = strTokenizer.nextToken();
        // Checks for the level before descending, so a missing token returns early. The finally
        // block still closes the configurations.
        if(rootConfiguration.existsSubConfiguration(token)) {
          rootConfiguration = rootConfiguration.getSubConfiguration(token);
        } else {
          return new Hashtable();
        }
      }

      Map obj = rootConfiguration.getAllConfigEntries();
      // Returns a new Hashtable filled from the stored entries, so changing the result does not
      // write back.
      return new Hashtable(obj);
    } catch(OutOfMemoryError e) {
              throw e;
    } catch(ThreadDeath e) {
              throw e;
    } catch(NameNotFoundException nnfe) {
      return new Hashtable();
    } catch(Throwable e) {
      throw new WebIOException("servlet_jsp_0027", e);
    } finally {
      // dispace all opened configurations
      try {
        handler.closeAllConfigurations();
      } catch(ConfigurationException ex) {
        throw new WebIOException("servlet_jsp_0027", ex);
      } // catch
    }
  }


  /**
   * Never throws to the caller. Every failure, including failing to get the lock, is logged, and
   * the lock is released only if it was taken.
   */
  public void removeAllClasses(String applicationName) {
    boolean locked = false;
    try {
          openLock();
          locked = true;
      // remove everything under /WebContainer/JSP_CLASSES_STORAGE registered for the application
      Configuration rootConfiguration = null;
      // find out the root persistent storage configuration (1 = write access)
      rootConfiguration = handler.openConfiguration(WEB_CONTAINER, 1);
      rootConfiguration = rootConfiguration.getSubConfiguration(JSP_CLASSES_STORAGE);

      // check whether the application name contains the target name
      StringTokenizer strTokenizer = new StringTokenizer(applicationName, "\\/");
      // For a name with two or more tokens, only the second level is deleted, and tokens after it
      // are ignored. For example, "prov/app/x" deletes .../JSP_CLASSES_STORAGE/prov/app.
      if(strTokenizer.countTokens() >= 2) {
        // remove the second token only
        Configuration provderConfiguration = rootConfiguration.getSubConfiguration(strTokenizer.nextToken());
        String firstPart = strTokenizer.nextToken();
        provderConfiguration.deleteConfiguration(firstPart);
      } else {
        // A single-token name is passed on as given, including any leading or trailing separators,
        // so "/app" is looked up as "/app" and not "app".
        rootConfiguration.deleteConfiguration(applicationName);
      } //end of else
          handler.commit();
    } catch(OutOfMemoryError e) {
              throw e;
    } catch(ThreadDeath e) {
              throw e;
    } catch (NameNotFoundException e){
    	currentLocation.debugT(e.toString());
    } catch(Throwable e) {
      Log.getCategory(4).logError(currentLocation, "Cannot delete configuration [/" + WEB_CONTAINER + "/" + JSP_CLASSES_STORAGE +"/" + applicationName + "]. The information about the generated JSP servlets cannot be cleared during application remove.", e, applicationName);
    } finally {
      try{
        try{
          handler.closeAllConfigurations();
        } catch(ConfigurationException ex) {
          Log.getCategory(4).logError(currentLocation, "Cannot close configuration handlers used to delete configuration [/" + WEB_CONTAINER + "/" + JSP_CLASSES_STORAGE +"/" + applicationName + "]. The information about the generated JSP servlets may be cleared during application remove.", ex, applicationName);
        }
      }finally{
        try{
          if (locked) {
            closeLock();
          }
        } catch(TechnicalLockException e){
          Log.getCategory(4).logFatal(currentLocation, "Cannot unlock Web Container configuration access lock area after deleting configuration [/" + WEB_CONTAINER + "/" + JSP_CLASSES_STORAGE +"/" + applicationName + "]. Possible locking problems.", e, applicationName);
        }
      }
    } // catch
  }

  // private methods

  private int getParserVersion() throws IOException{
    Configuration rootConfiguration = null;
    // Stays -1 unless an Integer PARSER_VERSION entry is found. Missing levels at any depth are
    // caught below and leave it at -1.
    int parserVersion = -1;
    // find out the root configuration
   try{
    try {
      rootConfiguration = handler.openConfiguration(WEB_CONTAINER, 0);
      // find out root configuration of the persistent storage
      rootConfiguration = rootConfiguration.getSubConfiguration(JSP_CLASSES_STORAGE);
      if (rootConfiguration != null) {
        try {
          rootConfiguration = rootConfiguration.getSubConfiguration(JSP_PARSER_VERSION);
          // The entry must be an Integer; any other type fails the cast and is wrapped as
          // WebIOException 0027.
          parserVersion = ((Integer) rootConfiguration.getConfigEntry(PARSER_VERSION)).intValue();
        } catch (NameNotFoundException nnfe) {
          parserVersion = -1;
        }
      }
    }catch(OutOfMemoryError e) {
  	  throw e;
    }catch(ThreadDeath e) {
  	  throw e;
    }catch(NameNotFoundException nnfe) {
  	  parserVersion = -1;
    }catch(Throwable e){
      throw new WebIOException("servlet_jsp_0027", e);
    } // end of catch
   }finally {
        try {
          handler.closeAllConfigurations();
        } catch(ConfigurationException ex) {
          throw new WebIOException("servlet_jsp_0027", ex);
        }
      }
    return parserVersion;
  }

  /**
   * Creates any missing levels down to JSP_PARSER_VERSION and leaves it holding exactly one entry,
   * PARSER_VERSION, under the lock.
   */
  private void setJspParserVer(int parserVersion) throws IOException, InconsistentReadException {
    openLock();
    Configuration rootConfiguration = null;
    // find out the root configuration
    try{
        try{
          try {
            rootConfiguration = handler.openConfiguration(WEB_CONTAINER, 1);
          } catch(NameNotFoundException e) {
            rootConfiguration = handler.createRootConfiguration(WEB_CONTAINER);
          }
          try {
            rootConfiguration = rootConfiguration.getSubConfiguration(JSP_CLASSES_STORAGE);
          }catch(NameNotFoundException e) {
            rootConfiguration = rootConfiguration.createSubConfiguration(JSP_CLASSES_STORAGE);
          }
          try{
            rootConfiguration = rootConfiguration.getSubConfiguration(JSP_PARSER_VERSION);
          } catch(NameNotFoundException e){
            rootConfiguration = rootConfiguration.createSubConfiguration(JSP_PARSER_VERSION);
          }
          Hashtable version = new Hashtable();
          version.put(PARSER_VERSION, new Integer(parserVersion));
          // Deleting first clears any other entries, so only the new version remains after the
          // add.
          rootConfiguration.deleteAllConfigEntries();
          rootConfiguration.addConfigEntries(version);
          handler.commit();
        }catch(InconsistentReadException e) {
          throw e;
        }catch(OutOfMemoryError e){
          throw e;
        }catch(ThreadDeath e){
          throw e;
        }catch(Throwable e) {
          throw new WebIOException("servlet_jsp_0026", e);
       }
   } finally {
        try{
          try{
            handler.closeAllConfigurations();
          } catch(ConfigurationException ex) {
            throw new WebIOException("servlet_jsp_0026", ex);
          }
        }finally{
          try{
          closeLock();
        }catch(TechnicalLockException lockFailure){
          throw new WebIOException("servlet_jsp_0281",new Object[]{JSP_CLASSES_LOCK_KEY}, lockFailure);
        }
      }
    }
  }

  /**
   * Runs under the lock and commits once, so all key rewrites are saved together or not at all.
   */
  private void makePathsRelative() throws IOException, InconsistentReadException {
    openLock();

    Configuration rootConfiguration = null;

    try {
      try {
        // find out the root configuration
        try {
          rootConfiguration = handler.openConfiguration(WEB_CONTAINER, 1);
        } catch(NameNotFoundException e) {
          rootConfiguration = handler.createRootConfiguration(WEB_CONTAINER);
        } //end of catch
        // find out (create if necessary) root configuration of the persistent storage
        try {
          rootConfiguration = rootConfiguration.getSubConfiguration(JSP_CLASSES_STORAGE);
        } catch (NameNotFoundException e) {
          rootConfiguration = rootConfiguration.createSubConfiguration(JSP_CLASSES_STORAGE);
        } //end of catch


          String[] configEntries = rootConfiguration.getAllSubConfigurationNames();
	for(int i=0;i<configEntries.length;i++){
	  // Skips the version node so its PARSER_VERSION entry is not passed through replacePath,
	  // which would drop it.
	  if (!configEntries[i].equals(JSP_PARSER_VERSION)){
              Configuration appRootConfiguration = null;
              try {
                appRootConfiguration = rootConfiguration.getSubConfiguration(configEntries[i]);
                // Rewrites every leaf below this application node.
                recursiveFind(appRootConfiguration);
              } catch (ConfigurationException ce) {
                //the configuration does not exist - create new conf for new application
                appRootConfiguration = rootConfiguration.createSubConfiguration(configEntries[i]);
              }
          }
	}
       handler.commit();
      } catch(InconsistentReadException e) {
                throw e;
      } catch(OutOfMemoryError e) {
                throw e;
      } catch(ThreadDeath e) {
          throw e;
      } catch(Throwable e) {
        throw new WebIOException("servlet_jsp_0026", e);
      } // catch(Throwable e)
    } finally {
        try{
          try{
          handler.closeAllConfigurations();
        } catch(ConfigurationException ex) {
          throw new WebIOException("servlet_jsp_0026", ex);
        }
        }finally{
          try{
            closeLock();
          }catch(TechnicalLockException lockFailure){
            throw new WebIOException("servlet_jsp_0281",new Object[]{JSP_CLASSES_LOCK_KEY}, lockFailure);
          }
        }
    }
  }

  /**
   * Only nodes with no subconfigurations have their entries rewritten; entries on a node that also
   * has children stay as they are. Checked exceptions are wrapped as 0026 or 0027, and
   * InconsistentReadException is rethrown unchanged.
   */
  private void recursiveFind(Configuration configuration) throws IOException, InconsistentReadException {
    try{
      String[] confEntries=configuration.getAllSubConfigurationNames();
      if (confEntries.length>0){
        for (int i=0;i<confEntries.length;i++){
          Configuration subConfiguration=null;
          try{
            if (configuration.existsSubConfiguration(confEntries[i])){
              subConfiguration=configuration.getSubConfiguration(confEntries[i]);
              recursiveFind(subConfiguration);
            }
          } catch (ConfigurationException ce){
          throw new WebIOException("servlet_jsp_0027", ce);
          }//catch
        }//for
      }else {
        if (configuration!=null){
          Object obj = configuration.getAllConfigEntries();
          Hashtable map = new Hashtable((Map)obj);
          // The new table may be smaller than the old one, because replacePath drops some keys.
          Hashtable newMap = replacePath(map);
	  // Delete-then-add replaces the whole entry set, so keys that replacePath leaves out are
	  // removed from storage.
	  configuration.deleteAllConfigEntries();
          configuration.addConfigEntries(newMap);
        }
      }
     } catch(InconsistentReadException e) {
       throw e;
      } catch(Throwable e) {
      throw new WebIOException("servlet_jsp_0026", e);
     } // catch(Throwable e)
  }

  /**
   * Builds a new table from the given one. Keys starting with "@" are kept as they are. Other keys
   * that contain "/root/" keep only the part from the slash after "root". For example,
   * "C:/x/root/apps/a.jsp" has index 4, and substring(8) gives "/apps/a.jsp". Keys matching
   * neither rule are dropped.
   */
  private Hashtable replacePath(Hashtable map ){
    Enumeration keys = map.keys();
    Hashtable newMap=new Hashtable();
    while(keys.hasMoreElements()){
      String key =(String)keys.nextElement();
      // Values are cast to String, so a non-String entry fails the migration.
      String value=(String)map.get(key);
      int index;
      String ind;
      String mid;
      String last;
      String absoluteMethodPath;
      ind=key;
      absoluteMethodPath=ind;
      index=absoluteMethodPath.indexOf("/root/");
      if (index >=0){
        if (!ind.startsWith("@")){
          // keep the path from the slash that follows "/root"
          mid=absoluteMethodPath.substring(index + 6 - 1);
          last=mid;
        }else{
          last=ind;
        }
        // If two keys shorten to the same path, the one enumerated later wins, and Hashtable gives
        // no fixed order.
        newMap.put(last,value);
      }else{
        if (ind.startsWith("@")){
          newMap.put(ind,value);
        }
      }
    }
    return newMap;
  }


  /**
   * Blocks until the lock is taken and retries every LOCK_WAIT_TIMEOUT milliseconds while another
   * holder has it, with no upper limit. A technical lock failure or an interrupt during the wait
   * ends the loop with WebIOException 0280.
   */
  private void openLock() throws IOException{
    boolean lockIsGot=false;
    while (!lockIsGot){
      try {
        //synchronize among threads in access to the database
        SBasic.servletAndJspLock.lock(JSP_CLASSES_LOCK_KEY);
        lockIsGot = true;
      }catch (LockException e){
        try{
          // sleep is static, so this pauses the calling thread.
          Thread.currentThread().sleep(LOCK_WAIT_TIMEOUT);
        }catch (InterruptedException ie){
          throw new WebIOException("servlet_jsp_0280",new Object[]{JSP_CLASSES_LOCK_KEY},e);
        }
      }catch (TechnicalLockException e){
        throw new WebIOException("servlet_jsp_0280",new Object[]{JSP_CLASSES_LOCK_KEY},e);
      }
    }
  }

  /**
   * Must be called only after a successful openLock on the same key, as each caller does in its
   * finally block.
   */
  private void closeLock()throws TechnicalLockException {
    SBasic.servletAndJspLock.unlock(JSP_CLASSES_LOCK_KEY);
  }
}
