/*
 * Keeps one ConversationalScope per conversation id in a static map shared across the runtime,
 * creating the scope on first lookup. ConversationalScope.release later removes that entry.
 */
package com.sap.engine.services.sca.runtime.scope;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConversationRegistry {

	static Map<Object, ConversationalScope> conversaionalCache = new ConcurrentHashMap<Object, ConversationalScope>();
	
	private static final SecureRandom RANDOM = new SecureRandom();
	
	/**
	 * The id joins the current millisecond time with a SecureRandom double, so ids created in the
	 * same millisecond are told apart by their random part.
	 */
	public static Object createConversationId() {		
		return "conversationId" +System.currentTimeMillis()+ "  ---  " + RANDOM.nextDouble();
	}
	
	public static ConversationalScope getConversationalScope(Object conversationId) {
		// The lock makes the get-then-put one step, so two threads asking for the same new id
		// through this method receive the same scope.
		synchronized (conversaionalCache) {
			ConversationalScope conversationalScope = conversaionalCache.get(conversationId);
			if (conversationalScope == null) {
				conversationalScope = new ConversationalScope(conversationId);
				conversaionalCache.put(conversationId, conversationalScope);
			}
			return conversationalScope;
		}
	}
}
