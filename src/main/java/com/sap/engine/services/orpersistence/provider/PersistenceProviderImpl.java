/*
 * Implements the JPA PersistenceProvider entry points. createEntityManagerFactory builds a model
 * for the named unit and resolves a DataSource from the caller's map or the unit's properties: an
 * explicit data source, a JDBC driver and URL, or a DataSourceProvider class. It then wraps that
 * source in a minimal PersistenceUnitInfo and returns a resource-local factory reporting to the
 * shared monitor. createContainerEntityManagerFactory either builds the model from the unit's
 * mapping files or takes a prebuilt model and monitor from the map, then picks a JTA or
 * resource-local factory by transaction type.
 */
package com.sap.engine.services.orpersistence.provider;

import com.sap.engine.services.orpersistence.entitymanager.JtaEntityManagerFactoryImpl;
import com.sap.engine.services.orpersistence.entitymanager.ResourceLocalEntityManagerFactoryImpl;
import com.sap.engine.services.orpersistence.log.Logger;
import com.sap.engine.services.orpersistence.log.LoggerFactory;
import com.sap.engine.services.orpersistence.log.Trace;
import com.sap.engine.services.orpersistence.model.builders.DataSourceProvider;
import com.sap.engine.services.orpersistence.model.builders.MetaDataProviderFactory;
import com.sap.engine.services.orpersistence.model.builders.MetadataProvider;
import com.sap.engine.services.orpersistence.model.builders.MetadataProviderException;
import com.sap.engine.services.orpersistence.model.builders.PUBuilder;
import com.sap.engine.services.orpersistence.model.builders.PUBuilderException;
import com.sap.engine.services.orpersistence.model.builders.PUBuilderFactory;
import com.sap.engine.services.orpersistence.model.builders.StreamLocator;
import com.sap.engine.services.orpersistence.model.ormappingmodel.Issue;
import com.sap.engine.services.orpersistence.model.ormappingmodel.ORMException;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistenceUnit;
import com.sap.engine.services.orpersistence.model.ormappingmodel.impl.PersistenceProviderHelper;
import com.sap.engine.services.orpersistence.model.persistenceunit.PersistenceUnitSection;
import com.sap.engine.services.orpersistence.model.persistenceunit.impl.PersistenceUnitInfoImpl;
import com.sap.engine.services.orpersistence.model.validation.IssueCollector;
import com.sap.engine.services.orpersistence.model.validation.ValidationIssue;
import com.sap.engine.services.orpersistence.monitor.ORPersistenceMonitor;
import com.sap.engine.services.orpersistence.monitor.ORPersistenceMonitorImpl;
import com.sap.engine.services.orpersistence.monitor.PersistenceUnitMonitorImpl;
import com.sap.engine.services.orpersistence.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.naming.NamingException;
import javax.persistence.EntityManagerFactory;
import javax.persistence.PersistenceException;
import javax.persistence.spi.ClassTransformer;
import javax.persistence.spi.PersistenceProvider;
import javax.persistence.spi.PersistenceUnitInfo;
import javax.persistence.spi.PersistenceUnitTransactionType;
import javax.sql.DataSource;

public final class PersistenceProviderImpl implements PersistenceProvider {

	/**
	 * LOG is created during class initialization, before any code can assign logFactory, so it
	 * always comes from the Log fallback in createLog.
	 */
	private static final Logger LOG = createLog(PersistenceProviderImpl.class);
	/**
	 * Each row lists keys that feed one property: a value found under any key of a row is written
	 * under that row's first key. The last row has a single key, so it only copies the
	 * data-source-provider setting from the caller's map into the unit properties.
	 */
	private static final String[][] REMAP_KEYS = new String[][] {
			{ "javax.persistence.jdbc.dataSource",
					"com.sap.jpa.jdbc.datasource" },
			{ "javax.persistence.jdbc.driver", "com.sap.jpa.jdbc.driver" },
			{ "javax.persistence.jdbc.user", "com.sap.jpa.jdbc.user" },
			{ "javax.persistence.jdbc.password", "com.sap.jpa.jdbc.password" },
			{ "javax.persistence.jdbc.url", "com.sap.jpa.jdbc.url" },
			{ "com.sap.engine.services.orpersistence.data-source-provider" } };

