package com.sap.engine.services.ejb3.model.builders.xml;

import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.model.impl.ModelException;

import java.util.List;

import org.w3c.dom.Document;

/**
 * Fills additional module metadata from ejb-j2ee-engine.xml into an already built module.
 */
public class XMLAdditionalModelFiller {

	private String modulName;

	private Document ejbJ2EeEngineXml;

	boolean isSetEnigneXML = false;

	public XMLAdditionalModelFiller(String _modulName) {		
		super();
		modulName = _modulName;
	}

	/**
	 * 
	 * @param warningsHolder
	 *            list for storing warnings.
	 * @throws ModelException
	 *             thrown if an error occurs.
	 */
	public void perform(List warningsHolder, Module module) throws ModelException {
		// Without a set engine descriptor nothing is added, neither to the module nor to the
		// warnings.
		if (ejbJ2EeEngineXml != null) {
			ModuleAdditinalMetadataBuilder moduleAdditinalBuilder = new ModuleAdditinalMetadataBuilder(module,
					ejbJ2EeEngineXml.getDocumentElement());
			warningsHolder.addAll(moduleAdditinalBuilder.process());
			
		}
	}


	/**
	 * 
	 * @param _ejbJ2EeEngineXml
	 *            the content of ejb-j2ee-engine.xml as DOM tree.
	 */
	public void setJ2eeEngineXml(Document _ejbJ2EeEngineXml) {
		ejbJ2EeEngineXml = _ejbJ2EeEngineXml;
		// Records that the setter was called, even when the document passed is null.
		isSetEnigneXML = true;
	}

	
}
