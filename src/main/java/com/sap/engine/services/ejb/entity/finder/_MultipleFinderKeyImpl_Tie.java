package com.sap.engine.services.ejb.entity.finder;

import java.rmi.Remote;

import javax.ejb.EJBObject;
import javax.rmi.CORBA.Tie;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.ORB;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.CORBA.portable.UnknownException;

/**
 * The IIOP tie of MultipleFinderKeyImpl: a call that _MultipleFinderKey_Stub sends over IIOP is read
 * here as the stub writes it and made on the target; the result goes back as the stub reads it.
 */
public class _MultipleFinderKeyImpl_Tie extends org.omg.CORBA_2_3.portable.ObjectImpl implements Tie {

  private static final String[] type_ids = new String[] {
    "RMI:com.sap.engine.services.ejb.entity.finder.MultipleFinderKey:0000000000000000"
  };

  private MultipleFinderKeyImpl target = null;

  public String[] _ids() {
    return type_ids;
  }

  public void setTarget(Remote target) {
    this.target = (MultipleFinderKeyImpl) target;
  }

  public Remote getTarget() {
    return target;
  }

  public org.omg.CORBA.Object thisObject() {
    return this;
  }

  public void deactivate() {
    _orb().disconnect(this);
    _set_delegate(null);
    target = null;
  }

  public ORB orb() {
    return _orb();
  }

  public void orb(ORB orb) {
    orb.connect(this);
  }

  public org.omg.CORBA.portable.OutputStream _invoke(String method, org.omg.CORBA.portable.InputStream _in, ResponseHandler reply)
      throws SystemException {
    try {
      org.omg.CORBA_2_3.portable.InputStream in = (org.omg.CORBA_2_3.portable.InputStream) _in;
      org.omg.CORBA_2_3.portable.OutputStream out;
      if (method.equals("add") || method.equals("remove") || method.equals("contains")) {
        Object pk = Util.readAny(in);
        boolean result = method.equals("add") ? target.add(pk) : method.equals("remove") ? target.remove(pk) : target.contains(pk);
        out = (org.omg.CORBA_2_3.portable.OutputStream) reply.createReply();
        out.write_boolean(result);
      } else if (method.equals("nextCache") || method.equals("toArray")) {
        EJBObject[] result = method.equals("nextCache") ? target.nextCache() : target.toArray();
        out = (org.omg.CORBA_2_3.portable.OutputStream) reply.createReply();
        out.write_value(result, EJBObject[].class);
      } else if (method.equals("_get_empty")) {
        boolean result = target.isEmpty();
        out = (org.omg.CORBA_2_3.portable.OutputStream) reply.createReply();
        out.write_boolean(result);
      } else if (method.equals("size")) {
        int result = target.size();
        out = (org.omg.CORBA_2_3.portable.OutputStream) reply.createReply();
        out.write_long(result);
      } else if (method.equals("clear")) {
        target.clear();
        out = (org.omg.CORBA_2_3.portable.OutputStream) reply.createReply();
      } else {
        throw new BAD_OPERATION(method);
      }
      return out;
    } catch (SystemException ex) {
      throw ex;
    } catch (Throwable ex) {
      throw new UnknownException(ex);
    }
  }
}
