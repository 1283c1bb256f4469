/*
 * Builds an EJBLocalRefImpl from an ejb-local-ref element under a JNDIRefsImpl parent. The
 * constructor reads the mandatory ejb-ref-name and optional ejb-ref-type and registers the model
 * element. The import runs the inherited JNDI env ref step, then checks any JNDI name against the
 * EJB scheme. Finally it reads local-home, local and ejb-link.
 */
package com.sap.engine.services.ejb3.model.builders.xml;

import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.impl.EJBLocalRefImpl;
import com.sap.engine.services.ejb3.model.impl.JNDIRefsImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.utils.ReferenceCheckUtils;

import java.util.List;

import org.w3c.dom.Element;

/**
 * Builder used for creation of information
 * about ejb-local-refs configured in the
 * ejb-jar.xml by using the class EJBLocalRefImpl
 * to store that information.
 */

public class EJBLocalRefBuilder extends JNDIEnvRefBuilder {

   EJBLocalRefBuilder(Element _xmlElement, JNDIRefsImpl _parentElement)
         throws ModelException {
      
      super(_xmlElement, _parentElement);

      // Name and type are read in the constructor because EJBLocalRefImpl needs them to be
      // created.
      String refName = XmlUtils.getTextContent(
            XmlUtils.getMandatorySingleChild(getXMLElement(), "ejb-ref-name"));
      String refType = XmlUtils.getTextContent(
            XmlUtils.getOptionalSingleChild(getXMLElement(), "ejb-ref-type"));
      EJBLocalRefImpl ejbLocalRef
         = new EJBLocalRefImpl(getParentJNDIRefsImpl(), refName, refType);
      setModelElement(ejbLocalRef);
   }

   EJBLocalRefImpl getEJBLocalRef() {
      return (EJBLocalRefImpl)getBuiltModelElement();
   }

   void importMetadataFromEJBJarXml(Element ejbLocalRef, List warnings)
      throws ModelException {
      super.importMetadataFromEJBJarXml(ejbLocalRef, warnings);
      // Runs after the inherited import and only when the ref has a JNDI name.
      if (getEJBLocalRef().hasJNDIName()) {
         try {
            if (!ReferenceCheckUtils.checkCorrectEJBScheme(getEJBLocalRef().getJNDIName(), getEJBLocalRef())) {
               // A name outside the EJB scheme only adds a warning; the import goes on.
               warnings.add("JNDI name specified for annotated EJB reference"
                    + getEJBLocalRef().getModelElementIdentity() + " is not in an EJB Scheme format and will be skipped.");
            }
         } catch (MissingOptionalDataException e) {
            //optional data missing, the scheme check is skipped.
         }         
      }
      // The three optional children are set whatever the scheme check found.
      String _localHome = XmlUtils.getTextContent(
            XmlUtils.getOptionalSingleChild(ejbLocalRef, "local-home"));
      getEJBLocalRef().setLocalHome(_localHome);

      String _local = XmlUtils.getTextContent(
            XmlUtils.getOptionalSingleChild(ejbLocalRef, "local"));
      getEJBLocalRef().setLocal(_local);

      String _ejbLink = XmlUtils.getTextContent(
            XmlUtils.getOptionalSingleChild(ejbLocalRef, "ejb-link"));
      getEJBLocalRef().setEJBLink(_ejbLink);

   }

}
