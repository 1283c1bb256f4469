package com.sap.engine.interfaces.sca.assembly;

import javax.xml.namespace.QName;

/**
 * Represents any artifact that can receive SCA invocation.
 *
 */
public interface IAddressableArtifact {
	
	/**
	 * Qualified name under which this artifact can be invoked.
	 */
	QName getAddress();
	
	ISCAAssembly getAssembly();
	
}
