/*
 * Builder for model elements of type LowLevelAndBrieflyDescribedImpl read from XML. Both
 * constructors pass straight to BrieflyDescribedBuilder, and the accessor casts the element held
 * by that builder back to this type.
 */
package com.sap.engine.services.ejb3.model.builders.xml;

import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.impl.LowLevelAndBrieflyDescribedImpl;

import org.w3c.dom.Element;

public class LowLevelAndBrieflyDescribedBuilder extends BrieflyDescribedBuilder {

	LowLevelAndBrieflyDescribedBuilder(Element _xmlElement, ModelElement _parentElement) {
		super(_xmlElement, _parentElement);
	}

	LowLevelAndBrieflyDescribedBuilder(ModelElement builtElement, Element _xmlElement) {
		super(builtElement, _xmlElement);
	}

	LowLevelAndBrieflyDescribedImpl getLowLevelAndDetailedDescribed() {
		// The cast succeeds only if the built element is a LowLevelAndBrieflyDescribedImpl.
		return (LowLevelAndBrieflyDescribedImpl) getBuiltModelElement();
	}
}