	/**
	 * Name of the default O/R mapping model file, that will be read if present
	 * and not listed among the mapping files of the unit.
	 */
	private static final String DEFAULT_MODEL_FILE = "META-INF/orm.xml";

	/**
	 * Volatile so that a factory registered by one thread is seen by createLog and createTrace
	 * calls made on other threads.
	 */
	static volatile LoggerFactory logFactory = null;

    /*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.persistence.spi.PersistenceProvider#createEntityManagerFactory(
	 * java.lang.String, java.util.Map)
	 */
	public EntityManagerFactory createEntityManagerFactory(String name,
			@SuppressWarnings("rawtypes") Map properties) {

		try {

			// A null model makes this method return null, which the JPA bootstrap treats as this
			// provider not handling the named unit.
			PersistenceUnit pUnitO = PersistenceProviderHelper.createModel(name, properties,
					PersistenceProviderImpl.class.getName());
			if (pUnitO == null) {
				return null;
			}

			// this is the persistence unit we found, now read the properties

			Properties props = pUnitO.getProperties();

			DataSource dataSource = null;
			// A DataSource object in the caller's map wins and skips both the remapping and the
			// property lookups below; a value of another type fails the cast with
			// ClassCastException.
			if (properties != null
					&& properties.get("javax.persistence.jdbc.dataSource") != null) {
				dataSource = (DataSource) properties
						.get("javax.persistence.jdbc.dataSource");
			} else {
				// remap
				if (properties != null) {
					// Rows and keys are scanned in order, so a later key overwrites an earlier
					// one: with javax.persistence.jdbc.driver=A and com.sap.jpa.jdbc.driver=B both
					// in the map, props ends up holding javax.persistence.jdbc.driver=B.
					for (String[] keys : REMAP_KEYS) {
						for (String key : keys) {
							Object object = properties.get(key);
							if (object != null) {
								/*
								 * the value is stored under the key that comes
								 * first in the key list
								 */
								props.put(keys[0], object);
							}
						}
					}
				}

				// A driver plus URL takes precedence over a DataSourceProvider class; user and
				// password may be absent and are then passed on as null.
				if (props.get("javax.persistence.jdbc.driver") != null
						&& props.get("javax.persistence.jdbc.url") != null) {
					String driver = (String) props
							.get("javax.persistence.jdbc.driver");
					// Loading with initialization runs the driver's static initializer, which for
					// JDBC drivers registers them with DriverManager, so the connections opened by
					// createDataSource can find the driver; the context class loader makes
					// application jars visible.
					@SuppressWarnings("unused")
					Class<?> driverInstance = Class.forName(driver, true,
							Thread.currentThread().getContextClassLoader());
					String url = (String) props
							.get("javax.persistence.jdbc.url");
					String userName = (String) props
							.get("javax.persistence.jdbc.user");
					String password = (String) props
							.get("javax.persistence.jdbc.password");
					dataSource = createDataSource(url, userName, password);
				} else if (props
						.get("com.sap.engine.services.orpersistence.data-source-provider") != null) {
					String dspClassName = (String) props
							.get("com.sap.engine.services.orpersistence.data-source-provider");

					// The provider class is loaded by this class's own loader, unlike the driver
					// above, and needs an accessible no-argument constructor; failures surface as
					// the reflective exceptions caught below.
					@SuppressWarnings({ "rawtypes", "unchecked" })
					Class<DataSourceProvider> clDsProvider = (Class<DataSourceProvider>) Class
							.forName(dspClassName);

					DataSourceProvider dataSourceProvider = clDsProvider
							.newInstance();
					dataSource = dataSourceProvider.getDataSource();
				} else {
					// Without a data source no factory can be built, so the provider declines the
					// unit.
					return null;
				}
			}
			PersistenceUnitInfo info = createPersistenceUnitInfo(dataSource,
					props, name);
			// Factories created on this path all report to the one shared monitor from
			// PersistenceMonitoringProvider.
			PersistenceUnitMonitorImpl pum = new PersistenceUnitMonitorImpl(
					pUnitO, info, PersistenceMonitoringProvider.getMonitorInstance());
			return createResourceLocalEntityManagerFactory(pUnitO, info, pum);
		} catch (IOException e) {
			throw new RuntimeException(e);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		} catch (ORMException e) {
			throw new RuntimeException(e);
		} catch (InstantiationException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} catch (InvocationTargetException e) {
			// A runtime exception raised inside the reflective call is rethrown unchanged so the
			// caller sees the original type; any other cause is wrapped.
			if (e.getCause() instanceof RuntimeException) {
				throw (RuntimeException) e.getCause();
			}
			throw new RuntimeException(e);
		} catch (NoSuchMethodException e) {
			throw new RuntimeException(e);
		}
	}

