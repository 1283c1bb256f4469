package com.sap.engine.services.appclient.server.util;

import com.sap.engine.lib.descriptors5.appclient.ApplicationClientType;
import com.sap.engine.lib.descriptors5.appclientj2eeengine.AppclientJ2EeEngine;
import com.sap.engine.lib.descriptors5.appclientj2eeengine.MessageDestinationType;
import com.sap.engine.lib.descriptors5.javaee.MessageDestinationLinkType;
import com.sap.engine.lib.descriptors5.javaee.MessageDestinationRefType;
import com.sap.engine.lib.descriptors5.javaee.XsdStringType;
import com.sap.engine.services.appclient.exceptions.BaseDeploymentException;
import com.sap.engine.services.deploy.container.ContainerDeploymentInfo;
import com.sap.engine.services.ejb3.model.MessageDestination;
import com.sap.engine.services.ejb3.model.Module;
import com.sap.tc.logging.Location;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Misc methods for obtaining, loading of model clasess for the deployment
 * process in the container.
 */
public abstract class ModelsUtils {

	public static final Location LOCATION = Location.getLocation(ModelsUtils.class);

	private static final String EJB_CONTAINER_KEY = "EJBContainer";

	/**
	 * This method returns Map with the needed for the Application Client
	 * Container models, taken from the container's deployInfo cache.
	 * 
	 * @param deployInfo
	 *            the deployment information holding an cache with the
	 *            previously successfully loaded models into the appclient
	 *            container
	 * @param absoluteFilePath
	 *            the absolute path of the Application Client
	 * @param applicationName
	 *            the name of the application
	 * @return Map with the keys: application-client.ser, appclient-j2ee-engine.ser
	 * @throws BaseDeploymentException
	 *             if one of the models is missing or cannot be fixed
	 */
	public static Map<String, Serializable> getAppclientModels(ContainerDeploymentInfo deployInfo, String absoluteFilePath, String applicationName)
			throws BaseDeploymentException {

		// The returned map holds the same model instances as the cache, already modified by
		// fixAppclientModels; the copy only fixes which two keys the caller sees.
		Map<String, Serializable> appclientModels = new HashMap<>();
		Map appClientModelsMap = deployInfo.getCache("appclient", absoluteFilePath);

		ApplicationClientType stdDescrModel = (ApplicationClientType) appClientModelsMap.get("application-client.ser");

		// A missing model is reported as "standart" for the standard descriptor and "additional"
		// below, so the message says which descriptor was absent.
		if (stdDescrModel == null) {
			throw new BaseDeploymentException("appclient_0527", new Object[] { "standart", applicationName });
		}

		AppclientJ2EeEngine addDescrModel = (AppclientJ2EeEngine) appClientModelsMap.get("appclient-j2ee-engine.ser");

		if (addDescrModel == null) {
			throw new BaseDeploymentException("appclient_0527", new Object[] { "additional", applicationName });
		}

		// Runs before the models are handed out, so callers always get a client model with every
		// cross-jar link resolved, or an exception and no map.
		fixAppclientModels(stdDescrModel, addDescrModel, deployInfo, absoluteFilePath);

		((Map) appclientModels).put("application-client.ser", stdDescrModel);
		((Map) appclientModels).put("appclient-j2ee-engine.ser", addDescrModel);

		return appclientModels;

	}

