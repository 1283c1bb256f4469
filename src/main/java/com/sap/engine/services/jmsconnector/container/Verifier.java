/*
 * Runs static consistency checks over an ApplicationDescriptor, each reporting the first broken
 * rule by throwing a checked exception whose message names the offending resource. Factory and
 * destination names are checked for duplicates, and SAF agents are checked for unique names and
 * then validated one by one through SAFAgentUtils. Factories in OPTIMIZED running mode are matched
 * against the virtual provider they name. The methods keep no shared state, so callers may run
 * them in any order.
 */
package com.sap.engine.services.jmsconnector.container;

import com.sap.engine.services.jmsconnector.admin.descriptor.ApplicationDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.ConfigProperties;
import com.sap.engine.services.jmsconnector.admin.descriptor.ExtendedConnectionFactoryDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.ExtendedDestinationDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.SafAgentDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.SapLocalProviderDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.VirtualProviderPropertiesDescriptor;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class Verifier {

	/**
	 * Signals either a duplicate factory or destination name, or an OPTIMIZED factory placed on a
	 * virtual provider that is not LOCAL; it carries only a message.
	 */
	public static class VerifierException extends Exception {

		private static final long serialVersionUID = 1L;

		public VerifierException(String message) {
			super(message);
		}

	}

	/**
	 * Stops at the first repeated name, so later duplicates go unreported until that one is
	 * renamed.
	 */
	public static void checkForNameCollisions(ApplicationDescriptor applicationDescriptor)
			throws VerifierException {
		Set<String> set = new HashSet<String>();

		Iterator<ExtendedConnectionFactoryDescriptor> factoryIterator = applicationDescriptor
				.getConnectionFactories().iterator();
		while (factoryIterator.hasNext()) {
			String name = factoryIterator.next().getFactoryName();
			// HashSet.add returns false when the name is already present, which is the duplicate
			// test; two null names also collide.
			if (!set.add(name)) {
				throw new VerifierException(
						"There are two jms resources with equal names: "
								+ name
								+ " The resource name should be unique in the scope of application.");
			}
		}
		// Emptying the set scopes uniqueness to each kind, so a factory and a destination may
		// share a name, for example both called Orders.
		set.clear();

		Iterator<ExtendedDestinationDescriptor> destinationIterator = applicationDescriptor
				.getDestinations().iterator();
		while (destinationIterator.hasNext()) {
			String name = destinationIterator.next().getDestinationName();
			if (!set.add(name)) {
				throw new VerifierException(
						"There are two jms resources with equal names: "
								+ name
								+ " The resource name should be unique in the scope of application.");
			}
		}
	}

	public static class SafAgentNamesVerifierException extends Exception {
		private static final long serialVersionUID = 1L;

		public SafAgentNamesVerifierException(String message) {
			super(message);
		}
	}

	/**
	 * No message is handed to the Exception constructor; getMessage builds the text from the
	 * stored fields on each call.
	 */
	public static class SafAgentResourceNamesVerifierException extends Exception {
		private static final long serialVersionUID = 1L;
		private String applicationName;
		private String safAgentName;
		private String resourceType;
		private String resourceName;
		private String resourceSpecificType;

		public SafAgentResourceNamesVerifierException(String applicationName, String safAgentName, String resourceType, String resourceName, String resourceSpecificType) {
			this.applicationName = applicationName;
			this.safAgentName = safAgentName;
			this.resourceType = resourceType;
			this.resourceName = resourceName;
			this.resourceSpecificType = resourceSpecificType;
		}

		@Override
		public String getMessage() {
			StringBuilder sb = new StringBuilder();
			sb.append("A SAF agent with name [").append(safAgentName).append("] has ").append(resourceType).append(" with name [").append(resourceName).append("] but there is no such ").append(resourceSpecificType).append(" defined. The application name is [").append(applicationName).append("]");
			return sb.toString();
		}
	}

	/**
	 * Skips all checks when the descriptor is null or has no SAF agents, so
	 * SAFAgentUtils.checkBindInLocalNaming runs only when at least one agent exists.
	 */
	public static void checkSafAgentResourceNamesAndFixIsBindInNamingFlag(ApplicationDescriptor applicationDescriptor) throws Verifier.SafAgentResourceNamesVerifierException, Verifier.SafAgentNamesVerifierException {
		if (null != applicationDescriptor) {
			List<SafAgentDescriptor> safAgentDescriptors = applicationDescriptor.getSafAgents();
			if (null != safAgentDescriptors && safAgentDescriptors.size() > 0) {
				Set<String> safAgentsNames = new HashSet<String>();
				for (SafAgentDescriptor safAgentDescriptor : safAgentDescriptors) {
					String safAgentName = safAgentDescriptor.getName();
					// The name is recorded before validation, so a duplicate is reported before
					// its own descriptor is validated, while earlier agents have already passed
					// validation.
					boolean isAdded = safAgentsNames.add(safAgentName);
					if (!isAdded) {
						throw new SafAgentNamesVerifierException("More than one SAF agents with one and the same name detected. Please rename all but one SAF agents with name: [" + safAgentName + "]");
					}
					SAFAgentUtils.validateSAFAgentDescriptor(safAgentDescriptor, applicationDescriptor);
				}
				// Runs once, after every agent has passed the name check and per-agent validation.
				SAFAgentUtils.checkBindInLocalNaming(applicationDescriptor);
			}
		}
	}

		/**
		 * Only factories whose provider descriptor is a SapLocalProviderDescriptor, with
		 * runningMode OPTIMIZED in any case and a non-empty virtual provider name, are checked;
		 * other modes and provider kinds are skipped.
		 */
		public static void checkIfFactoryIsDeployedOnLocalVP(ApplicationDescriptor applicationDescriptor) throws VerifierException {
			if (null != applicationDescriptor) {
				List<ExtendedConnectionFactoryDescriptor> connFactoriesDescriptors = applicationDescriptor.getConnectionFactories();
				List<VirtualProviderPropertiesDescriptor> vpDescriptors = applicationDescriptor.getVirtualProviderProperties();
				if (null != connFactoriesDescriptors) {
					if (connFactoriesDescriptors.size() > 0) {
						for (ExtendedConnectionFactoryDescriptor connFactoriesDescriptor : connFactoriesDescriptors) {
							if (connFactoriesDescriptor.getProviderDescriptor() instanceof SapLocalProviderDescriptor) {
								SapLocalProviderDescriptor sapDescriptor = (SapLocalProviderDescriptor) connFactoriesDescriptor.getProviderDescriptor();
								ConfigProperties properties = sapDescriptor.getConfigProperties();
								String factoryRunningMode = properties
										.getConfigProperty("runningMode");
								if (factoryRunningMode != null) {
									if (factoryRunningMode.equalsIgnoreCase("OPTIMIZED")) {
										String vpName = sapDescriptor.getVirtualProvider();
										// A null or empty virtual provider name ends the check for
										// this factory.
										if (vpName!=null && !vpName.equalsIgnoreCase("")) {

												for (VirtualProviderPropertiesDescriptor vpDescriptor : vpDescriptors) {
													if (vpDescriptor.getName().equalsIgnoreCase(vpName)) {
														ConfigProperties vpProps = vpDescriptor.getConfigProperties();
														String runningMode = vpProps.getConfigProperty("runningMode");
														// A matching provider whose runningMode is missing
														// also fails, since null does not equal LOCAL; a
														// factory naming vp1 against a vp1 entry with
														// runningMode REMOTE throws.
														if (!"LOCAL".equalsIgnoreCase(runningMode)) {
															throw new Verifier.VerifierException("The factory is with runningMode Optimized, but is deployed on a virtual provider which is not LOCAL, please change either the mode of the factory or the mode of the virtual provider");
														}
													}
												}
													// The name default, in any case, is rejected even
													// when the list holds a LOCAL entry of that name.
													if (vpName.equalsIgnoreCase("default")) {
															throw new Verifier.VerifierException("The factory is with runningMode Optimized, but is deployed on the default virtual provider which is not LOCAL, please change the mode of the factory ");
														}
												}
										}
								}
								}
							}
						}

				}
			}
		}
	}
