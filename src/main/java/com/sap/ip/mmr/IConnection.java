package com.sap.ip.mmr;

import com.sap.ip.mmr.foundation.FilterTypes;
import com.sap.ip.mmr.foundation.Hierarchy;
import com.sap.ip.mmr.foundation.PerformanceData;
import com.sap.ip.mmr.persistence.Workspace;
import com.sap.ip.mmr.search.QueryFilters;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.jmi.model.ModelElement;
import javax.jmi.model.ModelPackage;
import javax.jmi.model.MofPackage;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.xmi.XmiReader;
import javax.jmi.xmi.XmiWriter;
import javax.resource.cci.ConnectionMetaData;
import javax.resource.cci.Interaction;
import javax.resource.cci.ResultSetInfo;

/**
 * create a connection to the meta model repository:
 * create your own connection specification first
 * 
 * <pre>
 * <code>
 * ConnectionSpec connSpecification = new ConnectionSpec();
 * connSpecification.setUserName(this.getUserInfoDataCatalog().getSapUserName());
 * 
 * try 
 * {
 * 	IConnectionFactory connectionFactory = getIConnectionFactory();
	IConnection iConnection = (IConnection) connectionFactory.getConnection(connSpecification);
	
	//now you can do something with your connection
 * }
 * 
 * </code>
 * </pre>
 */
public interface IConnection 
	extends 
		javax.resource.cci.Connection,
		XmiReader,
		XmiWriter
{

	/**
	 * Connection to the repository; also reads and writes XMI through the inherited XmiReader and
	 * XmiWriter.
	 */
	public Interaction createInteraction()throws javax.resource.ResourceException;
	public ConnectionMetaData getMetaData()	throws javax.resource.ResourceException;
	public ResultSetInfo getResultSetInfo()	throws javax.resource.ResourceException;
	public javax.resource.cci.LocalTransaction getLocalTransaction() throws javax.resource.ResourceException;
	public void close() throws javax.resource.ResourceException;
	public ConnectionSpec getConnectionSpec();
	public String getConnectionId();
	public List getWorkspacesAvailableM1();
	public List getWorkspacesAvailableM2();
	/**
	 * Runs the class named by its qualified name with the given parameters; the result tells
	 * whether the task succeeded.
	 */
	public boolean runTask(String qualifiedClassName, Map parameters);
	public ModelPackage getTopLevelPackageM2() throws ResourceException;
	public MofPackage getMofPackageRootM2() throws ResourceException;
	public ModelElement resolveQualifiedNameM2(List qualifiedName);
	/**
	 * Collects elements reachable from the given ones by a class or association name; depth limits
	 * the walk, see SEARCH_DEPTH_0 and SEARCH_DEPTH_INFINITY.
	 */
	public List collectM2(Collection elements, String classNameOrAssociationName, FilterTypes filterTypesUp, int depth, boolean isAssociation, Set filterOutputModelElements) throws ResourceException;

	public List queryM2(List elements, QueryFilters filters, boolean recursive) throws ResourceException;
	public Collection resolveFilesM2(ModelElement modelElement);
	public RefPackage getTopLevelPackageM1()throws ResourceException;
	public RefPackage createRefPackageM1(List pathElements) throws ResourceException;

	public List queryM1(List elements, QueryFilters filters, boolean recursive) throws ResourceException;
	/**
	 * When includingMemberElements is true, member elements of each found object are loaded as
	 * well.
	 */
	public Collection selectM1(Collection mofIds, boolean includingMemberElements);
	public Collection resolveFilesM1(RefObject refObject);
	
	public Hierarchy getHierarchyM1(String name);
	public Hierarchy getHierarchyM1ByName(String name);
	public Hierarchy createHierarchyM1(String name);
	
	/**
	 * These three keep a two-way lookup between mofIds and qualified names at layer 1; put adds a
	 * pair to it.
	 */
	public String getQualifiedNameForMofIdM1(String mofId);
	public String getMofIdForQualifiedNameM1(String qualifiedName);
	public void putMofIdAndQualifiedName(String mofId, String qualifiedName);
	
	public IRepository getRepository();	
	public boolean isClosed();

	public MofPackage getMofPackageRootM3()throws ResourceException;
	
	/**
	 * register a performance data instance for this connection
	 * after 'register' the appropriate 'unregister' must be called
	 * if called with null before closing the connection the remembered
	 * performance data instance is used
	 * Please be sure to decrement the reference counter to zero before
	 * the next start of a run!
	 * @param performanceData
	 */
	public void setPerformanceData(PerformanceData performanceData);
	
	public PerformanceData getPerformanceData();
	
	/**
	 * counter for performance data
	 * you hav to deal with the reference counter! 
	 * 'Start' + 'End' two times we are within
	 */
	public void incrementCounter(String purpose, String objectListString);
	public long getTimeLastDeployment();
	/**
	 * Tells the connection that cached content for this workspace no longer holds.
	 */
	public void workspaceContentHasChanged(Workspace workspace);

	/**
	 * A finding of a persistence check: the kind of the inconsistency found (as
	 * the check defines it) and the objects (files, MOF ids) in error.
	 */
	public static class CheckResult {

		private int kind;
		private Object[] objectsInError;

		public CheckResult(int kind) {
			this.kind = kind;
		}

		public void setObjectsInError(Object[] objectsInError) {
			this.objectsInError = objectsInError;
		}
	}
}
