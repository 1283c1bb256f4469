/*
 * Keeps, for each observed MBean name, a client's notification listener registrations, and turns
 * incoming notifications tagged with a ListenerID into calls on the registered listeners. Each add
 * or remove goes through that name's NotificationBroadcasterProxy, which stores
 * ListenerRegistrationInfo entries under IDs in the shared index map; the IDs it returns, or null,
 * are the IDs that were created or dropped by that call. Registrations with a server-side listener
 * or filter each get their own ID. All other registrations on one broadcaster share a single ID,
 * whose index entry holds a forwarder that fans each notification out to them. All of this state
 * is guarded by locking the index map.
 */
package com.sap.engine.services.jmx.connector.notification;

import com.sap.engine.services.jmx.exception.JmxIllegalStateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.management.ListenerNotFoundException;
import javax.management.Notification;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.management.RuntimeOperationsException;

/**
 * Keeps the notification listener registrations per observed broadcaster
 * and dispatches notifications to them.
 */
public class ListenerRegistry {
  
  /**
   * Notification broadcaster (object name) to NotificationBroadcasterProxy
   */
  private Map broadcasterProxies = new HashMap();
  /**
   * Listener ID to ListenerRegistrationInfo; also used as the lock
   */
  private Map index;

  /**
   * The given map becomes both the ID-to-registration index and the lock for all state here,
   * including every proxy's maps and counter; it is stored, not copied.
   */
  public ListenerRegistry(Map index) {
    this.index = index;
  }
  
  public ListenerID addNotificationListener(
      ObjectName name, NotificationListener listener,
      NotificationFilter filter, Object handback)
      throws IllegalArgumentException {
    
    ListenerID id = null;
    
    // the global synchronisation also protects the broadcasterProxies Map
    // add to both data structures from within this synchronized block
    synchronized (index) {
      // find the proxy NotificationProxy
      NotificationBroadcasterProxy notificationBroadcaster = (NotificationBroadcasterProxy)broadcasterProxies.get(name);
      // A proxy is created the first time a broadcaster name is seen and stays in the map after
      // that, even once its listeners are removed.
      if (notificationBroadcaster == null) {
        notificationBroadcaster = new NotificationBroadcasterProxy();
        broadcasterProxies.put(name, notificationBroadcaster);
      }
      
      // and add the listener to it
      id = notificationBroadcaster.addNotificationListener(listener, filter, handback);
    }
    
    // Null means the listener joined the broadcaster's existing shared default ID; a new ID comes
    // back for an individual registration or for the first default one.
    return id;
  }
 
  /**
   * Listeners given by ObjectName are wrapped in a NullListener, so they are stored and matched by
   * name and never called on the client side; unless the filter is server-side, they join the
   * shared default registration.
   */
  public ListenerID addNotificationListener(
      ObjectName name, ObjectName listener,
      NotificationFilter filter, Object handback)
      throws IllegalArgumentException {
    
    ListenerID id = null;
    
    // the global synchronisation also protects the broadcasterProxies Map
    // add to both data structures from within this synchronized block
    synchronized (index) {
      // find the proxy NotificationProxy
      NotificationBroadcasterProxy notificationBroadcaster = (NotificationBroadcasterProxy)broadcasterProxies.get(name);
      if (notificationBroadcaster == null) {
        notificationBroadcaster = new NotificationBroadcasterProxy();
        broadcasterProxies.put(name, notificationBroadcaster);
      }
      
      // add the listener, wrapped in a NullListener, to it
      id = notificationBroadcaster.addNotificationListener(new NullListener(listener), filter, handback);
    }
    
    return id;
  }
 
  public ListenerID removeNotificationListener(
      ObjectName name, NotificationListener listener, 
      NotificationFilter filter, Object handback)
      throws ListenerNotFoundException {
    
    ListenerID id = null;
    
    // the global synchronisation also protects the broadcasterProxies Map
    synchronized (index) {
      // find the proxy NotificationProxy
      NotificationBroadcasterProxy notificationBroadcaster = (NotificationBroadcasterProxy)broadcasterProxies.get(name);
      // Unlike the two-argument overload, an unknown broadcaster name raises
      // ListenerNotFoundException here.
      if (notificationBroadcaster == null) {
        throw new ListenerNotFoundException();
      }
      
      // and remove the listener from it
      id = notificationBroadcaster.removeNotificationListener(listener, filter, handback);
    }
    
    return id;
  }
 
