/*
 * Exposes keystore permission administration as a remote object by turning each call into work on
 * local connectors and shared domain state. Code permissions are resolved from string parameters
 * by the code connector, then stored in or removed from the static domain registry. User and group
 * role permissions are handed to the user connector, and checks go to static methods of the
 * restrictions checker. Failures are traced, mostly also logged, and either reported as false or
 * an empty array or rethrown as BaseRemoteException with the message key and a dump of the
 * parameters.
 */
package com.sap.engine.services.keystore.impl;

import com.sap.engine.lib.security.ProtectedProtectionDomain;
import com.sap.engine.lib.security.domain.ProtectionDomainFactory;
import com.sap.engine.services.keystore.exceptions.BaseRemoteException;
import com.sap.engine.services.keystore.exceptions.KeystoreResourceAccessor;
import com.sap.engine.services.keystore.impl.security.CodeBasedSecurityConnector;
import com.sap.engine.services.keystore.impl.security.SecurityRestrictionsChecker;
import com.sap.engine.services.keystore.impl.security.UserBasedSecurityConnector;
import com.sap.engine.services.keystore.impl.util.StringComparator;
import com.sap.engine.services.keystore.interfaces.RemoteSecurityConnector;

import java.rmi.RemoteException;
import java.security.Permission;
import java.security.PermissionCollection;
import java.security.ProtectionDomain;
import java.util.Arrays;
import java.util.Vector;

import javax.rmi.PortableRemoteObject;

public class RemoteSecurityConnectorImpl extends PortableRemoteObject implements RemoteSecurityConnector {

  private CodeBasedSecurityConnector     codeConnector     = null;
  UserBasedSecurityConnector userConnector     = null;
  SecurityRestrictionsChecker securityChecker   = null;
  

  /**
   * The three connectors are stored as given, with no null checks; a null one surfaces only when a
   * method that uses it runs, and that method's catch block then wraps the NullPointerException
   * like any other failure.
   */
  public RemoteSecurityConnectorImpl(CodeBasedSecurityConnector codeConnector, UserBasedSecurityConnector userConnector,
    SecurityRestrictionsChecker securityChecker)throws RemoteException {
    this.codeConnector = codeConnector;
    this.userConnector = userConnector;
    this.securityChecker = securityChecker;

  }

  /**
   * Answers through exceptions: any exception from the static code check means not granted, so it
   * is traced at level 300 under rsc_004 and turned into false rather than sent to the remote
   * caller.
   */
  public boolean isCodeGranted(String[] params)throws RemoteException{
    try{
      SecurityRestrictionsChecker.checkCodePermission(params);

      return true;
    }catch(Exception e){
      Object[] parameters = new Object[]{dumpParams(params)};
      KeystoreResourceAccessor.traceThrowable(300, "rsc_004", parameters, e);

      return false;
    }
  }

  /**
   * Same pattern as isCodeGranted, but for user permissions, traced under rsc_003.
   */
  public boolean isUserGranted(String[] params)throws RemoteException{
    try{
      SecurityRestrictionsChecker.checkUserPermission(params);

      return true;
    }catch(Exception e){
      Object[] parameters = new Object[]{dumpParams(params)};
      KeystoreResourceAccessor.traceThrowable(300, "rsc_003", parameters, e);

      return false;
    }
  }

    /**
     * A null domain name is rejected before any lookup and is only traced, not logged; every later
     * failure, including a parameter set that cannot be resolved, is logged and traced at 500 and
     * rethrown as rsc_002 with the original as cause.
     */
    public void grantCodePermission(String domainName, String[] params) throws RemoteException {
    if (domainName == null) {
      BaseRemoteException bex = new BaseRemoteException("rsc_000");
      KeystoreResourceAccessor.traceThrowable(300, "rsc_000", null, bex);
      throw bex;
    }

    Permission p = null;
    try {
      p = codeConnector.getPermission(params);
      // The domain store takes a permission as its class name, name and actions, so the resolved
      // Permission object is split into those three strings.
      CodeBasedSecurityConnector.domains.grantPermission(domainName, p.getClass().getName(), p.getName(), p.getActions());
    } catch (Exception e) {
      Object[] parameters = new Object[]{domainName, dumpParams(params)};
      BaseRemoteException bex = new BaseRemoteException("rsc_002", parameters, e);
      KeystoreResourceAccessor.log(500, e, "rsc_002", parameters);
      KeystoreResourceAccessor.traceThrowable(500, "rsc_002", parameters, e);
      throw bex;
    }
  }


