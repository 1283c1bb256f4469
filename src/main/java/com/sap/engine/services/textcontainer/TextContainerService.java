package com.sap.engine.services.textcontainer;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.core.CoreContext;
import com.sap.engine.frame.core.database.DatabaseContext;
import com.sap.engine.frame.core.locking.ServerInternalLocking;
import com.sap.engine.services.deploy.container.ContainerManagement;
import com.sap.engine.services.textcontainer.dbaccess.ContextData;
import com.sap.engine.services.textcontainer.handler.TextContainerDeployContainer;
import com.sap.engine.services.textcontainer.locking.TextContainerLocking;
import com.sap.engine.services.textcontainer.message.TextContainerMessageSender;
import com.sap.tc.logging.Location;

import javax.sql.DataSource;

/**
 * Frame of the text container service. Its start sets up what the service's parts reach through it:
 * the system data source, which holds the text container's tables (BC_TXV_*), the cluster-wide
 * locking of TextContainerLocking (namespace LOCKING_ID) and the cluster messages of
 * TextContainerMessageSender, and registers its content handler (TextContainerDeployContainer) with
 * the deploy service's container management, which deploys the texts of applications through it.
 * Stop unregisters it, takes the rest back and empties the context buffers.
 */
public class TextContainerService implements ApplicationServiceFrame {

    private static final Location LOCATION = Location.getLocation("com.sap.engine.services.textcontainer.TextContainerService");

    private static DataSource dataSource;

    private static ServerInternalLocking lockingObject;

    private ContainerManagement containerManagement;

    public void start(ApplicationServiceContext serviceContext) throws ServiceException {
        CoreContext coreContext = serviceContext.getCoreContext();
        try {
            DatabaseContext databaseContext = coreContext.getDatabaseContext();
            String systemDataSourceName = databaseContext.getDataSourceAdministrator().getSystemDataSourceDescriptor().getDataSourceName();
            dataSource = (DataSource) databaseContext.getDataSource(systemDataSourceName);
            lockingObject = coreContext.getLockingContext().createServerInternalLocking(TextContainerLocking.LOCKING_ID, TextContainerLocking.LOCKING_DESCR);
            TextContainerMessageSender.init(serviceContext.getClusterContext().getMessageContext());
            containerManagement = (ContainerManagement) serviceContext.getContainerContext().getObjectRegistry().getProvidedInterface("container");
            containerManagement.registerContainer(TextContainerDeployContainer.CONTAINER_NAME,
                new TextContainerDeployContainer(serviceContext.getServiceState().getServiceName()));
        } catch (Exception e) {
            dataSource = null;
            lockingObject = null;
            throw new ServiceException(LOCATION, e);
        }
    }

    public void stop() {
        if (containerManagement != null) {
            containerManagement.unregisterContainer(TextContainerDeployContainer.CONTAINER_NAME);
            containerManagement = null;
        }
        TextContainerMessageSender.close();
        ContextData.clear();
        lockingObject = null;
        dataSource = null;
    }

    /** The system data source; null while the service is not started. */
    public static DataSource getDataSource() {
        return dataSource;
    }

    /** The locking of the namespace TextContainerLocking.LOCKING_ID; null while the service is not started. */
    public static ServerInternalLocking getLockingObject() {
        return lockingObject;
    }
}