  public ListenerID[] removeNotificationListener(
      ObjectName name, NotificationListener listener)
      throws ListenerNotFoundException {
    
    ListenerID[] ids = null;
    
    // the global synchronisation also protects the broadcasterProxies Map
    synchronized (index) {
      // find the proxy NotificationProxy
      NotificationBroadcasterProxy notificationBroadcaster = (NotificationBroadcasterProxy)broadcasterProxies.get(name);
      
      // An unknown broadcaster gives null instead of an exception; a known broadcaster with no
      // registration for this listener still throws from the proxy.
      if (notificationBroadcaster != null) 
        ids = notificationBroadcaster.removeNotificationListener(listener);
    }
    
    return ids;
  }
  
  public ListenerID removeNotificationListener(
      ObjectName name, ObjectName listener,
      NotificationFilter filter, Object handback)
      throws ListenerNotFoundException {
    
    ListenerID id = null;
    
    // the global synchronisation also protects the broadcasterProxies Map
    synchronized (index) {
      // find the proxy NotificationProxy
      NotificationBroadcasterProxy notificationBroadcaster = (NotificationBroadcasterProxy)broadcasterProxies.get(name);
      if (notificationBroadcaster == null) {
        throw new ListenerNotFoundException();
      }
      
      // remove the listener, wrapped in a NullListener, from it
      id = notificationBroadcaster.removeNotificationListener(new NullListener(listener), filter, handback);
    }
    
    return id;
  }
 
  /**
   * Removes every registration of the named listener on that broadcaster, matched through a new
   * NullListener wrapper whose equality is by name.
   */
  public ListenerID[] removeNotificationListener(
      int connectorServerID, ObjectName name, ObjectName listener)
      throws ListenerNotFoundException {
    
    ListenerID[] ids = null;
    
    // the global synchronisation also protects the broadcasterProxies Map
    synchronized (index) {
      // find the proxy NotificationProxy
      NotificationBroadcasterProxy notificationBroadcaster = (NotificationBroadcasterProxy)broadcasterProxies.get(name);
      if (notificationBroadcaster == null) {
        throw new ListenerNotFoundException();
      }
      
      // and remove the listener from it
      ids = notificationBroadcaster.removeNotificationListener(new NullListener(listener));
    }
    
    return ids;
  }

  /**
   * Returns false for an ID not in the index. For a shared default ID, the indexed registration
   * has no filter, so the answer is true; the per-listener filters are applied later by the
   * forwarder.
   */
  public Boolean checkEnabled(ListenerID id, Notification notification) {
    synchronized (index) {
      ListenerRegistrationInfo reg = (ListenerRegistrationInfo)index.get(id);
      if (reg == null) 
          return new Boolean(false); 
      
      NotificationFilter filter = reg.getClientSideFilter();
      // A missing, wildcard or server-side filter reports true, as in sendNotification; only a real
      // client-side filter can disable a notification here.
      if (!ListenerRegistrationInfo.NULL_FILTER.equals(filter))
        return new Boolean(filter.isNotificationEnabled(notification));
      else
        return new Boolean(true); 
    }
  }
  
  public void sendNotification(ListenerID listenerID, Notification notification) {
    // look up the registration under the lock, dispatch outside of it
    ListenerRegistrationInfo reg;
    synchronized (index)  {
      reg = (ListenerRegistrationInfo)index.get(listenerID);
    }
    // Notifications for an ID that has already been removed are dropped silently.
    if (reg == null) return;
    
    sendNotification(notification, reg);
  }

  /**
   * Trace for a shared default ID: the indexed registration holds the forwarder with a null filter
   * and handback, so the filter test is skipped and the forwarder is called, which then runs this
   * method again for each default registration with that registration's own filter, listener and
   * handback.
   */
  private void sendNotification(Notification notification, ListenerRegistrationInfo reg) {
    NotificationFilter filter = reg.getClientSideFilter();
    NotificationListener listener = reg.getClientSideListener();
    Object handback = reg.getClientSideHandback();
    
	// getClientSideFilter returns null for wildcard and server-side filters, and NULL_FILTER
	// equals null, so only a real client-side filter can stop the notification here.
	if (!ListenerRegistrationInfo.NULL_FILTER.equals(filter) && !filter.isNotificationEnabled(notification))
      return;
    
    // Server-side listeners come back as null and NullListener wrappers are skipped, so only
    // client-side listener objects are called.
    if(listener != null && !(listener instanceof NullListener))
      listener.handleNotification(notification, handback);
  }
  
