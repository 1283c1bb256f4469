package com.sap.engine.services.dbpool.deploy;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.DataOptInputStream;
import com.sap.engine.services.rmi_p4.DataOptOutputStream;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;
import com.sap.engine.services.rmi_p4.exception.NoSuchOperationException;
import com.sap.engine.services.rmi_p4.exception.P4Logger;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.UnsupportedCharsetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Client stub for DataSourceManager. Each method either calls a delegate in the same process
 * (isLocal) or sends a P4 call. Both paths keep the argument order and the String result of the
 * interface.
 */
public class DataSourceManager_Stub extends StubImpl implements DataSourceManager {

  public String undefineJdbcDriver (final String p0) throws RemoteException {
    // The local path calls the delegate object directly without sending a call. A missing p4remote
    // means the target is gone, so NoSuchObjectException is thrown rather than a
    // NullPointerException.
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remoteX;
      DataSourceManager p4remoteX;
      remoteX = p4remote.delegate();
      try {
        p4remoteX = null;
        try {
          // The cast fails when the delegate implements a DataSourceManager loaded by another
          // class loader. In that case the method is looked up by name and parameter types and
          // called by reflection.
          p4remoteX = (DataSourceManager) remoteX;
        } catch (ClassCastException cce) {
          Object p4args[] = new Object[1];
          p4args[0] = p0;
          Class p4types[] = new Class[1];
          p4types[0] = java.lang.String.class;
          try {
            // The parameter types must match the interface signature exactly, or the lookup ends
            // in NoSuchMethodException and p4_0022.
            java.lang.String p4ret = (java.lang.String) p4_invokeReflect (remoteX, "undefineJdbcDriver", p4args, p4types);
            return p4ret;
          } catch (NoSuchMethodException p4err) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", p4err);
          } catch (IllegalAccessException p4err) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", p4err);
          } catch (InvocationTargetException p4err) {
            // The exception thrown by the target is replicated before it is rethrown.
            // RemoteException keeps its type; anything else is wrapped as p4_0026.
            Throwable p4thr = (Throwable) p4_replicate(p4err.getTargetException());
            if (p4thr instanceof RemoteException) {
              throw (RemoteException) p4thr;
            } else {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", p4thr);
            }
          }
        }
        return p4remoteX.undefineJdbcDriver (p0);
      } catch (RuntimeException e) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <undefineJdbcDriver>");
        P4Logger.getLocation().debugT(getClass() + " method <undefineJdbcDriver>" + e.getMessage());
        throw e;
      } catch (RemoteException e) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <undefineJdbcDriver>");
        P4Logger.getLocation().debugT(getClass() + " method<undefineJdbcDriver>" + e.getMessage());
        throw (RemoteException) p4_replicate(e);
      }
    } else {
      Call p4call = null;
      try {
        try {
          // The optimized signature prefix and the true flag select the data stream format. The
          // same supportOptimization check must guard the write and the read, so the caller and
          // the server agree on the format.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            p4call = p4_newCall ("4_p4_undefineJdbcDriver(java.lang.String)", true);
          } else {
            p4call = p4_newCall ("undefineJdbcDriver(java.lang.String)");
          }

          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            DataOptOutputStream p4output = p4call.getDataOutputStream();
            // A null String is sent as a null byte array, so the server can tell it apart from an
            // empty string. The result is decoded the same way, so null round-trips as null.
            if (p0 == null) {
              writeByteArray(p4output, null);
            } else {
              try {
                // Text is always encoded as UTF-8 on both sides. Any other charset here would
                // garble non-ASCII driver names on the other end.
                writeByteArray(p4output, p0.getBytes("UTF-8"));
              } catch (UnsupportedEncodingException p4err) {
                  throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
              }
            }
          } else {
            P4ObjectOutput p4output = p4call.getOutputStream();
            p4output.writeObject(p0);
          }

          p4_invoke(p4call);
            DataOptInputStream p4input = null;
            P4ObjectInput p4_input = null;

            if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                p4input = p4call.getDataResultStream();
            } else {
                p4_input = p4call.getResultStream();
            }


            // Stays null unless the chosen stream yields a value. The result is only read after
            // p4_invoke has returned.
            java.lang.String p4ret_ = null;

            if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
              byte p4dat[] = readByteArray(p4input);
                if (p4dat == null) {
                    p4ret_ = null;
                } else {
                    try {
                        p4ret_ = new String(p4dat, "UTF-8");
                    } catch (UnsupportedEncodingException p4err) {
                        throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                    }
                }
            } else {
                Object p4ret = p4_input.readObject();
                try {
                    p4ret_ = (java.lang.String) p4ret;
                } catch (ClassCastException p4err_cce) {
                    // When the received object is not directly a String, narrow is used to convert
                    // it.
                    p4ret_ = (java.lang.String) P4ObjectBroker.init().narrow(p4ret, java.lang.String.class);
                }
            }

            return p4ret_;
        } catch (NoSuchOperationException p4err) {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // This reassigns p4call, so the finally block releases only the retry call.
            p4call = p4_newCall ("undefineJdbcDriver(java.lang.String)");
            P4ObjectOutput p4output = p4call.getOutputStream();
            p4output.writeObject(p0);

            p4_invoke(p4call);
            P4ObjectInput p4input = null;

            p4input = p4call.getResultStream();
            java.lang.String p4ret_ = null;

            Object p4ret = p4input.readObject();
              try {
                    p4ret_ = (java.lang.String) p4ret;
              } catch (ClassCastException p4err_cce) {
                    p4ret_ = (java.lang.String) P4ObjectBroker.init().narrow(p4ret, java.lang.String.class);
              }

            return p4ret_;
          }
          throw p4err;
        }
      } catch (RemoteException ee) {
        throw ee;
      } catch (Exception e) {
        P4Logger.getLocation().debugT(getClass() + "method <undefineJdbcDriver> " + e.getMessage());
        if (RuntimeException.class.isAssignableFrom(e.getClass())) throw (RuntimeException) e;
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
      } finally {
        // Runs on every exit, including failures and the fallback path, so the call is always
        // released. p4call may still be null if creating it failed.
        p4_done(p4call);
      }
    }
  }

  /**
   * Deploys a SerializableFile and returns the server's String result. The same two paths are used
   * as in undefineJdbcDriver.
   */
  public String deploy (final com.sap.engine.lib.io.SerializableFile p0) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remoteX;
      DataSourceManager p4remoteX;
      remoteX = p4remote.delegate();
      try {
        p4remoteX = null;
        // These streams are created before the cast. The argument passed to the delegate is the
        // object returned by p4_replicateWithStreams, not the caller's object.
        ReplicateOutputStream p4out = p4_getReplicateOutput();
        ReplicateInputStream p4in = p4_getReplicateInput (p4out);
        try {
          p4remoteX = (DataSourceManager) remoteX;
        } catch (ClassCastException cce) {
          // The reflective fallback uses its own pair of streams, and it replicates the parameter
          // Class too. That way the lookup uses the type as seen by the delegate's class loader.
          ReplicateOutputStream p4out_ = p4_getReplicateOutput();
          ReplicateInputStream p4in_ = p4_getReplicateInput (p4out_);
          Object p4args[] = new Object[1];
          p4args[0] = (Object) p4_replicateWithStreams (p4in_, p4out_, p0);
          Class p4types[] = new Class[1];
          p4types[0] = (Class) p4_replicateWithStreams (p4in_, p4out_, com.sap.engine.lib.io.SerializableFile.class);
          try {
            java.lang.String p4ret = (java.lang.String) p4_invokeReflect (remoteX, "deploy", p4args, p4types);
            return p4ret;
          } catch (NoSuchMethodException p4err) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", p4err);
          } catch (IllegalAccessException p4err) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", p4err);
          } catch (InvocationTargetException p4err) {
            Throwable p4thr = (Throwable) p4_replicate(p4err.getTargetException());
            if (p4thr instanceof RemoteException) {
              throw (RemoteException) p4thr;
            } else {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", p4thr);
            }
          }
        }
        // The replicated argument is narrowed to SerializableFile before the direct call.
        return p4remoteX.deploy ((com.sap.engine.lib.io.SerializableFile) P4ObjectBroker.init().narrow (p4_replicateWithStreams(p4in, p4out, p0), com.sap.engine.lib.io.SerializableFile.class));
      } catch (RuntimeException e) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <deploy>");
        P4Logger.getLocation().debugT(getClass() + " method <deploy>" + e.getMessage());
        throw e;
      } catch (RemoteException e) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <deploy>");
        P4Logger.getLocation().debugT(getClass() + " method<deploy>" + e.getMessage());
        throw (RemoteException) p4_replicate(e);
      }
    } else {
      Call p4call = null;
      try {
        try {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // The optimized name uses the false flag. The argument still goes through the object
            // output stream, and only the result is read from the data stream.
            p4call = p4_newCall ("2_p4_deploy(com.sap.engine.lib.io.SerializableFile)", false);
          } else {
            p4call = p4_newCall ("deploy(com.sap.engine.lib.io.SerializableFile)");
          }

          // The argument is written the same way whether or not optimization is used. Only the
          // result format depends on supportOptimization.
          P4ObjectOutput p4output = p4call.getOutputStream();
          p4output.writeObject(p0);

          p4_invoke(p4call);
            DataOptInputStream p4input = null;
            P4ObjectInput p4_input = null;

            if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                p4input = p4call.getDataResultStream();
            } else {
                p4_input = p4call.getResultStream();
            }


            java.lang.String p4ret_ = null;

            if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
              byte p4dat[] = readByteArray(p4input);
                if (p4dat == null) {
                    p4ret_ = null;
                } else {
                    try {
                        p4ret_ = new String(p4dat, "UTF-8");
                    } catch (UnsupportedEncodingException p4err) {
                        throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                    }
                }
            } else {
                Object p4ret = p4_input.readObject();
                try {
                    p4ret_ = (java.lang.String) p4ret;
                } catch (ClassCastException p4err_cce) {
                    p4ret_ = (java.lang.String) P4ObjectBroker.init().narrow(p4ret, java.lang.String.class);
                }
            }

            return p4ret_;
        } catch (NoSuchOperationException p4err) {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            p4call = p4_newCall ("deploy(com.sap.engine.lib.io.SerializableFile)");
            P4ObjectOutput p4output = p4call.getOutputStream();
            p4output.writeObject(p0);

            p4_invoke(p4call);
            P4ObjectInput p4input = null;

            p4input = p4call.getResultStream();
            java.lang.String p4ret_ = null;

            Object p4ret = p4input.readObject();
              try {
                    p4ret_ = (java.lang.String) p4ret;
              } catch (ClassCastException p4err_cce) {
                    p4ret_ = (java.lang.String) P4ObjectBroker.init().narrow(p4ret, java.lang.String.class);
              }

            return p4ret_;
          }
          throw p4err;
        }
      } catch (RemoteException ee) {
        throw ee;
      } catch (Exception e) {
        P4Logger.getLocation().debugT(getClass() + "method <deploy> " + e.getMessage());
        if (RuntimeException.class.isAssignableFrom(e.getClass())) throw (RuntimeException) e;
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
      } finally {
        p4_done(p4call);
      }
    }
  }

  /**
   * Creates a data source from a name and a JDBCDescriptor. Only the descriptor is replicated on
   * the local path; the String is passed as it is.
   */
  public String createDataSource (final java.lang.String p0, final com.sap.engine.services.dbpool.deploy.JDBCDescriptor p1) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remoteX;
      DataSourceManager p4remoteX;
      remoteX = p4remote.delegate();
      try {
        p4remoteX = null;
        ReplicateOutputStream p4out = p4_getReplicateOutput();
        ReplicateInputStream p4in = p4_getReplicateInput (p4out);
        try {
          p4remoteX = (DataSourceManager) remoteX;
        } catch (ClassCastException cce) {
          ReplicateOutputStream p4out_ = p4_getReplicateOutput();
          ReplicateInputStream p4in_ = p4_getReplicateInput (p4out_);
          Object p4args[] = new Object[2];
          // The String argument and its type are used without replication. The descriptor and its
          // Class are replicated through the fallback streams.
          p4args[0] = (Object) p0;
          p4args[1] = (Object) p4_replicateWithStreams (p4in_, p4out_, p1);
          Class p4types[] = new Class[2];
          p4types[0] = java.lang.String.class;
          p4types[1] = (Class) p4_replicateWithStreams (p4in_, p4out_, com.sap.engine.services.dbpool.deploy.JDBCDescriptor.class);
          try {
            java.lang.String p4ret = (java.lang.String) p4_invokeReflect (remoteX, "createDataSource", p4args, p4types);
            return p4ret;
          } catch (NoSuchMethodException p4err) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", p4err);
          } catch (IllegalAccessException p4err) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", p4err);
          } catch (InvocationTargetException p4err) {
            Throwable p4thr = (Throwable) p4_replicate(p4err.getTargetException());
            if (p4thr instanceof RemoteException) {
              throw (RemoteException) p4thr;
            } else {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", p4thr);
            }
          }
        }
        return p4remoteX.createDataSource (p0, (com.sap.engine.services.dbpool.deploy.JDBCDescriptor) P4ObjectBroker.init().narrow (p4_replicateWithStreams(p4in, p4out, p1), com.sap.engine.services.dbpool.deploy.JDBCDescriptor.class));
      } catch (RuntimeException e) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <createDataSource>");
        P4Logger.getLocation().debugT(getClass() + " method <createDataSource>" + e.getMessage());
        throw e;
      } catch (RemoteException e) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <createDataSource>");
        P4Logger.getLocation().debugT(getClass() + " method<createDataSource>" + e.getMessage());
        throw (RemoteException) p4_replicate(e);
      }
    } else {
      Call p4call = null;
      try {
        try {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            p4call = p4_newCall ("2_p4_createDataSource(java.lang.String,com.sap.engine.services.dbpool.deploy.JDBCDescriptor)", false);
          } else {
            p4call = p4_newCall ("createDataSource(java.lang.String,com.sap.engine.services.dbpool.deploy.JDBCDescriptor)");
          }

          P4ObjectOutput p4output = p4call.getOutputStream();
          // The arguments are written in signature order, name first and then descriptor. The
          // server reads them in that order.
          p4output.writeObject(p0);
          p4output.writeObject(p1);

          p4_invoke(p4call);
            DataOptInputStream p4input = null;
            P4ObjectInput p4_input = null;

            if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                p4input = p4call.getDataResultStream();
            } else {
                p4_input = p4call.getResultStream();
            }


            java.lang.String p4ret_ = null;

            if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
              byte p4dat[] = readByteArray(p4input);
                if (p4dat == null) {
                    p4ret_ = null;
                } else {
                    try {
                        p4ret_ = new String(p4dat, "UTF-8");
                    } catch (UnsupportedEncodingException p4err) {
                        throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                    }
                }
            } else {
                Object p4ret = p4_input.readObject();
                try {
                    p4ret_ = (java.lang.String) p4ret;
                } catch (ClassCastException p4err_cce) {
                    p4ret_ = (java.lang.String) P4ObjectBroker.init().narrow(p4ret, java.lang.String.class);
                }
            }

            return p4ret_;
        } catch (NoSuchOperationException p4err) {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // The plain-signature retry writes both arguments again in the same order.
            p4call = p4_newCall ("createDataSource(java.lang.String,com.sap.engine.services.dbpool.deploy.JDBCDescriptor)");
            P4ObjectOutput p4output = p4call.getOutputStream();
            p4output.writeObject(p0);
            p4output.writeObject(p1);

            p4_invoke(p4call);
            P4ObjectInput p4input = null;

            p4input = p4call.getResultStream();
            java.lang.String p4ret_ = null;

            Object p4ret = p4input.readObject();
              try {
                    p4ret_ = (java.lang.String) p4ret;
              } catch (ClassCastException p4err_cce) {
                    p4ret_ = (java.lang.String) P4ObjectBroker.init().narrow(p4ret, java.lang.String.class);
              }

            return p4ret_;
          }
          throw p4err;
        }
      } catch (RemoteException ee) {
        throw ee;
      } catch (Exception e) {
        P4Logger.getLocation().debugT(getClass() + "method <createDataSource> " + e.getMessage());
        if (RuntimeException.class.isAssignableFrom(e.getClass())) throw (RuntimeException) e;
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
      } finally {
        p4_done(p4call);
      }
    }
  }

  /**
   * Removes an application by name and returns nothing. The optimized call encodes the name the
   * same way as undefineJdbcDriver.
   */
  public void removeApplication (final java.lang.String p0) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remoteX;
      DataSourceManager p4remoteX;
      remoteX = p4remote.delegate();
      try {
        p4remoteX = null;
        try {
          p4remoteX = (DataSourceManager) remoteX;
        } catch (ClassCastException cce) {
          Object p4args[] = new Object[1];
          p4args[0] = p0;
          Class p4types[] = new Class[1];
          p4types[0] = java.lang.String.class;
          try {
            p4_invokeReflect (remoteX, "removeApplication", p4args, p4types);
            return;
          } catch (NoSuchMethodException p4err) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", p4err);
          } catch (IllegalAccessException p4err) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", p4err);
          } catch (InvocationTargetException p4err) {
            Throwable p4thr = (Throwable) p4_replicate(p4err.getTargetException());
            if (p4thr instanceof RemoteException) {
              throw (RemoteException) p4thr;
            } else {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", p4thr);
            }
          }
        }
        // In the direct local call, exceptions from the delegate are caught by the handlers below.
        p4remoteX.removeApplication (p0);
      } catch (RuntimeException e) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeApplication>");
        P4Logger.getLocation().debugT(getClass() + " method <removeApplication>" + e.getMessage());
        throw e;
      } catch (RemoteException e) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeApplication>");
        P4Logger.getLocation().debugT(getClass() + " method<removeApplication>" + e.getMessage());
        throw (RemoteException) p4_replicate(e);
      }
    } else {
      Call p4call = null;
      try {
        try {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            p4call = p4_newCall ("4_p4_removeApplication(java.lang.String)", true);
          } else {
            p4call = p4_newCall ("removeApplication(java.lang.String)");
          }

          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            DataOptOutputStream p4output = p4call.getDataOutputStream();
            if (p0 == null) {
              writeByteArray(p4output, null);
            } else {
              try {
                writeByteArray(p4output, p0.getBytes("UTF-8"));
              } catch (UnsupportedEncodingException p4err) {
                  throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
              }
            }
          } else {
            P4ObjectOutput p4output = p4call.getOutputStream();
            p4output.writeObject(p0);
          }

          p4_invoke(p4call);
            DataOptInputStream p4input = null;
            P4ObjectInput p4_input = null;

            // The result stream is fetched after p4_invoke, but no value is read from it because
            // the method is void.
            if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                p4input = p4call.getDataResultStream();
            } else {
                p4_input = p4call.getResultStream();
            }


        } catch (NoSuchOperationException p4err) {
          // As in the other methods, the plain-signature retry happens only when the optimized
          // call was tried.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            p4call = p4_newCall ("removeApplication(java.lang.String)");
            P4ObjectOutput p4output = p4call.getOutputStream();
            p4output.writeObject(p0);

            p4_invoke(p4call);
            P4ObjectInput p4input = null;

            p4input = p4call.getResultStream();
            }
          else {
            throw p4err;
          }
        }
      } catch (RemoteException ee) {
        throw ee;
      } catch (Exception e) {
        P4Logger.getLocation().debugT(getClass() + "method <removeApplication> " + e.getMessage());
        if (RuntimeException.class.isAssignableFrom(e.getClass())) throw (RuntimeException) e;
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
      } finally {
        p4_done(p4call);
      }
    }
  }

}
