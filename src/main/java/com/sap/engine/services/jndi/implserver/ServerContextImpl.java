package com.sap.engine.services.jndi.implserver;

import java.io.PrintStream;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

import javax.naming.Binding;
import javax.naming.CompositeName;
import javax.naming.InvalidNameException;
import javax.naming.Name;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.NoPermissionException;
import javax.naming.NotContextException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

import com.sap.engine.services.jndi.persistent.JNDIHandle;
import com.sap.engine.services.jndi.persistent.JNDIHandleEnumeration;
import com.sap.engine.services.jndi.persistent.JNDIPersistentRepository;
import com.sap.engine.services.jndi.persistent.exceptions.OperationNotSupportedException;

/**
 * A context of the naming tree on the server: its objects are those of one container of the
 * repository. A name is resolved component by component through the subcontexts (objects of type
 * CONTEXT, whose data is the written handle of their container). Lookups give an object's
 * serialized data or the server context of a subcontext; listings and searches give bindings with
 * the same kind of values.
 */
public class ServerContextImpl extends AbstractServerContextImpl {

  private final JNDIPersistentRepository db;
  private final JNDIHandle container;
  private final Name ctxName;
  private final Map<Short, Properties> environments;
  private final Set<String> deniedOperations;

  /**
   * A context on the root of the tree: the root object's container for remote access, else the
   * root container of the tree of the network-server-api clients.
   *
   * @param db a connection to the repository
   * @param rootObject the container of the tree created through the remote API
   * @param rootContainer the container of the tree created through the network-server-api
   * @param remote which of the two the context is on
   * @param unused a second flag of the callers, not used here
   */
  public ServerContextImpl(JNDIPersistentRepository db, JNDIHandle rootObject, JNDIHandle rootContainer, boolean remote, boolean unused) throws RemoteException {
    this(db, remote ? rootObject : rootContainer, new CompositeName(), new HashMap<Short, Properties>(), new HashSet<String>());
  }

  private ServerContextImpl(JNDIPersistentRepository db, JNDIHandle container, Name ctxName, Map<Short, Properties> environments, Set<String> deniedOperations) throws RemoteException {
    super(true);
    this.db = db;
    this.container = container;
    this.ctxName = ctxName;
    this.environments = environments;
    this.deniedOperations = deniedOperations;
  }

  public void denyOperation(String opName, String propName, boolean toWriteInLog) {
    synchronized (deniedOperations) {
      deniedOperations.add(opName);
    }
  }

  public void allowOperation(String opName, String propName, boolean toWriteInLog) {
    synchronized (deniedOperations) {
      deniedOperations.remove(opName);
    }
  }

  public void print(PrintStream p) throws NamingException {
    p.println(ctxName.isEmpty() ? "/" : ctxName.toString());
    print(p, container, "  ");
  }

  private void print(PrintStream p, JNDIHandle c, String indent) throws NamingException {
    JNDIHandleEnumeration objects = db.listObjects(c);
    while (objects.hasMoreElements()) {
      JNDIHandle h = objects.nextObject();
      boolean context = db.getObjectType(h) != JNDIPersistentRepository.OBJECT;
      p.println(indent + h.getObjectName() + (context ? "/" : ""));
      if (context) {
        print(p, subcontainer(h), indent + "  ");
      }
    }
  }

  public void close() {
  }

  public boolean targetMustExist() {
    return true;
  }

  public String addToEnvironment(String key, String value, short clientId) {
    return (String) environment(clientId).setProperty(key, value);
  }

  public String removeFromEnvironment(String key, short clientId) {
    return (String) environment(clientId).remove(key);
  }

  public Properties getEnvironment(short clientId) {
    return (Properties) environment(clientId).clone();
  }

  private Properties environment(short clientId) {
    synchronized (environments) {
      Properties p = environments.get(clientId);
      if (p == null) {
        p = new Properties();
        environments.put(clientId, p);
      }
      return p;
    }
  }

  public ServerNamingEnum search(Name name, String filter, Object[] filterArguments, SearchControls cons, short clientId) throws NamingException {
    throw new OperationNotSupportedException(OperationNotSupportedException.NOT_SUPPORT_FILTER_SEARCH);
  }

