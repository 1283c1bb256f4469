/*
 * Base for builders whose element may carry a description. process creates a warnings list, runs
 * importMetadataFromEJBJarXml on the builder's own XML element and returns the list. Subclasses
 * override the import method and call super first, so the description is set before their own
 * data. The built element must be a BrieflyDescribedMetadataImpl.
 */
package com.sap.engine.services.ejb3.model.builders.xml;

import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.ModelElementIdentity;
import com.sap.engine.services.ejb3.model.impl.BrieflyDescribedMetadataImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.ModuleImpl;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class BrieflyDescribedBuilder extends ModelElementXMLBuilder {

	protected BrieflyDescribedBuilder(Element _xmlElement, ModelElement _parentElement) {
		super(_xmlElement, _parentElement);
	}

	protected BrieflyDescribedBuilder(ModelElement builtElement, Element _xmlElement)  {
		super(builtElement, _xmlElement);
	}

	BrieflyDescribedBuilder(Element _xmlElement,
			ModelElementIdentity _parentIdentity, String _modelElementUniqueName,
			ModuleImpl _annotationModule) {
		super(_xmlElement, _parentIdentity, _modelElementUniqueName, _annotationModule);
	}

	public List process() throws ModelException {
		List warnings = new ArrayList(); 
		importMetadataFromEJBJarXml(getXMLElement(), warnings);
		return warnings;
	}
	
	/**
	 * This cast needs the model element to be set already, either through a constructor or through
	 * setModelElement.
	 */
	BrieflyDescribedMetadataImpl getBuiltBrieflyDescribedElement() {
		return (BrieflyDescribedMetadataImpl)getBuiltModelElement();
	}

	protected void importMetadataFromEJBJarXml(
			Element brieflyDescribedElement, List warnings) throws ModelException {
		// description is optional; its text is stored as read.
		String description = XmlUtils.getTextContent(XmlUtils.getOptionalSingleChild(brieflyDescribedElement, "description"));
		getBuiltBrieflyDescribedElement().setDescription(description);
	}
}
