package com.sap.engine.services.monitor.shell;

import com.sap.engine.frame.ServiceContext;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.library.monitor.IMonitorNodeExtended;
import com.sap.engine.library.monitor.gui.tree.MonitorTreeNode;
import com.sap.engine.library.monitor.mapping.MappedTree;
import com.sap.engine.library.monitor.mapping.MappingTreeNode;
import com.sap.engine.services.monitor.MonitorServiceException;
import com.sap.engine.services.monitor.common.MonitorServiceRuntime;
import com.sap.jmx.ObjectNameFactory;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

/**
 * Command for changing the general properties of a specified monitor.
 */
public class ChangeGeneralPropertiesCommand implements Command {

	/** Location for logging and tracing. */
	private static final Location loc =
		Location.getLocation(ChangeGeneralPropertiesCommand.class);

	/** The name of the command. */
	private static final String COMMAND_NAME = "CHANGE_GENERAL_PROPERTIES";

	/** The name of the command group this command belongs to. */
	private static final String COMMAND_GROUP = "MONITOR";

	/** The shell provider name. */
	private static final String SHELL_PROVIDER_NAME = "ZalmeFenShell";

	/** Alerts severity switch. */
	private static final String PROP_SEV = "SEV";

	/** Alerts type switch. */
	private static final String PROP_TYPE = "TYPE";

	/** Max count switch. */
	private static final String PROP_MC = "MC";

	/** Warm up time switch. */
	private static final String PROP_WUT = "WUT";

	/** Inactive time switch. */
	private static final String PROP_IT = "IT";

	/** Trigger heart beat alert switch. */
	private static final String PROP_THA = "THA";

	/** The 'ALL' type matcher. */
	private static final String TYPE_ALL = "ALL";

	/** The 'NEWEST' type matcher. */
	private static final String TYPE_NEWEST = "NEWEST";

	/** The 'OLDEST' type matcher. */
	private static final String TYPE_OLDEST = "OLDEST";

	/** The length of the command's input in case all properties are set. */
	private static final int LENGTH_ARGS_FULL = 7;

	/** The length of the command's input in case a single property is set. */
	private static final int LENGTH_ARGS_SIGNLE = 3;

	/** The value of the line separator. */
	private static final String NEW_LINE = System.getProperty("line.separator", "\n");

	/** The name of the method used for invoking the customizeGroup in the mbean server. */
	private static final String METHOD_CUSTOMIZE_GROUP = "customizeGroup";

	/** The service context. */
	private ServiceContext serviceContext;

	/** The string that specifies the path separator in shell commands. */
	private String separator;

	/** The JMX ObjectName of the monitor configuration service. */
	private ObjectName configurationServiceObjectName;

	/** The server's MBean server. */
	private MBeanServer mbs;

	/**
	 * Creates a new instance of this class.
	 * 
	 * @param serviceContext a context for accessing all the information 
	 * 		belonging to the service
	 */
	public ChangeGeneralPropertiesCommand(ServiceContext serviceContext) {
		this.serviceContext = serviceContext;

		// get the separator that should be used
		separator = serviceContext.getServiceState().getProperties().getProperty(
				"shell.cmd.separator");
	}

