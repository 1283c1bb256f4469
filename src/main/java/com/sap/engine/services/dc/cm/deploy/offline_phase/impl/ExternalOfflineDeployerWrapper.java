/*
 * Wraps one shared offline component deployer that is created from a configuration handler factory
 * and the system DataSource. For each item, deploy maps the item's software type to a byte code
 * through the software type service attribute "externalOfflineComponentType" and passes the
 * archive file and that code to the deployer. For code 105 it also passes at most one parent
 * dependency as a vendor/name pair. The result is written to the item: status 1 sets
 * OFFLINE_WARNING with numbered warnings, any other status sets OFFLINE_SUCCESS, and an exception
 * inside the try sets OFFLINE_ABORTED.
 */
package com.sap.engine.services.dc.cm.deploy.offline_phase.impl;

import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.services.dc.cm.deploy.DeploymentItem;
import com.sap.engine.services.dc.cm.deploy.DeploymentStatus;
import com.sap.engine.services.dc.cm.deploy.offline_phase.OfflinePhaseDeployException;
import com.sap.engine.services.dc.cm.server.ServerFactory;
import com.sap.engine.services.dc.cm.server.spi.SoftwareTypeService;
import com.sap.engine.services.dc.cm.utils.db.JControlOpenSQLSystemDataSourceBuilder;
import com.sap.engine.services.dc.cm.utils.db.SystemDataSourceBuildingException;
import com.sap.engine.services.dc.repo.Dependency;
import com.sap.engine.services.dc.repo.SoftwareType;
import com.sap.engine.services.dc.util.Constants;
import com.sap.engine.services.dc.util.logging.DCLog;
import com.sap.engine.tools.offlinedeploy.rdb.OCDFactory;
import com.sap.engine.tools.offlinedeploy.rdb.OfflineComponentDeploy;
import com.sap.engine.tools.offlinedeploy.rdb.ResultStatus;
import com.sap.tc.logging.Location;

import java.io.File;
import java.util.Arrays;
import java.util.Set;

import javax.sql.DataSource;

/**
 * This class serves as a wrapper providing access to the functionality of the JControl's 
 * Offline Deployer component.
 * 
 * @see com.sap.engine.tools.offlinedeploy.rdb.OfflineComponentDeploy
 *
 */
public final class ExternalOfflineDeployerWrapper {
	
	/** The location used for logging within this class. */
	private final Location location = DCLog.getLocation(this.getClass());
	
	private static ExternalOfflineDeployerWrapper INSTANCE;
	
	private final OfflineComponentDeploy offlineDeployer;
	
	public static synchronized ExternalOfflineDeployerWrapper getInstance(
										ConfigurationHandlerFactory cfgFactory) 
																	throws OfflinePhaseDeployException {
		// The configuration factory is used only when the instance is first created; later calls
		// ignore the argument they pass.
		if (INSTANCE == null)
			INSTANCE = new ExternalOfflineDeployerWrapper(cfgFactory);
		
		return INSTANCE;
	}
	
	private ExternalOfflineDeployerWrapper(ConfigurationHandlerFactory cfgFactory) 
																	throws OfflinePhaseDeployException {
		offlineDeployer = createOfflineComponentDeploy(cfgFactory);
	}
	
