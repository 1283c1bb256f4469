package com.sap.engine.services.dbpool.spi;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ServiceContext;
import com.sap.engine.frame.cluster.ClusterContext;
import com.sap.engine.frame.core.load.LoadContext;
import com.sap.engine.frame.core.load.ReferencedLoader;
import com.sap.engine.frame.core.load.ResourceLoader;
import com.sap.engine.services.dbpool.PoolFrame;
import com.sap.engine.services.dbpool.cci.ConnectionFactoryImpl;
import com.sap.engine.services.dbpool.deploy.ContainerImpl;
import com.sap.engine.services.dbpool.deploy.JDBCDescriptor;
import com.sap.engine.services.dbpool.exceptions.BaseIOException;
import com.sap.engine.services.dbpool.exceptions.BaseInstantiationException;
import com.sap.engine.services.dbpool.exceptions.BaseResourceException;
import com.sap.sql.connect.OpenSQLConnectionFactory;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

import javax.naming.Reference;
import javax.naming.StringRefAddr;
import javax.naming.spi.ObjectFactory;
import javax.resource.ResourceException;
import javax.resource.spi.ConnectionManager;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.ManagedConnection;
import javax.resource.spi.ManagedConnectionFactory;
import javax.resource.spi.ResourceAdapter;
import javax.security.auth.Subject;
import javax.sql.ConnectionPoolDataSource;
import javax.sql.PooledConnection;

/**
 *         The implementation of the&nbsp;
 *          Resource Adapter interface <code>javax.resource.spi.ManagedConnectionFactory</code>.
 *         The managed connections it creates encapsulate&nbsp; <code>PooledConnection</code> objects
 *         obtained from a <code>ConnectionPoolDataSource</code>.
 */

public class CPManagedConnectionFactoryImpl implements ManagedConnectionFactory, Serializable
{
	/**
	 * Holds the descriptor of this JDBC DataSource.
	 */
	private JDBCDescriptor descr;
	/**
	 * Holds a ConnectionPoolDataSource object.
	 */
	private transient ConnectionPoolDataSource cpds;
	/**
	 * Holds the managed connection factory identifier.
	 */
	private long mcfid;
	/**
	 * Holds the managed connection identifier.
	 */
	private long mcid;

	/**
	 * Used internally for logging and tracing.
	 */
	private static Location location = Location.getLocation(CPManagedConnectionFactoryImpl.class);
	private static final int logDebug = 100;


