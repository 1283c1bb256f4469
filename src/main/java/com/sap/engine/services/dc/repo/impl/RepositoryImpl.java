package com.sap.engine.services.dc.repo.impl;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.services.dc.manage.ServiceConfigurer;
import com.sap.engine.services.dc.repo.DeploymentsContainer;
import com.sap.engine.services.dc.repo.LocationConstants;
import com.sap.engine.services.dc.repo.RepositoryContainer;
import com.sap.engine.services.dc.repo.Repository;
import com.sap.engine.services.dc.repo.RepositoryException;
import com.sap.engine.services.dc.repo.Sdu;
import com.sap.engine.services.dc.repo.SduFileStorageLocation;
import com.sap.engine.services.dc.repo.SduId;
import com.sap.engine.services.dc.repo.SduRepoLocation;
import com.sap.engine.services.dc.util.CfgUtils;
import com.sap.engine.services.dc.util.readers.sdu_reader.SduReaderException;

/**
 * The Deploy Controller's repository in the configuration: each deployed unit is kept under
 * deploy_controller/repo/dc (an SDA) or repo/sc (an SCA) by vendor and name, its archive under
 * deploy_controller/storage, and the deployments container of the node holds what is kept.
 * Without a handler of the caller the repository commits on a handler of its own; with one, the
 * caller commits.
 */
final class RepositoryImpl implements Repository {

	private final RepoCfgPersistor persistor = new RepoCfgPersistor();

	public void persistSdu(Sdu sdu, String sduFilePath) throws RepositoryException {
		persistSdu(Collections.singletonMap(sdu, sduFilePath));
	}

	public void persistSdu(Sdu sdu, String sduFilePath, ConfigurationHandler cfgHandler, Connection connection)
			throws RepositoryException {
		persistSdu(Collections.singletonMap(sdu, sduFilePath), cfgHandler, connection);
	}

	public void persistSdu(Map<Sdu, String> sduPaths) throws RepositoryException {
		ConfigurationHandler cfgHandler = openHandler();
		try {
			persistSdu(sduPaths, cfgHandler, null);
			commit(cfgHandler);
		} finally {
			close(cfgHandler);
		}
	}

	public void persistSdu(Map<Sdu, String> sduPaths, ConfigurationHandler cfgHandler, Connection connection)
			throws RepositoryException {
		for (Iterator<Map.Entry<Sdu, String>> iter = sduPaths.entrySet().iterator(); iter.hasNext();) {
			Map.Entry<Sdu, String> entry = iter.next();
			Sdu sdu = entry.getKey();
			try {
				persistor.persist(sdu, CfgUtils.openSubCfg(cfgHandler,
						SduRepoLocationBuilder.getInstance().build(sdu).getLocation(), 0));
				if (entry.getValue() != null) {
					SduFileStorageLocation storage = SduFileStorageLocationBuilder.getInstance().build(sdu.getId());
					storage.setSduFile(new File(entry.getValue()));
					SduFileStorageLocationPersistVisitor visitor = new SduFileStorageLocationPersistVisitor(persistor, cfgHandler);
					visitor.persistSduFileStorage(storage, sdu);
					visitor.getException();
				}
			} catch (ConfigurationException ce) {
				throw failed(sdu, ce);
			} catch (IOException ioe) {
				throw failed(sdu, ioe);
			} catch (SduReaderException sre) {
				throw failed(sdu, sre);
			}
			DeploymentsContainer container = RepositoryContainer.getDeploymentsContainer();
			if (container.getDeployment(sdu.getId()) != null) {
				container.modifyDeployment(sdu);
			} else {
				container.addDeployment(sdu);
			}
		}
	}

	public void persistSdu(SduRepoLocation sduRepoLocation) throws RepositoryException {
		ConfigurationHandler cfgHandler = openHandler();
		try {
			persistor.persist(sduRepoLocation.getSdu(), CfgUtils.openSubCfg(cfgHandler, sduRepoLocation.getLocation(), 0));
			commit(cfgHandler);
		} catch (ConfigurationException ce) {
			throw failed(sduRepoLocation.getSdu(), ce);
		} finally {
			close(cfgHandler);
		}
	}

	public void loadSdu(SduRepoLocation sduRepoLocation) throws RepositoryException {
		ConfigurationHandler cfgHandler = openHandler();
		try {
			((SduRepoLocationImpl) sduRepoLocation).setSdu(
					persistor.load(CfgUtils.openCfgRead(cfgHandler, sduRepoLocation.getLocation())));
		} catch (NameNotFoundException nnfe) {
			// nothing kept there: the location stays without its unit
		} catch (ConfigurationException ce) {
			throw new RepositoryException("ASJ.dpl_dc.003357 Cannot read the repository location " + sduRepoLocation + ".", ce);
		} finally {
			close(cfgHandler);
		}
	}

