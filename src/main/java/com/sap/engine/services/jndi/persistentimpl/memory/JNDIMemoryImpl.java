package com.sap.engine.services.jndi.persistentimpl.memory;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.naming.ContextNotEmptyException;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttributes;

import com.sap.engine.lib.util.ConcurrentArrayObject;
import com.sap.engine.services.jndi.persistent.JNDIHandle;
import com.sap.engine.services.jndi.persistent.JNDIHandleEnumeration;
import com.sap.engine.services.jndi.persistent.JNDIPersistentRepository;

/**
 * The naming tree kept in the node's memory: containers of Obj entries (name, serialized data,
 * type, cluster id of the node that bound it). All connections share the same data.
 */
public class JNDIMemoryImpl implements JNDIPersistentRepository {

  private final Map<String, LinkedHashMap<String, Obj>> containers = new HashMap<String, LinkedHashMap<String, Obj>>();
  private final Map<JNDIHandle, Attributes> attributes = new HashMap<JNDIHandle, Attributes>();
  private final int clusterId;
  private int counter = 0;

  /**
   * @param clusterId the cluster id of this node, kept with each object bound
   */
  public JNDIMemoryImpl(int clusterId) {
    this.clusterId = clusterId;
  }

  public JNDIPersistentRepository getNewConnection() {
    return this;
  }

  public synchronized JNDIHandle createContainer() {
    String name = "container" + (counter++);
    containers.put(name, new LinkedHashMap<String, Obj>());
    return new JNDIHandleImpl(name, null);
  }

  public synchronized void destroyContainer(JNDIHandle container) throws NamingException {
    if (!container(container).isEmpty()) {
      throw new ContextNotEmptyException("Container " + container.getContainerName() + " is not empty");
    }
    containers.remove(container.getContainerName());
  }

  public synchronized JNDIHandle bindObject(JNDIHandle container, String name, byte[] data, short type, Attributes attrs) throws NamingException {
    if (container(container).containsKey(name)) {
      throw new NameAlreadyBoundException(name);
    }
    return rebindObject(container, name, data, type, attrs);
  }

  public synchronized JNDIHandle rebindObject(JNDIHandle container, String name, byte[] data, short type, Attributes attrs) throws NamingException {
    container(container).put(name, new Obj(name, data, type, clusterId));
    JNDIHandle handle = new JNDIHandleImpl(container.getContainerName(), name);
    attributes.put(handle, attrs == null ? new BasicAttributes(true) : (Attributes) attrs.clone());
    return handle;
  }

  public synchronized void unbindObject(JNDIHandle container, String name) throws NamingException {
    container(container).remove(name);
    attributes.remove(new JNDIHandleImpl(container.getContainerName(), name));
  }

  public synchronized JNDIHandle findObject(JNDIHandle container, String name) throws NamingException {
    return container(container).containsKey(name) ? new JNDIHandleImpl(container.getContainerName(), name) : null;
  }

  public synchronized byte[] readObject(JNDIHandle object) throws NamingException {
    return obj(object).data;
  }

  public synchronized short getObjectType(JNDIHandle object) throws NamingException {
    return obj(object).getType();
  }

  public synchronized Attributes getAttributes(JNDIHandle object) throws NamingException {
    obj(object);
    return (Attributes) attributes.get(object).clone();
  }

  public synchronized void setAttributes(JNDIHandle object, Attributes attrs) throws NamingException {
    obj(object);
    attributes.put(object, (Attributes) attrs.clone());
  }

  public synchronized JNDIHandleEnumeration listObjects(JNDIHandle container) throws NamingException {
    ConcurrentArrayObject names = new ConcurrentArrayObject();
    for (String name : container(container).keySet()) {
      names.add(name);
    }
    return new JNDIHandleEnumerationImpl(names, container.getContainerName());
  }

  private LinkedHashMap<String, Obj> container(JNDIHandle container) throws NamingException {
    LinkedHashMap<String, Obj> objects = containers.get(container.getContainerName());
    if (objects == null) {
      throw new NameNotFoundException("No container " + container.getContainerName());
    }
    return objects;
  }

  private Obj obj(JNDIHandle object) throws NamingException {
    Obj obj = container(new JNDIHandleImpl(object.getContainerName(), null)).get(object.getObjectName());
    if (obj == null) {
      throw new NameNotFoundException(object.getObjectName());
    }
    return obj;
  }
}
