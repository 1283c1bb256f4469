/*
 * Holds an optional persistent XML document. When one is set, perform runs a
 * ModulePersistentBuilder over the document's root element for the module and appends its warnings
 * to the caller's list. Without a document, perform does nothing, so setPersistentXML has to be
 * called first for any effect.
 */
package com.sap.engine.services.ejb3.model.builders.xml.entity;

import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.model.impl.ModelException;

import java.util.List;

import org.w3c.dom.Document;

public class XMLPersistentModelFiller {

	private Document persistentXml;
	
	public void perform(List warningsHolder, Module module) throws ModelException {
		
		if(persistentXml != null) {
			ModulePersistentBuilder modulePersistentBuilder = new ModulePersistentBuilder(module, persistentXml.getDocumentElement());
			warningsHolder.addAll(modulePersistentBuilder.process());
		}
	}

	public void setPersistentXML(Document _persistentXml) {
		persistentXml = _persistentXml;
	}
}
