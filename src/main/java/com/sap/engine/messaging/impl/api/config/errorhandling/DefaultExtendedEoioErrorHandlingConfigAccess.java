/*
 * Creates, stores, reads and deletes per-serialization-context rules for extended EOIO error
 * handling, with GenericPersistence as the store. Rules are built as
 * ExtendedEoioErrorHandlingConfigRuleImpl objects and persisted as Persistable. They are read back
 * through that class, either all at once or by serialization context as the key, and deleted by
 * the same key. Every failure inside a persistence call is traced and rethrown wrapped in a
 * MessagingException with its own message. Where trace records are written, they depend on
 * TRACE.beLogged(200).
 */
package com.sap.engine.messaging.impl.api.config.errorhandling;

import com.sap.engine.interfaces.messaging.api.config.errorhandling.ExtendedEoioErrorHandlingConfigAccess;
import com.sap.engine.interfaces.messaging.api.config.errorhandling.ExtendedEoioErrorHandlingConfigRule;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.persistence.GenericPersistence;
import com.sap.engine.messaging.impl.util.persistence.Persistable;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class DefaultExtendedEoioErrorHandlingConfigAccess implements ExtendedEoioErrorHandlingConfigAccess {

	private static final String VERSION_ID = "$Id:"
		+ " //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/api/config/errorhandling/DefaultExtendedEoioErrorHandlingConfigAccess.java#1 $"; //$NON-NLS-1$

	private static final Trace TRACE = new Trace(VERSION_ID);

	private static final DefaultExtendedEoioErrorHandlingConfigAccess INSTANCE = null;
	
	/**
	 * The constructor is private, so instances come only from getInstance.
	 */
	private DefaultExtendedEoioErrorHandlingConfigAccess() {
		
	}// end of constructor
	
	public synchronized final static DefaultExtendedEoioErrorHandlingConfigAccess getInstance() {
		if(INSTANCE == null) {
			return new DefaultExtendedEoioErrorHandlingConfigAccess();
		}	
		
		return INSTANCE;
	}// end of singleton implementation 
	
	/**
	 * Any exception from the rule constructor is wrapped in a MessagingException. The rule is only
	 * built here and not stored; storing it takes a separate
	 * addExtendedEoioErrorHandlingForSerializationContext call.
	 */
	public ExtendedEoioErrorHandlingConfigRule createConfigRule(Map<String, String> serCtxValues, boolean enabled,
			ExtendedEoioErrorHandlingConfigRule.ExtendedEoioErrorHandling extErrorHandling, boolean origMsgHandling, String errorQName, int errorQDepthThreshold)
	throws MessagingException {
		
		try {
			return (new ExtendedEoioErrorHandlingConfigRuleImpl(serCtxValues, enabled, extErrorHandling, origMsgHandling, errorQDepthThreshold, errorQName));
		} catch (Exception e) {
			throw new MessagingException("Unable to create configuration rule for extended error handling of eoio sequence", e);
		}
		
	}//end of createConfigRule()

	public void addExtendedEoioErrorHandlingForSerializationContext(ExtendedEoioErrorHandlingConfigRule configRule)
		throws MessagingException {
		final String SIGNATURE = "addExtendedEoioErrorHandlingForSerializationContext(ExtendedEoioErrorHandlingConfigRule)";
		if(TRACE.beLogged(200)) {TRACE.entering(SIGNATURE, configRule);}
		
		try {
			// A rule that is not Persistable is rejected before the store is touched; this
			// includes null, because instanceof is false for null. The thrown Exception is caught
			// below and wrapped like any persistence failure.
			if(! (configRule instanceof Persistable)) {
				throw new Exception("Provided config rule is not persistable");
			}//end of if
			
			GenericPersistence.getInstance().persistObject((Persistable)configRule);
		} catch (Exception e) {
			TRACE.catching(SIGNATURE, e);
			throw new MessagingException("Adding configuration rule for extended eoio error handling failed.", e);
		}
		
		if(TRACE.beLogged(200)) {TRACE.exiting(SIGNATURE);}
	}//end of addExtendedEoioErrorHandlingForSerializationContext(ExtendedEoioErrorHandlingConfigRule)

	public Set<ExtendedEoioErrorHandlingConfigRule> getAllExtendedEoioErrorHandlingConfigRules() throws MessagingException {
		final String SIGNATURE = "getAllExtendedEoioErrorHandlingConfigRules()";
		if(TRACE.beLogged(200)) {TRACE.entering(SIGNATURE);}
		
		// The results are collected into a HashSet, so their order is unspecified and rules that
		// are equal by equals appear only once. An empty array from the store gives an empty set.
		Set<ExtendedEoioErrorHandlingConfigRule> allRules = new HashSet<ExtendedEoioErrorHandlingConfigRule>();
		try {
			ExtendedEoioErrorHandlingConfigRuleImpl[] configRules = 
				GenericPersistence.getInstance().retrieveAllObjects(ExtendedEoioErrorHandlingConfigRuleImpl.class);
			allRules.addAll(Arrays.asList(configRules));
		} catch (Exception e) {
			TRACE.catching(SIGNATURE, e);
			throw new MessagingException("Failed to read all configuration rules for extended eoio error handling.", e);
		}//end of try-catch
		
		if(TRACE.beLogged(200)) {TRACE.exiting(SIGNATURE, "AllRules (Size:" + allRules.size() + ")");}
		return allRules;
	}//end of getAllExtendedEoioErrorHandlingConfigRules()

	public ExtendedEoioErrorHandlingConfigRule getExtendedEoioErrorHandlingConfigRuleForSerializationContext(String serializationContext)
		throws MessagingException {
		final String SIGNATURE = "getExtendedEoioErrorHandlingConfigRuleForSerializationContext(String)";
		if(TRACE.beLogged(200)) {TRACE.entering(SIGNATURE, serializationContext);}
		
		try {
			// The serialization context serves as the lookup key. The retrieved object is returned
			// as it is, and it is traced only when TRACE.beLogged(200) holds.
			ExtendedEoioErrorHandlingConfigRuleImpl configRule = 
				GenericPersistence.getInstance().retrieveObject(ExtendedEoioErrorHandlingConfigRuleImpl.class, serializationContext);
			return (TRACE.beLogged(200)) ? TRACE.exiting(SIGNATURE, configRule) : configRule;
		} catch (Exception e) {
			TRACE.catching(SIGNATURE, e);
			throw new MessagingException("Failed to read configuration rule for extended eoio error handling.", e);
		}//end of try-catch
				
	}//end of getExtendedEoioErrorHandlingConfigRuleForSerializationContext()

	public void removeExtendedEoioErrorHandlingForSerializationContext(String serializationContext)
		throws MessagingException {
		final String SIGNATURE = "removeExtendedEoioErrorHandlingForSerializationContext(String)";
		if(TRACE.beLogged(200)) {TRACE.entering(SIGNATURE, serializationContext);}
		
		try {
			// The key is passed as a one-element array. A false result means nothing was deleted;
			// it is not treated as an error and produces only a warning, when TRACE.beLogged(400)
			// holds.
			boolean removed = GenericPersistence.getInstance().deleteObject(ExtendedEoioErrorHandlingConfigRuleImpl.class, new Object[] {serializationContext});
			if(TRACE.beLogged(400) && !removed) {
				TRACE.warningT(SIGNATURE, "No config rule was removed for serCtx {0}. Maybe no config rule existed before.", serializationContext);	
			}
		} catch (Exception e) {
			TRACE.catching(SIGNATURE, e);
			throw new MessagingException("Removing configuration rule for extended eoio error handling failed.", e);
		}//end of try-catch		
	}//end of removeExtendedEoioErrorHandlingForSerializationContext(String)

}//end of class