  /**
   * holds the listeners registered for one NotificationBroadcaster;
   * individual listeners get their own IDs, all others share one default
   * registration whose notifications are dispatched by a forwarder
   */
  private final class NotificationBroadcasterProxy {

    /**
     * Maps a listener to its registrations that each own an ID because the listener or the filter
     * is server-side.
     */
    private HashMap listeners = new HashMap();
    /**
     * Maps a listener to its registrations that all share the ID of defaultListenerInfo.
     */
    private HashMap defaultListeners = new HashMap();
    /**
     * Number of default registrations across all listeners; the shared ID exists only while this
     * count is above zero.
     */
    private int defaultListenerCount = 0;
    /**
     * Stored as the listener of the shared default ID; since it belongs to this proxy, it only
     * reaches this broadcaster's default registrations.
     */
    private NotificationListener defaultListenerForwarder = new NotificationListener() {
      @Override
      public void handleNotification(Notification notification, Object handback) {
        // Runs on a dispatch thread; the registrations are copied under the lock and the
        // listeners are called outside it.
        List regs = new ArrayList();
        synchronized (index) {
          Iterator listenerIter = defaultListeners.values().iterator();
          while (listenerIter.hasNext())
            regs.addAll((List)listenerIter.next());
        }
        // The copy is taken first, so registrations added or removed during dispatch take effect
        // from the next notification.
        Iterator listIter = regs.iterator();
        while (listIter.hasNext()) {
          ListenerRegistrationInfo reg = (ListenerRegistrationInfo)listIter.next();
          sendNotification(notification, reg);            
        }
      }
      @Override
      public String toString() {
        return "default listener";
      }
    };
    
    /**
     * Index entry for the shared default ID, or null while this broadcaster has no default
     * registration.
     */
    private ListenerRegistrationInfo defaultListenerInfo;

    public ListenerID addNotificationListener(
      NotificationListener listener, NotificationFilter filter, Object handback)
      throws IllegalArgumentException {

        ListenerID result;
        // Worked case for defaults: adding A and then B gives A the new shared ID with the count
        // at 1, and gives B null with the count at 2.
        if (isIndividualListener(listener, filter)) {
            synchronized (index) {
                List registrationList = (List)listeners.get(listener);   
                if (registrationList == null) {
                  registrationList = new LinkedList();
                  listeners.put(listener, registrationList);
                }
                
                // Every individual registration gets a fresh ID, even when it repeats the same
                // listener, filter and handback.
                ListenerRegistrationInfo info=
                  new ListenerRegistrationInfo(listener, filter, handback, ListenerID.newListenerID());
                registrationList.add(info);
                index.put(info.getID(), info);                

                // let the listener be usable from the outside
                result = info.getID();
            }
        } else {
            synchronized (index) {
                List registrationList = (List)defaultListeners.get(listener);    
                if (registrationList == null) {
                  registrationList = new LinkedList();
                  defaultListeners.put(listener, registrationList);
                }

                // create a new default listener ID if there isn't one already
                if (defaultListenerInfo == null) {
                    defaultListenerInfo = 
                      new ListenerRegistrationInfo(defaultListenerForwarder, null, null, ListenerID.newListenerID());
                    result = defaultListenerInfo.getID();
                } else
                    result = null;
                                  
                // write a new registration Info to the own internal data-structures
                ListenerRegistrationInfo info = 
                  new ListenerRegistrationInfo(listener, filter, handback, defaultListenerInfo.getID());
                registrationList.add(info);
                // On later calls this put replaces the entry with the same object, so the index
                // keeps exactly one entry for the shared ID.
                index.put(defaultListenerInfo.getID(), defaultListenerInfo);                                  
                
                incDefaultListenerCount();
            }
        }
        
        return result;
    }

