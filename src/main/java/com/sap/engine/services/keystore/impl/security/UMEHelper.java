/*
 * Sets up and tears down the authorization for a keystore view. Creation optionally makes a UME
 * role "view-creator." plus the view, holding the creator. It then deploys a generated actions XML
 * named "keystore-view." plus the view, granting ALL on the view's entries, properties and view to
 * Administrator and, with a creator, to that role. If deployment fails the role is deleted again.
 * Removal deletes the role when asked and undeploys the file, and UME failures become
 * KeyStoreException with the cause attached.
 */
package com.sap.engine.services.keystore.impl.security;

import com.sap.engine.services.keystore.server.KeyStoreServiceFrame;
import com.sap.security.api.IRole;
import com.sap.security.api.NoSuchRoleException;
import com.sap.security.api.UMException;
import com.sap.security.api.UMFactory;
import com.sap.security.core.role.imp.xml.XMLServiceRepository;
import com.sap.tc.logging.SimpleLogger;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.security.KeyStoreException;

/**
 * Helper class for UME authorization management
 * 
 */
public class UMEHelper {

	private static final String KEYSTORE_PREFIX = "keystore-view.";

	private static final String KEYSTORE_VIEW_CREATOR_ROLE_PREFIX = "view-creator.";

	public static final String AUTHORIZATION_DESCRIPTOR_PREFIX = "authorization-descriptor.";

	public static void createKeystoreViewDefaultAuthorization(
			String keystore, String creator) throws KeyStoreException {

		// This check runs before any role or XML is created, even when creator is null.
		UMESecurityConnector.assertUserNotAnonymous(creator); 

		if (creator != null) {
			createUMERole(KEYSTORE_VIEW_CREATOR_ROLE_PREFIX
					+ keystore, creator);
		}
		// The XML names the creator role only when one was created above, since createUMERole
		// throws rather than return without a role.
		byte[] generatedXML = generateKeyStoreXML(keystore,
				(creator != null));

		// Separates a failure in deployment from one after it: only the former rolls back the
		// creator role.
		boolean deployed = false;
		try {
			XMLServiceRepository.deployActionsXMLFile(KEYSTORE_PREFIX
					+ keystore, new ByteArrayInputStream(generatedXML));
			deployed = true;

			// Refreshes the creator's cached user so the new role membership is seen. A
			// UMException here keeps the role, since deployed is already true.
			if (creator != null) {
				// invalidate user in the cache
				UMFactory.getUserFactory().invalidateCacheEntryByUniqueName(
						creator);
			}
		} catch (UMException e) {
			if (!deployed && creator != null) {
				try {
					// A failure to delete the role is only traced, so the deployment error is what
					// reaches the caller.
					removeUMERole(KEYSTORE_VIEW_CREATOR_ROLE_PREFIX + keystore);
				} catch (KeyStoreException re) {
					SimpleLogger.traceThrowable(300,
							KeyStoreServiceFrame.LOCATION,
							"UMEHelper: Could not remove role '"
									+ KEYSTORE_VIEW_CREATOR_ROLE_PREFIX + keystore + "'",
							re);
				}
			}
			KeyStoreException kse = new KeyStoreException(
					"Could not deploy the actions file.");
			kse.initCause(e);
			throw kse;
		}
	}

	public static void removeKeystoreViewAuthorization(String keystore)
			throws KeyStoreException {
		removeKeystoreViewAuthorization(keystore, true);
	}

	public static void removeKeystoreViewAuthorization(String keystore,
			boolean removeCreatorRole) throws KeyStoreException {
		if (removeCreatorRole) {
			removeUMERole(KEYSTORE_VIEW_CREATOR_ROLE_PREFIX + keystore);
		}
		XMLServiceRepository.undeployActionsFile(KEYSTORE_PREFIX + keystore);
	}

	private static IRole createUMERole(String umeRole, String userInRole)
			throws KeyStoreException {
		if (userInRole == null) {
			return null;
		}
		IRole role = null;
		try {
			role = UMFactory.getRoleFactory().newRole(umeRole);
			// The creator is looked up by logon ID, and the role stores that user's unique ID.
			role.addUserMember(UMFactory.getUserFactory().getUserByLogonID(
					userInRole).getUniqueID());
			role.save();
			role.commit();
			return role;
		} catch (UMException e) {
			// role is null if newRole itself failed, and then there is nothing to roll back.
			if (role != null) {
				role.rollback();
			}
			KeyStoreException kse = new KeyStoreException("UME Error");
			kse.initCause(e);
			throw kse;
		}
	}

