// The JMX provider library's connection of a provider: it registers its startup MBeans when the
// provider interceptor opens it, and makes the MBean of a name of the connection when that name
// is first asked for.
package com.sap.jmx.provider;

import javax.management.JMException;
import javax.management.ObjectName;

public interface ProviderConnection {

	/** Called once, when the interceptor opened the connection, with the connection's context. */
	public void init(ProviderContext context) throws JMException;

	/** @return the MBean of the name, or null if the connection has none of that name */
	public Object instantiateMBean(ObjectName name);

	/** @return the names of the MBeans the MBean of the name leads to, or null */
	public ObjectName[] getConnected(ObjectName name, Object mBean) throws ProviderException, JMException;

	public boolean isAlive();

	public void disconnect();
}
