/*
 * Manages the configuration subtree under SERVICE_ROOT, which holds the service's own entries plus
 * one subconfiguration per JMS server instance. Creating or removing an instance takes a
 * ConfigurationHandler from cfgManager, commits after the change, and closes every configuration
 * of that handler in a finally block. Lookups build the instance path as configPath + "/" +
 * convertSlashes(name) and wrap it in a JMSServerInstanceImpl. configurationChanged turns change
 * events on this subtree into JMSNotification messages. The aggregate methods merge per-instance
 * queue and topic data into HashMapIntObject maps keyed by integer id.
 */
package com.sap.jms.configuration.impl;

import com.sap.engine.frame.core.configuration.ChangeEvent;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.NameAlreadyExistsException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.lib.util.EnumerationInt;
import com.sap.engine.lib.util.HashMapIntObject;
import com.sap.jms.configuration.JMSNotification;
import com.sap.jms.configuration.JMSServerInstanceMBean;
import com.sap.jms.configuration.JMSServiceMBean;
import com.sap.jms.server.exception.JMSExceptionEnum;
import com.sap.jms.server.exception.JMSServerException;
import com.sap.jms.server.service.impl.SecurityServiceImpl;

import javax.jms.JMSException;

/**
 * The constructor hands SERVICE_ROOT to JMSConfigurationObject, and cfgManager, configPath and the
 * notification helpers used below come from that base class.
 */
