/*
 * Base class for the nodes of an in-memory monitor tree. It holds the name, the parent and sub
 * nodes, the descriptive and collection settings, and the listeners, and it builds slash-separated
 * paths and an XML dump of the subtree. Adding or detaching a node updates the parent link and
 * then notifies MonitorTreeListenerRegistry. CCMS registration and deregistration run only when a
 * connector instance exists and groupState is positive. Status color propagates upward: attribute
 * nodes report their stored color, and other nodes report the highest color among their sub nodes.
 * A shared root node is created lazily, and nodes serve as their own name comparator.
 */
package com.sap.engine.library.monitor.impl0;

import com.sap.engine.library.monitor.IGeneralProperties;
import com.sap.engine.library.monitor.IMonitorNode;
import com.sap.engine.library.monitor.IMonitorNodeExtended;
import com.sap.engine.library.monitor.IMonitorNodeListener;
import com.sap.engine.library.monitor.IValueChangeListener;
import com.sap.engine.library.monitor.InvalidNameException;
import com.sap.engine.library.monitor.MonitorException;
import com.sap.engine.library.monitor.ValueChangeEvent;
import com.sap.engine.library.monitor.mapping.ccms.CcmsConnector;
import com.sap.tc.logging.Location;

import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

public abstract class AbstractMonitorNode implements IMonitorNodeExtended, Comparator<IMonitorNode> {
	private static final String ENGINE_DESCRIPTION_ID = "J2EE engine root";
	private static final String ENGINE_DESCRIPTION = "Root of the J2EE engine";
	private static final String ENGINE_CONFIG_GROUP = "SAP_J2EE_Engine";
	protected static final Location location = Location.getLocation(
			"com.sap.engine.library.monitor.impl0.MonitorObjectFactory");

	/**
	 * Kept in insertion order; getSubNodes returns a name-sorted copy while buildXmlSubTree uses
	 * this order.
	 */
	protected transient Vector<IMonitorNode> m_subnodes = new Vector<>();
	/**
	 * Set by the parent's addSubNode and cleared by removeFromMonitorTree.
	 */
	protected transient IMonitorNode m_parent = null;
	protected String m_name = "";
	protected boolean m_isConfigured = false;
	protected long m_creationTime = 0;
	/**
	 * Reset to the creation time by the named constructor; subclasses use it as the time of the
	 * last value change.
	 */
	protected long m_lastChangeDate = System.currentTimeMillis();
	protected String m_description = "";
	private String descriptionID = "";
	private String configurationGroup = "";
	protected int m_color = 0; // unknown at the beginning
	/**
	 * Allocated by both constructors; fireEvent still checks for null.
	 */
	protected transient Vector<IValueChangeListener> m_changeListener = null;
	protected transient Vector<IMonitorNodeListener> nodeListeners = null;
	protected String owner = "";
	private boolean volatility = false;
	/**
	 * The no-arg constructor replaces a null separator with an empty string.
	 */
	protected static String EOL = System.getProperty("line.separator");
	/**
	 * Shared root, built on first use by createRootInstance and cleared by deleteRootInstance.
	 */
	protected static IMonitorNode s_instance = null;
	/**
	 * Null until setPath is called.
	 */
	protected String path;
	/**
	 * False by default.
	 */
	public boolean hasReportedValue = false;

	/**
	 * The code for the type of data collection.
	 */
	private int dataCollectionType;

	/**
	 * The code for the reaction to follow if the collection fails.
	 */
	private int reactOnCollectionFailure;

	private int periodValue;

	private int periodUnit;

	private String analysisMethod;

	private String autoreactionMethod;

	/**
	 * -1 until set; every CCMS call in these classes requires a value above 0.
	 */
	protected int groupState = -1;

	protected IGeneralProperties generalProperties = null;

	public AbstractMonitorNode(String name) throws InvalidNameException {
		// Null and empty names are rejected.
		if (name == null || name.length() == 0) {
			throw new InvalidNameException();
		}
		m_name = name;
		m_creationTime = System.currentTimeMillis();
		m_lastChangeDate = m_creationTime;
		m_changeListener = new Vector<>(0);
		nodeListeners = new Vector<>();

	}

	/**
	 * Leaves the name empty and the creation time 0.
	 */
	protected AbstractMonitorNode() {
		if (EOL == null) {
			EOL = "";
		}
		m_changeListener = new Vector<>(0);
		nodeListeners = new Vector<>();
	}