	/**
	 * Executes the functionality of the command.
	 * 
	 * @param env The environment in which the command is executed
	 * @param input Input stream
	 * @param output Output stream
	 * @param args Contains the name of the <code>MonitorTreeNode</code>
	 * 		 object to be changed. The properties that were changed are printed
	 * 		 to the output stream
	 */
	public void exec(Environment env, InputStream input, OutputStream output,
			String[] args) {
		final String METHOD_SIGNATURE = "exec(Environment, InputStream, OutputStream, String[])";
		try {
			// first check the input of the command
			if (args.length != LENGTH_ARGS_SIGNLE && args.length != LENGTH_ARGS_FULL) {
				String msg = new StringBuffer().append("Bad syntax. ")
						.append("Take a look at the help information below.")
						.append(NEW_LINE).toString();
				// getBytes uses the platform default charset for all shell output.
				output.write(msg.getBytes());
				output.write(getHelpMessage().getBytes());
				return;
			}

			// getting the path of the specified monitor node
			String monitorNodePath = args[0];

			// getting the monitoring tree
			MappedTree monitoringTree = MonitorServiceRuntime.getMappedTree();

			// if we cannot obtain the monitoring tree we break
			if (monitoringTree == null) {
				String msg = new StringBuffer().append("Cannot obtain the ")
						.append("monitoring tree from the Monitoring ")
						.append("service. Check if this service is started ")
						.append("on the current node.").append(NEW_LINE)
						.toString();
				output.write(msg.getBytes());
				output.write(getHelpMessage().getBytes());
				return;
			}

			// The path is split using the configured separator. If the service property
			// "shell.cmd.separator" is unset, the separator is null.
			MappingTreeNode treeMonitorNode = monitoringTree.getMappingTreeNode(
					monitorNodePath, separator);

			// if the tree node is null - the path that was passed
			// as argument is incorrect
			if (treeMonitorNode == null) {
				String msg = new StringBuffer()
						.append("The specified monitor node [").append(
								monitorNodePath).append(
								"] does not exist! ").append(
								"Consider changing the path separator ").append(
								"if needed. It's currently set to [").append(
								separator).append("].").append(NEW_LINE)
						.toString();
				output.write(msg.getBytes());
				return;
			}

			// if the node is not of type IMonitorNodeExtended
			// (changing the general properties is not supported)
			if (!(((MonitorTreeNode) treeMonitorNode).node 
					instanceof IMonitorNodeExtended)) {
				String msg = new StringBuffer().append("The specified monitor ")
						.append("node [").append(monitorNodePath).append(
								"] does not support the general properties ")
						.append("functionality! In order to do so it must ")
						.append("be an instance of the ").append(
								"IMonitorNodeExtended interface.").append(
								NEW_LINE).toString();
				output.write(msg.getBytes());
				return;
			}

			// the monitor node as type IMonitorNodeExtended
			IMonitorNodeExtended monitorNode = (IMonitorNodeExtended) ((MonitorTreeNode) treeMonitorNode).node;

			// changing the general properties of the specified node
			if (args.length == LENGTH_ARGS_SIGNLE) { // only one property is going to be changed
				// getting the property's name
				String generalPropertyName = args[1];
				// getting the property's value
				String generalPropertyValue = args[2];

				try {
					changeGeneralProperty(monitorNode, generalPropertyName,
							generalPropertyValue);
				} catch (IllegalArgumentException e) {
					loc.traceThrowableT(Severity.ERROR, METHOD_SIGNATURE,
							e.getMessage(), e);
					output.write(e.getMessage().getBytes());
					String msg = "For more information check the server's trace files.";
					output.write(msg.getBytes());
					return;
				} catch (Exception e) {
					String msg = new StringBuffer().append(
							"Could not update the [").append(
							generalPropertyName).append(
							"] property of monitor node [").append(
							monitorNodePath).append("]. Cause: ").append(
							e.getMessage()).append(NEW_LINE).toString();
					loc.traceThrowableT(Severity.ERROR, METHOD_SIGNATURE, msg, e);
					output.write(msg.getBytes());
					msg = "For more information check the server's trace files.";
					output.write(msg.getBytes());
					return;
				}
			} else if (args.length == LENGTH_ARGS_FULL) { // all properties are going to be changed
				// getting the property's value
				String severityValue = args[1];
				// getting the type value
				String typeValue = args[2];
				// getting the value of max count
				String maxCountValue = args[3];
				// getting the warm up time value
				String warmUpTimeValue = args[4];
				// getting the inactive time value
				String inactiveTimeValue = args[5];
				// gettting the trigger heartbeat alert value
				String triggerHeartbeatAlertValue = args[6];

				try {
					changeGeneralProperties(monitorNode, severityValue,
							typeValue, maxCountValue, warmUpTimeValue,
							inactiveTimeValue, triggerHeartbeatAlertValue);
				} catch (IllegalArgumentException e) {
					loc.traceThrowableT(Severity.ERROR, METHOD_SIGNATURE,
							e.getMessage(), e);
					output.write(e.getMessage().getBytes());
					String msg = "For more information check the server's trace files.";
					output.write(msg.getBytes());
					return;
				} catch (Exception e) {
					String msg = new StringBuffer().append(
							"Could not update the general properties of ")
							.append("monitor node [").append(monitorNodePath)
							.append("]. Cause: ").append(e.getMessage())
							.append(NEW_LINE).toString();
					loc.traceThrowableT(Severity.ERROR, METHOD_SIGNATURE,
							msg, e);
					output.write(msg.getBytes());
					msg = "For more information check the server's trace files.";
					output.write(msg.getBytes());
					return;
				}
			}

			if (loc.beDebug()) {
				String msg = new StringBuffer().append(
						"Successfully update the general properties of monitor [")
						.append(monitorNodePath).append("].").toString();
				loc.debugT(METHOD_SIGNATURE, msg);
			}

			// This point is reached only when no exception was thrown. It is also reached when
			// customizeGroup skipped the call because of a null group.
			String msg = new StringBuffer().append(
					"Operation executed successfully. Use the ")
					.append("MONITOR_INFO").append(
							" command to view the changes.").append(NEW_LINE)
					.toString();
			output.write(msg.getBytes());
		} catch (IOException e) {
			loc.traceThrowableT(Severity.ERROR, e.getMessage(), e);
		}
	}

