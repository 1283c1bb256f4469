/*
 * Builds the model object for one env-entry element. The constructor reads the required name and
 * the optional type, then creates the entry under the parent reference set. The later import step
 * adds the inherited mapped-name and injection-target data, then the entry's value.
 */
package com.sap.engine.services.ejb3.model.builders.xml;

import com.sap.engine.services.ejb3.model.impl.EnvEntryImpl;
import com.sap.engine.services.ejb3.model.impl.JNDIRefsImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;

import java.util.List;

import org.w3c.dom.Element;

public class EnvEntryBuilder extends JNDIEnvRefBuilder {
    
    EnvEntryBuilder(Element _xmlElement,
            JNDIRefsImpl _parentElement) throws ModelException {
        super(_xmlElement, _parentElement);

        String refName = XmlUtils.getTextContent(
            XmlUtils.getMandatorySingleChild(getXMLElement(),
            "env-entry-name"));
        String refType = XmlUtils.getTextContent(
            XmlUtils.getOptionalSingleChild(getXMLElement(),
            "env-entry-type"));

        // Set here rather than during import, because the inherited import step casts the built
        // element to the reference type to fill it.
        EnvEntryImpl envEntry = new EnvEntryImpl(getParentJNDIRefsImpl(), refName, refType);
        setModelElement(envEntry);
    }

    /**
     * The cast holds because the constructor always sets an EnvEntryImpl.
     */
    EnvEntryImpl getEnvEntry() {
        return (EnvEntryImpl) getBuiltModelElement();
    }

    @Override
    void importMetadataFromEJBJarXml(Element envRef, List warnings)
            throws ModelException {
        super.importMetadataFromEJBJarXml(envRef, warnings);

        // The value is read only after the inherited data, so an unresolved injection target stops
        // the import before the value is set.
        String _entryValue = XmlUtils.getValueContent(
            XmlUtils.getOptionalSingleChild(
                envRef, "env-entry-value"));
        getEnvEntry().setEnvEntryValue(_entryValue);
    }
}