	/**
	 * Sorts by name through a TreeSet that uses this node as the comparator. Sub nodes with equal
	 * names collapse to one entry, and the array keeps the full sub node count, so for names b, a,
	 * b the result is a, b, null.
	 */
	public IMonitorNode[] getSubNodes() {
		int len = m_subnodes.size();
		TreeSet<IMonitorNode> set = new TreeSet<>(this);
		for (int i = 0; i < len; i++) {
			set.add(m_subnodes.elementAt(i));
		}
		Iterator<IMonitorNode> setIter = set.iterator();
		IMonitorNode[] tempNodes = new IMonitorNode[len];
		int p = 0;
		while (setIter.hasNext()) {
			tempNodes[p] = setIter.next();
			p++;
		}

		return tempNodes;
	}

	public IMonitorNode subNodeWithName(String name) {
		// Searches from the most recently added node, so with duplicate names the newest one is
		// returned; null if there is no match.
		for (int i = m_subnodes.size() - 1; i >= 0; i--) {
			if (m_subnodes.elementAt(i).getName().equals(name)) {
				return m_subnodes.elementAt(i);
			}
		}
		return null;
	}

	public IMonitorNode getParent() {
		return m_parent;
	}

	public synchronized void addSubNode(IMonitorNode subNode) {
		m_subnodes.addElement(subNode);
		((AbstractMonitorNode) subNode).m_parent = this;
		// The event carries this node as the changed parent; true marks an addition.
		MonitorTreeStructureChangeEvent event = new MonitorTreeStructureChangeEvent(this, true);
		MonitorTreeListenerRegistry.getInstance().processStructureChange(event);

	}

	public synchronized void remove(Boolean isRemovedFromCcmsPersistence) {
		// Only end nodes are removed; for others a warning is logged and nothing changes. The
		// order is CCMS deregistration, detaching from the parent, then unregistering node
		// listeners.
		if (this.getSubNodes().length > 0) {
			if (location.beWarning()) {
				location.warningT("monitor node " + this.getPath() + "is not an end node and can not be removed");
			}
			return;
		}
		this.removeFromCcms(isRemovedFromCcmsPersistence);
		this.removeFromMonitorTree();
		Iterator<IMonitorNodeListener> it = this.nodeListeners.iterator();
		while (it.hasNext()) {
			it.next().unregister();
		}
	}

	/**
	 * Removes every sub node with the name of the given node.
	 */
	public void removeSubNode(IMonitorNode subNode) {
		// Matches by name, and each match is removed with null, so its own volatility decides the
		// CCMS persistence flag.
		IMonitorNode[] subNodes = this.getSubNodes();
		for (int i = 0; i < subNodes.length; i++) {
			if (subNodes[i].getName().equals(subNode.getName())) {
				subNodes[i].remove(null);
			}
		}
	}

	public String getName() {
		return m_name;
	}

	public void setName(String description) {
		m_name = description;
	}

	public void setDescription(String description) {
		m_description = description;
	}

	public String getDescription() {
		return m_description;
	}

	public void setDescriptionID(String id) {
		if (id == null) {
			descriptionID = "";
		} else {
			descriptionID = id;
		}
	}

	public String getDescriptionID() {
		return descriptionID;
	}

	public String getAnalysisMethod() {
		return this.analysisMethod;
	}

	public void setAnalysisMethod(String analysisMethod) {
		this.analysisMethod = analysisMethod;
	}

	public String getAutoreactionMethod() {
		return this.autoreactionMethod;
	}

	public void setAutoreactionMethod(String autoreactionMethod) {
		this.autoreactionMethod = autoreactionMethod;
	}

	public void setVolatile(boolean volatility) {
		this.volatility = volatility;
	}

	public boolean isVolatile() {
		return volatility;
	}

	public void setOwner(String nodeOwner) {
		owner = nodeOwner;
	}

	public String getOwner() {
		return owner;
	}

	public void setConfigurationGroup(String group) {
		if (group == null) {
			configurationGroup = "";
		} else {
			configurationGroup = group;
		}
	}

	public String getConfigurationGroup() {
		return configurationGroup;
	}

	public void addToCcms() {
		CcmsConnector connector = CcmsConnector.getInstance();
		if (connector != null && this.getGroupState() > 0) {
			connector.registerNode(this);
		}
	}

	/**
	 * Written as the type attribute in the XML; subclasses return their own code.
	 */
	public int getTyp() {
		return 0;
	}

	public Date getCreationTime() {
		return new Date(m_creationTime);
	}

	public Date getLastChangeDate() {
		return new Date(m_lastChangeDate);
	}

	public boolean isConfigured() {
		return m_isConfigured;
	}

