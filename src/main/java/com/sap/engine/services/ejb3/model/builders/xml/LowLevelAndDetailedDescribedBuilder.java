/*
 * Builder for model elements of type LowLevelAndDetailedDescribedImpl read from XML. Both
 * constructors pass straight to DetailedDescribedBuilder, and the accessor casts the element held
 * by that builder back to this type.
 */
package com.sap.engine.services.ejb3.model.builders.xml;

import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.impl.LowLevelAndDetailedDescribedImpl;

import org.w3c.dom.Element;

public class LowLevelAndDetailedDescribedBuilder extends DetailedDescribedBuilder {

	LowLevelAndDetailedDescribedBuilder(Element _xmlElement, ModelElement _parentElement) {
		super(_xmlElement, _parentElement);
	}

	LowLevelAndDetailedDescribedBuilder(ModelElement builtElement, Element _xmlElement) {
		super(builtElement, _xmlElement);
	}

	LowLevelAndDetailedDescribedImpl getLowLevelAndDetailedDescribed() {
		// The cast succeeds only if the built element is a LowLevelAndDetailedDescribedImpl.
		return (LowLevelAndDetailedDescribedImpl) getBuiltModelElement();
	}
}
