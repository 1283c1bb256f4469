/*
 * Serves remote calls on the membership service: each call arrives as an operation number plus a
 * stream of serialized arguments, and the matching method runs on a MembershipServiceImpl. The
 * index of each entry in the static operations table is the number that dispatch switches on. Each
 * branch reads its arguments from the dispatch input stream, casting each one or narrowing it
 * through the broker, then calls the implementation and writes any result to the dispatch output
 * stream. The lazily resolved Class fields are shared by every branch that narrows a value of that
 * type.
 */
package com.brabelia.platform.security.membership.service;

import com.brabelia.common.queue.WorkerPoolStats;
import com.brabelia.platform.security.api.Credentials;
import com.brabelia.platform.security.api.BrabeLiaPrincipal;
import com.brabelia.platform.security.api.BrabeLiaPrincipalNames;
import com.brabelia.platform.security.api.SessionToken;
import com.brabelia.platform.security.api.service.MembershipObjectEditor;
import com.brabelia.platform.service.api.ServiceBusInterface;
import com.brabelia.platform.service.api.ServiceID;
import com.brabelia.platform.vm.controller.VMControllerID;
import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.Skeleton;

import java.io.ObjectOutput;
import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.server.Operation;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Server-side skeleton for the P4 RMI transport. The P4RemoteObject supertype supplies delegate(),
 * the object that dispatch forwards each call to.
 */
