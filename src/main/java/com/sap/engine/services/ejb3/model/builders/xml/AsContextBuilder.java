/*
 * Fills an AsContextImpl owned by the parent element from its descriptor element, reading the
 * three mandatory children auth-method, realm and required.
 */
package com.sap.engine.services.ejb3.model.builders.xml;

import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.impl.AsContextImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class AsContextBuilder extends ModelElementXMLBuilder {

    AsContextBuilder(Element _xmlElement, ModelElement _parentElement) {
        super(_xmlElement, _parentElement);
        AsContextImpl asContext = new AsContextImpl(getParentElement());
        setModelElement(asContext);
    }

    AsContextImpl getAsContext() {
        return (AsContextImpl) getBuiltModelElement();
    }

    
    /**
     * The returned warning list is always empty, because the import never adds to it.
     */
    public List process() throws ModelException {
        List warnings = new ArrayList();

        importMetadataFromEJBJarXml(getXMLElement(), warnings);

        return warnings;
    }

    /**
     * Method to import from ejb-jar.xml the meta-data associated with the element represented by the current builder.
     */
    public void importMetadataFromEJBJarXml(Element asContextElement, List warnings) throws ModelException {
        // auth-method and realm are stored as read, without any check of their values.
        getAsContext().setAuthMethod(
                XmlUtils.getTextContent(XmlUtils.getMandatorySingleChild(asContextElement, "auth-method")));
        getAsContext().setRealm(XmlUtils.getTextContent(XmlUtils.getMandatorySingleChild(asContextElement, "realm")));
        // Only the exact text "true" makes the context required. Any other value, such as "TRUE"
        // or "yes", yields false rather than an error.
        getAsContext().setRequired(
                "true".equals(XmlUtils.getTextContent(XmlUtils.getMandatorySingleChild(asContextElement, "required"))));
    }

}
