/*
 * Marks a bean method that runs at application shutdown; its parent must be a Bean.
 */
package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.services.ejb3.model.AppShutdownMethod;
import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.ModelElement;

public class AppShutdownMethodImpl extends BeanMethodImpl implements AppShutdownMethod
{
	private static final long serialVersionUID = 2732988561446758446L;

	public AppShutdownMethodImpl(ModelElement _parent)
	{
		// The parent is passed twice, once as the model parent and once cast to Bean, so a
		// non-Bean parent throws ClassCastException.
		super(_parent, (Bean) _parent);
	}
}
