package com.sap.engine.services.cross;

import com.sap.engine.interfaces.cross.ObjectReference;
import com.sap.engine.interfaces.cross.ObjectReferenceImpl;
import com.sap.engine.interfaces.cross.UnsatisfiedReference;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * This class is used for unmarshalling java objects.
 */
public class UrCPOInputStream extends ObjectInputStream {
  private UnsatisfiedReference ur = null;
  private Class toLoad = null;

  /**
   * @param ref UnsatisfiedReference
   * @throws IOException
   */
  public UrCPOInputStream(UnsatisfiedReference ref, Class toLoad) throws IOException {
    super(new ByteArrayInputStream(ref.getBytes()));
    enableResolveObject(true);
    ur = ref;
    this.toLoad = toLoad;
  }

  /**
   * @return the object read from the stream
   */
  public Object getObject() throws Exception {
    return readObject();
  }

  /**
   * This method is overriden in order to do nothing.
   */
  public void readStreamHeader() {
  }

  /**
   * Closes the stream and releases the held references.
   */
  public void close() throws IOException {
    super.close();
    ur = null;
    toLoad = null;
  }

  protected Class resolveClass(ObjectStreamClass osc)
      throws IOException, ClassNotFoundException {
    String loaderName = (String) readObject();
    return Class.forName(osc.getName(), true, toLoad.getClassLoader());
  }

  /**
   * Replaces an ObjectReference with the object it refers to.
   *
   * @param obj Object
   * @return Object
   */
  public Object resolveObject(Object obj) {
    try {
      if (obj instanceof ObjectReferenceImpl) {
        Object robj = null;
        robj = ((ObjectReference) obj).toObject(toLoad.getClassLoader());

        if (robj == null) {
          robj = ((ObjectReference) obj).toObject(getClass().getClassLoader());
        }
        return robj;
      } else {
        return obj;
      }
    } catch (Exception e) {
      throw new RuntimeException("Cannot resolve object reference", e);
    }
  }
}