	@SuppressWarnings({ "rawtypes" })
	public EntityManagerFactory createContainerEntityManagerFactory(
			PersistenceUnitInfo info, Map props) {
		if (null == info) {
			throw new IllegalArgumentException(
					"PersistenceUnitInfo must not be null.");
		}

		// Both properties must equal "true", ignoring case; a missing property counts as false and
		// selects the branch that expects a prebuilt model in the map.
		boolean experimental = "true"
				.equalsIgnoreCase(info
						.getProperties()
						.getProperty(
								"com.sap.engine.services.orpersistence.experimentalmode"));

		boolean pluggableProvider = "true"
				.equalsIgnoreCase(info
						.getProperties()
						.getProperty(
								"com.sap.engine.services.orpersistence.provider.pluggable"));

		if (experimental && pluggableProvider) {
			PersistenceUnitSection puSection = new PersistenceUnitSectionImpl(
					info);
			PUBuilder pub = PUBuilderFactory.getInstance();
			MetadataProvider metaDataProvider = MetaDataProviderFactory
					.createFor3dPartyContainer(info);
			// Validation issues are gathered here and written to the log only when building the
			// model fails.
			final List<Issue> issues = new ArrayList<Issue>();
			IssueCollector issueCollector = new IssueCollector() {
				public void addIssue(ValidationIssue aIssue) {
					issues.add(aIssue);
				}
			};

			ClassLoader classLoader = info.getClassLoader();
			List<String> mappingFileNames = info.getMappingFileNames();
			List<StreamLocator> mappingFiles = new ArrayList<StreamLocator>();
			boolean defaultModelListed = false;
			// Every listed file must be found by the unit's class loader, otherwise a
			// PersistenceException stops the call before any model is built; the opened streams
			// are handed to the builder through the locators.
			for (String fileName : mappingFileNames) {
				if (DEFAULT_MODEL_FILE.equals(fileName)) {
					defaultModelListed = true;
				}
				InputStream is = classLoader.getResourceAsStream(fileName);
				if (is == null) {
					throw new PersistenceException("Mapping file >>" + fileName
							+ "<< of persistence unit >>"
							+ info.getPersistenceUnitName() + "<< not found.");
				}
				mappingFiles.add(new BasicStreamLocator(is, fileName));
			}
			// The default orm.xml is added only when not already listed, so it is never read
			// twice, and its absence is not an error.
			if (!defaultModelListed) {
				InputStream is = classLoader
						.getResourceAsStream(DEFAULT_MODEL_FILE);
				if (is != null) {
					mappingFiles.add(new BasicStreamLocator(is,
							DEFAULT_MODEL_FILE));
				}
			}

			try {
				PersistenceUnit pModel = pub.buildPersistenceUnit(puSection,
						mappingFiles, metaDataProvider, issueCollector, false);

				// Each factory built on this path gets a fresh monitor rather than the shared one.
				PersistenceUnitMonitorImpl pum = new PersistenceUnitMonitorImpl(
						pModel, info, new ORPersistenceMonitorImpl());

				switch (info.getTransactionType()) {
				case JTA:
					// The JTA factory receives true for the pluggable flag here and false on the
					// container path below.
					return createJtaEntityManagerFactory(pModel, info, pum, true);
				case RESOURCE_LOCAL:
					EntityManagerFactory mf = createResourceLocalEntityManagerFactory(pModel,
							info, pum);
					return mf;
				}

			} catch (PUBuilderException e) {
				// The exception goes to the debug log first, then the collected issues, so the log
				// holds the details before the wrapped exception is thrown.
				LOG.debug(e);
				logIssues(issues);
				throw new RuntimeException(e);
			} catch (MetadataProviderException e) {
				LOG.debug(e);
				logIssues(issues);
				throw new RuntimeException(e);
			} catch (ORMException e) {
				LOG.debug(e);
				logIssues(issues);
				throw new RuntimeException(e);
			} catch (NamingException e) {
				LOG.debug(e);
				throw new RuntimeException(e);
			}

			// Reached only when the transaction type matches neither case above.
			throw new UnsupportedOperationException(
					"unimplemented method createEntityManagerFactory");
		} else {
			// On this path the model and the monitor must both be supplied by the caller through
			// the map.
			if (null == props) {
				throw new IllegalArgumentException(
						"Map must not be null.");
			}

			// Only the presence of the key is checked; its value is cast to ORPersistenceMonitor
			// when the unit monitor is created below.
			if (!props
					.containsKey("com.sap.engine.services.orpersistence.monitor.ORPersistenceMonitorImpl")) {
				throw new IllegalArgumentException(
						"A ContainerEntityManager may only be created with a reference "
								+ "to the ORPersistenceMonitor in the properties map.");
			}

			PersistenceUnit ram = (PersistenceUnit) props
					.get("com.sap.engine.services.orpersistence.provider.persistence-unit-model");
			if (null == ram) {
				throw new IllegalArgumentException(
						"The map must contain a persistence unit model as a value for the "
								+ "key "
								+ "com.sap.engine.services.orpersistence.provider.persistence-unit-model"
								+ ".");
			}

			PersistenceUnitMonitorImpl pum = new PersistenceUnitMonitorImpl(
					ram, info,
					(ORPersistenceMonitor) props
							.get("com.sap.engine.services.orpersistence.monitor.ORPersistenceMonitorImpl"));

			switch (info.getTransactionType()) {
			case JTA:
				try {
					return createJtaEntityManagerFactory(ram, info, pum, false);
				} catch (NamingException e) {
					LOG.debug(e);
					throw new RuntimeException(e);
				}
			case RESOURCE_LOCAL:
				return createResourceLocalEntityManagerFactory(ram, info, pum);
			}

			// Reached only when the transaction type matches neither JTA nor RESOURCE_LOCAL.
			throw new IllegalStateException("enum value not handled in switch: "
					+ info.getTransactionType());
		}
	}

