/*
 * Holds constants shared by the verification checks. They cover descriptor paths inside a module
 * archive and the transaction attributes allowed on timeout methods. They also give the allowed
 * values for some descriptor elements and the name of the session synchronization interface.
 */
package com.sap.engine.services.ejb3.model.verification;

import com.sap.engine.services.ejb3.model.TransactionAttribute;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class CheckConstants {

	/**
	 * Paths are relative to the root of the module archive.
	 */
	public static final String EJB_JAR_XML = "META-INF/ejb-jar.xml";

	public static final String EJB_J2EE_ENGINE_XML = "META-INF/ejb-j2ee-engine.xml";

	public static final String PERSISTENT_XML = "META-INF/persistent.xml";

	public static final String STORAGE_XML = "META-INF/storage.xml";

	protected static final String EJB_MODULE = "EJB module";

	/**
	 * Lists the five attributes accepted for a timeout method. Any attribute not in the list, such
	 * as Supports or Mandatory, falls outside it.
	 */
	protected static final List<TransactionAttribute> supportedAttributesForTimeoutMethod = Arrays.asList(TransactionAttribute.Required, TransactionAttribute.RequiresNew,
			TransactionAttribute.NotSupported, TransactionAttribute.BeanStateless, TransactionAttribute.Default);

	//resource-ref
	protected static final ValueEnumeration RES_AUTH_TYPE_ENUM = new ValueEnumeration("res-auth", new String[] { "Application", "Container" });

	/**
	 * Each ValueEnumeration pairs a descriptor element name with the exact values allowed for it.
	 */
	protected static final ValueEnumeration RES_SHARING_SCOPE_ENUM = new ValueEnumeration("res-sharing-scope", new String[] { "Shareable", "Unshareable" });

	//env-entry
	protected static final ValueEnumeration ENV_ENTRY_TYPE_ENUM = new ValueEnumeration("env-entry-type", new String[] { "java.lang.Boolean", "java.lang.String",
			"java.lang.Character", "java.lang.Integer", "java.lang.Double", "java.lang.Byte", "java.lang.Short", "java.lang.Long", "java.lang.Float" });

	//ejb-ref
	protected static final ValueEnumeration EJB_REF_TYPE_ENUM = new ValueEnumeration("ejb-ref-type", new String[] { "Entity", "Session" });

	//bean
	protected static final ValueEnumeration TX_TYPE_ENUM = new ValueEnumeration("transaction-type", new String[] { "bean", "container" });

	//interfaces
	protected static final String SESSION_SYNCHRONIZATION_INTERFACE = "javax.ejb.SessionSynchronization";

	/**
	 * Groups of three descriptor paths, each combining different deployment files.
	 */
	private static final String[] ENGINE_FILES = new String[] { EJB_J2EE_ENGINE_XML, PERSISTENT_XML, STORAGE_XML };

	private static final String[] EJB_PERSISTENT = new String[] { EJB_JAR_XML, PERSISTENT_XML, STORAGE_XML };

	private static final String[] EJB_EJBJ2EE = new String[] { EJB_JAR_XML, EJB_J2EE_ENGINE_XML, STORAGE_XML };

	private static final String[] EJB_EJBJ2EE_LOWER_CASE = new String[] { EJB_JAR_XML.toLowerCase(Locale.ENGLISH), EJB_J2EE_ENGINE_XML.toLowerCase(Locale.ENGLISH), STORAGE_XML.toLowerCase(Locale.ENGLISH) };

	private static final String[] ENGINE_FILES_LOWER_CASE = new String[] { EJB_J2EE_ENGINE_XML.toLowerCase(Locale.ENGLISH), PERSISTENT_XML.toLowerCase(Locale.ENGLISH), STORAGE_XML.toLowerCase(Locale.ENGLISH) };

	private static final String[] EJB_PERSISTENT_LOWER_CASE = new String[] { EJB_JAR_XML.toLowerCase(Locale.ENGLISH), PERSISTENT_XML.toLowerCase(Locale.ENGLISH), STORAGE_XML.toLowerCase(Locale.ENGLISH) };

}