	/**
	 * Changes a single general property of the specified monitoring node.
	 * @param monitorNode The <code>IMonitorNodeExtended</code> object to be changed
	 * @param property The name of the property
	 * @param value The new value of the property
	 */
	private void changeGeneralProperty(IMonitorNodeExtended monitorNode,
			String property, String value) throws MonitorServiceException,
			IllegalArgumentException {
		if (monitorNode == null) {
			throw new IllegalArgumentException(
					"The monitor node passed as an argument cannot be [null].");
		}

		try {
			String groupName = monitorNode.getConfigurationGroup();
			
			// Each call builds a fresh set holding only the group name and the one changed key.
			// Only that value is sent to the group, and the others are left as they are.
			Properties customizedProperties = new Properties();
			customizedProperties.put("group_name",
					groupName);
			
			// wanting to change the property 'inactive time'
			if (PROP_IT.equalsIgnoreCase(property)) {
				// getting the property's value
				Integer inactiveTime = Integer.valueOf(value);
				if (inactiveTime.intValue() < 0) {
					throw new IllegalArgumentException("The specified inactive time ["
							+ value + "] must be greater than or equal to 0.");
				}
				customizedProperties.put(
						"time_before_deactivation",
						inactiveTime);
			} else if (PROP_MC.equalsIgnoreCase(property)) {
				// wanting to change the property 'max count'
				// getting the property's value
				Integer maxCount = Integer.valueOf(value);
				if (maxCount.intValue() < 0) {
					throw new IllegalArgumentException("The specified maximum alerts count ["
							+ value + "] must be greater than or equal to 0.");
				}
				customizedProperties.put(
						"max_alerts_count", maxCount);
			} else if (PROP_SEV.equalsIgnoreCase(property)) {
				// wanting to change the property 'alerts severity'
				// getting the property's value
				Integer severity = Integer.valueOf(value);
				if (severity.intValue() < 0 || severity.intValue() > 255) {
					throw new IllegalArgumentException("The specified alerts severity ["
							+ value + "] must be between 0 and 255.");
				}
				customizedProperties.put(
						"alerts_severity", severity);
			} else if (PROP_THA.equalsIgnoreCase(property)) {
				// wanting to change the property
				// 'trigger heartbeat alert'
				// the value of the property should be [true|false]
				if (!("true".equalsIgnoreCase(value) || "false"
						.equalsIgnoreCase(value))) {
					String msg = new StringBuffer().append(
							"The specified property value [").append(value)
							.append("] must be equal to [true | false].")
							.toString();
					throw new IllegalArgumentException(msg);
				}

				Boolean triggerHeartbeatAlert = Boolean.valueOf(value);
				customizedProperties.put(
						"trigger_heartbeat_alert",
						triggerHeartbeatAlert);
			} else if (PROP_TYPE.equalsIgnoreCase(property)) {
				// wanting to change the property 'alerts type'
				// getting the property's value

				// first convert this value to be
				// one of the values accepted by
				// the Monitoring Service
				// which can be: newest (2), oldest (1), all (0)
				int type = 2;
				if (TYPE_ALL.equalsIgnoreCase(value)) {
					type = 0;
				} else if (TYPE_NEWEST.equalsIgnoreCase(value)) {
					type = 2;
				} else if (TYPE_OLDEST.equalsIgnoreCase(value)) {
					type = 1;
				} else {
					String msg = new StringBuffer()
							.append("The type of the alerts generated by ")
							.append("the specified monitor must be one of ")
							.append("the following: ").append(NEW_LINE).append(
									"[").append(TYPE_ALL).append(" | ").append(
									TYPE_NEWEST).append(" | ").append(
									TYPE_OLDEST).append("]").toString();
					throw new IllegalArgumentException(msg);
				}

				customizedProperties.put(
						"alerts_to_keep", new Integer(type));
			} else if (PROP_WUT.equalsIgnoreCase(property)) {
				// wanting to change the property 'warm-up time'
				// getting the property's value
				Integer warmUpTime = Integer.valueOf(value);
				if (warmUpTime.intValue() < 0) {
					throw new IllegalArgumentException("The specified warm-up time ["
							+ value + "] must be greater than or equal to 0.");
				}
				customizedProperties.put(
						"warm-up_time", warmUpTime);
			} else {
				// no suitable property found
				String msg = new StringBuffer().append("Property [").append(
						property).append(
						"] does not exist. Please choose one of the following: ")
						.append("[").append(PROP_SEV).append(" | ").append(
								PROP_TYPE).append(" | ").append(PROP_MC)
						.append(" | ").append(PROP_WUT).append(" | ").append(
								PROP_IT).append(" | ").append(PROP_THA)
						.append("].").append(NEW_LINE).toString();

				// The property name is matched without regard to case, so "sev" and "SEV" both
				// select severity.
				throw new IllegalArgumentException(msg);
			}
			
			// customize the configuration group with the new general property value
			customizeGroup(groupName, customizedProperties);
		} catch (IllegalArgumentException e) {
			throw e;
		} catch (Exception e) {
			String msg = new StringBuffer().append(
					"Cannot change the general properties of monitor node [")
					.append(monitorNode.getPath()).append("].").toString();
			throw new MonitorServiceException(msg, e);
		}
	}