	/**
	 * Constructor. Initializes a new instance of
	 * <code>CPManagedConnectionFactoryImpl</code> class and sets its fields
	 * to corresponding values.
	 */
	public CPManagedConnectionFactoryImpl(ContainerImpl cont, JDBCDescriptor locDesc, long id) throws InstantiationException
	{
		descr = locDesc;
		mcfid = id;
		mcid = 0;

		// A null or empty ObjectFactory name selects the direct-instantiation path further down;
		// otherwise the data source is built by the named factory and the constructor returns
		// early.
		String factory = locDesc.getObjectFactory();
		Properties info = locDesc.getProps20();
		ApplicationServiceContext appCtx = PoolFrame.getAppContext();

		LoadContext classLoaderContext = (((ServiceContext)appCtx).getCoreContext()).getLoadContext();

		if (!(factory == null || ("").equals(factory)))
		{// create the data source through its ObjectFactory
			// Every property from getProps20 is added to the Reference as a string address, so the
			// factory sees the raw strings with no digit-to-Integer conversion.
			Reference ref = new Reference(locDesc.getCPDSClassName(), factory, "");

			for (Enumeration enumeration = info.propertyNames(); enumeration.hasMoreElements();)
			{
				String propertyName = (String) enumeration.nextElement();

				ref.add(new StringRefAddr(propertyName, info.getProperty(propertyName)));
			}
			try
			{
				Class tempClass;

				// The driver name "SYSTEM_DRIVER" loads from the class path; any other name is
				// treated as a library loader reference.
				if ("SYSTEM_DRIVER".equals(locDesc.getDriverName()))
				{
					tempClass = Class.forName(factory);
				}
				else
				{
					ResourceLoader s = (ResourceLoader) classLoaderContext.getClassLoader("library:" + locDesc.getDriverName());

					// This runs before the class is loaded through this loader, so the OpenSQL
					// resources are in place for that loader first.
					cont.ensureOpenSqlResForLoader(s);

					tempClass = ((ReferencedLoader)s).loadClass(factory);
				}

				ObjectFactory objectFactory = (ObjectFactory)tempClass.newInstance();

				cpds = (ConnectionPoolDataSource)objectFactory.getObjectInstance(ref, null, null, null);
			}
			catch (Exception ex)
			{
				// Any failure, including a wrong cast to ObjectFactory or
				// ConnectionPoolDataSource, surfaces as a BaseInstantiationException.
				throw new BaseInstantiationException("dbpool_0800", "CPManagedConnectionFactoryImpl", ex);
			}
			return;
		}

		try
		{
			Class tempClass;

			if ("SYSTEM_DRIVER".equals(locDesc.getDriverName()))
			{
				tempClass = Class.forName(locDesc.getCPDSClassName());
			}
			else
			{
				ResourceLoader s = (ResourceLoader) classLoaderContext.getClassLoader("library:" + locDesc.getDriverName());

				cont.ensureOpenSqlResForLoader(s);
				tempClass = ((ReferencedLoader)s).loadClass(locDesc.getCPDSClassName());
			}

			cpds = (ConnectionPoolDataSource) tempClass.newInstance();

			// Each property is set through the public one-argument setter named "set" plus the
			// property name with its first letter upper-cased, e.g. "portNumber" maps to
			// setPortNumber.
			Method[] methods = tempClass.getMethods();

			// A property with no matching setter is silently skipped; an empty property name makes
			// substring(0,1) throw, which ends up as an instantiation failure.
			for (Enumeration enumeration = info.propertyNames(); enumeration.hasMoreElements();)
			{
				String propertyName = (String) enumeration.nextElement();
				String methName = "set" + propertyName.substring(0,1).toUpperCase() + propertyName.substring(1);

				for (int i = 0; i < methods.length; i++)
				{
					Method meth = (Method) methods[i];

					if (meth.getName().equals(methName))
					{
						Class[] params = meth.getParameterTypes();

						// Only the first same-named method with one parameter is called, so when
						// overloads exist the chosen one depends on the order getMethods returns.
						if (params.length == 1)
						{
							// A setter taking a String receives the raw value; for any other setter
							// the value passes through getValue, so an all-digit string arrives as
							// an Integer.
							meth.invoke(cpds, new Object[] { params[0] == String.class ? info.getProperty(propertyName) : getValue(info.getProperty(propertyName)) });

							break;
						}
					}
				}
			}
		}
		catch (Exception ex)
		{
			throw new BaseInstantiationException("dbpool_0800", "CPManagedConnectionFactoryImpl", ex);
		}
	}

	/**
	 * Creates a connection factory instance, which is used by the
	 * application component.
	 *
	 * @return         a connection factory instance.
	 */
	public Object createConnectionFactory(ConnectionManager cxManager) throws ResourceException
	{
		return new ConnectionFactoryImpl(this, cxManager);
	}

	/**
	 * Creates a connection factory instance without a
	 * connection manager.
	 *
	 * @return                a connection factory instance.
	 */
	public Object createConnectionFactory() throws ResourceException
	{
		return new ConnectionFactoryImpl(this, null);
	}