  /**
   * The objects of the named context whose attributes hold every attribute given (each with all
   * its values; an attribute given with no value only has to be there), with the attributes asked
   * for (all when null).
   */
  public ServerNamingEnum search(Name name, final Attributes attributes, String[] attributesToReturn, short clientId) throws NamingException, RemoteException {
    check("search");
    AttrFilter filter = new AttrFilter() {
      public boolean check(Attributes atts) throws NamingException {
        if (attributes == null) {
          return true;
        }
        NamingEnumeration all = attributes.getAll();
        while (all.hasMore()) {
          Attribute wanted = (Attribute) all.next();
          Attribute has = atts.get(wanted.getID());
          if (has == null) {
            return false;
          }
          for (int i = 0; i < wanted.size(); i++) {
            if (!has.contains(wanted.get(i))) {
              return false;
            }
          }
        }
        return true;
      }
    };
    JNDIHandle c = context(name);
    Vector<SearchResult> results = new Vector<SearchResult>();
    JNDIHandleEnumeration objects = db.listObjects(c);
    while (objects.hasMoreElements()) {
      JNDIHandle h = objects.nextObject();
      Attributes atts = db.getAttributes(h);
      if (filter.check(atts)) {
        results.add(new SearchResult(h.getObjectName(), null, value(h, name), select(atts, attributesToReturn)));
      }
    }
    return new ServerNamingEnumImpl(results.elements());
  }

  public void modifyAttributes(Name name, ModificationItem[] mods, short clientId) throws NamingException, RemoteException {
    check("modifyAttributes");
    JNDIHandle h = object(name);
    Attributes atts = db.getAttributes(h);
    for (int i = 0; i < mods.length; i++) {
      modify(atts, mods[i].getModificationOp(), mods[i].getAttribute());
    }
    db.setAttributes(h, atts);
  }

  public void modifyAttributes(Name name, int mod_op, Attributes attributes, short clientId) throws NamingException, RemoteException {
    check("modifyAttributes");
    JNDIHandle h = object(name);
    Attributes atts = db.getAttributes(h);
    NamingEnumeration all = attributes.getAll();
    while (all.hasMore()) {
      modify(atts, mod_op, (Attribute) all.next());
    }
    db.setAttributes(h, atts);
  }

  private static void modify(Attributes atts, int op, Attribute attribute) throws NamingException {
    Attribute has = atts.get(attribute.getID());
    if (op == DirContext.REPLACE_ATTRIBUTE || (op == DirContext.ADD_ATTRIBUTE && has == null)) {
      if (attribute.size() == 0) {
        atts.remove(attribute.getID());
      } else {
        atts.put((Attribute) attribute.clone());
      }
    } else if (op == DirContext.ADD_ATTRIBUTE) {
      for (int i = 0; i < attribute.size(); i++) {
        has.add(attribute.get(i));
      }
    } else if (op == DirContext.REMOVE_ATTRIBUTE && has != null) {
      if (attribute.size() == 0) {
        atts.remove(attribute.getID());
      } else {
        for (int i = 0; i < attribute.size(); i++) {
          has.remove(attribute.get(i));
        }
        if (has.size() == 0) {
          atts.remove(attribute.getID());
        }
      }
    }
  }

  public Attributes getAttributes(Name name, String[] attrIDs, short clientId) throws NamingException, RemoteException {
    return select(getAttributes(name, clientId), attrIDs);
  }

  public Attributes getAttributes(Name name, short clientId) throws NamingException, RemoteException {
    check("getAttributes");
    if (name.isEmpty()) {
      return new BasicAttributes(true);
    }
    return db.getAttributes(object(name));
  }

  private static Attributes select(Attributes atts, String[] ids) {
    if (ids == null) {
      return atts;
    }
    Attributes selected = new BasicAttributes(true);
    for (int i = 0; i < ids.length; i++) {
      if (atts.get(ids[i]) != null) {
        selected.put(atts.get(ids[i]));
      }
    }
    return selected;
  }

  /**
   * Bindings of the named context's objects: a subcontext's server context or an object's
   * serialized data, which the client turns into names with classes or into objects.
   */
  public ServerNamingEnum list(Name name, short clientId, boolean directory) throws NamingException, RemoteException {
    check("list");
    return listBindings(name, clientId, directory);
  }

  public ServerNamingEnum listBindings(Name name, short clientId, boolean directory) throws NamingException, RemoteException {
    check("list");
    JNDIHandle c = context(name);
    Vector<Binding> bindings = new Vector<Binding>();
    JNDIHandleEnumeration objects = db.listObjects(c);
    while (objects.hasMoreElements()) {
      JNDIHandle h = objects.nextObject();
      bindings.add(new Binding(h.getObjectName(), value(h, name)));
    }
    return new ServerNamingEnumImpl(bindings.elements());
  }

  public void destroySubcontext(Name name, short clientId) throws NamingException, RemoteException {
    check("destroySubcontext");
    JNDIHandle parent = parent(name);
    JNDIHandle h = db.findObject(parent, last(name));
    if (h == null) {
      return;
    }
    if (db.getObjectType(h) == JNDIPersistentRepository.OBJECT) {
      throw new NotContextException(name.toString());
    }
    db.destroyContainer(subcontainer(h));
    db.unbindObject(parent, last(name));
  }

