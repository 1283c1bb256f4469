package com.sap.engine.services.orpersistence.sqlmapper.common.model;

import com.sap.engine.services.orpersistence.log.Trace;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistenceUnit;
import com.sap.engine.services.orpersistence.provider.PersistenceProviderImpl;
import com.sap.engine.services.orpersistence.sqlmapper.EnhancedPersistenceUnit;
import com.sap.engine.services.orpersistence.sqlmapper.general.DevTrace;

import java.util.Properties;

/**
 * This class creates all kinds of ORMappingManagers, which are needed to access the O/R mapping information
 * in the implementation specific way the implementation of the actual client (such as JPA-Query Compiler)
 * needs it.
 * 
 */

public class ORMappingManagerFactory {
  
  /**
   * The logging location for this class.
   */
  private static final Trace loc = PersistenceProviderImpl.createTrace(ORMappingManagerFactory.class);

  // Method and parameter names used for tracing.
  private static final String createORMappingManager = "createORMappingManager";
  /**
   * Method and parameter names are kept as constants so tracing builds no strings when path
   * tracing is off.
   */
  private static final String enhanceModel = "enhanceModel";
  private static final String[] createORMappingManagerParms = new String[] { "orMapping", "props" };
  private static final String[] enhanceModelParms = new String[] { "orMapping", "cached" };

  /**
   * Prevent instantiation of this class.
   */
  private ORMappingManagerFactory() {
  }

  /**
   * Create an ORMappingManager which can be used with the PersistenceUnit specified by parameter orMapping.
   * The parameter props is only traced and otherwise not used.
   */
  public static ORPersistenceModelMappingManager createORMappingManager(EnhancedPersistenceUnit orMapping, Properties props) {

    // The input array is only built when path tracing is enabled, avoiding allocation on the
    // normal path.
    if (loc.isPath()) {
      Object[] inputValues = new Object[] { orMapping, props };
      DevTrace.entering(loc, createORMappingManager, createORMappingManagerParms, inputValues);
    }

    // A new manager is created on every call; nothing is cached here.
    ORPersistenceModelMappingManager orMappingManager
      = new ORPersistenceModelMappingManager(orMapping);

    // Exiting is called unguarded; DevTrace checks the trace level itself for object return
    // values.
    DevTrace.exiting(loc, createORMappingManager, orMappingManager);
    return orMappingManager;

  }

  /**
   * Enhance a plain O/R mapping model, represented by object orMapping,
   * by introducing cross-references for fast navigation.
   * This can be necessary for using a persistence unit model efficiently
   * after it has been parsed by an XML parser or retrieved from a model repository.
   * If parameter cached is set to true, some caching optimizations are applied.
   * This optimizations introduce cycles to the hierarchical structure of the o/r mapping tree
   * and should therefore be only used if it makes sure that no recursive tree traversal algorithms
   * are applied to the resulting object.
   */
  public static EnhancedPersistenceUnit enhanceModel(PersistenceUnit orMapping, boolean cached) {

    if (loc.isPath()) {
      // The boolean is autoboxed so it can be traced with the other inputs.
      Object[] inputValues = new Object[] { orMapping, cached };
      DevTrace.entering(loc, enhanceModel, enhanceModelParms, inputValues);
    }

    EnhancedPersistenceUnit enhancedModel;

    // The cached variant adds cycles to the model, so it is chosen only when the caller asks for
    // it.
    if (cached) {
      enhancedModel = new CommonCachedEnhancedPersistenceUnit(orMapping);
    }
    else {
      enhancedModel = new CommonEnhancedPersistenceUnit(orMapping);
    }

    DevTrace.exiting(loc, enhanceModel, enhancedModel);
    return enhancedModel;

  }

}
