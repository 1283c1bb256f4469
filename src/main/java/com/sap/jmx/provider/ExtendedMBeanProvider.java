// The JMX provider library's extended (lazy) MBean provider: a source of MBeans that is registered
// with the provider interceptor as it is (its registerExtendedProvider operation), with no
// connection; the interceptor serves the names it lists, making each MBean when it is asked for.
package com.sap.jmx.provider;

import java.util.Set;

import javax.management.ObjectName;
import javax.management.QueryExp;

public interface ExtendedMBeanProvider {

	/** @return the MBean of the name; null if the provider has none of that name */
	public Object getMBean(ObjectName name);

	/** The names of the provider's MBeans that match the name pattern (all for null) and the query. */
	public Set<ObjectName> queryNames(ObjectName name, QueryExp query);
}
