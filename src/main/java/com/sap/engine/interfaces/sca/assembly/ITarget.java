package com.sap.engine.interfaces.sca.assembly;

import com.sap.engine.interfaces.sca.runtime.ImplementationInstance;
import com.sap.engine.interfaces.sca.wire.InterfaceMetadata;

import commonj.sdo.helper.HelperContext;

import javax.xml.namespace.QName;

/**
 * Represents an invocation target. 
 *
 */
public interface ITarget {

	/**
	 * Interface metadata describing the operations this target accepts.
	 */
	InterfaceMetadata getInterfaceMetaData();
	/**
	 * 
	 * @return scope key used in proxy creation
	 */
	QName getScopeKey();
	
	ISCAAssembly getAssembly();

	/**
	 * Builds a proxy implementation instance for invoking this target.
	 */
	ImplementationInstance constructSCAProxy();
	
	/**
	 * Another target this one delegates to.
	 */
	ITarget getIndirectTarget();
	
	public HelperContext getHelperContext();
	
	/**
	 * 
	 * @return either Reference or Service dpending on implementation
	 */
	public Object getDescription();
}