	private static void removeUMERole(String umeRole) throws KeyStoreException {
		try {
			String uniqueId = UMFactory.getRoleFactory().getRoleByUniqueName(
					umeRole).getUniqueID();  
			UMFactory.getRoleFactory().deleteRole(uniqueId);
		} catch (NoSuchRoleException nre) {
			SimpleLogger.traceThrowable(300, 
                    KeyStoreServiceFrame.LOCATION, 
                    "UMEHelper: No Such Role '" + umeRole + "'", 
                    nre);
		} catch (UMException ume) {
			KeyStoreException kse = new KeyStoreException("UME Error");
			kse.initCause(ume);
			throw kse;
		}
	}

	// escapes a value for use inside a single-quoted XML attribute
	private static String escapeXmlAttribute(String value) {
		if (value == null) {
			return null;
		}
		StringBuffer escaped = new StringBuffer(value.length());
		// Each of the five XML special characters becomes an entity, so a view name a'b gives
		// a&apos;b and cannot end the quoted attribute early.
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '&': escaped.append("&amp;"); break;
			case '<': escaped.append("&lt;"); break;
			case '>': escaped.append("&gt;"); break;
			case '\'': escaped.append("&apos;"); break;
			case '"': escaped.append("&quot;"); break;
			default: escaped.append(c);
			}
		}
		return escaped.toString();
	}

	public static byte[] generateKeyStoreXML(String keystore,
			boolean includeCreator) {

		StringBuffer buffer = new StringBuffer();
		String escapedKeystore = escapeXmlAttribute(keystore);

		buffer.append("<BUSINESSSERVICE NAME='keystore-view." + escapedKeystore
				+ "'>");
		buffer.append("<DESCRIPTION LOCALE='en' VALUE='Keystore Service'/>");

		buffer.append("<ACTION NAME='entry-actions.all.all'>");
		buffer.append("<DESCRIPTION LOCALE='en' VALUE='Allows access to all entries.'/>");
		// NAME matches the name KeystoreEntryPermission builds from its prefix. VALUE ALL:$:ALL
		// parses to action ALL and instance ALL, which implies every action and instance for that
		// view.
		buffer
				.append(
                    "<PERMISSION CLASS='com.sap.engine.services.keystore.impl.security.KeystoreEntryPermission' NAME='keystore-view.entries." + escapedKeystore + 
                    "' VALUE='ALL:$:ALL'/>");
		buffer.append("</ACTION>");

		buffer.append("<ACTION NAME='property-actions.all.all'>");
		buffer.append("<DESCRIPTION LOCALE='en' VALUE='Allows access to all properties.'/>");
		buffer
				.append(
                    "<PERMISSION CLASS='com.sap.engine.services.keystore.impl.security.KeystorePropertiesPermission' NAME='keystore-view.properties." + escapedKeystore + "' VALUE='ALL:$:ALL'/>");
		buffer.append("</ACTION>");

		buffer.append("<ACTION NAME='view-actions.all.all'>");
		buffer.append("<DESCRIPTION LOCALE='en' VALUE='Allows access to the current view.'/>");
		buffer
				.append(
                    "<PERMISSION CLASS='com.sap.engine.services.keystore.impl.security.KeystoreViewPermission' NAME='keystore-view.view." + escapedKeystore + "' VALUE='ALL:$:ALL'/>");
		buffer.append("</ACTION>");

		buffer.append("<ROLE NAME='Administrator'>");
		buffer.append("<ASSIGNEDACTION NAME='entry-actions.all.all'/>");
		buffer
				.append("<ASSIGNEDACTION NAME='property-actions.all.all'/>");
		buffer.append("<ASSIGNEDACTION NAME='view-actions.all.all'/>");
		buffer.append("</ROLE>");

		// The role name here uses the escaped view, while createUMERole used the raw name. For
		// view a&b the XML reads view-creator.a&amp;b, which an XML parser reads back as
		// view-creator.a&b.
		if (includeCreator) {
			buffer.append("<ROLE NAME='"
					+ KEYSTORE_VIEW_CREATOR_ROLE_PREFIX + escapedKeystore + "'>");
			buffer.append("<ASSIGNEDACTION NAME='entry-actions.all.all'/>");
			buffer
					.append("<ASSIGNEDACTION NAME='property-actions.all.all'/>");
			buffer.append("<ASSIGNEDACTION NAME='view-actions.all.all'/>");
			buffer.append("</ROLE>");
		}

		buffer.append("</BUSINESSSERVICE>");

		try {
			return (buffer.toString().getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			SimpleLogger.traceThrowable(300, 
                    KeyStoreServiceFrame.LOCATION, 
                    "Encoding UTF-8 unsupported. ", 
                    e);
			// Java requires every platform to support UTF-8, so this fallback to the default
			// charset is not expected to run.
			return buffer.toString().getBytes();
		}
	}
}