    /**
     * Mirror of grantCodePermission that removes the permission instead; resolution or removal
     * failures use rsc_001.
     */
    public void clearCodePermission(String domainName, String[] params) throws RemoteException {
    if (domainName == null) {
      BaseRemoteException bex = new BaseRemoteException("rsc_000");
      KeystoreResourceAccessor.traceThrowable(300, "rsc_000", null, bex);
      throw bex;
    }

    Permission p = null;
    try {
      p = codeConnector.getPermission(params);
      CodeBasedSecurityConnector.domains.clearPermission(domainName, p.getClass().getName(), p.getName(), p.getActions());
    } catch (Exception e) {
      Object[] parameters = new Object[]{domainName, dumpParams(params)};
      BaseRemoteException bex = new BaseRemoteException("rsc_001", parameters, e);
      KeystoreResourceAccessor.log(500, e, "rsc_001", parameters);
      KeystoreResourceAccessor.traceThrowable(500, "rsc_001", parameters, e);
      throw bex;
    }
  }


    /**
     * Returns only domains flagged as application domains, sorted by StringComparator. Every
     * registry entry is cast to ProtectedProtectionDomain, so an entry of another type, like any
     * other failure, is logged and traced under rsc_005 and yields an empty array instead of an
     * exception.
     */
    public String[] getApplicationDomainNames() throws RemoteException {
      try{
        String[] result = null;
        ProtectionDomain[] domains = CodeBasedSecurityConnector.domains.getProtectionDomains();
        Vector temp = new Vector(domains.length);
        for (int i=0; i<domains.length; i++) {
            String name = ((ProtectedProtectionDomain)domains[i]).getName();
            if (((ProtectedProtectionDomain)domains[i]).isApplicationDomain) {
                temp.add(name);
            }
        }

        // Copied into a plain array so it can be sorted with Arrays.sort.
        result = new String[temp.size()];
        for (int i=0; i<temp.size(); i++) {
          result[i] = (String)temp.get(i);
        }
        Arrays.sort(result, StringComparator.getInstance());
        return result;
      }catch(Exception e){
        KeystoreResourceAccessor.log(400, e, "rsc_005");
        KeystoreResourceAccessor.traceThrowable(400, "rsc_005", null, e);
        return new String[0];
      }
    }


    /**
     * Tests the one permission built from params against the permission collection of each
     * application domain, fetched by name from ProtectionDomainFactory, and keeps the names whose
     * collection implies it. Because getApplicationDomainNames swallows its own errors, a failure
     * there gives an empty result rather than rsc_006. Example: with domains a and b where only
     * b's permissions imply the permission, the result is {b}, in the order of the sorted name
     * list.
     */
    public String[] getGrantedDomains(String[] params) throws RemoteException {
      String[] domains = null;
      Vector temp = null;
      Permission p = null;
      try{
        domains = getApplicationDomainNames();
        temp = new Vector(domains.length);
        p = codeConnector.getPermission(params);
        for (int i=0; i<domains.length; i++) {
            PermissionCollection permissionCollection = ProtectionDomainFactory.getFactory().getProtectionDomain(domains[i]).getPermissions();
            if (permissionCollection.implies(p)) {
                temp.add(domains[i]);
            }
        }
      } catch(Exception e) {
        Object[] parameters = new Object[]{dumpParams(params)};
        BaseRemoteException bex = new BaseRemoteException("rsc_006", parameters, e);
        KeystoreResourceAccessor.log(500, e, "rsc_006", parameters);
        KeystoreResourceAccessor.traceThrowable(500, "rsc_006", parameters, e);
        throw bex;
      }
      // Reached only when the loop completed, so temp is non-null here.
      String[] result = new String[temp.size()];
      temp.copyInto(result);

      return result;
      }

