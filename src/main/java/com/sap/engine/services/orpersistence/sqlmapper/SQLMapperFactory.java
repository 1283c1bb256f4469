package com.sap.engine.services.orpersistence.sqlmapper;

import com.sap.engine.lib.orpersistence.jpqlparser.tree.TypeManager;
import com.sap.engine.services.orpersistence.log.Logger;
import com.sap.engine.services.orpersistence.log.Trace;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistenceUnit;
import com.sap.engine.services.orpersistence.provider.PersistenceProviderImpl;
import com.sap.engine.services.orpersistence.sqlmapper.general.DevTrace;
import com.sap.engine.services.orpersistence.sqlmapper.general.SQLGeneratorImpl;
import com.sap.engine.services.orpersistence.sqlmapper.generate.SQLGenerator;
import com.sap.engine.services.orpersistence.sqlmapper.generate.SQLMappingException;
import com.sap.engine.services.orpersistence.sqlmapper.mapping.JPASQLMapperImpl;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Properties;

/**
 * Factory for <code>SQLGenerator</code> instances. A
 * <code>SQLGenerator</code> is instantiated by a
 * call to one of the <code>createSQLMapper</code> methods, passing in the
 * persistence model that should be mapped.
 * </p><p>
 * The factory receives properties as an input to its <code>createSQLMapper</code>
 * method. In addition to these runtime properties list, there are properties
 * read from the resources file <code>sqlm.properties</code>. That properties
 * file must be located within the package of this class
 * (<code>com.sap.engine.services.orpersistence.sqlmapper</code>). It must contain
 * at least the following string, with <code>ClassName</code> being replaced
 * by the (full) class name of the <code>SQLGenerator</code> to be used.
 * </p><p>
 * <code>com.sap.engine.services.orpersistence.sqlmapper.SQLGenerator=ClassName</code>
 * </p><p>
 * Properties specified within the runtime properties list take precedence
 * over the respective properties specified within the resource file <code>
 * sqlm.properties</code>.
 * </p>
 * @see com.sap.engine.services.orpersistence.sqlmapper.generate.SQLGenerator
 */

public class SQLMapperFactory {

  /**
   * These are public int constants that callers pass as codes. Their values must stay stable.
   */
  public static final int PRIMARY_KEY = 0;
  public static final int LAZY = 1;
  public static final int EAGER = 2;

  
  private static final Trace trace                 = PersistenceProviderImpl.createTrace(SQLMapperFactory.class);
  private static final Logger log                  = PersistenceProviderImpl.createLog(SQLMapperFactory.class);
  /**
   * These names are used only as method labels in trace output.
   */
  private static final String createSQLMapper      = "createSQLMapper";
  private static final String createEnhancedModel  = "createEnhancedModel";
  private static final String initialise           = "initialise";
  private static final String addRuntimeProperties = "addRuntimeProperties";
  private static final String setDefaultProperties = "setDefaultProperties";

  /**
   * The parameter names must line up one to one with the inputValues arrays passed to
   * DevTrace.entering.
   */
  private static final String[] createSQLMapperParms =
    {"orMapping", "runtimeProperties"};
  private static final String[] createSQLMapperVendorParms =
    {"orMapping", "databaseVendor"};
  private static final String[] createEnhancedModelParms = createSQLMapperParms;

  private static final String defaultFileName = "sqlm.properties";
  /**
   * defaultProperties and SQLGeneratorClass are filled lazily by initialise and shared by all
   * callers. A null value means "not loaded yet".
   */
  private static Properties defaultProperties = null;

  /**
   * This is the name of a public static method with parameters (PersistenceUnit, Properties) that
   * the configured generator class must provide. It is looked up by reflection.
   */
  private static final String ENHANCE_MODEL = "enhanceModel";
  private static String SQLGeneratorImpl = null;
  private static Class SQLGeneratorClass = null;

  /**
   * All access is through static methods, so no instances are created.
   */
  private SQLMapperFactory() {}

