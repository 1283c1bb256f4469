/*
 * Implements the OSOA Conversation handle for one conversation id, taken either directly or from a
 * stub. end looks up the conversation's scope, clears the conversational id injected into the
 * bound implementation instance, releases the client stub when one was given, and then releases
 * the scope, which removes it from the registry.
 */
package com.sap.engine.services.sca.runtime.scope;

import com.sap.engine.interfaces.sca.SCAHelper;
import com.sap.engine.interfaces.sca.runtime.ImplementationInstance;
import com.sap.engine.services.sca.runtime.AbstractStub;
import com.sap.engine.services.sca.runtime.ClientStub;

import org.osoa.sca.Conversation;

public class SCAConversation implements Conversation {

	private Object _conversationID;
	
	private ClientStub _stub;
	
	
	public SCAConversation(AbstractStub stub) {
		// Only a ClientStub is kept for release on end; other AbstractStub kinds just supply the
		// id.
		this( stub.getConversationID() );
		
		if (stub instanceof ClientStub) {
			_stub = (ClientStub) stub;
		} 
	}
	
	public SCAConversation(Object conversationID) {
		_conversationID = conversationID;
	}
	
	
	public void end() {
		// getConversationalScope creates a scope when none exists, so end on an unknown id works
		// on a new empty scope and then removes it.
		ConversationalScope scope = ConversationRegistry.getConversationalScope(_conversationID);
		ImplementationInstance impl = scope.getTargetImplementationInstance();
		if (impl != null) {
			SCAHelper.INSTANCE.injectConversationalId( impl, null );
		}
		if (_stub != null) {
			_stub.release();
		}
		scope.release();
	}

	
	public Object getConversationID() {
		return _conversationID;
	}

}
