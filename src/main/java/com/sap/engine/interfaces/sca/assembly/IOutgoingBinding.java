package com.sap.engine.interfaces.sca.assembly;

import javax.xml.namespace.QName;

import org.osoa.sca.sdo.Binding;

/**
 * Represents an target over a specific protocol binding 
 * (WS / RFC / SCA)
 *
 */
public interface IOutgoingBinding extends ITarget {
	/**
	 * Protocol binding description used to reach this target.
	 */
	public Binding getBindigDescription();
	public QName getAddress();
}
