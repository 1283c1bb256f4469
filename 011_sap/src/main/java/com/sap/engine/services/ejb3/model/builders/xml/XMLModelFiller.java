/*
 * Assembles the module model for an EJB module from up to three XML descriptor documents plus
 * annotation metadata. The setters store the documents and an optional annotated module, and
 * perform must be called after them. If an ejb-jar document is set, ModuleBuilder parses its root
 * element. Otherwise a bare module fixed at EJB 3.0 is created. In both cases the stored documents
 * are attached to the returned module. Creating the filler immediately marks the given application
 * identity's metadata source as XML.
 */
package com.sap.engine.services.ejb3.model.builders.xml;

import com.sap.engine.services.ejb3.model.EJBVersion;
import com.sap.engine.services.ejb3.model.MetadataSourceType;
import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.model.impl.ApplicationIdentityImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.ModuleImpl;
import com.sap.lib.javalang.tool.ClassInfoReader;
import com.sap.lib.javalang.tool.ReadResult;
import com.sap.lib.javalang.tool.ReaderFactory;
import com.sap.lib.javalang.tool.exception.ReadingException;

import java.io.File;
import java.util.List;

import org.w3c.dom.Document;

public class XMLModelFiller {

	private Document ejbJarXml;
	private Document ejbJ2EeEngineXml;
	private Document persistentEjbMapXml;
	private ApplicationIdentityImpl applicationIdentity;
	private String modulName;
	private ModuleImpl module;
	private ModuleImpl annotationModule;
	private ReadResult annotationsMetadata;
	
	boolean isSetEnigneXML = false;
	   
	public XMLModelFiller(ApplicationIdentityImpl _applicationIdentity, String _modulName, ReadResult _annotationsMetadata) {
		this.applicationIdentity = _applicationIdentity;
		// This changes the caller's identity object at construction time, before perform is ever
		// called.
		this.applicationIdentity.setMetadataSource(MetadataSourceType.xml);
		this.modulName = _modulName;
		this.annotationsMetadata = _annotationsMetadata;
	}

	/**
	 * Creates model
	 * @param warningsHolder List
	 * @return com.sap.engine.services.ejb3.model.Module
	 * @throws ModelException
	 */
	public Module perform(List warningsHolder) throws ModelException {
		
		if (ejbJarXml != null) {
			// With no annotated module supplied, one is built around an empty read result. This
			// gives ModuleBuilder a non-null annotation module and metadata to work with.
			if (annotationModule == null) {
				
				// no annotated module given: use an empty read result
				ClassInfoReader classReader = new ReaderFactory().getReader();
				ReadResult dummy_rr = null;
				
				try {
					// Reading an empty file array yields a read result describing no classes.
					dummy_rr = classReader.read(new File[0]);
				} catch (ReadingException e) {
					
					// The reader's exception is wrapped so that perform only ever throws
					// ModelException.
					throw new ModelException(e);
				}
				
				// This replaces the metadata passed to the constructor, so getAnnotationsMetadata
				// afterwards returns the empty result.
				annotationsMetadata = dummy_rr;
				annotationModule = new ModuleImpl(applicationIdentity, modulName);
				annotationModule.setAnnotationsMetadata(dummy_rr);
			}
			
			ModuleBuilder moduleBuilder = new ModuleBuilder(ejbJarXml.getDocumentElement(), applicationIdentity, modulName, annotationModule);
			
			// The annotated module and the metadata are set on the built module before process
			// runs.
			moduleBuilder.getModuleImpl().setAnnotatedModuleImpl(annotationModule);
			moduleBuilder.getModuleImpl().setAnnotationsMetadata(annotationsMetadata);
			// Warnings from parsing are appended to the caller's list, which must therefore be
			// non-null and modifiable.
			warningsHolder.addAll(moduleBuilder.process());
			module = moduleBuilder.getModuleImpl();
			
		} else {
			
			// Without an ejb-jar document, annotationModule may still be null here. It is passed
			// through unchanged.
			module = new ModuleImpl(applicationIdentity, modulName);
			module.setAnnotatedModuleImpl(annotationModule);
			module.setAnnotationsMetadata(annotationsMetadata);
			module.setEJBVersion(EJBVersion.version_3_0);
		}       

		// Any document whose setter was never called stays null on the module.
		module.setEjbJarXml(this.ejbJarXml);
		module.setJ2eeEngineXml(this.ejbJ2EeEngineXml);
		module.setPersistentXml(this.persistentEjbMapXml);
		
		return module;
	}

	public void setEjbJarXml(Document _ejbJar) {
		ejbJarXml = _ejbJar;
	}

	public void setJ2eeEngineXml(Document _ejbJ2EeEngineXml) {
		ejbJ2EeEngineXml = _ejbJ2EeEngineXml;
		// The flag records that the setter was called, even when the document passed is null.
		isSetEnigneXML = true;
	}
	
	public void setPersistentXml(Document _persistentEjbMapXml) {
		persistentEjbMapXml = _persistentEjbMapXml;
	}

	public void setAnnotationModel(ModuleImpl annModule) {
		
		annotationModule = annModule;
	}
	
	/**
	 * Returns the constructor's value, or the empty read result once perform has created one.
	 */
	public ReadResult getAnnotationsMetadata() {
		
		return annotationsMetadata;
	}
}
