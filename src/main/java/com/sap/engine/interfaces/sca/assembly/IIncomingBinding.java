package com.sap.engine.interfaces.sca.assembly;

import com.sap.engine.interfaces.sca.wire.InterfaceMetadata;

import org.osoa.sca.sdo.Binding;

/**
 * Represents an invocation over an incoming binding.
 *
 */
public interface IIncomingBinding extends ISource {

	/**
	 * Protocol binding description on which invocations arrive.
	 */
	Binding getBindigDescription() ;

	InterfaceMetadata getInterfaceMetadata();

	/**
	 * Flag read as a boolean property of the binding.
	 */
	boolean getForwardBinding();
}
