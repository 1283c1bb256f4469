/*
 * Fills a BeanWithInterfacesImpl from a bean element after the inherited common import. It reads
 * four optional interface names: local-home, home, local and remote. Each name is expanded with
 * InterfaceInheritance.processHierarchy against the module's annotations metadata, and the name
 * and its set are stored together. Each security-role-ref child then becomes a SecurityRoleRefImpl
 * added to the bean.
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

class BeanWithInterfacesBuilder extends BeanCommonBuilder {

   BeanWithInterfacesBuilder(ModelElement builtElement, Element _xmlElement) {
      super(builtElement, _xmlElement);
   }

   BeanWithInterfacesImpl getBeanWithInterfacesImpl() {
      return (BeanWithInterfacesImpl)getBuiltModelElement();
   }

   void importMetadataFromEJBJarXml(Element beanElement, List warnings) throws ModelException {
      // The common bean data is imported first, so getBeanImpl() below already has its module and
      // annotated module.
      super.importMetadataFromEJBJarXml(beanElement, warnings);
      
      // The four interface elements are read the same way, and any of them may be absent from the
      // XML.
      String localHome = XmlUtils.getTextContent(
            XmlUtils.getOptionalSingleChild(beanElement, "local-home"));
      String remoteHome = XmlUtils.getTextContent(
            XmlUtils.getOptionalSingleChild(beanElement, "home"));
      String local21 = XmlUtils.getTextContent(
            XmlUtils.getOptionalSingleChild(beanElement, "local"));
      String remote21 = XmlUtils.getTextContent(
            XmlUtils.getOptionalSingleChild(beanElement, "remote"));
      
      String moduleName = getBeanImpl().getModule().getModuleName();
      
      ReadResult annotationsMetadata = getBeanImpl().getAnnotatedModuleImpl().getAnnotationsMetadata();
      // All four expansions share one warnings list and the module name, and each result set is
      // passed to the setter together with its interface name.
      Set<String> localHomeInterfacesNames = InterfaceInheritance.processHierarchy(localHome, annotationsMetadata, warnings, moduleName);
      Set<String> remoteHomeInterfacesNames = InterfaceInheritance.processHierarchy(remoteHome, annotationsMetadata, warnings, moduleName);
      Set<String> local21InterfacesNames = InterfaceInheritance.processHierarchy(local21, annotationsMetadata, warnings, moduleName);
      Set<String> remote21InterfacesNames = InterfaceInheritance.processHierarchy(remote21, annotationsMetadata, warnings, moduleName);
      
      getBeanWithInterfacesImpl().setLocalHome(localHome, localHomeInterfacesNames);
      getBeanWithInterfacesImpl().setHome(remoteHome, remoteHomeInterfacesNames);
      getBeanWithInterfacesImpl().setLocal(local21, local21InterfacesNames);
      getBeanWithInterfacesImpl().setRemote(remote21, remote21InterfacesNames);

      // Each role ref gets its own builder parented by this bean; process runs before
      // getBuiltModelElement so the ref is filled before being added.
      Iterator roleRefsIterator
         = XmlUtils.getChildrenByTagName(beanElement, "security-role-ref");
      while (roleRefsIterator.hasNext()) {
         Element roleRefElement = (Element)roleRefsIterator.next();
         SecurityRoleRefBuilder srrBuilder
            = new SecurityRoleRefBuilder(roleRefElement, getBeanWithInterfacesImpl());
         srrBuilder.process();
         SecurityRoleRefImpl srr = srrBuilder.getBuiltModelElement();
         getBeanWithInterfacesImpl().addSecurityRoleRef(srr);
      }
      
   }
   
}
