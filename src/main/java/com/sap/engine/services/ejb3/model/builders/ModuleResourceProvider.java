/*
 * Base for sources of module resources read by name. It builds the application identity from the
 * application name and keeps the annotation scan result. When an alternative descriptor stream is
 * given together with its name, it replaces that resource: subclasses call getResourceStream here
 * first and look in their own storage only when it returns null.
 */
package com.sap.engine.services.ejb3.model.builders;

import com.sap.engine.services.ejb3.model.impl.ApplicationIdentityImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.lib.javalang.tool.ReadResult;

import java.io.InputStream;

public abstract class ModuleResourceProvider{
	protected ApplicationIdentityImpl applicationIdentity;
	protected ReadResult annotationMetadata;
	protected InputStream alternativeDescriptor;
	private String descriptorName;
	
	public ModuleResourceProvider(String applicationName, ReadResult annotationMetadata,
			String descriptorName, InputStream alternativeDescriptor){
		applicationIdentity = new ApplicationIdentityImpl(applicationName);
		this.annotationMetadata = annotationMetadata;
		this.alternativeDescriptor = alternativeDescriptor;
		this.descriptorName = descriptorName;
	}
	
	public ApplicationIdentityImpl getApplicationIdentity(){
		return applicationIdentity;
	}
	
	public ReadResult getAnotationMetadata(){
		return annotationMetadata;
	}
	
	public abstract String getModuleName();
	
	// Returns the alternative descriptor when it is requested by name, otherwise null
	public InputStream getResourceStream(String name) throws ModelException{
		// Matching here is exact and case-sensitive, unlike the JAR lookup, and every matching
		// call returns the same stream object.
		if(descriptorName != null && descriptorName.equals(name) && alternativeDescriptor != null){
			return alternativeDescriptor;
		}
		return null;
	}
	
	public abstract void close() throws ModelException;
}
