/*
 * Base for builders that turn a DOM element into a model element. It keeps the source element and
 * gives each builder a readable name for messages. Its constructors differ in what is known up
 * front: only the element, a parent identity and unique name, a parent model element, or an
 * element that is already built. Every element passed to setModelElement is marked as coming from
 * XML before the superclass stores it.
 */
package com.sap.engine.services.ejb3.model.builders.xml;

import com.sap.engine.services.ejb3.model.MetadataSourceType;
import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.ModelElementIdentity;
import com.sap.engine.services.ejb3.model.builders.ModelElementBuilder;
import com.sap.engine.services.ejb3.model.impl.ModelElementImpl;
import com.sap.engine.services.ejb3.model.impl.ModuleImpl;

import org.w3c.dom.Element;

public abstract class ModelElementXMLBuilder extends ModelElementBuilder {

	private Element xmlElement;
	/**
	 * Set only by the constructor that takes an element and a parent; null otherwise.
	 */
	private ModelElement parentElement;
	/**
	 * This field and modelElementUniqueName are set only by the four-argument constructor.
	 */
	private ModelElementIdentity parentIdentity;
	private String modelElementUniqueName;

	/**
	 * Set only by the four-argument constructor; null otherwise.
	 */
	private ModuleImpl annotationModule;

	@Override
	public void setModelElement(ModelElement element) {
		((ModelElementImpl) element).getModelElementIdentityImpl().setMetadataSource(MetadataSourceType.xml);

		super.setModelElement(element);
	}

	ModelElementXMLBuilder(Element _xmlElement) {
		initXMLElement(_xmlElement);
	}

	private void initXMLElement(Element _xmlElement) {
		xmlElement = _xmlElement;
		// Each constructor that calls this method later replaces the name with a more specific
		// one.
		setName("XML builder of DOM element " + xmlElement.getNodeName());
	}

	ModelElementXMLBuilder(Element _xmlElement, ModelElementIdentity _parentIdentity,
	String _modelElementUniqueName, ModuleImpl _annotationModule) {
		this(_xmlElement);

		annotationModule = _annotationModule;
		// This overwrites the name set by this(...). For example, identity P and unique name x
		// give "XML builder of ModelElement P*x represented with ...".
		setName("XML builder of ModelElement " + _parentIdentity + "*" + _modelElementUniqueName + " represented with "
			+ _xmlElement.getNodeName() + " DOM element.");

		parentIdentity = _parentIdentity;
		modelElementUniqueName = _modelElementUniqueName;
	}

	protected ModelElementXMLBuilder(Element _xmlElement, ModelElement _parentElement) {
		// The parent goes to the superclass and is also kept in the parentElement field here.
		super(_parentElement, false);

		initXMLElement(_xmlElement);
		setName("XML builder of " + _parentElement + " ModelElement's child represented with "
			+ _xmlElement.getNodeName() + " DOM element.");

		parentElement = _parentElement;
	}

	public ModelElementXMLBuilder(ModelElement builtElement, Element _xmlElement) {
		// parentElement, parentIdentity and annotationModule stay null for this constructor.
		super(builtElement);

		initXMLElement(_xmlElement);
		setName("XML builder of " + builtElement + " ModelElement represented with "
			+ _xmlElement.getNodeName() + " DOM element.");
	}

	public Element getXMLElement() {
		return xmlElement;
	}
}
