/*
 * Sends MBeanServer calls to a cluster group. Each call's arguments are packed into a
 * RequestMessage with a numeric id and sent through a JmxServiceConnectorServerClusterInvoker
 * built for one group id and node type. Every forwarding method goes through invokeMbsInternal,
 * which decodes the ResponseMessage and either returns its ClusterResult or throws a
 * JmxConnectorException. The loader-less createMBean overloads ask the JmxFrame for its
 * application class loader on every call, and that answer decides which request shape is sent.
 * Calls that take a NotificationListener object, and listener calls that carry a filter or
 * handback, are refused with JmxUnsupportedOperationException before anything is sent.
 */
package com.sap.engine.services.jmx;

import com.sap.engine.services.jmx.exception.JmxConnectorException;
import com.sap.engine.services.jmx.exception.JmxUnsupportedOperationException;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.management.QueryExp;

public class MBeanServerClusterConnectionImpl implements MBeanServerClusterConnection {

  /**
   * Supplies the application class loader name that the loader-less createMBean overloads add to
   * their requests. The three-argument constructor also passes it to the invoker it builds.
   */
  private final JmxFrame frame;
  /**
   * The only channel to the cluster: every request in this class is sent through this invoker.
   */
  private final JmxServiceConnectorServerClusterInvoker invoker;
  
  /**
   * Builds its own invoker for the given group id and node type, and hands the same frame both to
   * that invoker and to this connection.
   */
  MBeanServerClusterConnectionImpl(int groupID, byte nodeType, JmxFrame frame) {
    this(new JmxServiceConnectorServerClusterInvoker(groupID, nodeType, frame), frame);
  }

  /**
   * Takes a ready-made invoker, so the invoker can be supplied without a group id or node type.
   * Neither argument is checked for null here.
   */
  MBeanServerClusterConnectionImpl(JmxServiceConnectorServerClusterInvoker invoker, JmxFrame frame) {
    this.frame = frame;
    this.invoker = invoker;
  }

  // The numeric id of each RequestMessage selects the MBeanServer operation executed on the cluster nodes.
  protected ClusterResult invokeMbsInternal(RequestMessage request) throws JmxConnectorException {
    // The result is decoded with the default stream parameters before the exception flag is looked
    // at. Both outcomes need the decoded object: it is either the exception to throw or the
    // ClusterResult to return.
    ResponseMessage response = invoker.invokeMbs(request);

    Object result = response.getResult(DefaultClassLoader.DEFAULT_STREAM_PARAMS);
    if ( response.isException() ) {
      // A JmxConnectorException from the response is thrown again as is. fillInStackTrace first
      // replaces its recorded stack with the current thread's, so the trace shows this call.
      if ( result instanceof JmxConnectorException ) {
        ((JmxConnectorException)result).fillInStackTrace();

        throw (JmxConnectorException)result;
      } else {
        // Any other thrown object is wrapped in a new JmxConnectorException, with its class name
        // and the response text as message parameters.
        throw new JmxConnectorException("jmx_2219",
                                        new Object [] {
                                          result.getClass().getName(),
                                          response.toString()
                                        });
      }
    } else {
      // A normal response must decode to a ClusterResult. Anything else is reported as an error
      // that gives the expected class name, the actual class name and the response text.
      if ( result instanceof ClusterResult) {
        return (ClusterResult)result;
      } else {
        throw new JmxConnectorException("jmx_2220",
                                        new Object [] {
                                          ClusterResult.class.getName(),
                                          result.getClass().getName(),
                                          response.toString()
                                        });
      }
    }
  }
  
  /**
   * Always refused, whatever the arguments; no request is built or sent.
   */
  public void addNotificationListener(ObjectName name, NotificationListener listener, NotificationFilter filter, Object handback) throws JmxConnectorException {
    throw new JmxUnsupportedOperationException("jmx_1602", 
                                               new Object [] {
                                                 MBeanServerClusterConnectionImpl.class.getName(),
                                                 "addNotificationListener(ObjectName, NotificationListener, NotificationFilter, Object)"
                                               });
  }

