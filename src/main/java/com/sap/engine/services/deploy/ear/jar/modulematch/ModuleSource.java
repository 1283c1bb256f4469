package com.sap.engine.services.deploy.ear.jar.modulematch;

/**
 * Represents a structure implementation that is used by pattern matching algorithms.
 */
public interface ModuleSource {

  /**
   * Returns true if and only if such a module file exists in the structure belonging to this object.
   *
   * @param moduleFileName module file name to be recognized in this structure.
   */
  boolean containsModuleFile(String moduleFileName);

  /**
   * Returns a list of all module file names in the structure belonging to this object.
   *
   * @return a list of all module file names in this structure.
   */
  String[] listModuleFileNames();
  
}