public class JMSServiceImpl extends JMSConfigurationObject implements
		JMSServiceMBean {

	private static final String DEFAULT_CONTEXT = "DEFAULT";
	/**
	 * Evaluates to "jms_provider/DEFAULT". createServiceRoot builds the same two levels
	 * separately, so the literals there must stay in step with this constant.
	 */
	private static final String SERVICE_ROOT = "jms_provider" + '/'
			+ DEFAULT_CONTEXT;

	/**
	 * Puts nothing into the defaults, unlike QueueImpl and TopicImpl, which add their own entries
	 * after calling super.
	 */
	protected void initDefaultEntries() {
	}

	public JMSServiceImpl(boolean isInit) throws JMSException {
		super(SERVICE_ROOT);
		// When isInit is true, the root is never created here even if it is missing. Otherwise it
		// is created only when configurationExists reports it absent.
		if (!isInit && (!cfgManager.configurationExists(configPath))) {
			createServiceRoot();
		}
	}

	private void createServiceRoot() throws JMSException {
		ConfigurationHandler handler = cfgManager.getConfigHandler();
		try {
			// The root and its DEFAULT child are created through one handler and committed by the
			// single commit call below. If "jms_provider" already exists, the resulting
			// NameAlreadyExistsException becomes CONFIGURATION_ALREADY_EXISTS with "/" as its
			// argument.
			Configuration rootConfig = cfgManager.createRootConfiguration(
					handler, "jms_provider");
			Configuration config = cfgManager.createSubConfiguration(
					rootConfig, DEFAULT_CONTEXT);
			setDefaultEntries(config);
			cfgManager.commit(handler);
		} catch (NameAlreadyExistsException e) {
			throw new JMSServerException(
					JMSExceptionEnum.CONFIGURATION_ALREADY_EXISTS,
					new Object[] { "/" }, e);
		} finally {
			cfgManager.closeAllConfigurations(handler);
		}
	}

	public void setLockOwnerClusterId(int id) throws JMSException {
		// Stored as an Integer under "lockOwnerClusterId". getLockOwnerClusterId reads it back
		// through getInt.
		setConfigEntry("lockOwnerClusterId", new Integer(id));
	}

	public int getLockOwnerClusterId() throws JMSException {
		return getInt(getConfigEntry("lockOwnerClusterId"));
	}

	public String[] getServerInstanceNames() throws JMSException {
		// Names are returned exactly as stored, which is the form after convertSlashes was applied
		// when each instance was created.
		return cfgManager.getSubConfigurationNames(configPath);
	}

	// configurationURL is ignored
	public JMSServerInstanceMBean createServerInstance(String instanceName,
			boolean isClustered, String configurationURL,
			long maxDestinationBytes) throws JMSException {
		return createServerInstance(instanceName, isClustered,
				maxDestinationBytes);
	}

	/**
	 * Creates the subconfiguration, assigns the lowest free instance id, lets
	 * JMSServerInstanceImpl fill the new configuration, then commits. A name that already exists
	 * raises CONFIGURATION_INSTANCE_ALREADY_CREATED.
	 */
	public JMSServerInstanceMBean createServerInstance(String instanceName,
			boolean isClustered, long maxDestinationBytes) throws JMSException {
		JMSServerInstanceImpl serverInstance = null;
		// Every path built from an instance name goes through convertSlashes, as in
		// removeServerInstance and getServerInstance, so a name always maps to the same stored
		// path.
		instanceName = convertSlashes(instanceName);
		String instCfgPath = new StringBuffer().append(configPath).append("/")
				.append(instanceName).toString();
		ConfigurationHandler handler = cfgManager.getConfigHandler();
		try {
			Configuration instanceConfig = cfgManager.createSubConfiguration(
					handler, instCfgPath);
			// The id is computed from the instances that already exist, before this instance is
			// committed.
			byte instance_id = createUniqueInstanceID();
			serverInstance = new JMSServerInstanceImpl(instanceConfig,
					instCfgPath, instanceName, isClustered,
					maxDestinationBytes, instance_id);
			cfgManager.commit(handler);
		} catch (NameAlreadyExistsException e) {
			throw new JMSServerException(
					JMSExceptionEnum.CONFIGURATION_INSTANCE_ALREADY_CREATED,
					new Object[] { instanceName }, e);
		} finally {
			cfgManager.closeAllConfigurations(handler);
		}
		return serverInstance;
	}

	public void removeServerInstance(String instanceName) throws JMSException {
		instanceName = convertSlashes(instanceName);
		ConfigurationHandler handler = cfgManager.getConfigHandler();
		try {
			cfgManager.deleteConfiguration(handler, new StringBuffer().append(
					configPath).append("/").append(instanceName).toString());
			// The instance's security policy config is removed inside the same try block, after
			// the delete call and before the commit.
			removeSecurityResource(instanceName);
			cfgManager.commit(handler);
		} catch (NameNotFoundException e) {
			// A missing instance is reported as CONFIGURATION_INSTANCE_DOES_NOT_EXIST with the
			// converted name as its argument.
			throw new JMSServerException(
					JMSExceptionEnum.CONFIGURATION_INSTANCE_DOES_NOT_EXIST,
					new Object[] { instanceName });
		} finally {
			cfgManager.closeAllConfigurations(handler);
		}
	}

	private void removeSecurityResource(String name) {
		SecurityServiceImpl.removeInstancePolicyConfig(name);

	}

	public JMSServerInstanceMBean getDefaultServerInstance() throws JMSException {
		// The default instance is simply the one named "default". Through getServerInstance it
		// yields null when no such instance exists.
		return getServerInstance("default");
	}

	public JMSServerInstanceMBean getServerInstance(String instanceName)
			throws JMSException {
		return getServerInstance(instanceName, true);
	}

	/**
	 * When checkIfItExists is false, the existence lookup is skipped. getServerInstances passes
	 * false because its names come straight from the subconfiguration list.
	 */
	private JMSServerInstanceMBean getServerInstance(String instanceName,
			boolean checkIfItExists) throws JMSException {
		String instancePath = new StringBuffer().append(configPath).append("/")
				.append(convertSlashes(instanceName)).toString();
		if (checkIfItExists
				&& !cfgManager.configurationExists(instancePath)) {
			return null;
		}
		return new JMSServerInstanceImpl(instancePath);
	}

	public JMSServerInstanceMBean[] getServerInstances() throws JMSException {
		String[] instanceNames = cfgManager.getSubConfigurationNames(configPath);
		// The array has one slot per subconfiguration name, in the order getSubConfigurationNames
		// returns them.
		JMSServerInstanceMBean result[] = new JMSServerInstanceMBean[instanceNames.length];
		for (int i = 0; i < instanceNames.length; i++)
			result[i] = this.getServerInstance(instanceNames[i], false);
		return result;
	}

	/**
	 * Returns the smallest id from 1 to 126 that no existing instance uses. For example, if the
	 * existing ids are 1, 2 and 4, slots 1, 2 and 4 are marked and 3 is returned. With no
	 * instances it returns 1 immediately. When every id from 1 to 126 is taken, it throws
	 * CONFIGURATION_INSTANCE_LIMIT_REACHED with 127 as the argument.
	 */
	private byte createUniqueInstanceID() throws JMSException {
		String[] instance_names = cfgManager.getSubConfigurationNames(configPath);
		// The 127 slots cover indexes 0 to 126. The search below starts at 1, so 0 is never handed
		// out.
		boolean[] used_ids = new boolean[127];
		// the first instance gets id 1
		if ((instance_names == null) || (instance_names.length == 0)) {
			return 1;
		}

		for (int i = 0; i < instance_names.length; i++) {
			JMSServerInstanceMBean instance = getServerInstance(instance_names[i]);
			used_ids[instance.getInstanceID()] = true;
		}

		// get the first number not used
		for (int i = 1; i < used_ids.length; i++) {
			if (!used_ids[i]) {
				return (byte) i;
			}
		}

		throw new JMSServerException(
				JMSExceptionEnum.CONFIGURATION_INSTANCE_LIMIT_REACHED,
				new Object[] { new Byte((byte) 127) });
	}

	/**
	 * Checks run in a fixed order, and the first match sends exactly one notification and returns.
	 * The order is: service deleted, then (for modifications only) the service's own entries
	 * changed, then an instance added, then an instance deleted.
	 */
	public void configurationChanged(ChangeEvent ce) {
		JMSNotification notification = null;
		// if this config is deleted...
		if (isConfigurationDeleted(ce)) {
			notification = new ConfigurationObjectDeleted(getConfigName(),
					JMSNotification.TYPE_SERVICE);
			sendNotification(notification);
			return;

		}
		// modifications
		if (!isConfigurationModified(ce)) {
			return;
		}

		// if this object is modified
		if (isConfigurationObjectModified(ce)) {
			notification = new ConfigurationObjectChanged(getConfigName(),
					JMSNotification.TYPE_SERVICE, this);
			sendNotification(notification);
			return;

		}

		// A non-null name means an added subconfiguration under configPath was reported. The
		// notification then carries a new JMSServerInstanceImpl for that path.
		String instanceName = getAddedSubConfiguration(ce, configPath);
		if (instanceName != null) {
			JMSServerInstanceImpl instance = new JMSServerInstanceImpl(
					new StringBuffer().append(configPath).append("/").append(
							instanceName).toString());
			notification = new ConfigurationObjectCreated(instanceName,
					JMSNotification.TYPE_INSTANCE, instance);
			sendNotification(notification);
			return;
		}

		instanceName = getDeletedSubConfiguration(ce, configPath);
		if (instanceName != null) {
			notification = new ConfigurationObjectDeleted(instanceName,
					JMSNotification.TYPE_INSTANCE);
			sendNotification(notification);
			return;
		}
	}

	/**
	 * Puts every other instance's id-to-name entries into the map returned by the first instance,
	 * so a later instance overwrites an earlier one on a duplicate id. For example, A {5:"q1"} and
	 * B {5:"q2", 7:"q3"} give {5:"q2", 7:"q3"}.
	 */
	public HashMapIntObject getQueueNamesById() throws JMSException {
		JMSServerInstanceMBean[] instances = this.getServerInstances();
		if (instances.length == 0)
			return new HashMapIntObject();

		HashMapIntObject result = instances[0].getQueuesIDName();
		for (int i = 1; i < instances.length; i++) {
			HashMapIntObject temp = instances[i].getQueuesIDName();
			EnumerationInt ids = temp.keys();
			while (ids.hasMoreElements()) {
				int id = ids.nextElement();
				result.put(id, temp.get(id));
			}
		}
		return result;
	}

	/**
	 * Maps each queue id to the name of the instance holding it. On a duplicate id, the instance
	 * that comes later in getServerInstances order wins.
	 */
	public HashMapIntObject getInstanceNamesByQueueId() throws JMSException {
		HashMapIntObject result = new HashMapIntObject();

		JMSServerInstanceMBean[] instances = this.getServerInstances();

		for (int i = 0; i < instances.length; i++) {
			JMSServerInstanceMBean instance = instances[i];
			String instanceName = instance.getInstanceName();
			int[] ids = instance.getQueueIDs();
			for (int j = 0; j < ids.length; j++) {
				result.put(ids[j], instanceName);
			}
		}

		return result;
	}

	/**
	 * Does the same merge as getQueueNamesById but for topic maps. On a duplicate id, the later
	 * instance's name wins.
	 */
	public HashMapIntObject getTopicNamesById() throws JMSException {
		JMSServerInstanceMBean[] instances = this.getServerInstances();
		if (instances.length == 0)
			return new HashMapIntObject();

		HashMapIntObject result = instances[0].getTopicsIDName();
		for (int i = 0; i < instances.length; i++) {
			HashMapIntObject temp = instances[i].getTopicsIDName();
			EnumerationInt ids = temp.keys();
			while (ids.hasMoreElements()) {
				int id = ids.nextElement();
				result.put(id, temp.get(id));
			}
		}

		return result;
	}

	/**
	 * Maps each topic id to its instance name. On a duplicate id, the later instance overwrites
	 * the earlier one.
	 */
	public HashMapIntObject getInstanceNamesByTopicId() throws JMSException {
		HashMapIntObject result = new HashMapIntObject();

		JMSServerInstanceMBean[] instances = this.getServerInstances();

		for (int i = 0; i < instances.length; i++) {
			JMSServerInstanceMBean instance = instances[i];
			String instanceName = instance.getInstanceName();
			int[] ids = instance.getTopicIDs();
			for (int j = 0; j < ids.length; j++) {
				result.put(ids[j], instanceName);
			}
		}

		return result;
	}

}
