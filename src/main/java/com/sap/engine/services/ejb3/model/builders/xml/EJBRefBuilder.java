/*
 * Builds a remote ejb-ref the same way. The constructor creates and registers an EJBRefImpl from
 * ejb-ref-name and the optional ejb-ref-type. The import checks the JNDI name against the EJB
 * scheme and then copies home, remote and ejb-link.
 */
package com.sap.engine.services.ejb3.model.builders.xml;

import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.impl.EJBRefImpl;
import com.sap.engine.services.ejb3.model.impl.JNDIRefsImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.utils.EJBSchemeUtils;

import java.util.List;

import org.w3c.dom.Element;

public class EJBRefBuilder extends JNDIEnvRefBuilder {
  EJBRefBuilder(Element _xmlElement, JNDIRefsImpl _parentElement) throws ModelException {
    super(_xmlElement, _parentElement);
    String refName = XmlUtils.getTextContent(XmlUtils.getMandatorySingleChild(getXMLElement(), "ejb-ref-name"));
    String refType = XmlUtils.getTextContent(XmlUtils.getOptionalSingleChild(getXMLElement(), "ejb-ref-type"));

    EJBRefImpl ejbRef = new EJBRefImpl(this.getParentJNDIRefsImpl(), refName, refType);
    this.setModelElement(ejbRef);
  }

  EJBRefImpl getEJBRef() {
    return (EJBRefImpl) getBuiltModelElement();
  }

  protected void importMetadataFromEJBJarXml(Element envRef, List warnings) throws ModelException {
    super.importMetadataFromEJBJarXml(envRef, warnings);
    // A failed scheme check only adds a warning. A MissingOptionalDataException from reading the
    // name is swallowed, so an absent name never aborts the import.
    if (getEJBRef().hasJNDIName()) {
      try {
        if (!EJBSchemeUtils.checkCorrectEJBScheme(getEJBRef().getJNDIName(), getEJBRef())) {
          warnings.add("JNDI name specified for annotated EJB reference" + getEJBRef().getModelElementIdentity() + " is not in an EJB Scheme format and will be skipped.");
        }
      } catch (MissingOptionalDataException mode) {
        //missing JNDI name data is ignored
      }
    }

    // These three values are read from the builder's own element, getXMLElement(), not from the
    // envRef argument.
    String _home = XmlUtils.getTextContent(XmlUtils.getOptionalSingleChild(getXMLElement(), "home"));
    getEJBRef().setHome(_home);

    String _remote = XmlUtils.getTextContent(XmlUtils.getOptionalSingleChild(getXMLElement(), "remote"));
    getEJBRef().setRemote(_remote);

    String _ejbLink = XmlUtils.getTextContent(XmlUtils.getOptionalSingleChild(getXMLElement(), "ejb-link"));
    getEJBRef().setEJBLink(_ejbLink);
  }
}