  /**
   * Returns a SQL mapper for a given relational database for which to create
   * a SQL Data Definition Language (DDL) text.
   *
   * @param orMapping         a persistence model
   * @param databaseVendor    the database vendor id
   * @throws                  SQLMappingException in case that no SQLGenerator
   *                          implementation was specified within the
   *                          resource file <code>sqlm.properties</code>, or
   *                          it could not be instantiated
   * @return                  the <code>SQLGenerator</code> that was
   *                          instantiated on the basis of property
   *                          <code>com.sap.engine.services.orpersistence.sqlmapper.SQLGenerator</code>
   */
  public static SQLGenerator createSQLMapper ( PersistenceUnit orMapping,
                                                      int databaseVendor )
                                     throws SQLMappingException
  {

    if ( trace.isPath() ) {

      Object[] inputValues = { orMapping, Integer.valueOf(databaseVendor) };
      DevTrace.entering
        ( trace, createSQLMapper, createSQLMapperVendorParms, inputValues );

    }

    Properties props = new Properties();

    // The vendor is passed on as a runtime property named "<package>.databaseVendorID", with its
    // decimal string as the value. For example, vendor 3 becomes "3".
    props.setProperty
      (com.sap.engine.services.orpersistence.sqlmapper.SQLMapperFactory.class.getPackage().getName() +
        ".databaseVendorID", (Integer.valueOf(databaseVendor)).toString());

    // Because orMapping is a PersistenceUnit here, this resolves to the overload that enhances the
    // model first.
    SQLGenerator sqlmapper = createSQLMapper(orMapping, props);

    DevTrace.exiting(trace, createSQLMapper, sqlmapper);

    return sqlmapper;


  }
  
  
  /**
   * This does not read sqlm.properties at all; it builds JPASQLMapperImpl directly.
   */
  public static JPASQLMapper createJPASQLMapper(int aVendorId, int aNativeVendorId, EnhancedPersistenceUnit metaData,
		  TypeManager jpqlTypeManager ) 
  {
	  return new JPASQLMapperImpl( aVendorId, aNativeVendorId, metaData, jpqlTypeManager );
  }
  
  public static SQLGenerator createSQLMapper(EnhancedPersistenceUnit orMapping, int databaseVendor )
  throws SQLMappingException
{
	  if ( trace.isPath() )
	  {
		  Object[] inputValues = { orMapping, Integer.valueOf(databaseVendor) };
		  DevTrace.entering( trace, createSQLMapper, createSQLMapperVendorParms, inputValues );
	  }
  
	  Properties props = new Properties();
  
    props.setProperty
    (com.sap.engine.services.orpersistence.sqlmapper.SQLMapperFactory.class.getPackage().getName() +
      ".databaseVendorID", (Integer.valueOf(databaseVendor)).toString());
    
    // The cast makes this call resolve to the overload that skips enhancement, since the model is
    // already enhanced.
    SQLGenerator sqlmapper = createSQLMapper(orMapping, props);

    DevTrace.exiting(trace, createSQLMapper, sqlmapper);

    return sqlmapper;
}

  /**
   * Returns a SQL mapper for a given persistence model and for a given
   * set of runtime properties.
   *
   * @param orMapping         a persistence model
   * @param runtimeProperties defined runtime properties
   * @throws                  SQLMappingException in case that no SQLGenerator
   *                          implementation was specified within the
   *                          resource file <code>sqlm.properties</code>, or
   *                          it could not be instantiated
   * @return                  the <code>SQLGenerator</code> that was
   *                          instantiated on the basis of property
   *                          <code>com.sap.engine.services.orpersistence.sqlmapper.SQLGenerator</code>
   */
  public static SQLGenerator createSQLMapper( PersistenceUnit orMapping,
                                                    Properties runtimeProperties )
                                     throws SQLMappingException
  {

    if ( trace.isPath() ) {

      Object[] inputValues = { orMapping, runtimeProperties };
      DevTrace.entering
        ( trace, createSQLMapper, createSQLMapperParms, inputValues );

    }

    // initialise must run first, so that the default properties and the generator class exist
    // before they are used.
    initialise();
    Properties properties = addRuntimeProperties(runtimeProperties);

    SQLGenerator sqlMapper;

    try {

      // first enhance persistence model

      Class[] argClasses = { PersistenceUnit.class, Properties.class };
      Object[] args = { orMapping, properties };
      Method enhanceModel =
        SQLGeneratorClass.getMethod ( ENHANCE_MODEL, argClasses );
      // The target is static, so the invoke call uses a null receiver. Any reflection or cast
      // failure ends up in the catch block below.
      EnhancedPersistenceUnit enhancedModel = (EnhancedPersistenceUnit)
        enhanceModel.invoke(null, args);
      // The configured class must have a public no-argument constructor and must extend
      // SQLGeneratorImpl, or the cast fails and EJB021 is thrown.
      SQLGeneratorImpl sqlMapperImpl = (SQLGeneratorImpl)
        SQLGeneratorClass.newInstance();
      log.debug("SQLGenerator implementation is " + SQLGeneratorImpl);

      // Properties are set before the mapping, matching the order used in the other
      // createSQLMapper overload.
      sqlMapperImpl.setProperties ( properties );
      sqlMapperImpl.setORMapping(enhancedModel);
      sqlMapper = sqlMapperImpl;

    } catch (Exception ex) {

      DevTrace.exitingWithException (trace, createSQLMapper);

      throw new SQLMappingException
        ( "SQL Mapper Implementation " + SQLGeneratorImpl +
            " could not be instantiated properly.",
          "Instantiation of " + SQLGeneratorImpl +
            " has failed. Please check settings for property " +
            SQLMapperFactory.class.getPackage().getName() +
            "SQLGenerator" + " in files " + defaultFileName +
            ". See also attached exception.",
          "EJB021", ex );

    }

    DevTrace.exiting(trace, createSQLMapper, sqlMapper);

    return sqlMapper;

  }

