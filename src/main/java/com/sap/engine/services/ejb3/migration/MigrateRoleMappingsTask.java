/*
 * Migrates the role mappings of one application during a switch migration. The jar names are read
 * as file entries under the "ejb" then "applicationjars" sub-configuration of the application
 * configuration. For each jar, the JACC migration context of that jar's policy context migrates
 * its policy configuration. execute traces the start and end of the work and turns any failure
 * into a CMigrationException. The warnings list and result passed to execute are left untouched.
 */
package com.sap.engine.services.ejb3.migration;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.interfaces.security.JACCMigrationContext;
import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.services.deploy.container.migration.exceptions.CMigrationException;
import com.sap.engine.services.deploy.container.migration.utils.CMigrationResult;
import com.sap.engine.services.ejb3.jacc.SecurityDeployManager;
import com.sap.engine.services.ejb3.svc.HardComponentReference;
import com.sap.engine.services.ejb3.svc.ServiceFrame;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

import java.util.List;

/**
 * Executes a migration task for application role mappings.
 * 
 * The role mapping for all EJBs in the given application are migrated.
 * 
 */
public class MigrateRoleMappingsTask {

    /**
     * Static, so every task instance shares one reference to the component named "security".
     */
    private static final HardComponentReference<SecurityContext> securityContextRef = new HardComponentReference<SecurityContext>(
            "security");

    public void execute(String appName, Configuration appConfig, List<String> warnings, CMigrationResult result) throws CMigrationException {
        MigrationManager.LOCATION.pathT("Execution of task MigrateRoleMappingsTask against application " + appName + " begins ...");
        try {
            // Any exception escaping here, checked or runtime, is wrapped with the application
            // name, so callers only ever see CMigrationException.
            migrateRoleMappings(appName, appConfig);
            MigrationManager.LOCATION.pathT("Execution of task MigrateRoleMappingsTask against application " + appName + " ends successfully.");
        } catch (Exception e) {
            MigrationManager.LOCATION.pathT("Execution of task MigrateRoleMappingsTask against application " + appName + " ends with exception.");
            throw new CMigrationException("Migration of application " + appName + " failed.", e);
        }
    }

    /* Migrates role mappings of all jars in an application */
    private void migrateRoleMappings(String appName, Configuration appConfig) throws ConfigurationException {
        try {
            SecurityContext securityContext = securityContextRef.getReference();
            // The ID comes from the deploy manager that the service frame provides, so it is built
            // the same way as the policy context IDs used when jar security is deployed.
            SecurityDeployManager sdm = ServiceFrame.getService().getProvidedInterface(SecurityDeployManager.class);

            Configuration ejbConfig = appConfig.getSubConfiguration("ejb");
            Configuration appJarsConfig = ejbConfig.getSubConfiguration("applicationjars");
            // Each file entry name is taken as a jar name; with no entries the loop never runs and
            // only the start and end traces appear.
            String[] jarNames = appJarsConfig.getAllFileEntryNames();
            MigrationManager.LOCATION.pathT("Migrate role mappings of jars in application " + appName + " ...");
            for (String jarName : jarNames) {
                MigrationManager.LOCATION.pathT("Migrate role mappings of jar " + jarName + " ...");

                String policyContextID = sdm.getPolicyContextID(appName, jarName);
                JACCMigrationContext jaccMigrationContext = securityContext.getJACCContext(policyContextID).getMigrationContext();

                // Jars are migrated one by one in entry order; an exception on one jar ends the
                // loop, so later jars stay unmigrated and execute reports the whole application as
                // failed.
                jaccMigrationContext.migratePolicyConfiguration(appName, jarName);
                MigrationManager.LOCATION.pathT("Migrate role mappings of jar " + jarName + " ends successfully.");
            }
            MigrationManager.LOCATION.pathT("Migrate role mappings of jars in application " + appName + " ends successfully.");
        } catch (NameNotFoundException nnfe) {
            // Only a missing configuration node lands here; it is traced as an error but the
            // method returns normally, so execute still logs success.
            SimpleLogger.traceThrowable(Severity.ERROR, MigrationManager.LOCATION, nnfe, "AASJ.ejb.000045", "Migrate role mappings of jars in application {0} fails.", new Object[] { appName });
        }
    }
}
