/*
 * Turns an ejb-local-ref element into an EJBLocalRefImpl under a JNDI references holder. The
 * constructor reads the name and type and registers the new model element, so it exists before
 * importMetadataFromEJBJarXml runs. The import then checks any JNDI name against the EJB scheme
 * and copies the local-home, local and ejb-link values.
 */
package com.sap.engine.services.ejb3.model.builders.xml;

import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.impl.EJBLocalRefImpl;
import com.sap.engine.services.ejb3.model.impl.JNDIRefsImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.utils.EJBSchemeUtils;

import java.util.List;

import org.w3c.dom.Element;

public class EJBLocalRefBuilder extends JNDIEnvRefBuilder {

  EJBLocalRefBuilder(Element _xmlElement, JNDIRefsImpl _parentElement) throws ModelException {
    super(_xmlElement, _parentElement);
    // The name child is mandatory and the type is optional. The model element is created here so
    // that getEJBLocalRef works in every later call.
    String refName = XmlUtils.getTextContent(XmlUtils.getMandatorySingleChild(getXMLElement(), "ejb-ref-name"));
    String refType = XmlUtils.getTextContent(XmlUtils.getOptionalSingleChild(getXMLElement(), "ejb-ref-type"));

    EJBLocalRefImpl ejbLocalRef = new EJBLocalRefImpl(this.getParentJNDIRefsImpl(), refName, refType);
    this.setModelElement(ejbLocalRef);
  }

  EJBLocalRefImpl getEJBLocalRef() {
    return (EJBLocalRefImpl) getBuiltModelElement();
  }

  protected void importMetadataFromEJBJarXml(Element ejbLocalRef, List warnings) throws ModelException {
    super.importMetadataFromEJBJarXml(ejbLocalRef, warnings);
    // This check runs after the superclass import, so a JNDI name set there is included. A name
    // outside the EJB scheme only yields a warning and is not removed here; a
    // MissingOptionalDataException while reading it is swallowed.
    if (getEJBLocalRef().hasJNDIName()) {
      try {
        if (!EJBSchemeUtils.checkCorrectEJBScheme(getEJBLocalRef().getJNDIName(), getEJBLocalRef())) {
          warnings.add("JNDI name specified for annotated EJB reference" + getEJBLocalRef().getModelElementIdentity() + " is not in an EJB Scheme format and will be skipped.");
        }
      } catch (MissingOptionalDataException mode) {
        //missing JNDI name data is ignored
      }
    }

    String _localHome = XmlUtils.getTextContent(XmlUtils.getOptionalSingleChild(ejbLocalRef, "local-home"));
    getEJBLocalRef().setLocalHome(_localHome);

    String _local = XmlUtils.getTextContent(XmlUtils.getOptionalSingleChild(ejbLocalRef, "local"));
    getEJBLocalRef().setLocal(_local);

    String _ejbLink = XmlUtils.getTextContent(XmlUtils.getOptionalSingleChild(ejbLocalRef, "ejb-link"));
    getEJBLocalRef().setEJBLink(_ejbLink);
  }
}
