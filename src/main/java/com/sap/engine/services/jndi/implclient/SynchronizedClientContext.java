/*
 * Wraps a ClientContext so that every call reaching it passes through a method synchronized on
 * this wrapper instance, which serializes concurrent callers of the same wrapper. String-named
 * overloads turn the name into a CompositeName and forward to the Name-taking overload, which
 * takes the lock and delegates. Shorter overloads fill in null attributes or arguments before
 * forwarding. Contexts obtained through lookup or createSubcontext come back inside a new wrapper
 * with its own lock. Schema requests are refused without reaching the delegate.
 */
package com.sap.engine.services.jndi.implclient;

import com.sap.engine.services.jndi.persistent.exceptions.OperationNotSupportedException;

import javax.naming.CompositeName;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;

/**
 * 
 * This is implementation of <code>DirContext</code> interface which have method wrapper in
 * synchronized Block
 * 
 */
public class SynchronizedClientContext implements DirContext {

  /**
   * Used by the String overloads to build the Name they forward. Parsing therefore happens before
   * the lock is taken, and a malformed name fails here with the NamingException thrown by
   * CompositeName.
   */
  protected static Name parse(String name) throws NamingException {
    return new CompositeName(name);
  }

  /**
   * The delegate that does the actual work. It is set once in the constructor, and every call this
   * class makes on it runs inside one of the wrapper's synchronized methods.
   */
  private ClientContext logicalSuper = null;

  /**
   * There is no null check here, so a null delegate shows up only as a NullPointerException on the
   * first operation.
   */
  public SynchronizedClientContext(ClientContext logicalSuper) {
    this.logicalSuper = logicalSuper;
  }

  /**
   * Only results that are ClientContext instances are rewrapped, so a subcontext handed back stays
   * synchronized; any other bound object is returned unchanged. The new wrapper locks on itself,
   * so its calls are not serialized with calls on this wrapper.
   */
  public synchronized Object lookup(Name name) throws NamingException {
    Object result = logicalSuper.lookup(name);
    return (result instanceof ClientContext) ? new SynchronizedClientContext((ClientContext) result) : result;
  }

  public Object lookup(String name) throws NamingException {
    return lookup(parse(name));
  }

  public void bind(String name, Object object, Attributes attributes) throws NamingException {
    bind(parse(name), object, attributes);
  }

  public synchronized void bind(Name name, Object object, Attributes attributes) throws NamingException {
    logicalSuper.bind(name, object, attributes);
  }

  /**
   * Passes null attributes to the String overload, which parses and then locks in bind(Name,
   * Object, Attributes). The two-argument rebind and createSubcontext overloads follow the same
   * null-filling pattern.
   */
  public void bind(String name, Object object) throws NamingException {
    bind(name, object, null);
  }

  public void bind(Name name, Object object) throws NamingException {
    bind(name, object, null);
  }

  public void rebind(Name name, Object object) throws NamingException {
    rebind(name, object, null);
  }

  public void rebind(String name, Object object) throws NamingException {
    rebind(parse(name), object, null);
  }

  public synchronized void rebind(Name name, Object object, Attributes attributes) throws NamingException {
    logicalSuper.rebind(name, object, attributes);
  }

  public void rebind(String name, Object object, Attributes attributes) throws NamingException {
    rebind(parse(name), object, attributes);
  }

  public synchronized void unbind(Name name) throws NamingException {
    logicalSuper.unbind(name);
  }

  public void unbind(String name) throws NamingException {
    unbind(parse(name));
  }

  public synchronized void rename(Name oldName, Name newName) throws NamingException {
    logicalSuper.rename(oldName, newName);
  }

  public void rename(String oldName, String newName) throws NamingException {
    rename(parse(oldName), parse(newName));
  }

  /**
   * The lock is held only while the delegate builds the enumeration. Iterating the returned
   * NamingEnumeration happens outside the lock, because it is returned unwrapped; the same holds
   * for listBindings and search.
   */
  public synchronized NamingEnumeration list(Name name) throws NamingException {
    return logicalSuper.list(name);
  }

  public NamingEnumeration list(String name) throws NamingException {
    return list(parse(name));
  }

  public synchronized NamingEnumeration listBindings(Name name) throws NamingException {
    return logicalSuper.listBindings(name);
  }

  public NamingEnumeration listBindings(String name) throws NamingException {
    return listBindings(parse(name));
  }

  public synchronized void destroySubcontext(Name name) throws NamingException {
    logicalSuper.destroySubcontext(name);
  }

  public void destroySubcontext(String name) throws NamingException {
    destroySubcontext(parse(name));
  }

  /**
   * The delegate's result is cast to ClientContext and wrapped, so callers receive a
   * SynchronizedClientContext. The one-argument createSubcontext overloads reach here with null
   * attributes.
   */
  public synchronized DirContext createSubcontext(Name name, Attributes attributes) throws NamingException {
    return new SynchronizedClientContext((ClientContext) logicalSuper.createSubcontext(name, attributes));
  }

  public DirContext createSubcontext(String name, Attributes attributes) throws NamingException {
    return createSubcontext(parse(name), attributes);
  }

  public Context createSubcontext(Name name) throws NamingException {
    return createSubcontext(name, null);
  }

  public Context createSubcontext(String name) throws NamingException {
    return createSubcontext(parse(name), null);
  }

