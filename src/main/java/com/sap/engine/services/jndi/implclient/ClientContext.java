package com.sap.engine.services.jndi.implclient;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.Vector;

import javax.naming.BinaryRefAddr;
import javax.naming.Binding;
import javax.naming.CompositeName;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.RefAddr;
import javax.naming.Reference;
import javax.naming.StringRefAddr;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.spi.NamingManager;

import com.sap.engine.frame.container.registry.ServiceReference;
import com.sap.engine.services.jndi.implserver.NamingEnumerationImpl;
import com.sap.engine.services.jndi.implserver.ServerContextInface;
import com.sap.engine.services.jndi.implserver.ServerNamingEnum;
import com.sap.engine.services.jndi.persistent.CPOInputStream;
import com.sap.engine.services.jndi.persistent.CPOOutputStream;
import com.sap.engine.services.jndi.persistent.SerializatorFactory;
import com.sap.engine.services.jndi.persistent.ServerSerializatorFactory;
import com.sap.engine.services.jndi.persistent.exceptions.OperationNotSupportedException;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;

/**
 * The naming context its users get: a DirContext over a server context. An object is bound as its
 * serialized state (after the state factories of the environment; a Referenceable as its
 * Reference) and read back through the object factories; an object that cannot be serialized is
 * kept in this process and bound as a Reference to it, which only lookups in this process resolve
 * (a remote object, in a process whose P4 broker takes calls, also as its P4 reference, which
 * the lookups of other processes give as its stub; a service's reference is given as the
 * service's interface); a subcontext the server gives is wrapped
 * in a client context of the same environment. Names are composite names.
 */
public class ClientContext implements DirContext {

  /**
   * Reads and writes the objects of every client context of this process (on the server the
   * ServerSerializatorFactory); a factory that gives no output stream leaves writing to a plain
   * CPOOutputStream.
   */
  protected static SerializatorFactory serializatorFactory = new ServerSerializatorFactory();

  private static final NameParser PARSER = new NameParser() {
    public Name parse(String name) throws NamingException {
      return new CompositeName(name);
    }
  };

  /**
   * Type of the address of a Reference that stands for an object bound that cannot be serialized:
   * such an object is kept in this process (localObjects) under the address's id.
   */
  private static final String LOCAL_OBJECT = "localObject";

  /** Type of the address with the P4 reference of such an object that is remote. */
  private static final String REMOTE_OBJECT = "remoteObject";

  private static final Map<String, Object> localObjects = new ConcurrentHashMap<String, Object>();

  private static final AtomicLong localObjectIds = new AtomicLong();

  /**
   * The class loader the objects read through this context are loaded from, once known.
   */
  public ClassLoader commonLoader = null;

  protected Hashtable env;
  protected ServerContextInface serverContext;
  protected short clientId;

  public ClientContext(Hashtable env, ServerContextInface serverContext, short clientId) {
    this.env = env == null ? new Hashtable() : (Hashtable) env.clone();
    this.serverContext = serverContext;
    this.clientId = clientId;
  }

  protected static Name parse(String name) throws NamingException {
    return new CompositeName(name);
  }

  private static NamingException wrap(RemoteException e) {
    NamingException ne = new NamingException("Communication with the naming server failed: " + e.getMessage());
    ne.setRootCause(e);
    return ne;
  }

  /**
   * The serialized form of the object to bind.
   */
  protected byte[] serialize(Name name, Object object) throws NamingException {
    Object state = NamingManager.getStateToBind(object, name, this, env);
    if (state instanceof javax.naming.Referenceable) {
      state = ((javax.naming.Referenceable) state).getReference();
    }
    if (state != null && !(state instanceof Serializable)) {
      String id = Long.toString(localObjectIds.incrementAndGet());
      localObjects.put(id, state);
      Reference reference = new Reference(state.getClass().getName(), new StringRefAddr(LOCAL_OBJECT, id));
      P4ObjectBroker broker = P4ObjectBroker.getBroker();
      if (state instanceof Remote && broker != null && broker.isServerBroker()) {
        reference.add(new BinaryRefAddr(REMOTE_OBJECT, broker.objectToByteArr(state)));
      }
      state = reference;
    }
    try {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      CPOOutputStream out = serializatorFactory.getNewCPOOutputStream(baos, this);
      if (out == null) {
        out = new CPOOutputStream(baos, this);
      }
      out.writeObject(state);
      out.close();
      return baos.toByteArray();
    } catch (IOException e) {
      NamingException ne = new NamingException("Cannot bind " + name + ": the object cannot be serialized (" + e + ")");
      ne.setRootCause(e);
      throw ne;
    }
  }

