/*
 * Writes stateful session bean instances to an object stream and reads them back, and rebuilds
 * bean references from string ids. Each id is a JNDI name followed by '*' and a suffix, and may
 * start with "&LOCAL&". The JNDI name selects a deployment descriptor from the EJBAdmin, and that
 * descriptor's container boot does the real work. writeStatefulSessions ends its output with an
 * "END_OF_STREAM" marker, and restoreStatefulSessions stops reading when it sees that marker. On
 * restore, each id read must be a key in statefulMap.
 */
package com.sap.engine.services.ejb.failover;

import com.sap.engine.interfaces.ejb.component.EJBComponent;
import com.sap.engine.interfaces.ejb.serialization.EJBSerializator;
import com.sap.engine.interfaces.ejb.serialization.StatefulInstanceInputStream;
import com.sap.engine.services.ejb.EJBAdmin;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.SessionDescriptor;
import com.sap.engine.services.ejb.entity.Container;
import com.sap.engine.services.ejb.exceptions.BaseIOException;
import com.sap.engine.services.ejb.exceptions.BaseRemoteException;
import com.sap.engine.services.ejb.session.NoSuchSessionException;
import com.sap.engine.services.ejb.session.Session;
import com.sap.engine.services.ejb.session.SessionContainer;
import com.sap.engine.services.ejb.session.stateful.StatefulContainer;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Stack;

import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;

public class EJBSerializatorImpl implements EJBSerializator {

	/**
	 * Source of deployment descriptors by JNDI name; every method here depends on it.
	 */
	private EJBAdmin admin = null;
	
	public EJBSerializatorImpl(EJBAdmin _admin) {
		admin = _admin;
	}
	
	/**
	 * The loop tests the stack on every pass and hands the stack to writeInstance as well, so it
	 * runs until the stack is empty rather than over a fixed count.
	 */
	public void writeStatefulSessions(Stack IDs, ObjectOutputStream outStream) throws IOException {
		while(!IDs.isEmpty()) {
			String id = (String)IDs.pop();
			if (id.startsWith("&LOCAL&")){
				id = id.substring("&LOCAL&".length());
			}
			// The last '*' splits the id, so a JNDI name may itself contain '*'. For example,
			// "beans/Cart*42" gives the name "beans/Cart" and the key 42. An id with no '*' makes
			// substring throw.
			int index = id.lastIndexOf("*");
			String jndiName = id.substring(0, index);
			long sessionKey = Long.parseLong(id.substring(index + 1));
			StatefulContainer container = (StatefulContainer)
				admin.getDeploymentDescriptor(jndiName).getContainerBoot();
			// The id passed here no longer has the "&LOCAL&" prefix.
			container.writeInstance(id, sessionKey, IDs, outStream);
		}
		// restoreStatefulSessions reads this marker as its end condition.
		outStream.writeObject("END_OF_STREAM");
	}