	/**
	 * Creates a physical connection to the data source.
	 *
	 * @return                physical connection to the data source.
	 */
	public ManagedConnection createManagedConnection(Subject subject, ConnectionRequestInfo cxRequestInfo) throws ResourceException
	{
		if (location.beLogged(logDebug))
		{
			location.logT(logDebug, "CPManagedConnectionFactoryImpl.createManagedConnection(): DataSource name = " + descr.getDataSourceName() +
				". CPManagedConnectionFactoryImpl object: " + this);
		}

		PooledConnection con = null;

		try
		{
			ConnectionRequestInfoImpl cxInfo = null;
			Properties p = new Properties();
			String User = null;
			String Password = null;

			// Without request info the pooled connection uses the data source's default
			// credentials, and user and password are read from the descriptor properties only for
			// the properties handed on below.
			if (cxRequestInfo == null)
			{
				con = cpds.getPooledConnection();

				Properties locProps20 = descr.getProps20();

				User = locProps20.getProperty("user");
				Password = locProps20.getProperty("password");
			}
			else
			{
				cxInfo = (ConnectionRequestInfoImpl) cxRequestInfo;

				User = cxInfo.getUser();
				Password = cxInfo.getPassword();
				// A ClassCastException is raised here if the request info is not a
				// ConnectionRequestInfoImpl.
				con = cpds.getPooledConnection(cxInfo.getUser(), cxInfo.getPassword());
			}

			if (User != null)
			{
				p.setProperty("user", User);
			}

			if (Password != null)
			{
				p.setProperty("password", Password);
			}

			p.setProperty("jndiName", descr.getDataSourceName());
			p.setProperty("systemDataSource", new Boolean(descr.isDefaultDS()).toString());

			// A cluster id of -1 marks the case where no application service context is available.
			if (PoolFrame.getAppContext() == null)
			{
				p.setProperty("clusterId", Integer.toString(-1));
			}
			else
			{
				p.setProperty("clusterId", Integer.toString(((ClusterContext) PoolFrame.getAppContext().getClusterContext()).getClusterMonitor().getCurrentParticipant().getClusterId()));
			}
			
			// OpenSQL takes precedence over native SQL when both flags are set; either one wraps
			// the pooled connection, and otherwise it is used unwrapped.
			if (descr.isOpenSQL())
			{
				// mcid increases per created connection; nextMcid hands out each id once.
				return new CommonManagedConnectionImpl(this,
				                               cxInfo,
				                               OpenSQLConnectionFactory.createCommonPooledConnection(con, p),
				                               descr.getIsolationLevel(),
				                               nextMcid());
			}
			else if (descr.isNativeSQL())
			{
				return new DirectManagedConnectionImpl(this,
				                               cxInfo,
				                               OpenSQLConnectionFactory.createDirectPooledConnection(con, p),
				                               descr.getIsolationLevel(),
				                               nextMcid());
			}
			else
			{
				return new CPManagedConnectionImpl(this,
				                               cxInfo,
				                               con,
				                               descr.getIsolationLevel(),
				                               nextMcid());
			}
		}
		catch (SQLException sex)
		{
			if (location.beLogged(Severity.ERROR))
			{
				location.logT(Severity.ERROR, "CPManagedConnectionFactoryImpl.createManagedConnection(): SQLException occured while creating CPManagedConnection: " + sex.toString());
			}
			if (location.beLogged(logDebug))
			{
				location.traceThrowableT(logDebug, "Full stacktrace:", sex);
			}

			if (con != null)
			{
				try
				{
					con.close();
				}
				catch (SQLException closeEx)
				{
				}
			}

			throw new BaseResourceException("dbpool_0204", sex.toString(), sex);
		}
	}

