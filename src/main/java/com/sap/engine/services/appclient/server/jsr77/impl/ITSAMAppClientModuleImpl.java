/*
 * Reports management data for one application client module: its name, caption, client JAR path,
 * main class and the raw application-client.xml text read from the JAR. It also builds settings
 * objects that combine the standard descriptor with the optional additional descriptor, both held
 * by the ClientObject. getSettings gathers the results of the per-kind array builders into one
 * settings object. For EJB, resource-environment and resource references, each builder indexes the
 * additional entries by reference name in a HashMap. It then looks up each standard entry there to
 * fill in the JNDI name or resource link, and uses an empty string when nothing matches. JVM and
 * server names come from the shared ObjectNameUtils singleton.
 */
package com.sap.engine.services.appclient.server.jsr77.impl;

import com.sap.engine.admin.model.itsam.jsr77.appclient.SAP_ITSAMJ2eeAppClientModuleSettings;
import com.sap.engine.admin.model.itsam.jsr77.appclient.SAP_ITSAMJ2eeAppClientModule_Adapter;
import com.sap.engine.admin.model.itsam.jsr77.appclient.SAP_ITSAMJ2eeEJBRemoteReferenceSettings;
import com.sap.engine.admin.model.itsam.jsr77.appclient.SAP_ITSAMJ2eeEnvironmentEntrySettings;
import com.sap.engine.admin.model.itsam.jsr77.appclient.SAP_ITSAMJ2eeJNDIEnvironmentReferenceSettings;
import com.sap.engine.admin.model.itsam.jsr77.appclient.SAP_ITSAMJ2eeMessageDestinationReferenceSettings;
import com.sap.engine.admin.model.itsam.jsr77.appclient.SAP_ITSAMJ2eeMessageDestinationSettings;
import com.sap.engine.admin.model.itsam.jsr77.appclient.SAP_ITSAMJ2eeResourceReferenceSettings;
import com.sap.engine.lib.descriptors5.appclientj2eeengine.ServerComponentRefType;
import com.sap.engine.lib.descriptors5.javaee.DescriptionType;
import com.sap.engine.lib.descriptors5.javaee.EjbRefType;
import com.sap.engine.lib.descriptors5.javaee.EnvEntryType;
import com.sap.engine.lib.descriptors5.javaee.MessageDestinationRefType;
import com.sap.engine.lib.descriptors5.javaee.ResourceEnvRefType;
import com.sap.engine.lib.descriptors5.javaee.ResourceRefType;
import com.sap.engine.services.appclient.server.ClientObject;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import javax.management.RuntimeOperationsException;

public class ITSAMAppClientModuleImpl extends SAP_ITSAMJ2eeAppClientModule_Adapter {

	/**
	 * Trace location for errors raised while reading the JAR or building settings.
	 */
	protected static final Location LOCATION = Location.getLocation(ITSAMAppClientModuleImpl.class);
	private String appClientModuleName;
	private String caption;
	/**
	 * Supplies the client JAR file, main class name, standard descriptor and the additional
	 * descriptor, which may be null and is checked before each use.
	 */
	private ClientObject descriptor;
	
	public static final String EMPTY_STRING = "";
	public static final String APPLICATION_CLIENT_NAME = "appclient";
	/**
	 * Three spellings of the descriptor entry, tried in this order because JarFile.getEntry
	 * matches names case-sensitively.
	 */
	private static final String XML_FILE_NORMAL = "META-INF/application-client.xml";
	private static final String XML_FILE_SMALL = "meta-inf/application-client.xml";
	private static final String XML_FILE_CAPS = "META-INF/APPLICATION-CLIENT.XML";
	
	public ITSAMAppClientModuleImpl(String appClientModuleName, String caption, ClientObject descriptor) {
		this.appClientModuleName = appClientModuleName;
		this.caption = caption;
		this.descriptor = descriptor;
	}

