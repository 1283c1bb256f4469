/*
 * Keeps load-balancing contexts in step with which cluster elements have which services started
 * and which are suspended. Elements of type 2 broadcast service start, stop, suspend and resume
 * messages over a named message context to type 1 elements of their group, and receive applies
 * each one to every registered balance context. A type 1 element registering a topic instead asks
 * the group synchronously for started services and seeds the topic from the answers. Loss of a
 * type 2 element, or its change to state 5, removes it from every balance, and all access to the
 * balance set is guarded by that set's monitor.
 */
package com.sap.engine.core.service630.container;

import com.sap.engine.core.cluster.ClusterManager;
import com.sap.engine.core.service630.ResourceUtils;
import com.sap.engine.core.service630.context.cluster.balance.LoadbalanceContextImpl;
import com.sap.engine.core.service630.context.cluster.balance.TopicProxy;
import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.event.ClusterEventListener;
import com.sap.engine.frame.cluster.message.ListenerAlreadyRegisteredException;
import com.sap.engine.frame.cluster.message.MessageAnswer;
import com.sap.engine.frame.cluster.message.MessageContext;
import com.sap.engine.frame.cluster.message.MessageListener;
import com.sap.engine.frame.cluster.message.MultipleAnswer;
import com.sap.engine.lib.io.ObjectSerializer;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.LogController;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public final class InternalStateListener
  implements MessageListener, ClusterEventListener
{
  protected static final Location loc = Location.getLocation(InternalStateListener.class);
  public static final int MT_SERVICE_STOPPED = 101;
  public static final int MT_SERVICE_STARTED = 102;
  public static final int MT_RESUME = 103;
  public static final int MT_SUSPEND = 104;
  public static final int MT_GET_STARTED_SERVICES = 105;
  /**
   * Serves both as the lock for all balance access and as the set that receive and the cluster
   * callbacks iterate, while balanceMapping finds the context registered under a service name.
   */
  HashSet balances = new HashSet();
  private Hashtable balanceMapping = new Hashtable();
  ClusterManager clusterManager;
  MessageContext messageContext;
  private int groupId;
  private byte elementType;
  private ServiceStateListener stateListener;
  private AbstractServiceContainer serviceContainer;
  private static final Location location = Location.getLocation(InternalStateListener.class);
  
  /**
   * Group id and element type come from the current participant and decide which sends and
   * requests this instance makes. A failed message listener registration propagates, but a
   * duplicate cluster listener registration is only traced.
   */
  InternalStateListener(ClusterManager clusterManager, AbstractServiceContainer serviceContainer)
    throws ListenerAlreadyRegisteredException
  {
    String method = "<init>(ClusterManager, AbstractServiceContainer)";
    this.serviceContainer = serviceContainer;
    this.clusterManager = clusterManager;
    this.messageContext = clusterManager.getMessageContext("{service_manager_internal_connection}");
    this.messageContext.registerListener(this);
    this.groupId = clusterManager.getClusterMonitor().getCurrentParticipant().getGroupId();
    this.elementType = clusterManager.getClusterMonitor().getCurrentParticipant().getType();
    try
    {
      clusterManager.registerClusterListener(this, "{service_manager_internal_connection}");
    }
    catch (ListenerAlreadyRegisteredException e)
    {
      LoggingHelper.traceThrowable(500, loc, "<init>(ClusterManager, AbstractServiceContainer)", e);
    }
    this.stateListener = new ServiceStateListener(this);
    // The event wrapper is stored under the same connection name used for the message context and
    // the cluster listener.
    int mask = 36;
    serviceContainer.getContainerEventRegistry().containerEvents.put("{service_manager_internal_connection}", new ContainerEventListenerWrapper(this.stateListener, null, serviceContainer.getThreadManager(), mask, null));
  }
  
  /**
   * Unregistering first keeps at most one context per service name; registering service A twice
   * leaves only the second context in both collections.
   */
  public void registerBalance(String serviceName, LoadbalanceContextImpl balance)
  {
    synchronized (this.balances)
    {
      unregisterBalance(serviceName);
      this.balances.add(balance);
      this.balanceMapping.put(serviceName, balance);
    }
  }
  
  public void unregisterBalance(String serviceName)
  {
    synchronized (this.balances)
    {
      try
      {
        // An unknown name yields null from the mapping, which the set ignores; a null service name
        // makes the Hashtable throw, and that is only logged at info level.
        this.balances.remove(this.balanceMapping.remove(serviceName));
      }
      catch (NullPointerException npe)
      {
        if (((LogController) location).beInfo())
        {
          location.infoT(ResourceUtils.formatString(9, new Object[] { new String("InternalStateListener.unregisterBalance") }));
          location.traceThrowableT(300, "unregisterBalance(String)", npe);
        }
      }
    }
  }
  
  /**
   * Only type 1 elements run this. The request goes with type 105 to type 2 elements of the group
   * and blocks for answers. If an answer cannot be deserialized, the list stays empty, so that
   * server is not added to the topic, but its suspension is still applied.
   */
  public void registerTopic(TopicProxy topic)
  {
    String method = "registerTopic(TopicProxy)";
    if (this.elementType != 1) {
      return;
    }
    byte[] requestBytes = "{get_started_services}".getBytes();
    try
    {
      MultipleAnswer answers = this.messageContext.sendAndWaitForAnswer(this.groupId, (byte)2, 105, requestBytes, 0, requestBytes.length, 0L);
      int[] serverIds = answers.participants();
      for (int i = 0; i < serverIds.length; i++)
      {
        MessageAnswer answer = answers.getAnswer(serverIds[i]);
        Vector serviceNames = new Vector();
        try
        {
          serviceNames = (Vector)ObjectSerializer.getObject(answer.getMessage());
        }
        catch (Exception e)
        {
          LoggingHelper.traceThrowable(500, loc, "registerTopic(TopicProxy)", e);
        }
        String serviceName = topic.getName();
        boolean suspendCurrent = false;
        ClusterElement element = this.clusterManager.getClusterMonitor().getParticipant(serverIds[i]);
        // a set lowest modifier bit marks a suspended server
        if ((element != null) && ((element.getModifiers() & 0x1) != 0)) {
          suspendCurrent = true;
        }
        // Adds the server to the topic only if the topic's own name is among the services it
        // reports, and stops at the first match.
        for (int j = 0; j < serviceNames.size(); j++)
        {
          String service = (String)serviceNames.elementAt(j);
          if (service.equals(serviceName))
          {
            topic.testAdd(service, serverIds[i]);
            break;
          }
        }
        // Suspension goes to every registered balance, not only the one owning this topic.
        if (suspendCurrent) {
          synchronized (this.balances)
          {
            Iterator balanceIterator = this.balances.iterator();
            while (balanceIterator.hasNext())
            {
              LoadbalanceContextImpl balance = (LoadbalanceContextImpl)balanceIterator.next();
              balance.suspend(serverIds[i]);
            }
          }
        }
      }
    }
    catch (ClusterException e)
    {
      LoggingHelper.traceThrowable(500, loc, "registerTopic(TopicProxy)", e);
    }
  }
  
  /**
   * The name travels as default-charset bytes and receive decodes it the same way. Send failures
   * are traced and not rethrown, so callers cannot tell whether the message went out.
   */
  private void send(String serviceName, byte nodeType, int messageType)
  {
    String method = "send(String, byte, int)";
    byte[] serviceNameBytes = serviceName.getBytes();
    try
    {
      this.messageContext.send(this.groupId, nodeType, messageType, serviceNameBytes, 0, serviceNameBytes.length);
    }
    catch (ClusterException e)
    {
      LoggingHelper.traceThrowable(500, loc, "send(String, byte, int)", e);
    }
  }
  
  /**
   * Only type 2 elements announce, and only to type 1 elements; the other three senders follow the
   * same rule.
   */
  public void sendStarted(String serviceName)
  {
    if (this.elementType != 2) {
      return;
    }
    send(serviceName, (byte)1, 102);
  }
  
  public void sendStopped(String serviceName)
  {
    if (this.elementType != 2) {
      return;
    }
    send(serviceName, (byte)1, 101);
  }
  
  public void sendResume()
  {
    if (this.elementType != 2) {
      return;
    }
    // The body is a marker only; receive ignores the body for resume and suspend.
    send("{resume_server}", (byte)1, 103);
  }
  
  public void sendSuspend()
  {
    if (this.elementType != 2) {
      return;
    }
    send("{suspend_server}", (byte)1, 104);
  }
  
  public void elementJoin(ClusterElement element) {}
  
  /**
   * Non-type-2 elements are ignored; a lost element is dropped from every balance.
   */
  public void elementLoss(ClusterElement element)
  {
    if (element.getType() != 2) {
      return;
    }
    synchronized (this.balances)
    {
      Iterator balanceIterator = this.balances.iterator();
      while (balanceIterator.hasNext())
      {
        LoadbalanceContextImpl balance = (LoadbalanceContextImpl)balanceIterator.next();
        balance.removeElement(element.getClusterId());
      }
    }
  }
  
  /**
   * Only a change to state 5 removes the element; a later change to another state does not add it
   * back.
   */
  public void elementStateChanged(ClusterElement element, byte oldState)
  {
    if (element.getType() != 2) {
      return;
    }
    if (element.getState() == 5) {
      synchronized (this.balances)
      {
        Iterator balanceIterator = this.balances.iterator();
        while (balanceIterator.hasNext())
        {
          LoadbalanceContextImpl balance = (LoadbalanceContextImpl)balanceIterator.next();
          balance.removeElement(element.getClusterId());
        }
      }
    }
  }
  
  public void receive(int clusterId, int messageType, byte[] body, int offset, int length)
  {
    // the message body carries the service name
    byte[] stringArray = new byte[length];
    System.arraycopy(body, offset, stringArray, 0, length);
    String serviceName = new String(stringArray);
    synchronized (this.balances)
    {
      Iterator balanceIterator = this.balances.iterator();
      while (balanceIterator.hasNext())
      {
        LoadbalanceContextImpl balance = (LoadbalanceContextImpl)balanceIterator.next();
        // Suspend and resume act on the sender's cluster id and ignore the body. Other types walk
        // each balance's data array from its end, skipping null slots. For example, type 102 with
        // "X" from element 7 calls testAdd("X", 7) on every non-null topic; types other than 101
        // to 104 change nothing.
        if (messageType == 104)
        {
          balance.suspend(clusterId);
        }
        else if (messageType == 103)
        {
          balance.resume(clusterId);
        }
        else
        {
          for (int i = balance.data.length - 1; i >= 0; i--)
          {
            TopicProxy topic = balance.data[i];
            if (topic != null) {
              switch (messageType)
              {
              case 101: 
                topic.testRemove(serviceName, clusterId);
                break;
              case 102: 
                topic.testAdd(serviceName, clusterId);
              }
            }
          }
        }
      }
    }
  }
  
  /**
   * Answers the request made by registerTopic, rejecting every other type. It lists the component
   * names of services whose status is 5 and returns them as a serialized Vector, which
   * registerTopic deserializes.
   */
  public MessageAnswer receiveWait(int clusterId, int messageType, byte[] body, int offset, int length)
    throws Exception
  {
    if (messageType != 105) {
      throw new IllegalArgumentException("unexpected message type: " + messageType);
    }
    Vector startedServices = new Vector();
    Hashtable serviceWrappers = this.serviceContainer.getMemoryContainer().getServices();
    Enumeration serviceWrappersEnum = serviceWrappers.elements();
    while (serviceWrappersEnum.hasMoreElements())
    {
      ServiceWrapper wrapper = (ServiceWrapper)serviceWrappersEnum.nextElement();
      if (wrapper.getStatus() == 5) {
        startedServices.add(((ComponentWrapper)wrapper).getComponentName());
      }
    }
    byte[] response = ObjectSerializer.getByteArray(startedServices);
    return new MessageAnswer(response);
  }
}