  /**
   * The object a value of the server stands for: a subcontext's client context, or the object
   * read from its data through the object factories.
   */
  protected Object toObject(Name name, Object value) throws NamingException {
    if (value instanceof ServerContextInface) {
      return new ClientContext(env, (ServerContextInface) value, clientId);
    }
    if (!(value instanceof byte[])) {
      return value;
    }
    Object object = read(name, (byte[]) value);
    if (object instanceof Reference && ((Reference) object).get(LOCAL_OBJECT) != null) {
      Object local = localObjects.get((String) ((Reference) object).get(LOCAL_OBJECT).getContent());
      RefAddr remote = ((Reference) object).get(REMOTE_OBJECT);
      if (local == null && remote != null) {
        P4ObjectBroker broker = P4ObjectBroker.init();
        local = broker.narrow(broker.byteArrayToObject((byte[]) remote.getContent()), Remote.class);
      }
      if (local == null) {
        throw new NameNotFoundException(name + " is bound to an object of another process, which cannot be serialized");
      }
      return (local instanceof ServiceReference) ? ((ServiceReference) local).getServiceInterface() : local;
    }
    try {
      return NamingManager.getObjectInstance(object, name, this, env);
    } catch (NamingException e) {
      throw e;
    } catch (Exception e) {
      NamingException ne = new NamingException("Cannot get the object bound as " + name + ": " + e);
      ne.setRootCause(e);
      throw ne;
    }
  }

  /** The object (a Reference, or the state bound) read from the data bound as the name. */
  private Object read(Name name, byte[] value) throws NamingException {
    try {
      CPOInputStream in = serializatorFactory.getNewCPOInputStream(new ByteArrayInputStream(value), this);
      Object object = in.readObject();
      in.close();
      return object;
    } catch (Exception e) {
      NamingException ne = new NamingException("Cannot read the object bound as " + name + ": " + e);
      ne.setRootCause(e);
      throw ne;
    }
  }

  public Object lookup(Name name) throws NamingException {
    try {
      return toObject(name, serverContext.lookup(name, clientId));
    } catch (RemoteException e) {
      throw wrap(e);
    }
  }

  public Object lookup(String name) throws NamingException {
    return lookup(parse(name));
  }

  public Object lookupLink(Name name) throws NamingException {
    return lookup(name);
  }

  public Object lookupLink(String name) throws NamingException {
    return lookup(name);
  }

  public void bind(Name name, Object obj, Attributes attrs) throws NamingException {
    try {
      serverContext.bind(name, serialize(name, obj), clientId, obj instanceof DirContext);
      if (attrs != null) {
        serverContext.modifyAttributes(name, REPLACE_ATTRIBUTE, attrs, clientId);
      }
    } catch (RemoteException e) {
      throw wrap(e);
    }
  }

  public void bind(String name, Object obj, Attributes attrs) throws NamingException {
    bind(parse(name), obj, attrs);
  }

  public void bind(Name name, Object obj) throws NamingException {
    bind(name, obj, null);
  }

  public void bind(String name, Object obj) throws NamingException {
    bind(parse(name), obj, null);
  }

  public void rebind(Name name, Object obj, Attributes attrs) throws NamingException {
    try {
      serverContext.rebind(name, serialize(name, obj), clientId, obj instanceof DirContext);
      if (attrs != null) {
        serverContext.modifyAttributes(name, REPLACE_ATTRIBUTE, attrs, clientId);
      }
    } catch (RemoteException e) {
      throw wrap(e);
    }
  }

  public void rebind(String name, Object obj, Attributes attrs) throws NamingException {
    rebind(parse(name), obj, attrs);
  }

  public void rebind(Name name, Object obj) throws NamingException {
    rebind(name, obj, null);
  }

  public void rebind(String name, Object obj) throws NamingException {
    rebind(parse(name), obj, null);
  }

  public void unbind(Name name) throws NamingException {
    try {
      serverContext.unbind(name, clientId);
    } catch (RemoteException e) {
      throw wrap(e);
    }
  }

  public void unbind(String name) throws NamingException {
    unbind(parse(name));
  }

  public void rename(Name oldName, Name newName) throws NamingException {
    try {
      serverContext.rename(oldName, newName, clientId);
    } catch (RemoteException e) {
      throw wrap(e);
    }
  }

