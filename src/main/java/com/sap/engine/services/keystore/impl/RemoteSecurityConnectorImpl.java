/*
 * Exposes keystore permission management to remote callers, passing the permission parameters
 * through ParameterChecker.encode first so they reach the security layer in the same escaped form
 * used for keystore names. The two check methods ask the security restrictions checker and turn
 * any exception into false. The grant and clear methods build a Permission through the code
 * connector and apply it to a named protection domain through its domains object, wrapping
 * failures in BaseRemoteException. The domain-listing methods require the security service to be
 * available and filter the protection domain factory's components, while the role-based methods do
 * nothing.
 */
package com.sap.engine.services.keystore.impl;

import com.sap.engine.lib.security.domain.ProtectionDomainFactory;
import com.sap.engine.services.keystore.exceptions.BaseRemoteException;
import com.sap.engine.services.keystore.exceptions.KeystoreResourceAccessor;
import com.sap.engine.services.keystore.impl.security.CodeBasedSecurityConnector;
import com.sap.engine.services.keystore.impl.security.SecurityRestrictionsChecker;
import com.sap.engine.services.keystore.interfaces.RemoteSecurityConnector;
import com.sap.engine.services.keystore.server.KeyStoreServiceFrame;
import com.sap.engine.services.security.server.ProtectionDomainContextImpl;
import com.sap.tc.logging.SimpleLogger;

import java.rmi.RemoteException;
import java.security.Permission;
import java.security.PermissionCollection;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;

import javax.rmi.PortableRemoteObject;

/**
 *  RemoteSecurityConnector
 * @see RemoteSecurityConnector
 * @see CodeBasedSecurityConnector
 */
public class RemoteSecurityConnectorImpl extends PortableRemoteObject implements RemoteSecurityConnector{




	/**
	 * Builds Permission objects from encoded parameters, reports whether the security service is
	 * available, and exposes the domain store used to grant, clear and inspect permissions.
	 */
	private CodeBasedSecurityConnector codeConnector = null;


	/**
	 * Performs the code and user permission checks for the two query methods.
	 */
	SecurityRestrictionsChecker securityChecker = null ;


	/**
	 * Creates the connector with the given code connector and security checker.
	 */
	public RemoteSecurityConnectorImpl(CodeBasedSecurityConnector codeConnector, SecurityRestrictionsChecker securityChecker ) throws RemoteException{
		this.codeConnector = codeConnector;
		this.securityChecker = securityChecker;

	}



	/* (non-Javadoc)
	 * @see com.sap.engine.services.keystore.interfaces.RemoteSecurityConnector#isCodeGranted(java.lang.String[])
	 */
	public boolean isCodeGranted(String[] params) throws  RemoteException {


		try{
			// encode(String[]) rewrites the params array in place, so the caller's array and the
			// dumpParams text below both show the escaped form; for example "a b" becomes "a$9b".
			securityChecker.checkCodePermission(ParameterChecker.encode(params));
		}catch(Exception e){

			Object[] parameters = new Object[]{ dumpParams(params)};
			KeystoreResourceAccessor.traceThrowable(300,  "Application is not authorized to perform keystore operation [{0}]", parameters, e );

			// Any exception from the check, whether a denial or another failure, is traced and
			// reported as not granted instead of being propagated.
			return false;
		}

		return true;
	}


	/* (non-Javadoc)
	 * @see com.sap.engine.services.keystore.interfaces.RemoteSecurityConnector#isUserGranted(java.lang.String[])
	 */
	public boolean isUserGranted(String[] params) throws  RemoteException {
		try{
			// Uses the same in-place encoding as isCodeGranted; any exception from the user check
			// yields false.
			securityChecker.checkUserPermission(ParameterChecker.encode(params));
		}catch(Exception e){
			Object[] parameters = new Object[]{ dumpParams(params)};
			KeystoreResourceAccessor.traceThrowable(300, "Current user is not authorized to perform keystore operation [{0}]", parameters, e);


			return false;
		}

		return true;
	}