	public void setConfigured(boolean isConfigured) {
		m_isConfigured = isConfigured;
	}

	/**
	 * Recurses through the subtree and ignores this node's stored color; a non-attribute node
	 * without sub nodes gives 0, and children with colors 1 and 3 give 3.
	 */
	public int getStatusColor() {
		if (this instanceof AttributeMonitorNode) {
			return m_color;
		} else {
			int color = 0;
			IMonitorNode[] subNodes = getSubNodes();
			for (int i = 0; i < subNodes.length; i++) {
				int subColor = subNodes[i].getStatusColor();
				if (subColor > color) {
					color = subColor;
				}
			}
			return color;
		}
	}

	/**
	 * Caches the computed color in m_color for getColor.
	 */
	public void setColor() {
		m_color = this.getStatusColor();
	}

	public int getColor() {
		return m_color;
	}

	/**
	 * Turns the node white (no status), as when its configuration group is deactivated.
	 */
	public void changeColorToWhite() {
		m_color = S_COLOR_WHITE;
	}

	public void setGeneralProperties(IGeneralProperties generalProperties) throws MonitorException {
		this.generalProperties = generalProperties;
	}

	public IGeneralProperties getGeneralProperties() {
		return generalProperties;
	}

	public String getPath() {
		return this.path;
	}

	public void setPath() {
		// The parent's path must already be set. A root gives "/", a child of the root gives "/A"
		// (the parent path has length 1), and a deeper node gives "/A/B".
		if (m_parent == null) {
			this.path = "/";
			location.infoT("Root node is created." + "Path:" + path);
		} else {
			if (m_parent.getPath().length() == 1) {
				StringBuffer pathStr = new StringBuffer(m_parent.getPath().length() + m_name.length());
				pathStr.append(m_parent.getPath());
				pathStr.append(this.m_name);
				this.path = pathStr.toString();
				location.infoT("Main node is created." + "Path:" + path);
			} else {
				StringBuffer pathStr = new StringBuffer(m_parent.getPath().length() + m_name.length() + 1);
				pathStr.append(m_parent.getPath());
				pathStr.append("/");
				pathStr.append(this.m_name);
				this.path = pathStr.toString();
				location.infoT("Node is created." + "Path:" + path);
			}

		}
	}

	public final String toXml() {
		// Recursively joins the start tag, the subclass attributes and structures, the sub nodes'
		// XML and the closing tag.
		return buildXmlStart() + buildXmlAttributes() + buildXmlStructures() + buildXmlSubTree() + "</node>\n";
	}

	public synchronized void registerEventListener(IValueChangeListener listener) {
		m_changeListener.addElement(listener);
	}

	public synchronized void unregisterEventListener(IValueChangeListener listener) {
		m_changeListener.removeElement(listener);
	}

	public void registerNodeListener(IMonitorNodeListener nodeListener) {
		nodeListeners.add(nodeListener);
	}

	/**
	 * Case-sensitive lexicographic order of names, used by getSubNodes.
	 */
	public int compare(IMonitorNode node1, IMonitorNode node2) {
		return node1.getName().compareTo(node2.getName());
	}

	/**
	 * hashCode is left as Object's, which stays consistent with identity equality.
	 */
	@Override
	public boolean equals(Object obj) {
		// we are using identity logic
		return this == obj;
	}

	
	public static IMonitorNode getRootInstance() {
		// The unsynchronized check is repeated inside the synchronized createRootInstance.
		if (s_instance == null) {
			createRootInstance();
		}
		return s_instance;
	}

	public static void deleteRootInstance() {
		// Also drops the listener registry; the next getRootInstance builds a new root.
		MonitorTreeListenerRegistry.deleteInstance();
		s_instance = null;
	}

	/**
	 * Names from this node up to the root, e.g. B under A under Root gives B, A, Root.
	 */
	public String[] getReversePath() {
		Vector<String> v = new Vector<String>();
		IMonitorNode current = this;
		while (current != null) {
			v.addElement(current.getName());
			current = current.getParent();
		}
		int len = v.size();
		String[] result = new String[len];
		v.copyInto(result);
		return result;
	}

	public String getMostSignificantValueAsString() {
		return "";
	}

	protected static final String getAttributeString(String name, int value) {
		return "<attribute name=\"" + name + "\" value = \"" + value + "\"/>";
	}

	protected static final String getAttributeString(String name, long value) {
		return "<attribute name=\"" + name + "\" value = \"" + value + "\"/>";
	}

	protected static final String getAttributeString(String name, float value) {
		return "<attribute name=\"" + name + "\" value = \"" + value + "\"/>";
	}