	/**
	 * Opens the client JAR, finds the descriptor entry and reads it as UTF-8 line by line. It
	 * returns an empty string when no entry exists or when any exception occurs, and logs the
	 * exception; the JAR is closed in the finally block on every path.
	 */
	public String getDeploymentDescriptor() {
		String result = EMPTY_STRING;
        JarFile jarFile = null;		
		
		try{
			jarFile = new JarFile(descriptor.getClientJar());
			ZipEntry entry = jarFile.getEntry(XML_FILE_NORMAL);
			// Example: a JAR holding only "meta-inf/application-client.xml" misses the first
			// lookup and hits the second.
			if (entry == null){
				entry = jarFile.getEntry(XML_FILE_SMALL);
				if (entry == null){
					entry = jarFile.getEntry(XML_FILE_CAPS);
					if (entry == null){
						// Returning here still runs the finally block, so the JAR is closed.
						return result;
					}
				}
			}				
			
			InputStream in = jarFile.getInputStream(entry);
			if (in != null){
				StringBuilder sb = new StringBuilder();
				try {
					BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
					String line = null;
					while ((line = reader.readLine()) != null) {
						// readLine strips CR and LF, and each line gets "\n" appended, so "a\r\nb"
						// comes out as "a\nb\n" with line endings normalised and a trailing
						// newline added.
						sb.append(line).append("\n");
					}
				} finally {
					in.close();
				}
				// result is assigned only after the whole entry is read, so a read failure leaves
				// it as the empty string.
				result = sb.toString();
			} 
			in.close();
			
		}catch (IOException ie){
			LOCATION.traceThrowableT(Severity.ERROR, "Can not open the client jar: " + descriptor.getClientJar() , ie);
		}catch(Exception ex){
			LOCATION.traceThrowableT(Severity.ERROR, "Can not read descriptor in the client jar: " + descriptor.getClientJar() , ex);
		}finally{
			// Closing runs whether the method returns early or fails; a close failure is traced
			// only at warning level and does not change the result.
			if (jarFile != null){
				try {
					jarFile.close();
				} catch (IOException e) {
					if (LOCATION.beWarning()) {
						LOCATION.traceThrowableT(Severity.WARNING, "Could not close a jar file: " + descriptor.getClientJar().getName(), e);
					}
				}
			}
		}
		
		return result;
	}

	public String[] getJavaVMs() {
		return ObjectNameUtils.getInstance().getJVMs();
	}

	public String getServer() {
		return ObjectNameUtils.getInstance().getServer();
	}
	
	/**
	 * Returns the callback handler value from the standard descriptor, or an empty string when the
	 * element is absent.
	 */
	public String getCalbackHandler(){
		if (descriptor.getStandartDescriptor().getCallbackHandler() != null){
			return descriptor.getStandartDescriptor().getCallbackHandler().get_value();
		}		
		return EMPTY_STRING;
	}	

	/**
	 * Calls every getter and passes their results positionally, so the argument order must match
	 * the settings constructor. Any exception is traced and rethrown as a
	 * RuntimeOperationsException wrapping a RuntimeException.
	 */
	public SAP_ITSAMJ2eeAppClientModuleSettings getSettings() {
		try {
			return new SAP_ITSAMJ2eeAppClientModuleSettings( getMainClass(), getClientJar(), 
														getClassPath(), getCalbackHandler(), getEjBRefsSettings(), getEnvEntriesSettings(),
						 								getMsgDestinationsSettings(), getMsgDestinationRefsSettings(),getResourceEnvRefsSettings(),
														getResourceRefsSettings(),getServiceRefsSettings(),caption, getDescription(), appClientModuleName);
		} catch (Exception e) {
			LOCATION.traceThrowableT(Severity.ERROR, EMPTY_STRING, e);
            throw new RuntimeOperationsException(new RuntimeException(e));
		}
	}

	/**
	 * Returns the caption, so getDescription and getCaption always agree.
	 */
	public String getDescription() {
		return caption;
	}

	public String getSystemName() {
		return appClientModuleName;
	}

	public String getElementName() {
		return appClientModuleName;
	}

	public String getInternalName() {		
		return appClientModuleName;
	}
		
	public String getCaption() {
		return caption;
	}
	
	public String getName() {		
		return appClientModuleName;
	}

