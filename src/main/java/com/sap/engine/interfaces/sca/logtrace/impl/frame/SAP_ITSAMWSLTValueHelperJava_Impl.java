package com.sap.engine.interfaces.sca.logtrace.impl.frame;

import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.interfaces.sca.SCAHelper;
import com.sap.engine.interfaces.sca.logtrace.CallEntry;
import com.sap.engine.interfaces.sca.logtrace.impl.ESBTracerImpl;
import com.sap.engine.interfaces.sca.logtrace.impl.WSRepositoryExplorer;
import com.sap.engine.interfaces.sca.logtrace.model.frame.SAP_ITSAMLocale;
import com.sap.engine.interfaces.sca.logtrace.model.frame.SAP_ITSAMWSLTValueHelp;
import com.sap.engine.interfaces.sca.logtrace.model.frame.SAP_ITSAMWSLTValueHelpResponse;
import com.sap.engine.interfaces.sca.spi.BindingProvider;
import com.sap.engine.services.dc.api.AuthenticationException;
import com.sap.engine.services.dc.api.ClientFactory;
import com.sap.engine.services.dc.api.ConnectionException;
import com.sap.engine.services.dc.api.explorer.RepositoryExplorer;
import com.sap.engine.services.dc.api.explorer.RepositoryExplorerException;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * Value help provider for the web service log and trace frame; most lists are empty and only
 * application servers, log and trace levels, states, WS roles and connectivity types are filled.
 */