	/**
	 * Changes all general properties of the specified monitor node.
	 * @param monitorNode The <code>IMonitorNodeExtended</code> object to be changed
	 * @param severity The value of the severity property
	 * @param type The value of the type property
	 * @param maxCount The value of the max count property
	 * @param warmUpTime The value of the warm up time property
	 * @param inactiveTime The value of the inactive time property
	 * @param triggerHeartbeatAlert The value of the trigger heartbeat alert property
	 */
	private void changeGeneralProperties(IMonitorNodeExtended monitorNode,
			String severity, String type, String maxCount, String warmUpTime,
			String inactiveTime, String triggerHeartbeatAlert)
						throws MonitorServiceException,
						IllegalArgumentException, JMException {
		if (monitorNode == null) {
			throw new IllegalArgumentException(
					"The monitor node passed as an argument cannot be [null].");
		}
		
		// first validate the property values
		validatePropertyValues(severity, type, maxCount, warmUpTime,
				inactiveTime, triggerHeartbeatAlert);

		try {
			String groupName = monitorNode.getConfigurationGroup();
			
			Properties customizedProperties = new Properties();
			// Properties is a Hashtable and rejects null values. A node without a configuration
			// group fails at this put, and the catch below reports it as a
			// MonitorServiceException.
			customizedProperties.put("group_name",
					groupName);
			
			Integer severityValue = Integer.valueOf(severity);
			customizedProperties.put("alerts_severity",
					severityValue);

			// first convert this value to be
			// one of the values accepted by
			// the Monitoring Service
			// which can be: newest (2), oldest (1), all (0)
			int typeValue = 2;
			// wanting to change the property 'alerts type'
			if (TYPE_ALL.equalsIgnoreCase(type)) {
				typeValue = 0;
			} else if (TYPE_NEWEST.equalsIgnoreCase(type)) {
				typeValue = 2;
			} else if (TYPE_OLDEST.equalsIgnoreCase(type)) {
				typeValue = 1;
			}
			customizedProperties.put("alerts_to_keep",
					new Integer(typeValue));

			// wanting to change the property 'max count'
			Integer maxCountValue = Integer.valueOf(maxCount);
			customizedProperties.put(
					"max_alerts_count", maxCountValue);

			// wanting to change the property 'inactive time'
			Integer inactiveTimeValue = Integer.valueOf(inactiveTime);
			customizedProperties.put(
					"time_before_deactivation",
					inactiveTimeValue);

			// wanting to change the property 'warm-up time'
			Integer warmUpTimeValue = Integer.valueOf(warmUpTime);
			customizedProperties.put(
					"warm-up_time", warmUpTimeValue);

			// wanting to change the property 'trigger heartbeat alert'
			Boolean triggerHeartbeatAlertValue = 
				Boolean.valueOf(triggerHeartbeatAlert);
			customizedProperties.put(
					"trigger_heartbeat_alert",
					triggerHeartbeatAlertValue);
			
			// customize the configuration group with the new general property values
			customizeGroup(groupName, customizedProperties);
		} catch (Exception e) {
			String msg = new StringBuffer().append(
				"Cannot change the general properties of monitor node [")
					.append(monitorNode.getPath()).append("].").toString();
			throw new MonitorServiceException(msg, e);
		}
	}