  public void rename(String oldName, String newName) throws NamingException {
    rename(parse(oldName), parse(newName));
  }

  /**
   * The names of the context's objects with their class names (a Reference's class name), no
   * object made of their data.
   */
  public NamingEnumeration list(Name name) throws NamingException {
    try {
      ServerNamingEnum e = serverContext.list(name, clientId, false);
      Vector pairs = new Vector();
      while (e.hasMore()) {
        Binding b = (Binding) e.next();
        Object object = b.getObject() instanceof byte[] ? read(((Name) name.clone()).add(b.getName()), (byte[]) b.getObject())
            : toObject(((Name) name.clone()).add(b.getName()), b.getObject());
        pairs.add(new NameClassPair(b.getName(), object instanceof Reference ? ((Reference) object).getClassName()
            : object == null ? null : object.getClass().getName()));
      }
      e.close();
      return new NamingEnumerationImpl(pairs.elements());
    } catch (RemoteException e) {
      throw wrap(e);
    }
  }

  public NamingEnumeration list(String name) throws NamingException {
    return list(parse(name));
  }

  public NamingEnumeration listBindings(Name name) throws NamingException {
    try {
      ServerNamingEnum e = serverContext.listBindings(name, clientId, false);
      Vector bindings = new Vector();
      while (e.hasMore()) {
        Binding b = (Binding) e.next();
        bindings.add(new Binding(b.getName(), toObject(((Name) name.clone()).add(b.getName()), b.getObject())));
      }
      e.close();
      return new NamingEnumerationImpl(bindings.elements());
    } catch (RemoteException e) {
      throw wrap(e);
    }
  }

  public NamingEnumeration listBindings(String name) throws NamingException {
    return listBindings(parse(name));
  }

  public void destroySubcontext(Name name) throws NamingException {
    try {
      serverContext.destroySubcontext(name, clientId);
    } catch (RemoteException e) {
      throw wrap(e);
    }
  }

  public void destroySubcontext(String name) throws NamingException {
    destroySubcontext(parse(name));
  }

  public DirContext createSubcontext(Name name, Attributes attrs) throws NamingException {
    try {
      return new ClientContext(env, serverContext.createSubcontext(name, attrs, clientId), clientId);
    } catch (RemoteException e) {
      throw wrap(e);
    }
  }

  public DirContext createSubcontext(String name, Attributes attrs) throws NamingException {
    return createSubcontext(parse(name), attrs);
  }

  public Context createSubcontext(Name name) throws NamingException {
    return createSubcontext(name, null);
  }

  public Context createSubcontext(String name) throws NamingException {
    return createSubcontext(parse(name), null);
  }

  public Attributes getAttributes(Name name) throws NamingException {
    try {
      return serverContext.getAttributes(name, clientId);
    } catch (RemoteException e) {
      throw wrap(e);
    }
  }

  public Attributes getAttributes(String name) throws NamingException {
    return getAttributes(parse(name));
  }

  public Attributes getAttributes(Name name, String[] attrIds) throws NamingException {
    try {
      return serverContext.getAttributes(name, attrIds, clientId);
    } catch (RemoteException e) {
      throw wrap(e);
    }
  }

  public Attributes getAttributes(String name, String[] attrIds) throws NamingException {
    return getAttributes(parse(name), attrIds);
  }

  public void modifyAttributes(Name name, int mod_op, Attributes attrs) throws NamingException {
    try {
      serverContext.modifyAttributes(name, mod_op, attrs, clientId);
    } catch (RemoteException e) {
      throw wrap(e);
    }
  }

  public void modifyAttributes(String name, int mod_op, Attributes attrs) throws NamingException {
    modifyAttributes(parse(name), mod_op, attrs);
  }

  public void modifyAttributes(Name name, ModificationItem[] mods) throws NamingException {
    try {
      serverContext.modifyAttributes(name, mods, clientId);
    } catch (RemoteException e) {
      throw wrap(e);
    }
  }

  public void modifyAttributes(String name, ModificationItem[] mods) throws NamingException {
    modifyAttributes(parse(name), mods);
  }

  public NamingEnumeration search(Name name, Attributes matchingAttributes, String[] attributesToReturn) throws NamingException {
    try {
      return results(name, serverContext.search(name, matchingAttributes, attributesToReturn, clientId));
    } catch (RemoteException e) {
      throw wrap(e);
    }
  }

  public NamingEnumeration search(String name, Attributes matchingAttributes, String[] attributesToReturn) throws NamingException {
    return search(parse(name), matchingAttributes, attributesToReturn);
  }

