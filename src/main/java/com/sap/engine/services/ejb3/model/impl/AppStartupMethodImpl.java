/*
 * Marks a bean method that runs at application startup; its parent must be a Bean.
 */
package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.services.ejb3.model.AppStartupMethod;
import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.ModelElement;

public class AppStartupMethodImpl extends BeanMethodImpl implements AppStartupMethod
{
	private static final long serialVersionUID = 956980046846708229L;

	public AppStartupMethodImpl(ModelElement _parent)
	{
		// The parent is passed twice, once as the model parent and once cast to Bean, so a
		// non-Bean parent throws ClassCastException.
		super(_parent, (Bean) _parent);
	}
}
