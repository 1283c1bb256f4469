package com.sap.engine.admin.model.webservices.security;

import javax.management.openmbean.OpenDataException;

/**
 * Reads and writes the security configuration of a service identified by a UID string. It has one
 * update method and one retrieve method for each of the four ABAP/Java and WSConf/WSLP variants,
 * so eight methods in all. Every method declares OpenDataException, the JMX open-data exception.
 */
public interface SecurityConfigurationManager {
	/**
	 * Each update method takes its variant's own type, so passing the wrong kind of configuration
	 * fails at compile time.
	 */
	void updateABAPWSConfSecurityConfiguration(String serviceUID, ABAPWSConfSecurityConfiguration data) throws OpenDataException;
	void updateJavaWSConfSecurityConfiguration(String serviceUID, JavaWSConfSecurityConfiguration data) throws OpenDataException;
	void updateABAPWSLPSecurityConfiguration(String serviceUID, ABAPWSLPSecurityConfiguration data) throws OpenDataException;
	void updateJavaWSLPSecurityConfiguration(String serviceUID, JavaWSLPSecurityConfiguration data) throws OpenDataException;
	ABAPWSConfSecurityConfiguration retrieveABAPWSConfSecurityConfiguration(String serviceUID) throws OpenDataException;
	JavaWSConfSecurityConfiguration retrieveJavaWSConfSecurityConfiguration(String serviceUID) throws OpenDataException;
	ABAPWSLPSecurityConfiguration retrieveABAPWSLPSecurityConfiguration(String serviceUID) throws OpenDataException;
	JavaWSLPSecurityConfiguration retrieveJavaWSLPSecurityConfiguration(String serviceUID) throws OpenDataException;
}
