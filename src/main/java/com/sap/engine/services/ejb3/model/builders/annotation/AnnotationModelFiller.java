package com.sap.engine.services.ejb3.model.builders.annotation;

import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.model.impl.ApplicationIdentityImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.ModuleImpl;
import com.sap.lib.javalang.tool.ReadResult;
import com.sap.lib.javalang.tool.exception.ReadingException;

import java.util.List;

/**
 * Class which does the actual filling of annotation metadata into internal model
 * representation contain in WAR/JAR/EJB module files.
 */
public class AnnotationModelFiller {

	// Holds the information which is being filled
	private ApplicationIdentityImpl applicationIdentity;

	private String moduleName;

	private ModuleImpl module;

	private ReadResult annotationMetadata;

	/**
	 * The module is not built here; it stays null until perform() runs.
	 */
	public AnnotationModelFiller(ApplicationIdentityImpl _applicationIdentity, String _moduleName, ReadResult _annotationMetadata) {
		applicationIdentity = _applicationIdentity;
		moduleName = _moduleName;
		annotationMetadata = _annotationMetadata;
	}

	/**
	 * Performs fill of annotation for configured before module. Adds identified
	 * potential problems to supplied <code>warningsHolder</code> collection.
	 */
	public Module perform(List warningsHolder) throws ModelException, ReadingException {
		// Each call builds a fresh module from the same metadata and replaces the one kept from
		// any earlier call.
		ModuleBuilder annModuleBuilder = new ModuleBuilder(applicationIdentity, moduleName,
				annotationMetadata);
		// process and add all warnings
		warningsHolder.addAll(annModuleBuilder.process());
		module = annModuleBuilder.getModuleImpl();
		return module;
	}

	public ReadResult getAnnotationsMetadata() {
		return annotationMetadata;
	}	
}