	private EntityManagerFactory createJtaEntityManagerFactory(PersistenceUnit puModel, PersistenceUnitInfo info, PersistenceUnitMonitorImpl pum, boolean usePluggableProvider) throws NamingException {
		return new JtaEntityManagerFactoryImpl(puModel, info, pum ,usePluggableProvider);
	}

	private static EntityManagerFactory createResourceLocalEntityManagerFactory(
			PersistenceUnit model, PersistenceUnitInfo info, PersistenceUnitMonitorImpl pum) {
		return new ResourceLocalEntityManagerFactoryImpl(model,info,pum);
	}

	/**
	 * Returns a DataSource backed directly by DriverManager, capturing the URL and credentials;
	 * each getConnection call asks DriverManager for a new connection.
	 */
	private DataSource createDataSource(final String url,
			final String userName, final String password) {
		return new DataSource() {

			@Override
			public Connection getConnection() throws SQLException {
				// Without a user name only the URL is used, so credentials may be carried inside
				// the URL; with a user name the password is passed as given, possibly null.
				if (userName == null) {
					return DriverManager.getConnection(url);
				} else {
					return DriverManager.getConnection(url, userName, password);
				}
			}

			public java.util.logging.Logger getParentLogger() throws java.sql.SQLFeatureNotSupportedException {
				throw new java.sql.SQLFeatureNotSupportedException("getParentLogger");
			}

			// Only the no-argument getConnection returns a connection; the remaining methods of
			// this data source throw when called.
			@Override
			public Connection getConnection(String username, String password) {
				throw new UnsupportedOperationException(
						"unimplemented method getConnection");
			}

			@Override
			public PrintWriter getLogWriter() {
				throw new UnsupportedOperationException(
						"unimplemented method getLogWriter");
			}

			@Override
			public void setLogWriter(PrintWriter out) {
				throw new UnsupportedOperationException(
						"unimplemented method setLogWriter");
			}

			@Override
			public void setLoginTimeout(int seconds) {
				throw new UnsupportedOperationException(
						"unimplemented method setLoginTimeout");
			}

			@Override
			public int getLoginTimeout() {
				throw new UnsupportedOperationException(
						"unimplemented method getLoginTimeout");
			}

			@Override
			public boolean isWrapperFor(Class<?> iface) throws SQLException {
				throw new UnsupportedOperationException(
						"unimplemented method isWrapperFor");
			}

			@Override
			public <T> T unwrap(Class<T> iface) throws SQLException {
				throw new UnsupportedOperationException(
						"unimplemented method unwrap");
			}
		};
	}

