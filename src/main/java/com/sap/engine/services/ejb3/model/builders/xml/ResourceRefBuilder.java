/*
 * Builds a resource reference: the constructor reads the name and type, and the import maps the
 * optional res-auth and res-sharing-scope texts to enum values. Each mapping leaves the value null
 * when the element is absent, and throws ModelException when the text is unknown.
 */
package com.sap.engine.services.ejb3.model.builders.xml;

import com.sap.engine.services.ejb3.model.AuthenticationType;
import com.sap.engine.services.ejb3.model.ResourceSharingScopeType;
import com.sap.engine.services.ejb3.model.impl.JNDIRefsImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.ResourceRefImpl;
import com.sap.tc.logging.LoggingUtilities;

import java.util.List;

import org.w3c.dom.Element;

public class ResourceRefBuilder extends JNDIEnvRefBuilder {

	ResourceRefBuilder(Element _xmlElement, JNDIRefsImpl _parentElement) throws ModelException {
		super(_xmlElement, _parentElement);
		
		// res-ref-name is mandatory and res-type optional, and both are read when the builder is
		// constructed.
		String refName = XmlUtils.getTextContent(XmlUtils.getMandatorySingleChild(getXMLElement(), "res-ref-name"));
		String refType = XmlUtils.getTextContent(XmlUtils.getOptionalSingleChild(getXMLElement(), "res-type"));
		ResourceRefImpl resourceRef = new ResourceRefImpl(getParentJNDIRefsImpl(), refName, refType);

		setModelElement(resourceRef);
	}

	ResourceRefImpl getResourceRef() {
		return (ResourceRefImpl)getBuiltModelElement();
	}
	
	protected void importMetadataFromEJBJarXml(Element envRef, List warnings) throws ModelException {
		// The common JNDI reference data is imported first. The authentication type and then the
		// sharing scope follow.
		super.importMetadataFromEJBJarXml(envRef, warnings);			
		
		//read res auth
		String _resAuthString = XmlUtils.getTextContent(XmlUtils.getOptionalSingleChild(getXMLElement(), "res-auth"));
		AuthenticationType _resAuth = getAuthenticationType(_resAuthString);		
		getResourceRef().setResourceAuth(_resAuth);
		
		//read res-sharing-scope
		String _resourceSharingScopeName = XmlUtils.getTextContent(XmlUtils.getOptionalSingleChild(getXMLElement(), "res-sharing-scope"));
		ResourceSharingScopeType _resourceSharingScope = getResourceSharingScope(_resourceSharingScopeName);
		getResourceRef().setResourceSharingScope(_resourceSharingScope);
	}


	/**
	 * Matching is exact and case-sensitive: Shareable and Unshareable map to the two constants,
	 * null stays null, and shareable in lower case throws.
	 */
	private ResourceSharingScopeType getResourceSharingScope(String resourceSharingScopeName) throws ModelException {
		ResourceSharingScopeType resourceSharingScope = null;
		if(resourceSharingScopeName != null) {
			if(resourceSharingScopeName.equals("Shareable")) {
				resourceSharingScope = ResourceSharingScopeType.Shareable;
			} else if(resourceSharingScopeName.equals("Unshareable")) {
				resourceSharingScope = ResourceSharingScopeType.Unshareable;
			} else {
				throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004053", "Resource sharing scope type of the resource reference {0} is illegal - '{1}", new Object[] { getResourceRef().getModelElementIdentity(), resourceSharingScopeName}));
			}
		}
		return resourceSharingScope;
	}


	/**
	 * Application maps to APPLICATION and Container to CONTAINER, null text gives null, and any
	 * other text such as APPLICATION throws.
	 */
	private AuthenticationType getAuthenticationType(String _resAuthString) throws ModelException {
		AuthenticationType _resAuth = null;
		if(_resAuthString != null) {
			if(_resAuthString.equals("Application")) {
				_resAuth = AuthenticationType.APPLICATION;
			} else if(_resAuthString.equals("Container")) {
				_resAuth = AuthenticationType.CONTAINER;
			} else {
				throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004054", "Resource authentication type of the resource reference {0} is illegal - '{1}", new Object[] { getResourceRef().getModelElementIdentity(), _resAuthString}));
			}
		}
		return _resAuth;
	}
}