  /**
   * Links get no separate handling: both lookupLink overloads go through the synchronized lookup,
   * so the result is rewrapped the same way. The lock is taken only once, inside lookup.
   */
  public java.lang.Object lookupLink(String name) throws NamingException {
    return lookup(parse(name));
  }

  public java.lang.Object lookupLink(Name name) throws NamingException {
    return lookup(name);
  }

  public synchronized Attributes getAttributes(Name name) throws NamingException {
    return logicalSuper.getAttributes(name);
  }

  public synchronized Attributes getAttributes(Name nm, String[] ids) throws NamingException {
    return logicalSuper.getAttributes(nm, ids);
  }

  public Attributes getAttributes(String name) throws NamingException {
    return getAttributes(parse(name));
  }

  /**
   * A null ids array selects the one-argument getAttributes, which requests all attributes,
   * instead of passing null down to the delegate's two-argument form.
   */
  public Attributes getAttributes(String name, String[] ids) throws NamingException {
    return (ids == null ? getAttributes(parse(name)) : getAttributes(parse(name), ids));
  }

  public synchronized void modifyAttributes(Name name, int mod_op, Attributes attributes)
      throws NamingException {
    logicalSuper.modifyAttributes(name, mod_op, attributes);
  }

  public synchronized void modifyAttributes(Name name, ModificationItem[] mods)
      throws NamingException {
    logicalSuper.modifyAttributes(name, mods);
  }

  public void modifyAttributes(String name, int mod_op, Attributes attrs) throws NamingException {
    modifyAttributes(parse(name), mod_op, attrs);
  }

  public void modifyAttributes(String name, ModificationItem[] mods) throws NamingException {
    modifyAttributes(parse(name), mods);
  }

  /**
   * A missing attributesToReturn is passed as null to the three-argument search. In the same way,
   * the filter searches without arguments pass null filterArguments to the four-argument form.
   */
  public NamingEnumeration search(Name name, Attributes attributes) throws NamingException {
    return search(name, attributes, null);
  }

  public NamingEnumeration search(String name, Attributes attributes) throws NamingException {
    return search(parse(name), attributes, null);
  }

  public synchronized NamingEnumeration search(Name name, Attributes attributes, String[] attributesToReturn)
      throws NamingException {
    return logicalSuper.search(name, attributes, attributesToReturn);
  }

  public NamingEnumeration search(String name, Attributes attributes, String[] attributesToReturn)
      throws NamingException {
    return search(parse(name), attributes, attributesToReturn);
  }

  public synchronized NamingEnumeration search(Name name, String filter, Object[] filterArguments, SearchControls cons)
      throws NamingException {
    return logicalSuper.search(name, filter, filterArguments, cons);
  }

  public NamingEnumeration search(String name, String filter, Object[] filterArguments, SearchControls cons)
      throws NamingException {
    return search(parse(name), filter, filterArguments, cons);
  }

  public NamingEnumeration search(Name name, String filter, SearchControls cons)
      throws NamingException {
    return search(name, filter, null, cons);
  }

  public NamingEnumeration search(String name, String filter, SearchControls cons)
      throws NamingException {
    return search(parse(name), filter, null, cons);
  }

  /**
   * All four schema methods throw before touching the delegate, whatever name is given.
   */
  public DirContext getSchemaClassDefinition(Name name) throws NamingException {
    throw new OperationNotSupportedException(OperationNotSupportedException.NOT_SUPPORT_SCHEMAS);
  }

  public DirContext getSchemaClassDefinition(String name) throws NamingException {
    throw new OperationNotSupportedException(OperationNotSupportedException.NOT_SUPPORT_SCHEMAS);
  }

  public DirContext getSchema(Name name) throws NamingException {
    throw new OperationNotSupportedException(OperationNotSupportedException.NOT_SUPPORT_SCHEMAS);
  }

  public DirContext getSchema(String name) throws NamingException {
    throw new OperationNotSupportedException(OperationNotSupportedException.NOT_SUPPORT_SCHEMAS);
  }

  public synchronized java.lang.Object addToEnvironment(String propName, java.lang.Object propVal)
      throws NamingException {
    return logicalSuper.addToEnvironment(propName, propVal);
  }

  public synchronized java.lang.Object removeFromEnvironment(String propName)
      throws NamingException {
    return logicalSuper.removeFromEnvironment(propName);
  }

  /**
   * The Hashtable the delegate returns is handed out directly. The lock covers only this call, not
   * later reads of the table.
   */
  public synchronized java.util.Hashtable getEnvironment() throws NamingException {
    return logicalSuper.getEnvironment();
  }

  public synchronized void close() throws NamingException {
    logicalSuper.close();
  }

  public synchronized String getNameInNamespace() throws NamingException {
    return logicalSuper.getNameInNamespace();
  }

  /**
   * Builds the CompositeNames directly rather than through parse. The composed Name from the
   * synchronized overload is then rendered back into composite-name syntax.
   */
  public String composeName(String name, String prefix) throws NamingException {
    return composeName(new CompositeName(name), new CompositeName(prefix)).toString();
  }

  public synchronized Name composeName(Name name, Name prefix) throws NamingException {
    return logicalSuper.composeName(name, prefix);
  }

  public NameParser getNameParser(String name) throws NamingException {
    return getNameParser(parse(name));
  }

  public synchronized NameParser getNameParser(Name name) throws NamingException {
    return logicalSuper.getNameParser(name);
  }

  /**
   * Returns a constant, so it takes no lock and never consults the delegate.
   */
  public boolean targetMustExist() {
    return true;
  }

}