public class MembershipServiceImplp4_Skel
  extends P4RemoteObject
  implements Skeleton, Remote
{
  /**
   * Each skeleton instance gets its own broker from P4ObjectBroker.init(). It is used only to
   * narrow arguments whose plain cast fails.
   */
  public P4ObjectBroker broker = P4ObjectBroker.init();

  /**
   * The array position is the wire operation number, so the order must match the switch in
   * dispatch and the caller's numbering exactly; inserting or reordering an entry shifts every
   * later call onto the wrong method. There are 33 entries, numbered 0 to 32, and the two
   * getQueueStatistics overloads differ only by signature and position (20 takes a String, 31
   * takes nothing).
   */
  private static final Operation[] operations = { new Operation("getPrincipalForGroup(java.lang.String)"), new Operation("getRootGroupNames()"), new Operation("getPrincipalNameForTrustedToken(java.io.Serializable)"), new Operation("getStartTime()"), new Operation("executeTransaction(com.brabelia.platform.security.api.SessionToken,java.util.List)"), new Operation("hasPrincipalForUser(java.lang.String)"), new Operation("getObjectEditor(boolean)"), new Operation("getCurrentState()"), new Operation("getVMID()"), new Operation("hasPrincipalForGroup(java.lang.String)"), new Operation("getPrincipalForUser(java.lang.String)"), new Operation("getGroupsForUser(java.lang.String,boolean)"), new Operation("getUserMembersOfGroup(java.lang.String)"), new Operation("getGroupsForGroup(java.lang.String,boolean)"), new Operation("getHostname()"), new Operation("getServiceType()"), new Operation("getUserPrincipalAttributes()"), new Operation("getStateChangeTime()"), new Operation("getGroupPrincipalAttributes()"), new Operation("getID()"), new Operation("getQueueStatistics(java.lang.String)"), new Operation("resume()"), new Operation("getEditablePrincipalNames()"), new Operation("getGroupMembersOfGroup(java.lang.String)"), new Operation("dieNow()"), new Operation("authenticateUser(java.lang.String,com.brabelia.platform.security.api.Credentials,java.lang.String)"), new Operation("getProperties()"), new Operation("suspend()"), new Operation("init(com.brabelia.platform.service.api.ServiceID,java.util.Properties,com.brabelia.platform.service.api.ServiceBusInterface)"), new Operation("getReadonlyPrincipalNames()"), new Operation("isAlive()"), new Operation("getQueueStatistics()"), new Operation("die()") };

  /**
   * Lists the remote interface name that this skeleton reports through getImplemntsObjects.
   */
  private static final String[] _implements = { "com.brabelia.platform.security.api.service.MembershipServiceInterface" };

  /**
   * These Class handles start as null and are filled by class$ the first time a branch must narrow
   * a value of that type. Later narrows reuse the cached handle. The check-then-assign is not
   * synchronized, so two threads may both resolve the class, and each stores the same Class.
   */
  static Class stringClass = null;
  static Class serializableClass = null;
  static Class sessionTokenClass = null;
  static Class listClass = null;
  static Class credentialsClass = null;
  static Class serviceIdClass = null;
  static Class propertiesClass = null;
  static Class serviceBusInterfaceClass = null;

  /**
   * Returns the shared static table itself, not a copy, so callers see the exact numbering that
   * dispatch relies on.
   */
  public Operation[] getOperations()
  {
    return operations;
  }

  /**
   * Returns the shared _implements array directly.
   */
  public String[] getImplemntsObjects()
  {
    return _implements;
  }

  // Arguments that fail a plain cast are narrowed through the broker.
  public void dispatch(Remote impl, Dispatch dispatch, int methodNumber)
    throws Exception
  {
    // The delegate must be a MembershipServiceImpl, or this cast throws ClassCastException before
    // any argument is read. The impl parameter is not consulted.
    MembershipServiceImpl _implem = (MembershipServiceImpl)delegate();
    // Arguments are read from this single stream in declaration order, so each branch must read
    // exactly what the caller wrote, in the same sequence and with the same primitive or object
    // encoding.
    P4ObjectInput in = dispatch.getInputStream();
    // Each case number equals the index of its signature in the operations table; for example, 25
    // maps to authenticateUser(String, Credentials, String).
    switch (methodNumber)
    {
    case 0:
      try {
        // Object arguments come through readObject and are then typed: a direct cast first, and
        // the broker's narrow only if that cast throws ClassCastException.
        Object o0 = in.readObject();
        String s;
        try {
          s = (String)o0; } catch (ClassCastException _ex) {
          // class$ resolves the Class handle only when it is still null, and the result is stored
          // so later narrows skip Class.forName.
          s = (String)this.broker.narrow(o0, stringClass == null ? (stringClass = class$("java.lang.String")) : stringClass);
        }
        BrabeLiaPrincipal _ret = _implem.getPrincipalForGroup(s);

        ObjectOutput out = dispatch.getOutputStream();
        // Object results go out with writeObject and then flush, so the reply leaves before
        // dispatch returns.
        out.writeObject(_ret);
        out.flush();
      } catch (Exception e) {
        throw e;
      }
      break;
    case 1:
      try
      {
        Set rootNames = _implem.getRootGroupNames();

        ObjectOutput out = dispatch.getOutputStream();
        out.writeObject(rootNames);
        out.flush();
      } catch (Exception e) {
        throw e;
      }
      break;
    // The token is typed only as Serializable, so the plain cast accepts any serializable value,
    // and the broker narrows it only when that cast fails.
    case 2:
      try {
        Object o0 = in.readObject();
        Serializable name;
        try {
          name = (Serializable)o0; } catch (ClassCastException _ex) {
          name = (Serializable)this.broker.narrow(o0, serializableClass == null ? (serializableClass = class$("java.io.Serializable")) : serializableClass);
        }

        String retName = _implem.getPrincipalNameForTrustedToken(name);
        ObjectOutput out = dispatch.getOutputStream();
        out.writeObject(retName);
        out.flush();
      } catch (Exception e) {
        throw e;
      }
      break;
    case 3:
      try
      {
        Date date = _implem.getStartTime();

        ObjectOutput out = dispatch.getOutputStream();
        out.writeObject(date);
        out.flush();
      } catch (Exception e) {
        throw e;
      }
      break;
    case 4:
      try {
        // executeTransaction takes two object arguments in a fixed order, the SessionToken and
        // then the List. The caller must write them in that same order, or the casts and narrows
        // fail.
        Object o0 = in.readObject();
        SessionToken token;
        try {
          token = (SessionToken)o0; } catch (ClassCastException _ex) {
          token = (SessionToken)this.broker.narrow(o0, sessionTokenClass == null ? (sessionTokenClass = class$("com.brabelia.platform.security.api.SessionToken")) : sessionTokenClass);
        }

        // The second readObject consumes the next value on the same stream, so it depends on the
        // first read having taken exactly one object.
        Object o1 = in.readObject();
        List userTransaction;
        try {
          userTransaction = (List)o1; } catch (ClassCastException _ex) {
          userTransaction = (List)this.broker.narrow(o1, listClass == null ? (listClass = class$("java.util.List")) : listClass);
        }

        // The Set returned by executeTransaction is written back whole as the call's reply.
        Set newNames = _implem.executeTransaction(token, userTransaction);
        ObjectOutput out = dispatch.getOutputStream();
        out.writeObject(newNames);
        out.flush();
      } catch (Exception e) {
        throw e;
      }
      break;
    case 5:
      try {
        Object o0 = in.readObject();
        String name;
        try {
          name = (String)o0; } catch (ClassCastException _ex) {
          name = (String)this.broker.narrow(o0, stringClass == null ? (stringClass = class$("java.lang.String")) : stringClass);
        }

        boolean _ret = _implem.hasPrincipalForUser(name);
        P4ObjectOutput out = dispatch.getOutputStream();
        // Primitive results use writeBoolean or writeInt instead of writeObject, so the caller
        // must read them with the matching primitive read.
        out.writeBoolean(_ret);
        out.flush();
      } catch (Exception e) {
        throw e;
      }
      break;
    case 6:
      try
      {
        // The boolean argument is read with readBoolean, not readObject, so the caller must have
        // written it as a primitive.
        boolean b0 = in.readBoolean();

        MembershipObjectEditor obj = _implem.getObjectEditor(b0);

        ObjectOutput out = dispatch.getOutputStream();
        out.writeObject(obj);
        out.flush();
      } catch (Exception e) {
        throw e;
      }
      break;
    case 7:
      try
      {
        int _ret = _implem.getCurrentState();

        P4ObjectOutput p4out = dispatch.getOutputStream();
        // The int state is sent raw with writeInt. The caller reads an int, not a boxed Integer.
        p4out.writeInt(_ret);
        p4out.flush();
      } catch (Exception e) {
        throw e;
      }
      break;
    case 8:
      try
      {
        VMControllerID vmID = _implem.getVMID();

        ObjectOutput out = dispatch.getOutputStream();
        out.writeObject(vmID);
        out.flush();
      } catch (Exception e) {
        throw e;
      }
      break;
    case 9:
      try {
        Object o0 = in.readObject();
        String name;
        try {
          name = (String)o0; } catch (ClassCastException _ex) {
          name = (String)this.broker.narrow(o0, stringClass == null ? (stringClass = class$("java.lang.String")) : stringClass);
        }

        boolean _ret = _implem.hasPrincipalForGroup(name);
        P4ObjectOutput out = dispatch.getOutputStream();
        out.writeBoolean(_ret);
        out.flush();
      } catch (Exception e) {
        throw e;
      }
      break;
    case 10:
      try {
        Object o0 = in.readObject();
        String name;
        try {
          name = (String)o0; } catch (ClassCastException _ex) {
          name = (String)this.broker.narrow(o0, stringClass == null ? (stringClass = class$("java.lang.String")) : stringClass);
        }

        BrabeLiaPrincipal princi = _implem.getPrincipalForUser(name);
        ObjectOutput out = dispatch.getOutputStream();
        out.writeObject(princi);
        out.flush();
      } catch (Exception e) {
        throw e;
      }
      break;
    case 11:
      try {
        Object o0 = in.readObject();
        String name;
        try {
          name = (String)o0; } catch (ClassCastException _ex) {
          name = (String)this.broker.narrow(o0, stringClass == null ? (stringClass = class$("java.lang.String")) : stringClass);
        }

        // The String is read first and then the primitive flag; for getGroupsForUser the caller
        // writes writeObject(name) and then writeBoolean(flag), and the reads mirror that
        // sequence.
        boolean b1 = in.readBoolean();

        Set groups = _implem.getGroupsForUser(name, b1);
        ObjectOutput out = dispatch.getOutputStream();
        out.writeObject(groups);
        out.flush();
      } catch (Exception e) {
        throw e;
      }
      break;
    case 12:
      try {
        Object o0 = in.readObject();
        String name;
        try {
          name = (String)o0; } catch (ClassCastException _ex) {
          name = (String)this.broker.narrow(o0, stringClass == null ? (stringClass = class$("java.lang.String")) : stringClass);
        }

        Set users = _implem.getUserMembersOfGroup(name);
        ObjectOutput out = dispatch.getOutputStream();
        out.writeObject(users);
        out.flush();
      } catch (Exception e) {
        throw e;
      }
      break;
    case 13:
      try {
        Object o0 = in.readObject();
        String name;
        try {
          name = (String)o0; } catch (ClassCastException _ex) {
          name = (String)this.broker.narrow(o0, stringClass == null ? (stringClass = class$("java.lang.String")) : stringClass);
        }

        boolean b1 = in.readBoolean();

        Set groups = _implem.getGroupsForGroup(name, b1);
        ObjectOutput out = dispatch.getOutputStream();
        out.writeObject(groups);
        out.flush();
      } catch (Exception e) {
        throw e;
      }
      break;
    case 14:
      try
      {
        String s = _implem.getHostname();

        ObjectOutput out = dispatch.getOutputStream();
        out.writeObject(s);
        out.flush();
      } catch (Exception e) {
        throw e;
      }
      break;
    case 15:
      try
      {
        String s = _implem.getServiceType();

        ObjectOutput out = dispatch.getOutputStream();
        out.writeObject(s);
        out.flush();
      } catch (Exception e) {
        throw e;
      }
      break;
    case 16:
      try
      {
        Map map = _implem.getUserPrincipalAttributes();

        ObjectOutput out = dispatch.getOutputStream();
        out.writeObject(map);
        out.flush();
      } catch (Exception e) {
        throw e;
      }
      break;
    case 17:
      try
      {
        Date date = _implem.getStateChangeTime();

        ObjectOutput out = dispatch.getOutputStream();
        out.writeObject(date);
        out.flush();
      } catch (Exception e) {
        throw e;
      }
      break;
    case 18:
      try
      {
        Map map = _implem.getGroupPrincipalAttributes();

        ObjectOutput out = dispatch.getOutputStream();
        out.writeObject(map);
        out.flush();
      } catch (Exception e) {
        throw e;
      }
      break;
    case 19:
      try
      {
        ServiceID service = _implem.getID();

        ObjectOutput out = dispatch.getOutputStream();
        out.writeObject(service);
        out.flush();
      } catch (Exception e) {
        throw e;
      }
      break;
    case 20:
      try {
        Object o0 = in.readObject();
        String s;
        try {
          s = (String)o0; } catch (ClassCastException _ex) {
          s = (String)this.broker.narrow(o0, stringClass == null ? (stringClass = class$("java.lang.String")) : stringClass);
        }

        // This is the String overload of getQueueStatistics (operation 20). It returns a single
        // WorkerPoolStats, while operation 31 returns a Collection.
        WorkerPoolStats stats = _implem.getQueueStatistics(s);
        ObjectOutput out = dispatch.getOutputStream();
        out.writeObject(stats);
        out.flush();
      } catch (Exception e) {
        throw e;
      }
      break;
    case 21:
      try
      {
        // The void lifecycle methods (resume, dieNow, suspend, init, die) only obtain the output
        // stream after the call returns. They write nothing and do not flush.
        _implem.resume();

        dispatch.getOutputStream();
      } catch (Exception e) {
        throw e;
      }
      break;
    case 22:
      try
      {
        BrabeLiaPrincipalNames names = _implem.getEditablePrincipalNames();

        ObjectOutput out = dispatch.getOutputStream();
        out.writeObject(names);
        out.flush();
      } catch (Exception e) {
        throw e;
      }
      break;
    case 23:
      try {
        Object o0 = in.readObject();
        String s;
        try {
          s = (String)o0; } catch (ClassCastException _ex) {
          s = (String)this.broker.narrow(o0, stringClass == null ? (stringClass = class$("java.lang.String")) : stringClass);
        }

        Set members = _implem.getGroupMembersOfGroup(s);
        ObjectOutput out = dispatch.getOutputStream();
        out.writeObject(members);
        out.flush();
      } catch (Exception e) {
        throw e;
      }
      break;
    case 24:
      try
      {
        _implem.dieNow();

        dispatch.getOutputStream();
      } catch (Exception e) {
        throw e;
      }
      break;
    case 25:
      try {
        Object o0 = in.readObject();
        String s;
        try {
          s = (String)o0; } catch (ClassCastException _ex) {
          s = (String)this.broker.narrow(o0, stringClass == null ? (stringClass = class$("java.lang.String")) : stringClass);
        }

        // authenticateUser reads three values in a fixed order: the String, then the Credentials,
        // then the second String. The first and last both use the cached String class when they
        // narrow.
        Object o1 = in.readObject();
        Credentials creds;
        try {
          creds = (Credentials)o1; } catch (ClassCastException _ex) {
          creds = (Credentials)this.broker.narrow(o1, credentialsClass == null ? (credentialsClass = class$("com.brabelia.platform.security.api.Credentials")) : credentialsClass);
        }

        Object o2 = in.readObject();
        String s1;
        try {
          s1 = (String)o2; } catch (ClassCastException _ex) {
          s1 = (String)this.broker.narrow(o2, stringClass == null ? (stringClass = class$("java.lang.String")) : stringClass);
        }

        // The boolean outcome is returned as a primitive, so the caller reads it with readBoolean.
        boolean _ret = _implem.authenticateUser(s, creds, s1);
        P4ObjectOutput out = dispatch.getOutputStream();
        out.writeBoolean(_ret);
        out.flush();
      } catch (Exception e) {
        throw e;
      }
      break;
    case 26:
      try
      {
        Properties props = _implem.getProperties();

        ObjectOutput out = dispatch.getOutputStream();
        out.writeObject(props);
        out.flush();
      } catch (Exception e) {
        throw e;
      }
      break;
    case 27:
      try
      {
        _implem.suspend();

        dispatch.getOutputStream();
      } catch (Exception e) {
        throw e;
      }
      break;
    case 28:
      try
      {
        // init receives a ServiceID, Properties and ServiceBusInterface in that order. Each one is
        // cast, or narrowed on failure, with its own cached Class.
        Object o0 = in.readObject();
        ServiceID id;
        try {
          id = (ServiceID)o0; } catch (ClassCastException _ex) {
          id = (ServiceID)this.broker.narrow(o0, serviceIdClass == null ? (serviceIdClass = class$("com.brabelia.platform.service.api.ServiceID")) : serviceIdClass);
        }

        Object o1 = in.readObject();
        Properties props;
        try {
          props = (Properties)o1; } catch (ClassCastException _ex) {
          props = (Properties)this.broker.narrow(o1, propertiesClass == null ? (propertiesClass = class$("java.util.Properties")) : propertiesClass);
        }

        Object o2 = in.readObject();
        ServiceBusInterface serviceBus;
        try {
          serviceBus = (ServiceBusInterface)o2; } catch (ClassCastException _ex) {
          serviceBus = (ServiceBusInterface)this.broker.narrow(o2, serviceBusInterfaceClass == null ? (serviceBusInterfaceClass = class$("com.brabelia.platform.service.api.ServiceBusInterface")) : serviceBusInterfaceClass);
        }

        // If init throws, control passes to the catch block, which rethrows, and the output stream
        // is never obtained for this call.
        _implem.init(id, props, serviceBus);

        dispatch.getOutputStream();
      } catch (Exception e) {
        throw e;
      }
      break;
    case 29:
      try
      {
        BrabeLiaPrincipalNames names = _implem.getReadonlyPrincipalNames();

        ObjectOutput out = dispatch.getOutputStream();
        out.writeObject(names);
        out.flush();
      } catch (Exception e) {
        throw e;
      }
      break;
    case 30:
      try {
        // isAlive takes no arguments, so nothing is read from the input stream before the call.
        boolean _ret = _implem.isAlive();

        P4ObjectOutput out = dispatch.getOutputStream();
        out.writeBoolean(_ret);
        out.flush();
      } catch (Exception e) {
        throw e;
      }
      break;
    case 31:
      try
      {
        // The no-argument getQueueStatistics (operation 31) returns a Collection, which is written
        // as a single object.
        Collection stats = _implem.getQueueStatistics();

        ObjectOutput out = dispatch.getOutputStream();
        out.writeObject(stats);
        out.flush();
      } catch (Exception e) {
        throw e;
      }
      break;
    case 32:
      try
      {
        _implem.die();

        dispatch.getOutputStream();
      } catch (Exception e) {
        throw e;
      }
      break;
    // An unknown operation number falls through here and returns normally. Nothing is read, no
    // implementation method runs and no reply is written.
    default:
      break;
    }
  }

  /**
   * Resolves a class by name with Class.forName. A missing class becomes NoClassDefFoundError
   * carrying the original message, so the lazy lookups in dispatch need no checked-exception
   * handling.
   */
  static Class class$(String name)
  {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
