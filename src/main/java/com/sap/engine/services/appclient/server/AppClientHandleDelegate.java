/*
 * Writes EJB object and home stubs into object streams and reads them back for the EJB handle
 * mechanism, covering IIOP and P4 remote objects. writeStub writes an IIOP stub as is, or writes
 * the string marker "P4" followed by the object for P4 references and marshal streams. Otherwise
 * it converts the remote object to an IIOP stub connected to the default ORB. readStub reverses
 * this and connects incoming IIOP stubs to one shared ORB; readEJBObject and readEJBHome then
 * narrow the result, trying stub classes named in the object's CORBA repository ids.
 */
package com.sap.engine.services.appclient.server;

import com.sap.engine.services.appclient.exceptions.BaseIOException;
import com.sap.engine.services.appclient.server.util.LogUtil;
import com.sap.engine.services.rmi_p4.MarshalOutputStream;
import com.sap.engine.services.rmi_p4.RemoteRef;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.rmi.Remote;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.spi.HandleDelegate;
import javax.rmi.CORBA.Stub;
import javax.rmi.PortableRemoteObject;

import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.ObjectImpl;

/**
 * The <code>AppClientHandleDelegate</code> class serialize/deserialize EJB
 * objects.
 * 
 */
public final class AppClientHandleDelegate implements HandleDelegate,
    Serializable {

  static final long serialVersionUID = 3054963741133876410L;

  private static final Location LOCATION = Location
      .getLocation(AppClientHandleDelegate.class);

  /**
   * Shared by all instances and created on first use; access goes only through the synchronized
   * getReadOrb, so concurrent readers get the same ORB.
   */
  private static ORB readOrb;

  private static synchronized ORB getReadOrb() {
    if (readOrb == null) {
      readOrb = ORB.init(new String[0], new Properties());
    }
    return readOrb;
  }

  /**
   * @see javax.ejb.spi.HandleDelegate#readEJBObject
   */
  public EJBObject readEJBObject(ObjectInputStream istream) throws IOException,
      ClassNotFoundException {

    // readStub returns null if the stream could not be read; that case is reported as an
    // IOException.
    Object obj = readStub(istream);
    if (obj == null) {
      throw new IOException("EJB object could not be read from the stream.");
    }
    // Only CORBA objects carry repository ids; a P4 object skips the search and goes straight to
    // the generic narrow below.
    if (obj instanceof org.omg.CORBA.portable.ObjectImpl) {

      String[] ids = ((org.omg.CORBA.portable.ObjectImpl) obj)._ids();
      Class stubcls = null;
      for (int i = 0; i < ids.length; i++) {
        try {
          // IDL-style ids are skipped; the remaining ids are parsed for a Java class name by
          // loadClassFromRepId.
          if (ids[i].startsWith("IDL"))
            continue;

          try {
            stubcls = loadClassFromRepId(ids[i], EJBObject.class.getClassLoader());
          } catch (ClassNotFoundException cnfe) {
            if (LOCATION.beLogged(Severity.DEBUG)) {
              LOCATION.traceThrowableT(Severity.DEBUG,
                  "EJBObject class can not be loaded. ", cnfe);
            }

            // Second attempt with the thread context loader; if this also fails, the outer catch
            // logs it and the loop moves on to the next id.
            stubcls = loadClassFromRepId(ids[i], Thread.currentThread()
                .getContextClassLoader());
          }
          if (!EJBObject.class.isAssignableFrom(stubcls))
            continue;
          return (EJBObject) PortableRemoteObject.narrow(obj, stubcls);
        } catch (Exception e) {
          LOCATION.traceThrowableT(Severity.ERROR, "Error loading EJB object. ", e);
        }
      }
    }
    // Reached when no id gave a matching class or obj is not a CORBA object; the narrow can still
    // throw ClassCastException.
    return (EJBObject) PortableRemoteObject.narrow(obj, EJBObject.class);
  }

  /**
   * @see javax.ejb.spi.HandleDelegate#readEJBHome()
   */
  public EJBHome readEJBHome(ObjectInputStream istream) throws IOException,
      ClassNotFoundException {

    Object obj = readStub(istream);
    if (obj == null) {
      throw new IOException("EJB home could not be read from the stream.");
    }

    try {
      // Unlike readEJBObject, the generic narrow is tried first, and the repository-id search runs
      // only when it fails.
      return (EJBHome) PortableRemoteObject.narrow(obj, EJBHome.class);
    } catch (ClassCastException cce) {
      if (LOCATION.beLogged(Severity.DEBUG)) {
        LOCATION.traceThrowableT(Severity.DEBUG, "EJBHome can not be read. ", cce);
      }
      String[] ids = ((org.omg.CORBA.portable.ObjectImpl) obj)._ids();
      Class stubcls = null;
      for (int i = 0; i < ids.length; i++) {
        try {
          if (ids[i].startsWith("IDL"))
            continue;

          try {
            stubcls = loadClassFromRepId(ids[i], EJBHome.class.getClassLoader());
          } catch (ClassNotFoundException ex) {
            if (LOCATION.beLogged(Severity.DEBUG)) {
              LOCATION.traceThrowableT(
                  Severity.DEBUG,
                  "AppclientHandleDelegate.readEJBHome(): Error occurred. Full stacktrace: ",
                  ex);
            }

            stubcls = loadClassFromRepId(ids[i], Thread.currentThread()
                .getContextClassLoader());
          }
          if (!EJBHome.class.isAssignableFrom(stubcls))
            continue;
          return (EJBHome) PortableRemoteObject.narrow(obj, stubcls);
        } catch (Exception e) {
          LOCATION.traceThrowableT(Severity.ERROR,
              "Error reading EJB home. ", e);
        }
      }
      // Every id was skipped or failed, so the cast failure is reported again.
      throw new ClassCastException(obj + " narrow to EJBHome.class");
    }
  }

  /**
   * @see javax.ejb.spi.HandleDelegate#writeEJBObject(javax.ejb.EJBObject,
   *      java.io.ObjectOutputStream)
   */
  public void writeEJBObject(EJBObject ejbObject, ObjectOutputStream ostream)
      throws IOException {
    writeStub(ejbObject, ostream);
  }

  /**
   * @see javax.ejb.spi.HandleDelegate#writeEJBHome(javax.ejb.EJBHome,
   *      java.io.ObjectOutputStream)
   */
  public void writeEJBHome(EJBHome ejbHome, ObjectOutputStream ostream)
      throws IOException {
    writeStub(ejbHome, ostream);
  }

  /**
   * Writes stubs. Could be IIOP or P4.
   * 
   * @param ostream
   *          - the current output stream
   * @param remote
   *          - the object which should be serialized
   * @throws IOException
   *           - if object could not be serialized
   */
  private void writeStub(Remote remote, ObjectOutputStream ostream)
      throws IOException {
    try {
      // Order matters: Stub is checked before RemoteRef and the stream type, and the "P4" marker
      // written in the two middle branches is what readStub looks for.
      if (remote instanceof Stub) {
        // IIOP object
        ostream.writeObject(remote);

      } else if (remote instanceof RemoteRef) {
        // P4 REMOTE REF object
        ostream.writeObject("P4");
        ostream.writeObject(remote);

      } else if (ostream instanceof MarshalOutputStream) {
        ostream.writeObject("P4");
        ostream.writeObject(remote);

      } else {
        // Neither a stub nor a P4 reference: toStub yields the IIOP stub, which is connected to
        // the singleton ORB from ORB.init() before writing.
        Stub stub = (Stub) PortableRemoteObject.toStub(remote);
        stub.connect(ORB.init());
        // IIOP object
        ostream.writeObject(stub);
      }
    } catch (Exception e) {
      // Any failure, including a failing toStub or connect, becomes an IOException carrying the
      // original exception only as text.
      throw new IOException(LogUtil.getFailedInComponent(remote)
          + "Unexpected exception during stub " + remote.getClass().getName()
          + " serialization. " + e);
    }
  }

  /**
   * Read stubs. Could be IIOP or P4.
   * 
   * @param istream
   *          - the current input stream
   * @return read object, or <code>null</code> if it could not be read
   */
  private Object readStub(ObjectInputStream istream) {
    try {
      Object obj = istream.readObject();

      // The marker means the next object in the stream is the P4 reference itself.
      if (obj instanceof String && obj.equals("P4")) {
        return istream.readObject();
      }

      // An IIOP stub is connected to a shared ORB. If that fails, the error is logged
      // and the stub is still returned.
      if (obj instanceof Stub) {
        try {
          // IIOP object
          ((Stub) obj).connect(getReadOrb());
        } catch (Exception ex) {
          if (LOCATION.beLogged(Severity.ERROR)) {
            // appclient_0118 is the STUB_DESERIALIZATION_PROBLEM key; the exception is only built
            // when ERROR tracing is enabled.
            IOException ioEx = new BaseIOException("appclient_0118", ex);

            LOCATION.traceThrowableT(Severity.ERROR, null, ioEx);
          }
        }
      }

      return obj;
    } catch (Exception e) {
      if (LOCATION.beLogged(Severity.ERROR)) {
        IOException ioEx = new BaseIOException("appclient_0118", e);

        LOCATION.traceThrowableT(Severity.ERROR, null, ioEx);
      }
      // Both read methods turn this null into an IOException.
      return null;
    }
  }

  private Class loadClassFromRepId(String repId, ClassLoader loader)
      throws ClassNotFoundException {
    StringTokenizer st = new StringTokenizer(repId, ":");
    // Example: for RMI:pkg.FooHome:suffix the first token RMI is dropped and pkg.FooHome is loaded
    // and initialized. An id with fewer than two parts throws NoSuchElementException, which both
    // callers catch and log.
    st.nextToken();
    String stubName = st.nextToken();
    return Class.forName(stubName, true, loader);
  }
}