	/**
	 * Validates the values of each property by trying to convert them to 
	 * respective types that should then be saved.
	 * @param severity The value of the severity property
	 * @param type The value of the type property
	 * @param maxCount The value of the max count property
	 * @param warmUpTime The value of the warm up time property
	 * @param inactiveTime The value of the inactive time property
	 * @param triggerHeartbeatAlert The value of the trigger heartbeat alert property
	 */
	private void validatePropertyValues(String severity, String type,
			String maxCount, String warmUpTime, String inactiveTime,
			String triggerHeartbeatAlert) throws IllegalArgumentException {
		String msg = null;

		try {
			// validating the property severity
			int severityValue = Integer.parseInt(severity);
			// Severity must be between 0 and 255 inclusive. For example, 255 passes and 256 is
			// rejected.
			if (!(severityValue >= 0 
					&& severityValue <= 255)) {
				msg = new StringBuffer().append(
						"The specified alerts severity [").append(
						severity).append("] must be between ").append(
						0).append(" and ").append(
						255).append(".").toString();
	
				throw new IllegalArgumentException(msg);
			}
	
			// validating the property type
			if (!(TYPE_ALL.equalsIgnoreCase(type)
					|| TYPE_NEWEST.equalsIgnoreCase(type) || TYPE_OLDEST
					.equalsIgnoreCase(type))) {
				msg = new StringBuffer().append("The specified type of alerts [").append(
						type).append("] must be one of the following: [").append(
						TYPE_ALL).append(", ").append(TYPE_NEWEST).append(
						", ").append(TYPE_OLDEST).append("].").toString();
	
				throw new IllegalArgumentException(msg);
			}
	
			// validating the property max count
			int maxCountValue = Integer.parseInt(maxCount);
			// Zero is allowed for the count and for both times. The help text says that 0 means no
			// warm-up time, or no deactivation.
			if (maxCountValue < 0) {
				msg = new StringBuffer().append("The specified maximum alerts ")
						.append("count [").append(maxCount).append(
								"] must be greater than or equal to ").append(
								0).append(
								".").toString();
	
				throw new IllegalArgumentException(msg);
			}
	
			// validating the property inactive time
			int inactiveTimeValue = Integer.parseInt(inactiveTime);
			if (inactiveTimeValue < 0) {
				msg = new StringBuffer().append("The specified inactive time [")
						.append(inactiveTime).append("] must be greater ").append(
								"than or equal to ").append(
								0).append(
								".").toString();
	
				throw new IllegalArgumentException(msg);
			}
	
			// validating the property warm up time
			int warmUpTimeValue = Integer.parseInt(warmUpTime);
			if (warmUpTimeValue < 0) {
				msg = new StringBuffer().append("The specified warm-up time [")
						.append(warmUpTime).append("] must be greater ").append(
								"than or equal to ").append(
								0).append(
								".").toString();
	
				throw new IllegalArgumentException(msg);
			}
		} catch (NumberFormatException e) {
			// Only the parser's message is kept, for example: For input string: "abc". The
			// property name is not part of it. Integer.parseInt also rejects null and values
			// beyond the int range.
			throw new IllegalArgumentException(e.getMessage());
		}

		// validating the property heartbeat alert
		if (!("true".equalsIgnoreCase(triggerHeartbeatAlert) || "false"
				.equalsIgnoreCase(triggerHeartbeatAlert))) {
			msg = new StringBuffer().append(
					"The specified trigger heartbeat alert value [").append(
					triggerHeartbeatAlert).append("] must be equal to [true | false].")
					.toString();

			throw new IllegalArgumentException(msg);
		}
	}