	public Set loadSdus(ConfigurationHandler cfgHandler, Connection connection) throws RepositoryException {
		Set sdus = new HashSet();
		String[] roots = { LocationConstants.ROOT_REPO_DC, LocationConstants.ROOT_REPO_SC };
		try {
			for (int i = 0; i < roots.length; i++) {
				Configuration root;
				try {
					root = CfgUtils.openCfgRead(cfgHandler, roots[i]);
				} catch (NameNotFoundException nnfe) {
					continue;
				}
				String[] vendors = root.getAllSubConfigurationNames();
				for (int j = 0; j < vendors.length; j++) {
					Configuration vendor = root.getSubConfiguration(vendors[j]);
					String[] names = vendor.getAllSubConfigurationNames();
					for (int k = 0; k < names.length; k++) {
						sdus.add(persistor.load(vendor.getSubConfiguration(names[k])));
					}
				}
			}
		} catch (ConfigurationException ce) {
			throw new RepositoryException("ASJ.dpl_dc.003358 Cannot read the repository.", ce);
		}
		return sdus;
	}

	public void delete(Sdu sdu) throws RepositoryException {
		ConfigurationHandler cfgHandler = openHandler();
		try {
			delete(cfgHandler, SduRepoLocationBuilder.getInstance().build(sdu).getLocation());
			delete(cfgHandler, SduFileStorageLocationBuilder.getInstance().build(sdu.getId()).getLocation());
			commit(cfgHandler);
		} catch (ConfigurationException ce) {
			throw failed(sdu, ce);
		} finally {
			close(cfgHandler);
		}
		RepositoryContainer.getDeploymentsContainer().removeDeployment(sdu);
	}

	public File loadSdaArchive(String name, String vendor, String sessionId, ConfigurationHandler cfgHandler)
			throws RepositoryException {
		return loadArchive(new SdaIdImpl(name, vendor), sessionId, cfgHandler);
	}

	public File loadScaArchive(String name, String vendor, String sessionId, ConfigurationHandler cfgHandler)
			throws RepositoryException {
		return loadArchive(new ScaIdImpl(name, vendor), sessionId, cfgHandler);
	}

	/**
	 * Writes the stored archive of the unit into a folder of the session under the temporary
	 * folder; null when the unit keeps no archive.
	 */
	private File loadArchive(SduId sduId, String sessionId, ConfigurationHandler cfgHandler) throws RepositoryException {
		SduFileStorageLocation storage = SduFileStorageLocationBuilder.getInstance().build(sduId);
		SduFileStorageLocationLoadVisitor visitor = new SduFileStorageLocationLoadVisitor(cfgHandler,
				new File(System.getProperty("java.io.tmpdir"), "dc_repo_" + sessionId).getPath());
		storage.accept(visitor);
		try {
			visitor.getException();
		} catch (Exception e) {
			throw new RepositoryException("ASJ.dpl_dc.003359 Cannot load the archive of " + sduId + ".", e);
		}
		return visitor.isArchiveStored() ? storage.getSduFile() : null;
	}

	private static void delete(ConfigurationHandler cfgHandler, String path) throws ConfigurationException {
		try {
			CfgUtils.openCfgWrite(cfgHandler, path).deleteConfiguration();
		} catch (NameNotFoundException nnfe) {
			// not kept
		}
	}

	private static RepositoryException failed(Sdu sdu, Exception cause) {
		return new RepositoryException("ASJ.dpl_dc.003355 Cannot store the component " + sdu + " in the repository.", cause);
	}

	private static ConfigurationHandler openHandler() throws RepositoryException {
		try {
			return ServiceConfigurer.getInstance().getConfigurationHandler();
		} catch (ConfigurationException ce) {
			throw new RepositoryException("ASJ.dpl_dc.003360 Cannot get a configuration handler.", ce);
		}
	}

	private static void commit(ConfigurationHandler cfgHandler) throws RepositoryException {
		try {
			cfgHandler.commit();
		} catch (ConfigurationException ce) {
			throw new RepositoryException("ASJ.dpl_dc.003361 Cannot commit the repository's changes.", ce);
		}
	}

	private static void close(ConfigurationHandler cfgHandler) {
		try {
			cfgHandler.rollback();
			cfgHandler.closeAllConfigurations();
		} catch (ConfigurationException ce) {
			// the handler is left
		}
	}
}
