/*
 * Remote object whose getStub returns its argument unchanged; the stub and skeleton classes in
 * this package carry calls to it.
 */
package com.brabelia.platform.registry.util;

import com.brabelia.common.remote.MMRemoteObject;

import java.rmi.Remote;

public class RemoteRemoteStubUtil extends MMRemoteObject implements RemoteRemoteStubUtilInterface {

    public RemoteRemoteStubUtil() {
    	super();
    }
    
    public Remote getStub(Remote inputObject) {
    	return inputObject;
    }

}