	/**
	 * Gets the group of the command.
	 * 
	 * @return The string value - 'MONITOR'
	 */
	public String getGroup() {
		return COMMAND_GROUP;
	}

	/**
	 * Gets the help message for the command.
	 * 
	 * @return A short help message for the command
	 */
	public String getHelpMessage() {
		StringBuffer buffer = new StringBuffer();

		// The help text is rebuilt on every call. It lists the same property names that
		// changeGeneralProperty accepts, so the two must be kept in step.
		buffer.append(NEW_LINE);
		buffer.append("Changes the general properties of a specified ")
				.append("monitor.").append(NEW_LINE);

		buffer.append("Usage: ").append(COMMAND_NAME).append(
				"  <monitor_node> [general_property] <values...>").append(
				NEW_LINE);

		buffer.append(NEW_LINE);
		buffer.append("Parameters: ").append(NEW_LINE).append(NEW_LINE);
		buffer.append("monitor_node - the specified monitor node ")
				.append("whose properties are going to be changed. ").append(
						"You should specify the full path of the ").append(
						"monitor node including its name.").append(NEW_LINE);

		buffer.append(NEW_LINE);
		buffer.append(
				"general_property (OPTIONAL) - the name of the general ")
				.append("property you want to change. ").append(
						"Should be one of the following: ").append("[")
				.append(PROP_SEV).append(" | ").append(PROP_TYPE).append(
						" | ").append(PROP_MC).append(" | ").append(PROP_WUT)
				.append(" | ").append(PROP_IT).append(" | ").append(PROP_THA)
				.append("].").append(NEW_LINE).append(NEW_LINE);

		buffer.append(PROP_SEV).append(
				" - changes the severity of the alerts that would be ")
				.append("generated by this monitor. ").append(
						"Must be an integer between ").append(
						0).append(" and ")
				.append(255).append(".").append(
						NEW_LINE).append(NEW_LINE);

		buffer.append(PROP_TYPE).append(" - the type of alerts to keep. ")
				.append("Should be one of the following: ").append("[").append(
						TYPE_ALL).append(" | ").append(TYPE_NEWEST).append(
						" | ").append(TYPE_OLDEST).append("].").append(
						NEW_LINE).append(NEW_LINE);

		buffer.append(PROP_MC).append(
				" - changes the maximum count of alerts to be kept. ").append(
				"Must be a non-negative integer.").append(NEW_LINE).append(
				NEW_LINE);

		buffer.append(PROP_WUT).append(
				" - changes the warm-up time in seconds after ").append(
				"which the monitor will generate alerts. ").append(
				"Must be a non-negative integer. ").append(
				"If the value is set to 0 then there will be no warm-up time, ")
				.append(
						"i.e. the monitor will start generating alerts as soon ")
				.append("as one of its thresholds has been exceeded.").append(
						NEW_LINE).append(NEW_LINE);

		buffer.append(PROP_IT).append(
				" - changes the time in seconds after which the monitor ")
				.append(
						"will become inactive if no value has been provided. ")
				.append("Must be a non-negative integer. ").append(
						"If the value is set to 0 then there will be no ").append(
						"'inactive time', i.e. the monitor will not get disabled.").append(
						NEW_LINE).append(NEW_LINE);

		buffer.append(PROP_THA).append(
				" - if this property is set to 'true' the monitor ").append(
				"will trigger heartbeat alert. ").append(
				"Must be set to [true | false].").append(NEW_LINE).append(
				NEW_LINE);

		buffer.append("Examples: ").append(NEW_LINE);
		buffer.append(COMMAND_NAME).append(" /Root/Services/Timeout/")
				.append("EstimatedFrequencyPerMinute ").append(PROP_SEV)
				.append(" 50").append(NEW_LINE);
		buffer.append(
				"This will change the severity of the 'EstimatedFrequencyPerMinute' ")
				.append("monitor to 50.").append(NEW_LINE);
		buffer.append(NEW_LINE);
		buffer.append(COMMAND_NAME).append(" /Root/Services/Timeout/")
				.append("EstimatedFrequencyPerMinute 50 NEWEST 10 0 0 false")
				.append(NEW_LINE);
		buffer.append(
				"This will change all the general properties of the 'EstimatedFrequencyPerMinute' ")
				.append("monitor as follows: ").append(NEW_LINE);
		buffer.append("severity [50], type [NEWEST], max alerts count [10],")
				.append(NEW_LINE);
		buffer.append("warm-up time [0 sec], inactive time [0 sec], ").append(
				"trigger heartbeat alerts [false]").append(NEW_LINE);

		buffer.append(NEW_LINE);
		buffer.append("Note: ").append(NEW_LINE);
		buffer
				.append(
						"In order to change the path separator character use the SETSP command from the ")
				.append("ADMIN group to set the [").append(
						"shell.cmd.separator").append(
						"] property of the [").append(
						"monitor")
				.append("] service.").append(NEW_LINE);
		buffer.append(NEW_LINE);

		return buffer.toString();
	}

