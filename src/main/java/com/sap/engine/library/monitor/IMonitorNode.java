package com.sap.engine.library.monitor;

import java.io.Serializable;
import java.util.Date;

public interface IMonitorNode extends Serializable {

	/**
	 * Placeholder text for a node that has had no value reported yet.
	 */
	public final static String NO_VALUE_HAS_BEEN_REPORTED_YET = "No value has been reported yet";

	/**
	 * Type codes for getTyp. The sequence has gaps: 3 to 5, 8 and 10 to 12 are not defined in this
	 * interface.
	 */
	public final static int S_TYPE_NONE = 0;

	public final static int S_TYPE_INTEGER = 1;

	public final static int S_TYPE_LONG = 2;

	public final static int S_TYPE_STRING = 6;

	public final static int S_TYPE_TABLE = 7;

	public final static int S_TYPE_STATE = 9;

	public final static int S_TYPE_FREQUENCY = 13;
	
	public final static int S_TYPE_QUALITY_RATE = 14;
	
	public final static int S_TYPE_AVAILABILITY_RATE = 15;
	
	public final static int S_TYPE_PROPERTY_LIST = 16;
	
	public final static int S_TYPE_DURATION = 17;
	
	public final static int S_TYPE_CONFIGURATION = 18;
	
	public final static int S_TYPE_VERSION = 19;

	public final static int S_TYPE_SUMMARY = 20;
	
	// Important note: The following Color-constants get into XML and thus may
	// not be changed without considering the consequences for all clients
	public final static int S_COLOR_WHITE = 0;

	public final static int S_COLOR_GREEN = 1;

	public final static int S_COLOR_YELLOW = 2;

	public final static int S_COLOR_RED = 3;
	
	/**
	 * The smallest fraction of time to which data are aggregated
	 */
	public static final int MINUTE = 0; 
	
	/**
	 * Period unit of one hour
	 */
	public static final int HOUR = 1; 
	
	/**
	 * Period unit of one day
	 */
	public static final int DAY = 2; 
	
	/**
	 * This mode leads to periodic polling of values, if attribute type's values
	 * are to be updated
	 */
	public static final int POLLED_BY_MONITOR = 0; 
	
	/**
	 * This mode leads to pushing of values, i.e. the managed resources add the
	 * values to the monitor tree independently when there are new values
	 */
	public static final int PUSHED_BY_RESOURCE = 1; 
	
	/**
	 * The int constants in this interface overlap. MINUTE and POLLED_BY_MONITOR are both 0, and
	 * HOUR and PUSHED_BY_RESOURCE are both 1. An int's meaning therefore depends on which setter
	 * receives it. The value 2 has no collection meaning here.
	 */
	public static final int UNREGISTER_MONITOR = 3; 
	
	/**
	 * The text as its color is of no consequence for the state
	 */
	public static final int IGNORE = 4; 
	

	public IMonitorNode[] getSubNodes();

	public IMonitorNode subNodeWithName(String aName);

	public IMonitorNode getParent();

	/**
	 * Once a child is added, its path and the paths of its descendants must be set, per the
	 * setPath contract.
	 */
	public void addSubNode(IMonitorNode aMonitorNode);

	/**
	 * by calling this method the MonitorNode gets removed from the tree,
	 * and has no influence on the status line's colour any longer. This method
	 * should only be called if deallocating this Node may cause a NullPointerException,
	 * otherwise uninstallMonitorNode-Method of the IMonitorObjectFactory should be used.
	 */
	public void remove(Boolean onTarget);

	public void removeSubNode(IMonitorNode aMonitorNode);

	public String getName();

	/**
	 * @param newName
	 *            the node's new name. null inputs and inputs with a length of 0
	 *            are ignored.
	 */
	public void setName(String newName);

	/**
	 * Sets a short and verbose text (i.e. max 40 letters) describing the node's meaning
	 * @param desc
	 */
	public void setDescription(String desc);

	public String getDescription();

	/**
	 * set a descriptionID that will be used by the admin-graphics to impose country-depended
	 * description text. Attention: When a descriptionID is set, the descriptions will be overwritten by
	 * the graphical client on initialization of the logged-in administrative Client.
	 * @param descID
	 */
	public void setDescriptionID(String descID);

