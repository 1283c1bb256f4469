package com.sap.engine.core.service630.container;

import com.sap.engine.boot.SystemProperties;
import com.sap.engine.core.Framework;
import com.sap.engine.core.service630.ResourceUtils;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.CommunicationServiceContext;
import com.sap.engine.frame.CommunicationServiceFrame;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.container.monitor.Reference;
import com.sap.engine.system.SystemEnvironment;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Vector;

/**
 * Starts one service frame on its own thread, first waiting for hard references to services and
 * interfaces, then reports the outcome to the container through _notify.
 */
class ServiceRunner implements Runnable {

  private final static int STARTING_SERVICE_FAILED_EXIT_CODE = -11113; 
  private ServiceWrapper service;
  private AbstractServiceContainer container;
  private boolean isApplication;
  private String initiator;
  private boolean forceManualStart;
  private static boolean consecutiveStart = SystemProperties.getBoolean("consecutive");
  private static Object startLock = new Object();
  private String errorMessage = null;

  private static final Category category = Category.SYS_SERVER;
  private static final Location location = Location.getLocation(ServiceRunner.class);

  public ServiceRunner (ServiceWrapper service, AbstractServiceContainer container, String initiator, boolean forceManualStart){
    this.service = service;
    this.container = container;
    this.initiator = initiator;
    this.forceManualStart = forceManualStart;
    // Clears the error and start-failed state left over from an earlier start attempt, so the
    // waits below see this attempt only.
    service.setErrorMessage(null);
    service.setStartFailed(false);
    this.isApplication = container.isApplication();
  }

