// The JMX library's standard MBean whose MBean info carries additional info: a standard MBean over the implementation and its management interface.
package com.sap.pj.jmx.mbeaninfo;

import javax.management.NotCompliantMBeanException;
import javax.management.StandardMBean;

public class AdditionalInfoProviderMBean extends StandardMBean {

	public AdditionalInfoProviderMBean(Object implementation, Class mbeanInterface) throws NotCompliantMBeanException {
		super(implementation, mbeanInterface);
	}
}
