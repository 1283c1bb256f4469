/*
 * Service module that loads the persisted data of each application the deploy facade lists for
 * this container when it starts, and stops and unloads them when it stops. start runs a
 * PersistentApplicationDBLoader per application through perform and commit. It reports each
 * application for which containsMDB() is true to the deploy facade as not lazy. A load failing
 * with ActionException is rolled back and logged, and the loop moves on to the next application.
 * stop first asks the deploy facade to stop its applications, then performs and commits a
 * LazyApplicationRemover for each listed application.
 */
package com.sap.engine.services.ejb3.container;

import com.sap.engine.services.ejb3.facades.internal.DeployFacade;
import com.sap.engine.services.ejb3.facades.internal.Facades;
import com.sap.engine.services.ejb3.model.persistent.PersistentApplication;
import com.sap.engine.services.ejb3.svc.ServiceFrame;
import com.sap.engine.services.ejb3.svc.ServiceModule;
import com.sap.engine.services.ejb3.svc.ServiceModuleException;
import com.sap.engine.services.ejb3.svc.StartupContext;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApplicationLifecycleModule implements ServiceModule{

	public static final Location location = Location.getLocation(ApplicationLifecycleModule.class.getPackage().getName()); 

    public String getName() {
       return "EJB Container Creator Module";
    }

    /**
     * Offers no interfaces and returns a new empty map on each call.
     */
    public Map getProvidedInterfaces() {
        return new HashMap();
    }

    public void start(StartupContext startupContext) throws ServiceModuleException {
        List<String> warnings = new ArrayList<String>();
		String[] deployedApps = ServiceFrame.getService().getProvidedInterface(Facades.class).getDeployFacade().getMyApplicationNames();
        for( int i = 0;  i < deployedApps.length; i++ ){
        	String appName = deployedApps[i];
            PersistentApplicationDBLoader dbLoader = null;
    		// Set only by the catch below, so the finally block logs only for loads that failed.
    		Exception lazyStartupExc = null;
    		try{
                dbLoader = new PersistentApplicationDBLoader(appName);
        		warnings.addAll(dbLoader.perform());
                PersistentApplication app = dbLoader.getPersistentApplication();
                if(app.containsMDB()){
                    DeployFacade deploy = ServiceFrame.getService().getProvidedInterface(Facades.class).getDeployFacade();
                    deploy.addNameOfNotLazyApp(app.getApplicationName());
                }
        		warnings.addAll(dbLoader.commit());
    		} catch(ActionException ae){
    			// dbLoader is still null if its constructor threw, hence the null check before
    			// rollback. Exceptions other than ActionException are not caught and end start for
    			// the remaining applications.
    			lazyStartupExc = ae;
    			if(dbLoader != null){
    				warnings.addAll(dbLoader.rollback());
    			}
    		}finally{
    			if(lazyStartupExc != null){
    				SimpleLogger.log(Severity.WARNING, Category.SYS_SERVER, location, "ASJ.ejb.002001", "Initialization of lazy application {0} has failed. It cannot be started later. Check traces for more information.", new Object[]{appName});
    				SimpleLogger.traceThrowable(Severity.ERROR, location, lazyStartupExc, "ASJ.ejb.002002", "Initialization of lazy application {0} has failed. It cannot be started later. This application will not be started nor it will be available for administration. Possible reasons are failed bootstrap or engine upgrade that went wrong. If the root problem is not clear, contact SAP Support providing the error details.", new Object[]{appName});
    			}
    		}
        }
    }

    public void stop() throws ServiceModuleException {
    	//on ejb container stop
    	try{
    		DeployFacade deploy = ServiceFrame.getService().getProvidedInterface(Facades.class).getDeployFacade();
    		deploy.stopMyApplications();
    	}catch(Exception e){
    		SimpleLogger.traceThrowable(Severity.ERROR, location, e, "ASJ.ejb.002003", "Error occurred while ejb container was notifying deploy service that ejb container is stopping and all applications deployed in it must be stopped. This is not fatal, however some applications deployed in ejb container might be reported running while they will not be.", new Object[0]);
    	}
		String[] allDeployedApps = ServiceFrame.getService().getProvidedInterface(Facades.class).getDeployFacade().getMyApplicationNames();
        ArrayList<String> warnings = new ArrayList<String>();
		// Each remover is performed and then committed at once, one application at a time, in the
		// order the deploy facade returned the names.
		for(String appName : allDeployedApps){
        	LazyApplicationRemover remover = new LazyApplicationRemover(appName);
        	warnings.addAll(remover.perform());
        	warnings.addAll(remover.commit());
         }
    }
}
