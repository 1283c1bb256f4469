package com.sap.engine.services.jmsconnector.deploy;

import com.sap.engine.services.jmsconnector.JMSConnectorResourceAccessor;
import com.sap.engine.services.jmsconnector.exceptions.BaseDeploymentException;
import com.sap.engine.services.jmsconnector.exceptions.JMSConnectorException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Helper class with name consistency checks used during deployment.
 * 
 */
class DeployHelper {

	/**
	 * Checks that the JMS factories defined by the application have unique
	 * names. Factory names that are defined more than once in the
	 * jms-factories.xml of the application, or that are also defined by other
	 * deployed applications, are reported as errors in the log.
	 * 
	 * @param applicationInfo
	 *            ApplicationInfo holding app metadata collected during deployment.
	 * @param jmsManager
	 *            JmsManager used to get the other deployed applications.
	 * @throws BaseDeploymentException
	 */
	protected static void checkUniqueFactoryNames(
			ApplicationInfo applicationInfo, JmsManager jmsManager)
			throws BaseDeploymentException {
		// check for duplicated factories within the same application
		Set/* <String> */factNamesInCurrent = new HashSet();
		// A null or empty descriptor list means there is nothing to check, so the method returns
		// without logging.
		ArrayList/* <ConnectionFactoryDescriptor> */factDescs = applicationInfo.factoryDescriptors;
		if (factDescs != null && factDescs.size() > 0) {
			Iterator factIt = factDescs.iterator();
			while (factIt.hasNext()) {
				ConnectionFactoryDescriptor desc = (ConnectionFactoryDescriptor) factIt
						.next();
				String factName = desc.getFactoryName();
				// Descriptors without a name are skipped entirely, so they are neither counted as
				// duplicates nor looked up in other applications.
				if (factName != null) {
					// A repeated name is only logged and not added again, so each name can be
					// logged as a local duplicate once per extra occurrence. Nothing is thrown.
					if (factNamesInCurrent.contains(factName)) {
						JMSConnectorResourceAccessor.location
								.errorT("Factory with name "
										+ factName
										+ " is defined more than once"
										+ " in the jms-factories.xml of application "
										+ applicationInfo.applicationName
										+ "."
										+ " JMS factory names must be unique in the cluster."
										+ " Contact the vendors of application "
										+ applicationInfo.applicationName
										+ " in order to get the conflict"
										+ " resolved.");
					} else {
						factNamesInCurrent.add(factName);
					}
					// check for duplicated factories in other applications
					String[/* <appName> */] appNamesBoundFactory = null;
					// The cross-application lookup runs for every named descriptor, including
					// local duplicates, so a name repeated twice and also used elsewhere logs the
					// conflict with other applications twice.
					try {
						appNamesBoundFactory = getApplicationsOfDeployedFactory(
								factName, applicationInfo.applicationName,
								jmsManager);
					} catch (JMSConnectorException jmsce) {
						// Lookup failures are only traced. appNamesBoundFactory stays null, and
						// checkFactoryDeployed then logs nothing for this name, so deployment
						// continues.
						JMSConnectorResourceAccessor.location.traceThrowableT(
								500,
								" Cannot get application name for factory "
										+ factName + ".", jmsce);
					} catch (RemoteException re) {
						JMSConnectorResourceAccessor.location.traceThrowableT(
								500,
								" Cannot get application name for factory "
										+ factName + ".", re);
					}
					checkFactoryDeployed(factName,
							applicationInfo.applicationName,
							appNamesBoundFactory);
				}
			}
		}
	}

	/**
	 * Logs an error when byAppNames is non-empty. It uses a singular message for exactly one
	 * application and a comma-joined list otherwise. A null or empty array logs nothing.
	 */
	private static void checkFactoryDeployed(String factoryName,
			String applicationName, String[] byAppNames)
			throws BaseDeploymentException {
		if (byAppNames != null && byAppNames.length != 0) {
			// the factory name is already deployed
			if (byAppNames.length == 1) {
				JMSConnectorResourceAccessor.location
						.errorT("The name of factory "
								+ factoryName
								+ " is already occupied by application "
								+ byAppNames[0]
								+ "."
								+ " JMS factory names must be unique in the cluster."
								+ " Contact the vendor of application "
								+ applicationName
								+ " in order to get the conflict resolved.");
			} else {
				String appNamesList = buildAppNamesList(byAppNames);
				JMSConnectorResourceAccessor.location
						.errorT("The name of factory "
								+ factoryName
								+ " is already occupied by the following applications: "
								+ appNamesList
								+ "."
								+ " JMS destination names must be unique in the cluster."
								+ " Contact the vendors of the applications in order to"
								+ " get the conflict resolved.");
			}
		}
	}

