package com.sap.engine.webadmin.handler.log_configurator;

import com.sap.engine.lib.logging.descriptors.LogConfiguration;
import com.sap.engine.lib.logging.descriptors.LogControllerDescriptor;
import com.sap.engine.lib.logging.descriptors.LogDestinationDescriptor;
import com.sap.engine.lib.logging.descriptors.LogFormatterDescriptor;
import com.sap.engine.lib.util.HashMapObjectByte;
import com.sap.engine.services.log_configurator.admin.LogConfiguratorManagementInterface;
import com.sap.engine.webadmin.control.HandlerException;
import com.sap.engine.webadmin.control.ViewHandlerBase;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * A view handler for the Log Configurator service Home page of the service.
 * 
 */
public class LogConfiguratorRuntimeViewHandler extends ViewHandlerBase implements LogConfiguratorConstants {

	/**
	 * Ordered from least to most restrictive; updateSeverity relies on this order to list the
	 * severities between min and max.
	 */
	public static final String[] severityValues = { "All", "Debug", "Path", "Info", "Warning", "Error", "Fatal", "None" };

	public static final String RUNTIME_PAGE_KEY = "runtime.page";
	public static final String RUNTIME_PAGE_VALUE = "/administrator/log_configurator/log_configurator_tabs.jsp";

	public static final String DESTINATION_FORMATTER_PAGE_KEY = "destination.formatter.page";

	public static final String ASSOCIATED_DESTINATION_PAGE_KEY = "destination.page";

	/**
	 * Fills the request with the data of the current tab and returns the page to show.
	 */
	public String getCurrentView(HttpServletRequest request, HttpServletResponse response) throws HandlerException {
		// Any failure, including a missing runtime in the session, is wrapped in a
		// HandlerException.
		try {
			HttpSession session = request.getSession();

			//Gets actual configuration
			LogConfiguratorManagementInterface runtime = (LogConfiguratorManagementInterface) session
					.getAttribute(LogConfiguratorConstants.RUNTIME_INTERFACE_KEY);
			LogConfiguration logConf = runtime.getCurrentConfiguration();
	        
			//gets the sql trace status
			this.isSQLTraceEnabled(request, runtime);
	        
			// The tab comes from the request first, then from the session, then defaults to "Log
			// Controllers". Tab names not matched below only set the page.
			String tab = getCurrentTabFor(request, "logadapter", "Log Controllers");

			if (tab.equals("Log Controllers")) {
				//if we are in Controller tab
				getControllerProps(request, logConf.getLogControllers(), logConf);

				// Must run after getControllerProps, which stores the selected controller in the
				// session that this method reads.
				getAssociatedDestinations(request, logConf);

			} else if (tab.equals("Log Destinations")) {
				//if we are in Destination tab
				getDestinationProps(request, logConf);
			} else if (tab.equals("Log Formatters")) {
				//if we are in Formatters tab
				getFormatterProps(request, logConf.getLogFormatters());
			}
			//Sets as request attribut the current link to the jsp page
			request.setAttribute(RUNTIME_PAGE_KEY, RUNTIME_PAGE_VALUE);
			//returns a string that contains the path to the jsp page
			return RUNTIME_PAGE_VALUE;
		} catch (Exception e) {
			throw new HandlerException(e);
		}
	}// getCurrentView()