  public void run (){
    Thread.currentThread().setContextClassLoader(service.getResourceLoader());
    int currentPriority = Thread.currentThread().getPriority();
    // The priority is raised for the whole start and put back to the saved value on every path
    // that leaves run.
    Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
    // An application container needs an application frame class, and a communication container
    // needs a communication frame class. If it is missing, the start is reported as failed and
    // nothing else is done.
    if (isApplication && (service.getApplicationFrameClassName() == null)){
      errorMessage = " " + ResourceUtils.formatString(67, new Object[]{service.getComponentName()});
      	if(category.beError()) {
			category.errorT(location, errorMessage);
		}	
      _notify(0);
    } 
    else if (!isApplication && (service.getCommunicationFrameClassName() == null)){
      errorMessage = " " + ResourceUtils.formatString(68, new Object[]{service.getComponentName()});
      	if(category.beError()) {
			category.errorT(location, errorMessage);
		}
      _notify(0);
    }
    else {
      // The internal status is set before any reference is resolved, and _notify(-1) later
      // replaces it with 80.
      service.setInternalStatus((byte) 81);
      try {
        ServiceWrapper wrapper = null;
        Reference references[] = service.getReferences();
        if (references != null){
          for (int i = 0; i < references.length; i++) {
            Reference ref = references[i];
            // Only references of type 12 are waited on. Every other type is skipped.
            if (ref.getType() == 12) {
              if (references[i].getReferentType() == 2){
                ServiceWrapper wrapper1 = null;
                wrapper1 = (ServiceWrapper)container.getMemoryContainer().getServices().get(references[i].getName());
                wrapper = wrapper1;
                // A referenced service that is neither started (status 5) nor failed is waited on
                // under its own monitor. _notify(0) and _notify(1) on the runner of that service
                // wake this wait.
                synchronized (wrapper){
                  wrapper1.addHardReferers(service);
                  if ((isApplication && (wrapper1.getApplicationFrameClassName() != null))
                      || (!isApplication && (wrapper1.getCommunicationFrameClassName() != null))){
                    if ((wrapper1.getStatus() != ComponentWrapper.STATUS_STARTED) && !wrapper1.isStartFailed()){
                      // A referenced service with startup mode 0 is never started by itself, so
                      // waiting on it would block forever. The start is reported as failed
                      // instead, and the message is printed only if this service was meant to
                      // start.
                      if (wrapper1.getStartupMode() == 0){
                        if ((service.getStartupMode() != 0)
                            || ((service.getStartupMode() == 0) && forceManualStart)){
                          errorMessage = "  " + ResourceUtils.formatString(69, new Object[]{service.getComponentName(), wrapper1.getComponentName()});
                          SystemEnvironment.STD_OUT.println(errorMessage);
                          if(category.beError()) {
							category.errorT(location, errorMessage);
						  }
                        }
                        _notify(0);
                        Thread.currentThread().setPriority(currentPriority);
                        return;
                      }
                      wrapper1.wait();
                    }
                    // This check also runs after the wait, so a referenced service that failed
                    // while being waited on stops this start too.
                    if (wrapper1.isStartFailed()){
                      if ((service.getStartupMode() != 0)
                          || ((service.getStartupMode() == 0) && forceManualStart)){
                        errorMessage = "  " + ResourceUtils.formatString(70, new Object[]{service.getComponentName(), wrapper1.getComponentName()});
                        SystemEnvironment.STD_OUT.println(errorMessage);
                        if(category.beError()) {
							category.errorT(location, errorMessage);
						}
                      }
                      _notify(0);
                      Thread.currentThread().setPriority(currentPriority);
                      return;
                    }
                  }
                }

              } 
			  else if (references[i].getReferentType() == 0) {
                InterfaceWrapper iw = null;
                iw = (InterfaceWrapper) container.getMemoryContainer().interfaces.get(references[i].getName());
                synchronized (iw){
                  iw.addHardReferers(service);
                  // The wait on an interface in status 4 happens only if it has not yet been
                  // notified, and only if this service is actually going to start.
                  if (iw.getStatus() == ComponentWrapper.STATUS_LOADED){
                    if (!iw.isNotified() && ((service.getStartupMode() != 0) || forceManualStart)){
                      iw.wait();
                    }
                  }
                }
              }
            }
          }
        }

		// A service with startup mode 0 that is not forced is not started. After its references
		// are registered it is marked with status 80 and handed back.
		if (service.getStartupMode() == 0 && !forceManualStart) {
			_notify(-1);
			Thread.currentThread().setPriority(currentPriority);
			return;
		}

        if (isApplication){
          ApplicationServiceFrame applService = null;
          String name = service.getApplicationFrameClassName();
          ClassLoader loader = service.getResourceLoader();
          Class cl = Class.forName(name, true, loader);
          applService = (ApplicationServiceFrame)cl.newInstance();
            service.setFrameClass(applService);
          // With the "consecutive" system property set, all frame starts share one static lock, so
          // only one service starts at a time across every runner.
          if (consecutiveStart) {
            synchronized (startLock) {
              startApplicationServiceFrame(applService);
            }
          } else {
            startApplicationServiceFrame(applService);
          }
        } else {
          CommunicationServiceFrame commService = null;
          String name = service.getCommunicationFrameClassName(); 
          ClassLoader loader = service.getResourceLoader();
          Class cl = Class.forName(name, true, loader);
          commService = (CommunicationServiceFrame)cl.newInstance();
            service.setFrameClass(commService);
          if (consecutiveStart) {
            synchronized (startLock) {
              startCommunicationServiceFrame(commService);
            }
          } else {
            startCommunicationServiceFrame(commService);
          }
        }
        _notify(1);
        Thread.currentThread().setPriority(currentPriority);
        return;
      } 
	  catch (Throwable t) {
		try {
			SystemEnvironment.STD_OUT.println("  service " + service.getComponentName() + " ================= ERROR =================");
			ByteArrayOutputStream ostr = new ByteArrayOutputStream();
			PrintStream pstr = new PrintStream(ostr);
			t.printStackTrace(pstr);
			errorMessage = ResourceUtils.formatString(29, new Object[]{service.getComponentName(), ostr.toString()});
			category.errorT(location, errorMessage);
			
			// A failed core service stops the whole engine with exit code -11113. A non-core
			// service does the same only if HaltOnAdditionalServiceFailure is "true" and the
			// container state is not 2. Otherwise only a failure event is sent.
			if (service.isCore()) {
			  SystemEnvironment.STD_OUT.println(
				  ResourceUtils.formatString(118, new Object[]{service.getComponentName()})
				  + "\n" + ostr.toString());
			  t.printStackTrace(SystemEnvironment.STD_ERR);
			  Category.SYS_SERVER.logThrowableT(Severity.ERROR, location, ResourceUtils.formatString(118, new Object[]{service.getComponentName()}), t);
			  Framework.criticalShutdown(STARTING_SERVICE_FAILED_EXIT_CODE, ResourceUtils.formatString(118, new Object[]{service.getComponentName()}));
			}
			else if (container.getContainerState() != 2 && container.getCurrentProperties().getProperty("HaltOnAdditionalServiceFailure", "false").equals("true")) {				      
			  SystemEnvironment.STD_OUT.println(ResourceUtils.formatString(129, new Object[]{service.getComponentName()}) + "\n" + ostr.toString());
			  t.printStackTrace(SystemEnvironment.STD_ERR);
			  Category.SYS_SERVER.logThrowableT(Severity.ERROR, location, ResourceUtils.formatString(129, new Object[]{service.getComponentName()}), t);
			  Framework.criticalShutdown(STARTING_SERVICE_FAILED_EXIT_CODE, ResourceUtils.formatString(129, new Object[]{service.getComponentName()}));
			}
			else {
			  _notify(0);
			}
		} 
		finally {
			Thread.currentThread().setPriority(currentPriority);
		}			
		return;
      }
    }
  }
  
