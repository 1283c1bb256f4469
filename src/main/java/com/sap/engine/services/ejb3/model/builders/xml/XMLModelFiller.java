/*
 * Builds a module model from deployment descriptors and annotation data. Callers pass descriptors
 * and an optional annotation module through the setters before calling perform. If ejb-jar.xml is
 * set, perform builds the module with ModuleBuilder, first creating an empty annotation module
 * when none was given. Without ejb-jar.xml it creates a bare module marked as EJB 3.0. The engine
 * and persistent-map documents are stored, but perform does not read them.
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

/**
 * Builds module model from XML deployment descriptors and Java binaries.
 */
public class XMLModelFiller {

	private String modulName;

	private Document ejbJarXml;

	private Document ejbJ2EeEngineXml;

	private Document persistentEjbMapXml;

	private ApplicationIdentityImpl applicationIdentity;

	private ModuleImpl module;

	// contains class files and their annotations data; can be null
	private ModuleImpl annotationModule;
	/**
	 * perform may replace this value with an empty read result, so getAnnotationsMetadata reflects
	 * the state after perform.
	 */
	private ReadResult annotationsMetadata;
	

	boolean isSetEnigneXML = false;

	public XMLModelFiller(ApplicationIdentityImpl _applicationIdentity, String _modulName, ReadResult _annotationsMetadata) {
		
		super();
		applicationIdentity = _applicationIdentity;
		// This changes the caller's identity object: its metadata source is set to xml as soon as
		// the filler is built.
		applicationIdentity.setMetadataSource(MetadataSourceType.xml);
		modulName = _modulName;
		annotationsMetadata = _annotationsMetadata;
	}

	/**
	 * 
	 * @param warningsHolder
	 *            list for storing warnings.
	 * @throws ModelException
	 *             thrown if an error occurs.
	 */
	public Module perform(List warningsHolder) throws ModelException {
		// Only documents set before this call are used, so the setters must run first.
		if (ejbJarXml != null) {
			// With no annotation module, an empty read result replaces any metadata given to the
			// constructor. This keeps the builder from receiving a null annotation module.
			if (annotationModule == null) {
				ClassInfoReader classReader = new ReaderFactory().getReader();
				// reading no files yields an empty annotation result
				ReadResult dummy_rr = null;
				try {
					dummy_rr = classReader.read(new File[]{});
				} catch (ReadingException e) {
					throw new ModelException(e);
				}
				annotationsMetadata = dummy_rr;
				annotationModule = new ModuleImpl(applicationIdentity, modulName);
				annotationModule.setAnnotationsMetadata(dummy_rr);
			}
			ModuleBuilder moduleBuilder = new ModuleBuilder(ejbJarXml
					.getDocumentElement(), applicationIdentity, modulName,	annotationModule);
				
			// Both annotation links are set before process runs, so processing can see them.
			moduleBuilder.getModuleImpl().setAnnotatedModuleImpl(annotationModule);
			moduleBuilder.getModuleImpl().setAnnotationsMetadata(annotationsMetadata);
			
			warningsHolder.addAll(moduleBuilder.process());
			module = moduleBuilder.getModuleImpl();
			
			
			
		} else {
			// No fallback runs on this path, so annotationModule stays null unless
			// setAnnotationModel was called.
			module = new ModuleImpl(applicationIdentity, modulName);
			module.setAnnotatedModuleImpl(annotationModule);
			module.setAnnotationsMetadata(annotationsMetadata);
			module.setEJBVersion(EJBVersion.version_3_0);
			
		}
		
		return module;
	}

	/**
	 * 
	 * @param _ejbJar
	 *            the content of ejb-jar.xml as DOM tree.
	 */
	public void setEjbJarXml(Document _ejbJar) {
		ejbJarXml = _ejbJar;
	}

	/**
	 * 
	 * @param _ejbJ2EeEngineXml
	 *            the content of ejb-j2ee-engine.xml as DOM tree.
	 */
	public void setJ2eeEngineXml(Document _ejbJ2EeEngineXml) {
		ejbJ2EeEngineXml = _ejbJ2EeEngineXml;
		isSetEnigneXML = true;
	}

	/**
	 * 
	 * @param _persistentEjbMapXml
	 *            the content of persistent ejb map.
	 */
	public void setPersistentXml(Document _persistentEjbMapXml) {
		persistentEjbMapXml = _persistentEjbMapXml;
	}
	
	public void setAnnotationModel(ModuleImpl annModule){
		annotationModule = annModule;
	}
	
	public ReadResult getAnnotationsMetadata(){
		return annotationsMetadata;
	}

}