	/**
	 * Builds the unit info handed to the resource-local factory: it answers the unit name, the
	 * given data source as non-JTA source, null as JTA source, the given properties object and a
	 * class loader, while the other methods throw.
	 */
	private static PersistenceUnitInfo createPersistenceUnitInfo(
			final DataSource dataSource, final Properties properties,
			final String name) {
		final String persistenceUnitName = name;
		return new PersistenceUnitInfoImpl() {

			public String getPersistenceUnitName() {
				return persistenceUnitName;
			}

			public String getPersistenceProviderClassName() {
				throw new UnsupportedOperationException(
						"Method getPersistenceProviderClassName() is not implemented.");
			}

			public PersistenceUnitTransactionType getTransactionType() {
				throw new UnsupportedOperationException(
						"Method getTransactionType() is not implemented.");
			}

			public DataSource getJtaDataSource() {
				return null;
			}

			public DataSource getNonJtaDataSource() {
				return dataSource;
			}

			public List<String> getMappingFileNames() {
				throw new UnsupportedOperationException(
						"Method getMappingFileNames() is not implemented.");
			}

			public List<URL> getJarFileUrls() {
				throw new UnsupportedOperationException(
						"Method getJarFileUrls() is not implemented.");
			}

			public URL getPersistenceUnitRootUrl() {
				throw new UnsupportedOperationException(
						"Method getPersistenceUnitRootUrl() is not implemented.");
			}

			public List<String> getManagedClassNames() {
				throw new UnsupportedOperationException(
						"Method getManagedClassNames() is not implemented.");
			}

			public boolean excludeUnlistedClasses() {
				throw new UnsupportedOperationException(
						"Method excludeUnlistedClasses() is not implemented.");
			}

			public Properties getProperties() {
				return properties;
			}

			public ClassLoader getClassLoader() {
				// The loader is read from the calling thread on every call rather than captured
				// when the info is created.
				return Thread.currentThread().getContextClassLoader();
			}

			public void addTransformer(ClassTransformer transformer) {
				throw new UnsupportedOperationException(
						"Method addTransformer(ClassTransformer transformer) is not implemented.");
			}

			public ClassLoader getNewTempClassLoader() {
				throw new UnsupportedOperationException(
						"Method getNewTempClassLoader() is not implemented.");
			}

		};
	}

