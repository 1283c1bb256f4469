package com.sap.engine.admin.model.itsam.jsr77.jms;

/**
 * Represents the JMS queue settings
 */
public class SAP_ITSAMJ2eeJMSQueueSettings {

	/** Whether the JMSXDeliveryCount property is enabled. */
	private boolean JMSXDeliveryCountEnabled = false;

	/** Whether the number of delivery attempts is limited. */
	private boolean DeliveryAttemptsLimited = false;

	/** The number of allowed delivery attempts. */
	private int MaxDeliveryAttempts = 0;

	/** Delay interval before a message is redelivered. */
	private long DeliveryDelayInterval = 0;

	/** Destination name for failed messages. */
	private String ErrorDestination = null;

	/** Load balance behavior of the queue. */
	private byte LoadBalanceBehavior = 0;

	/**
	 * These fields are set only by the thirteen-argument constructor or by their setters, and
	 * default to 0 or null.
	 */
	private int Id = 0;
	private String DestinationName = null;
	private String DefiningComponents = null;
	private String DestinationType = null;

	/**
	 * These fields are set only by the thirteen-argument constructor, because they have no
	 * setters.
	 */
	private String Caption = null;
	private String Description = null;
	private String ElementName = null;

	public SAP_ITSAMJ2eeJMSQueueSettings() {
	}

	/**
	 * Every field keeps its default after this constructor, because its arguments are not stored.
	 * Note that DestinationType is a byte here but a String in the field.
	 */
	public SAP_ITSAMJ2eeJMSQueueSettings(String DestinationName,
			long ConnectionId, int Id, boolean IsTemprorary,
			int MemoryQueueMaxRowsToSelect, int MemoryQueueSize,
			int WorkListBufferSize, int WorkListMaxRowsToSelect,
			byte DestinationType, String Caption, String Description,
			String ElementName) {
	}

	/**
	 * Stores all thirteen arguments as given. Nothing checks that MaxDeliveryAttempts or
	 * DeliveryDelayInterval is non-negative.
	 */
	public SAP_ITSAMJ2eeJMSQueueSettings(boolean JMSXDeliveryCountEnabled,
			boolean DeliveryAttemptsLimited, int MaxDeliveryAttempts,
			long DeliveryDelayInterval, String ErrorDestination,
			byte LoadBalanceBehavior, int Id, String DestinationName,
			String DefiningComponents, String DestinationType, String Caption,
			String Description, String ElementName) {
		this.JMSXDeliveryCountEnabled = JMSXDeliveryCountEnabled;
		this.DeliveryAttemptsLimited = DeliveryAttemptsLimited;
		this.MaxDeliveryAttempts = MaxDeliveryAttempts;
		this.DeliveryDelayInterval = DeliveryDelayInterval;
		this.ErrorDestination = ErrorDestination;
		this.LoadBalanceBehavior = LoadBalanceBehavior;
		this.Id = Id;
		this.DestinationName = DestinationName;
		this.DefiningComponents = DefiningComponents;
		this.DestinationType = DestinationType;
		this.Caption = Caption;
		this.Description = Description;
		this.ElementName = ElementName;
	}

	/**
	 * @return the deliveryCountEnabled.
	 */
	public boolean isJMSXDeliveryCountEnabled() {
		return JMSXDeliveryCountEnabled;
	}

	/**
	 * @param deliveryCountEnabled
	 *            The deliveryCountEnabled to set.
	 */
	public void setJMSXDeliveryCountEnabled(boolean deliveryCountEnabled) {
		JMSXDeliveryCountEnabled = deliveryCountEnabled;
	}

	/**
	 * @return the deliveryAttemptsLimited.
	 */
	public boolean isDeliveryAttemptsLimited() {
		return DeliveryAttemptsLimited;
	}

