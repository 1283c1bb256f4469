/*
 * Holds the implementation instance bound to one conversation id. release frees that instance when
 * one is set and drops the scope from ConversationRegistry's map, so a later lookup of the same id
 * builds a fresh, empty scope.
 */
package com.sap.engine.services.sca.runtime.scope;

import com.sap.engine.interfaces.sca.runtime.ImplementationInstance;

public class ConversationalScope {
	private static final long serialVersionUID = -6128194629916753642L;
	
	private ImplementationInstance targetProxy;
	private Object conversationId;
	
	public ConversationalScope(Object conversationId) {
		this.conversationId = conversationId;
	}

	
	public void release() {
		if (targetProxy != null) {
			targetProxy.release();
		}
		ConversationRegistry.conversaionalCache.remove(this.conversationId);
	}


	public void setTargetImplementationInstance(ImplementationInstance targetProxy) {
		this.targetProxy = targetProxy;
	}
	
	public ImplementationInstance getTargetImplementationInstance() {
		return targetProxy;
	}
	
	public Object getConversationId() {
		return conversationId;
	}

}