  public ServerContextInface createSubcontext(Name name, Attributes attributes, short clientId) throws NamingException, RemoteException {
    check("createSubcontext");
    JNDIHandle parent = parent(name);
    JNDIHandle sub = db.createContainer();
    try {
      db.bindObject(parent, last(name), sub.write(sub), attributes == null ? JNDIPersistentRepository.CONTEXT : JNDIPersistentRepository.DIR_CONTEXT, attributes);
    } catch (NamingException e) {
      db.destroyContainer(sub);
      throw e;
    }
    return subcontext(sub, name);
  }

  public void rename(Name oldName, Name newName, short clientId) throws NamingException, RemoteException {
    check("rename");
    JNDIHandle h = object(oldName);
    db.bindObject(parent(newName), last(newName), db.readObject(h), db.getObjectType(h), db.getAttributes(h));
    db.unbindObject(parent(oldName), last(oldName));
  }

  public void unbind(Name name, short clientId) throws NamingException, RemoteException {
    check("unbind");
    db.unbindObject(parent(name), last(name));
  }

  public Object lookup(Name name, short clientId) throws NamingException, RemoteException {
    check("lookup");
    // a name ending in '/' ("mcf/") names the context itself
    while (!name.isEmpty() && name.get(name.size() - 1).length() == 0) {
      name = name.getPrefix(name.size() - 1);
    }
    if (name.isEmpty()) {
      return this;
    }
    return value(object(name), name.getPrefix(name.size() - 1));
  }

  public void rebind(Name name, byte[] obj, short clientId, boolean isDirContext) throws NamingException, RemoteException {
    check("rebind");
    db.rebindObject(parent(name), last(name), obj, JNDIPersistentRepository.OBJECT, null);
  }

  public void bind(Name name, byte[] obj, short clientId, boolean isDirContext) throws NamingException, RemoteException {
    check("bind");
    db.bindObject(parent(name), last(name), obj, JNDIPersistentRepository.OBJECT, null);
  }

  public Name getCtxName() {
    return (Name) ctxName.clone();
  }

  private void check(String operation) throws NoPermissionException {
    synchronized (deniedOperations) {
      if (deniedOperations.contains(operation)) {
        throw new NoPermissionException("Operation " + operation + " is denied");
      }
    }
  }

  /**
   * The value of an object found in the context of the given name (relative to this one).
   */
  private Object value(JNDIHandle h, Name contextName) throws NamingException, RemoteException {
    if (db.getObjectType(h) == JNDIPersistentRepository.OBJECT) {
      return db.readObject(h);
    }
    return subcontext(subcontainer(h), ((Name) contextName.clone()).add(h.getObjectName()));
  }

  private ServerContextInface subcontext(JNDIHandle sub, Name relative) throws NamingException, RemoteException {
    return new ServerContextImpl(db, sub, ((Name) ctxName.clone()).addAll(relative), environments, deniedOperations);
  }

  private JNDIHandle subcontainer(JNDIHandle context) throws NamingException {
    return container.read(db.readObject(context));
  }

  private static String last(Name name) throws InvalidNameException {
    if (name.isEmpty()) {
      throw new InvalidNameException("Empty name");
    }
    return name.get(name.size() - 1);
  }

  /**
   * The container of the context that holds the last component of the name.
   */
  private JNDIHandle parent(Name name) throws NamingException {
    if (name.isEmpty()) {
      throw new InvalidNameException("Empty name");
    }
    return context(name.getPrefix(name.size() - 1));
  }

  /**
   * The container of the named context.
   */
  private JNDIHandle context(Name name) throws NamingException {
    JNDIHandle c = container;
    for (int i = 0; i < name.size(); i++) {
      if (name.get(i).length() == 0) {
        continue;
      }
      JNDIHandle h = db.findObject(c, name.get(i));
      if (h == null) {
        throw notFound(name, i);
      }
      if (db.getObjectType(h) == JNDIPersistentRepository.OBJECT) {
        throw new NotContextException(name.getPrefix(i + 1) + " is not a context");
      }
      c = subcontainer(h);
    }
    return c;
  }

  private JNDIHandle object(Name name) throws NamingException {
    JNDIHandle h = db.findObject(parent(name), last(name));
    if (h == null) {
      throw notFound(name, name.size() - 1);
    }
    return h;
  }

  private static NameNotFoundException notFound(Name name, int i) {
    NameNotFoundException e = new NameNotFoundException("Object not found in lookup of " + name.get(i) + ".");
    e.setRemainingName(name.getSuffix(i));
    return e;
  }
}