	/**
	 * Returns a managed connection from the set of managed connections, which
	 * meets the resource adapter specific criteria.
	 *
	 * @return                a managed connection from the set of
	 * 				  managed connections.
	 */
	public ManagedConnection matchManagedConnections(Set set, Subject subject, ConnectionRequestInfo cxRequestInfo) throws ResourceException
	{
		if (location.beLogged(logDebug))
		{
			location.logT(logDebug, "--> CPManagedConnectionFactoryImpl.matchManagedConnections(): DataSource name = " + descr.getDataSourceName() +
				". CPManagedConnectionFactoryImpl object: " + this);
		}

		Iterator iterator = set.iterator();

		while (iterator.hasNext())
		{
			Object obj = iterator.next();

			if (obj instanceof CPManagedConnectionImpl)
			{
				CPManagedConnectionImpl mc = (CPManagedConnectionImpl) obj;
				// The cast is valid because CPManagedConnectionImpl extends
				// LocalTXManagedConnectionImpl.
				ManagedConnectionFactory mcf = ((LocalTXManagedConnectionImpl) mc).getManagedConnectionFactory();

				// Factories compare equal by data source name, so a connection from another
				// factory instance of the same data source still matches.
				if (mcf.equals(this))
				{
					// A match needs both request infos to be null, or the given one to equal the
					// connection's; the first such connection found in the set is returned.
					if ((cxRequestInfo == null) && (((LocalTXManagedConnectionImpl) mc).getConnectionRequestInfo() == null) ||
						((cxRequestInfo != null) && (cxRequestInfo.equals(((LocalTXManagedConnectionImpl) mc).getConnectionRequestInfo()))))
					{
						if (location.beLogged(logDebug))
						{
							location.logT(logDebug, "<-- CPManagedConnectionFactoryImpl.matchManagedConnections(): DataSource name = " + descr.getDataSourceName() +
								". CPManagedConnectionFactoryImpl object: " + this + ". Matched ManagedConnection ID = " + mc);
						}

						return mc;
					}
				}
			}
		}

		if (location.beLogged(logDebug))
		{
			location.logT(logDebug, "<-- CPManagedConnectionFactoryImpl.matchManagedConnections(): DataSource name = " + descr.getDataSourceName() +
				". CPManagedConnectionFactoryImpl object: " + this + ". Match not found.");
		}

		return null;
	}

	/**
	 * Sets the log writer for this data source instance.
	 *
	 * @param out             the log writer to be set.
	 */
	public void setLogWriter(PrintWriter out) throws ResourceException
	{
		try
		{
			cpds.setLogWriter(out);
		}
		catch (SQLException ex)
		{
			throw new BaseResourceException("dbpool_0204", ex.toString(), ex);
		}
	}

	/**
	 * Returns the log writer for this data source instance.
	 *
	 * @return                the log writer
	 */
	public PrintWriter getLogWriter() throws ResourceException
	{
		try
		{
			return cpds.getLogWriter();
		}
		catch (SQLException ex)
		{
			throw new BaseResourceException("dbpool_0204", ex.toString(), ex);
		}
	}

	/**
	 * Compares this CPManagedConnectionFactoryImpl instance with the 
	 * specified <code>Object</code> and indicates if they are equal.
	 *
	 * @param obj             the Object with which to compare
	 *
	 * @return                <code>true</code> if the two objects are 
	 * 				  equal; <code>false</code> otherwise.
	 */
	public boolean equals(Object obj)
	{
		if (obj == null || !(obj instanceof CPManagedConnectionFactoryImpl))
		{
			return false;
		}

		// Equality and hashCode both rest only on the data source name, which must not be null.
		String objDSName = ((CPManagedConnectionFactoryImpl) obj).descr.getDataSourceName();
		
		return descr.getDataSourceName().equals(objDSName);
	}

	/**
	 * Returns the hash code for this 
	 * <code>CPManagedConnectionFactoryImpl</code> instance.
	 *
	 * @return                the hash code for this object.
	 */
	public int hashCode()
	{
		return descr.getDataSourceName().hashCode();
	}

	/**
	 * Returns this CPManagedConnectionFactory's ID.
	 * @return A <code>long</code> that represents this 
	 * <code>CPManagedConnectionFactoryImpl</code> object's ID.
	 */
	public long getMCFID()
	{
		return mcfid;
	}

	private synchronized long nextMcid()
	{
		return mcid++;
	}

	/**
	 * Converts a property value for a setter call.
	 *
	 * @return                an <code>Integer</code> if the value consists of digits only,
	 * 				  otherwise the value itself.
	 */
	private Object getValue(String init)
	{
		// Only ASCII '0'..'9' count as digits; an empty string falls through to new Integer(""),
		// which throws NumberFormatException, and a digit string beyond int range throws too.
		for (int i = 0; i < init.length(); i ++)
		{
			if (init.charAt(i) < 48 || init.charAt(i) > 57)
			{
				return init;
			}
		}

		return new Integer(init);
	}


