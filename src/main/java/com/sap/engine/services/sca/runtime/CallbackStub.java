/*
 * Stub on the service side for calling back the client. Unless a custom callback object was set
 * with setCallback, the proxy, callback id, conversation id and callback interface metadata all
 * come from the BiDirectionalInfo of the current InvocationContext. That info is only available
 * while the component is entered through an SCA reference, so these methods throw outside such a
 * call. Once set, a custom callback is wrapped in a CallbackAdapter and takes precedence in
 * computeProxy and getCallback.
 */
package com.sap.engine.services.sca.runtime;

import com.sap.engine.interfaces.sca.runtime.ImplementationInstance;
import com.sap.engine.interfaces.sca.runtime.SCAProxy;
import com.sap.engine.interfaces.sca.wire.InterfaceMetadata;
import com.sap.engine.interfaces.sca.wire.Message;
import com.sap.engine.services.sca.artifacts.Target;
import com.sap.engine.services.sca.runtime.scope.RequestScope;

import commonj.sdo.helper.HelperContext;
import commonj.sdo.impl.HelperProvider;

import org.osoa.sca.NoRegisteredCallbackException;
import org.osoa.sca.ServiceRuntimeException;

public class CallbackStub <B> extends AbstractStub<B> {

	/**
	 * Null until setCallback is called; while it is null, callbacks go through the current
	 * invocation's info.
	 */
	private CallbackAdapter iCustomCallback = null;
	
	public CallbackStub(InterfaceMetadata aSourceMetadata, Class<B> aCallbackInterface) {
		// Uses the default SDO helper context as the source context; getTargetHelperContext
		// returns the same default context.
		super(aCallbackInterface, aSourceMetadata, HelperProvider.getDefaultContext());
	}
	
	public void release() {
	}
	
	public SCAProxy computeProxy(RequestScope aRequest, Message aMsg) {
		ImplementationInstance result;
		if (iCustomCallback != null) {
			result = iCustomCallback; 
		} else {
			// Throws when there is no invocation context or no bidirectional info.
			result = getCallbackInfo().getCallback();
		}
		return result;
	}

	public Object getCallback() {
		Object result;
		if (iCustomCallback != null) {
			result = iCustomCallback.getObject();
		} else {
			// Without a custom callback, this delegates to AbstractStub.getService.
			result = super.getService();
		}
		return result;
	}

	public void setCallback(Object callback) {
		iCustomCallback = new CallbackAdapter(callback);
	}

	public Object getCallbackID() {
		BiDirectionalInfo info = getCallbackInfo();
		return info.getCallbackId();
	}

	public Object getConversationID() {
		BiDirectionalInfo info = getCallbackInfo();
		return info.getConversationId();
	}

	public void setCallbackID(Object aCallbackID) {
		BiDirectionalInfo info = getCallbackInfo();
		// Changes the info object held by the current invocation context, not state of this stub.
		info.setCallbackId(aCallbackID);
	}

	private BiDirectionalInfo getCallbackInfo() {
		// Checked first so that a call outside any SCA invocation gets a ServiceRuntimeException
		// rather than a NullPointerException.
		if (InvocationContext.getCurrentValue()==null)
			throw new ServiceRuntimeException("SCA callback is only possible in case the component was entered via SCA reference");
		BiDirectionalInfo result = InvocationContext.getCurrentValue().getBiDirectionalInfo();
		if (result == null) {
			throw new NoRegisteredCallbackException("No information for callback is present");
		}
		return result;
	}

	@Override
	public InterfaceMetadata getTargetInterfaceMetadata() {
		BiDirectionalInfo info = getCallbackInfo();
		return info.getCallbackInterfaceMetadata();
	}

	@Override
	public boolean isConversational() {
		// Conversational exactly when the current invocation carries a conversation id; outside an
		// invocation this throws.
		return getConversationID() != null;
	}

	@Override
	public Target getTarget() {
		// A callback has no fixed target; the destination is chosen per call in computeProxy.
		return null;
	}

	@Override
	protected HelperContext getTargetHelperContext() {
		return HelperProvider.getDefaultContext();
	}

}
