// The JMX provider library's context of a lazy MBean provider: the MBeans a ComplexLazyMBeanProvider made, by name, until they are invalidated.
package com.sap.jmx.provider.adapter;

import java.util.HashMap;
import java.util.Map;

import javax.management.JMException;
import javax.management.ObjectName;

public class ProviderContext {

	final Map<ObjectName, Object> mbeans = new HashMap<ObjectName, Object>();

	/** Drops the MBean of the name, so that the next request makes it anew. */
	public void invalidate(ObjectName name) throws JMException {
		synchronized (mbeans) {
			mbeans.remove(name);
		}
	}

	public void invalidate(ObjectName[] names) throws JMException {
		for (int i = 0; i < names.length; i++) {
			invalidate(names[i]);
		}
	}
}
