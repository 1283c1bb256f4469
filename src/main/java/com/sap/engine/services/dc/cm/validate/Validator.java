package com.sap.engine.services.dc.cm.validate;

import java.rmi.Remote;

import com.sap.engine.services.dc.cm.deploy.ValidationException;
import com.sap.engine.services.dc.cm.undeploy.GenericUndeployItem;
import com.sap.engine.services.dc.cm.undeploy.UndeployItem;
import com.sap.engine.services.dc.cm.utils.filters.BatchFilter;

/**
 * The deploy controller's validator as its remote clients reach it: makes deployment batches of
 * uploaded archives and undeployment batches of items, and checks them in a session without
 * deploying or undeploying anything.
 */
public interface Validator extends Remote {

	public ValidateResult validate(ValidationBatch[] validationBatches, String sessionId) throws ValidationException;

	public DeployValidationBatch createDeployBatch(String[] archivePaths, BatchFilter[] batchFilters);

	public UndeployValidationBatch createUndeployBatch(GenericUndeployItem[] undeployItems);

	public UndeployValidationBatch createUndeployBatch(UndeployItem[] undeployItems);
}