	public void deploy(DeploymentItem item) throws OfflinePhaseDeployException {
		// The mapping runs outside the try, so an unmappable type propagates as an exception
		// instead of marking the item aborted.
		final byte softwareType = getExternalSoftwareType(item.getSda().getSoftwareType());
		
		try {
			ResultStatus status;
			// external type 105 is deployed together with its parent template dependency
			if (softwareType == 105) {
				final Set<Dependency> deps = item.getSda().getDependencies();
				// More than two dependencies are rejected outright. This exception, like the one
				// below, is caught by the handler at the end and turns into OFFLINE_ABORTED on the
				// item.
				if (deps.size() > 2) {
					throw new OfflinePhaseDeployException("Multiple inheritance is not allowed. " +
						"A child template cannot have more than one parent. " +
						"The child template [" 
							+ item.getSda().getVendor() + "~" + item.getSda().getName() 
							+ "] has dependencies to more than one template: " 
							+ Arrays.toString(deps.toArray()));
				}
				
				boolean isThereKernelDependency = false;
				String[] dependencies = null;
				// A kernel.sda dependency from an SAP provider only sets the flag, and any other
				// dependency overwrites the pair, so the last non-kernel one wins. For example,
				// {SAP kernel.sda, vendorX~parent} gives flag true and the pair [vendorX, parent].
				// Two non-kernel dependencies are rejected below, and a kernel-only set leaves
				// dependencies null.
				for (final Dependency dependency : deps) {
				    if (dependency.getName().equals("kernel.sda") && // $JL-SEC$
							isSapProvider(dependency.getVendor())) {
				    	isThereKernelDependency = true;
					} else {
						dependencies = new String[2];
						dependencies[0] = dependency.getVendor();
						dependencies[1] = dependency.getName();
					}
				}
				
				// Two dependencies are allowed only when one of them is the SAP kernel.
				if (!isThereKernelDependency && deps.size() > 1) {
					throw new OfflinePhaseDeployException("Multiple inheritance isn't allowed. The current " +
						"template[" + item.getSda().getVendor() + "~" + item.getSda().getName() + "] " +
						"has more than one deploy-time dependency: [" + deps.toArray()[0] + "] and [" +
						deps.toArray()[1] + "].");
				}

				// dependencies may be null here when there is no parent template.
				status = offlineDeployer.deployComponent(
					new File(item.getSduFilePath()), softwareType, dependencies);
			} else {
				status = offlineDeployer.deployComponent(
					new File(item.getSduFilePath()), softwareType);
			}
			
			// status 1 means the deployment finished with warnings
			if (status.getStatus() == 1) {
				// Warnings are numbered from 1, one per line; for example, two warnings become "1.
				// first" and "2. second", each followed by EOL. The same text is logged and
				// attached to the item.
				final String[] warnings = status.getWarnings();
				StringBuffer sbWarnings = new StringBuffer();
				
				for (int i = 0; i < warnings.length; i++) {
					sbWarnings.append(i+1);
					sbWarnings.append(". ");
					sbWarnings.append(warnings[i]);
					sbWarnings.append(Constants.EOL);
				}
				
				DCLog.logWarning(location, 
					"ASJ.dpl_dc.001135", "{0}", new Object[]{sbWarnings.toString()});
				
				item.setDeploymentStatus(DeploymentStatus.OFFLINE_WARNING);
				item.addDescription(sbWarnings.toString());
			} else 
				item.setDeploymentStatus(DeploymentStatus.OFFLINE_SUCCESS);
		} catch (final Exception e) {
			// This catches everything from the deploy call and the template checks, so deploy
			// throws only when the type mapping fails.
			DCLog.logErrorThrowable(location, e);
			item.setDeploymentStatus(DeploymentStatus.OFFLINE_ABORTED);
			item.addDescription(e);
		}
	}
	
	private OfflineComponentDeploy createOfflineComponentDeploy(
									ConfigurationHandlerFactory cfgFactory
									) throws OfflinePhaseDeployException {
		OfflineComponentDeploy ocd;
		try {
			final DataSource dataSource 
				= JControlOpenSQLSystemDataSourceBuilder.getInstance().buildSystemDataSource();
			ocd = OCDFactory.createOfflineComponentDeploy(cfgFactory, null, dataSource);
		} catch (SystemDataSourceBuildingException sdsbe) {
			throw new OfflinePhaseDeployException("The Deploy Controller is not able to get the system " +
				"data source. The offline deployment is terminated.", sdsbe);
		} catch (final Exception e) {
			throw new OfflinePhaseDeployException("An error occurred while creating the external " +
				"offline deployer OfflineComponentDeploy.", e);
		}

		return ocd;
	}
	
	private byte getExternalSoftwareType(SoftwareType type) throws OfflinePhaseDeployException {
		SoftwareTypeService stService = (SoftwareTypeService) ServerFactory.getInstance()
			.createServer().getServerService(
				ServerFactory.getInstance().createSoftwareTypeRequest()
			);
		// Only types that carry the attribute can be deployed offline; any other type causes an
		// exception.
		Set<SoftwareType> externalSoftwareTypes = stService.getSoftwareTypesByAttribute(
			"externalOfflineComponentType");
		boolean existExternalType = externalSoftwareTypes.contains(type);
		if (!existExternalType) {
			throw new OfflinePhaseDeployException(
				"The system could not map the specified Deploy Controller's software type '" 
				+ type 
				+ "' to a Offline Engine Deployer's one.");
		}
		
		// The attribute value is a string parsed as a decimal byte; for example, "105" gives 105.
		// A value that does not parse throws NumberFormatException.
		Byte externalSoftwareType = new Byte((String) stService.getSoftwareTypeAttributes(type)
				.get("externalOfflineComponentType"));
		
		return externalSoftwareType.byteValue();
	}
    
    // $JL-EXC$
	private static boolean isSapProvider(String providerName){
		// The provider name must match an entry exactly; case or extra spaces make it fail.
		for (String provider : OfflineComponentDeploy.SAP_PROVIDERS) {
		    if (providerName.equals(provider)) {
		    	return true;
		    }
		}
		return false;
    }
}