	/* (non-Javadoc)
	 * @see com.sap.engine.services.keystore.interfaces.RemoteSecurityConnector#grantCodePermission(java.lang.String, java.lang.String[])
	 */
	public void grantCodePermission(String domainName, String[] params) throws RemoteException  {

		Permission p = null;
		/*
		 * CHECK parameters:
		 */
		if(domainName == null){
			// The domain name is checked before anything else, so no Permission is built for a
			// null domain.
			BaseRemoteException bex =
				new BaseRemoteException("Cannot perform operation - domain name must not be null");
			KeystoreResourceAccessor.traceThrowable(300, "Cannot perform operation - domain name must not be null", null, bex);
			throw bex;
		}
		// CHECK IF SECURITY SERVICE IS ALLOWED

        if(!codeConnector.isSecurityAvailable()){
        	// Without the security service no domain can be changed, so the call fails before any
        	// permission is created.
        	BaseRemoteException bex = new BaseRemoteException("service \"security\" not available");
			KeystoreResourceAccessor.traceThrowable(300, "Cannot perform operation - domain name must not be null", null);
			throw bex;


        }
		/*
		 * Grant domain specified code permissions:
		 */
		try{
			// The Permission is stored by its class name, name and actions as three separate
			// strings. An exception from either call, including a null Permission reaching
			// getClass, is caught and rewrapped below.
			p  = codeConnector.getPermission(ParameterChecker.encode(params));
			codeConnector.domains.grantPermission(domainName, p.getClass().getName(), p.getName(), p.getActions());
		}catch(Exception e){
			Object[] parameters = new Object[]{domainName, dumpParams(params)};
			// The cause is kept inside the remote exception, and the message is both logged to the
			// category and traced with its stack.
			BaseRemoteException bex = new BaseRemoteException("Code permissions for domain[{0}] and keystore operation [{1}] are not granted",parameters, e );
			SimpleLogger.log(300,KeyStoreServiceFrame.CATEGORY, KeyStoreServiceFrame.LOCATION, "ASJ.key.sv0023",	"Code permissions for domain[{0}] and keystore operation [{1}] are not granted", parameters );

			KeyStoreServiceFrame.LOCATION.traceThrowableT(300, "Code permissions for domain[{0}] and keystore operation [{1}] are not granted", parameters, e);
			throw bex;
		}
	}


	/* (non-Javadoc)
	 * @see com.sap.engine.services.keystore.interfaces.RemoteSecurityConnector#clearCodePermission(java.lang.String, java.lang.String[])
	 */
	public void clearCodePermission(String domainName, String[] params) throws RemoteException {
		Permission p = null;

		/*
		 * CHECK parameters:
		 */
		if(domainName == null){
			BaseRemoteException bex = new BaseRemoteException("Cannot perform operation - domain name must not be null");
			KeystoreResourceAccessor.traceThrowable(300,"Cannot perform operation - domain name must not be null",null, bex);
			throw bex;
		}

		// CHECK IF SECURITY SERVICE IS ALLOWED

        if(!codeConnector.isSecurityAvailable()){
        	BaseRemoteException bex = new BaseRemoteException("service \"security\" not available");
			KeystoreResourceAccessor.traceThrowable(300,"Cannot perform operation - domain name must not be null", null);
			throw bex;
        }

		/*
		 * Clear previously granted to domain code permissions;
		 */
		try{
			// Clearing passes the same three strings that granting does, so it matches a grant
			// made with the same params.
			p = codeConnector.getPermission(ParameterChecker.encode(params));
			codeConnector.domains.clearPermission(domainName, p.getClass().getName(), p.getName(), p.getActions());
		}catch(Exception e){
			Object[] parameters = new Object[]{domainName, dumpParams(params)};
			BaseRemoteException bex = new BaseRemoteException("Granted code permissions for domain[{0}] and keystore operation [{1}] are not revoked", parameters, e);
			SimpleLogger.log(300, KeyStoreServiceFrame.CATEGORY,KeyStoreServiceFrame.LOCATION, "ASJ.key.sv0024",
					"Granted code permissions for domain[{0}] and keystore operation [{1}] are not revoked", parameters);

			KeyStoreServiceFrame.LOCATION.traceThrowableT(300, "Granted code permissions for domain[{0}] and keystore operation [{1}] are not revoked", parameters, e);
			throw bex;
		}

	}


	/* (non-Javadoc)
	 * @see com.sap.engine.services.keystore.interfaces.RemoteSecurityConnector#getApplicationDomainNames()
	 */
	public String[] getApplicationDomainNames() throws RemoteException  {
		// CHECK IF SECURITY SERVICE IS ALLOWED

        if(!codeConnector.isSecurityAvailable()){
        	BaseRemoteException bex = new BaseRemoteException("service \"security\" not available");
			KeystoreResourceAccessor.traceThrowable(300,"Cannot perform operation - domain name must not be null", null);
			throw bex;


        }

		try{
			String[] result = null;
			// Scans every registered component and keeps only those whose component type, as
			// returned by the factory, equals 1.
			Enumeration allComponents =  ProtectionDomainFactory.getComponents();
			//magic number 14 is not of any significance :
			Vector temp = new Vector(14);
			String component = null ;
			while(allComponents.hasMoreElements()){
				component = (String)allComponents.nextElement();
				if(ProtectionDomainFactory.getComponentType(component) == 1 ){
					temp.add(component);
				}
			}
			result = new String[temp.size()];
			temp.copyInto(result);

			// Sorts the names in natural String order; the comparator returns 0 for any pair that
			// fails the cast, leaving that pair unordered.
			Arrays.sort(result, new Comparator() {
				public int compare(Object o1, Object o2){
					try{

						return ((String)o1).compareTo((String)o2);

					} catch(Exception e){
						return 0;
					}
				}

			});

			return result;
		}catch(Exception e){


			SimpleLogger.log(400,KeyStoreServiceFrame.CATEGORY,KeyStoreServiceFrame.LOCATION,
					"ASJ.key.sv0025" , "The list of current J2EE application domains is not created;");

			SimpleLogger.traceThrowable(400, KeyStoreServiceFrame.LOCATION, "The list of current J2EE application domains is not created;", e);

		}
		// Reached only after a failure inside the try, which is logged, so the caller gets an
		// empty array instead of an exception. The security-unavailable exception is thrown before
		// the try and does propagate.
		return new String[0];
	}


