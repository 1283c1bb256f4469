// The JMX provider library's CIMExtendedLazyMBeanProvider: a ComplexLazyMBeanProvider whose
// MBeans are known by their CIM classes alone (no j2eeType keys), and which can name the MBeans
// connected to one of its MBeans.
package com.sap.jmx.provider.adapter;

import com.sap.jmx.provider.ProviderException;

import javax.management.JMException;
import javax.management.ObjectName;

public abstract class CIMExtendedLazyMBeanProvider extends ComplexLazyMBeanProvider {

	/**
	 * @param cimClasses the CIM classes of the MBeans that the provider makes
	 */
	protected CIMExtendedLazyMBeanProvider(String[] cimClasses) {
		super(cimClasses, new String[0]);
	}

	/**
	 * The names of the MBeans connected to the MBean of the name; this base reports none (null).
	 */
	public ObjectName[] getConnected(ObjectName name, Object mbean) throws ProviderException, JMException {
		return null;
	}
}
