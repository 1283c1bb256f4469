/*
 * Adds EJB 2.1-style view interfaces and security role references on top of the common bean
 * parsing. It reads the optional local-home, home, local and remote names, resolves each name's
 * interface hierarchy against the module's annotations metadata, and stores each name with its
 * resolved set on the bean. Each security-role-ref child is then built by its own builder and
 * added to the bean in document order.
 */
package com.sap.engine.services.ejb3.model.builders.xml;

import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.builders.annotation.bcaextension.InterfaceInheritance;
import com.sap.engine.services.ejb3.model.impl.BeanWithInterfacesImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.SecurityRoleRefImpl;
import com.sap.lib.javalang.tool.ReadResult;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.w3c.dom.Element;

public class BeanWithInterfacesBuilder extends BeanCommonBuilder  {

	public BeanWithInterfacesBuilder(ModelElement builtElement, Element _xmlElement)  {
		super(builtElement, _xmlElement);
	}

    BeanWithInterfacesImpl getBeanWithInterfacesImpl() {
		return (BeanWithInterfacesImpl)getBuiltModelElement();
    }

	@Override
	protected void importMetadataFromEJBJarXml(Element beanElement, List warnings) throws ModelException {
		// The common bean elements are imported first; this override only adds the interface and
		// role-ref data.
		super.importMetadataFromEJBJarXml(beanElement, warnings);
		
		String localHome = XmlUtils.getTextContent(XmlUtils.getOptionalSingleChild(beanElement, "local-home"));
		String remoteHome = XmlUtils.getTextContent(XmlUtils.getOptionalSingleChild(beanElement, "home"));
		String local21 = XmlUtils.getTextContent(XmlUtils.getOptionalSingleChild(beanElement, "local"));
		String remote21 = XmlUtils.getTextContent(XmlUtils.getOptionalSingleChild(beanElement, "remote"));

		// The module name and the annotations metadata are fetched once and shared by all four
		// hierarchy lookups.
		String moduleName = getBeanImpl().getModule().getModuleName(); 
		
		ReadResult annotationsMetadata = getBeanImpl().getAnnotatedModuleImpl().getAnnotationsMetadata();
		
		// Any warnings from hierarchy processing go into the caller's list.
		Set <String> localHomeInterfacesNames = InterfaceInheritance.processHierarchy(localHome, annotationsMetadata, warnings, moduleName);
		Set <String> remoteHomeInterfacesNames = InterfaceInheritance.processHierarchy(remoteHome, annotationsMetadata, warnings, moduleName);
		Set <String> local21InterfacesNames = InterfaceInheritance.processHierarchy(local21, annotationsMetadata, warnings, moduleName);
		Set <String> remote21InterfacesNames = InterfaceInheritance.processHierarchy(remote21, annotationsMetadata, warnings, moduleName);
		
		// Each interface name is stored together with the set resolved from it, so name and set
		// always come from the same lookup.
		getBeanWithInterfacesImpl().setLocalHome(localHome, localHomeInterfacesNames);
		getBeanWithInterfacesImpl().setHome(remoteHome, remoteHomeInterfacesNames);
		getBeanWithInterfacesImpl().setLocal(local21, local21InterfacesNames);
		getBeanWithInterfacesImpl().setRemote(remote21, remote21InterfacesNames);
		
		//parse security-role-refs
		Iterator roleRefsIterator = XmlUtils.getChildrenByTagName(beanElement, "security-role-ref");
		while(roleRefsIterator.hasNext()) {
			Element roleRefElement = (Element) roleRefsIterator.next();
			
			// The role ref is built with this bean as its parent, then added to the bean.
			SecurityRoleRefBuilder srrBuilder = new SecurityRoleRefBuilder(roleRefElement, getBeanWithInterfacesImpl());
			srrBuilder.process();
			SecurityRoleRefImpl srr = srrBuilder.getBuiltModelElement();
			
			getBeanWithInterfacesImpl().addSecurityRoleRef(srr);
		}
	}
}
