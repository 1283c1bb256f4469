/*
 * Builds an EnvEntryImpl from an env-entry element. The constructor takes the mandatory
 * env-entry-name and the optional env-entry-type and registers the entry. The import adds the
 * optional env-entry-value after the superclass import.
 */
package com.sap.engine.services.ejb3.model.builders.xml;

import com.sap.engine.services.ejb3.model.impl.EnvEntryImpl;
import com.sap.engine.services.ejb3.model.impl.JNDIRefsImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;

import java.util.List;

import org.w3c.dom.Element;

public class EnvEntryBuilder extends JNDIEnvRefBuilder {

  EnvEntryBuilder(Element _xmlElement, JNDIRefsImpl _parentElement) throws ModelException {
    super(_xmlElement, _parentElement);
    String refName = XmlUtils.getTextContent(XmlUtils.getMandatorySingleChild(getXMLElement(), "env-entry-name"));
    String refType = XmlUtils.getTextContent(XmlUtils.getOptionalSingleChild(getXMLElement(), "env-entry-type"));

    EnvEntryImpl envEntry = new EnvEntryImpl(this.getParentJNDIRefsImpl(), refName, refType);
    this.setModelElement(envEntry);
  }

  EnvEntryImpl getEnvEntry() {
    return (EnvEntryImpl) this.getBuiltModelElement();
  }

  protected void importMetadataFromEJBJarXml(Element envRef, List warnings) throws ModelException {
    super.importMetadataFromEJBJarXml(envRef, warnings);

    // The value is read with getValueContent rather than getTextContent. It is set even when the
    // env-entry-value child is absent.
    String _entryValue = XmlUtils.getValueContent(XmlUtils.getOptionalSingleChild(envRef, "env-entry-value"));
    this.getEnvEntry().setEnvEntryValue(_entryValue);
  }
}