	/**
	 * Returns the deployed application names that have factories with the
	 * passed factory name.
	 * <p/>
	 * The parameter currentApp is the name of the application that is being
	 * checked. That app will not be added to the result array.
	 * 
	 * @param factoryName
	 * @param currentApp
	 * @param jmsManager
	 * @return String[] - names of applications, or null if factoryName or
	 *         currentApp is null.
	 * @throws JMSConnectorException
	 * @throws RemoteException
	 */
	protected static String[] getApplicationsOfDeployedFactory(
			String factoryName, String currentApp, JmsManager jmsManager)
			throws JMSConnectorException, RemoteException {
		// A null name or application returns null rather than an empty array. Callers must treat
		// both as "no conflict".
		if (factoryName == null || currentApp == null) {
			return null;
		}
		ArrayList/* <String> */result = new ArrayList(3);
		// get the deployed applications
		ArrayList/* <ApplicationInfo> */apps = jmsManager.getAllApplications();
		// getAllApplications may return null or an empty list. Either case yields an empty result
		// array.
		if (apps != null && apps.size() > 0) {
			Iterator it = apps.iterator();
			// for each application traverse the deployed factories
			while (it.hasNext()) {
				ApplicationInfo info = (ApplicationInfo) it.next();
				// skip current component if exists
				if (!currentApp.equals(info.applicationName)) {
					// get the fact descriptors of the checked components
					ArrayList/* <ConnectionFactoryDescriptors> */factDescs = info.factoryDescriptors;
					if (factDescs != null && factDescs.size() > 0) {
						Iterator factIt = factDescs.iterator();
						// for each deployed check whether names match
						while (factIt.hasNext()) {
							ConnectionFactoryDescriptor desc = (ConnectionFactoryDescriptor) factIt
									.next();
							// Comparison is exact and case-sensitive. An application that defines
							// the same name twice appears twice in the result.
							if (factoryName.equals(desc.getFactoryName())) {
								result.add(info.applicationName);
							}
						}
					}
				}
			}
		}
		// Sizing the array to the result lets toArray fill it in place. An empty result gives a
		// zero-length array, not null.
		String[] stringArr = new String[result.size()];
		return (String[]) result.toArray(stringArr);
	}

