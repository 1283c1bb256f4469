package com.sap.tc.jtools.jlinee.lib.model;

import com.sap.engine.lib.converter.ISubstVarResolver;
import com.sap.lib.javalang.tool.ReadResult;
import com.sap.tc.jtools.jlinee.lib.JEESpecVersion;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Lookup environment for the model builders.
 */
public class ModelBuilderContext {

	/**
	 * Map with the already built model objects
	 */
	private Map<String, Object>		modelObjectsMap;
	
	/**
	 * The version of the J2EE<sup>TM</sup> specification to which all properties in this lookup
	 * environment refer. This attribute may be <tt>null</tt> while the model builder is running.
	 */
	private JEESpecVersion			jeeVersion;

	/**
	 * The module files to be involved in the processing
	 */
	private File[]					moduleFiles;

	/**
	 * App class loader of the application project to be checked
	 */
	private ClassLoader				applicationScopeLoader;

	/**
	 * Alternative path of the module dd
	 */
	private String					altDD;

	/**
	 * Map of the ear content
	 */
	private Map<String, File[]> earContentMap;

	/**
	 * Substitution variables resolver
	 */
	private ISubstVarResolver substVarResolver;

	/**
	 * URI within the EAR file. Can be used as prefix in validation handler error message.
	 */
	private String uriInEar;
	
	/**
	 * Model build information gathered during the annotation parsing
	 */
	private ReadResult annotations;
	
	/**
	 * True when the application name starts with "sap.com/", as set by the test base class;
	 * defaults to false.
	 */
	private boolean sapCompliance;
	
	public ModelBuilderContext() {
		this.modelObjectsMap = new HashMap<String, Object>();
	}

	/**
	 * Lazily replaces a missing annotation result with an empty NullReadResult, so callers never
	 * receive null and need no null checks. A later setAnnotations call overrides it.
	 */
	public ReadResult getAnnotations() {
		if (this.annotations == null) {
			this.annotations = new NullReadResult();
		}
		return this.annotations;
	}

	public void setAnnotations(ReadResult annotations) {
		this.annotations = annotations;
	}
	
	/**
	 * @return	the already built model data objects for this module
	 */
	public Map<String, Object> getModelObjectsMap() {
		// Returns the live map, not a copy; builders add their model objects here and the test
		// base copies them into the lookup environment afterwards.
		return this.modelObjectsMap;
	}

	/**
	 * 
	 * @return	 array of file objects of the processed module
	 */
	public File[] getModuleFiles() {
		// May be null if never set; the array is stored and returned without copying.
		return this.moduleFiles;
	}

	/**
	 * Sets the module files to be involved in the processing
	 */
	public void setModuleFiles(File[] moduleFiles) {
		this.moduleFiles = moduleFiles;
	}

	/**
	 * 
	 * @return		returns the environment string substitution resolver
	 */
	public ISubstVarResolver getSubstVarResolver() {
		return this.substVarResolver;
	}

	/**
	 * Sets the substitution vars resolver for the current project
	 * @param substVarResolver
	 */
	public void setSubstVarResolver(ISubstVarResolver substVarResolver) {
		this.substVarResolver = substVarResolver;
	}

	/**
	 * 
	 * @return				the class loader of the current processed project with to the scope of
	 * the entire application
	 */
	public ClassLoader getApplicationScopeLoader() {
		return this.applicationScopeLoader;
	}

	/**
	 * Sets the classLoader.
	 * 
	 * @param loader    The classLoader to set
	 */
	public void setApplicationScopeLoader(ClassLoader loader) {
		this.applicationScopeLoader = loader;
	}

	/**
	 * 
	 * @return				the JEE version to which this lookup environment refers
	 */
	public JEESpecVersion getJeeVersion() {
		// May be null while a builder is still running; builders are expected to set it before
		// finishing.
		return this.jeeVersion;
	}
	
	/**
	 * Sets the JEE version which this lookup environment refers
	 */
	public void setJeeVersion(JEESpecVersion version) {
		this.jeeVersion = version;
	}

	/**
	 * @return the alternative path of the module dd
	 */
	public String getAltDD() {
		return altDD;
	}

	public void setAltDD(String altDD) {
		this.altDD = altDD;
	}

  /**
   * 
   * @return  the content map of the ear file
   */
  public Map<String, File[]> getEarContentMap() {
    return earContentMap;
  }

  public void setEarContentMap(Map<String, File[]> earContentMap) {
    this.earContentMap = earContentMap;
  }

	/**
	 * 
	 * @return   relative URI of the resource within the EAR
	 */
	public String getUriInEar() {
	  return uriInEar;
  }


	/**
	 * The stored value is the file name used as a prefix in validation messages.
	 */
	public void setUriInEar(String fileNameInEAR) {
	  this.uriInEar = fileNameInEAR;
  }
	
	/**
   * 
   * @return	 the sap compliance state of the project
   */
  public boolean getSapCompliance() {
    return sapCompliance;
  }

  /**
	 * Sets the sap compliance value
	 * @param compliance	 the indicator for the sap compliance
	 */
  public void setSapCompliance(boolean compliance) {
    sapCompliance = compliance;
  }

}
