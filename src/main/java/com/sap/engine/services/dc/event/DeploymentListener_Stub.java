/*
 * Client-side proxy that carries the two DeploymentListener calls, deploymentPerformed and getId,
 * either to an object in the same process or over a P4 remote call. When isLocal is set, the
 * target comes from p4remote.delegate() and is called directly if it implements
 * DeploymentListener, otherwise by reflection, with arguments first passed through replicate
 * streams. Otherwise each call opens a Call named by an entry of operations, writes its arguments,
 * invokes it and reads any result, retrying with the plain signature when the numbered name is
 * rejected. Every remote Call is handed to p4_done in a finally block. The byte array helpers
 * frame an array as an int length, with -1 for null, followed by its bytes.
 */
package com.sap.engine.services.dc.event;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.DataOptInputStream;
import com.sap.engine.services.rmi_p4.DataOptOutputStream;
import com.sap.engine.services.rmi_p4.P4IOException;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;
import com.sap.engine.services.rmi_p4.exception.NoSuchOperationException;
import com.sap.engine.services.rmi_p4.exception.P4Logger;

import java.io.EOFException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;

public class DeploymentListener_Stub extends StubImpl implements DeploymentListener
{
  /**
   * Operation names returned by p4_getOperations; each plain signature is paired with a numbered
   * p4_ variant that the remote path uses when p4_getInfo() reports optimization support.
   */
  private static final String[] operations = new String[]{"deploymentPerformed(com.sap.engine.services.dc.event.DeploymentEvent)", "2_p4_deploymentPerformed(com.sap.engine.services.dc.event.DeploymentEvent)", "getId()", "4_p4_getId()"};

  public String[] p4_getOperations()
  {
    return operations;
  }

