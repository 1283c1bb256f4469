/*
 * Base class for builders that turn a DOM element into a model element. It keeps the source
 * element and gives each builder a readable name built from the element's node name. Four
 * constructors cover four cases: a builder with no parent; one identified by a parent identity and
 * unique name; one that creates a child under a parent element; and one that fills an existing
 * element.
 */
package com.sap.engine.services.ejb3.model.builders.xml;

import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.ModelElementIdentity;
import com.sap.engine.services.ejb3.model.builders.ModelElementBuilder;
import com.sap.engine.services.ejb3.model.impl.ModuleImpl;

import org.w3c.dom.Element;

abstract class ModelElementXMLBuilder extends ModelElementBuilder {

    /**
     * Set by every constructor through initXMLElement; subclasses read it with getXMLElement.
     */
    private Element xmlElement;
    private ModelElement parentElement;
    private ModelElementIdentity parentIdentity;
    private String modelElementUniqueName;
    private ModuleImpl annotationModule;

    ModelElementXMLBuilder(Element _xmlElement) {
        initXMLElement(_xmlElement);
    }

    /**
     * Reads the node name at once, so a null element fails here with a NullPointerException.
     */
    private void initXMLElement(Element _xmlElement) {
        xmlElement = _xmlElement;
        setName("XML builder of DOM element " + xmlElement.getNodeName());
    }

    ModelElementXMLBuilder(Element _xmlElement, ModelElementIdentity _parentIdentity,
            String _modelElementUniqueName, ModuleImpl _annotationModule) {
        this(_xmlElement);

        annotationModule = _annotationModule;

        // Replaces the generic name set by initXMLElement; identity P and unique name B give a
        // name containing P*B.
        setName("XML builder of ModelElement " + _parentIdentity + "*" + _modelElementUniqueName
                + " represented with " + _xmlElement.getNodeName() + " DOM element.");

        parentIdentity = _parentIdentity;
        modelElementUniqueName = _modelElementUniqueName;
    }

    ModelElementXMLBuilder(Element _xmlElement, ModelElement _parentElement) {
        super(_parentElement, false);
        initXMLElement(_xmlElement);

        setName("XML builder of " + _parentElement
                + " ModelElement's child represented with " + _xmlElement.getNodeName()
                + " DOM element.");

        parentElement = _parentElement;
    }

    ModelElementXMLBuilder(ModelElement builtElement, Element _xmlElement) {
        super(builtElement);
        initXMLElement(_xmlElement);

        // Replaces the generic name so that it shows the element being filled.
        setName("XML builder of " + builtElement
                + " ModelElement represented with " + _xmlElement.getNodeName() + " DOM element.");
    }


    Element getXMLElement() {
        return xmlElement;
    }
}
