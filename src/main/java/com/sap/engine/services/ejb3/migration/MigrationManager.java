package com.sap.engine.services.ejb3.migration;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.core.monitor.CoreMonitor;
import com.sap.engine.services.deploy.container.DeployCommunicator;
import com.sap.engine.services.ejb3.svc.ServiceFrameServerImpl;
import com.sap.engine.services.ejb3.svc.ServiceModuleException;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

public class MigrationManager {

    static final Location LOCATION = Location.getLocation(MigrationManager.class.getPackage().getName());

    /**
     * This is resolved during class initialization, so the service frame must already be running
     * before MigrationManager is first used.
     */
    private static final ApplicationServiceContext appServiceContext = ServiceFrameServerImpl.getService().getServiceContext();

    /**
     * Asserts whether migration should be introduced. If so - a migrator is registered within the deploy service (deployment manager).
     * 
     * @param deployCommunicator
     *            The {@link DeployCommunicator} which enables operations in the deploy service (deployment manager).
     */
    public void assertCompatibilityLevel(DeployCommunicator deployCommunicator) throws ServiceModuleException {

        // Migration is set up only in one specific runtime mode and action; in every other start
        // nothing is registered.
        if (inSwitchMigrationMode()) {
            // Check if this is a cluster-instance switch, and there are no applications, then we can skip adding our migrator.
            final boolean noApps = deployCommunicator.getMyApplications().length == 0;
            if (noApps) {
                if (LOCATION.getEffectiveSeverity() <= Severity.DEBUG) {
                    LOCATION.debugT("There are no EJB applications deployed. No migration will be performed in the EJB Container.");
                }
            } else { // Only if there are applications, add the EJB specific migrator.
                try {
                    // Registration failure is logged, not thrown, so service startup continues
                    // without EJB migration.
                    deployCommunicator.setMigrator(new SwitchMigrator(new MigrateRoleMappingsTask()));
                } catch (Exception e) {
                    SimpleLogger
                            .trace(
                                    Severity.ERROR,
                                    LOCATION,
                                    "ASJ.ejb.000038",
                                    "The EJB Container migrator cannot be created or cannot be registered. A possible reason is that it has already been registered. If this is not the case, then the EJB Container migration will not be performed.");
                    SimpleLogger.log(Severity.ERROR, Category.SYS_SERVER, LOCATION, "ASJ.ejb.000039", "Unable to create and register EJB Container switch migrator.", new Object[] { e });
                }
            }

        }
    }

    private boolean inSwitchMigrationMode() {
        final CoreMonitor coreMonitor = appServiceContext.getCoreContext().getCoreMonitor();
        // Both codes must match together; either one alone does not count as switch migration.
        return (coreMonitor.getRuntimeMode() == 1) && (coreMonitor.getRuntimeAction() == 7);
    }
}