  /**
   * Returns an enhanced persistence model for a given persistence model and a
   * given set of runtime properties.
   *
   * @see #createSQLMapper(EnhancedPersistenceUnit, Properties)
   * @param orMapping         a persistence model
   * @param runtimeProperties defined runtime properties
   * @return                  the enhanced persistence model
   */
  public static EnhancedPersistenceUnit createEnhancedModel
    ( PersistenceUnit orMapping, Properties runtimeProperties )
    throws SQLMappingException
  {

    // This variant only enhances the model; it returns no SQL generator.
    if ( trace.isPath() ) {

      Object[] inputValues = { orMapping, runtimeProperties };
      DevTrace.entering
        ( trace, createEnhancedModel, createEnhancedModelParms, inputValues );

    }

    initialise();
    Properties properties = addRuntimeProperties(runtimeProperties);

    EnhancedPersistenceUnit enhancedModel;

    try {

      // enhance the persistence model

      Class[] argClasses = { PersistenceUnit.class, Properties.class };
      Object[] args = { orMapping, properties };
      Method enhanceModel =
        SQLGeneratorClass.getMethod ( ENHANCE_MODEL, argClasses );
      enhancedModel = (EnhancedPersistenceUnit)
        enhanceModel.invoke(null, args);

    } catch (Exception ex) {

      DevTrace.exitingWithException (trace, createEnhancedModel);

      throw new SQLMappingException
            ( "Persistence model could not be enhanced.",
                    "Enhancement of persistence model form class " +
                      SQLGeneratorImpl + " has failed. Please see attached exception." +
                      " Persistence model is " + orMapping + ".",
              "EJB023", ex );

    }

    DevTrace.exiting(trace, createEnhancedModel, enhancedModel);

    return enhancedModel;

  }

  /**
   * Returns a SQL mapper for a given enhanced persistence model and for
   * a given set of runtime properties.
   *
   * @param enhancedModel     an enhanced persistence model
   * @param runtimeProperties defined runtime properties
   * @throws                  SQLMappingException in case that no SQLGenerator
   *                          implementation was specified within the
   *                          resource file <code>sqlm.properties</code>, or
   *                          it could not be instantiated
   * @return                  the <code>SQLGenerator</code> that was
   *                          instantiated on the basis of property
   *                          <code>com.sap.engine.services.orpersistence.sqlmapper.SQLGenerator</code>
   */
  public static SQLGenerator createSQLMapper
    ( EnhancedPersistenceUnit enhancedModel, Properties runtimeProperties )
    throws SQLMappingException
  {
    if ( trace.isPath() ) {

      Object[] inputValues = { enhancedModel, runtimeProperties };
      DevTrace.entering
        ( trace, createSQLMapper, createSQLMapperParms, inputValues );

    }

    // This variant does not call enhanceModel, because the caller supplies an already enhanced
    // model.
    initialise();
    Properties properties = addRuntimeProperties(runtimeProperties);

    SQLGenerator sqlMapper;

    try {

      // then instantiate the selected implementation of SQL Mapper interface

      SQLGeneratorImpl sqlMapperImpl = (SQLGeneratorImpl)
        SQLGeneratorClass.newInstance();
      log.debug("SQLGenerator implementation is " + SQLGeneratorImpl);

      // set the properties into the sql mapper
      sqlMapperImpl.setProperties ( properties );

      sqlMapperImpl.setORMapping ( enhancedModel );

      sqlMapper = sqlMapperImpl;

    } catch (Exception ex) {

      DevTrace.exitingWithException (trace, createSQLMapper);

      throw new SQLMappingException
        ( "SQL Mapper Implementation " + SQLGeneratorImpl +
            " could not be instantiated properly.",
          "Instantiation of " + SQLGeneratorImpl +
            " has failed. Please check settings for property " +
            SQLMapperFactory.class.getPackage().getName() +
            "SQLGenerator" + " in files " + defaultFileName +
            ". See also attached exception.",
          "EJB017", ex );

    }

    DevTrace.exiting(trace, createSQLMapper, sqlMapper);

    return sqlMapper;

  }

