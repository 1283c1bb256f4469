package com.sap.engine.services.deploy;

import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.DataOptInputStream;
import com.sap.engine.services.rmi_p4.DataOptOutputStream;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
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
 * P4 client stub for {@link DeployService}. Each method either calls the local
 * delegate directly or sends the call over P4, choosing the optimized operation
 * when the server supports it.
 */
public class DeployService_Stub extends StubImpl implements DeployService {

  // methods implementation
  public String[] listElements(String contextPath, String appType, String[] filters) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote callisa_r_p4_obj = p4remote.delegate();

      try {
        DeployService callisa_remParm_p4_obj = null;
        try {
          callisa_remParm_p4_obj = (DeployService)callisa_r_p4_obj;
        } catch (ClassCastException clEx) {
          //delegate does not implement the interface, invoke the method reflectively
          Object[] parameters = new Object[] {contextPath, appType, filters};
          Class[] paramClasses = new Class[] {String.class, String.class, String[].class};
          try {
            return (String[]) (String[]) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(callisa_r_p4_obj, "listElements", parameters, paramClasses)),
              String[].class);
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            Throwable shemException = (Throwable) p4_replicate(ite.getTargetException());
            if (shemException instanceof RemoteException) {
              throw (RemoteException) shemException;
            } else {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", shemException);
            }
          }
        }
        return callisa_remParm_p4_obj.listElements(contextPath, appType, filters);
      } catch (RuntimeException rEx) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <listElements>");
        P4Logger.getLocation().debugT(getClass() + " method <listElements>" + rEx.getMessage());
        throw rEx;
      } catch (RemoteException rEx) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <listElements>");
        P4Logger.getLocation().debugT(getClass() + " method<listElements>" + rEx.getMessage());
        throw (RemoteException) p4_replicate(rEx);
      }
    } else {
      Call callisa_call_p4_obj = null;
      try {
        callisa_call_p4_obj = p4_newCall("listElements(java.lang.String,java.lang.String,java.lang.String[])");
        P4ObjectOutput out = (P4ObjectOutput) callisa_call_p4_obj.getOutputStream();
        out.writeObject(contextPath);
        out.writeObject(appType);
        out.writeObject(filters);
        p4_invoke(callisa_call_p4_obj);

        P4ObjectInput in = (P4ObjectInput) callisa_call_p4_obj.getResultStream();
        String[] callisa_result_p4_obj = null;
        Object obj = in.readObject();
        try {
          callisa_result_p4_obj = (String[])(String[]) obj;
        } catch (ClassCastException ccex) {
          callisa_result_p4_obj = (String[]) (String[]) P4ObjectBroker.init().narrow(obj, String[].class);
        }

        return callisa_result_p4_obj;
      } catch (RemoteException re) {
        throw re;
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <listElements> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        } else {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } finally {
        p4_done(callisa_call_p4_obj);
      }
    }
  }

  public SerializableFile getClientJar(String elementId) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote callisa_r_p4_obj = p4remote.delegate();

      try {
        DeployService callisa_remParm_p4_obj = null;
        try {
          callisa_remParm_p4_obj = (DeployService)callisa_r_p4_obj;
        } catch (ClassCastException clEx) {
          //delegate does not implement the interface, invoke the method reflectively
          Object[] parameters = new Object[] {elementId};
          Class[] paramClasses = new Class[] {String.class};
          try {
            return (SerializableFile) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(callisa_r_p4_obj, "getClientJar", parameters, paramClasses)),
              SerializableFile.class);
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            Throwable shemException = (Throwable) p4_replicate(ite.getTargetException());
            if (shemException instanceof RemoteException) {
              throw (RemoteException) shemException;
            } else {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", shemException);
            }
          }
        }
        return (SerializableFile) P4ObjectBroker.init().narrow(p4_replicate(callisa_remParm_p4_obj.getClientJar(elementId)),
          SerializableFile.class);
      } catch (RuntimeException rEx) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getClientJar>");
        P4Logger.getLocation().debugT(getClass() + " method <getClientJar>" + rEx.getMessage());
        throw rEx;
      } catch (RemoteException rEx) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getClientJar>");
        P4Logger.getLocation().debugT(getClass() + " method<getClientJar>" + rEx.getMessage());
        throw (RemoteException) p4_replicate(rEx);
      }
    } else {
      Call callisa_call_p4_obj = null;
      try {
        //if service supports optimization for parameters or/and return result
        boolean supportOptimization = false;
        try {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            supportOptimization = true;
            callisa_call_p4_obj = p4_newCall("1_p4_getClientJar(java.lang.String)", true);
          } else {
            callisa_call_p4_obj = p4_newCall("getClientJar(java.lang.String)");
          }
          //mark method code if method supports optimization
          DataOptOutputStream dout = null;
          P4ObjectOutput out = null;
          if (supportOptimization) {
            dout = callisa_call_p4_obj.getDataOutputStream();
          } else {
            out = (P4ObjectOutput) callisa_call_p4_obj.getOutputStream();
          }

          if (supportOptimization) {
            if (elementId == null) {
              writeByteArray(dout, null);
            } else {
              try {
                writeByteArray(dout, elementId.getBytes("UTF-8"));
              } catch (UnsupportedEncodingException e) {
                throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
              }
            }
          } else {
            out.writeObject(elementId);
          }
          p4_invoke(callisa_call_p4_obj);

          P4ObjectInput in = (P4ObjectInput) callisa_call_p4_obj.getResultStream();
          SerializableFile callisa_result_p4_obj = null;
          Object obj = in.readObject();
          try {
            callisa_result_p4_obj = (SerializableFile)obj;
          } catch (ClassCastException ccex) {
            callisa_result_p4_obj = (SerializableFile) P4ObjectBroker.init().narrow(obj, SerializableFile.class);
          }

          return callisa_result_p4_obj;
        } catch (NoSuchOperationException e) {
          // optimized operation is not found on the server, fall back to the plain call
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            callisa_call_p4_obj = p4_newCall("getClientJar(java.lang.String)");
            P4ObjectOutput out = null;
            out = (P4ObjectOutput) callisa_call_p4_obj.getOutputStream();
            out.writeObject(elementId);
            p4_invoke(callisa_call_p4_obj);

            P4ObjectInput in = null;
            in = (P4ObjectInput) callisa_call_p4_obj.getResultStream();
            SerializableFile callisa_result_p4_obj = null;
            Object obj = in.readObject();
            try {
              callisa_result_p4_obj = (SerializableFile)obj;
            } catch (ClassCastException ccex) {
              callisa_result_p4_obj = (SerializableFile) P4ObjectBroker.init().narrow(obj, SerializableFile.class);
            }
            return callisa_result_p4_obj;
          } else {
            throw e;
          }
        }
      } catch (RemoteException re) {
        throw re;
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <getClientJar> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        } else {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } finally {
        p4_done(callisa_call_p4_obj);
      }
    }
  }

  public String[] getSupports() throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote callisa_r_p4_obj = p4remote.delegate();

      try {
        DeployService callisa_remParm_p4_obj = null;
        try {
          callisa_remParm_p4_obj = (DeployService)callisa_r_p4_obj;
        } catch (ClassCastException clEx) {
          //delegate does not implement the interface, invoke the method reflectively
          Object[] parameters = new Object[] {};
          Class[] paramClasses = new Class[] {};
          try {
            return (String[]) (String[]) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(callisa_r_p4_obj, "getSupports", parameters, paramClasses)),
              String[].class);
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            Throwable shemException = (Throwable) p4_replicate(ite.getTargetException());
            if (shemException instanceof RemoteException) {
              throw (RemoteException) shemException;
            } else {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", shemException);
            }
          }
        }
        return callisa_remParm_p4_obj.getSupports();
      } catch (RuntimeException rEx) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getSupports>");
        P4Logger.getLocation().debugT(getClass() + " method <getSupports>" + rEx.getMessage());
        throw rEx;
      } catch (RemoteException rEx) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getSupports>");
        P4Logger.getLocation().debugT(getClass() + " method<getSupports>" + rEx.getMessage());
        throw (RemoteException) p4_replicate(rEx);
      }
    } else {
      Call callisa_call_p4_obj = null;
      try {
        //if service supports optimization for parameters or/and return result
        boolean supportOptimization = false;
        try {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            supportOptimization = true;
            callisa_call_p4_obj = p4_newCall("1_p4_getSupports()", true);
          } else {
            callisa_call_p4_obj = p4_newCall("getSupports()");
          }
          //mark method code if method supports optimization
          if (supportOptimization) {
            callisa_call_p4_obj.getDataOutputStream();
          } else {
            callisa_call_p4_obj.getOutputStream();
          }

          p4_invoke(callisa_call_p4_obj);

          P4ObjectInput in = (P4ObjectInput) callisa_call_p4_obj.getResultStream();
          String[] callisa_result_p4_obj = null;
          Object obj = in.readObject();
          try {
            callisa_result_p4_obj = (String[])(String[]) obj;
          } catch (ClassCastException ccex) {
            callisa_result_p4_obj = (String[]) (String[]) P4ObjectBroker.init().narrow(obj, String[].class);
          }

          return callisa_result_p4_obj;
        } catch (NoSuchOperationException e) {
          // optimized operation is not found on the server, fall back to the plain call
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            callisa_call_p4_obj = p4_newCall("getSupports()");
            callisa_call_p4_obj.getOutputStream();
            p4_invoke(callisa_call_p4_obj);

            P4ObjectInput in = null;
            in = (P4ObjectInput) callisa_call_p4_obj.getResultStream();
            String[] callisa_result_p4_obj = null;
            Object obj = in.readObject();
            try {
              callisa_result_p4_obj = (String[])(String[]) obj;
            } catch (ClassCastException ccex) {
              callisa_result_p4_obj = (String[]) (String[]) P4ObjectBroker.init().narrow(obj, String[].class);
            }
            return callisa_result_p4_obj;
          } else {
            throw e;
          }
        }
      } catch (RemoteException re) {
        throw re;
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <getSupports> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        } else {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } finally {
        p4_done(callisa_call_p4_obj);
      }
    }
  }

  public void deployLibrary(String filePath) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote callisa_r_p4_obj = p4remote.delegate();

      try {
        DeployService callisa_remParm_p4_obj = null;
        try {
          callisa_remParm_p4_obj = (DeployService)callisa_r_p4_obj;
        } catch (ClassCastException clEx) {
          //delegate does not implement the interface, invoke the method reflectively
          Object[] parameters = new Object[] {filePath};
          Class[] paramClasses = new Class[] {String.class};
          try {
            p4_invokeReflect(callisa_r_p4_obj, "deployLibrary", parameters, paramClasses);
            return;
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            Throwable shemException = (Throwable) p4_replicate(ite.getTargetException());
            if (shemException instanceof RemoteException) {
              throw (RemoteException) shemException;
            } else {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", shemException);
            }
          }
        }
        callisa_remParm_p4_obj.deployLibrary(filePath);
      } catch (RuntimeException rEx) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <deployLibrary>");
        P4Logger.getLocation().debugT(getClass() + " method <deployLibrary>" + rEx.getMessage());
        throw rEx;
      } catch (RemoteException rEx) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <deployLibrary>");
        P4Logger.getLocation().debugT(getClass() + " method<deployLibrary>" + rEx.getMessage());
        throw (RemoteException) p4_replicate(rEx);
      }
    } else {
      Call callisa_call_p4_obj = null;
      try {
        //if service supports optimization for parameters or/and return result
        boolean supportOptimization = false;
        try {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            supportOptimization = true;
            callisa_call_p4_obj = p4_newCall("4_p4_deployLibrary(java.lang.String)", true);
          } else {
            callisa_call_p4_obj = p4_newCall("deployLibrary(java.lang.String)");
          }
          //mark method code if method supports optimization
          DataOptOutputStream dout = null;
          P4ObjectOutput out = null;
          if (supportOptimization) {
            dout = callisa_call_p4_obj.getDataOutputStream();
          } else {
            out = (P4ObjectOutput) callisa_call_p4_obj.getOutputStream();
          }

          if (supportOptimization) {
            if (filePath == null) {
              writeByteArray(dout, null);
            } else {
              try {
                writeByteArray(dout, filePath.getBytes("UTF-8"));
              } catch (UnsupportedEncodingException e) {
                throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
              }
            }
          } else {
            out.writeObject(filePath);
          }
          p4_invoke(callisa_call_p4_obj);

          DataOptInputStream din = null;
          P4ObjectInput in = null;
          if (supportOptimization) {
            din = callisa_call_p4_obj.getDataResultStream();
          } else {
            in = (P4ObjectInput) callisa_call_p4_obj.getResultStream();
          }
        } catch (NoSuchOperationException e) {
          // optimized operation is not found on the server, fall back to the plain call
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            callisa_call_p4_obj = p4_newCall("deployLibrary(java.lang.String)");
            P4ObjectOutput out = null;
            out = (P4ObjectOutput) callisa_call_p4_obj.getOutputStream();
            out.writeObject(filePath);
            p4_invoke(callisa_call_p4_obj);

            P4ObjectInput in = null;
            in = (P4ObjectInput) callisa_call_p4_obj.getResultStream();
          } else {
            throw e;
          }
        }
      } catch (RemoteException re) {
        throw re;
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <deployLibrary> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        } else {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } finally {
        p4_done(callisa_call_p4_obj);
      }
    }
  }

  public void removeLibrary(String id) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote callisa_r_p4_obj = p4remote.delegate();

      try {
        DeployService callisa_remParm_p4_obj = null;
        try {
          callisa_remParm_p4_obj = (DeployService)callisa_r_p4_obj;
        } catch (ClassCastException clEx) {
          //delegate does not implement the interface, invoke the method reflectively
          Object[] parameters = new Object[] {id};
          Class[] paramClasses = new Class[] {String.class};
          try {
            p4_invokeReflect(callisa_r_p4_obj, "removeLibrary", parameters, paramClasses);
            return;
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            Throwable shemException = (Throwable) p4_replicate(ite.getTargetException());
            if (shemException instanceof RemoteException) {
              throw (RemoteException) shemException;
            } else {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", shemException);
            }
          }
        }
        callisa_remParm_p4_obj.removeLibrary(id);
      } catch (RuntimeException rEx) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeLibrary>");
        P4Logger.getLocation().debugT(getClass() + " method <removeLibrary>" + rEx.getMessage());
        throw rEx;
      } catch (RemoteException rEx) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeLibrary>");
        P4Logger.getLocation().debugT(getClass() + " method<removeLibrary>" + rEx.getMessage());
        throw (RemoteException) p4_replicate(rEx);
      }
    } else {
      Call callisa_call_p4_obj = null;
      try {
        //if service supports optimization for parameters or/and return result
        boolean supportOptimization = false;
        try {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            supportOptimization = true;
            callisa_call_p4_obj = p4_newCall("4_p4_removeLibrary(java.lang.String)", true);
          } else {
            callisa_call_p4_obj = p4_newCall("removeLibrary(java.lang.String)");
          }
          //mark method code if method supports optimization
          DataOptOutputStream dout = null;
          P4ObjectOutput out = null;
          if (supportOptimization) {
            dout = callisa_call_p4_obj.getDataOutputStream();
          } else {
            out = (P4ObjectOutput) callisa_call_p4_obj.getOutputStream();
          }

          if (supportOptimization) {
            if (id == null) {
              writeByteArray(dout, null);
            } else {
              try {
                writeByteArray(dout, id.getBytes("UTF-8"));
              } catch (UnsupportedEncodingException e) {
                throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
              }
            }
          } else {
            out.writeObject(id);
          }
          p4_invoke(callisa_call_p4_obj);

          DataOptInputStream din = null;
          P4ObjectInput in = null;
          if (supportOptimization) {
            din = callisa_call_p4_obj.getDataResultStream();
          } else {
            in = (P4ObjectInput) callisa_call_p4_obj.getResultStream();
          }
        } catch (NoSuchOperationException e) {
          // optimized operation is not found on the server, fall back to the plain call
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            callisa_call_p4_obj = p4_newCall("removeLibrary(java.lang.String)");
            P4ObjectOutput out = null;
            out = (P4ObjectOutput) callisa_call_p4_obj.getOutputStream();
            out.writeObject(id);
            p4_invoke(callisa_call_p4_obj);

            P4ObjectInput in = null;
            in = (P4ObjectInput) callisa_call_p4_obj.getResultStream();
          } else {
            throw e;
          }
        }
      } catch (RemoteException re) {
        throw re;
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <removeLibrary> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        } else {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } finally {
        p4_done(callisa_call_p4_obj);
      }
    }
  }

}