    public void grantPermissionForUser(String userName, String roleName, String[] params) throws RemoteException {
      // Built before the role check so that both the rsc_007 rejection and a delegation failure
      // carry the user, role and parameter dump.
      Object[] parameters = new Object[]{userName, roleName, dumpParams(params)};
      // A null role name is refused with rsc_007; a null user name is passed on to the user
      // connector unchecked.
      if (roleName == null) {
        BaseRemoteException bex = new BaseRemoteException("rsc_007", parameters);
        KeystoreResourceAccessor.traceThrowable(300, "rsc_007", parameters, bex);
        throw bex;
      }

      try {
        userConnector.grantPermissionForUser(userName, roleName, params);
      } catch (Exception e) {
        BaseRemoteException bex = new BaseRemoteException("rsc_008", parameters, e);
        KeystoreResourceAccessor.log(500, e, "rsc_008", parameters);
        KeystoreResourceAccessor.traceThrowable(500, "rsc_008", parameters, e);
        throw bex;
      }

    }

    /**
     * Same shape as grantPermissionForUser but removes a group's permission; delegation failures
     * use rsc_010.
     */
    public void clearPermissionForGroup(String groupName, String roleName, String[] params) throws RemoteException {
      Object[] parameters = new Object[]{groupName, roleName, dumpParams(params)};
      if (roleName == null) {
        BaseRemoteException bex = new BaseRemoteException("rsc_007", parameters);
        KeystoreResourceAccessor.traceThrowable(300, "rsc_007", parameters, bex);
        throw bex;
      }

      try {
        userConnector.clearPermissionForGroup(groupName, roleName, params);
      } catch (Exception e) {
        BaseRemoteException bex = new BaseRemoteException("rsc_010", parameters, e);
        KeystoreResourceAccessor.log(500, e, "rsc_010", parameters);
        KeystoreResourceAccessor.traceThrowable(500, "rsc_010", parameters, e);
        throw bex;
      }
    }


    /**
     * Same shape as grantPermissionForUser but for a group; delegation failures use rsc_009.
     */
    public void grantPermissionForGroup(String groupName, String roleName, String[] params) throws RemoteException {
      Object[] parameters = new Object[]{groupName, roleName, dumpParams(params)};
      if (roleName == null) {
        BaseRemoteException bex = new BaseRemoteException("rsc_007", parameters);
        KeystoreResourceAccessor.traceThrowable(300, "rsc_007", parameters, bex);
        throw bex;
      }

      try {
        userConnector.grantPermissionForGroup(groupName, roleName, params);
      } catch (Exception e) {
        BaseRemoteException bex = new BaseRemoteException("rsc_009", parameters, e);
        KeystoreResourceAccessor.log(500, e, "rsc_009", parameters);
        KeystoreResourceAccessor.traceThrowable(500, "rsc_009", parameters, e);
        throw bex;
      }
    }

    /**
     * Same shape as grantPermissionForUser but removes the permission; delegation failures use
     * rsc_011.
     */
    public void clearPermissionForUser(String userName, String roleName, String[] params) throws RemoteException {
      Object[] parameters = new Object[]{userName, roleName, dumpParams(params)};
      if (roleName == null) {
        BaseRemoteException bex = new BaseRemoteException("rsc_007", parameters);
        KeystoreResourceAccessor.traceThrowable(300, "rsc_007", parameters, bex);
        throw bex;
      }

      try {
        userConnector.clearPermissionForUser(userName, roleName, params);
      } catch (Exception e) {
        BaseRemoteException bex = new BaseRemoteException("rsc_011", parameters, e);
        KeystoreResourceAccessor.log(500, e, "rsc_011", parameters);
        KeystoreResourceAccessor.traceThrowable(500, "rsc_011", parameters, e);
        throw bex;
      }
    }

    /**
     * Returns the user connector's table unchanged; any failure is logged, traced and rethrown as
     * rsc_012.
     */
    public String[][] listAllRoles(String[] params) throws RemoteException {
      try {
        return userConnector.listAllRoles(params);
      } catch (Exception e) {
        Object[] parameters = new Object[]{dumpParams(params)};
        BaseRemoteException bex = new BaseRemoteException("rsc_012", parameters, e);
        KeystoreResourceAccessor.log(500, e, "rsc_012", parameters);
        KeystoreResourceAccessor.traceThrowable(500, "rsc_012", parameters, e);
        throw bex;
      }
    }


    /**
     * Joins the parameters for messages, each followed by one space, with null elements written as
     * "null": {"a","b"} gives "{a b }" and an empty array gives "{}".
     */
    public static String dumpParams(String[] params) {
      String result = "{";
      for (int i=0; i<params.length; i++) {
        result += params[i] + " ";
      }


      return result + "}";
    }



}