  public void addNotificationListener(ObjectName name, ObjectName listener, NotificationFilter filter, Object handback) throws JmxConnectorException {
    // Only the plain form is forwarded, and the request carries explicit nulls in the filter and
    // handback slots. A non-null filter or handback is refused before anything is sent.
    if ( filter == null && handback == null ) {
      // The returned ClusterResult is dropped; the caller learns of a failure only through a
      // thrown JmxConnectorException.
      invokeMbsInternal(new RequestMessage(20, 
                                           new Object[] {name, listener, null, null}));
    } else {
      throw new JmxUnsupportedOperationException("jmx_1602", 
                                                 new Object [] {
                                                   MBeanServerClusterConnectionImpl.class.getName(),
                                                   "addNotificationListener(ObjectName, ObjectName, NotificationFilter, Object)"
                                                 });
    }
  }

  public ClusterResult createMBean(String className, ObjectName name, Object[] params, String[] signature) throws JmxConnectorException {
    // The loader is looked up on every call, so a change in the frame takes effect on the next
    // create. When the frame names a loader, the loader goes in the third slot, ahead of params
    // and signature, which is the same shape the explicit-loader overload sends.
    ObjectName appLoaderName = frame.getApplicationClassLoaderName();
    if ( appLoaderName == null ) {
      return invokeMbsInternal(new RequestMessage(3, 
                                                  new Object[] {className, name, params, signature}));
    } else {
      return invokeMbsInternal(new RequestMessage(4, 
                                                  new Object[] {className, name, appLoaderName, params, signature}));
    }
  }

  /**
   * Uses the caller's loader name exactly as given, even if it is null, and never asks the frame.
   */
  public ClusterResult createMBean(String className, ObjectName name, ObjectName loaderName, Object[] params, String[] signature) throws JmxConnectorException {
    return invokeMbsInternal(new RequestMessage(4, 
                                                new Object[] {className, name, loaderName, params, signature}));
  }

  public ClusterResult createMBean(String className, ObjectName name, ObjectName loaderName) throws JmxConnectorException {
    return invokeMbsInternal(new RequestMessage(2, 
                                                new Object[] {className, name, loaderName}));
  }

  /**
   * Makes the same choice as the four-argument form. With no application loader the two-element
   * request is sent; otherwise the three-element request is sent, which is the shape the
   * explicit-loader overload also uses.
   */
  public ClusterResult createMBean(String className, ObjectName name) throws JmxConnectorException {
    ObjectName appLoaderName = frame.getApplicationClassLoaderName();
    if ( appLoaderName == null ) {
      return invokeMbsInternal(new RequestMessage(1, 
                                                  new Object[] {className, name}));
    } else {
      return invokeMbsInternal(new RequestMessage(2, 
                                                  new Object[] {className, name, appLoaderName}));
    }
  }

  public ClusterResult getAttribute(ObjectName name, String attribute) throws JmxConnectorException {
    return invokeMbsInternal(new RequestMessage(5, 
                                                new Object[] {name, attribute}));
  }

  public ClusterResult getAttributes(ObjectName name, String[] attributes) throws JmxConnectorException {
    return invokeMbsInternal(new RequestMessage(6, 
                                                new Object[] {name, attributes}));
  }

  public ClusterResult getDefaultDomain() throws JmxConnectorException {
    // Requests without arguments pass a null array, not an empty one; the same holds for
    // getMBeanCount and getDomains.
    return invokeMbsInternal(new RequestMessage(7, 
                                                null));
  }

  public ClusterResult getMBeanCount() throws JmxConnectorException {
    return invokeMbsInternal(new RequestMessage(8, 
                                                null));
  }

  public ClusterResult getMBeanInfo(ObjectName name) throws JmxConnectorException {
    return invokeMbsInternal(new RequestMessage(9, 
                                                new Object[] {name}));
  }

  public ClusterResult getObjectInstance(ObjectName name) throws JmxConnectorException {
    return invokeMbsInternal(new RequestMessage(10, 
                                           new Object[] {name}));
  }

