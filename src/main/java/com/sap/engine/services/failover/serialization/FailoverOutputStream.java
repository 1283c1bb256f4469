/*
 * Writes an object graph for failover and swaps objects that cannot travel as they are for small
 * serializable placeholders. replaceObject maps JNDI contexts, the user transaction and the
 * session context to ReplaceObject constants. It maps entity beans to EntityBeanReference and
 * other EJB objects and homes to an id with the 'EJB' prefix, and the input stream reverses each
 * mapping. Ids of stateful beans are pushed onto the caller's stack so their state can be written
 * after the graph.
 */
package com.sap.engine.services.failover.serialization;

import com.sap.engine.interfaces.ejb.serialization.EJBSerializable;
import com.sap.engine.services.failover.exceptions.FailoverIOException;
import com.sap.engine.services.rmi_p4.StubImpl;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.Stack;

import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;
import javax.ejb.SessionContext;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.transaction.UserTransaction;

public class FailoverOutputStream extends ObjectOutputStream {
  private Stack statefulIDs = null;

  public FailoverOutputStream(OutputStream outStream, Stack _statefulIDs) throws IOException {
    super(outStream);
    // Without this call, replaceObject is never invoked.
    enableReplaceObject(true);
    statefulIDs = _statefulIDs;
  }

  /**
   * Creates Replacement objects for:
   * <ol>
   * <li>InitialContext</li>
   * <li>Context</li>
   * <li>UserTransaction</li>
   * <li>SessionContext</li>
   * <li>EJB objects and homes</li>
   * </ol>
   */
  public Object replaceObject(Object obj) throws IOException {
    // InitialContext is checked before Context because it also implements Context.
    if (obj instanceof InitialContext) {
      return new ReplaceObject("JNDI_INT");
    } else if (obj instanceof Context) {
      String contextName = null;
      try {
        contextName = ((Context) obj).getNameInNamespace();
        return new ReplaceObject("JNDI_CTX"+contextName);
      } catch (NamingException ne) {
        throw new FailoverIOException("failover_0101", new String[]{contextName}, ne);
      }
    } else if (obj instanceof UserTransaction) {
      return new ReplaceObject("UT");
    } else if (obj instanceof SessionContext) {
      return new ReplaceObject("SC");
    } else {
      // Objects from the bootstrap loader have a null loader, so they skip the EJB checks and are
      // written unchanged.
      if (obj.getClass().getClassLoader() != null) {
        try {
          if (obj instanceof EJBObject || obj instanceof EJBHome || obj instanceof EJBLocalObject || obj instanceof EJBLocalHome) {
            EJBSerializable ejbs = getEJBImplementation(obj);
            String ejbId = ejbs.ejbGetID();

            // The stateful marker is stripped before the push and before the entity check, so
            // '&STATEFUL&x' is pushed as 'x' and written as 'EJBx'.
            if (ejbId.startsWith("&STATEFUL&")) {
              ejbId = ejbId.substring("&STATEFUL&".length());
              statefulIDs.push(ejbId);
            }

            if (ejbId.startsWith("&ENTITY&")) {
              // Only the prefix is removed, so '&ENTITY&x&LOCAL&' becomes id 'x&LOCAL&' in the
              // reference.
              if (ejbId.endsWith("&LOCAL&")) {
                Object pk = ((EJBLocalObject) obj).getPrimaryKey();
                 return new EntityBeanReference(ejbId.substring("&ENTITY&".length()),pk);
              } else {
                Object pk = ((EJBObject) obj).getPrimaryKey();
                return new EntityBeanReference(ejbId.substring("&ENTITY&".length()),pk);
              }
            }
            return new ReplaceObject("EJB"+ejbId);
          }
        } catch (Exception exc) {
          // Any failure, including a failed cast, is wrapped in FailoverIOException.
          throw new FailoverIOException("failover_0102", exc);
        }
      }
      return obj;
    }
  }

  private EJBSerializable getEJBImplementation(Object stub){
    // A P4 stub holds the implementation as its delegate; any other object is cast directly and
    // must implement EJBSerializable.
    if (stub instanceof StubImpl){
      return (EJBSerializable)((StubImpl)stub).p4remote.getDelegate();
    }else{
      return (EJBSerializable)stub;
    }
  }
}