	/**
	 * Retrieves information about the controller
	 * @param request HttpServletRequest
	 * @param controllerDescriptors ControllerDescriptors
	 * @param conf Current configuration
	 */
	private void getControllerProps(HttpServletRequest request, LogControllerDescriptor[] controllerDescriptors,
			LogConfiguration conf) {
		HttpSession session = request.getSession();
		//if there is any controller
		if (controllerDescriptors != null) {
			//gets the controller names in String[]
			String[] controllerNames = new String[controllerDescriptors.length];
			for (int i = 0; i < controllerDescriptors.length; i++) {
				controllerNames[i] = controllerDescriptors[i].getName();
				// The selected controller stays in the session across requests; it is only
				// replaced when a name in the request matches.
				if (request.getParameter(LogConfiguratorConstants.CURRENT_LOG_CONTROLLER) != null
						&& controllerDescriptors[i].getName().equals(
								request.getParameter(LogConfiguratorConstants.CURRENT_LOG_CONTROLLER))) {
					session.setAttribute(LogConfiguratorConstants.CURRENT_LOG_CONTROLLER,
							controllerDescriptors[i]);
				}
			}
			// Severity and filters are read from the session controller, which may come from an
			// earlier request.
			request.setAttribute("existing.log.controllers", controllerNames);
			//updats severities
			updateSeverity(request,
					(LogControllerDescriptor) session.getAttribute(LogConfiguratorConstants.CURRENT_LOG_CONTROLLER),
					conf);
			//reding filters
			getFilters(request, true);
		}

	}

	/**
	 * Gets filter, depending from which location is requested.
	 *  false for destination, true for controller
	 * @param request HttpServletRequest
	 * @param isInLogController location
	 */
	private void getFilters(HttpServletRequest request, boolean isInLogController) {
		HttpSession session = request.getSession();
		//for LogController
		if (isInLogController) {
			//gets current controller descriptor
			LogControllerDescriptor de = (LogControllerDescriptor) session
					.getAttribute(LogConfiguratorConstants.CURRENT_LOG_CONTROLLER);
			if(de != null){
				//sets the filters of the current controller
				request.setAttribute(LogConfiguratorConstants.LOG_FILTERS, de.getFilters());
				request.setAttribute(LogConfiguratorConstants.FILTERS_LOCATION, "logcontroller");
			}
		} else {
			if (session.getAttribute(CURRENT_DESTINATION) != null) {
				//if there is destination opened
				LogDestinationDescriptor dd = (LogDestinationDescriptor) session
						.getAttribute(LogConfiguratorConstants.CURRENT_DESTINATION);
				//reds the filters for this destination
				request.setAttribute(LogConfiguratorConstants.LOG_FILTERS, dd.getFilters());
				request.setAttribute(LogConfiguratorConstants.FILTERS_LOCATION, "logdestination");
			}
		}
	}

