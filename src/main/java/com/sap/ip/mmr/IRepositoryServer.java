/*
 * Central server contract: it is itself a persistence component and a plug-in host, and adds mof
 * id creation, JNDI context access, writing of generated Java, JDO and dictionary artifacts,
 * cloning of M2 and M1 elements, and task execution. Persistence components are looked up per
 * workspace name. It also keeps named thread information entries and a finalized flag alongside a
 * state string.
 */
package com.sap.ip.mmr;

import com.sap.ip.mmr.dbmodel.Table;
import com.sap.ip.mmr.foundation.HashMapBidirectional;
import com.sap.ip.mmr.foundation.ThreadInformation;
import com.sap.ip.mmr.generate.javamodel.IJavaElement;
import com.sap.ip.mmr.jdo.JDODescriptor;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m2layer.model.ModelElementImpl;
import com.sap.ip.mmr.m2layer.model.MofPackageImpl;
import com.sap.tc.logging.Log;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.jmi.reflect.RefBaseObject;
import javax.naming.Context;

public interface IRepositoryServer extends IPersistence, IPlugIn {

	public Context getJndiInitialContext();
	public String createMofId();
	public MofPackageImpl selectMofPackageRootM2(IConnection iConnection);
							
	/**
	 * Each write method stores one artifact under a qualified name for the connection and returns
	 * a boolean success.
	 */
	public boolean writeJava(IConnection connection, String qualifiedIJavaName, IJavaElement iJavaElement);
	public boolean writeJDO(IConnection connection, String qualifiedName, JDODescriptor jdoDescriptor);
	public boolean writeDDIC(IConnection connection, String qualifiedName, Table table);
	
	public boolean runTask(IConnection connection, String qualifiedClassName, Map parameters);
	public long getTimeLastDeployment();
	
	/** Method will be called from deleteM1All (repository api) */
	public void deleteM1All(IConnection connection);
	/** Method will be called from deleteM2All (repository api) */
	public void deleteM2All(IConnection connection);
	/**
	 * Creates an M1 instance with a given mof id from a list of class names; the last flag marks a
	 * compilation context.
	 */
	public RefBaseObject createInstanceM1(
				IConnection connection, 
				String mofId, 
				List classNames,	
				boolean isCompilationContext);
	public ModelElementImpl createCloneM2(IRepository repository, ModelElementImpl source);
	public IMMRObject createCloneM1(IRepository repository, IMMRObject source);
	public Set getPersistenceComponent(String workspace);
	
	public HashMapBidirectional createHashMapBidirectional();
	
	public void addLog(Log log);
	public void removeLog(Log log);
	
	/**
	 * Thread information entries are added, looked up and removed by name.
	 */
	public void addThreadInformation(ThreadInformation threadInformation);
	public ThreadInformation getThreadInformation(String name);
	public Collection getThreadInformations();
	public ThreadInformation removeThreadInformation(String name);
	public boolean isFinalized();
	public void setFinalized(boolean flag);
	public String getState();
	public String getMMRDBInformation(IConnection connection);
}