	/**
	 * Instantiates a {@link Logger} from the registered
	 * <em>manageable log factory</em>. Fall-back is
	 * {@link Log}.
	 */
	public static Logger createLog(Class clazz) {
		// A registered factory is used whenever present; otherwise a plain Log for the class is
		// returned.
		if (logFactory != null) {
			return logFactory.createLogger(clazz);
		} else {
			return new Log(clazz);
		}
	}
	
	/**
	 * Instantiates a {@link Trace} from the registered
	 * <em>manageable log factory</em>. Fall-back is
	 * {@link Log}.
	 */
	public static Trace createTrace(Class clazz) {
		// Log serves as the fallback here as well, so it must satisfy both Logger and Trace.
		if (logFactory != null) {
			return logFactory.createTrace(clazz);
		} else {
			return new Log(clazz);
		}
	}

	private static void logIssues(List<Issue> issues) {
		// Each issue is written at debug level only, so the issues appear only when debug logging
		// is enabled.
		for (Issue i : issues) {
			LOG.debug(i.getMessage());
		}
	}

	/**
	 * Wraps a stream that has already been opened together with the resource name it came from.
	 */
	private static class BasicStreamLocator implements StreamLocator {

		private final InputStream stream;
		private final String name;

		BasicStreamLocator(InputStream aStream, String aName) {
			this.stream = aStream;
			this.name = aName;
		}

		/**
		 * Returns the same stream instance on every call; the resource is not reopened, so its
		 * content can be consumed only once.
		 */
		public InputStream getInputStream() throws IOException {
			return this.stream;
		}

		public String getName() {
			return this.name;
		}

	}

	/**
	 * Exposes only the unit name, managed class names, provider class name and properties of the wrapped info; the
	 * version is always "1.0".
	 */
	private static class PersistenceUnitSectionImpl implements
			PersistenceUnitSection {

		/**
		 * The wrapped info supplies every value this section returns, except the fixed version.
		 */
		private PersistenceUnitInfo info;

		public PersistenceUnitSectionImpl(PersistenceUnitInfo puInfo) {
			info = puInfo;
		}

		public boolean excludeUnlistedClasses() {
			throw new UnsupportedOperationException(
					"unimplemented method excludeUnlistedClasses");
		}

		public String getDescription() {
			throw new UnsupportedOperationException(
					"unimplemented method getDescription");
		}

		public List<String> getJarFileNames() {
			throw new UnsupportedOperationException(
					"unimplemented method getJarFileNames");
		}

		public String getJtaDataSourceName() {
			throw new UnsupportedOperationException(
					"unimplemented method getJtaDataSourceName");
		}

		public List<String> getManagedClassNames() {
			return info.getManagedClassNames();
		}

		public List<String> getMappingFileNames() {
			throw new UnsupportedOperationException(
					"unimplemented method getMappingFileNames");
		}

		public String getNonJtaDataSourceName() {
			throw new UnsupportedOperationException(
					"unimplemented method getNonJtaDataSourceName");
		}

		public String getPersistenceProviderClassName() {
			return info.getPersistenceProviderClassName();
		}

		public String getPersistenceUnitName() {
			return info.getPersistenceUnitName();
		}

		public Properties getProperties() {
			return info.getProperties();
		}

		public String getTransactionTypeName() {
			throw new UnsupportedOperationException(
					"unimplemented method getTransactionTypeName");
		}

		public String getVersion() {
			return "1.0";
		}

	}
}