	/**
	 * Produces one settings object per standard EJB reference, so additional entries with no
	 * standard counterpart are ignored. If two additional entries share a name, HashMap.put keeps
	 * the later one.
	 */
	public SAP_ITSAMJ2eeEJBRemoteReferenceSettings[] getEjBRefsSettings() {
		EjbRefType[] ejbRefs = descriptor.getStandartDescriptor().getEjbRef();
		SAP_ITSAMJ2eeEJBRemoteReferenceSettings[] result = new SAP_ITSAMJ2eeEJBRemoteReferenceSettings[ejbRefs.length];
		HashMap refsMap = new HashMap();
		// Without an additional descriptor the map stays empty and every reference gets an empty
		// JNDI name.
		if (descriptor.getAdditionalDescriptor() != null){
			com.sap.engine.lib.descriptors5.appclientj2eeengine.EjbRefType[] ejbRefsAdd = descriptor.getAdditionalDescriptor().getEjbRef();
			if (ejbRefsAdd != null){
				for(int j = 0; j < ejbRefsAdd.length; j++){
					refsMap.put(ejbRefsAdd[j].getEjbRefName(), ejbRefsAdd[j]);
				}
			}	
		}
		
		for(int i = 0; i < ejbRefs.length; i++){
			result[i] = getEjbRefSettings(ejbRefs[i], (com.sap.engine.lib.descriptors5.appclientj2eeengine.EjbRefType)
											refsMap.get(ejbRefs[i].getEjbRefName().get_value()));
		}
		return result;
	}

	/**
	 * Returns the same absolute JAR path as getClientJar.
	 */
	public String getClassPath() {
		return descriptor.getClientJar().getAbsolutePath();
	}

	public String getClientJar() {
		return descriptor.getClientJar().getAbsolutePath();
	}

	public String getMainClass() {
		return descriptor.getMainClassName();
	}

	/**
	 * Environment entries have no additional-descriptor counterpart, so each one maps on its own.
	 */
	public SAP_ITSAMJ2eeEnvironmentEntrySettings[] getEnvEntriesSettings() {
		EnvEntryType[] envRefs = descriptor.getStandartDescriptor().getEnvEntry();
		SAP_ITSAMJ2eeEnvironmentEntrySettings[] result = new SAP_ITSAMJ2eeEnvironmentEntrySettings[envRefs.length];
		for(int i = 0; i < envRefs.length; i++){
			result[i] = getEnvEntrySettings(envRefs[i]);
		}
		return result;
	}

	public SAP_ITSAMJ2eeMessageDestinationReferenceSettings[] getMsgDestinationRefsSettings() {
		MessageDestinationRefType[] msgRefs = descriptor.getStandartDescriptor().getMessageDestinationRef();
		SAP_ITSAMJ2eeMessageDestinationReferenceSettings[] result = new SAP_ITSAMJ2eeMessageDestinationReferenceSettings[msgRefs.length];
		for(int i = 0; i < msgRefs.length; i++){
			result[i] = getMsgDestRefSettings(msgRefs[i]);
		}
		return result;
	}

	/**
	 * Follows the same merge as the EJB references, keyed by the resource-environment reference
	 * name, to supply the JNDI name.
	 */
	public SAP_ITSAMJ2eeJNDIEnvironmentReferenceSettings[] getResourceEnvRefsSettings() {
		ResourceEnvRefType[] resRefs = descriptor.getStandartDescriptor().getResourceEnvRef();
		SAP_ITSAMJ2eeJNDIEnvironmentReferenceSettings[] result = new SAP_ITSAMJ2eeJNDIEnvironmentReferenceSettings[resRefs.length];
		HashMap refsMap = new HashMap();
		if (descriptor.getAdditionalDescriptor() != null){
			com.sap.engine.lib.descriptors5.appclientj2eeengine.ResourceEnvRefType[] resRefsAdd = descriptor.getAdditionalDescriptor().getResourceEnvRef();
			if (resRefsAdd != null){
				for(int j = 0; j < resRefsAdd.length; j++){
					refsMap.put(resRefsAdd[j].getResourceEnvRefName(), resRefsAdd[j]);
				}
			}	
		}
		for(int i = 0; i < resRefs.length; i++){
			result[i] = getResEnvRefSettings(resRefs[i], (com.sap.engine.lib.descriptors5.appclientj2eeengine.ResourceEnvRefType)
										refsMap.get(resRefs[i].getResourceEnvRefName().get_value()));
		}		
		return result;
	}