  /**
   * This loads sqlm.properties and the generator class once. Later calls only take the lock and
   * find both fields already set.
   */
  private static void initialise () throws SQLMappingException {

    DevTrace.entering(trace, initialise, null, null);

    // The lock is on a static final String constant, which is a shared object, so every call
    // serializes on it.
    synchronized (defaultFileName) {

      // The defaults and the implementation class name are read only once. Later calls skip this
      // block.
      if ( defaultProperties == null ) {

        try {
          setDefaultProperties();
        } catch (SQLMappingException ex) {
          defaultProperties = null;
          throw ex;
        }
        SQLGeneratorImpl = defaultProperties.getProperty (
          com.sap.engine.services.orpersistence.sqlmapper.SQLMapperFactory.
            class.getPackage().getName() + ".SQLGenerator" );

        if ( SQLGeneratorImpl == null ) {

          // The defaults are reset to null so that the next call reloads the file instead of
          // keeping a configuration with no generator name.
          defaultProperties = null;

          DevTrace.exitingWithException (trace, initialise);

          throw new SQLMappingException
            ( "No SQLGenerator implementation defined.",
              "Property " +
                com.sap.engine.services.orpersistence.sqlmapper.SQLMapperFactory.
                  class.getPackage().getName() +
                  "SQLGenerator has neither been defined in " +
                  defaultFileName + " file.",
              "EJB005" );

        }  // if

      }  // if

      // This is checked separately, so a failed class load is retried on the next call while the
      // already loaded defaults are reused.
      if ( SQLGeneratorClass == null ) {

        try {

          // The class is loaded through this class's own class loader, so the implementation must
          // be visible to it.
          SQLGeneratorClass = com.sap.engine.services.orpersistence.sqlmapper.SQLMapperFactory.
	            class.getClassLoader().loadClass(SQLGeneratorImpl);
        } catch (Exception ex) {

          DevTrace.exitingWithException (trace, initialise);

          throw new SQLMappingException
            ( "SQL Mapper Implementation " + SQLGeneratorImpl +
                " could not be loaded.",
              "Loading of " + SQLGeneratorImpl + " has failed." +
                " Please check settings for property " +
                SQLMapperFactory.class.getPackage().getName() +
                "SQLGenerator" + " in files " + defaultFileName +
                ". See also attached exception.",
              "EJB007", ex );

        }  // catch

      }  // if

    }  // sync

    DevTrace.exiting(trace, initialise);

  }

  /**
   * Returns a new Properties object that falls back to the defaults for every key the runtime list
   * does not set. The shared defaults are never changed. With a null runtime list, only the
   * defaults apply.
   */
  private static Properties addRuntimeProperties( Properties runtimeProperties )
                                     throws SQLMappingException
  {

    Properties properties;

    DevTrace.entering(trace, addRuntimeProperties, null, null);

    // instantiate properties object backed by the defaults
    properties = new Properties(defaultProperties);

    // override defaults with runtime properties
    if ( runtimeProperties != null ) {

      displayProperties(log, "runtime properties", runtimeProperties);

      // do not allow for overwriting the SQL Mapper property hierarchically
      String rtSQLMapperImpl = runtimeProperties.getProperty(
        com.sap.engine.services.orpersistence.sqlmapper.SQLMapperFactory.
         class.getPackage().getName() + ".SQLGenerator");

      if ( rtSQLMapperImpl != null && !rtSQLMapperImpl.equals(SQLGeneratorImpl)) {

        DevTrace.exitingWithException(trace, createSQLMapper);

        throw new SQLMappingException
          ( "Illegal attempt to override SQLGenerator implementation "+
               "at runtime call.",
            "An attempt was made to override SQL mapper implementation, "+
            "defined as " + SQLGeneratorImpl + " within property files " +
            defaultFileName +
              ", by runtime property  value " + rtSQLMapperImpl +
              ". This is illegal and an error of the calling side.",
          "EJB013" );

      }  // if

      // putAll copies only entries stored directly in runtimeProperties, not that object's own
      // defaults. Runtime values win over file values only where keys are equal.
      properties.putAll(runtimeProperties);

    }  // if

    displayProperties(properties);

    DevTrace.exiting(trace, addRuntimeProperties);

    return properties;

  }

