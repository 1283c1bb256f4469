package com.sap.engine.services.servlets_jsp.server.runtime.context;

import com.sap.engine.services.deploy.ear.common.EJBeanLocalReference;
import com.sap.engine.services.deploy.ear.common.EJBeanReference;
import com.sap.engine.services.deploy.ear.common.EnvironmentEntry;
import com.sap.engine.services.deploy.ear.common.ResourceEnvReference;
import com.sap.engine.services.deploy.ear.common.ResourceReference;
import com.sap.engine.services.ejb3.facades.internal.impl.standalone.tx.ResourceUsageTrackerImpl;
import com.sap.engine.services.java.javaURLContextFactory;
import com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor;
import com.sap.engine.services.servlets_jsp.server.Log;
import com.sap.engine.services.servlets_jsp.server.SBasic;
import com.sap.engine.services.servlets_jsp.server.container.WebContainer;
import com.sap.engine.system.naming.provider.IResolver;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.naming.Context;
import javax.naming.ContextNotEmptyException;
import javax.naming.InitialContext;
import javax.naming.Name;
import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.StringRefAddr;
import javax.naming.spi.InitialContextFactory;
import javax.naming.spi.ObjectFactory;
import javax.naming.spi.StateFactory;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The naming environment of the web applications. At its start a web application's env entries,
 * EJB references, resource references, resource environment references and persistence unit and context references (web.xml, the
 * last as references the OR persistence container resolves) are bound under java:comp/env in its naming
 * context, webContainer/applications/application/alias folder: an ejb-ref or ejb-local-ref as a
 * reference that the EJB container resolves (the interface type, the interfaces the descriptor
 * names and its ejb-link, [jar#]bean, for the application of the web application), the mail
 * session as a link to the one the mail service binds, a resource-env-ref's JMS queue or topic as a link to the one
 * the JMS connector binds. They are removed when it stops. While a
 * component of a web application runs on a thread, a java: name looked up in a new InitialContext
 * resolves in that context (while an enterprise bean's method runs, in the bean's): the service
 * registers this resolver with the naming provider as the factory of the java URL context;
 * elsewhere it gives none, and the name goes to the naming root.
 */
public class NamingEnvironment implements IResolver, ObjectFactory {
  private static final String EJB_OBJECT_FACTORY = "com.sap.engine.services.ejb3.runtime.impl.EJBObjectFactory";
  private static final String COMPONENT_OBJECT_FACTORY = "com.sap.engine.services.jndi.ComponentObjectFactory";
  private static final String PERSISTENCE_OBJECT_FACTORY = "com.sap.engine.services.orpersistence.container.ORPersistenceObjectFactory";
  private static final ThreadLocal<ApplicationContext> current = new ThreadLocal<ApplicationContext>();

  /** Makes the application the one whose components run on this thread; gives the one before. */
  public static ApplicationContext enter(ApplicationContext context) {
    ApplicationContext before = current.get();
    current.set(context);
    return before;
  }

  public static void exit(ApplicationContext before) {
    current.set(before);
  }

  /** Binds the application's environment; gives the names bound (contexts made end with '/'), for unbind. */
  static List<String> bind(ApplicationContext context) {
    List<String> bound = new ArrayList<String>();
    WebDeploymentDescriptor descriptor = context.getWebDeploymentDescriptor();
    String env = context.getNamingContextName() + "/java:comp/env/";
    try {
      Context root = new InitialContext();
      for (EnvironmentEntry entry : nonNull(descriptor.getEnvEntries(), new EnvironmentEntry[0])) {
        if (entry.getEntryValue() != null) {
          bind(root, env + entry.getEntryName(), entry.getEntryValue(), bound);
        }
      }
      for (EJBeanLocalReference ref : nonNull(descriptor.getEjbLocalRefs(), new EJBeanLocalReference[0])) {
        bind(root, env + ref.getReferenceName(), ejbReference(context, "local", ref.getLocalInterfaceName(), "local-home", ref.getLocalHomeInterfaceName(),
            ref.getReferenceEjbLink(), ref.getReferenceJndiLink()), bound);
      }
      for (EJBeanReference ref : nonNull(descriptor.getEjbRefs(), new EJBeanReference[0])) {
        bind(root, env + ref.getReferenceName(), ejbReference(context, "remote", ref.getRemoteInterfaceName(), "home", ref.getHomeInterfaceName(),
            ref.getReferenceEjbLink(), ref.getReferenceJndiLink()), bound);
      }
      for (ResourceReference ref : nonNull(descriptor.getResReferences(), new ResourceReference[0])) {
        Object value = resource(ref);
        if (value != null) {
          bind(root, env + ref.getResourceName(), value, bound);
        }
      }
      // a JMS queue or topic as the JMS connector binds it for the applications, as the EJB container binds its beans' ones
      for (ResourceEnvReference ref : nonNull(descriptor.getResEnvReferences(), new ResourceEnvReference[0])) {
        String folder = "javax.jms.Queue".equals(ref.getType()) ? "jmsQueues/" : "javax.jms.Topic".equals(ref.getType()) ? "jmsTopics/" : "";
        bind(root, env + ref.getName(), new Reference(folder + (ref.getJndiName() != null ? ref.getJndiName() : ref.getName()), COMPONENT_OBJECT_FACTORY, ""), bound);
      }
      // the factories and the container's entity managers of persistence units, which the OR persistence container hands out
      File file = new File(context.getWebApplicationRootDir(), "WEB-INF/web.xml");
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      Document webXml = file.isFile() ? factory.newDocumentBuilder().parse(file) : factory.newDocumentBuilder().newDocument();
      for (String type : new String[] {"persistence-unit-ref", "persistence-context-ref"}) {
        NodeList refs = webXml.getElementsByTagName(type);
        for (int i = 0; i < refs.getLength(); i++) {
          Element ref = (Element) refs.item(i);
          String resType = type.equals("persistence-unit-ref") ? "javax.persistence.EntityManagerFactory" : "javax.persistence.EntityManager";
          Reference unit = new Reference(resType, PERSISTENCE_OBJECT_FACTORY, "service:orpersistence");
          unit.add(new StringRefAddr("res-app", context.getApplicationName()));
          unit.add(new StringRefAddr("res-archive", SBasic.deployCommunicator.getWarName(context.getApplicationName(), context.getAliasName())));
          unit.add(new StringRefAddr("res-name", text(ref, "persistence-unit-name", "")));
          unit.add(new StringRefAddr("res-type", resType));
          unit.add(new StringRefAddr("res-ctx-type", text(ref, "persistence-context-type", "Transaction").toUpperCase()));
          bind(root, env + text(ref, type + "-name", ""), unit, bound);
        }
      }
    } catch (Exception e) {
      Log.getCategory(1).logError(WebContainer.currentLocation, "Cannot bind the naming environment of [" + context.getAliasName() + "].", e, context.getAliasName());
    }
    return bound;
  }

  /** Unbinds what bind bound, the last first; a context that others use too stays. */
  static void unbind(List<String> bound) {
    try {
      Context root = new InitialContext();
      for (int i = bound.size() - 1; i >= 0; i--) {
        String name = bound.get(i);
        try {
          if (name.endsWith("/")) {
            root.destroySubcontext(name.substring(0, name.length() - 1));
          } else {
            root.unbind(name);
          }
        } catch (ContextNotEmptyException e) {
          // another application's
        }
      }
    } catch (NamingException e) {
      Log.getCategory(1).logWarning(WebContainer.currentLocation, "Cannot unbind a naming environment.", e, "");
    }
    bound.clear();
  }

  /** Binds the object under the name, making the contexts on its way that are not there. */
  private static void bind(Context root, String name, Object value, List<String> bound) throws NamingException {
    String[] parts = name.split("/");
    String path = "";
    for (int i = 0; i < parts.length - 1; i++) {
      path += parts[i];
      try {
        root.lookup(path);
      } catch (NamingException e) {
        root.createSubcontext(path);
        bound.add(path + "/");
      }
      path += "/";
    }
    root.rebind(name, value);
    bound.add(name);
  }

  /** The reference to the bean the EJB container matches, as it matches its beans' own references. */
  private static Reference ejbReference(ApplicationContext context, String type, String intf, String homeType, String home, String ejbLink, String jndiLink) {
    Reference ref = new Reference(intf, EJB_OBJECT_FACTORY, "service:ejb");
    ref.add(new StringRefAddr("interfaceType", type));
    ref.add(new StringRefAddr("clientAppName", context.getApplicationName()));
    if (intf != null) {
      ref.add(new StringRefAddr(type, intf));
    }
    if (home != null) {
      ref.add(new StringRefAddr(homeType, home));
    }
    if (ejbLink != null) {
      if (ejbLink.indexOf('#') >= 0) {
        ref.add(new StringRefAddr("ejb-jar", ejbLink.substring(0, ejbLink.indexOf('#'))));
      }
      ref.add(new StringRefAddr("ejb-link", ejbLink.substring(ejbLink.indexOf('#') + 1)));
    }
    if (jndiLink != null) {
      ref.add(new StringRefAddr("jndi-name", jndiLink));
    }
    return ref;
  }

  /** What a resource reference stands for: the mail service's session, a URL, or a connector's resource. */
  private static Object resource(ResourceReference ref) throws Exception {
    String type = ref.getResourceType();
    if (type == null) {
      return null;
    } else if (type.equals("javax.mail.Session")) {
      return new Reference("java:comp/env/mail/MailSession", COMPONENT_OBJECT_FACTORY, "");
    } else if (type.equals("java.net.URL")) {
      return ref.getResourceLink() == null ? null : new URL(ref.getResourceLink());
    }
    Reference resource = new Reference(type, "com.sap.engine.services.connector.ResourceObjectFactory", "service:connector");
    resource.add(new StringRefAddr("res-type", type));
    resource.add(new StringRefAddr("res-name", ref.getResourceLink() != null ? ref.getResourceLink() : ref.getResourceName()));
    resource.add(new StringRefAddr("res-auth", ref.getResourceAuthorization() == ResourceReference.CONTAINER_AUTHORIZATION ? "Container" : "Application"));
    resource.add(new StringRefAddr("sharing-scope", ref.getResourceSharingScope() == ResourceReference.RESOURCE_UNSHAREABLE ? "Unshareable" : "Shareable"));
    if (!ref.isTransactional()) {
      resource.add(new StringRefAddr("tx-support", "false"));
    }
    return resource;
  }

  public InitialContextFactory getInitialContextFactory(Hashtable environment) {
    return null;
  }

  public ObjectFactory getURLContextFactory(String scheme, Hashtable environment) {
    return "java".equals(scheme) ? this : null;
  }

  public ObjectFactory getObjectFactory(String location) {
    return null;
  }

  public StateFactory getStateFactory(String location) {
    return null;
  }

  /**
   * The naming context where a java: name resolves on this thread: that of the enterprise bean
   * whose method runs (called from a web application too), else that of the web application whose
   * component runs, or null.
   */
  public Object getObjectInstance(Object obj, Name name, Context nameCtx, Hashtable<?, ?> environment) throws Exception {
    if (ResourceUsageTrackerImpl.getCurrentContextName() != null) {
      return new javaURLContextFactory().getObjectInstance(obj, name, nameCtx, environment);
    }
    ApplicationContext context = current.get();
    return context == null ? null : new InitialContext().lookup(context.getNamingContextName());
  }

  /** The text of the element's first child element of the name, or the default. */
  private static String text(Element element, String name, String defaultText) {
    NodeList found = element.getElementsByTagName(name);
    return found.getLength() == 0 ? defaultText : found.item(0).getTextContent().trim();
  }

  private static <T> T[] nonNull(T[] array, T[] empty) {
    return array == null ? empty : array;
  }
}