	/**
	 * Check whether there is message-destination in the EJB modules for each
	 * message-destination-link in the Application Client's model which is not
	 * defined by the Application Client itself, and add the found ones to the
	 * ApplicationClientType model.
	 * 
	 * @param stdDescrModel
	 *            the Container's ApplicationClientType model
	 * @param addDescrModel
	 *            the Container's AppclientJ2EeEngine model
	 * @param deployInfo
	 *            the ContainerDeploymentInfo of the container
	 * @param absoluteFilePath
	 *            the absolute file path of the Application Client
	 * @throws BaseDeploymentException
	 *             if a message-destination-link cannot be resolved
	 */
	private static void fixAppclientModels(ApplicationClientType stdDescrModel, AppclientJ2EeEngine addDescrModel,
			ContainerDeploymentInfo deployInfo, String absoluteFilePath) throws BaseDeploymentException {

		// Each pass over this array reads the refs once; destinations added by
		// createMessageDestination go into a different array, so appending during the loop does
		// not change the iteration.
		MessageDestinationRefType[] stdMessageDestinationRefTypes = stdDescrModel.getMessageDestinationRef();

		for (MessageDestinationRefType stdMessageDestinationRefType : stdMessageDestinationRefTypes) {
			MessageDestinationLinkType stdMessageDestinationLinkType = stdMessageDestinationRefType.getMessageDestinationLink();
			if (stdMessageDestinationLinkType != null) {
				String msgDestLink = stdMessageDestinationLinkType.get_value();
				if (msgDestLink != null) {
					// links of the form "<jar path>#<destination name>"
					int diesIdx = msgDestLink.indexOf(35);
					if (diesIdx != -1) {
						String msgDestLinkJarName = msgDestLink.substring(0, diesIdx);
						String realMsgDestLink = msgDestLink.substring(diesIdx + 1);

						String realJarPath = null;
						try {
							// The jar part is relative to the client's own file, so it is resolved
							// against absoluteFilePath to get the key the EJB container cache
							// uses.
							realJarPath = CommonUtils.getCanonilizedFilePath(absoluteFilePath, msgDestLinkJarName);
						} catch (IOException iox) {
							throw new BaseDeploymentException("appclient_0529", new Object[] { msgDestLinkJarName }, iox);
						}

						Map ejbModels = deployInfo.getCache(EJB_CONTAINER_KEY, realJarPath);

						if ((ejbModels == null) || (ejbModels.isEmpty())) {
							if (LOCATION.beDebug()) {
								LOCATION.debugT(
										"fixAppclientModels",
										"There is no cache for EJB container for jar file with name: {0}. So the Appclient is not able to resolve message-destination-link: {1}",
										new Object[] { msgDestLinkJarName, msgDestLink });
							}
							throw new BaseDeploymentException("appclient_0530", new Object[] { msgDestLinkJarName, msgDestLink });
						}

						Module ejbModule = (Module) ejbModels.get("EJB module");
						if (ejbModule == null) {

							if (LOCATION.beDebug()) {
								LOCATION.debugT(
										"fixAppclientModels",
										"The EJB model for jar file with name: {0} is missing. So the Appclient is not able to resolve message-destination-link: {1}",
										new Object[] { msgDestLinkJarName, msgDestLink });
							}

							throw new BaseDeploymentException("appclient_0531", new Object[] { msgDestLinkJarName, msgDestLink });
						}

						// The name matched in the EJB module is the part after '#', but the
						// destination added to the client keeps the full link, so the ref's link
						// still finds it by exact name.
						boolean matchFound = checkEJBModel(stdDescrModel, realMsgDestLink, msgDestLink, ejbModule);
						if (!matchFound) {

							String errMsg = new StringBuilder(97)
									.append("The logical message destination for link with name ")
									.append(msgDestLink)
									.append(" hasn't been found in jar with relative path: ")
									.append(msgDestLinkJarName)
									.toString();

							LOCATION.errorT("fixAppclientModels", errMsg, new Object[0]);

							throw new BaseDeploymentException("appclient_0532", new Object[] { msgDestLink, msgDestLinkJarName });

						}

						if (LOCATION.beInfo()) {
							LOCATION.infoT("fixAppclientModels", "The logical message destination for link {0} has been found in {1}", new Object[] {
									msgDestLink, msgDestLinkJarName });
						}
					} else {

						// A link without '#' that the client defines itself needs no EJB lookup;
						// only foreign names are searched across all EJB modules.
						boolean isMineLink = checkMessageDestinationLinkOwnership(stdDescrModel, addDescrModel, msgDestLink);
						if (!isMineLink) {

							Map ejbContainerCache = deployInfo.getCache(EJB_CONTAINER_KEY);

							Set<?> ejbModulesSet = ejbContainerCache.entrySet();
							boolean matchFound = false;
							Iterator itor = ejbModulesSet.iterator();
							// The first module with a matching destination wins and the loop
							// stops, so with duplicate names the result depends on the cache map's
							// iteration order.
							while (itor.hasNext()) {
								Map.Entry<?, ?> entry = (Map.Entry<?,?>) itor.next();
								String moduleAbsolutePath = (String) entry.getKey();
								Map<?, ?> ejbModuleCacheMap = (Map<?,?>) entry.getValue();
								Module ejbModule = (Module) ejbModuleCacheMap.get("EJB module");
								if (ejbModule == null) {
									throw new BaseDeploymentException("appclient_0531", new Object[] { moduleAbsolutePath, msgDestLink });
								}
								// Here the plain link is both the searched name and the added
								// name, since there is no jar prefix to strip.
								matchFound = checkEJBModel(stdDescrModel, msgDestLink, msgDestLink, ejbModule);
								if (!matchFound) {

									if (LOCATION.beInfo()) {
										LOCATION.infoT("fixAppclientModels",
												"The logical message destination for link {0} hasn't been found in {1}", new Object[] {
														msgDestLink, moduleAbsolutePath });
									}
									continue;
								}

								if (LOCATION.beInfo()) {
									LOCATION.infoT("fixAppclientModels", "The logical message destination for link {0} has been found in {1}", new Object[] {
											msgDestLink, moduleAbsolutePath });
								}
								break;

							}

							// matchFound still holds the result of the last module checked, which
							// is false when no module matched or the cache was empty.
							if (!matchFound) {

								String errMsg = new StringBuilder(97)
										.append("The logical message destination for link with name ")
										.append(msgDestLink)
										.append(" hasn't been found in all other jar files in the application.").toString();

								LOCATION.errorT("fixAppclientModels", errMsg, new Object[0]);

								throw new BaseDeploymentException("appclient_0533", new Object[] { msgDestLink });
							}
						}
					}
				}
			}
		}
	}