	/**
	 * Gets the name of the command.
	 * 
	 * @return The name of the command
	 */
	public String getName() {
		return COMMAND_NAME;
	}

	/**
	 * Defines the shell providers that are supported by this command.
	 * This command is supported only by the 'ZalmeFenShell' provider,
	 * therefore this method returns only one element.
	 * 
	 * @return String array of values. Each element of this array should be the
	 *         name of the provider which supports this command.
	 */
	public String[] getSupportedShellProviderNames() {
		// A new array is returned on each call, so callers cannot change a shared one.
		String[] names = { SHELL_PROVIDER_NAME };

		return names;
	}
	
	/**
	 * Gets the JMX object name of the configuration service.
	 * 
	 * @return the JMX object name of the configuration service.
	 */
	private ObjectName getConfigurationServiceObjectName()
			throws MalformedObjectNameException {
		// The object name is built once and reused. The null arguments leave the per-node parts to
		// ObjectNameFactory's defaults.
		if (configurationServiceObjectName == null) {
			configurationServiceObjectName = ObjectNameFactory
					.getNameForServerChildPerNode(
							"Services",
									"MonitorConfigurationService",
									null, null);
		}
		
		if (loc.beDebug()) {
			String msg = new StringBuffer().append("Configuration service ")
					.append("object name: ").append(
							configurationServiceObjectName.toString()).toString();
			loc.debugT("getConfigurationServiceObjectName()", msg);
		}
		
		return configurationServiceObjectName;
	}
	
	/**
	 * Gets a reference to the server's MBeanServer.
	 * 
	 * @return The server's MBeanServer.
	 */
	private MBeanServer getMBeanServer() throws MonitorServiceException {
		// The MBean server reference is looked up once and cached. A null lookup is never cached,
		// so the next call tries again.
		if (mbs == null) {
			mbs = MonitorServiceRuntime.getMBeanServer();
			
			if (mbs == null) {
				throw new MonitorServiceException("Cannot obtain a reference " +
						"to the MBeanServer.");
			}
		}
		
		return mbs;
	}
	
	/**
	 * Changes the configuration parameters of the specified group according to
	 * the new customized properties.
	 * @param groupName The name of the group that is to be customized
	 * @param customizedProperties The properties object that will be used to 
	 * 		customize the specified group
	 */
	private void customizeGroup(String groupName, 
			Properties customizedProperties) throws MonitorServiceException {
		// A null group or property set is skipped without an error. The caller then reports
		// success even though nothing was sent.
		if (groupName == null || customizedProperties == null) {
			return;
		}
		
		// Only fills in the group name when it is absent, so a name the caller already put into
		// the properties is kept. Both change paths set it before calling, so this matters only
		// for other callers.
		if (customizedProperties.get("group_name") == null) {
			customizedProperties.put("group_name",
					groupName);
		}
		
		// invoking the operation customizeGroup of the configuration service through JMX
		try {
			// One JMX call carries every customized value at once. The signature array must name
			// java.util.Properties exactly, because the MBean server picks the operation by name
			// and parameter types. Any failure, including a missing MBean, a malformed name or an
			// exception thrown by the operation, is wrapped so callers see one exception type.
			getMBeanServer().invoke(getConfigurationServiceObjectName(),
					METHOD_CUSTOMIZE_GROUP, new Object[] { customizedProperties }, 
					new String[] { Properties.class.getName() });
		} catch (Exception e) {
			String msg = new StringBuffer().append("The customization of ").append(
					"configuration group [").append(groupName).append(
					"] failed!").toString();
			throw new MonitorServiceException(msg, e);
		}
	}

}