  public void deploymentPerformed(DeploymentEvent deploymentEvent) throws P4IOException
  {
    // In-process path: no network call is made, but the argument still goes through
    // p4_replicateWithStreams before the target sees it.
    if (this.isLocal)
    {
      // With no p4remote there is nothing to delegate to, so the call fails at once with a
      // P4RuntimeException.
      if (this.p4remote == null) {
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null));
      }
      DeploymentListener remoteInterface = null;
      Remote remote = null;
      try
      {
        // NoSuchObjectException from delegate() is turned into the same runtime error as a missing
        // p4remote.
        remote = this.p4remote.delegate();
      }
      catch (NoSuchObjectException nso)
      {
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso));
      }
      try
      {
        ReplicateOutputStream out1 = p4_getReplicateOutput();
        ReplicateInputStream inn1 = p4_getReplicateInput(out1);
        try
        {
          // If the cast fails, the method is looked up by name and run through p4_invokeReflect,
          // with both the event and its Class passed through a fresh pair of replicate streams.
          remoteInterface = (DeploymentListener)remote; } catch (ClassCastException rex) {
          ReplicateOutputStream outt = p4_getReplicateOutput();
          ReplicateInputStream inn = p4_getReplicateInput(outt);
          Object[] params = { 
            p4_replicateWithStreams(inn, outt, deploymentEvent) };

          // The DeploymentEvent class is loaded on first use and then reused from the static
          // deploymentEventClass.
          Class[] p = { 
            (Class)p4_replicateWithStreams(inn, outt, (deploymentEventClass == null) ? (deploymentEventClass = classForName("com.sap.engine.services.dc.event.DeploymentEvent")) : deploymentEventClass) };
          try
          {
            p4_invokeReflect(remote, "deploymentPerformed", params, p);
            return;
          }
          catch (NoSuchMethodException nsme)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme));
          }
          catch (IllegalAccessException iae) {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae));
          }
          catch (InvocationTargetException ite) {
            // The target's exception is replicated first; a P4IOException keeps its declared type,
            // anything else is wrapped in a P4RuntimeException.
            Throwable target = (Throwable)p4_replicate(ite.getTargetException());
            if ((target instanceof P4IOException)) {
              throw ((P4IOException)target);
            }
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
          }
        }

        // Direct path: the replicated event is narrowed back to DeploymentEvent before the
        // listener is called.
        remoteInterface.deploymentPerformed((DeploymentEvent)P4ObjectBroker.init().narrow(p4_replicateWithStreams(inn1, out1, deploymentEvent), (deploymentEventClass == null) ? (deploymentEventClass = classForName("com.sap.engine.services.dc.event.DeploymentEvent")) : deploymentEventClass));
      }
      catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <deploymentPerformed>");
        P4Logger.getLocation().debugT(new StringBuffer().append(getClass()).append(" method <").append("deploymentPerformed").append(">").append(rex.getMessage()).toString());
        throw rex;
      }
      catch (P4IOException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <deploymentPerformed>");
        P4Logger.getLocation().debugT(new StringBuffer().append(getClass()).append(" method<").append("deploymentPerformed").append(">").append(ex.getMessage()).toString());
        throw ((P4IOException)p4_replicate(ex));
      }
    }
    else
    {
      Call call = null;
      try
      {
        try
        {
          // With optimization support the numbered operation name is used, and false is passed as
          // the second argument to p4_newCall, where getId passes true.
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
          {
            call = p4_newCall("2_p4_deploymentPerformed(com.sap.engine.services.dc.event.DeploymentEvent)", false);
          }
          else {
            call = p4_newCall("deploymentPerformed(com.sap.engine.services.dc.event.DeploymentEvent)");
          }
          P4ObjectOutput out = call.getOutputStream();
          // The event is written as an object on both the optimized and the plain path.
          out.writeObject(deploymentEvent);

          p4_invoke(call);

          DataOptInputStream din = null;
          P4ObjectInput in = null;
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
          {
            din = call.getDataResultStream();
          }
          else {
            in = call.getResultStream();
          }
        }
        catch (NoSuchOperationException notSupportedOptimizations)
        {
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
          {
            call = p4_newCall("deploymentPerformed(com.sap.engine.services.dc.event.DeploymentEvent)");
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(deploymentEvent);
            p4_invoke(call);
            P4ObjectInput in = null;
            in = call.getResultStream();
          }
          else {
            throw notSupportedOptimizations;
          }
        }
      }
      catch (P4IOException ex) {
        throw ex;
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(new StringBuffer().append(getClass()).append("method <").append("deploymentPerformed").append("> ").append(tr.getMessage()).toString());

        // The class test sends RuntimeException subclasses out unwrapped, and any other exception
        // is wrapped in a P4RuntimeException.
        if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass()))
        {
          throw ((RuntimeException)tr);
        }
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr));
      } finally {
        // p4_done runs on every exit, and call may still be null here if p4_newCall threw.
        p4_done(call);
      }
    }
  }

  /**
   * Returns the listener id through the same local and remote paths as deploymentPerformed, but
   * with no arguments and an int result.
   */
  public int getId() {
    if (this.isLocal)
    {
      if (this.p4remote == null) {
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null));
      }
      DeploymentListener remoteInterface = null;
      Remote remote = null;
      try
      {
        remote = this.p4remote.delegate();
      }
      catch (NoSuchObjectException nso)
      {
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso));
      }
      try
      {
        try {
          remoteInterface = (DeploymentListener)remote; } catch (ClassCastException rex) {
          Object[] params = new Object[0];

          Class[] p = new Class[0];
          try
          {
            // Reflection returns the result boxed as an Integer, which is unboxed here.
            return ((Integer)p4_invokeReflect(remote, "getId", params, p)).intValue();
          }
          catch (NoSuchMethodException nsme)
          {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme));
          }
          catch (IllegalAccessException iae) {
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae));
          }
          catch (InvocationTargetException ite) {
            // Unlike deploymentPerformed, every exception from the target is wrapped in a
            // P4RuntimeException, as getId declares no checked exception.
            Throwable target = (Throwable)p4_replicate(ite.getTargetException());

            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
          }
        }

        return remoteInterface.getId(); } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getId>");
        P4Logger.getLocation().debugT(new StringBuffer().append(getClass()).append(" method <").append("getId").append(">").append(rex.getMessage()).toString());

        throw rex;
      }
    }
    Call call = null;
    try
    {
      try {
        try {
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
          {
            call = p4_newCall("4_p4_getId()", true);
          }
          else {
            call = p4_newCall("getId()");
          }
          // Only the output stream matching the call kind is opened; no arguments are written to
          // it.
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
          {
            call.getDataOutputStream();
          } else {
            call.getOutputStream();
          }

          p4_invoke(call);

          DataOptInputStream din = null;
          P4ObjectInput in = null;
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
          {
            din = call.getDataResultStream();
          }
          else {
            in = call.getResultStream();
          }
          int _result = 0;

          // The result is one int, read from din on the optimized path and from in otherwise, so
          // this choice must match the stream fetched above.
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
          {
            _result = din.readInt();
          }
          else {
            _result = in.readInt();
          }
          return _result;
        }
        catch (NoSuchOperationException notSupportedOptimizations)
        {
          // The fallback repeats the call under the plain signature and reads the int from the
          // object result stream.
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
          {
            call = p4_newCall("getId()");
            call.getOutputStream();
            p4_invoke(call);
            P4ObjectInput in = null;
            in = call.getResultStream();
            int _result = 0;

            _result = in.readInt();
            return _result;
          }
          throw notSupportedOptimizations;
        }
      }
      catch (Exception tr) {
        P4Logger.getLocation().debugT(new StringBuffer().append(getClass()).append("method <").append("getId").append("> ").append(tr.getMessage()).toString());

        if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass()))
        {
          throw ((RuntimeException)tr);
        }
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr));
      }
    } finally {
      p4_done(call);
    }
  }

  // Resolves a class by name for the lazily cached class fields.
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      // A missing class surfaces as NoClassDefFoundError with the ClassNotFoundException as its
      // cause, so callers need no checked handling.
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
    }
  }

  /**
   * Static caches filled on first use by the stub methods and shared by all instances of this
   * stub.
   */
  static Class deploymentEventClass;
  static Class runtimeExceptionClass;

