/*
 * Part of the JMS provider stand-in (standin.jms.JMSProviderFrame): remote views of the provider's configuration
 * objects (com.sap.jms.configuration.impl, over the configuration database), which its management interface
 * hands to the admin console's JMS panels (com.sap.jms.gui). A call runs the local object's method; a
 * configuration object it returns (or an array of them) is given as a remote view too. Exported to the P4
 * broker, a view is passed as a reference.
 */
package standin.jms;

import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.jms.configuration.ConnectionFactoryMBean;
import com.sap.jms.configuration.DurableSubscriptionMBean;
import com.sap.jms.configuration.JMSConfigurable;
import com.sap.jms.configuration.JMSServerInstanceMBean;
import com.sap.jms.configuration.JMSServiceMBean;
import com.sap.jms.configuration.QueueMBean;
import com.sap.jms.configuration.TopicMBean;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.rmi.Remote;

public final class RemoteConfiguration {
  public interface Service extends JMSServiceMBean, Remote {
  }

  public interface Instance extends JMSServerInstanceMBean, Remote {
  }

  public interface Queue extends QueueMBean, Remote {
  }

  public interface Topic extends TopicMBean, Remote {
  }

  public interface Factory extends ConnectionFactoryMBean, Remote {
  }

  public interface Subscription extends DurableSubscriptionMBean, Remote {
  }

  private static final Class<?>[] VIEWS = {Service.class, Instance.class, Queue.class, Topic.class, Factory.class, Subscription.class};

  private RemoteConfiguration() {
  }

  /** The remote view of a configuration object, of arrays of them each one's; other values as they are. */
  public static Object view(Object local) {
    if (local != null && local.getClass().isArray() && JMSConfigurable.class.isAssignableFrom(local.getClass().getComponentType())) {
      Object views = Array.newInstance(local.getClass().getComponentType(), Array.getLength(local));
      for (int i = 0; i < Array.getLength(local); i++) {
        Array.set(views, i, view(Array.get(local, i)));
      }
      return views;
    }
    if (!(local instanceof JMSConfigurable) || local instanceof Remote) {
      return local;
    }
    Class<?> type = null;
    for (Class<?> candidate : VIEWS) {
      if (candidate.getInterfaces()[0].isInstance(local)) {
        type = candidate;
      }
    }
    if (type == null) {
      return local;
    }
    Object view = Proxy.newProxyInstance(RemoteConfiguration.class.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
      if (method.getDeclaringClass() == Object.class) {
        return method.getName().equals("equals") ? (Object) (proxy == args[0])
            : method.getName().equals("hashCode") ? (Object) local.hashCode() : local.toString();
      }
      try {
        return view(method.invoke(local, args));
      } catch (InvocationTargetException e) {
        throw e.getCause();
      }
    });
    P4ObjectBroker broker = P4ObjectBroker.getBroker();
    if (broker != null && broker.isServerBroker()) {
      try {
        broker.loadObject((Remote) view);
      } catch (ClassNotFoundException e) {
        throw new IllegalStateException(e);
      }
    }
    return view;
  }
}
