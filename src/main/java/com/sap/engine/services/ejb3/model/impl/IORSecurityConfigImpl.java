/*
 * Holds a bean's optional IOR security settings as a child model element: a transport config, an
 * AS context and a SAS caller-propagation string. Each value starts null and is filled through its
 * setter. The matching has method reports whether it was set. The getter passes the field name and
 * value to an inherited helper that declares MissingOptionalDataException, so callers test the has
 * method first.
 */
package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.services.ejb3.model.AsContext;
import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.IORSecurityConfig;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.TransportConfig;

public class IORSecurityConfigImpl extends LowLevelModelElementImpl implements IORSecurityConfig {

	private static final long serialVersionUID = -4721963576815437047L;

	TransportConfigImpl transportConfig;

	private AsContextImpl asContext;

	String sasContextCallerPropagation;

	public IORSecurityConfigImpl(ModelElement _parent, int index) {
		// The element name joins a fixed prefix and the index; for example, index 2 gives
		// "ior-security-config2", so sibling configs need distinct indexes.
		super(_parent, "ior-security-config" + index);
	}

	public Bean getBean() {
		// Casts the parent, so this holds only when the element was created under a Bean; any
		// other parent raises ClassCastException.
		return (Bean) getParentElement();
	}

	public boolean hasTransportConfig() {
		return null != transportConfig ? true : false;
	}

	public TransportConfig getTransportConfig() throws MissingOptionalDataException {
		return (TransportConfig) returnNotNullOrThrowException("transportConfig", transportConfig);
	}

	public boolean hasAsContext() {
		return null != asContext ? true : false;
	}

	public AsContext getAsContext() throws MissingOptionalDataException {
		return (AsContext) returnNotNullOrThrowException("asContext", asContext);
	}

	public boolean hasSasContextCallerPropagation() {
		return null != sasContextCallerPropagation ? true : false;
	}

	public String getSasContextCallerPropagation() throws MissingOptionalDataException {
		return returnNotNullStringOrThrowException("sasContextCallerPropagation", sasContextCallerPropagation);
	}

	public void setSasContextCallerPropagation(String _sasContextCallerPropagation) {
		this.sasContextCallerPropagation = _sasContextCallerPropagation;
	}

	public void setTransportConfig(TransportConfigImpl _transportConfig) {
		this.transportConfig = _transportConfig;	
	}

	public void setAsContext(AsContextImpl asContext) {
		this.asContext = asContext;
	}
}
