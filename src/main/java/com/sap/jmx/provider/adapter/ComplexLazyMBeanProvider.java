// The JMX provider library's ComplexLazyMBeanProvider: the
// base of a service's provider of MBeans that are made only when asked for. It keeps
// the MBeans that it made by name until they are invalidated; the service's subclass says which
// names exist and makes the MBean of a name.
package com.sap.jmx.provider.adapter;

import com.sap.jmx.provider.ExtendedMBeanProvider;

import java.util.Set;

import javax.management.JMException;
import javax.management.ObjectName;
import javax.management.QueryExp;

public abstract class ComplexLazyMBeanProvider implements ExtendedMBeanProvider {

	/** The MBeans made so far, by name. */
	protected final ProviderContext context = new ProviderContext();

	/**
	 * @param cimClasses the CIM classes of the MBeans that the provider makes
	 * @param j2eeTypes the j2eeType keys of their names
	 */
	protected ComplexLazyMBeanProvider(String[] cimClasses, String[] j2eeTypes) {
	}

	/**
	 * @return the MBean of the name, a kept one or one the subclass makes now; null if there is none
	 */
	public Object getMBean(ObjectName name) {
		synchronized (context.mbeans) {
			Object mbean = context.mbeans.get(name);
			if (mbean == null) {
				mbean = instantiateMBean(name);
				if (mbean != null) {
					context.mbeans.put(name, mbean);
				}
			}
			return mbean;
		}
	}

	/** Makes the MBean of the name, or returns null if the provider has none of that name. */
	public abstract Object instantiateMBean(ObjectName name);

	/** The names of the provider's MBeans that match the name pattern and the query. */
	public abstract Set<ObjectName> queryNames(ObjectName name, QueryExp query);

	protected void init() throws JMException {
	}

	public void destroy() throws JMException {
	}
}
