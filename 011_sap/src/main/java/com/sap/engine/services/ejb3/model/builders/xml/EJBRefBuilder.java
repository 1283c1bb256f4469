/*
 * Builds an EJBRefImpl from an ejb-ref element under a JNDIRefsImpl parent. The constructor reads
 * the mandatory ejb-ref-name and optional ejb-ref-type and registers the model element. The import
 * runs the inherited JNDI env ref step and checks any JNDI name against the EJB scheme. It then
 * reads home, remote and ejb-link.
 */
package com.sap.engine.services.ejb3.model.builders.xml;

import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.impl.EJBRefImpl;
import com.sap.engine.services.ejb3.model.impl.JNDIRefsImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.utils.ReferenceCheckUtils;

import java.util.List;

import org.w3c.dom.Element;

/**
 * Builder used for creation of information
 * about ejb-refs configured in the
 * ejb-jar.xml by using the class EJBRefImpl
 * to store that information.
 */

public class EJBRefBuilder extends JNDIEnvRefBuilder {

   EJBRefBuilder(Element _xmlElement, JNDIRefsImpl _parentElement)
         throws ModelException {
      super(_xmlElement, _parentElement);

      // Name and type are needed to create the EJBRefImpl, so they are read before
      // setModelElement.
      String refName = XmlUtils.getTextContent(
            XmlUtils.getMandatorySingleChild(getXMLElement(), "ejb-ref-name"));
      String refType = XmlUtils.getTextContent(
            XmlUtils.getOptionalSingleChild(getXMLElement(), "ejb-ref-type"));
      EJBRefImpl ejbRef
         = new EJBRefImpl(getParentJNDIRefsImpl(), refName, refType);
      setModelElement(ejbRef);
   }

   EJBRefImpl getEJBRef() {
      return (EJBRefImpl)getBuiltModelElement();
   }

   void importMetadataFromEJBJarXml(Element envRef, List warnings)
      throws ModelException {
      super.importMetadataFromEJBJarXml(envRef, warnings);
      // The scheme check runs after the inherited import and only when a JNDI name exists.
      if (getEJBRef().hasJNDIName()) {
         try {
            if (!ReferenceCheckUtils.checkCorrectEJBScheme(getEJBRef().getJNDIName(), getEJBRef())) {
               // A failed check only adds a warning, and import continues.
               warnings.add("JNDI name specified for annotated EJB reference"
                      + getEJBRef().getModelElementIdentity() + " is not in an EJB Scheme format and will be skipped.");
            }
         }  catch (MissingOptionalDataException e) {
            //optional data missing, the scheme check is skipped.
         }        
      }
      // These children are read from getXMLElement() rather than the envRef argument.
      String _home = XmlUtils.getTextContent(
            XmlUtils.getOptionalSingleChild(getXMLElement(), "home"));
      getEJBRef().setHome(_home);

      String _remote = XmlUtils.getTextContent(
            XmlUtils.getOptionalSingleChild(getXMLElement(), "remote"));
      getEJBRef().setRemote(_remote);

      String _ejbLink = XmlUtils.getTextContent(
            XmlUtils.getOptionalSingleChild(getXMLElement(), "ejb-link"));
      getEJBRef().setEJBLink(_ejbLink);

   }

}