  public ClusterResult invoke(ObjectName name, String operationName, Object[] params, String[] signature) throws JmxConnectorException {
    // params and signature go into the request unchanged; this class does not check that they
    // match in length.
    return invokeMbsInternal(new RequestMessage(11, 
                                                new Object[] {name, operationName, params, signature}));
  }

  public ClusterResult isInstanceOf(ObjectName name, String className) throws JmxConnectorException {
    return invokeMbsInternal(new RequestMessage(12, 
                                                new Object[] {name, className}));
  }

  public ClusterResult isRegistered(ObjectName name) throws JmxConnectorException {
    return invokeMbsInternal(new RequestMessage(13, 
                                                new Object[] {name}));
  }

  public ClusterResult queryMBeans(ObjectName name, QueryExp query) throws JmxConnectorException {
    return invokeMbsInternal(new RequestMessage(14, 
                                                new Object[] {name, query}));
  }

  public ClusterResult queryNames(ObjectName name, QueryExp query) throws JmxConnectorException {
    return invokeMbsInternal(new RequestMessage(15, 
                                                new Object[] {name, query}));
  }

  /**
   * Like every form that takes a NotificationListener object, this is refused before any request
   * is built.
   */
  public void removeNotificationListener(ObjectName name, NotificationListener listener, NotificationFilter filter, Object handback) throws JmxConnectorException {
    throw new JmxUnsupportedOperationException("jmx_1602", 
                                               new Object [] {
                                                 MBeanServerClusterConnectionImpl.class.getName(),
                                                 "removeNotificationListener(ObjectName, NotificationListener, NotificationFilter, Object)"
                                               });
  }

  public void removeNotificationListener(ObjectName name, NotificationListener listener) throws JmxConnectorException {
    throw new JmxUnsupportedOperationException("jmx_1602", 
                                               new Object [] {
                                                 MBeanServerClusterConnectionImpl.class.getName(),
                                                 "removeNotificationListener(ObjectName, NotificationListener)"
                                               });
  }


  public void removeNotificationListener(ObjectName name, ObjectName listener, NotificationFilter filter, Object handback) throws JmxConnectorException {
    // Mirrors the add form: forwarded with explicit nulls only when filter and handback are both
    // null, and refused otherwise.
    if ( filter == null && handback == null ) {
      invokeMbsInternal(new RequestMessage(24, 
                                           new Object[] {name, listener, null, null}));
    } else {
      throw new JmxUnsupportedOperationException("jmx_1602", 
                                                 new Object [] {
                                                   MBeanServerClusterConnectionImpl.class.getName(),
                                                   "removeNotificationListener(ObjectName, ObjectName, NotificationFilter, Object)"
                                                 });
    }
  }

  public void removeNotificationListener(ObjectName name, ObjectName listener) throws JmxConnectorException {
    // The two-argument form sends its own id with a two-element array. It does not reuse the
    // four-argument request with null filter and handback.
    invokeMbsInternal(new RequestMessage(23, 
                                           new Object[] {name, listener}));
  }

  public void setAttribute(ObjectName name, Attribute attribute) throws JmxConnectorException {
    // The ClusterResult is dropped; a failure reaches the caller only as a thrown
    // JmxConnectorException.
    invokeMbsInternal(new RequestMessage(16, 
                                           new Object[] {name, attribute}));
  }

  public ClusterResult setAttributes(ObjectName name, AttributeList attributes) throws JmxConnectorException {
    return invokeMbsInternal(new RequestMessage(17, 
                                                new Object[] {name, attributes}));
  }

  public void unregisterMBean(ObjectName name) throws JmxConnectorException {
    // As with setAttribute, the result is dropped and only an exception reports failure.
    invokeMbsInternal(new RequestMessage(18, 
                                         new Object[] {name}));
  }

  public ClusterResult getDomains() throws JmxConnectorException {
    return invokeMbsInternal(new RequestMessage(30, 
                                                null));
  }
}
