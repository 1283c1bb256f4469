package com.sap.engine.admin.model.itsam.jsr77.jms;

/**
 * Data holder for provider settings; according to the comments below, -1 means unlimited for the
 * memory, buffer and cache sizes.
 */
public class SAP_ITSAMJ2eeJMSVirtualProviderSettings {

    /**
     * The time, in milliseconds, that will determine when a certain amount of messages, with
     * the requested priority (low, medium, high), will be force persisted.
     */
    private long CleanUpServiceSleepInterval = 0;

    /**
     * The size of a queue's in memory container in number of messages.
     */
    private int ClientMemorySize = 0;

    /**
     * Determines the size of the client buffer.
     */
    private int ClientConsumerBuffer = 0;

    /**
     * The limit for the actual number of messages allocated on cache.
     */
    private int CacheSizeLimit = 0;

    /**
     * The running mode of the JMS provider.
     */
    private String RunningMode = null;
    
    /**
     * The name of the data storage.
     */
    private String DataSourceName = null;

    /**
     * The current unique identifier of the JMS provider on local host.
     */
    private Byte InstanceID = 0;

    /**
     * The name of the JMS provider instance.
     */
    private String InstanceName = null;

    /**
     * Number of destinations defined in the JMS provider.
     */
    private int DestinationsCount = 0;

    /**
     * The names of the components defining the JMS provider.
     */
    private String DefiningComponents = null;

    /**
     * The node id where this JMS Provider is supposed to run.
     */
    private String LockOwnerNodeId = null;

    /**
     * Caption, Description and ElementName can only be assigned through the 14-argument
     * constructor.
     */
    private String Caption = null;
    private String Description = null;
    private String ElementName = null;

    // empty constructor
    public SAP_ITSAMJ2eeJMSVirtualProviderSettings() {}

    /**
     * 
     * @param Name
     * @param Id
     * @param DestinationsCount
     * @param HeapUsage
     * @param Caption
     * @param Description
     * @param ElementName
     * @Deprecated
     */
    public SAP_ITSAMJ2eeJMSVirtualProviderSettings(String Name, byte Id, int DestinationsCount, double HeapUsage, String Caption,
    String Description, String ElementName) {}

    /**
     * 
     * @param ClientMemorySize
     * @param ClientConsumerBuffer
     * @param CleanUpServiceSleepInterval
     * @param CacheSizeLimit
     * @param RunningMode
     * @param DataSourceName,
     * @param InstanceID
     * @param InstanceName
     * @param DestinationsCount,
     * @param DefiningComponents
     * @param Caption
     * @param Description
     * @param ElementName
     * @Deprecated
     */
    public SAP_ITSAMJ2eeJMSVirtualProviderSettings(int ClientMemorySize, int ClientConsumerBuffer,
        long CleanUpServiceSleepInterval, int CacheSizeLimit, String RunningMode, String DataSourceName,
        Byte InstanceID, String InstanceName, int DestinationsCount, String DefiningComponents,
        String Caption, String Description, String ElementName) {
    }
    /**
     * 
     * @param ClientMemorySize
     * @param ClientConsumerBuffer
     * @param CleanUpServiceSleepInterval
     * @param CacheSizeLimit
     * @param RunningMode
     * @param DataSourceName,
     * @param InstanceID
     * @param InstanceName
     * @param DestinationsCount,
     * @param DefiningComponents
     * @param LockOwnerNodeId
     * @param Caption
     * @param Description
     * @param ElementName
     */
    public SAP_ITSAMJ2eeJMSVirtualProviderSettings(int ClientMemorySize, int ClientConsumerBuffer,
        long CleanUpServiceSleepInterval, int CacheSizeLimit, String RunningMode, String DataSourceName,
        Byte InstanceID, String InstanceName, int DestinationsCount, String DefiningComponents, String LockOwnerNodeId,
        String Caption, String Description, String ElementName) {
        // Only this 14-argument constructor stores its values; the two deprecated constructors
        // leave every field at its default.
        this.ClientMemorySize = ClientMemorySize;
        this.ClientConsumerBuffer = ClientConsumerBuffer;
        this.CleanUpServiceSleepInterval = CleanUpServiceSleepInterval;
        this.CacheSizeLimit = CacheSizeLimit;
        this.RunningMode = RunningMode;
        this.DataSourceName = DataSourceName;
        // A null Byte passed here is stored as is, and getInstanceID then returns null.
        this.InstanceID = InstanceID;
        this.InstanceName = InstanceName;
        this.DestinationsCount = DestinationsCount;
        this.DefiningComponents = DefiningComponents;
        this.LockOwnerNodeId = LockOwnerNodeId;
        this.Caption = Caption;
        this.Description = Description;
        this.ElementName = ElementName;
    }

