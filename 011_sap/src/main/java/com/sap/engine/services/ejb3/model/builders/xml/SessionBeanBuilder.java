/*
 * Adds the metadata shared by all session beans on top of the bean-with-interfaces handling. Each
 * business-local and business-remote entry and the optional service-endpoint are read, their
 * interface hierarchies resolved against the module's annotation metadata, and the results stored
 * on the SessionBeanImpl held as the model element. Subclasses run this import first and then read
 * their own elements. A bean that declares a service endpoint is also flagged as a web service.
 */
package com.sap.engine.services.ejb3.model.builders.xml;

import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.builders.annotation.bcaextension.InterfaceInheritance;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.SessionBeanImpl;
import com.sap.lib.javalang.tool.ReadResult;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.w3c.dom.Element;

class SessionBeanBuilder extends BeanWithInterfacesBuilder {

	SessionBeanBuilder(ModelElement buildElement, Element xmlElement) {
		super(buildElement, xmlElement);
	}
	
	SessionBeanImpl getSessionBeanImpl() {
		return (SessionBeanImpl)getBuiltModelElement();
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	@Override
    void importMetadataFromEJBJarXml(Element sessionElement, List warnings) throws ModelException {
		
		//process the common metadata first
		super.importMetadataFromEJBJarXml(sessionElement, warnings);
		
		//process the common metdata for all session beans
		Iterator businessLocalInterfaces = XmlUtils.getChildrenByTagName(sessionElement, "business-local");
		if (businessLocalInterfaces!= null) {
			processBusinessLocalInterfaces(businessLocalInterfaces, warnings);		
		}
		
		Iterator businessRemoteInterfaces = XmlUtils.getChildrenByTagName(sessionElement, "business-remote");
		if (businessRemoteInterfaces != null) {
			processBusinessRemoteInterfaces(businessRemoteInterfaces, warnings);		
		}
		
		// The endpoint hierarchy is resolved and stored even when no service-endpoint is declared,
		// together with the possibly null endpoint name; only the web service flag below depends
		// on the name being present.
		String moduleName = getBeanImpl().getModule().getModuleName();
		ReadResult annotationsMetadata = getBeanImpl().getAnnotatedModuleImpl().getAnnotationsMetadata();
		String endpoint = XmlUtils.getTextContent(XmlUtils.getOptionalSingleChild(sessionElement, "service-endpoint"));
		Set<String> endpointInterfacesNames = InterfaceInheritance.processHierarchy(endpoint, annotationsMetadata, warnings, moduleName);
		getSessionBeanImpl().setServiceEndpoint(endpoint, endpointInterfacesNames);
		
		if (null != endpoint) {
			getSessionBeanImpl().setIsWebService(true);;
		}
	}
	
	/**
	 * For each business-local element the interface name is its text; its hierarchy is resolved
	 * with the module name and annotation metadata, the warnings list is passed through, and name
	 * and hierarchy are added to the bean together.
	 */
	private void processBusinessLocalInterfaces(Iterator businessLocalInterfaces, List warnings) throws ModelException {
		while (businessLocalInterfaces.hasNext()) {
			Element businessLocalInterfaceElement = (Element)businessLocalInterfaces.next();
			String businessLocalInterface = XmlUtils.getTextContent(businessLocalInterfaceElement);
			String moduleName = getBeanImpl().getModule().getModuleName();
			ReadResult annotationsMetadata = getBeanImpl().getAnnotatedModuleImpl().getAnnotationsMetadata();
			Set<String> businessLocalInterfacesNames = InterfaceInheritance.processHierarchy(businessLocalInterface, annotationsMetadata, warnings, moduleName);
			getSessionBeanImpl().addBusinessLocal(businessLocalInterface, businessLocalInterfacesNames);
		}
		
	}
	
	/**
	 * Mirrors processBusinessLocalInterfaces for business-remote entries, adding each one through
	 * addBusinessRemote instead.
	 */
	private void processBusinessRemoteInterfaces(Iterator businessRemoteInterfaces, List warnings) throws ModelException {
		while (businessRemoteInterfaces.hasNext()) {
			Element businessRemoteInterfaceElement = (Element)businessRemoteInterfaces.next();
			String businessRemoteInterface = XmlUtils.getTextContent(businessRemoteInterfaceElement);
			String moduleName = getBeanImpl().getModule().getModuleName();
			ReadResult annotationsMetadata = getBeanImpl().getAnnotatedModuleImpl().getAnnotationsMetadata();
			Set<String> businessRemoteInterfacesNames = InterfaceInheritance.processHierarchy(businessRemoteInterface, annotationsMetadata, warnings, moduleName);
			getSessionBeanImpl().addBusinessRemote(businessRemoteInterface, businessRemoteInterfacesNames);
		}		
	}

}