    public ListenerID removeNotificationListener(
        NotificationListener listener, NotificationFilter filter, Object handback)
        throws ListenerNotFoundException {
 
        ListenerID result;
        if (isIndividualListener(listener, filter)) {
            synchronized (index)  {
                List registrationList = (List)listeners.get(listener);                
                if (registrationList == null)
                    throw new ListenerNotFoundException();
                
                // first get the ListenerID and remove the registration
                // from the structures
                Iterator iter = registrationList.iterator();
                boolean found = false;
                result = null;
                       
                while (iter.hasNext()) {
                    ListenerRegistrationInfo info = (ListenerRegistrationInfo)iter.next();
                    // A stored wildcard filter or handback equals null, so null arguments match
                    // registrations made with null; only the first matching registration is
                    // removed.
                    if (info.getFilter().equals(filter) && info.getHandback().equals(handback)) {
                        // remove the registration from the lists
                        iter.remove();
                        index.remove(info.getID());
                                            
                        // let the listener id be disabled
                        result = info.getID();
                        found = true;
                        break;
                    }
                }
                
                if (!found)
                    throw new ListenerNotFoundException();
                
                // Empty lists are dropped so the listener key does not stay in the map.
                if (registrationList.isEmpty())
                  listeners.remove(listener);
            }        
        } else {
            synchronized (index) {
                List registrationList = (List)defaultListeners.get(listener);                    
                if (registrationList == null)
                    throw new ListenerNotFoundException();
                
                // first get the ListenerID and remove the registration
                // from the structures
                Iterator iter = registrationList.iterator();
                boolean found = false;
                result = null;
                           
                while (iter.hasNext()) {
                    ListenerRegistrationInfo info = (ListenerRegistrationInfo)iter.next();
                  
                    if (info.getFilter().equals(filter) && info.getHandback().equals(handback)) {
                        // remove the registration from the lists
                        iter.remove();
                        
                        // Continuing the example: removing A lowers the count to 1 and returns
                        // null; removing B lowers it to 0, returns the shared ID and takes it out
                        // of the index.
                        if (decDefaultListenerCount() <= 0) {
                            // last default registration gone: drop the default listener ID
                            result = defaultListenerInfo.getID();
                            index.remove(result);
                            defaultListenerInfo = null;
                        } else {
                            result = null;
                        }

                        found = true;
                        break;
                    }
                }
                
                if (!found)
                    throw new ListenerNotFoundException();
                
                if (registrationList.isEmpty())
                  defaultListeners.remove(listener);
            }
        }
        
        return result;
    }
 
     /**
      * Removes all registrations of the listener from both maps and returns every ID that became
      * invalid: each individual ID, plus the shared ID if no default registration is left. Throws
      * only when the listener is in neither map.
      */
     public ListenerID[] removeNotificationListener(NotificationListener listener) throws ListenerNotFoundException {
        
       List result = new ArrayList();
       boolean found = false;
       // first remove the broadcaster proxy's listener IDs
       synchronized (index) {
           List registrationList = (List)listeners.get(listener);           
           if (registrationList != null) {
               found = true;
               
               Iterator iter = registrationList.iterator();
               while (iter.hasNext()) {
                   ListenerRegistrationInfo reg = (ListenerRegistrationInfo)iter.next();         
                   index.remove(reg.getID());        
                   result.add(reg.getID());  
               }         
              
               listeners.remove(listener);
           }
       }
       
       // This is a second, separate lock block, so another thread can change the registrations
       // between the two halves.
       synchronized (index)  {
           List registrationList = (List)defaultListeners.get(listener);                  
           if (registrationList != null) {
               found = true;
               Iterator iter = registrationList.iterator();
               while (iter.hasNext()) {
                   iter.next();
                   // The count drops once per removed registration, and the shared ID is reported
                   // only when the count reaches zero.
                   if (decDefaultListenerCount() <= 0) {
                       result.add(defaultListenerInfo.getID());
                       index.remove(defaultListenerInfo.getID());
                       defaultListenerInfo = null;
                   }                   
               }
               defaultListeners.remove(listener);                 
           }
       }
       
        if (!found)
            throw new ListenerNotFoundException();
        
        ListenerID[] resArray = new ListenerID[result.size()];
        Iterator iter = result.iterator();
        for (int i = 0; iter.hasNext(); i++)
            resArray[i] = (ListenerID)iter.next();
        
        return resArray;
    }
   
    /**
     * Throws once the count reaches Integer.MAX_VALUE, so the counter cannot wrap around to a
     * negative value.
     */
    private void incDefaultListenerCount() {
        ++defaultListenerCount;
        if (defaultListenerCount == Integer.MAX_VALUE)
           throw new JmxIllegalStateException("jmx_1405");
    }
    
    /**
     * Clamped at zero, so an extra decrement cannot make the count negative.
     */
    private int decDefaultListenerCount() {
        --defaultListenerCount;
        if (defaultListenerCount < 0)
            defaultListenerCount = 0;
        return defaultListenerCount;
    }
    
    /**
     * A server-side listener or a server-side filter makes the registration individual. A plain
     * listener with a null filter, or a NullListener with a non-server-side filter, goes to the
     * default group.
     */
    private boolean isIndividualListener(NotificationListener listener, NotificationFilter filter) {
      return ((listener instanceof ServerSideNotificationListener) 
          || (filter instanceof ServerSideNotificationFilter)); 
    }
  }
  