	/**
	 * Retrievs associated destinations
	 * @param request HttpServletRequest
	 * @param logConf Current configuration
	 */
	private void getAssociatedDestinations(HttpServletRequest request, LogConfiguration logConf) {
		HttpSession session = request.getSession();
		//forward to the nexr page depending requested action
		if (request.getParameter(LogConfiguratorConstants.ACTION_KEY) != null
				&& request.getParameter(LogConfiguratorConstants.ACTION_KEY).equals("new.anonymous")) {
			// Chooses which sub-page the controller tab shows for the destinations it is
			// associated with.
			request.setAttribute(ASSOCIATED_DESTINATION_PAGE_KEY, "anonymous_destination.jsp");
		} else if (request.getParameter(LogConfiguratorConstants.ACTION_KEY) != null
				&& request.getParameter(LogConfiguratorConstants.ACTION_KEY).equals("new.destination.add")) {
			request.setAttribute(ASSOCIATED_DESTINATION_PAGE_KEY, "add_destination.jsp");
		} else {
			request.setAttribute(ASSOCIATED_DESTINATION_PAGE_KEY, "log_controller_destinations.jsp");
		}

		//Get current controller descriptor
		LogControllerDescriptor de = (LogControllerDescriptor) session
				.getAttribute(LogConfiguratorConstants.CURRENT_LOG_CONTROLLER);
		// The parameter is an index into the associated destinations, not a name. Without it,
		// index 0 is selected; non-numeric text throws NumberFormatException.
		String currentDestination = request.getParameter(LogConfiguratorConstants.CURRENT_ASSOCIATED_DESTINATION);
		int number = 0;
		if (isValid(currentDestination)) {
			number = Integer.parseInt(currentDestination);
		}
		if (de != null) {
			HashMapObjectByte ld = de.getAssociatedDestinations();
			Object[] st = ld.getAllKeys();
			// Each key's display name is its prefix plus its name. A null name is shown as
			// "Anonymous", and an out-of-range index selects nothing.
			String[] destinationNames = new String[st.length];

			for (int i = 0; i < st.length; i++) {
				String name = null;
				// The prefix is only prepended when there is a name, so a null name stays null.
				if (((LogDestinationDescriptor) st[i]).getPrefix() != null
						&& ((LogDestinationDescriptor) st[i]).getName() != null) {
					name = ((LogDestinationDescriptor) st[i]).getPrefix()
							+ ((LogDestinationDescriptor) st[i]).getName();
				} else {
					name = ((LogDestinationDescriptor) st[i]).getName();
				}
				if (name == null) {
					destinationNames[i] = LogConfiguratorConstants.ANONYMOUS;
				} else if (name != null) {
					destinationNames[i] = name;
				}
				if (number == i) {
					if (name == null) {
						request.setAttribute(LogConfiguratorConstants.CURRENT_ASSOCIATED_DESTINATION,
								LogConfiguratorConstants.ANONYMOUS);
						request.setAttribute(LogConfiguratorConstants.DESTINATION_ASSOCIATION_TYPE,
								resolveAssociationType(de.getAssociationType((LogDestinationDescriptor) st[i])));
						request.setAttribute(DESTINATION_TYPE, ((LogDestinationDescriptor) st[i]).getType());
						// The descriptor itself is stored in the session, so later requests act on
						// the object rather than on its display name.
						session.setAttribute(LogConfiguratorConstants.CURRENT_ASSOCIATED_DESTINATION, st[i]);
					} else {
						request.setAttribute(LogConfiguratorConstants.CURRENT_ASSOCIATED_DESTINATION, name);
						request.setAttribute(LogConfiguratorConstants.DESTINATION_ASSOCIATION_TYPE,
								resolveAssociationType(de.getAssociationType((LogDestinationDescriptor) st[i])));
						request.setAttribute(DESTINATION_TYPE, ((LogDestinationDescriptor) st[i]).getType());
						session.setAttribute(LogConfiguratorConstants.CURRENT_ASSOCIATED_DESTINATION, st[i]);
					}
				}
			}
			request.setAttribute("associated.destinations", destinationNames);
			request.setAttribute("all.available.destinations", logConf.getLogDestinations());
		}
	}

	/**
	 * Sets the severity attributes of the current controller.
	 */
	private void updateSeverity(HttpServletRequest request, LogControllerDescriptor descriptor,
			LogConfiguration conf) {
		String minSeverity = request.getParameter("log.controller.min.severity");
		String maxSeverity = request.getParameter("log.controller.max.severity");
		//set min amd max severity
		if (minSeverity == null && maxSeverity == null && descriptor != null) {
			minSeverity = descriptor.getMinSeverity();
			maxSeverity = descriptor.getMaxSeverity();
		}

		// once again we find the currently set min severity and max severity
		// valuse - their index
		// in the array "all.severity.levels" of the Controller and set the for
		// the next and all the
		// following requests.
		int min = 0;
		// Unknown or missing bounds default to the whole range. For example, min "Info" and max
		// "Error" give indexes 3..5, so the list is Info, Warning, Error. If min > max, the list
		// is empty.
		int max = severityValues.length - 1;

		for (int i = 0; i < severityValues.length; i++) {
			if ((minSeverity != null) && (minSeverity.equals(severityValues[i]))) {
				min = i;
			}

			if ((maxSeverity != null) && (maxSeverity.equals(severityValues[i]))) {
				max = i;
			}
		}
		//gets the effective severity
		ArrayList effSeverity = new ArrayList();

		for (int j = min; j <= max; j++) {
			effSeverity.add(severityValues[j]);
		}
		if (descriptor != null) {
			// Converted to text by concatenation with an empty string.
			request.setAttribute("effective.severity.value", conf.calculateEffectiveSeverity(descriptor.getName())
					+ "");
		}

		//sets the request attributes
		request.setAttribute("min.severity.value", minSeverity);
		request.setAttribute("max.severity.value", maxSeverity);

		request.setAttribute("effective.severity", effSeverity);
		request.setAttribute("all.severity.levels", this.severityValues);
	}

