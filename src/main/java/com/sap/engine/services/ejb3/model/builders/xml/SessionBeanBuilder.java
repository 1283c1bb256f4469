/*
 * Reads the session-bean parts of a bean's ejb-jar.xml entry on top of what
 * BeanWithInterfacesBuilder imports. Each business-local and business-remote interface name, and
 * the optional service-endpoint name, is expanded through InterfaceInheritance.processHierarchy
 * against the module's annotation metadata. The name and its resulting set are then stored
 * together on the SessionBeanImpl. A non-null service-endpoint also marks the bean as a web
 * service. The stateful and stateless subclasses pass in the concrete bean model and extend the
 * import.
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
	
	/**
	 * buildElement is the already created bean model, the object that getSessionBeanImpl later
	 * casts to SessionBeanImpl.
	 */
	SessionBeanBuilder(ModelElement buildElement, Element xmlElement) {
		super(buildElement, xmlElement);
	}

	SessionBeanImpl getSessionBeanImpl() {
		return (SessionBeanImpl)getBuiltModelElement();
	}
	
	protected void importMetadataFromEJBJarXml(Element sessionElement, List warnings) throws ModelException {
		super.importMetadataFromEJBJarXml(sessionElement, warnings);
		Iterator businessLocalInterfaces = XmlUtils.getChildrenByTagName(sessionElement, "business-local");
		// A null iterator is skipped, so no business-local interface is added in that case.
		if(businessLocalInterfaces != null) {
			processBusinessLocalInterfaces(businessLocalInterfaces, warnings);
		}
		Iterator businessRemoteInterfaces = XmlUtils.getChildrenByTagName(sessionElement, "business-remote");
		if(businessRemoteInterfaces != null) {
			processBusinessRemoteInterfaces(businessRemoteInterfaces, warnings);
		}

		
		String moduleName = getBeanImpl().getModule().getModuleName();
		ReadResult annotationsMetadata = getBeanImpl().getAnnotatedModuleImpl().getAnnotationsMetadata();
		String endpoint = XmlUtils.getTextContent(
								XmlUtils.getOptionalSingleChild(sessionElement, "service-endpoint"));
		Set<String> endpointInterfacesNames = InterfaceInheritance.processHierarchy(endpoint, 
				annotationsMetadata, warnings, moduleName);
		// setServiceEndpoint is called whether or not endpoint is null; only the check below
		// depends on it.
		getSessionBeanImpl().setServiceEndpoint(
				endpoint, endpointInterfacesNames);
		
		// Only a non-null endpoint flags the bean as a web service.
		if(null != endpoint) {
			getSessionBeanImpl().setIsWebService(true);
		}
	}

	/**
	 * Each element's text is one interface name. The module name and annotation metadata are
	 * fetched again for every element, and the names processHierarchy returns are stored with the
	 * interface in document order.
	 */
	private void processBusinessLocalInterfaces(Iterator businessLocalInterfaces, List warnings) throws ModelException {
		while(businessLocalInterfaces.hasNext()) {
			Element businessLocalInterfaceElement = (Element)businessLocalInterfaces.next(); 
			String businessLocalInterface = XmlUtils.getTextContent(businessLocalInterfaceElement);
			String moduleName = getBeanImpl().getModule().getModuleName();
			ReadResult annotationsMetadata = getBeanImpl().getAnnotatedModuleImpl().getAnnotationsMetadata();
			Set<String> businessLocalInterfacesNames = InterfaceInheritance.processHierarchy(businessLocalInterface,
					annotationsMetadata, warnings, moduleName);
			getSessionBeanImpl().addBusinessLocal(businessLocalInterface,
													businessLocalInterfacesNames);
		}
	}
	
	/**
	 * Same steps as the business-local case, with results stored through addBusinessRemote.
	 */
	private void processBusinessRemoteInterfaces(Iterator businessRemoteInterfaces, List warnings) throws ModelException {
		while(businessRemoteInterfaces.hasNext()) {
			Element businessRemoteInterfaceElement = (Element)businessRemoteInterfaces.next(); 
			String businessRemoteInterface = XmlUtils.getTextContent(businessRemoteInterfaceElement);
			String moduleName = getBeanImpl().getModule().getModuleName();
			ReadResult annotationsMetadata = getBeanImpl().getAnnotatedModuleImpl().getAnnotationsMetadata();
			Set<String> businessRemoteInterfacesNames = InterfaceInheritance.processHierarchy(businessRemoteInterface,
					annotationsMetadata, warnings, moduleName);
			getSessionBeanImpl().addBusinessRemote(businessRemoteInterface, businessRemoteInterfacesNames);
		}
	}
}
