/*
 * Client-side stub for a wired reference, where computeProxy picks the ImplementationInstance each
 * call is sent to. For a conversational interface, the first call creates a conversation id and
 * builds a proxy for the target. It stores that proxy in the ConversationalScope registered for
 * the id and injects the id into it, and later calls reuse the stored proxy. release ends the
 * conversation and clears the id. The callback methods all throw, because only bidirectional or
 * callback stubs support them.
 */
package com.sap.engine.services.sca.runtime;

import com.sap.engine.interfaces.sca.SCAHelper;
import com.sap.engine.interfaces.sca.assembly.ITarget;
import com.sap.engine.interfaces.sca.runtime.ImplementationInstance;
import com.sap.engine.interfaces.sca.runtime.SCAProxy;
import com.sap.engine.interfaces.sca.wire.InterfaceMetadata;
import com.sap.engine.interfaces.sca.wire.Message;
import com.sap.engine.services.sca.artifacts.Target;
import com.sap.engine.services.sca.runtime.scope.ConversationRegistry;
import com.sap.engine.services.sca.runtime.scope.ConversationalScope;
import com.sap.engine.services.sca.runtime.scope.RequestScope;
import com.sap.engine.services.sca.runtime.scope.SCAConversation;

import commonj.sdo.helper.HelperContext;

import org.osoa.sca.ServiceRuntimeException;

public class ClientStub<B> extends AbstractStub<B> {

	/**
	 * Held as an ITarget but cast to Target in computeProxy, so it has to be a Target instance.
	 */
	private ITarget _target;
	public ClientStub(ITarget target, InterfaceMetadata sourceMetadata, HelperContext sourceHelperContext, Class<B> businessInterface) {
		super(businessInterface, sourceMetadata, sourceHelperContext);
		this._target = target;
	}

	public ITarget getTarget() { return _target; }

	public void release() {
		// With no conversation started there is nothing to end; clearing the id lets a later call
		// start a new conversation.
		if (iConversationId != null) {
			SCAConversation scaConversation = new SCAConversation(iConversationId);
			scaConversation.end();
			iConversationId = null;
		}
	}

	@Override
	public SCAProxy computeProxy(RequestScope aRequestScope, Message aMessage) {

		ImplementationInstance targetInstance = null;
		boolean isRequestScope = false;

		if(this.isConversational()) {
			if (iConversationId != null) {
				ConversationalScope scope = ConversationRegistry.getConversationalScope(this.iConversationId);
				// If the scope holds no proxy yet, one is built and stored so that every later
				// call in this conversation reaches the same instance.
				if (scope.getTargetImplementationInstance() == null) {
					scope.setTargetImplementationInstance(((Target)getTarget()).constructSCAProxy());
				}
				targetInstance = scope.getTargetImplementationInstance();
			} else {
				// First call of a conversation: the new id is set on the stub before the scope for
				// that id is looked up.
				this.setConversationID(ConversationRegistry.createConversationId());
				if (isRequestScope)
					targetInstance = aRequestScope.getProxy(getTarget());
				else
					targetInstance = ((Target)getTarget()).constructSCAProxy();
				ConversationalScope scope = ConversationRegistry.getConversationalScope(this.iConversationId);
				scope.setTargetImplementationInstance(targetInstance);
				// Passes the new conversation id to the target instance through SCAHelper.
				SCAHelper.INSTANCE.injectConversationalId(targetInstance, iConversationId);
			}

		} else if (isRequestScope) {
			ImplementationInstance proxy = aRequestScope.getProxy(getTarget());
			targetInstance = proxy;

		} else {
			// Each non-conversational call builds a new proxy from the target.
			targetInstance = ((Target)getTarget()).constructSCAProxy();
		}

		return targetInstance;
	}

	public Object getCallback() {
		throw new ServiceRuntimeException("Not supported, only on bidirectional interfaces " +
				"or callbacks the callback may be used");
	}

	public void setCallback(Object callback) {
		throw new ServiceRuntimeException("Callback not supported, only on bidirectional interfaces " +
				"or callbacks the callback may be used");
	}

	public Object getCallbackID() {
		throw new ServiceRuntimeException("Not supported, only on bidirectional interfaces " +
				"or callbacks the callback may be used");
	}

	public void setCallbackID(Object callbackID) {
		throw new ServiceRuntimeException("Not supported, only on bidirectional interfaces " +
				"or callbacks the callback may be used");

	}

	@Override
	public InterfaceMetadata getTargetInterfaceMetadata() {
		// Both the metadata and the helper context come from the wired target.
		return _target.getInterfaceMetaData();
	}

	@Override
	protected HelperContext getTargetHelperContext() {
		return _target.getHelperContext();
	}

}