	/**
	 * Follows the same merge, keyed by resource reference name, but the additional entry supplies
	 * the resource link.
	 */
	public SAP_ITSAMJ2eeResourceReferenceSettings[] getResourceRefsSettings() {
		ResourceRefType[] resRefs = descriptor.getStandartDescriptor().getResourceRef();
		SAP_ITSAMJ2eeResourceReferenceSettings[] result = new SAP_ITSAMJ2eeResourceReferenceSettings[resRefs.length];
		HashMap refsMap = new HashMap();
		if (descriptor.getAdditionalDescriptor() != null){
			com.sap.engine.lib.descriptors5.appclientj2eeengine.ResourceRefType[] resRefsAdd = descriptor.getAdditionalDescriptor().getResourceRef();
			if (resRefsAdd != null){
				for(int j = 0; j < resRefsAdd.length; j++){
					refsMap.put(resRefsAdd[j].getResRefName(), resRefsAdd[j]);
				}
			}	
		}
		for(int i = 0; i < resRefs.length; i++){
			result[i] = getResRefSettings(resRefs[i], (com.sap.engine.lib.descriptors5.appclientj2eeengine.ResourceRefType)
												refsMap.get(resRefs[i].getResRefName().get_value()));
		}		
		return result;
	}

	/**
	 * Service references exist only in the additional descriptor, so an empty array is returned
	 * when it is absent.
	 */
	public SAP_ITSAMJ2eeJNDIEnvironmentReferenceSettings[] getServiceRefsSettings() {
		if (descriptor.getAdditionalDescriptor() == null){
			return new SAP_ITSAMJ2eeJNDIEnvironmentReferenceSettings[0];
		}
		ServerComponentRefType[] srvRefs = descriptor.getAdditionalDescriptor().getServerComponentRef();
		SAP_ITSAMJ2eeJNDIEnvironmentReferenceSettings[] result = new SAP_ITSAMJ2eeJNDIEnvironmentReferenceSettings[srvRefs.length];
		for(int i = 0; i < srvRefs.length; i++){
			result[i] =  getServiceRefSettings(srvRefs[i]);
		}
		return result;
	}

	/**
	 * Always returns an empty array; message destinations are not read from either descriptor.
	 */
	public SAP_ITSAMJ2eeMessageDestinationSettings[] getMsgDestinationsSettings() {
		return new SAP_ITSAMJ2eeMessageDestinationSettings[0];		
	}
	
	/**
	 * The reference name fills both the second and fifth arguments, and the type is the literal
	 * "EJB_REFERENCE". A missing remote, home or link becomes an empty string, and the JNDI name
	 * comes from the additional entry when one matched.
	 */
	public SAP_ITSAMJ2eeEJBRemoteReferenceSettings getEjbRefSettings(EjbRefType ref, com.sap.engine.lib.descriptors5.appclientj2eeengine.EjbRefType addRef){
		return new SAP_ITSAMJ2eeEJBRemoteReferenceSettings(getDescription(ref.getDescription()),
			ref.getEjbRefName().get_value(), addRef != null ? addRef.getJndiName() : EMPTY_STRING, 
			"EJB_REFERENCE", ref.getEjbRefName().get_value(), ref.getRemote() != null ? ref.getRemote().get_value() : EMPTY_STRING,
			ref.getHome()!= null ? ref.getHome().get_value() : EMPTY_STRING,
			ref.getEjbLink() != null ? ref.getEjbLink().get_value() : EMPTY_STRING, EMPTY_STRING, EMPTY_STRING);
	}
	
	/**
	 * Each optional element missing from the entry becomes an empty string; the third and last two
	 * arguments are always empty.
	 */
	public SAP_ITSAMJ2eeEnvironmentEntrySettings getEnvEntrySettings(EnvEntryType entry){		
		return new SAP_ITSAMJ2eeEnvironmentEntrySettings(getDescription(entry.getDescription()),
			entry.getEnvEntryName() != null ? entry.getEnvEntryName().get_value() : EMPTY_STRING, 
			EMPTY_STRING, entry.getEnvEntryType() != null ? entry.getEnvEntryType().get_value() : EMPTY_STRING,
			entry.getEnvEntryValue() != null ? entry.getEnvEntryValue().get_value() : EMPTY_STRING,
			EMPTY_STRING, EMPTY_STRING);
	}

