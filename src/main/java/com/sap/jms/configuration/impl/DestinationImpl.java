/*
 * Holds a destination's settings, such as name, type, temporary flag, ID, node IDs, connection ID,
 * agent keep-alive time and the JMSX delivery count flag, as configuration entries read and
 * written by key. The full constructor first calls setDefaultEntries(config), then writes name,
 * temporary flag, ID and type between beginTransaction and commitTransaction(config); the
 * path-only constructor writes nothing. The class is abstract, so it is used through subclasses,
 * and toString formats name, type and ID.
 */
package com.sap.jms.configuration.impl;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.jms.JMSConstants;
import com.sap.jms.configuration.DestinationMBean;
import com.sap.jms.server.exception.JMSExceptionEnum;
import com.sap.jms.server.exception.JMSServerException;
import com.sap.jms.util.PrintfWriter;

import javax.jms.JMSException;

public abstract class DestinationImpl extends JMSConfigurationObject implements DestinationMBean {

    private static final String PROP_DEST_NAME    = "destinationName";
    private static final String PROP_DEST_TYPE    = "destinationType";
    private static final String PROP_IS_TEMP      = "isTemporary";
    private static final String PROP_IS_INITIALIZED = "isInitialized";
    private static final String PROP_CONNECTION_ID  = "ConnectionID";
    /**
     * Protected, unlike the other keys here, so subclasses can also use the ID key.
     */
    protected static final String PROP_ID = "ID";
    private static final String PROP_CLUSTER_NODE_ID = "clusterNodeID";
    private static final String PROP_CURRENT_NODE_ID = "currentNodeID";
    private static final String PROP_AGENT_KEEP_ALIVE_TIME = "agentKeepAliveTimeSeconds";
    private static final String PROP_JMSX_DELIVERY_COUNT_ENABLED = "jmsxDeliveryCountEnabled";

    /**
     * Keep-alive default in seconds, the same unit setAgentKeepAliveTime takes.
     */
    private static final int DEFAULT_AGENT_KEEP_ALIVE_TIME = 300;
    private static final boolean DEFAULT_JMSX_DELIVERY_COUNT_ENABLED = true;

    // Defaults for dynamic properties are stored in memory.
    protected void initDefaultEntries() {
        // Keys listed here get an in-memory fallback: keep-alive 300, connection ID 0, both node
        // IDs 0, delivery counting on and initialized false. Name, type, temporary flag and ID
        // have none, so the full constructor writes those four itself.
        defaultEntries.put(PROP_AGENT_KEEP_ALIVE_TIME, new Integer(DEFAULT_AGENT_KEEP_ALIVE_TIME));
        defaultEntries.put(PROP_CONNECTION_ID, new Long(0));
        defaultEntries.put(PROP_CLUSTER_NODE_ID, new Integer(0));
        defaultEntries.put(PROP_CURRENT_NODE_ID, new Integer(0));
        defaultEntries.put(PROP_AGENT_KEEP_ALIVE_TIME, new Integer(DEFAULT_AGENT_KEEP_ALIVE_TIME));
        defaultEntries.put(PROP_JMSX_DELIVERY_COUNT_ENABLED, Boolean.valueOf(DEFAULT_JMSX_DELIVERY_COUNT_ENABLED));
        defaultEntries.put(PROP_IS_INITIALIZED, Boolean.FALSE); // is Initialized.
    }

    protected DestinationImpl(Configuration config, String path, String name, byte type, int id, boolean isTemporary) throws JMSException {
        super(path);
        // setDefaultEntries(config) runs before beginTransaction, outside the batch of the four
        // entries written below.
        setDefaultEntries(config);
        beginTransaction();
        setName(name);
        setTemporary(isTemporary);
        setID(id);
        // setType comes last, so a type other than 0 or 1 throws after the other three setters
        // have run but before commitTransaction(config) is reached.
        setType(type);
        commitTransaction(config);
    }

    protected DestinationImpl(String path) {
        super(path);
    }

    public String getName() throws JMSException {
        return (String)getConfigEntry(PROP_DEST_NAME);
    }

