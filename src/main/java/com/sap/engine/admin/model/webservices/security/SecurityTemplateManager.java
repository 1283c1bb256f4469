package com.sap.engine.admin.model.webservices.security;

import javax.management.openmbean.OpenDataException;

/**
 * Manages named security templates for the four ABAP/Java and WSConf/WSLP configuration variants.
 * For each variant it offers delete, create, update and retrieve methods, plus a method that lists
 * the template names. Templates are keyed by a name string, not by the service UID that
 * SecurityConfigurationManager uses. Every operation declares OpenDataException.
 */
public interface SecurityTemplateManager {
	/**
	 * Values for the mode argument of the retrieve methods. These two are the only mode values
	 * this interface defines.
	 */
	public static final int RETRIEVE_MODE_READ = 1;
	public static final int RETRIEVE_MODE_EDIT = 2;

	/**
	 * Delete takes only the template name. Create and update also take a full configuration, which
	 * carries template metadata because each configuration type extends SecurityTemplate.
	 */
	void deleteABAPWSConfSecurityTemplate(String templateName) throws OpenDataException;
	void deleteJavaWSConfSecurityTemplate(String templateName) throws OpenDataException;
	void deleteABAPWSLPSecurityTemplate(String templateName) throws OpenDataException;
	void deleteJavaWSLPSecurityTemplate(String templateName) throws OpenDataException;
	void createABAPWSConfSecurityTemplate(String templateName, ABAPWSConfSecurityConfiguration data) throws OpenDataException;
	void createJavaWSConfSecurityTemplate(String templateName, JavaWSConfSecurityConfiguration data) throws OpenDataException;
	void createABAPWSLPSecurityTemplate(String templateName, ABAPWSLPSecurityConfiguration data) throws OpenDataException;
	void createJavaWSLPSecurityTemplate(String templateName, JavaWSLPSecurityConfiguration data) throws OpenDataException;
	void updateABAPWSConfSecurityTemplate(String templateName, ABAPWSConfSecurityConfiguration data) throws OpenDataException;
	void updateJavaWSConfSecurityTemplate(String templateName, JavaWSConfSecurityConfiguration data) throws OpenDataException;
	void updateABAPWSLPSecurityTemplate(String templateName, ABAPWSLPSecurityConfiguration data) throws OpenDataException;
	void updateJavaWSLPSecurityTemplate(String templateName, JavaWSLPSecurityConfiguration data) throws OpenDataException;
	/**
	 * Pass RETRIEVE_MODE_READ or RETRIEVE_MODE_EDIT as the mode. Because the parameter is a plain
	 * int, the type system does not restrict it to these values.
	 */
	ABAPWSConfSecurityConfiguration retrieveABAPWSConfSecurityTemplate(String templateName, int mode) throws OpenDataException;
	JavaWSConfSecurityConfiguration retrieveJavaWSConfSecurityTemplate(String templateName, int mode) throws OpenDataException;
	ABAPWSLPSecurityConfiguration retrieveABAPWSLPSecurityTemplate(String templateName, int mode) throws OpenDataException;
	JavaWSLPSecurityConfiguration retrieveJavaWSLPSecurityTemplate(String templateName, int mode) throws OpenDataException;
	/**
	 * Names come back wrapped in a SecurityTemplateList, whose getTemplates returns
	 * SecurityTemplate entries rather than plain strings.
	 */
	SecurityTemplateList retrieveABAPWSConfSecurityTemplateNames() throws OpenDataException;
	SecurityTemplateList retrieveJavaWSConfSecurityTemplateNames() throws OpenDataException;
	SecurityTemplateList retrieveABAPWSLPSecurityTemplateNames() throws OpenDataException;
	SecurityTemplateList retrieveJavaWSLPSecurityTemplateNames() throws OpenDataException;
}