  /**
   * Replaces the shared defaults with a fresh Properties object before loading. On any failure,
   * defaultProperties is left non-null but possibly empty or partly filled.
   */
  private static void setDefaultProperties() throws SQLMappingException {

    DevTrace.entering(trace, setDefaultProperties, null, null);

    defaultProperties = new Properties();

    // Class.getPackage can return null when no package information is defined, and getName is
    // called on it below.
    if (com.sap.engine.services.orpersistence.sqlmapper.SQLMapperFactory.
            class.getPackage() == null) {

      DevTrace.exitingWithException(trace, setDefaultProperties);

      throw new SQLMappingException
                  ( "Deficient JVM encountered.",
                          "The JVM currently used does not implement the getPackage method" +
                            " of class Class. Please kindly replace JVM currently used by" +
                            " a more reasonable implementation.",
                    "EJB015" );
    } // if

    // The resource path is built from the package name with slashes. For package a.b the path is
    // "a/b/sqlm.properties", relative to the class loader root.
    String defaultPath = com.sap.engine.services.orpersistence.sqlmapper.SQLMapperFactory.
         class.getPackage().getName().replace('.', '/') + "/" + defaultFileName;
    InputStream in = com.sap.engine.services.orpersistence.sqlmapper.SQLMapperFactory.
          class.getClassLoader().getResourceAsStream(defaultPath);

    if (in == null) {

      DevTrace.exitingWithException(trace, setDefaultProperties);

      throw new SQLMappingException
        ( "Default properties file " + defaultPath + " not found.",
          "The default properties file should be contained in the SQL Mapper archive." +
            " Please recheck your .jar file.",
          "EJB009");

    }

    try {

      defaultProperties.load(in);

    } catch (IOException ex) {

      DevTrace.exitingWithException(trace, setDefaultProperties);

      throw new SQLMappingException
                 ( "Failed to load properties file " + defaultPath + ".",
                    "Please check the attached IOException.",
                   "EJB011", ex );

    } finally {
      // The stream is closed on both success and failure. A failure to close is only logged, so it
      // does not hide the load result.
      try{
        in.close();
      }catch(IOException ex){
        // could not close properties file
        log.error("error closing stream to file >>"+defaultPath+"<<" , ex);
      }  // catch

    }  // finally

    displayProperties(log, "default properties", defaultProperties);

    DevTrace.exiting(trace, setDefaultProperties);

  }

  /**
   * Everything here is guarded by isDebug, so enumerating the properties costs nothing when debug
   * logging is off.
   */
  private static void displayProperties
    ( Logger logger, String label, Properties props )
  {

    if (logger.isDebug()) {

      if (props == null) {

        logger.debug("no " + label + " set.");

      } else {

        logger.debug("List of " + label + " :");
        // propertyNames also lists keys inherited from a defaults list.
        Enumeration properties = props.propertyNames();

        while(properties.hasMoreElements()) {

          String key = (String)properties.nextElement();
          String value = props.getProperty(key);
          logger.debug(key + " = " + value);

        }  // while

        logger.debug(label + " list ended.");

      }  // else

    }  // if

  }

  /**
   * This logs the effective merged set, including keys inherited from the defaults.
   */
  private static void displayProperties(Properties props)
  {
    if (log.isDebug()) {

      if (props == null) {

        log.debug("no effective properties set.");

      } else {

        log.debug("List of currently effective properties :");
        Enumeration properties = props.propertyNames();

        while(properties.hasMoreElements()) {

          String key = (String)properties.nextElement();
          String value = props.getProperty(key);
          log.debug(key + " = " + value);

        }  // while

        log.debug("List of currently effective properties ended.");

      }  // else

    }  // if

  }

}