	private void writeObject(ObjectOutputStream out) throws IOException
	{
		out.defaultWriteObject();
	}


	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		// cpds is transient, so once the default fields are read, the data source is rebuilt from
		// the descriptor.
		in.defaultReadObject();

		// cpds is transient, so it is recreated here the same way as in the constructor

		ApplicationServiceContext appCtx = PoolFrame.getAppContext();
		Reference ref = new Reference(descr.getCPDSClassName(), descr.getObjectFactory(), "");
		Properties info = descr.getProps20();
		String factory = descr.getObjectFactory();
		// no service context at the client side
		LoadContext classLoaderContext = appCtx == null ? null : (((ServiceContext)appCtx).getCoreContext()).getLoadContext();
		String context = "";

		if (!(factory == null || ("").equals(factory)))
		{// create the data source through its ObjectFactory
			for (Enumeration enumeration = info.propertyNames(); enumeration.hasMoreElements();)
			{
				String propertyName = (String) enumeration.nextElement();

				ref.add(new StringRefAddr(propertyName, info.getProperty(propertyName)));
			}

			Class tempClass;

			if (appCtx != null)//server side
			{
				context = "at the server side ";
				if ("SYSTEM_DRIVER".equals(descr.getDriverName()))
				{
					// Class loading here sits outside the try block, so ClassNotFoundException
					// propagates as is instead of as a BaseIOException.
					tempClass = Class.forName(descr.getObjectFactory());
				}
				else
				{
					// Unlike the constructor, this path does not call ensureOpenSqlResForLoader.
					tempClass = classLoaderContext.getClassLoader("library:" + descr.getDriverName()).loadClass(descr.getObjectFactory());
				}
			}
			else	//client side
			{
				context = "at the client side ";
				tempClass = Class.forName(descr.getObjectFactory());
			}

			try
			{
				ObjectFactory objectFactory = (ObjectFactory)tempClass.newInstance();
				cpds = (ConnectionPoolDataSource)objectFactory.getObjectInstance(ref, null, null, null);
				
				return;
			}
			catch (Exception ex)
			{
				// context names the side where the failure occurred, for the message text.
				throw new BaseIOException("dbpool_0502", context, ex);
			}
		}
		try
		{
			Class tempClass;

			if (appCtx != null)//server side
			{
				context = "at the server side ";
				if ("SYSTEM_DRIVER".equals(descr.getDriverName()))
				{
					tempClass = Class.forName(descr.getCPDSClassName());
				}
				else
				{
					tempClass = classLoaderContext.getClassLoader("library:" + descr.getDriverName()).loadClass(descr.getCPDSClassName());
				}
			}
			else	//client side
			{
				context = "at the client side ";
				tempClass = Class.forName(descr.getCPDSClassName());
			}

			cpds = (ConnectionPoolDataSource) tempClass.newInstance();

			Method[] methods = tempClass.getMethods();

			for (Enumeration enumeration = info.propertyNames(); enumeration.hasMoreElements();)
			{
				String propertyName = (String) enumeration.nextElement();
				String methName = "set" + propertyName.substring(0,1).toUpperCase() + propertyName.substring(1);

				for (int i = 0; i < methods.length; i++)
				{
					Method meth = (Method) methods[i];

					if (meth.getName().equals(methName))
					{
						Class[] params = meth.getParameterTypes();

						if (params.length == 1)
						{
							meth.invoke(cpds, new Object[] { getValue(info.getProperty(propertyName)) });

							break;
						}
					}
				}
			}
		}
		catch (Exception ex)
		{
			throw new BaseIOException("dbpool_0502", context, ex);
		}
	}
	public ResourceAdapter getResourceAdapter()
	{
		return null;
	}

	public void setResourceAdapter(ResourceAdapter resourceAdapter) throws ResourceException
	{
	}

        /**
         * Returns the descriptor of this data source.
         */
        public JDBCDescriptor getJDBCDescriptor() {
                return this.descr;
        }


}
