/*
 * Holds one initialisation parameter as a name and value pair. The name is kept as the element's
 * unique identity name rather than in its own field.
 */
package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.services.ejb3.model.InitParam;
import com.sap.engine.services.ejb3.model.ModelElement;

public class InitParamImpl extends LowLevelAndBrieflyDescribedImpl implements
		InitParam {

	private static final long serialVersionUID = -3525356984099000233L;

	private String paramValue;

	public InitParamImpl(ModelElement _parent, String _paramName,
			String _paramValue) {
		super(_parent, _paramName);
		this.paramValue = _paramValue;
	}

	public String getParamName() {
		return getLowLevelModelElementIdentity().getElementUniqueName();
	}

	/**
	 * Package-private, so only code in this package can replace the value after construction.
	 */
	void setParamValue(String _paramValue) {
		this.paramValue = _paramValue;
	}

	public String getParamValue() {
		return paramValue;
	}

}