    /**
     * Returns sleep time, in milliseconds.
     * A low value means that the redundant memory will be cleaned up frequently.
     * A high value means less CPU consuming but more memory consuming.
     *
     * @return long value in milliseconds
     */
    public long getCleanUpServiceSleepInterval() {
        return CleanUpServiceSleepInterval;
    }

    /**
     * Sets the sleep time for the CleanUp service.
     * A low value means that the redundant memory will be cleaned up frequently.
     * A high value means less CPU consuming but more memory consuming.
     *
     * @param CleanUpServiceSleepInterval in milliseconds
     */
    public void setCleanUpServiceSleepInterval(long CleanUpServiceSleepInterval) {
        this.CleanUpServiceSleepInterval = CleanUpServiceSleepInterval;
    }

    /**
     * Returns the size of the client memory. Could be -1 which means unlimited.
     *
     * @return
     */
    public int getClientMemorySize() {
        return ClientMemorySize;
    }

    /**
     * Set the memory size of the JMS Provider.
     *
     * @param ClientMemorySize
     */
    public void setClientMemorySize(int ClientMemorySize) {
        this.ClientMemorySize = ClientMemorySize;
    }

    /**
     * Returns the size of the client buffer.
     *
     * @return
     */
    public int getClientConsumerBuffer() {
        return ClientConsumerBuffer;
    }

    /**
     * Sets the limit for the actual number of messages allocated on consumer buffer.
     * Could be -1 which means unlimited.
     *
     * @param ClientConsumerBuffer
     */
    public void setClientConsumerBuffer(int ClientConsumerBuffer) {
        this.ClientConsumerBuffer = ClientConsumerBuffer;
    }

    /**
     * Returns number of destinations defined in this JMS Provider.
     *
     * @return
     */
    public int getDestinationsCount() {
        // The destination count has no setter and is set only by the full constructor.
        return DestinationsCount;
    }

    /**
     * The running mode of the JMS provider: volatile, transactional, hybrid.
     *
     * @return
     */
    public String getRunningMode() {
        return RunningMode;
    }

    /**
     * The running mode of the JMS provider: volatile, transactional, hybrid.
     *
     * @param RunningMode
     */
    public void setRunningMode(String RunningMode) {
        this.RunningMode = RunningMode;
    }

    /**
     * Returns the name of the data storage referenced in this JMS Provider.
     *
     * @return
     */
    public String getDataSourceName() {
        return DataSourceName;
    }
    
    /**
     * Sets the name of the data storage used in this JMS Provider.
     *
     * @param DataSourceName
     */
    public void setDataSourceName(String DataSourceName) {
        this.DataSourceName = DataSourceName;
    }

    /**
     * Returns the actual limit for the number of message object allocated on cache.
     *
     * @return
     */
    public int getCacheSizeLimit() {
        return CacheSizeLimit;
    }

    /**
     * Sets the limit for the actual number of messages allocated on cache.
     * Could be -1 which means unlimited.
     *
     * @param CacheSizeLimit
     */
    public void setCacheSizeLimit(int CacheSizeLimit) {
        this.CacheSizeLimit = CacheSizeLimit;
    }



    /**
     * Returns comma separated string with components names defining this JMS Provider.
     * @return
     */
    public String getDefiningComponents() {
        return DefiningComponents;
    }

    public void setDefiningComponents(String DefiningComponents) {
        this.DefiningComponents = DefiningComponents;
    }

    /**
     * Returns node id of the node where this JMS Provider is supposed to run.
     * @return
     */
    public String getLockOwnerNodeId() {
        return LockOwnerNodeId;
    }

    public void setLockOwnerNodeId(String LockOwnerNodeId) {
        this.LockOwnerNodeId = LockOwnerNodeId;
    }

    /**
     * Returns a boxed value, so callers that unbox it must handle a possible null.
     */
    public Byte getInstanceID() {
        return InstanceID;
    }

    public void setInstanceID(Byte InstanceID) {
        this.InstanceID = InstanceID;
    }

    public String getInstanceName() {
        return InstanceName;
    }

    public void setInstanceName(String InstanceName) {
        this.InstanceName = InstanceName;
    }


    /**
     * Returns the JMS Provider caption.
     *
     * @return
     */
    public String getCaption() {
        return Caption;
    }

    /**
     * Returns the JMS Provider description.
     *
     * @return
     */
    public String getDescription() {
        return Description;
    }

    /**
     * Returns JMS Provider name.
     *
     * @return
     */
    public String getElementName() {
        return ElementName;
    }
}
