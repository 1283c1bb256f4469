package com.sap.engine.admin.model.itsam.jsr77.jms;

/**
 * Data holder for topic settings; unset strings are null and numbers are 0.
 */
public class SAP_ITSAMJ2eeJMSTopicSettings {

    /**
     * Whether the JMSXDeliveryCount message header property has to be set.
     */
    private boolean JMSXDeliveryCountEnabled = false;

    /**
     * Whether the number of consecutive delivery attempts is limited. By default this property
     * is set to false.
     */
    private boolean DeliveryAttemptsLimited = false;

    /**
     * The number of times delivery should be attempted for a message delivery to be considered
     * failed. By default the value is 0.
     */
    private int MaxDeliveryAttempts = 0;

    /**
     * Specifies the time interval between delivery retries. By default the value is 0.
     */
    private long DeliveryDelayInterval = 0;

    /**
     * The error queue where messages are sent when their delivery attempts limit is reached. By
     * default the value is null.
     */
    private String ErrorDestination = null;

    /**
     * Id of the destination.
     */
    private int Id = 0;

    /**
     * Unique name of the destination.
     */
    private String DestinationName = null;

    /**
     * Comma separated components names defining this resource.
     */
    private String DefiningComponents = null;

    /**
     * The type of the destination (Queue or Topic).
     */
    private String DestinationType = null;

    /**
     * Caption, Description and ElementName have getters but no setters, so only the full
     * constructor can assign them.
     */
    private String Caption = null;
    private String Description = null;
    private String ElementName = null;

    // empty constructor
    public SAP_ITSAMJ2eeJMSTopicSettings() {
    }

    /**
     * 
     * @param DestinationName
     * @param ConnectionId
     * @param Id
     * @param IsTemprorary
     * @param MemoryQueueMaxRowsToSelect
     * @param MemoryQueueSize
     * @param WorkListBufferSize
     * @param WorkListMaxRowsToSelect
     * @param DestinationType
     * @param Caption
     * @param Description
     * @param ElementName
     * @Deprecated
     */
    public SAP_ITSAMJ2eeJMSTopicSettings(String DestinationName, long ConnectionId, int Id,
            boolean IsTemprorary, int MemoryQueueMaxRowsToSelect, int MemoryQueueSize,
            int WorkListBufferSize, int WorkListMaxRowsToSelect,
            byte DestinationType, String Caption, String Description, String ElementName) {
    }

    /**
     * 
     * @param JMSXDeliveryCountEnabled
     * @param DeliveryAttemptsLimited
     * @param MaxDeliveryAttempts
     * @param DeliveryDelayInterval
     * @param ErrorDestination
     * @param Id
     * @param DestinationName
     * @param DefiningComponents
     * @param DestinationType
     * @param Caption
     * @param Description
     * @param ElementName
     */
    public SAP_ITSAMJ2eeJMSTopicSettings(boolean JMSXDeliveryCountEnabled, boolean DeliveryAttemptsLimited, int MaxDeliveryAttempts,
            long DeliveryDelayInterval, String ErrorDestination, int Id, String DestinationName,
            String DefiningComponents, String DestinationType, String Caption, String Description, String ElementName) {
        // Each argument is copied into the field of the same name, and no values are checked, so
        // negative counts or intervals and null names are stored as given.
        this.JMSXDeliveryCountEnabled = JMSXDeliveryCountEnabled;
        this.DeliveryAttemptsLimited = DeliveryAttemptsLimited;
        this.MaxDeliveryAttempts = MaxDeliveryAttempts;
        this.DeliveryDelayInterval = DeliveryDelayInterval;
        this.ErrorDestination = ErrorDestination;
        this.Id = Id;
        this.DestinationName = DestinationName;
        this.DefiningComponents = DefiningComponents;
        this.DestinationType=DestinationType;
        this.Caption = Caption;
        this.Description = Description;
        this.ElementName = ElementName;
    }

    public boolean isJMSXDeliveryCountEnabled() {
        return JMSXDeliveryCountEnabled;
    }