/**
 * Reads an array in the format writeByteArray produces: an int length, where -1 means null and 0
 * means empty, followed by that many bytes.
 */
public byte[] readByteArray(P4ObjectInput in, int length)
		throws IOException {
	byte[] nulll = null;
	try {
		int offset, read, byteArrayLength;
		byteArrayLength = in.readInt();

		if (byteArrayLength == -1) {
			nulll = null;
			return null;
		} else if (byteArrayLength == 0) {
			nulll = new byte[0];
			return nulll;
		} else if (byteArrayLength > 0) {
			nulll = new byte[byteArrayLength];
			// read may return fewer bytes than asked, so the loop keeps filling the rest of the
			// array; for length 10, reads of 6 and then 4 bring offset to 10 and end it.
			for (offset = 0, read = 0; (read != -1) && (offset < byteArrayLength);) {
				read = in.read(nulll, offset, byteArrayLength - offset);
				// An early end of stream raises EOFException carrying the count so far, such as
				// Stream ended after 6 of 10 bytes.
				if (read == -1) {
					throw new EOFException("Stream ended after " + offset + " of " + byteArrayLength + " bytes");
				}
				offset += read;
			}
			return nulll;
		}
	} catch (IOException ioe) {
		// Read errors are logged and then rethrown unchanged.
		P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
		P4Logger.getLocation().throwing(ioe);
		throw ioe;
	}
	// Reached only for a negative length other than -1, which also yields null.
	return nulll;
}

/**
 * Same framing as the P4ObjectInput variant, read from the optimized data stream instead.
 */
public byte[] readByteArray(DataOptInputStream in)
		throws IOException {
	byte[] nulll = null;
	try {
		int offset, read, byteArrayLength;
		byteArrayLength = in.readInt();

		if (byteArrayLength == -1) {
			return null;
		} else if (byteArrayLength == 0) {
			nulll = new byte[0];
			return nulll;
		} else if (byteArrayLength > 0) {
			nulll = new byte[byteArrayLength];
			for (offset = 0, read = 0; (read != -1) && (offset < byteArrayLength);) {
				read = in.read(nulll, offset, byteArrayLength - offset);
				if (read == -1) {
					throw new EOFException("Stream ended after " + offset + " of " + byteArrayLength + " bytes");
				}
				offset += read;
			}
			return nulll;
		}
	} catch (IOException ioe) {
		P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
		P4Logger.getLocation().throwing(ioe);
		throw ioe;
	}
	return nulll;
}

/**
 * Writes the framing readByteArray expects: -1 for null, 0 for empty, or the length and then the
 * bytes, so a 3 byte array becomes the int 3 followed by its three bytes.
 */
public void writeByteArray(DataOptOutputStream out,
		byte[] bb) throws IOException {
	try {
		if (bb == null) {
			out.writeInt(-1);
		} else if ((bb != null) && (bb.length == 0)) {
			out.writeInt(0);
		} else {
			out.writeInt(bb.length);
			out.write(bb, 0, bb.length);
		}
	} catch (IOException ioe) {
		P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
		P4Logger.getLocation().throwing(ioe);
		throw ioe;
	}
}

/**
 * Counterpart for P4ObjectOutput, writing the same length prefix and then the whole array in one
 * call.
 */
public void writeByteArray(P4ObjectOutput out, byte[] bb)
		throws IOException {
	try {
		if (bb == null) {
			out.writeInt(-1);
		} else if ((bb != null) && (bb.length == 0)) {
			out.writeInt(0);
		} else {
			out.writeInt(bb.length);
			out.write(bb);
		}
	} catch (IOException ioe) {
		P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
		P4Logger.getLocation().throwing(ioe);
		throw ioe;
	}
}
}
