/*
 * Stand-in for the JMS provider's activation of a message-driven bean (see ResourceAdapterImpl): the properties
 * the EJB container sets (MessageDrivenBeanUtils.getActivationConfigProperties).
 */
package standin.jms;

import javax.resource.spi.ActivationSpec;
import javax.resource.spi.InvalidPropertyException;
import javax.resource.spi.ResourceAdapter;

public class ActivationSpecImpl implements ActivationSpec {

  private ResourceAdapter adapter;
  private String destination;
  private String destinationType = "javax.jms.Queue";
  private String messageSelector;
  private String subscriptionDurability;
  private String subscriptionName;
  private String applicationName;

  public void validate() throws InvalidPropertyException {
    if (destination == null) {
      throw new InvalidPropertyException("no destination");
    }
  }

  public ResourceAdapter getResourceAdapter() {
    return adapter;
  }

  public void setResourceAdapter(ResourceAdapter adapter) {
    this.adapter = adapter;
  }

  public String getDestination() {
    return destination;
  }

  public void setDestination(String destination) {
    this.destination = destination;
  }

  public String getDestinationType() {
    return destinationType;
  }

  public void setDestinationType(String destinationType) {
    this.destinationType = destinationType;
  }

  public String getMessageSelector() {
    return messageSelector;
  }

  public void setMessageSelector(String messageSelector) {
    this.messageSelector = messageSelector;
  }

  public String getSubscriptionDurability() {
    return subscriptionDurability;
  }

  public void setSubscriptionDurability(String subscriptionDurability) {
    this.subscriptionDurability = subscriptionDurability;
  }

  public String getSubscriptionName() {
    return subscriptionName;
  }

  public void setSubscriptionName(String subscriptionName) {
    this.subscriptionName = subscriptionName;
  }

  public String getApplicationName() {
    return applicationName;
  }

  public void setApplicationName(String applicationName) {
    this.applicationName = applicationName;
  }

  /** Acknowledgment is the broker session's own (auto); the setting is taken and not used. */
  public void setAcknowledgeMode(String mode) {
  }

  /** The factories of the node's broker are all alike; the setting is taken and not used. */
  public void setConnectionFactoryName(String name) {
  }
}