	protected static final String getAttributeString(String name, double value) {
		return "<attribute name=\"" + name + "\" value = \"" + value + "\"/>";
	}

	protected static final String getAttributeString(String name, boolean value) {
		if (value) {
			return "<attribute name=\"" + name + "\" value = \"true\"/>";
		} else {
			return "<attribute name=\"" + name + "\" value = \"false\"/>";
		}
	}

	protected static final String getAttributeString(String name, Object value) {
		return "<attribute name=\"" + name + "\" value = \"" + value + "\"/>";
	}

	protected final String buildXmlStart() {
		return "<node name=\"" + m_name + "\" type=\"" + getTyp() + "\"> ";
	}

	protected final String buildXmlSubTree() {
		int len = m_subnodes.size();
		if (len > 0) {
			String result = "<subnodes> ";
			for (int i = 0; i < len; i++) {
				result += "\n" + m_subnodes.elementAt(i).toXml();
			}
			result += "\n" + " </subnodes>";
			return result;
		} else {
			return "";
		}
	}

	protected abstract String buildXmlStructures();

	protected abstract String buildXmlAttributes();

	/**
	 * Notifies listeners from the last registered to the first.
	 */
	protected void fireEvent(ValueChangeEvent event) {
		if (m_changeListener != null) {
			for (int i = m_changeListener.size() - 1; i >= 0; i--) {
				m_changeListener.elementAt(i).stateChanged(event);
			}
		}
	}

	/**
	 * Remove this node from the local monitor tree
	 */
	private void removeFromMonitorTree() {
		IMonitorNode parent = this.getParent();
		if (parent != null) {
			((AbstractMonitorNode) parent).m_subnodes.removeElement(this);
			m_parent = null;
			// The event carries the former parent; false marks a removal. Nothing happens for a
			// node without a parent.
			MonitorTreeStructureChangeEvent event = new MonitorTreeStructureChangeEvent(parent, false);
			MonitorTreeListenerRegistry.getInstance().processStructureChange(event);
		}
	}

	/**
	 * Deregisters this node from CCMS. If the {@link Boolean} parameter is
	 * null, the volatility of the node is used instead.
	 *
	 */
	private void removeFromCcms(Boolean persistent) {
		CcmsConnector connector = CcmsConnector.getInstance();
		if (connector != null && this.getGroupState() > 0) {
			// A null argument falls back to this node's volatility flag.
			connector.deregisterNode(this, persistent == null ? this.volatility : persistent.booleanValue());
		}
	}

	private static synchronized IMonitorNode createRootInstance() {
		// Checked again under the class lock so only one root is stored. If the root cannot be
		// built, the error is traced and the current s_instance, possibly null, is returned.
		if (s_instance != null) {
			return s_instance;
		}
		try {
			IMonitorNode root = new SummaryMonitorNode("Root");
			configureMonitorNode(root, ENGINE_DESCRIPTION_ID, ENGINE_DESCRIPTION, ENGINE_CONFIG_GROUP);
			s_instance = root;
		} catch (InvalidNameException e) {
			location.traceThrowableT(500, e.getMessage(), e);
		}
		return s_instance;
	}

	private static void configureMonitorNode(IMonitorNode node, String descriptionID, String descriptionText,
			String configGroupName) {
		node.setDescriptionID(descriptionID);
		node.setDescription(descriptionText);
		node.setConfigurationGroup(configGroupName);
		node.setConfigured(true);
	}

	public boolean getHasReportedValue() {
		return hasReportedValue;
	}

	public int getPeriodUnit() {
		return periodUnit;
	}

	public void setPeriodUnit(int periodUnit) {
		this.periodUnit = periodUnit;
	}

	public int getPeriodValue() {
		return periodValue;
	}

	public void setPeriodValue(int periodValue) {
		this.periodValue = periodValue;
	}

	public int getDataCollectionType() {
		return dataCollectionType;
	}

	public void setDataCollectionType(int dataCollectionType) {
		this.dataCollectionType = dataCollectionType;
	}

	public int getReactOnCollectionFailure() {
		return reactOnCollectionFailure;
	}

	public void setReactOnCollectionFailure(int reactOnCollectionFailure) {
		this.reactOnCollectionFailure = reactOnCollectionFailure;
	}

	public Vector<IMonitorNodeListener> getNodeListeners() {
		return nodeListeners;
	}

	public int getGroupState() {
		return groupState;
	}

	public void setGroupState(int state) {
		this.groupState = state;
	}
}
