/*
 * Fills an icon model object from an icon element. The constructor creates the icon under its
 * described parent, using the parent's identity. process then runs the import step, which copies
 * the optional small-icon and large-icon texts onto it.
 */
package com.sap.engine.services.ejb3.model.builders.xml;

import com.sap.engine.services.ejb3.model.impl.DetailedDescribedMetadataImpl;
import com.sap.engine.services.ejb3.model.impl.IconImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class IconBuilder extends ModelElementXMLBuilder {

    IconBuilder(Element _xmlElement,
            DetailedDescribedMetadataImpl _parentElement) {
        super(_xmlElement, _parentElement);

        // The icon shares its parent's identity rather than getting one of its own.
        setModelElement(new IconImpl(_parentElement, _parentElement.getModelElementIdentity()));
    }
    
    IconImpl getIcon() {
        return (IconImpl) getBuiltModelElement();
    }

    @Override
    public List process() throws ModelException {
        // The import step adds nothing to this list, so process returns it empty.
        List warnings = new ArrayList();
        importMetadataFromEJBJarXml(getXMLElement(), warnings);
        return warnings;
    }

    void importMetadataFromEJBJarXml(Element iconElement, List warnings) throws ModelException {
        String smallIcon = XmlUtils.getTextContent(
            XmlUtils.getOptionalSingleChild(iconElement,
            "small-icon"));

        String largeIcon = XmlUtils.getTextContent(
            XmlUtils.getOptionalSingleChild(iconElement,
            "large-icon"));

        // Both setters run even when a child is absent, so each icon path is always overwritten by
        // what the lookup yields.
        getIcon().setSmallIcon(smallIcon);
        getIcon().setLargeIcon(largeIcon);
    }
}