	/**
	 * First look for message-destinations (with name msgDestLink) defined in
	 * appclient-j2ee-engine.xml for the Application Client and in case there
	 * is no such message destination - look for inside application-client.xml.
	 * 
	 * @return true if the Application Client defines a message destination
	 *         with that name
	 */
	private static boolean checkMessageDestinationLinkOwnership(ApplicationClientType stdDescrModel, AppclientJ2EeEngine addDescrModel,
			String msgDestLink) {
		boolean isMineLink = false;

		MessageDestinationType[] addMsgDests = addDescrModel.getMessageDestination();

		// No early exit: a match is only recorded, and the later entries are still scanned without
		// changing the result.
		for (MessageDestinationType addMsgDest : addMsgDests) {

			String addMsgDestName = addMsgDest.getMessageDestinationName();
			if (msgDestLink.equals(addMsgDestName)) {
				isMineLink = true;
			}
		}

		if (!isMineLink) {

			// Only consulted when the additional descriptor has no such name; entries and their
			// name wrappers may be null here, so each level is checked.
			com.sap.engine.lib.descriptors5.javaee.MessageDestinationType[] stdMsgDests = stdDescrModel.getMessageDestination();

			for (com.sap.engine.lib.descriptors5.javaee.MessageDestinationType stdMsgDest : stdMsgDests) {
				if (stdMsgDest != null) {
					com.sap.engine.lib.descriptors5.javaee.String stdMsgDestName = stdMsgDest.getMessageDestinationName();
					if (stdMsgDestName != null) {
						String stdMsgDestNameValue = stdMsgDestName.get_value();
						if ((stdMsgDestNameValue != null) && (msgDestLink.equals(stdMsgDestNameValue))) {
							isMineLink = true;
						}
					}
				}
			}
		}
		return isMineLink;
	}

	/**
	 * Search in the EJB model for message-destination elements with
	 * message-destination-name equal to the msgDestLink. On a match, a
	 * message-destination named fullMsgDestLink is added to the Application
	 * Client model.
	 * 
	 * @return true if there is message-destination with such (equal) name inside
	 *         the EJB module model and false otherwise
	 */
	private static boolean checkEJBModel(ApplicationClientType stdDescrModel, String msgDestLink, String fullMsgDestLink, Module ejbModel) {

		boolean matchFound = false;

		Set<MessageDestination> ejbMessageDestinations = ejbModel.getMessageDestinations();

		// Stops at the first match, so at most one destination is appended per call.
		for (MessageDestination ejbMessageDestination : ejbMessageDestinations) {

			if (msgDestLink.equals(ejbMessageDestination.getMessageDestinationName())) {

				createMessageDestination(stdDescrModel, fullMsgDestLink, ejbMessageDestination.getJNDIName());
				matchFound = true;
				break;
			}
		}
		return matchFound;

	}

	/**
	 * Create message-destination inside the Application Client model here.
	 */
	private static void createMessageDestination(ApplicationClientType stdDescrModel, String msgDestLink, String jndiName) {

		com.sap.engine.lib.descriptors5.javaee.MessageDestinationType newMessageDestination = new com.sap.engine.lib.descriptors5.javaee.MessageDestinationType();

		com.sap.engine.lib.descriptors5.javaee.String msgDestName = new com.sap.engine.lib.descriptors5.javaee.String();
		msgDestName.set_value(msgDestLink);
		newMessageDestination.setMessageDestinationName(msgDestName);

		XsdStringType mappedName = new XsdStringType();
		mappedName.set_value(jndiName);
		newMessageDestination.setMappedName(mappedName);

		com.sap.engine.lib.descriptors5.javaee.MessageDestinationType[] oldMessageDestinations = stdDescrModel.getMessageDestination();

		// The array is rebuilt one larger and the new destination goes in the last slot, e.g. 2
		// existing entries give a length-3 array with the new one at index 2.
		com.sap.engine.lib.descriptors5.javaee.MessageDestinationType[] newMessageDestinations = new com.sap.engine.lib.descriptors5.javaee.MessageDestinationType[oldMessageDestinations.length + 1];

		System.arraycopy(oldMessageDestinations, 0, newMessageDestinations, 0, oldMessageDestinations.length);
		System.arraycopy(new com.sap.engine.lib.descriptors5.javaee.MessageDestinationType[] { newMessageDestination }, 0, newMessageDestinations, oldMessageDestinations.length,
				1);

		stdDescrModel.setMessageDestination(newMessageDestinations);

	}
}
