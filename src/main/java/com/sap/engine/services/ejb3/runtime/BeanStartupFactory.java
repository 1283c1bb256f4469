/*
 * Abstract factory that produces BeanRuntime objects for a whole Application, for one Module of
 * it, or for a single Bean.
 */
package com.sap.engine.services.ejb3.runtime;

import com.sap.engine.services.ejb3.container.Application;
import com.sap.engine.services.ejb3.container.BeanRuntime;
import com.sap.engine.services.ejb3.container.LazyBeanRuntime;
import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.model.persistent.PersistentApplication;

import java.util.List;

public abstract class BeanStartupFactory {
	
	public abstract List<BeanRuntime> getBeanStartups(Application appDescr);
	
	public abstract List<BeanRuntime> getBeanStartups(Module jar , Application appDescr);
	
	public abstract BeanRuntime getBeanStartup(Bean beanDescr , Application appDescr);
	
	/**
	 * Unlike the other three methods, this one takes a PersistentApplication and returns
	 * LazyBeanRuntime entries.
	 */
	public abstract List<LazyBeanRuntime> getLazyBeanStartups(PersistentApplication appDescr);

}