  /**
   * The time measured covers frame.start only, for example 1200 ms gives ". (1200 ms)". When an
   * initiator is set, the initiator message is shown instead of the timing.
   */
  private void startApplicationServiceFrame(ApplicationServiceFrame applicationServiceFrame) throws ServiceException {
  	long benchStart = System.currentTimeMillis();
	  applicationServiceFrame.start((ApplicationServiceContext) container.createServiceContext(service));
	  long benchEnd = System.currentTimeMillis();
	  long bench = benchEnd - benchStart;
	  String reason;
	  if (initiator != null) {
		  reason = ResourceUtils.formatString(120,
				  new Object[]{initiator});
	  } else {
		  reason = ". (" + bench + " ms)";
	  }
	  SystemEnvironment.STD_OUT.println(
      "  " +
      ResourceUtils.formatString(119, new Object[]{service.getComponentName(), reason}));
	  category.infoT(location,
	  ResourceUtils.formatString(119, new Object[]{service.getComponentName(), reason}));
  }

  private void startCommunicationServiceFrame(CommunicationServiceFrame communicationServiceFrame) throws ServiceException {
  	long benchStart = System.currentTimeMillis();
	  communicationServiceFrame.start((CommunicationServiceContext) container.createServiceContext(service));
	  long benchEnd = System.currentTimeMillis();
	  long bench = benchEnd - benchStart;
	  String reason;
	  if (initiator != null) {
		  reason = ResourceUtils.formatString(120, new Object[]{initiator});
	  } else {
		  reason = ". (" + bench + " ms)";
	  }
	  SystemEnvironment.STD_OUT.println(
      "  " +
      ResourceUtils.formatString(119, new Object[]{service.getComponentName(), reason}));
	  category.infoT(location,
	  ResourceUtils.formatString(119, new Object[]{service.getComponentName(), reason}));
  }
  /**
   * Status 0 means failed, 1 means started and -1 means not started (manual mode). The error
   * message and serviceStarted are recorded in every case.
   */
  private void _notify (int status){
    if (status == 0){
      ContainerEvent ev = new ContainerEvent();
      ev.method = 8;
      ev.name = service.getComponentName();
      container.getContainerEventRegistry().addContainerEvent(ev, service);
      synchronized (service){
        service.notifyAll();
      }
    }
    else if (status == 1){
      ContainerEvent ev;
      Object serviceInterface = container.getContainerObjectRegistry().getServiceInterface(service.getComponentName());
      Vector interfaces = service.getInterfacesToNotify();
      // The service event and the interface events are queued under registerLock, so listeners see
      // them together and in order, service first; the service counts as started from then on, so a
      // listener registered later gets the event replayed.
      synchronized (container.getContainerEventRegistry().registerLock){
        service.setStatus(ComponentWrapper.STATUS_STARTED);
        ev = new ContainerEvent();
        ev.method = 4;
        ev.name = service.getComponentName();
        ev.object = serviceInterface;
        container.getContainerEventRegistry().addContainerEvent(ev, service);
        Object interfaceImpl = null;
        for (int j = 0; j < interfaces.size(); j++) {
          InterfaceWrapper iw = (InterfaceWrapper) interfaces.get(j);
          interfaceImpl = container.getContainerObjectRegistry().getProvidedInterface(iw.getComponentName());
          // The EMPTY_INTERFACE placeholder is passed on to listeners as a null object.
          interfaceImpl = (interfaceImpl.equals(ContainerObjectRegistry.EMPTY_INTERFACE) ? null : interfaceImpl);
          ev = new ContainerEvent();
          ev.method = 64;
          ev.name = iw.getComponentName();
          ev.object = interfaceImpl;
          container.getContainerEventRegistry().addContainerEvent(ev);
        }
      }
      // Waiting interface users are woken only after the events are queued. The notified flag is
      // set under the same monitor that an interface waiter checks in run.
      for (int i = 0; i < interfaces.size(); i++){
        InterfaceWrapper iw = (InterfaceWrapper)interfaces.get(i);
        synchronized (iw){
          iw.notifyAll();
          iw.setNotified(true);
        }
      }
      synchronized (service){
        service.notifyAll();
      }
    }
    else if (status == -1){
      service.setInternalStatus((byte) 80);
    }
    service.setErrorMessage(errorMessage);
    container.getMemoryContainer().serviceStarted(service);
  }
}