	/**
	 * The destination link fills both the third and sixth arguments, and every missing element
	 * becomes an empty string.
	 */
	public SAP_ITSAMJ2eeMessageDestinationReferenceSettings getMsgDestRefSettings(MessageDestinationRefType msgDestRef){
		return new SAP_ITSAMJ2eeMessageDestinationReferenceSettings(getDescription(msgDestRef.getDescription()),
			msgDestRef.getMessageDestinationRefName() != null? msgDestRef.getMessageDestinationRefName().get_value() : EMPTY_STRING, 
			msgDestRef.getMessageDestinationLink() != null ? msgDestRef.getMessageDestinationLink().get_value() : EMPTY_STRING,
			msgDestRef.getMessageDestinationType() != null ? msgDestRef.getMessageDestinationType().get_value() : EMPTY_STRING,
			msgDestRef.getMessageDestinationUsage() != null ? msgDestRef.getMessageDestinationUsage().get_value() : EMPTY_STRING,
			msgDestRef.getMessageDestinationLink() != null ? msgDestRef.getMessageDestinationLink().get_value() : EMPTY_STRING,
			EMPTY_STRING, EMPTY_STRING);
	}
	
	/**
	 * The JNDI name comes from the matched additional entry, or is empty when there is no match.
	 */
	public SAP_ITSAMJ2eeJNDIEnvironmentReferenceSettings getResEnvRefSettings(ResourceEnvRefType resEnvRef, com.sap.engine.lib.descriptors5.appclientj2eeengine.ResourceEnvRefType resEnvRefAdd ){
		return new SAP_ITSAMJ2eeJNDIEnvironmentReferenceSettings(getDescription(resEnvRef.getDescription()), resEnvRef.getResourceEnvRefName().get_value(), 
			resEnvRefAdd != null ? resEnvRefAdd.getJndiName() : EMPTY_STRING, resEnvRef.getResourceEnvRefType() != null ? resEnvRef.getResourceEnvRefType().get_value() :EMPTY_STRING,
			EMPTY_STRING, EMPTY_STRING);
	}
	
	/**
	 * The resource link comes from the matched additional entry; the boolean argument is always
	 * false.
	 */
	public SAP_ITSAMJ2eeResourceReferenceSettings getResRefSettings(ResourceRefType resRef, com.sap.engine.lib.descriptors5.appclientj2eeengine.ResourceRefType resRefAdd){
		return new SAP_ITSAMJ2eeResourceReferenceSettings(getDescription(resRef.getDescription()),
			resRef.getResRefName() != null ? resRef.getResRefName().get_value() : EMPTY_STRING,
			resRefAdd != null ? resRefAdd.getResLink() : EMPTY_STRING,
			resRef.getResType() != null ? resRef.getResType().get_value(): EMPTY_STRING,
			resRef.getResAuth() != null ? resRef.getResAuth().get_value(): EMPTY_STRING,
			resRef.getResSharingScope() != null ? resRef.getResSharingScope().get_value(): EMPTY_STRING,
			false, EMPTY_STRING, EMPTY_STRING);
	}
	
	/**
	 * Values pass straight from the additional entry with no null substitution.
	 */
	public SAP_ITSAMJ2eeJNDIEnvironmentReferenceSettings getServiceRefSettings(ServerComponentRefType ref){
		return new SAP_ITSAMJ2eeJNDIEnvironmentReferenceSettings(ref.getDescription(), ref.getName(), ref.getJndiName(), ref.getType(), EMPTY_STRING, EMPTY_STRING);			
	}
	
	/**
	 * Prefers the entry whose lang is "en", otherwise falls back to the first entry. For example,
	 * [de:"X", en:"Y"] gives "Y" and [null:"X"] gives "X"; a null or empty array gives "".
	 */
	public String getDescription(DescriptionType[] descriptions){
		if (descriptions == null || descriptions.length == 0){
			return EMPTY_STRING;
		}else{
			for (int i = 0; i < descriptions.length; i++){
				DescriptionType d = descriptions[i];
				if (d.getLang() != null && d.getLang().equals("en")){
					return d.get_value();
				}
			}
			return descriptions[0].get_value();
		}
	}
}
