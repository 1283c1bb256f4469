/*
 * Moves password-like connector config property values into a "Secured Properties"
 * sub-configuration, leaving #{Secured Property #n} placeholders in a cloned descriptor. Later,
 * decryptXmlPropertyValues pastes the stored values back into descriptor XML. Encryption clears or
 * creates the secured sheet under the base and/or applied configuration. It then walks the
 * resource adapter properties, the admin objects with their instances, and the connection
 * definitions. One shared counter numbers every secured value across those parts. Decryption reads
 * the XML as UTF-8 and replaces each placeholder with the value of the sheet entry of the same
 * name.
 */
package com.sap.engine.services.connector.deploy.util;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.InconsistentReadException;
import com.sap.engine.frame.core.configuration.InvalidValueException;
import com.sap.engine.frame.core.configuration.NameAlreadyExistsException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.NoWriteAccessException;
import com.sap.engine.frame.core.configuration.addons.PropertyEntry;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.engine.services.connector.deploy.descriptor.Adminobject;
import com.sap.engine.services.connector.deploy.descriptor.AdminobjectInstance;
import com.sap.engine.services.connector.deploy.descriptor.ConfigProperty;
import com.sap.engine.services.connector.deploy.descriptor.ConnectionDefinitionDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.ConnectorDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.J2eeConfigProperty;
import com.sap.engine.services.connector.exceptions.BaseDeploymentException;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public abstract class ConfigPropertyCryptoUtils {

	/**
	 * Encryption writes and decryption reads the sub-configuration of this name, so both must use
	 * the same value.
	 */
	private static final String SECURED_PROPERTY_VALUES_SHEET = "Secured Properties";
	private static final String SECURED_PROPERTY_VALUE_PREFIX = "Secured Property #";
	/**
	 * Together with the prefix above, a stored id becomes a placeholder such as "#{Secured
	 * Property #0}".
	 */
	private static final String SUBSTITUTION_PREFIX = "#{";
	private static final String SUBSTITUTION_SUFFIX = "}";

	private static final Location LOCATION = Location.getLocation(ConfigPropertyCryptoUtils.class);

	/**
	 * The same five characters that encodeXML replaces.
	 */
	private static final Pattern escapeableChars = Pattern.compile("[&\'\"<>]");
	/**
	 * Matched as substrings of the upper-cased property name: "dbPassword" becomes "DBPASSWORD",
	 * which contains "PASSWORD", and "userPwd" contains "PWD".
	 */
	private static final String[] KEYS_FOR_SECURING = {"PASSWORD", "PWD", "PSWD", "PASSWD"};

	public static List<ConnectorDescriptor> encryptConnectorDescriptors(
			Configuration connectorContainerConfiguration,
			List<ConnectorDescriptor> connectorDescriptors)
				throws DeploymentException {

		// A null input yields an empty list. Otherwise the clones come back in input order, and
		// the first failing descriptor aborts the whole call.
		List<ConnectorDescriptor> encryptedConnectorDescriptors = new ArrayList<ConnectorDescriptor>();
		if (connectorDescriptors != null) {

			for (ConnectorDescriptor connectorDescriptor : connectorDescriptors) {

				ConnectorDescriptor encryptedConnectorDescriptor = encryptConnectorDescriptor(
						connectorContainerConfiguration,
						connectorDescriptor);
				encryptedConnectorDescriptors.add(encryptedConnectorDescriptor);
			}
		}
		return encryptedConnectorDescriptors;
	}

	public static ConnectorDescriptor encryptConnectorDescriptor(
			Configuration connectorContainerConfiguration,
			ConnectorDescriptor connectorDescriptor)
				throws DeploymentException {

		ConnectorDescriptor encryptedConnectorDescriptor = null;
		String rarName = null;
		try {

			rarName = connectorDescriptor.getRarFileName();
			// Navigates to cfg, then to the rar's own sub-configuration, then to its base and
			// applied children.
			Configuration cfgConfiguration = ConfigurationUtils.getConfiguration(
					connectorContainerConfiguration,
					"cfg",
					false);
			Configuration rarConfiguration = ConfigurationUtils.getConfiguration(cfgConfiguration, rarName, true);
			Configuration baseConfiguration = ConfigurationUtils.getConfiguration(rarConfiguration, "base", true);
			Configuration appliedConfiguration = ConfigurationUtils.getConfiguration(rarConfiguration, "applied", true);

			encryptedConnectorDescriptor = encryptConnectorDescriptor(
					baseConfiguration,
					appliedConfiguration,
					connectorDescriptor);
		} catch (Exception x) {

			// Any failure, including a null rar name, is reported as connector_0086 with the rar
			// file name.
			throw new BaseDeploymentException("connector_0086", rarName, x);
		}
		return encryptedConnectorDescriptor;
	}

	public static ConnectorDescriptor encryptConnectorDescriptor(
			Configuration baseConfiguration,
			Configuration appliedConfiguration,
			ConnectorDescriptor connectorDescriptor)
				throws BaseDeploymentException,
					NameAlreadyExistsException,
					NoWriteAccessException,
					ConfigurationException,
					SAXException,
					IOException {

		PropertySheet baseSecurePropertiesSheet = null;
		if (baseConfiguration != null) {

			baseSecurePropertiesSheet = getOrCreateSecureRaPropertySheet(baseConfiguration);
		}

		PropertySheet appliedSecurePropertiesSheet = null;
		if (appliedConfiguration != null) {

			appliedSecurePropertiesSheet = getOrCreateSecureRaPropertySheet(appliedConfiguration);
		}

		// At least one configuration must be given; when both are given, both sheets receive
		// identical entries.
		if ((baseSecurePropertiesSheet == null) && (appliedSecurePropertiesSheet == null)) {

			throw new RuntimeException("Wrong usage of config property crypto utils!");
		}
		//	1. clone connector descriptor
		ConnectorDescriptor connectorDescriptorClone = null;
		try {

			// The clone is modified and returned. A cloning failure becomes connector_0062,
			// carrying the rar file name.
			connectorDescriptorClone = (ConnectorDescriptor) DeployUtils.cloneObjectWithException(connectorDescriptor);
		} catch (Exception x) {

			BaseDeploymentException e = new BaseDeploymentException("connector_0062",
					new Object[]{connectorDescriptor.getRarFileName()},
					x);
			e.setMsgConstant("connector_0062");
			e.setMsgParameters(new String[]{connectorDescriptor.getRarFileName()});
			throw e;
		}

		//	2. handle resource adapter config properties
		ArrayList<ConfigProperty> raConfigProperties = connectorDescriptorClone.getConfigProperties();
		// One counter serves all three sections, so ids never collide within a descriptor. For
		// example, two resource adapter passwords get #0 and #1, and a connection-definition
		// password after them gets #2.
		AtomicInteger incrementor = new AtomicInteger(0);
		encryptConfigProperties(
				baseSecurePropertiesSheet,
				appliedSecurePropertiesSheet,
				raConfigProperties,
				incrementor);

		//	3. handle administered objects config properties
		ArrayList<Adminobject> adminObjects = connectorDescriptorClone.getAdminObjects();
		encryptAdminObjects(
				baseSecurePropertiesSheet,
				appliedSecurePropertiesSheet,
				adminObjects,
				incrementor);

		//	4. handle connection definition descriptors
		ArrayList<ConnectionDefinitionDescriptor> connectionDefinitionDescriptors = connectorDescriptorClone.getConnectionDefinitions();
		encryptConnectionDefinitionDescriptors(
				baseSecurePropertiesSheet,
				appliedSecurePropertiesSheet,
				connectionDefinitionDescriptors,
				incrementor);

		return connectorDescriptorClone;
	}

	private static void encryptConfigProperties(
			PropertySheet baseSecurePropertiesSheet,
			PropertySheet appliedSecurePropertiesSheet,
			List<ConfigProperty> configProperties,
			AtomicInteger incrementor)
				throws BaseDeploymentException {

		if (configProperties != null) {

			for (ConfigProperty configProperty : configProperties) {

				encryptConfigProperty(
						baseSecurePropertiesSheet,
						appliedSecurePropertiesSheet,
						configProperty,
						incrementor);
			}
		}
	}

	private static void encryptAdminObjects(
			PropertySheet baseSecurePropertiesSheet,
			PropertySheet appliedSecurePropertiesSheet,
			ArrayList<Adminobject> adminObjects,
			AtomicInteger incrementor)
				throws BaseDeploymentException {

		if (adminObjects != null) {

			for (Adminobject adminobject : adminObjects) {

				ArrayList<ConfigProperty> adminObjectConfigProperties = adminobject.getConfigProperties();
				encryptConfigProperties(
						baseSecurePropertiesSheet,
						appliedSecurePropertiesSheet,
						adminObjectConfigProperties,
						incrementor);

				// Instance properties are J2eeConfigProperty objects and go through the J2ee
				// variant. The admin object's own properties above are ConfigProperty objects.
				ArrayList<AdminobjectInstance> adminObjectInstance = adminobject.getAdminobjectInstances();
				encryptAdminObjectInstance(
						baseSecurePropertiesSheet,
						appliedSecurePropertiesSheet,
						adminObjectInstance,
						incrementor);
			}
		}
	}

	private static void encryptAdminObjectInstance(
			PropertySheet baseSecurePropertiesSheet,
			PropertySheet appliedSecurePropertiesSheet,
			ArrayList<AdminobjectInstance> adminObjectInstances,
			AtomicInteger incrementor)
				throws BaseDeploymentException {

		if (adminObjectInstances != null) {

			for (AdminobjectInstance adminobjectInstance : adminObjectInstances) {

				ArrayList<J2eeConfigProperty> adminObjectInstanceConfigProperties = adminobjectInstance.getConfigProperties();
				encryptJ2eeConfigProperties(
						baseSecurePropertiesSheet,
						appliedSecurePropertiesSheet,
						adminObjectInstanceConfigProperties,
						incrementor);
			}
		}
	}

	private static void encryptJ2eeConfigProperties(
			PropertySheet baseSecurePropertiesSheet,
			PropertySheet appliedSecurePropertiesSheet,
			List<J2eeConfigProperty> j2eeConfigProperties,
			AtomicInteger incrementor)
				throws BaseDeploymentException {

		if (j2eeConfigProperties != null) {

			for (J2eeConfigProperty j2eeConfigProperty : j2eeConfigProperties) {

				encryptConfigProperty(
						baseSecurePropertiesSheet,
						appliedSecurePropertiesSheet,
						j2eeConfigProperty,
						incrementor);
			}
		}
	}

	private static void encryptConnectionDefinitionDescriptors(
			PropertySheet baseSecurePropertiesSheet,
			PropertySheet appliedSecurePropertiesSheet,
			ArrayList<ConnectionDefinitionDescriptor> connectionDefinitionDescriptors,
			AtomicInteger incrementor)
				throws BaseDeploymentException {

		if (connectionDefinitionDescriptors != null) {

			for (ConnectionDefinitionDescriptor connectionDefinitionDescriptor : connectionDefinitionDescriptors) {

				ArrayList<ConfigProperty> connectionDefinitionConfigProperties = connectionDefinitionDescriptor.getConfigProperties();
				encryptConfigProperties(
						baseSecurePropertiesSheet,
						appliedSecurePropertiesSheet,
						connectionDefinitionConfigProperties,
						incrementor);
			}
		}
	}

	//	moves a password-like property value into the secured sheets and replaces it by a placeholder
	private static void encryptConfigProperty(
			PropertySheet baseSecurePropertiesSheet,
			PropertySheet appliedSecurePropertiesSheet,
			Object configProperty,
			AtomicInteger incrementor)
				throws BaseDeploymentException {

		// The parameter is typed Object so that both property kinds share one path. Anything that
		// is not a J2eeConfigProperty is cast to ConfigProperty.
		if (configProperty == null) {

			return;
		}

		String propertyName = null;
		String propertyValue = null;

		boolean isJ2eeConfigProperty = (configProperty instanceof J2eeConfigProperty);
		if (isJ2eeConfigProperty) {

			J2eeConfigProperty j2eeProp = J2eeConfigProperty.class.cast(configProperty);
			propertyName = j2eeProp.getConfigPropertyName();
			propertyValue = j2eeProp.getConfigPropertyValue();
		} else {

			ConfigProperty confProp = ConfigProperty.class.cast(configProperty);
			propertyName = confProp.getConfigPropertyName();
			propertyValue = confProp.getConfigPropertyValue();
		}

		//	nothing to secure without a value
		if (propertyValue == null) {

			return;
		}

		// Locale.ENGLISH keeps the upper-casing independent of the default locale, so key matching
		// behaves the same on every server.
		String upperCasedPropertyName = propertyName.toUpperCase(Locale.ENGLISH);
		for (String keyForSecuring : KEYS_FOR_SECURING) {

			// The first key that matches wins, and the break below ensures each property gets
			// exactly one secured entry, even if its name contains several keys.
			if (upperCasedPropertyName.indexOf(keyForSecuring) != -1) {

				int nextInt = incrementor.getAndIncrement();
				String securePropertyValueId = SECURED_PROPERTY_VALUE_PREFIX + nextInt;

				try {

					String description = "";
					// The value is stored XML-escaped because decryptXmlPropertyValues pastes it
					// verbatim into the descriptor XML; for example a&b is stored as a&amp;b.
					if (checkForCharacterEntities(propertyValue)) {

						propertyValue = encodeXML(propertyValue);
					}

					// The same id and value go to every sheet that is present, so either
					// configuration alone can restore the value.
					if (baseSecurePropertiesSheet != null) {

						baseSecurePropertiesSheet.createPropertyEntry(
								securePropertyValueId,
								propertyValue,
								description,
								1);
					}
					if (appliedSecurePropertiesSheet != null) {

						appliedSecurePropertiesSheet.createPropertyEntry(
								securePropertyValueId,
								propertyValue,
								description,
								1);
					}

					// The property now holds only the placeholder: a third secured value is
					// replaced by "#{Secured Property #2}".
					if (isJ2eeConfigProperty) {

						J2eeConfigProperty.class.cast(configProperty).setConfigPropertyValue(
								SUBSTITUTION_PREFIX + securePropertyValueId + SUBSTITUTION_SUFFIX);
					} else {
						ConfigProperty.class.cast(configProperty).setConfigPropertyValue(
								SUBSTITUTION_PREFIX + securePropertyValueId + SUBSTITUTION_SUFFIX);
					}
				} catch (NameAlreadyExistsException naex) {

					// Every configuration failure is converted to connector_0011, naming the
					// secured id and the sheet.
					rethrowExceptionWithMessageConstant(securePropertyValueId, naex);
				} catch (NoWriteAccessException nwax) {

					rethrowExceptionWithMessageConstant(securePropertyValueId, nwax);
				} catch (InvalidValueException ivx) {

					rethrowExceptionWithMessageConstant(securePropertyValueId, ivx);
				} catch (ConfigurationException cx) {

					rethrowExceptionWithMessageConstant(securePropertyValueId, cx);
				}
				break;
			}
		}
	}

	/**
	 * Always throws; the callers' catch blocks rely on this to end without returning normally.
	 */
	public static void rethrowExceptionWithMessageConstant(String securePropertyValueId, Exception e)
			throws BaseDeploymentException {

		BaseDeploymentException bde = new BaseDeploymentException("connector_0011",
				new Object[]{securePropertyValueId, SECURED_PROPERTY_VALUES_SHEET},
				e);
		bde.setMsgConstant("connector_0011");
		bde.setMsgParameters(new String[]{securePropertyValueId, SECURED_PROPERTY_VALUES_SHEET});
		throw bde;
	}

	/**
	 * Returns the same stream unread when there is no secured sub-configuration, sheet or entry.
	 * Otherwise it consumes the stream fully and returns a new in-memory stream holding the
	 * substituted XML.
	 */
	public static InputStream decryptXmlPropertyValues(
			Configuration parentConfiguration,
			InputStream is) throws IOException, InconsistentReadException, ConfigurationException {

		InputStream result = is;
		Configuration securedPropertyValuesCfg = null;
		// Checks for the sub-configuration before getting it. A NameNotFoundException that occurs
		// anyway is logged and rethrown.
		if (parentConfiguration.existsSubConfiguration(SECURED_PROPERTY_VALUES_SHEET)) {

			try {

				securedPropertyValuesCfg = parentConfiguration.getSubConfiguration(SECURED_PROPERTY_VALUES_SHEET);
			} catch (NameNotFoundException nnfx) {

				SimpleLogger.traceThrowable(500,
						LOCATION,
						nnfx,
						"ASJ.conn.000086",
						"Problem occurred while getting secure properties sheet for configuration with path {0}. The message exception is: {1}",
						new Object[]{parentConfiguration.getPath(), nnfx.getMessage()});
				throw nnfx;
			}
		}
		if (securedPropertyValuesCfg != null) {

			PropertySheet securedPropertyValuesSheet = securedPropertyValuesCfg.getPropertySheetInterface();
			if (securedPropertyValuesSheet != null) {

				PropertyEntry[] propertyEntries = securedPropertyValuesSheet.getAllPropertyEntries();
				if ((propertyEntries != null) && (propertyEntries.length > 0)) {

					//	so now use the properties we have extracted from the configuration
					//	to substitute in plain text inside the resource adapter descriptor
					//	the substitution template is "#{Secured Property #<n>}"
					byte[] raXmlData = DeployUtils.readInputStream(is);
					// Decoding and the getBytes below both use UTF-8.
					String raXml = new String(raXmlData, "UTF-8");

					for (PropertyEntry propertyEntry : propertyEntries) {

						String propertyName = propertyEntry.getName();
						//	entries are created with string values only
						String propertyValue = (String) propertyEntry.getValue();
						String placeholder = SUBSTITUTION_PREFIX + propertyName + SUBSTITUTION_SUFFIX;
						// String.replace swaps every literal occurrence. Because the placeholder
						// includes the closing brace, entry "Secured Property #1" does not touch
						// "#{Secured Property #10}". A placeholder with no matching entry is left
						// as is.
						raXml = raXml.replace(placeholder, propertyValue);

					}
					result = new ByteArrayInputStream(raXml.getBytes("UTF-8"));
				}
			}
		}
		return result;
	}

	//	an already existing sheet for the secured values gets all its entries deleted
	private static PropertySheet getOrCreateSecureRaPropertySheet(Configuration parentConfiguration)
			throws NameAlreadyExistsException,
				NoWriteAccessException,
				ConfigurationException {

		// Existing entries are deleted so that each encryption rebuilds the sheet from scratch;
		// numbering restarts at #0 each time.
		PropertySheet securePropertiesSheet = null;
		if (parentConfiguration.existsSubConfiguration(SECURED_PROPERTY_VALUES_SHEET)) {

			Configuration securePropertiesCfg = parentConfiguration.getSubConfiguration(SECURED_PROPERTY_VALUES_SHEET);
			securePropertiesSheet = securePropertiesCfg.getPropertySheetInterface();
			securePropertiesSheet.deleteAllPropertyEntries();
		} else {

			Configuration securePropertiesCfg = parentConfiguration.createSubConfiguration(
					SECURED_PROPERTY_VALUES_SHEET,
					1);
			securePropertiesSheet = securePropertiesCfg.getPropertySheetInterface();
		}
		return securePropertiesSheet;
	}

	/**
	 * Walks the text one character at a time and replaces the five XML specials, so `a<b&c`
	 * becomes `a&lt;b&amp;c`. The apostrophe is written as the numeric entity &#039;.
	 */
	private static String encodeXML(String aText) {

		StringBuilder result = new StringBuilder();
		StringCharacterIterator iterator = new StringCharacterIterator(aText);
		char character = iterator.current();
		while (character != CharacterIterator.DONE) {

			if (character == '<') {

				result.append("&lt;");
			} else if (character == '>') {

				result.append("&gt;");
			} else if (character == '\"') {

				result.append("&quot;");
			} else if (character == '\'') {

				result.append("&#039;");
			} else if (character == '&') {

				result.append("&amp;");
			} else {

				result.append(character);
			}
			character = iterator.next();
		}
		return result.toString();
	}

	/**
	 * True as soon as one escapeable character is found; an empty string returns false, and the
	 * value is then stored unchanged.
	 */
	private static boolean checkForCharacterEntities(String property) {

		Matcher m = escapeableChars.matcher(property);
		return m.find();
	}

}