    public void setName(String name) throws JMSException {
        setConfigEntry(PROP_DEST_NAME, name);
    }

    public byte getType() throws JMSException {
        // Unboxes the stored Byte; the type has no default, so it relies on the constructor having
        // written it.
        return (Byte)getConfigEntry(PROP_DEST_TYPE);
    }

    public void setType(byte destinationType) throws JMSException {
        // only the two destination types 0 and 1 are allowed
        if(destinationType != 0 && destinationType != 1) {
            throw new JMSServerException(JMSExceptionEnum.IMPROPER_DESTINATION_TYPE);
        }
        setConfigEntry(PROP_DEST_TYPE, new Byte(destinationType));
    }

    public String getTypeAsString() throws JMSException {
        // Uses the type code as an index into JMSConstants.TYPES, so type 0 gives TYPES[0] and
        // type 1 gives TYPES[1]; setType keeps codes to those two.
        return JMSConstants.TYPES[getType()];
    }

    public boolean isTemporary() throws JMSException {
        return (Boolean)getConfigEntry(PROP_IS_TEMP);
    }

    public void setTemporary(boolean flag) throws JMSException {
        setConfigEntry(PROP_IS_TEMP, flag?Boolean.TRUE:Boolean.FALSE);

    }

    public void setConnectionID(long id) throws JMSException {
        setConfigEntry(PROP_CONNECTION_ID, new Long(id));
    }

    public long getConnectionID() throws JMSException {
        return (Long)getConfigEntry(PROP_CONNECTION_ID);
    }

    public boolean isInitialized() throws JMSException {
        Boolean result = (Boolean)getConfigEntry(PROP_IS_INITIALIZED);
        // A missing entry counts as not initialized, matching the FALSE default.
        return result != null ? result.booleanValue() : false;
    }

    public void setInitialized(boolean isInitialized) throws JMSException {
        setConfigEntry(PROP_IS_INITIALIZED, isInitialized?Boolean.TRUE:Boolean.FALSE);
    }

    /**
     * @inheritDoc
     */
    public int getID() throws JMSException {
        return (Integer)getConfigEntry(PROP_ID);
    }

    public void setID(int id) throws JMSException {
        setConfigEntry(PROP_ID, new Integer(id));
    }

    public int getClusterNodeID() throws JMSException {
        return (Integer)getConfigEntry(PROP_CLUSTER_NODE_ID);
    }

    public void setClusterNodeID(int id) throws JMSException {
        setConfigEntry(PROP_CLUSTER_NODE_ID, new Integer(id));
    }

    public int getCurrentNodeID() throws JMSException {
        return (Integer)getConfigEntry(PROP_CURRENT_NODE_ID);
    }

    public void setCurrentNodeID(int id) throws JMSException {
        setConfigEntry(PROP_CURRENT_NODE_ID, new Integer(id));
    }

    public void setAgentKeepAliveTime(int timeInSeconds) throws JMSException {
        setConfigEntry(PROP_AGENT_KEEP_ALIVE_TIME, new Integer(timeInSeconds));
    }

    public int getAgentKeepAliveTime() throws JMSException {
        return (Integer)getConfigEntry(PROP_AGENT_KEEP_ALIVE_TIME);
    }

    public boolean isJMSXDeliveryCountEnabled() throws JMSException {
        return (Boolean)getConfigEntry(PROP_JMSX_DELIVERY_COUNT_ENABLED);
    }

    public void setJMSXDeliveryCountEnabled(boolean enabled) throws JMSException {
        setConfigEntry(PROP_JMSX_DELIVERY_COUNT_ENABLED, enabled?Boolean.TRUE:Boolean.FALSE);
    }

    protected void toString(PrintfWriter out, PrintfWriter.Arg args) throws JMSException {
        args.add("Name:");
        args.add(getName());
        args.add("Type:");
        args.add(getTypeAsString());
        args.add("ID:");
        args.add(getID());
        // Three label and value pairs in order Name, Type, ID, matching the three rows of the
        // format pattern; the ID row uses a numeric conversion for the int from getID.
        out.printfln("%-30s %-s\n%-30s %-s\n%-30s %-d\n", args);
    }
}