	/**
	 * Maps an association type to its display name.
	 */
	private String resolveAssociationType(int types) {
		// Any value other than 0, 1 or 2 maps to null.
		switch (types) {
		case 0:
			return LogConfiguratorConstants.NORMAL_ASSOCIATION;
		case 1:
			return LogConfiguratorConstants.PRIVATE_ASSOCIATION;
		case 2:
			return LogConfiguratorConstants.LOCAL_ASSOCIATION;
		default:
			return null;
		}
	}

	/**
	 * Retrieves Destination information
	 * @param request HttpServletRequest
	 * @param logConf Current configuration
	 */
	private void getDestinationProps(HttpServletRequest request, LogConfiguration logConf) {
		HttpSession session = request.getSession();

		// Assumes getLogDestinations never returns null, unlike the controller and formatter
		// paths, which check for null.
		LogDestinationDescriptor[] destDescriptors = logConf.getLogDestinations();
		String[] destinationNames = new String[destDescriptors.length];

		for (int i = 0; i < destDescriptors.length; i++) {
			if (destDescriptors[i].getPrefix() != null) {
				destinationNames[i] = destDescriptors[i].getPrefix() + destDescriptors[i].getName();
			} else {
				destinationNames[i] = destDescriptors[i].getName();
			}
			if (isValid(request.getParameter(LogConfiguratorConstants.CURRENT_DESTINATION))) {
				// Matches either prefix plus name or the bare name. With a null prefix, the first
				// check compares against "null" + name, so the bare-name branch applies.
				if ((destDescriptors[i].getPrefix() + destDescriptors[i].getName()).equals(request
						.getParameter(LogConfiguratorConstants.CURRENT_DESTINATION))) {
					// As with the controller, the selection persists in the session until another
					// name matches.
					session.setAttribute(LogConfiguratorConstants.CURRENT_DESTINATION, destDescriptors[i]);
				} else if (destDescriptors[i].getName().equals(
						request.getParameter(LogConfiguratorConstants.CURRENT_DESTINATION))) {
					session.setAttribute(LogConfiguratorConstants.CURRENT_DESTINATION, destDescriptors[i]);
				}
			}
		}
		request.setAttribute("destination.names", destinationNames);
		
		if (request.getParameter(LogConfiguratorConstants.ACTION_KEY) != null
				&& request.getParameter(LogConfiguratorConstants.ACTION_KEY).equals("new.anonymous.formatter")) {
			request.setAttribute(DESTINATION_FORMATTER_PAGE_KEY, "anonymous_formatter.jsp");
		} else if (request.getParameter(LogConfiguratorConstants.ACTION_KEY) != null
				&& request.getParameter(LogConfiguratorConstants.ACTION_KEY).equals("new.destinations.formatter")) {
			request.setAttribute(DESTINATION_FORMATTER_PAGE_KEY, "add_formatter.jsp");
		} else {
			request.setAttribute(DESTINATION_FORMATTER_PAGE_KEY, "destinations_formatter.jsp");
		}

		// Reads the destination from the session, so it must run after the selection loop above.
		this.getFilters(request, false);

		request.setAttribute("severity.levels", this.severityValues);

		getDestinationFormatters(request, logConf.getLogFormatters());
	}

