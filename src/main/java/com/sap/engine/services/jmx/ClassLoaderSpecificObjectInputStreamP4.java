/*
 * Builds a marshal input stream over a byte array that resolves classes through the thread's
 * context class loader, or through a default loader when the thread has none. setParameters may be
 * called afterwards to set the profile and connection type and to replace that loader from a map
 * of values.
 */
package com.sap.engine.services.jmx;

import com.sap.engine.services.rmi_p4.MarshalInputStream;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StreamCorruptedException;
import java.util.Map;

public class ClassLoaderSpecificObjectInputStreamP4 extends MarshalInputStream implements ParameterizedStream {
  public ClassLoaderSpecificObjectInputStreamP4(ByteArrayInputStream in) throws IOException, StreamCorruptedException {
    super(in);
    ClassLoader cl = Thread.currentThread().getContextClassLoader();
    // Without this fallback a thread with no context loader would leave the stream with a null
    // class loader.
    if (cl == null) {
      cl = DefaultClassLoader.DEFAULT_CLASS_LOADER;
    }
    setClassLoader(cl);
    // a remote object passed (an attribute's value, a listener) is read as a stub of it
    enableResolveObject(true);
  }

  /**
   * A null map leaves every setting as it is; a key that is missing or holds a value of another
   * type is skipped, so only the matching settings change.
   */
  public void setParameters(Map params) {
    if (params == null) {
      return;
    }
    Object profile = params.get("profile");
    Object transport = params.get("transport");
    Object cl = params.get("StreamClassLoader");
    if (profile instanceof String) {
      setUnderlyingProfile((String) profile);
    }
    if (transport instanceof String) {
      setConnectionType((String) transport);
    }
    if (cl instanceof ClassLoader) {
      setClassLoader((ClassLoader) cl);
    } //end if cl instanceof ClassLoader
  } // setParameters
}