public class SAP_ITSAMWSLTValueHelperJava_Impl
		extends com.sap.engine.interfaces.sca.logtrace.model.frame.SAP_ITSAMWSLTValueHelperJava_Impl {

	private static final Location LOCATION = Location.getLocation(SAP_ITSAMWSLTValueHelperJava_Impl.class);

	private static final SAP_ITSAMWSLTValueHelp[] EMPTY_VALUE_ARRAY = new SAP_ITSAMWSLTValueHelp[0];

	/** Cached repository explorer */
	private static WSRepositoryExplorer wsRepositoryExp;

	/**
	 * Gets the repository explorer and caches it.
	 * 
	 * @return the previously cached repository explorer, if null tries to
	 *         establish an other connection and if null nothing will be
	 *         returned.
	 */
	public static WSRepositoryExplorer getWSRepositoryExp() throws RepositoryExplorerException, ConnectionException,
			AuthenticationException {
		// The lazy check is unsynchronized, so two threads arriving together can each build an
		// explorer; the last assignment wins.
		if (wsRepositoryExp == null) {
			try {
				final RepositoryExplorer repositoryExp = ClientFactory.getInstance().createClient()
						.getComponentManager().getRepositoryExplorerFactory().createRepositoryExplorer();
				// Caching happens only on success, so after a failed attempt the next call tries
				// again.
				wsRepositoryExp = new WSRepositoryExplorer(repositoryExp);
			} catch (final RepositoryExplorerException ex1) {
				// Failures are traced rather than rethrown, so the caller gets null when no
				// explorer could be created.
				LOCATION.traceThrowableT(100,
						"A problem occured while getting RepositoryExplorer.", ex1);
			} catch (final ConnectionException ex2) {
				LOCATION.traceThrowableT(
						100,
						"A problem occured while getting RepositoryExplorer. " + "Maybe the deploy_controller is not active.",
						ex2);
			}
		}

		return wsRepositoryExp;
	}

	/**
	 * Application components are not provided; returns an empty array of type
	 * SAP_ITSAMWSLTValueHelp.
	 *
	 * @param locale
	 *            the current user locale
	 * @param scName
	 *            current sc name
	 * @return an empty list of application components
	 */
	@Override
	public SAP_ITSAMWSLTValueHelpResponse getApplicationComponents(SAP_ITSAMLocale locale, String scName) {
		return new SAP_ITSAMWSLTValueHelpResponse(new SAP_ITSAMWSLTValueHelp[0]);
	}

	/**
	 * Creates a value help entry from a value and its display name
	 * 
	 * @param value
	 *            the value name
	 * @param displayName
	 *            the diplay name
	 * @return the converted instance
	 */
	private static SAP_ITSAMWSLTValueHelp convert(final String value, final String displayName) {
		String Caption = null;
		String Description = null;
		String MethodParametersId = null;
		String ElementName = null;
		return new SAP_ITSAMWSLTValueHelp(value, displayName, Description,
				MethodParametersId, Caption, ElementName);
	}

	/**
	 * Uses the same string as both value and display name.
	 */
	private static SAP_ITSAMWSLTValueHelp convert(final String value) {
		return convert(value, value);
	}

	/**
	 * returns an array of type SAP_ITSAMWSLTValueHelp indicating the
	 * application servers of the cluster.
	 *
	 * @param locale
	 *            the current user locale
	 * @return a list of application server
	 */
	@Override
	public SAP_ITSAMWSLTValueHelpResponse getAppServers(SAP_ITSAMLocale locale) {

		// The current server is always listed first, even if it would not pass the type filter
		// below.
		final ClusterElement currentParticipant = ESBTracerImpl.getInstance().getClusterContext().getClusterMonitor()
				.getCurrentParticipant();
		final ClusterElement[] participants = ESBTracerImpl.getInstance().getClusterContext().getClusterMonitor()
				.getParticipants();

		final ArrayList<SAP_ITSAMWSLTValueHelp> values = new ArrayList<SAP_ITSAMWSLTValueHelp>();
		final String currentClusterId = Integer.toString(currentParticipant.getClusterId());
		values.add(convert(currentClusterId, currentParticipant.getName() + " (" + currentClusterId + ")"));
		// Starts at index 1 and skips participants[0]; the current server is already added above.
		for (int i = 1; i < participants.length; i++) {
			final ClusterElement participant = participants[i];
			// Only participants of type 2 become entries.
			if (participant.getType() == 2) {
				final String clusterId = Integer.toString(participant.getClusterId());
				final String serverName = participant.getName();
				// Unlike the first entry, no space precedes the parenthesis, e.g. "server1(42)"
				// against "server0 (41)".
				values.add(convert(clusterId, serverName + "(" + clusterId + ")"));
			}
		}

		final SAP_ITSAMWSLTValueHelp[] arr = new SAP_ITSAMWSLTValueHelp[values.size()];
		return new SAP_ITSAMWSLTValueHelpResponse(values.toArray(arr));
	}

	/**
	 * Error types are not provided; returns an empty array of type
	 * SAP_ITSAMWSLTValueHelp.
	 *
	 * @param locale
	 *            the current user locale
	 * @return an empty list of error types
	 */
	@Override
	public SAP_ITSAMWSLTValueHelpResponse getErrorTypes(SAP_ITSAMLocale locale) {
		return new SAP_ITSAMWSLTValueHelpResponse(EMPTY_VALUE_ARRAY);
	}

	/****
	 * Error areas are not provided; returns an empty array of type
	 * SAP_ITSAMWSLTValueHelp.
	 *
	 * @param locale
	 *            the current user locale
	 * @return an empty list of error areas
	 */
	@Override
	public SAP_ITSAMWSLTValueHelpResponse getErrorAreas(SAP_ITSAMLocale locale) {
		return new SAP_ITSAMWSLTValueHelpResponse(EMPTY_VALUE_ARRAY);
	}

	/**
	 * returns an array of type SAP_ITSAMWSLTValueHelp indicating the possible
	 * values for the loglevel.
	 *
	 * @param locale
	 *            the current user locale
	 * @return a list of possible log levels
	 */
	@Override
	public SAP_ITSAMWSLTValueHelpResponse getLogLevels(SAP_ITSAMLocale locale) {
		final List<SAP_ITSAMWSLTValueHelp> values = new ArrayList<SAP_ITSAMWSLTValueHelp>();
		final List<String> listOfSeverities = Severity.VALUES;
		// Min and Max are bounds rather than selectable levels, so they are left out.
		final String MIN = "Min";
		final String MAX = "Max";
		for (final String severity : listOfSeverities) {
			if (severity.equals(MIN) || severity.equals(MAX)) {
				continue;
			}
			final int severityId = Severity.parse(severity);
			// The value is the severity id divided by 100 with integer division, e.g. an id of 300
			// yields "3"; the display name is the severity string.
			final SAP_ITSAMWSLTValueHelp value = convert(Integer.toString(severityId / 100), severity);
			values.add(value);
		}
		return new SAP_ITSAMWSLTValueHelpResponse(values.toArray(new SAP_ITSAMWSLTValueHelp[values.size()]));
	}

	/**
	 * Processors are not provided; returns an empty array of type
	 * SAP_ITSAMWSLTValueHelp.
	 *
	 * @param locale
	 *            the current user locale
	 * @return an empty list of processors
	 */
	@Override
	public SAP_ITSAMWSLTValueHelpResponse getProcessors(SAP_ITSAMLocale locale) {
		return new SAP_ITSAMWSLTValueHelpResponse(EMPTY_VALUE_ARRAY);
	}

	/**
	 * Record types are not provided; returns an empty array of type
	 * SAP_ITSAMWSLTValueHelp.
	 *
	 * @param locale
	 *            the current user locale
	 * @return an empty list of record types
	 */
	@Override
	public SAP_ITSAMWSLTValueHelpResponse getRecordTypes(SAP_ITSAMLocale locale) {
		return new SAP_ITSAMWSLTValueHelpResponse(EMPTY_VALUE_ARRAY);
	}

	/**
	 * SAP clients are not provided; returns an empty array of type
	 * SAP_ITSAMWSLTValueHelp.
	 *
	 * @param locale
	 *            the current user locale
	 * @return an empty list of SAP clients
	 */
	@Override
	public SAP_ITSAMWSLTValueHelpResponse getSAPClients(SAP_ITSAMLocale locale) {
		return new SAP_ITSAMWSLTValueHelpResponse(EMPTY_VALUE_ARRAY);
	}

	/**
	 * SOAP applications are not provided; returns an empty array of type
	 * SAP_ITSAMWSLTValueHelp.
	 *
	 * @param locale
	 *            the current user locale
	 * @return an empty list of SOAP applications
	 */
	@Override
	public SAP_ITSAMWSLTValueHelpResponse getSOAPApplications(SAP_ITSAMLocale locale) {
		return new SAP_ITSAMWSLTValueHelpResponse(EMPTY_VALUE_ARRAY);
	}

	/**
	 * Software components are not provided; returns an empty array of type
	 * SAP_ITSAMWSLTValueHelp.
	 *
	 * @param locale
	 *            the current user locale
	 * @return an empty list of software components
	 */
	@Override
	public SAP_ITSAMWSLTValueHelpResponse getSoftwareComponents(SAP_ITSAMLocale locale) {
		return new SAP_ITSAMWSLTValueHelpResponse(new SAP_ITSAMWSLTValueHelp[0]);
	}

	/**
	 * returns an array of type SAP_ITSAMWSLTValueHelp indicating the possible
	 * state values.
	 *
	 * @param locale
	 *            the current user locale
	 * @return a list of possible state values
	 */
	@Override
	public SAP_ITSAMWSLTValueHelpResponse getStates(SAP_ITSAMLocale locale) {
		// The array holds one slot fewer than the number of statuses because UNDEFINED is skipped.
		final CallEntry.Status[] status = CallEntry.Status.values();
		final SAP_ITSAMWSLTValueHelp[] values = new SAP_ITSAMWSLTValueHelp[status.length - 1];
		for (int i = 0; i < status.length; i++) {
			final CallEntry.Status callStatus = status[i];
			if (callStatus.equals(CallEntry.Status.UNDEFINED)) {
				continue;
			}

			// Writes at the enum ordinal index, so the array is filled correctly only when
			// UNDEFINED is the last constant.
			values[i] = convert(callStatus.toString(), callStatus.name());
		}
		return new SAP_ITSAMWSLTValueHelpResponse(values);
	}

	/**
	 * Steps are not provided; returns an empty array of type
	 * SAP_ITSAMWSLTValueHelp.
	 *
	 * @param locale
	 *            the current user locale
	 * @return an empty list of step values
	 */
	@Override
	public SAP_ITSAMWSLTValueHelpResponse getSteps(SAP_ITSAMLocale locale) {
		return new SAP_ITSAMWSLTValueHelpResponse(EMPTY_VALUE_ARRAY);
	}

	/**
	 * returns an array of type SAP_ITSAMWSLTValueHelp indicating the possible
	 * values for the trace level
	 *
	 * @param locale
	 *            the current user locale
	 * @return a list of possible trace levels
	 */
	@Override
	public SAP_ITSAMWSLTValueHelpResponse getTraceLevels(SAP_ITSAMLocale locale) {
		// Trace levels share the same list as log levels.
		return getLogLevels(locale);
	}

	/**
	 * returns an array of type SAP_ITSAMWSLTValueHelp indicating the possible
	 * WS roles a message role can have.
	 *
	 * @param locale
	 *            the current user locale
	 * @return a list of possible WS roles
	 */
	@Override
	public SAP_ITSAMWSLTValueHelpResponse getWSRoles(SAP_ITSAMLocale locale) {
		final CallEntry.Direction[] directions = CallEntry.Direction.values();
		final SAP_ITSAMWSLTValueHelp[] values = new SAP_ITSAMWSLTValueHelp[directions.length];
		for (int i = 0; i < directions.length; i++) {
			final CallEntry.Direction direction = directions[i];
			// The value is the role code and the display name is the enum constant name.
			values[i] = convert(mapDirectionToWSRole(direction), direction.name());
		}
		return new SAP_ITSAMWSLTValueHelpResponse(values);
	}

	/**
	 * Mapes a direction to a web service role
	 * 
	 * @param direction
	 *            to be mapped
	 * @return the web service role according to the provided direction
	 * @throws IllegalArgumentException
	 *             if the direction is not one of the known values
	 */
	private static String mapDirectionToWSRole(final CallEntry.Direction direction) throws IllegalArgumentException {
		// INBOUND maps to "P" and OUTBOUND to "C"; any other direction, including null, throws.
		if (CallEntry.Direction.INBOUND.equals(direction)) {
			return "P";
		}
		if (CallEntry.Direction.OUTBOUND.equals(direction)) {
			return "C";
		}
		throw new IllegalArgumentException("Backend returned invalid CallDirection");
	}

	/**
	 * returns an array of type SAP_ITSAMWSLTValueHelp indicating the possible
	 * connectivity types
	 *
	 * @param locale
	 *            the current user locale
	 * @return a list of possible connectivity types
	 */
	@Override
	public SAP_ITSAMWSLTValueHelpResponse getConnectivityTypes(SAP_ITSAMLocale locale) {
		final Collection<BindingProvider> bindingProviders = SCAHelper.INSTANCE.getSCAEnvironment()
				.getSCAExtensionRegistry().listBindingPlugins();
		final SAP_ITSAMWSLTValueHelp[] values = new SAP_ITSAMWSLTValueHelp[bindingProviders.size()];
		int i = 0;
		for (final BindingProvider bindingProvider : bindingProviders) {
			// Takes the second dot-separated part of the plugin name, e.g. "binding.ws" gives
			// "WS"; a name without a dot throws ArrayIndexOutOfBoundsException. Locale.ENGLISH
			// keeps upper-casing independent of the server default locale.
			values[i++] = convert(bindingProvider.getName().split("\\.")[1].toUpperCase(Locale.ENGLISH));
		}
		return new SAP_ITSAMWSLTValueHelpResponse(values);
	}
}