	/* (non-Javadoc)
	 * @see com.sap.engine.services.keystore.interfaces.RemoteSecurityConnector#getGrantedDomains(java.lang.String[])
	 */
	public String[] getGrantedDomains(String[] params) throws  RemoteException{
		String[]   domains = null;
		Vector temp = null;
		Permission p = null;
		try{
			// Reuses the domain listing, so a missing security service throws there and is
			// rewrapped by the catch below. A listing failure instead returns an empty array,
			// which leads to an empty result.
			domains = getApplicationDomainNames();
			temp = new Vector(domains.length);
			// The params are encoded once, before the loop, and the same Permission is tested
			// against every domain.
			p = codeConnector.getPermission(ParameterChecker.encode(params));

			PermissionCollection permissionCollection = null;
			for(int i = 0; i< domains.length; i++){
				// Casts the domains object to ProtectionDomainContextImpl. A different type, or a
				// domain with no stored collection, raises an exception that aborts the whole
				// listing rather than skipping that domain.
				permissionCollection = ((ProtectionDomainContextImpl)codeConnector.domains)
						.getProtectionDomainsRuntime()
						.getPermissionsStorage()
						.getStoredPermissionCollectionForComponent(domains[i]);

				// implies is true when the stored collection holds this permission or one that
				// covers it, so domains holding a broader grant are listed too.
				if(permissionCollection.implies(p)){
					temp.add(domains[i]);
				}
			}

		}catch(Exception e){
			Object[] parameters = new Object[]{dumpParams(params)};
			BaseRemoteException bex = new BaseRemoteException("The list of J2EE application domains " +
					"authorized to perform keystore operation [{0}] is not created",parameters,  e );

			SimpleLogger.log(500,KeyStoreServiceFrame.CATEGORY, KeyStoreServiceFrame.LOCATION, "ASJ.key.sv0026",
					"The list of J2EE application domains authorized to perform keystore operation [{0}] is not created"
					,parameters);

			SimpleLogger.traceThrowable(500, KeyStoreServiceFrame.LOCATION, e, "ASJ.key.sv0026",
					"The list of J2EE application domains authorized to perform keystore operation [{0}] is not created"
					,parameters);

			throw bex;

		}
		// The result keeps the sorted order produced by getApplicationDomainNames.
		String[] result = new String[temp.size()];
		temp.copyInto(result);

		return result;
	}


	/* (non-Javadoc)
	 * @see com.sap.engine.services.keystore.interfaces.RemoteSecurityConnector#grantPermissionForUser(java.lang.String, java.lang.String, java.lang.String[])
	 */
	public void grantPermissionForUser(String userName, String roleName, String[] params) throws RemoteException {
		// NOT SUPPORTED - DOES NOTHING
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.keystore.interfaces.RemoteSecurityConnector#clearPermissionForGroup(java.lang.String, java.lang.String, java.lang.String[])
	 */
	public void clearPermissionForGroup(String groupName, String roleName, String[] params) throws RemoteException {
		// NOT SUPPORTED - DOES NOTHING
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.keystore.interfaces.RemoteSecurityConnector#grantPermissionForGroup(java.lang.String, java.lang.String, java.lang.String[])
	 */
	public void grantPermissionForGroup(String groupName, String roleName, String[] params) throws RemoteException {
		// NOT SUPPORTED - DOES NOTHING
	}

	public void clearPermissionForUser(String userName, String roleName, String[] params) throws RemoteException {
		// NOT SUPPORTED - DOES NOTHING
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.keystore.interfaces.RemoteSecurityConnector#listAllRoles(java.lang.String[])
	 */
	public String[][] listAllRoles(String[] params) throws RemoteException {
		// NOT SUPPORTED - RETURNS AN EMPTY LIST
		return new String[][]{};
	}





	// DUMPING PERMISSION ARGUMENTS
	public static String dumpParams(String[] params) {
		// Writes each parameter followed by a space inside braces, so {"read","v1"} gives "{read
		// v1 }". A null element prints as "null".
		String result = "{";
		for(int i = 0; i< params.length; i++){
			result += params[i] +" ";
		}

		return result +"}";

	}




}
