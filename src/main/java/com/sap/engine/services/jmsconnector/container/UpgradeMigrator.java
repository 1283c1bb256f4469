/*
 * Migrates the stored configuration of older JMS connector applications by generating a
 * jms-resources.xml file from their factory and destination XML. migrateOld640Applications does
 * this itself for each of the service's applications, opening, committing and closing one
 * configuration handler per application. migrateContainerLogic does the same work on an
 * application configuration passed in by the deploy migration framework and commits nothing
 * itself. getSecureFile serves both paths. notifyForMigrationResult receives the per-application
 * outcomes and sets the service's persistent migration version only when none failed.
 */
package com.sap.engine.services.jmsconnector.container;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.addons.PropertyEntry;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.engine.frame.state.PersistentContainer;
import com.sap.engine.services.deploy.container.DeployCommunicator;
import com.sap.engine.services.deploy.container.migration.CMigrationInterface;
import com.sap.engine.services.deploy.container.migration.exceptions.CMigrationException;
import com.sap.engine.services.deploy.container.migration.utils.CMigrationInfo;
import com.sap.engine.services.deploy.container.migration.utils.CMigrationResult;
import com.sap.engine.services.deploy.container.migration.utils.CMigrationStatus;
import com.sap.engine.services.jmsconnector.JMSConnectorResourceAccessor;
import com.sap.localization.LocalizableTextFormatter;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class UpgradeMigrator implements CMigrationInterface 
{

  /**
   * Name of the config entry whose Integer value selects which source XML files an application
   * holds.
   */
  private static final String APPLICATION_TYPE = "ApplicationType";
  /**
   * Subconfiguration searched by getSecureFile when the XML is not stored as a plain file.
   */
  private static final String SECURE_SUB_CONFIGURATION = "Secure";
  /**
   * These three values are matched against the ApplicationType entry: factories only, destinations
   * only, or both.
   */
  public static final int FACTORY_TYPE = 0;
  public static final int DESTINATION_TYPE = 1;
  public static final int BOTH_TYPE = 2;
  /**
   * Written as the persistent migration version once every reported application has passed.
   */
  public static final int MIGRATION_LEVEL = 0; // The initial migration level of JMS connector

  /**
   * Only notifyForMigrationResult reads this context, to reach the persistent container.
   */
  private ApplicationServiceContext applicationServiceContext;

  public UpgradeMigrator(ApplicationServiceContext context)
  {
    this.applicationServiceContext = context;
  }

  /**
   * A failure in one application is logged and the loop moves on to the next; that application's
   * changes are not committed. A null application list skips the loop and only the start and end
   * messages are logged.
   */
  public static void migrateOld640Applications(ApplicationServiceContext serviceContext, DeployCommunicator deployCommunicator) 
  {

    JMSConnectorResourceAccessor.location.logT(300, "Starting migration of old jms connector applications.");
    
    ConfigurationHandlerFactory configurationHandlerFactory = serviceContext.getCoreContext().getConfigurationHandlerFactory();

    String[] apps = deployCommunicator.getMyApplications();

    if(apps != null) 
    {
      for(int i = 0; i < apps.length; i++) 
      {
        ConfigurationHandler configurationHandler = null;
        String applicationName = apps[i];

        try 
        {
          configurationHandler = configurationHandlerFactory.getConfigurationHandler();
          // Each application's JMSConnector subconfiguration is opened through its own handler, so
          // one commit or close covers one application.
          Configuration configuration = configurationHandler.openConfiguration(deployCommunicator.getAppConfigPath(applicationName), 1).getSubConfiguration("JMSConnector");
          deployCommunicator.startModification(applicationName);

          Configuration appConfig = configuration;
          
          // An application that already holds jms-resources.xml is left as is apart from the
          // commit, so running this again does not redo migrated applications.
          if(!appConfig.existsFile("jms-resources.xml")) 
          {
            JMSConnectorResourceAccessor.location.logT(300, "Migrating: " + applicationName);
            
            // These flags, the modification flag and the empty JndiMap subconfiguration are
            // written before the transform, but they only persist if the commit below is reached.
            appConfig.addConfigEntry("Migrated640App", new Boolean(true));
            appConfig.addConfigEntry("Deployed640App", new Boolean(false));
            configuration.addConfigEntry("ModificationFlag", ModificationFlagGenerator.createModificationFlag("migration"));
            appConfig.createSubConfiguration("JndiMap", 1);

            // An ApplicationType other than 0, 1 or 2 matches no case and leaves resourcesXml
            // null. The ByteArrayInputStream constructor then throws NullPointerException, and the
            // catch skips the commit.
            int type = (Integer)appConfig.getConfigEntry(APPLICATION_TYPE);
            byte[] resourcesXml = null;

            switch(type) 
            {
              case FACTORY_TYPE:
              {
                byte[] factoriesXml = getSecureFile(appConfig, "jms-factories.xml");
                resourcesXml = DeployMigrator.transform640FactoriesXml(factoriesXml);
                break;
              }

              case DESTINATION_TYPE:
              {
                byte[] destinationsXml = getSecureFile(appConfig, "jms-destinations.xml");
                resourcesXml = DeployMigrator.transform640DestinationsXml(destinationsXml);
                break;
              }

              case BOTH_TYPE:
              {
                byte[] factoriesXml = getSecureFile(appConfig, "jms-factories.xml");
                byte[] destinationsXml = getSecureFile(appConfig, "jms-destinations.xml");
                resourcesXml = DeployMigrator.transform640application(factoriesXml, destinationsXml);
                break;
              }
            }

            // The generated XML is stored under the same name that the existence check above looks
            // for.
            appConfig.addFileAsStream("jms-resources.xml", new ByteArrayInputStream(resourcesXml), 1);
          }
          configurationHandler.commit();
        } 
        catch (Exception e) 
        {
      	  // Logging here and not rethrowing is what lets the loop continue with the remaining
      	  // applications.
      	  JMSConnectorResourceAccessor.location.traceThrowableT(500, "Unexpected error occurred during migration: ", e);
        }
        finally
        {
          try
          {
            configurationHandler.closeAllConfigurations();
          }
          catch(Exception e)
          {
        	  JMSConnectorResourceAccessor.location.traceThrowableT(500, "Unexpected error occurred during migration: ", e);
          }
          // Runs in the finally block so the modification started for this application is always
          // ended, even when migration failed.
          deployCommunicator.modificationDone(applicationName);
        }
      }
    }
    JMSConnectorResourceAccessor.location.logT(300, "Migration done.");
  }

  
  /**
   * Returns the named file's bytes if it exists directly in the configuration. Otherwise it reads
   * a String property of that name from the Secure subconfiguration and returns its UTF-8 bytes.
   */
  private static byte[] getSecureFile(Configuration database, String name) throws ConfigurationException, IOException 
  {
    if(database.existsFile(name)) 
    {
      return Utils.readInputStream(database.getFile(name));
    } 
    else 
    {
      database = database.getSubConfiguration(SECURE_SUB_CONFIGURATION);
      PropertySheet propertySheet = database.getPropertySheetInterface();
      PropertyEntry entry = propertySheet.getPropertyEntry(name);
      return ((String)entry.getValue()).getBytes("UTF-8");
    }
  }

  /**
   * Migrates one application through the deploy framework. The framework owns appConfig, so this
   * method writes entries but never commits or closes it. It returns an empty CMigrationResult
   * whether or not any migration happened.
   */
  public CMigrationResult migrateContainerLogic(CMigrationInfo cMigrationInfo) throws CMigrationException 
  {

	  String appName = cMigrationInfo.getAppName();
	  Configuration appConfig = cMigrationInfo.getAppConfig();
	  
	  JMSConnectorResourceAccessor.location.logT(300, "Starting migration of an old jms connector application: " + appName);
	  
	  CMigrationResult result = new CMigrationResult();
	  
	  // A null name or configuration skips all work but still logs "Migration done." and returns a
	  // result.
	  if (appName != null && appConfig != null) 
	  {
		  try
		  {
			  // The steps below mirror migrateOld640Applications for one application, including
			  // the skip when jms-resources.xml already exists.
			  appConfig = appConfig.getSubConfiguration("JMSConnector");
			  
			  if (!appConfig.existsFile("jms-resources.xml")) 
			  {
				  JMSConnectorResourceAccessor.location.logT(300, "Migrating: " + appName);
				  
				  appConfig.addConfigEntry("Migrated640App", new Boolean(true));
				  appConfig.addConfigEntry("Deployed640App", new Boolean(false));
				  appConfig.addConfigEntry("ModificationFlag", ModificationFlagGenerator.createModificationFlag("migration"));
				  appConfig.createSubConfiguration("JndiMap", 1);

				  int type = (Integer)appConfig.getConfigEntry(APPLICATION_TYPE);
				  byte[] resourcesXml = null;

				  switch(type) 
				  {
					  case FACTORY_TYPE:
					  {
						  byte[] factoriesXml = getSecureFile(appConfig, "jms-factories.xml");
						  resourcesXml = DeployMigrator.transform640FactoriesXml(factoriesXml);
						  break;
					  }

					  case DESTINATION_TYPE:
					  {
						  byte[] destinationsXml = getSecureFile(appConfig, "jms-destinations.xml");
						  resourcesXml = DeployMigrator.transform640DestinationsXml(destinationsXml);
						  break;
					  }

					  case BOTH_TYPE:
					  {
						  byte[] factoriesXml = getSecureFile(appConfig, "jms-factories.xml");
						  byte[] destinationsXml = getSecureFile(appConfig, "jms-destinations.xml");
						  resourcesXml = DeployMigrator.transform640application(factoriesXml, destinationsXml);
						  break;
					  }
				  }

				  appConfig.addFileAsStream("jms-resources.xml", new ByteArrayInputStream(resourcesXml), 1);
				  
			  }			  
		  	}
		  	catch (Exception e) 
		  	{
		  		JMSConnectorResourceAccessor.location.traceThrowableT(500, "Unexpected error occurred during migration: ", e);
		  		// Unlike the batch path, any failure is rethrown as CMigrationException using
		  		// message key jmsconnector_0150 with the application name, so the framework sees
		  		// this application as failed.
		  		CMigrationException exception = new CMigrationException(new LocalizableTextFormatter(JMSConnectorResourceAccessor.getResourceAccessor(), "jmsconnector_0150", new Object[]{appName}), e, JMSConnectorResourceAccessor.category, 500 /*severity*/, JMSConnectorResourceAccessor.location);
		  		throw exception;
		  	}	
		}
		  JMSConnectorResourceAccessor.location.logT(300, "Migration done.");
	  return result;
  }

  /**
   * A status of 1 is logged as PASSED; any other value is logged as FAILED and blocks the version
   * update. A null status entry is logged as an error but does not block the update. With a null
   * array, no version is set.
   */
  public void notifyForMigrationResult(CMigrationStatus[] migrationStatuses) 
  {
	    PersistentContainer pc = this.applicationServiceContext.getServiceState().getPersistentContainer();
	    boolean isMigrationDone = true;
	    
	    if (migrationStatuses != null)
	    {
	      for (CMigrationStatus migrationStatus : migrationStatuses)
	      {
	        if (migrationStatus != null)
	        {
	          if (migrationStatus.getStatus() == 1)
	          {
	        	  JMSConnectorResourceAccessor.location.logT(300, "JMSConnector service migration: Application " + migrationStatus.getAppName() +" migration PASSED");
	          }
	          else
	          {
	            isMigrationDone = false;
	            JMSConnectorResourceAccessor.location.logT(300, "JMSConnector service migration: Application " + migrationStatus.getAppName() +" migration FAILED");
	          }
	        }
	        else
	        {
	        	JMSConnectorResourceAccessor.location.errorT("UpgradeMigrator.notifyForMigrationResult(CMigrationStatus[])","Wrong behaviour in migration notification. A 'null' object is passed as a migration status!", new Object[0]);
	        }
	      }
	      try
	      {
			// The migration version is set only if every non-null status was 1; a ServiceException
			// from the container is traced, not rethrown.
			if (isMigrationDone)
			{
				// set the migration level to initial migration version
				pc.setMigrationVersion(MIGRATION_LEVEL);
			}
		} catch (ServiceException ex)
		{
			JMSConnectorResourceAccessor.location.traceThrowableT(400, "New migration level of Connector service could not be set!", ex);
		}
	    }
	  }
}
