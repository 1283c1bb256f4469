/*
 * Models a bean's remove method, adding an optional retain-if-exception flag to BeanMethodImpl.
 * The constructor casts the parent to Bean and getStatefulBean casts it to StatefulBean, so the
 * parent must be a StatefulBean for that getter to work.
 */
package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.RemoveMethod;
import com.sap.engine.services.ejb3.model.StatefulBean;

public class RemoveMethodImpl extends BeanMethodImpl implements RemoveMethod {

	private static final long serialVersionUID = 7454954411285584779L;

	/**
	 * Null means the flag was not specified, which hasRetainIfException reports;
	 * getRetainIfException unboxes the value after the null check.
	 */
	private Boolean retainIfException;

	public RemoveMethodImpl(ModelElement _parent) {
		super(_parent, (Bean) _parent);
	}
	
	public StatefulBean getStatefulBean() {
		return (StatefulBean) getParentElement();
	}

	@Override
	public boolean hasRetainIfException() {
		return null != retainIfException;
	}

	@Override
	public boolean getRetainIfException() throws MissingOptionalDataException {
		return (Boolean) returnNotNullOrThrowException("retainIfException", retainIfException);
	}

	public void setRetainIfException(Boolean retainIfException) {
		this.retainIfException = retainIfException;
	}

}