	/**
	 * Restores a reference from an id. Session beans are handled by session type; other beans only
	 * by their home suffixes; anything else returns null.
	 */
	public Object restoreReference(String id, Hashtable statefulMap, Hashtable statelessMap) 
		throws RemoteException 
	{
        // The prefix is removed here but remembered, because it decides between local and remote
        // objects later.
        boolean isLocal = false;
        if (id.startsWith("&LOCAL&")){
        	isLocal = true;
                id = id.substring("&LOCAL&".length());
        }
        // This uses the first '*', unlike the writer, which uses the last. An id with no '*' is
        // treated as a bare JNDI name.
        int index = id.indexOf('*');
		String jndiName = (index != -1)?(id.substring(0, index)):(id);
		DeploymentDescriptor descriptor = 
			admin.getDeploymentDescriptor(jndiName);
		if (descriptor instanceof SessionDescriptor) {
			SessionDescriptor sessDescr = (SessionDescriptor)descriptor;
			// session type 0 is handled by creating a fresh instance, every other type is restored as stateful
			if (sessDescr.getSessionType() != 0) {
				if (id.endsWith("&HOME&")) {
					return ((DeploymentDescriptor)sessDescr).getContainerBoot().getEJBHome();
				} if (id.endsWith("&LOCAL_HOME&")) {
					return ((DeploymentDescriptor)sessDescr).getContainerBoot().getEJBLocalHome();
				}
				// Any id of a non-zero type that is not a home goes to the stateful container,
				// which maps it through statefulMap.
				return ((StatefulContainer)((DeploymentDescriptor)sessDescr).
					getContainerBoot()).restoreSession(id, statefulMap, isLocal);
			}
			else {
				if (id.endsWith("&HOME&")) {
					    return ((DeploymentDescriptor)sessDescr).getContainerBoot().getEJBHome();
				} else if(id.endsWith("&LOCAL_HOME&")){
						return ((DeploymentDescriptor)sessDescr).getContainerBoot().getEJBLocalHome();
				} else if(isLocal) {
						// Without stored state, a new bean is made by calling the local home's
						// no-argument create method through reflection. Any reflection failure is
						// wrapped as ejb_1033.
						EJBLocalHome localHome = ((DeploymentDescriptor)sessDescr).getContainerBoot().getEJBLocalHome();
						Object localObject = null;
						try {
								localObject = localHome.getClass().getMethod("create", new Class[]{}).
																				invoke(localHome, new Object[]{}); 
								return localObject;
						}  catch (NoSuchMethodException nexc) {
								throw new BaseRemoteException("ejb_1033", nexc);
						} catch (IllegalStateException isexc) {
								throw new BaseRemoteException("ejb_1033", isexc);
						} catch (IllegalAccessException iaexc) {
								throw new BaseRemoteException("ejb_1033", iaexc);
						} catch (InvocationTargetException invexc) {
								throw new BaseRemoteException("ejb_1033", invexc);
						}
				} else {
						// This is the remote version of the create call above; its failures are
						// wrapped as ejb_1030 instead.
						EJBHome remoteHome = ((DeploymentDescriptor)sessDescr).getContainerBoot().getEJBHome();
						Object remoteObject = null;
						try {
								remoteObject = remoteHome.getClass().getMethod("create", new Class[]{}).
																				invoke(remoteHome, new Object[]{}); 
								return remoteObject;
						}  catch (NoSuchMethodException nexc) {
								throw new BaseRemoteException("ejb_1030", nexc);
						} catch (IllegalStateException isexc) {
								throw new BaseRemoteException("ejb_1030", isexc);
						} catch (IllegalAccessException iaexc) {
								throw new BaseRemoteException("ejb_1030", iaexc);
						} catch (InvocationTargetException invexc) {
								throw new BaseRemoteException("ejb_1030", invexc);
						}
				}
			}
		} else {
			// For non-session beans, only these two home suffixes give a result; any other id
			// falls through to null.
			if (id.endsWith("*ENTITY_HOME")) {
					return descriptor.getContainerBoot().getEJBHome();
			} else if (id.endsWith("*ENTITY_LOCAL_HOME")) {
					return descriptor.getContainerBoot().getEJBLocalHome();
			}
		}
		return null;
	}
	
	/**
	 * Here the local case is marked by an "&LOCAL&" suffix, not a prefix. For example,
	 * "beans/Acct*&LOCAL&" gives a local object for pk.
	 */
	public Object restoreEntityReference(String id, Object pk) throws RemoteException {
		int index = id.indexOf('*');
		String jndiName = id.substring(0, index);
		DeploymentDescriptor descriptor = 
			admin.getDeploymentDescriptor(jndiName);
		if (id.endsWith("&LOCAL&")) 
			return ((Container)descriptor.getContainerBoot()).createEJBLocalObject(pk);
		else
			return ((Container)descriptor.getContainerBoot()).createEJBObject(pk);
	}

	/**
	 * Reads pairs of id and instance until the marker. Each id's new session key comes from
	 * statefulMap.
	 */
	public void restoreStatefulSessions(StatefulInstanceInputStream inStream, Hashtable statefulMap) throws IOException, ClassNotFoundException {
		String id = (String)((ObjectInputStream)inStream).readObject();
		while(!id.equals("END_OF_STREAM")) {
			int index = id.indexOf("*");
			String jndiName = id.substring(0, index);
			DeploymentDescriptor descriptor = 
                            admin.getDeploymentDescriptor(jndiName);
			StatefulContainer container = (StatefulContainer)descriptor.getContainerBoot();
			Long neww = (Long)statefulMap.get(id);
			// An id missing from statefulMap leaves neww null, and unboxing it throws.
			long newKey = neww.longValue();
			Session session = null;
			try {
				session = ((SessionContainer)container).findBySessionKey(newKey);
			} catch (NoSuchSessionException nexc) {
				// A session that is missing for the mapped key is reported as an IOException with
				// code ejb_9000.
				throw new BaseIOException("ejb_9000", nexc);
			}
			// The resource set and session are set on the stream before the instance is read, so
			// they are in place during that readObject call.
			inStream.setComponentExecutionContext(((EJBComponent)((SessionContainer)
				container).getEJBHome()).getResourceSet());
			inStream.setSessionContext(session);
			Object obj = ((ObjectInputStream)inStream).readObject();
			container.restoreStatefulInstance(session, obj);
			// The next id is read at the end of the loop; the marker makes the condition fail.
			id = (String)((ObjectInputStream)inStream).readObject();
		}
	}
	
}
