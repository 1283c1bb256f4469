package com.sap.engine.services.jndi.persistentimpl.memory;

import java.nio.charset.StandardCharsets;

import javax.naming.NamingException;

import com.sap.engine.services.jndi.persistent.JNDIHandle;

/**
 * Handle of the memory repository: the container's name and the object's name in it (null for
 * the container itself). Written as the two names separated by a NUL character.
 */
public class JNDIHandleImpl implements JNDIHandle {

  static final long serialVersionUID = 2917352610427633106L;

  private final String containerName;
  private final String objectName;

  public JNDIHandleImpl(String containerName, String objectName) {
    this.containerName = containerName;
    this.objectName = objectName;
  }

  public JNDIHandle read(byte[] external) throws NamingException {
    String s = new String(external, StandardCharsets.UTF_8);
    int sep = s.indexOf('\0');
    if (sep < 0) {
      throw new NamingException("Not a handle of the memory repository: " + s);
    }
    return new JNDIHandleImpl(s.substring(0, sep), sep + 1 == s.length() ? null : s.substring(sep + 1));
  }

  public byte[] write(JNDIHandle handle) throws NamingException {
    String object = handle.getObjectName();
    return (handle.getContainerName() + '\0' + (object == null ? "" : object)).getBytes(StandardCharsets.UTF_8);
  }

  public String getContainerName() {
    return containerName;
  }

  public String getObjectName() {
    return objectName;
  }

  public boolean equals(Object o) {
    return o instanceof JNDIHandleImpl && containerName.equals(((JNDIHandleImpl) o).containerName)
        && (objectName == null ? ((JNDIHandleImpl) o).objectName == null : objectName.equals(((JNDIHandleImpl) o).objectName));
  }

  public int hashCode() {
    return containerName.hashCode() * 31 + (objectName == null ? 0 : objectName.hashCode());
  }

  public String toString() {
    return containerName + (objectName == null ? "" : "/" + objectName);
  }
}
