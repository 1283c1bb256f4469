/*
 * Writes and reads a failover object graph. Writing puts the root object first. Then the EJB
 * serializator either appends stateful session state for the ids collected on the stack, or the
 * stream gets an end marker. Reading follows the same order, so both sides need the same
 * serializator setting.
 */
package com.sap.engine.services.failover.serialization;

import com.sap.engine.interfaces.connector.ComponentExecutionContext;
import com.sap.engine.interfaces.ejb.serialization.EJBSerializator;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Stack;

public class ObjectSerializator {

  private ComponentExecutionContext componentContext = null;
  private EJBSerializator ejbSerializator = null;  

  public void serializeObjectGraph(OutputStream stream, Object obj) throws IOException {
    Stack statefulEJBeans = new Stack();
    FailoverOutputStream failoverStream = new FailoverOutputStream(new BufferedOutputStream(stream),statefulEJBeans);
    failoverStream.writeObject(obj);
    if (ejbSerializator!=null){
      ejbSerializator.writeStatefulSessions(statefulEJBeans, failoverStream);
    } else {
      failoverStream.writeObject("END_OF_STREAM");
    }
    failoverStream.flush();
    // Closing the wrapper also closes the caller's stream.
    failoverStream.close();
  }

  public Object deserializeObjectGraph(InputStream stream, ClassLoader appLoader) throws IOException, ClassNotFoundException {
    FailoverInputStream failoverInStream = new FailoverInputStream(stream, ejbSerializator, appLoader, componentContext);
    Object result = failoverInStream.readObject();
    if (ejbSerializator!=null){
      // The stateful map filled while references were resolved is handed over, so the sessions are
      // restored after the root object.
      ejbSerializator.restoreStatefulSessions(failoverInStream,failoverInStream.statefulSessionsMap);
    }
    failoverInStream.close();
    return result;
  }

  public void setEJBSerializator(EJBSerializator ser){
    ejbSerializator = ser;
  }

  public void setComponentContext(ComponentExecutionContext ctx){
    componentContext = ctx;
  }
}
