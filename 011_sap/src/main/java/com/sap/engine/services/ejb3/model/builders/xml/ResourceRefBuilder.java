/*
 * Builds the model object for a resource-ref descriptor element. The constructor reads
 * res-ref-name and res-type, creates a ResourceRefImpl under the parent reference container and
 * sets it as the model element; importMetadataFromEJBJarXml then adds the authentication type and
 * the sharing scope. Both go through private converters that map the exact descriptor strings to
 * enum constants, pass null through as null, and reject any other text with a ModelException
 * naming the reference.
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

	ResourceRefBuilder(Element _xmlElement, JNDIRefsImpl _parentElement)
			throws ModelException {
		super(_xmlElement, _parentElement);
		
		String refName = XmlUtils.getTextContent(XmlUtils.getMandatorySingleChild(getXMLElement(), "res-ref-name"));
		// Unlike the name, res-type is looked up as an optional child, so its absence is not
		// rejected at this point.
		String refType = XmlUtils.getTextContent(XmlUtils.getOptionalSingleChild(getXMLElement(), "res-type"));
		
		ResourceRefImpl resourecRef = new ResourceRefImpl(getParentJNDIRefsImpl(), refName, refType);
		
		//set the new reference element as the built model element
		this.setModelElement(resourecRef);
	}
	
	ResourceRefImpl getResourceRef() {
		return (ResourceRefImpl) getBuiltModelElement();
	}
	
	/**
	 * {@inheritDoc}
	 * Reads the resource-ref-metadata from the specified XML deployment descriptor element.
	 * 
	 * @param envRef
	 * 		EJB deployment descriptor element of the resource-ref type.
	 * 
	 * @throws ModelException
	 * 		in case of invalid element
	 *
	 */
	@Override
    void importMetadataFromEJBJarXml(Element envRef, List warnings) throws ModelException {
		//process the common metadata first
		super.importMetadataFromEJBJarXml(envRef, warnings);
		
		//<resource-ref>
		// <res-auth>Application||Container</res-auth>	
		//</resource-ref>
		String _resAuthString = XmlUtils.getTextContent(XmlUtils.getOptionalSingleChild(getXMLElement(), "res-auth"));		
		// The converter turns a null string into a null type, which the setter then receives; text
		// other than Application or Container ends the import here with an exception.
		AuthenticationType _resAuth = getAuthenticationType(_resAuthString);
		getResourceRef().setResourceAuth(_resAuth);

		//		<res-sharing-scope>Shareable||Unshareable</res-sharing-scope>
		String _resourceSharingScopeName = XmlUtils.getTextContent(XmlUtils.getOptionalSingleChild(getXMLElement(), "res-sharing-scope"));
		ResourceSharingScopeType _resourceSharingScope = getResourceSharingScope(_resourceSharingScopeName);
		getResourceRef().setResourceSharingScope(_resourceSharingScope);
		
	}
	
	/**
	 * Maps Shareable and Unshareable exactly, case included, so unshareable in lower case throws.
	 * The message uses the reference's identity, which relies on the constructor having already
	 * set the model element.
	 */
	private ResourceSharingScopeType getResourceSharingScope(String resourceSharingScopeName) throws ModelException{
		ResourceSharingScopeType resourceSharingScope = null;
		if (resourceSharingScopeName != null) {
			if(resourceSharingScopeName.equals("Shareable")) {
				resourceSharingScope = ResourceSharingScopeType.Shareable;
			} else if(resourceSharingScopeName.equals("Unshareable")){
				resourceSharingScope = ResourceSharingScopeType.Unshareable;
			} else {
				throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004053",
						"Resource sharing scope type of the resource reference {0} is illegal - '{1}",
						new Object[] { getResourceRef().getModelElementIdentity(), resourceSharingScopeName } ));
			}	
		}		
		return resourceSharingScope;
	}
	
	/**
	 * Same pattern as the scope converter: Application gives APPLICATION, Container gives
	 * CONTAINER, null gives null, and anything else throws with code ASJ.ejb.004054.
	 */
	private AuthenticationType getAuthenticationType(String _resAuthString) throws ModelException{
		AuthenticationType _resAuth = null;
		if (_resAuthString != null) {
			if (_resAuthString.equals("Application")) {
				_resAuth = AuthenticationType.APPLICATION;
			}
			else if (_resAuthString.equals("Container")) {
				_resAuth = AuthenticationType.CONTAINER;
			}
			else {
				throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004054",
						"Resource authentication type of the resource reference {0} is illegal - '{1}",
						new Object[] { getResourceRef().getModelElementIdentity(), _resAuthString } ));
			}
		}
		
			
		return _resAuth;
	}
	

}
