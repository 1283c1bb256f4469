package com.sap.engine.interfaces.sca.spi;

import java.util.List;

/**
 * Container plugins are invoked only for the event IDs they list in getEvents; each ID below names
 * a deployment lifecycle point, with rollback events paired to their start phase.
 */
public interface ContainerPlugin extends Plugin {
	
	/**
	 * Expected Event ID
	 */
	public static final int DEPLOY_BEFORE_ASSEMBLY_EVENT = 10006;

	/**
	 * Expected Event ID
	 */
	public static final int DEPLOY_END_EVENT = 10012;

	/**
	 * Expected Event ID
	 */
	public static final int DEPLOY_ROLLBACK_START_EVENT = 10015;

	/**
	 * Expected Event ID
	 */
	public static final int DEPLOY_ROLLBACK_END_EVENT = 10018;

	/**
	 * Expected Event ID
	 */
	public static final int UPDATE_END_EVENT = 10032;

	/**
	 * Expected Event ID
	 */
	public static final int UPDATE_ROLLBACK_START_EVENT = 10035;

	/**
	 * Expected Event ID
	 */
	public static final int UPDATE_ROLLBACK_END_EVENT = 10038;

	/**
	 * Expected Event ID
	 */
	public static final int REMOVE_EVENT = 10040;

	/**
	 * Expected Event ID
	 */
	public static final int REMOVE_END_EVENT = 10052;

	/**
	 * Expected Event ID
	 */
	public static final int REMOVE_ROLLBACK_START_EVENT = 10055;

	/**
	 * Expected Event ID
	 */
	public static final int REMOVE_ROLLBACK_END_EVENT = 10058;

	/**
	 * Expected Event ID
	 */
	public static final int NOTIFY_REMOVE_EVENT = 10060;

	/**
	 * Expected Event ID
	 */
	public static final int START_BEFORE_ASSEMBLY_EVENT = 10080;

	/**
	 * Expected Event ID
	 */
	public static final int START_AFTER_ASSEMBLY_EVENT = 10092;

	/**
	 * Expected Event ID
	 */
	public static final int START_ROLLBACK_BEFORE_ASSEMBLY_EVENT = 10095;

	/**
	 * Expected Event ID
	 */
	public static final int START_ROLLBACK_AFTER_ASSEMBLY_EVENT = 10098;

	/**
	 * Expected Event ID
	 */
	public static final int STOP_BEFORE_ASSEMBLY_EVENT = 10100;

	/**
	 * Expected Event ID
	 */
	public static final int STOP_AFTER_ASSEMBLY_EVENT = 10112;

	/**
	 * Expected Event ID
	 */
	public static final int STOP_ROLLBACK_BEFORE_ASSEMBLY_EVENT = 10115;

	/**
	 * Expected Event ID
	 */
	public static final int STOP_ROLLBACK_AFTER_ASSEMBLY_EVENT = 10118;

	/**
	 * Return the events that implementation is interested on.
	 * 
	 * @return list of event ids.
	 */
	List<Integer> getEvents();
	
	/**
	 * Execute SCA Container Pluigin
	 * @param params
	 * @throws PluginException in case of exceptions.
	 */
	void executeEvent(ContainerPluginParameters params) throws PluginException;
}