    /**
     * This is the setter for the JMSX property; setJMSDeliveryCountEnabled further down ignores
     * its argument.
     */
    public void setJMSXDeliveryCountEnabled(boolean JMSXDeliveryCountEnabled) {
        this.JMSXDeliveryCountEnabled = JMSXDeliveryCountEnabled;
    }

    /**
     * Returns true if limitation of the delivery attempts is enabled.
     * @return
     */
    public boolean isDeliveryAttemptsLimited() {
        // This flag does not change MaxDeliveryAttempts; the two are stored independently.
        return DeliveryAttemptsLimited;
    }

    /**
     * Enable or disable limitation of the delivery attempts.
     * @param DeliveryAttemptsLimited
     */
    public void setDeliveryAttemptsLimited(boolean DeliveryAttemptsLimited) {
        this.DeliveryAttemptsLimited = DeliveryAttemptsLimited;
    }

    /**
     * Returns the maximum delivery attempts for the messages in this topic.
     * @return
     */
    public int getMaxDeliveryAttempts() {
        return MaxDeliveryAttempts;
    }

    /**
     * Set the maximum delivery attempts for the messages in this topic.
     * @param MaxDeliveryAttemps
     */
    public void setMaxDeliveryAttempts(int MaxDeliveryAttemps) {
        // The parameter spelling differs from the field name, so the this qualifier is not needed
        // here but is harmless.
        this.MaxDeliveryAttempts = MaxDeliveryAttemps;
    }

    /**
     * Returns the delivery delay interval.
     * @return
     */
    public long getDeliveryDelayInterval() {
        return DeliveryDelayInterval;
    }

    /**
     * Set the delivery delay interval.
     * @param DeliveryDelayInterval
     */
    public void setDeliveryDelayInterval(long DeliveryDelayInterval) {
        this.DeliveryDelayInterval = DeliveryDelayInterval;
    }

    /**
     * Returns the name of the error destination.
     * @return
     */
    public String getErrorDestination() {
        return ErrorDestination;
    }

    /**
     * Set the name of the error destination.
     * @param ErrorDestination
     */
    public void setErrorDestination(String ErrorDestination) {
        this.ErrorDestination = ErrorDestination;
    }

    /**
     * Returns the id of the topic that has these settings.
     * @return
     */
    public int getId() {
        return Id;
    }

    /**
     * Set the ID of the topic that has these settings.
     * @param Id
     */
    public void setId(int Id) {
        // The value is stored without any check for uniqueness.
        this.Id = Id;
    }

    /**
     * Returns the unique destination name.
     * @return
     */
    public String getDestinationName() {
        return DestinationName;
    }

    public void setDestinationName(String DestinationName) {
        this.DestinationName = DestinationName;
    }

    /**
     * The deprecated setters below do nothing and are kept so existing callers still compile; any
     * value passed to them is lost.
     */
    @Deprecated
    public void setAgentKeepAliveTimeSeconds(int AgentKeepAliveTimeSeconds) {/*ignore*/}
    @Deprecated
    public void setAverageMessageSize(int AverageMesageSize) {/*ignore*/}
    @Deprecated
    public void setJMSDeliveryCountEnabled(boolean JMSDeliveryCountEnabled) {/*ignore*/}
    @Deprecated
    public void setMemoryQueueMaxRowsOnStartup(int MemoryQueueMaxRowsOnStartup) {/*ignore*/}
        
    /**
     * Returns the names of the components defining this resource.
     * @return
     */
    public String getDefiningComponents() {
        return DefiningComponents;
    }

    public void setDefiningComponents(String DefiningComponents) {
        // This is stored as one comma-separated string, unlike the ObjectName[] returned by the
        // topic interface.
        this.DefiningComponents = DefiningComponents;
    }

    public String getDestinationType() {
        return DestinationType;
    }

    /**
     * The assignment omits this. because the parameter is lowercase and does not shadow the field.
     */
    public void setDestinationType(String destinationType) {
        DestinationType = destinationType;
    }

    /**
     * Returns the topic's caption.
     * @return
     */
    public String getCaption() {
        return Caption;
    }

    /**
     * Returns description of the topic.
     * @return
     */
    public String getDescription() {
        return Description;
    }

    /**
     * Returns the name of the topic.
     * @return
     */
    public String getElementName() {
        return ElementName;
    }
}
