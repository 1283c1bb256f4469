/*
 * Turns deployment descriptor entries (standard Java EE reference types, some paired with an
 * engine-specific counterpart) into JSR-77 configuration descriptor objects through each target
 * class's static create factory. Descriptions go through getDescription, which picks the English
 * text when there is one. Many optional elements become empty strings instead of null. The class
 * keeps no state, so its methods can be called in any order.
 */
package com.sap.engine.services.appclient.server.jmx.util;

import com.sap.engine.admin.model.jsr77.cd.J2EEEJBRemoteReferenceCDImpl;
import com.sap.engine.admin.model.jsr77.cd.J2EEEnvironmentEntryCDImpl;
import com.sap.engine.admin.model.jsr77.cd.J2EEMessageDestinationReferenceCDImpl;
import com.sap.engine.admin.model.jsr77.cd.J2EEResourceEnvironmentReferenceCDImpl;
import com.sap.engine.admin.model.jsr77.cd.J2EEResourceReferenceCDImpl;
import com.sap.engine.admin.model.jsr77.cd.J2EEServerComponentReferenceCDImpl;
import com.sap.engine.lib.descriptors5.appclientj2eeengine.ServerComponentRefType;
import com.sap.engine.lib.descriptors5.javaee.DescriptionType;
import com.sap.engine.lib.descriptors5.javaee.DisplayNameType;
import com.sap.engine.lib.descriptors5.javaee.EjbRefType;
import com.sap.engine.lib.descriptors5.javaee.EnvEntryType;
import com.sap.engine.lib.descriptors5.javaee.MessageDestinationRefType;
import com.sap.engine.lib.descriptors5.javaee.ResourceEnvRefType;
import com.sap.engine.lib.descriptors5.javaee.ResourceRefType;

public class TypeConverter {

	/**
	 * Returns the value of the first entry whose lang is "en", else the first entry's value; for
	 * example [de "X", en "Y"] gives "Y" and [de "X", fr "Z"] gives "X". A null or empty array
	 * gives "". Entries with a null lang are skipped in the search but can still be returned as
	 * the fallback.
	 */
	public static String getDescription(DescriptionType[] description) {
		if ((description == null) || (description.length == 0)) {
			return "";
		}

		for (int i = 0; i < description.length; i++) {
			DescriptionType curr = description[i];

			if ((curr.getLang() != null) && (curr.getLang().equals("en"))) {
				return curr.get_value();
			}
		}

		return description[0].get_value();
	}

	/**
	 * Same selection rule as getDescription, applied to display names.
	 */
	public static String getDisplayName(DisplayNameType[] displayName) {
		if ((displayName == null) || (displayName.length == 0)) {
			return "";
		}

		for (int i = 0; i < displayName.length; i++) {
			DisplayNameType curr = displayName[i];

			if ((curr.getLang() != null) && (curr.getLang().equals("en"))) {
				return curr.get_value();
			}
		}

		return displayName[0].get_value();
	}

	
	
	/**
	 * The ejb-ref-name is passed twice, and the type is fixed to "EJB_REFERENCE". A missing
	 * ejb-link or a null engine-specific ref each becomes "", but remote and home are read without
	 * null checks, so they must be present.
	 */
	public static J2EEEJBRemoteReferenceCDImpl getEjbRef(EjbRefType ref,
			com.sap.engine.lib.descriptors5.appclientj2eeengine.EjbRefType addRef) {
		
		J2EEEJBRemoteReferenceCDImpl result =  J2EEEJBRemoteReferenceCDImpl.create(ref.getEjbRefName().get_value(), ref.getRemote().get_value(), ref.getHome().get_value(), 
				ref.getEjbLink() != null ? ref.getEjbLink().get_value() : "", ref.getEjbRefName().get_value(), "EJB_REFERENCE", getDescription(ref.getDescription()),
				addRef != null ? addRef.getJndiName() : "");
	
		return result;
	}

	/**
	 * A missing env-entry-value becomes "", and the last argument is always "".
	 */
	public static J2EEEnvironmentEntryCDImpl getEnvEntry(EnvEntryType entry){
		return J2EEEnvironmentEntryCDImpl.create(entry.getEnvEntryValue() != null ? entry.getEnvEntryValue().get_value() : ""
				, entry.getEnvEntryName().get_value(), entry.getEnvEntryType().get_value(), getDescription(entry.getDescription()), "");
	}
	
	/**
	 * The message-destination-link value fills two argument positions. Usage, link and ref name
	 * fall back to "" when absent, but the destination type is read directly.
	 */
	public static J2EEMessageDestinationReferenceCDImpl getMsgDestRef(MessageDestinationRefType msgDestRef){		
		return J2EEMessageDestinationReferenceCDImpl.create(msgDestRef.getMessageDestinationUsage() != null ? msgDestRef.getMessageDestinationUsage().get_value() : "", 
				msgDestRef.getMessageDestinationLink() != null ? msgDestRef.getMessageDestinationLink().get_value() : ""
				, msgDestRef.getMessageDestinationRefName() != null ? msgDestRef.getMessageDestinationRefName().get_value() : "", msgDestRef.getMessageDestinationType().get_value()
				, getDescription(msgDestRef.getDescription()), msgDestRef.getMessageDestinationLink()  != null ? msgDestRef.getMessageDestinationLink().get_value() : ""
				);
	}

	/**
	 * The JNDI name comes from the engine-specific entry, which is read without a null check,
	 * unlike in getResRef.
	 */
	public static J2EEResourceEnvironmentReferenceCDImpl getResEnvRef(ResourceEnvRefType resEnvRef, com.sap.engine.lib.descriptors5.appclientj2eeengine.ResourceEnvRefType resEnvRefAdd){
		return J2EEResourceEnvironmentReferenceCDImpl.create(resEnvRef.getResourceEnvRefName().get_value()
				, resEnvRef.getResourceEnvRefType().get_value()
				, getDescription(resEnvRef.getDescription()), 
				resEnvRefAdd.getJndiName());
		
	}

	/**
	 * A missing sharing scope becomes "", the boolean argument is always false, and res-link falls
	 * back to "" when no engine-specific ref is given.
	 */
	public static J2EEResourceReferenceCDImpl getResRef(ResourceRefType resRef, com.sap.engine.lib.descriptors5.appclientj2eeengine.ResourceRefType resRefAdd){

		return J2EEResourceReferenceCDImpl.create(resRef.getResAuth().get_value(), 
				resRef.getResSharingScope() != null ? resRef.getResSharingScope().get_value() : ""
				, false
				, resRef.getResRefName().get_value(), resRef.getResType().get_value(), getDescription(resRef.getDescription()), 
				resRefAdd != null ? resRefAdd.getResLink() : "");
	}
	
	/**
	 * Copies the four fields unchanged; here the description is a plain value, not a
	 * language-tagged array.
	 */
	public static J2EEServerComponentReferenceCDImpl getServiceRef(ServerComponentRefType ref) {
		J2EEServerComponentReferenceCDImpl result =  J2EEServerComponentReferenceCDImpl.create(ref.getName(), ref.getType(), ref.getDescription(), ref.getJndiName());
	
		return result;
	}
	

}