	/**
	 * returns the descriptionID that is used by the admin-graphics to impose country-depended
	 * description text.
	 */
	public String getDescriptionID();
	
	/**
	 * Returns an analysis method that can be used by the administration to give hints to the common user.
	 */
	public String getAnalysisMethod();
	
	/**
	 * Sets an analysis method that can be used by the administration to give hints to the common user.
	 * If a text of length max. 40 is filled to this field, it will be displayed directly
	 * @param analysisMethod
	 */
	public void setAnalysisMethod(String analysisMethod);
	
	/**
	 * Returns the method how to react on the node.
	 * This method might be regarded as a scriptlike presentation
	 */
	public String getAutoreactionMethod();
	
	/**
	 * Sets the method how to react on the node.
	 * This method might be regarded as a scriptlike presentation
	 * @param autoreactionMethod
	 */
	public void setAutoreactionMethod(String autoreactionMethod);
	

	public void setVolatile(boolean aCertain);

	public boolean isVolatile();

	public void setOwner(String aNewOwner);

	public String getOwner();
	
	/**
	 * Sets the name of the group of configuration items this member of
	 * belongs to. It is assumed that only one value for a group makes
	 * sense.
	 * 
	 * @param newGroupName
	 */
	public void setConfigurationGroup(String newGroupName);
	
	public String getConfigurationGroup();

	/**
	 * Returns one of the S_TYPE_ codes declared above.
	 */
	public int getTyp();

	/**
	 * The time when this MonitorNode has been created is returned
	 */
	public Date getCreationTime();

	/**
	 * The time when a value of this Monitornode has been changed is returned
	 */
	public Date getLastChangeDate();

	/**
	 * returns whether this Monitornode is created by configuration
	 */
	public boolean isConfigured();

	/**
	 * this is a marker for configured Monitor nodes that have been re-created in the course of
	 * re-starting the VM. When nodes are re-created, this should be set to true, this is used to
	 * distinguish newly installed properties from configured properties that have to be added again
	 * to the tree, too.
	 */
	public void setConfigured(boolean isConfigured);

	/**
	 * The color of the subtree is derived in the MonitorTree
	 */
	public int getStatusColor();

	/**
	 * Sets the full path of this MonitorNode.
	 * The path must be set, if the MonitorNode has been added to a node.
	 * The path must be reset if there has been done any change to this node,
	 * that effects the path of this node. The path of all descended nodes must
	 * also be renewed.
	 */
	public void setPath();

	/**
	 * This method returns the path of this MonitorNode
	 */
	public String getPath();

	/**
	 * The output carries the S_COLOR_ numbers, so those values are part of this XML format.
	 */
	public String toXml();

	public void addToCcms();

	/**
	 * In order to get informed about value changes of the underlying MonitorNode
	 * use this method
	 * 
	 * @param l
	 */
	public void registerEventListener(IValueChangeListener l);

	/**
	 * de-registers event listener
	 * 
	 * @param l
	 */
	public void unregisterEventListener(IValueChangeListener l);

	public String getMostSignificantValueAsString();

	/**
	 * Registers a listener that will be notified by the MonitorTree when other
	 * conditions occur than a value change. These conditions include MasterNode
	 * unregistering and Monitor thread starting.
	 */
	public void registerNodeListener(IMonitorNodeListener listener);

	/**
	 * @return whether any value has been reported to this monitor
	 */
	public boolean getHasReportedValue();

	/**
	 * Holds MINUTE, HOUR or DAY.
	 */
	public int getPeriodUnit();

	public void setPeriodUnit(int periodUnit);

	public int getPeriodValue();

	public void setPeriodValue(int periodValue);

	/**
	 * Holds POLLED_BY_MONITOR or PUSHED_BY_RESOURCE.
	 */
	public int getDataCollectionType();

	public void setDataCollectionType(int dataCollectionType);

	public int getReactOnCollectionFailure();

	public void setReactOnCollectionFailure(int defaultIfNoValueRead);

	public int getColor();
	
	/**
	 * Takes no argument, so the color must come from the node's own state.
	 */
	public void setColor();
	
	/**
	 * Returns color along with a boolean value if the color is set explicit
	 */
	public int getGroupState();

}