	/**
	 * @param deliveryAttemptsLimited
	 *            The deliveryAttemptsLimited to set.
	 */
	public void setDeliveryAttemptsLimited(boolean deliveryAttemptsLimited) {
		DeliveryAttemptsLimited = deliveryAttemptsLimited;
	}

	/**
	 * @return the maxDeliveryAttempts.
	 */
	public int getMaxDeliveryAttempts() {
		return MaxDeliveryAttempts;
	}

	/**
	 * @param maxDeliveryAttempts
	 *            The maxDeliveryAttempts to set.
	 */
	public void setMaxDeliveryAttempts(int maxDeliveryAttempts) {
		// No range check is made here, and the value is stored even when DeliveryAttemptsLimited
		// is false.
		MaxDeliveryAttempts = maxDeliveryAttempts;
	}

	/**
	 * @return the deliveryDelayInterval.
	 */
	public long getDeliveryDelayInterval() {
		return DeliveryDelayInterval;
	}

	/**
	 * @param deliveryDelayInterval
	 *            The deliveryDelayInterval to set.
	 */
	public void setDeliveryDelayInterval(long deliveryDelayInterval) {
		// Accepts any long, including negative values.
		DeliveryDelayInterval = deliveryDelayInterval;
	}

	/**
	 * @return the errorDestination.
	 */
	public String getErrorDestination() {
		return ErrorDestination;
	}

	/**
	 * @param errorDestination
	 *            The errorDestination to set.
	 */
	public void setErrorDestination(String errorDestination) {
		// Null is stored as given.
		ErrorDestination = errorDestination;
	}

	/**
	 * @return the loadBalanceBehavior.
	 */
	public byte getLoadBalanceBehavior() {
		return LoadBalanceBehavior;
	}

	/**
	 * @param loadBalanceBehavior
	 *            The loadBalanceBehavior to set.
	 */
	public void setLoadBalanceBehavior(byte loadBalanceBehavior) {
		// Any byte value is accepted, and no mapping of the values is defined in this class.
		LoadBalanceBehavior = loadBalanceBehavior;
	}

	/**
	 * @return Returns the ID.
	 */
	public int getId() {
		return Id;
	}

	/**
	 * @param id
	 *            The ID to set.
	 */
	public void setId(int id) {
		// Any int value is accepted, including 0, which is also the default.
		Id = id;
	}

	/**
	 * @return Returns the destination name.
	 */
	public String getDestinationName() {
		return DestinationName;
	}

	/**
	 * @param destinationName
	 *            The destination name to set.
	 */
	public void setDestinationName(String destinationName) {
		DestinationName = destinationName;
	}

	/**
	 * Returns the defining components
	 * 
	 * @return the defining components
	 */
	public String getDefiningComponents() {
		return DefiningComponents;
	}

	/**
	 * Sets the defining components
	 */
	public void setDefiningComponents(String DefiningComponents) {
		this.DefiningComponents = DefiningComponents;
	}

	/**
	 * Returns the destination type
	 * 
	 * @return the destination type
	 */
	public String getDestinationType() {
		return DestinationType;
	}

	/**
	 * Sets the destination type.
	 */
	public void setDestinationType(String destinationType) {
		// Stored as a String, unlike the byte parameter of the twelve-argument constructor.
		DestinationType = destinationType;
	}

	public String getCaption() {
		return Caption;
	}

	public String getDescription() {
		return Description;
	}

	public String getElementName() {
		return ElementName;
	}

	/**
	 * @deprecated Has no effect.
	 */
	@Deprecated
	public void setJMSDeliveryCountEnabled(boolean JMSDeliveryCountEnabled) {
	}

	/**
	 * @deprecated Has no effect.
	 */
	@Deprecated
	public void setAverageMessageSize(int AverageMessageSize) {
	}

	/**
	 * @deprecated Has no effect.
	 */
	@Deprecated
	public void setAgentKeepAliveTimeSeconds(int AgentKeepAliveTimeSeconds) {
	}
}
