/*
 * Addressable invocation source that exposes its targets and a callback target.
 */
package com.sap.engine.interfaces.sca.assembly;

import java.util.List;

/**
 * Represents an invocation source. 
 *
 */
public interface ISource extends IAddressableArtifact {
	
	List <ITarget> getTargets();

	ITarget getCallbackTarget();

}