  /**
   * holds the registration infos of a single notification listener/filter pair
   */
  private static final class ListenerRegistrationInfo {   
    /**
     * Wildcard filter stored in place of null. It equals only null and itself, which lets a
     * removal with a null filter match it and lets getClientSideFilter map it back to null.
     */
    private static final NotificationFilter NULL_FILTER = new NotificationFilter() {
      @Override
      public boolean isNotificationEnabled(javax.management.Notification notification) {
        return true;
      }

      @Override
      public String toString() { return "null filter"; }

      // null counts as equal to make the filter a kind of wildcard filter
      @Override
      public boolean equals(Object obj) { 
        if (obj == null) return true;
        if (obj == this) return true;
        return false;
      }
      
      @Override
      public int hashCode() {
        return super.hashCode();
      }
    };
    
    /**
     * Wildcard handback stored in place of null; it follows the same equality rule as NULL_FILTER.
     */
    private static final Object NULL_HANDBACK = new Object() {
      @Override
      public String toString() { return "null handback"; }
      
      // null counts as equal to make the handback a kind of wildcard handback
      @Override
      public boolean equals(Object obj) { 
        if (obj == null) return true;
        if (obj == this) return true;
        return false;
      }
      
      @Override
      public int hashCode() {
        return super.hashCode();
      }
    };
    
    private NotificationListener listener;
    private NotificationFilter filter;
    private Object handback;
    private ListenerID id;
    
    public ListenerRegistrationInfo(NotificationListener listener, NotificationFilter filter, Object handback, ListenerID id) {
      // Every registration needs a listener object. A NullListener wrapping a null name still
      // passes this check.
      if (listener == null)
          throw new RuntimeOperationsException(new IllegalArgumentException("ObjectName cannot be null"));

      // exchange the filter/handback - objects against wildcard objects
      if (filter == null)
          filter = NULL_FILTER;
      if (handback == null)
          handback = NULL_HANDBACK;
      
      this.listener = listener;
      this.filter = filter;
      this.handback = handback;
      this.id = id;      
    }
    
    public NotificationListener getListener() {
        return listener;
    }
    
    public NotificationFilter getFilter() {
        return filter;
    }

    public Object getHandback() {
        return handback;
    }

    public ListenerID getID() {
        return id;
    }
    
    /**
     * Returns null for listeners that must not be called on the client side: name wrappers and
     * server-side listeners.
     */
    public NotificationListener getClientSideListener() {
        if (listener instanceof NullListener || listener instanceof ServerSideNotificationListener)
            return null;
        else
            return listener;
    }
    
    /**
     * Null for the wildcard and for server-side filters, so dispatch and checkEnabled treat both
     * as passing every notification.
     */
    public NotificationFilter getClientSideFilter() {
        if (filter.equals(NULL_FILTER) || filter instanceof ServerSideNotificationFilter) 
            return null;
        else
           return filter;
    }
    
    /**
     * Null for the wildcard handback and for any handback of a server-side listener.
     */
    public Object getClientSideHandback() {
        if (handback.equals(NULL_HANDBACK))
            return null;
        if (listener instanceof ServerSideNotificationListener)
           return null;
        
        return handback;
    }
  }

  /**
   * Stands in for a listener identified by ObjectName. Equality and hash use the name, so a new
   * wrapper made on removal finds the list keyed by the wrapper made on registration.
   */
  public class NullListener implements NotificationListener {

    ObjectName listener;

    public NullListener(ObjectName listener) {
      this.listener = listener;
    }

    /**
     * Does nothing; sendNotification skips NullListener before calling a listener.
     */
    @Override
    public void handleNotification(Notification notification, Object handback) {

    }

    @Override
    public String toString() { return "null listener"; }

    @Override
    public boolean equals(Object obj) {
      if (obj == null) return false;
      if (obj == this) return true;

      // An argument that is not a NullListener makes the cast throw, which becomes false; two
      // wrappers of null names are equal.
      try {
        if (listener == null && ((NullListener)obj).listener == null)
          return true;
        else if (listener == null)
          return false;
        else if (!listener.equals(((NullListener)obj).listener))
          return false;

        return true;
      } catch (ClassCastException e) {
        return false;
      }

    }

    @Override
    public int hashCode() {
      // Zero for a null name keeps hashCode consistent with equals, which treats two null names as
      // equal.
      return listener == null ? 0 : listener.hashCode();
    }
  }

}
