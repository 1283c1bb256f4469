package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.container.ActionException;
import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.BeanIdentity;
import com.sap.engine.services.ejb3.model.SessionBean;

import java.util.HashMap;

/**
 * An <code>Action</code> to perform the initialization of the container implementation classes
 * for a session bean: besides its component interfaces, the business local and business remote
 * interfaces it declares.
 */
public class Actions_SessionBeanClassesInitialization
	extends Actions_ComponentInterfacesProviderClassesInitialization {

	Actions_SessionBeanClassesInitialization(Bean bean) {
		super(bean);
	}

	@Override
	protected void loadApplicationClasses(HashMap holder, ClassLoader appLoader, Bean bean)
		throws ActionException {
		super.loadApplicationClasses(holder, appLoader, bean);

		BeanIdentity id = bean.getBeanIdentity();
		SessionBean sessionBean = (SessionBean) bean;
		for (Object intf : sessionBean.getBusinessLocal()) {
			holder.put(intf, loadApplicationClass((String) intf, appLoader, "business local interface", id));
		}
		for (Object intf : sessionBean.getBusinessRemote()) {
			holder.put(intf, loadApplicationClass((String) intf, appLoader, "business remote interface", id));
		}
	}
}