	/**
	 * Checks that the JMS destinations defined by the application have unique
	 * names. Destination names that are defined more than once in the
	 * jms-destinations.xml of the application, or that are also defined by
	 * other deployed applications, are reported as errors in the log.
	 * 
	 * @param applicationInfo
	 *            ApplicationInfo holding app metadata collected during deployment.
	 * @param jmsManager
	 *            JmsManager used to get the other deployed applications.
	 * @throws BaseDeploymentException
	 */
	protected static void checkUniqueDestinationNames(
			ApplicationInfo applicationInfo, JmsManager jmsManager)
			throws BaseDeploymentException {
		// check for conflicts between destinations in the same deployment
		Set/* <String> */destNamesInCurrent = new HashSet();
		// Same flow as checkUniqueFactoryNames, applied to destination names from
		// jms-destinations.xml.
		ArrayList/* <DestinationDescriptor> */destDescs = applicationInfo.destinationsDescriptors;
		if (destDescs != null && destDescs.size() > 0) {
			Iterator destIt = destDescs.iterator();
			while (destIt.hasNext()) {
				DestinationDescriptor desc = (DestinationDescriptor) destIt
						.next();
				String destName = desc.getDestinationName();
				if (destName != null) {
					if (destNamesInCurrent.contains(destName)) {
						// When debug is enabled, the duplicate is also traced with a fresh
						// exception so the stack of the calling deployment is recorded.
						if (JMSConnectorResourceAccessor.location.beDebug()) {
							JMSConnectorResourceAccessor.location.traceThrowableT(
								100, 
								"jmsconnector_0066", 
								new Object[]{applicationInfo.applicationName, destName}, 
								new Exception());
						}
						JMSConnectorResourceAccessor.location
								.errorT("Destination with name "
										+ destName
										+ " is defined more than once"
										+ " in the jms-destinations.xml of application "
										+ applicationInfo.applicationName
										+ "."
										+ " JMS destination names must be unique in the cluster."
										+ " Contact the vendors of application "
										+ applicationInfo.applicationName
										+ " in order to get the conflict"
										+ " resolved.");
					} else {
						destNamesInCurrent.add(destName);
					}
					// check for duplicated destinations in other applications
					String[/* <appName> */] appNamesBoundDestination = null;
					// As with factories, failures are traced and leave the array null, which
					// suppresses the conflict message for this name.
					try {
						appNamesBoundDestination = getApplicationsOfDeployedDestination(
								destName, applicationInfo.applicationName,
								jmsManager);
					} catch (JMSConnectorException jmsce) {
						JMSConnectorResourceAccessor.location.traceThrowableT(
								500,
								" Cannot get application name for destination "
										+ destName + ".", jmsce);
					} catch (RemoteException re) {
						JMSConnectorResourceAccessor.location.traceThrowableT(
								500,
								" Cannot get application name for destination "
										+ destName + ".", re);
					}
					checkDestinationDeployed(desc.getDestinationName(),
							applicationInfo.applicationName,
							appNamesBoundDestination);
				}
			}
		}
	}

	/**
	 * Returns the deployed application names that have destinations with the
	 * passed destination name.
	 * <p/>
	 * The parameter currentApp is the name of the application that is being
	 * checked. That app will not be added to the result array.
	 * 
	 * @param destName
	 * @param currentApp
	 * @param jmsManager
	 * @return String[] - names of applications, or null if destName or
	 *         currentApp is null.
	 * @throws JMSConnectorException
	 * @throws RemoteException
	 */
	protected static String[] getApplicationsOfDeployedDestination(
			String destName, String currentApp, JmsManager jmsManager)
			throws JMSConnectorException, RemoteException {
		// Returns null for null input. Otherwise it returns an array, possibly empty, of other
		// applications defining destName. One application may appear more than once.
		if (destName == null || currentApp == null) {
			return null;
		}
		ArrayList/* <String> */result = new ArrayList(3);
		// get the deployed applications
		ArrayList/* <ApplicationInfo> */apps = jmsManager.getAllApplications();
		if (apps != null && apps.size() > 0) {
			Iterator it = apps.iterator();
			// for each application traverse the deployed destinations
			while (it.hasNext()) {
				ApplicationInfo info = (ApplicationInfo) it.next();
				// skip current component if exists
				if (!currentApp.equals(info.applicationName)) {
					// get the destination descriptors of the checked components
					ArrayList/* <DestinationDescriptors> */destDescs = info.destinationsDescriptors;
					if (destDescs != null && destDescs.size() > 0) {
						Iterator destIt = destDescs.iterator();
						// for each deployed check whether names match
						while (destIt.hasNext()) {
							DestinationDescriptor desc = (DestinationDescriptor) destIt
									.next();
							if (destName.equals(desc.getDestinationName())) {
								result.add(info.applicationName);
							}
						}
					}
				}
			}
		}
		String[] stringArr = new String[result.size()];
		return (String[]) result.toArray(stringArr);
	}

	/**
	 * Logs an error if the destination name is already used by other deployed
	 * applications.
	 * 
	 * @param destName
	 *            name of destination that is defined in the current deployment.
	 * @param applicationName
	 *            - name of the current application.
	 * @param byAppNames
	 *            - names of the apps that already use the destination name.
	 */
	private static void checkDestinationDeployed(String destName,
			String applicationName, String[] byAppNames)
			throws BaseDeploymentException {
		// A null or empty array means no other application uses the name, so nothing is logged.
		if (byAppNames != null && byAppNames.length != 0) {
			// the destination name is already deployed
			if (byAppNames.length == 1) {
				JMSConnectorResourceAccessor.location
						.errorT("The name of destination "
								+ destName
								+ " is already occupied by application "
								+ byAppNames[0]
								+ "."
								+ " JMS destination names must be unique in the cluster."
								+ " Contact the vendor of application "
								+ applicationName
								+ " in order to get the conflict resolved.");
			} else {
				String appNamesList = buildAppNamesList(byAppNames);
				JMSConnectorResourceAccessor.location
						.errorT("The name of destination "
								+ destName
								+ " is already occupied by the following applications: "
								+ appNamesList
								+ "."
								+ " JMS destination names must be unique in the cluster."
								+ " Contact the vendors of the applications in order to"
								+ " get the conflict resolved.");
			}
		}
	}