  public NamingEnumeration search(Name name, Attributes matchingAttributes) throws NamingException {
    return search(name, matchingAttributes, null);
  }

  public NamingEnumeration search(String name, Attributes matchingAttributes) throws NamingException {
    return search(parse(name), matchingAttributes, null);
  }

  public NamingEnumeration search(Name name, String filterExpr, Object[] filterArgs, SearchControls cons) throws NamingException {
    try {
      return results(name, serverContext.search(name, filterExpr, filterArgs, cons, clientId));
    } catch (RemoteException e) {
      throw wrap(e);
    }
  }

  public NamingEnumeration search(String name, String filterExpr, Object[] filterArgs, SearchControls cons) throws NamingException {
    return search(parse(name), filterExpr, filterArgs, cons);
  }

  public NamingEnumeration search(Name name, String filter, SearchControls cons) throws NamingException {
    return search(name, filter, null, cons);
  }

  public NamingEnumeration search(String name, String filter, SearchControls cons) throws NamingException {
    return search(parse(name), filter, null, cons);
  }

  private NamingEnumeration results(Name name, ServerNamingEnum e) throws NamingException, RemoteException {
    Vector results = new Vector();
    while (e.hasMore()) {
      SearchResult r = (SearchResult) e.next();
      results.add(new SearchResult(r.getName(), toObject(((Name) name.clone()).add(r.getName()), r.getObject()), r.getAttributes()));
    }
    e.close();
    return new NamingEnumerationImpl(results.elements());
  }

  public DirContext getSchema(Name name) throws NamingException {
    throw new OperationNotSupportedException(OperationNotSupportedException.NOT_SUPPORT_SCHEMAS);
  }

  public DirContext getSchema(String name) throws NamingException {
    throw new OperationNotSupportedException(OperationNotSupportedException.NOT_SUPPORT_SCHEMAS);
  }

  public DirContext getSchemaClassDefinition(Name name) throws NamingException {
    throw new OperationNotSupportedException(OperationNotSupportedException.NOT_SUPPORT_SCHEMAS);
  }

  public DirContext getSchemaClassDefinition(String name) throws NamingException {
    throw new OperationNotSupportedException(OperationNotSupportedException.NOT_SUPPORT_SCHEMAS);
  }

  public NameParser getNameParser(Name name) {
    return PARSER;
  }

  public NameParser getNameParser(String name) {
    return PARSER;
  }

  public Name composeName(Name name, Name prefix) throws NamingException {
    return ((Name) prefix.clone()).addAll(name);
  }

  public String composeName(String name, String prefix) throws NamingException {
    return composeName(parse(name), parse(prefix)).toString();
  }

  /**
   * The environment of this context; String values also go to the server's environment of this
   * client.
   */
  public Object addToEnvironment(String propName, Object propVal) throws NamingException {
    if (propVal instanceof String) {
      try {
        serverContext.addToEnvironment(propName, (String) propVal, clientId);
      } catch (RemoteException e) {
        throw wrap(e);
      }
    }
    return env.put(propName, propVal);
  }

  public Object removeFromEnvironment(String propName) throws NamingException {
    try {
      serverContext.removeFromEnvironment(propName, clientId);
    } catch (RemoteException e) {
      throw wrap(e);
    }
    return env.remove(propName);
  }

  public Hashtable getEnvironment() {
    return (Hashtable) env.clone();
  }

  public void close() throws NamingException {
    try {
      serverContext.close();
    } catch (RemoteException e) {
      throw wrap(e);
    }
  }

  /**
   * Prints the naming tree below this context (the shell's LSN), one binding a line, indented by
   * its depth, with the class name of its object if classNames.
   */
  public void lsn(PrintStream out, boolean classNames) throws NamingException {
    lsn(out, classNames, this, "");
  }

  private static void lsn(PrintStream out, boolean classNames, Context context, String indent) throws NamingException {
    NamingEnumeration bindings = context.listBindings("");
    while (bindings.hasMore()) {
      Binding b = (Binding) bindings.next();
      out.println(indent + b.getName() + (classNames ? " : " + b.getClassName() : ""));
      if (b.getObject() instanceof Context) {
        lsn(out, classNames, (Context) b.getObject(), indent + "  ");
      }
    }
  }

  public String getNameInNamespace() throws NamingException {
    try {
      return serverContext.getCtxName().toString();
    } catch (RemoteException e) {
      throw wrap(e);
    }
  }
}
