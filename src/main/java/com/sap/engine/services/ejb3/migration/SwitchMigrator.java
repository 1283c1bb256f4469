/*
 * Adapts the role-mapping task to the deploy service's container migration interface. For each
 * application the deploy service hands over, it runs the task with a new result and warnings list
 * and logs start and outcome to the system category. It traces any collected warnings even when
 * the task fails. Failures always leave as CMigrationException. MigrationManager registers an
 * instance only in switch migration mode when EJB applications are deployed.
 */
package com.sap.engine.services.ejb3.migration;

import com.sap.engine.services.deploy.container.migration.CMigrationInterface;
import com.sap.engine.services.deploy.container.migration.exceptions.CMigrationException;
import com.sap.engine.services.deploy.container.migration.utils.CMigrationInfo;
import com.sap.engine.services.deploy.container.migration.utils.CMigrationResult;
import com.sap.engine.services.deploy.container.migration.utils.CMigrationStatus;
import com.sap.tc.logging.Category;

import java.util.ArrayList;
import java.util.List;

public class SwitchMigrator implements CMigrationInterface {

    /**
     * A reference to the migration task to be performed.
     */
    private final MigrateRoleMappingsTask task;

    /**
     * Package-private, so instances are created from within the migration package.
     */
    SwitchMigrator(MigrateRoleMappingsTask roleMappingsTask) {
        MigrationManager.LOCATION.debugT("Creating EJB Container Switch Migrator");
        task = roleMappingsTask;
    }

    /**
     * Executes the container-specific migration work for an application.
     * 
     * @param cMigrationInfo
     *            - the data necessary for the applications' migration (application name and configuration)
     * @return the migration result
     * 
     * @see com.sap.engine.services.deploy.container.migration.CMigrationInterface#migrateContainerLogic(com.sap.engine.services.deploy.container.migration.utils.CMigrationInfo)
     */
    @Override
    public CMigrationResult migrateContainerLogic(CMigrationInfo cMigrationInfo) throws CMigrationException {
        // A new result and warnings list per call keep one application's data from carrying into
        // the next; the returned result is whatever the task leaves in it.
        final CMigrationResult result = new CMigrationResult();
        final List<String> warnings = new ArrayList<String>();

        final String appName = cMigrationInfo.getAppName();

        Category.SYS_SERVER.info(MigrationManager.LOCATION, "migration.app.start", new Object[] { appName }, "EJB service migration of application " + appName + " is starting...");

        try {
            task.execute(appName, cMigrationInfo.getAppConfig(), warnings, result);
            Category.SYS_SERVER.info(MigrationManager.LOCATION, "migration.app.finish.ok", new Object[] { appName }, "EJB service migration of application " + appName + " ended successfully.");
        } catch (CMigrationException cme) {
            Category.SYS_SERVER.info(MigrationManager.LOCATION, "migration.app.finish.error", new Object[] { appName }, "EJB service migration of application " + appName + " ended with exception.");
            throw cme;
        } catch (Exception e) {
            Category.SYS_SERVER.info(MigrationManager.LOCATION, "migration.app.finish.error", new Object[] { appName }, "EJB service migration of application " + appName + " ended with exception.");
            throw new CMigrationException("Migration of application " + appName + " failed.", e);
        } finally {
            // Running in finally makes warnings visible even when the migration failed; an empty
            // list writes no trace.
            if (warnings.size() != 0) {
                traceWarnings(appName, warnings);
            }
        }
        return result;
    }

    // Traces all warnings for the application specified.
    private static void traceWarnings(String appName, List<String> warnings) {
        // For application "a" with warnings "w1" and "w2" this builds "Warnings during migration
        // of application a:" followed by "\r\nw1\r\nw2", written as a single warning trace.
        final StringBuilder message = new StringBuilder("Warnings during migration of application " + appName);
        message.append(':');
        for (String warning : warnings) {
            message.append("\r\n").append(warning);
        }
        MigrationManager.LOCATION.warningT(message.toString());
    }

    /**
     * Notifies the container about the final migration status; nothing is done here.
     *
     * @param statuses the migration statuses
     *
     * @see com.sap.engine.services.deploy.container.migration.CMigrationInterface#notifyForMigrationResult(com.sap.engine.services.deploy.container.migration.utils.CMigrationStatus[])
     */
    @Override
    public void notifyForMigrationResult(CMigrationStatus[] statuses) {/* nothing */}
}