	/**
	 * Turns the names into one string separated by comma.
	 * 
	 * @param appNames
	 * @return the joined names, or an empty string if there are none.
	 */
	protected static String buildAppNamesList(String[] appNames) {
		// For a null or empty array it returns "" before the trailing-comma trim, which would
		// otherwise index -1.
		if (appNames == null || appNames.length <= 0) {
			return "";
		}
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < appNames.length; i++) {
			buf.append(appNames[i]);
			buf.append(",");
		}
		// Removes the final comma. For example, {"a","b"} builds "a,b," and the length-1 cut gives
		// "a,b".
		return buf.toString().substring(0, buf.length() - 1);
	}

	/**
	 * Compares the deployed application name with the names defined in the
	 * deployment descriptors and warns if they are different by logging
	 * messages with severity warning.
	 * 
	 * @param appNameFromDeploy
	 *            - application name computed by deploy-service.
	 * @param factInfo
	 *            - the fact deployment info created when reading deployment
	 *            descriptors.
	 * @param destInfo
	 *            - the dest deployment info created when reading deployment
	 *            descriptors.
	 */
	protected static void checkConsistentApplicationNames(
			String appNameFromDeploy, ApplicationInfo factInfo,
			ApplicationInfo destInfo) {
		// The whole check exists only to emit warnings, so it is skipped when warning level is
		// off.
		if (!JMSConnectorResourceAccessor.location.beWarning()) {
			return;
		}
		// With no deployed name there is nothing to compare against.
		if (appNameFromDeploy == null) {
			return;
		}

		// type 0: info read from jms-factories.xml
		if (factInfo != null && factInfo.type == 0) {
			// A match is accepted either exactly or as the last path segment. For example,
			// "vendor/app" matches a descriptor name "app", but "vendorapp" does not match.
			if (appNameFromDeploy.endsWith("/" + factInfo.applicationName)
					|| appNameFromDeploy.equals(factInfo.applicationName)) {
				// the name is the same with a prefix
			} else {
				JMSConnectorResourceAccessor.location
						.warningT("Application name defined in jms-factories.xml for application "
								+ appNameFromDeploy
								+ " is different than the component name defined in SAP_MANIFEST.MF"
								+ " or the display name in the application.xml of the EAR."
								+ " The application name in the jms-factories.xml"
								+ " is currently "
								+ factInfo.applicationName
								+ ". The application names defined in deployment descriptors"
								+ " should be the same for consistency."
								+ " The name "
								+ appNameFromDeploy
								+ " will be used, the name "
								+ factInfo.applicationName
								+ " will be ignored.");
			}
		}
		// type 1: info read from jms-destinations.xml
		if (destInfo != null
				&& destInfo.type == 1) {
			// The same suffix-or-equal rule as for factories, applied to the name from
			// jms-destinations.xml.
			if (appNameFromDeploy.endsWith("/" + destInfo.applicationName)
					|| appNameFromDeploy.equals(destInfo.applicationName)) {
				// the name is the same with a prefix
			} else {
				JMSConnectorResourceAccessor.location
						.warningT("Application name defined in jms-destinations.xml for application "
								+ appNameFromDeploy
								+ " is different than the component name defined in SAP_MANIFEST.MF"
								+ " or the display name in the application.xml of the EAR."
								+ " The application name in the jms-destinations.xml"
								+ " is currently "
								+ destInfo.applicationName
								+ ". The application names defined in deployment descriptors"
								+ " should be the same for consistency."
								+ " The name "
								+ appNameFromDeploy
								+ " will be used, the name "
								+ destInfo.applicationName
								+ " will be ignored.");
			}
		}
	}

}