	/**
	 * Gets all destination formatters
	 * @param request HttpServletRequest
	 * @param formatters LogFormatterDescriptors
	 */
	private void getDestinationFormatters(HttpServletRequest request, LogFormatterDescriptor[] formatters) {
		HttpSession session = request.getSession();
		// May hold a destination chosen on an earlier request.
		LogDestinationDescriptor dd = (LogDestinationDescriptor) session
				.getAttribute(LogConfiguratorConstants.CURRENT_DESTINATION);

		if (dd != null) {
			request.setAttribute("current.destination.formatter", dd.getFormatter());
		}
		if (formatters != null) {
			request.setAttribute("available.destination.formatters", formatters);
		}
	}

	/**
	 * Get all Formatters
	 * @param request HttpServletRequest
	 * @param formatterDescriptors LogFormatterDescriptors
	 */
	private void getFormatterProps(HttpServletRequest request, LogFormatterDescriptor[] formatterDescriptors) {
		HttpSession session = request.getSession();

		// Throws NullPointerException if the configuration has no formatter array.
		String[] formatterNames = new String[formatterDescriptors.length];
		for (int i = 0; i < formatterNames.length; i++) {
			if (formatterDescriptors[i].getPrefix() != null) {
				formatterNames[i] = formatterDescriptors[i].getPrefix() + formatterDescriptors[i].getName();
			} else {
				formatterNames[i] = formatterDescriptors[i].getName();
			}
			if (isValid(request.getParameter(LogConfiguratorConstants.CURRENT_FORMATTER))) {
				// Same prefix-or-bare-name matching as for destinations.
				if ((formatterDescriptors[i].getPrefix() + formatterDescriptors[i].getName()).equals(request
						.getParameter(LogConfiguratorConstants.CURRENT_FORMATTER))) {
					session.setAttribute(LogConfiguratorConstants.CURRENT_FORMATTER, formatterDescriptors[i]);
				} else if (formatterDescriptors[i].getName().equals(
						request.getParameter(LogConfiguratorConstants.CURRENT_FORMATTER))) {
					session.setAttribute(LogConfiguratorConstants.CURRENT_FORMATTER, formatterDescriptors[i]);
				}
			}
		}
		request.setAttribute("formatter.names", formatterNames);
	}

	/**
	 * Checks that the string is neither null nor empty.
	 * @param toCheck String
	 * @return boolean
	 */
	private boolean isValid(String toCheck) {
		// Whitespace-only text counts as valid.
		if ((toCheck == null) || (toCheck.equals(""))) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Sets the name of the current tab into the jsp.
	 * 
	 * @param request
	 *            of the jsp
	 * @param key
	 *            of the tab-pane
	 * @param defaultValue
	 *            of the tab
	 * @return String - the value of the tab.
	 */
	public String getCurrentTabFor(HttpServletRequest request, String key, String defaultValue) {
		HttpSession session = request.getSession();

		// The request parameter "tab_<key>" overrides the session value "pane.<key>.currentTab";
		// the chosen tab is not written back to the session here.
		String tab = request.getParameter("tab_" + key);
		if (tab == null) {
			tab = (String) session.getAttribute("pane." + key + ".currentTab");
		}
		if (tab == null) {
			tab = defaultValue;
		}
		return tab;
	}// getCurrentTabFor()

	/**
	 * Gets the sql trace information
	 * @param request HttpServletRequest
	 * @param runtime LogConfiguratorManagementInterface
	 */
	public void isSQLTraceEnabled(HttpServletRequest request, LogConfiguratorManagementInterface runtime) {
		//Gets the sql trace status
		if (runtime.isSQLTrace()) {

			// Stored as the text "true" or "false", which the page sends back as "sqlTrace" to be
			// inverted by the event handler.
			request.setAttribute("SQL_TRACE", "true");
		} else {
			request.setAttribute("SQL_TRACE", "false");
		}
	}

}
