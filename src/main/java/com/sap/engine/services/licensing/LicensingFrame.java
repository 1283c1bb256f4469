/*
 * Runs the licensing service in either a communication or an application service context; each
 * start method sets isServer and then calls initCommon. initCommon builds the LicensingProcessor
 * from the core licensing context and registers this object as a container event listener for the
 * "shell" interface. When that interface arrives, interfaceAvailable registers five shell commands
 * backed by the processor. Application start also registers the processor as the service and
 * management interface and binds it in JNDI as "Licensing". stop undoes these registrations, and
 * readLicenseFile is a static helper that reads a size-limited file into bytes.
 */
package com.sap.engine.services.licensing;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.CommunicationServiceContext;
import com.sap.engine.frame.CommunicationServiceFrame;
import com.sap.engine.frame.ServiceContext;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.ServiceRuntimeException;
import com.sap.engine.frame.container.event.ContainerEventListener;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.ShellInterface;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.engine.services.licensing.shell.DeleteLicense;
import com.sap.engine.services.licensing.shell.InstallLicense;
import com.sap.engine.services.licensing.shell.ListLicenses;
import com.sap.engine.services.licensing.shell.MSHardwareId;
import com.sap.engine.services.licensing.shell.MSSystemId;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import javax.naming.InitialContext;
import javax.naming.NamingException;

public class LicensingFrame implements ApplicationServiceFrame,
    CommunicationServiceFrame, ContainerEventListener {

  /**
   * Location name passed to the path-trace calls.
   */
  private static final String SUBLOCATION = "LicensingFrame";
  /**
   * Every trace message is built inside a bePath or beDebug check, so the string concatenation
   * runs only when that trace level is on.
   */
  public static final Location TRACE = Location.getLocation("com.sap.engine.services.licensing");
  public static final Category LOG = LoggingHelper.SYS_SERVER;

  /**
   * Assigned in initCommon; stop uses it without a null check, so stop expects a prior start.
   */
  private ServiceContext serviceContext;
  /**
   * Set only by interfaceAvailable; it stays null until the shell interface becomes available.
   */
  private ShellInterface shell;
  /**
   * Handle returned by registerCommands and passed back to unregisterCommands in stop.
   */
  private int commandsId;
  /**
   * True only after the application-context start; stop uses it to decide on server-only teardown
   * and on the cast to ApplicationServiceContext.
   */
  private boolean isServer ;
  private LicensingProcessor licensingProcessor;

  /**
   * The communication-context start performs only the common setup: no interface registration and
   * no JNDI binding.
   */
  public void start(CommunicationServiceContext communicationServiceContext) throws ServiceException {
    if(TRACE.bePath()){
      TRACE.pathT(SUBLOCATION, "start(" + communicationServiceContext + ")");
    }
    isServer = false;
    if(TRACE.beDebug()){
      TRACE.debugT("LicensingFrame.start(" + communicationServiceContext + ")",
          "isServer = " + isServer);
    }
    initCommon(communicationServiceContext);

    if(TRACE.bePath()){
      TRACE.pathT(SUBLOCATION, "start(" + communicationServiceContext + ") end");
    }
  }

  public void start(ApplicationServiceContext applicationServiceContext) throws ServiceException {
    if(TRACE.bePath()){
      TRACE.pathT(SUBLOCATION, "start(" + applicationServiceContext + ")");
    }
    isServer = true;
    if(TRACE.beDebug()){
      TRACE.debugT("LicensingFrame.start(" + applicationServiceContext + ")",
          "isServer = " + isServer);
    }
    initCommon(applicationServiceContext);
    // Must follow initCommon, because licensingProcessor is created there.
    applicationServiceContext.getContainerContext().getObjectRegistry()
        .registerInterface(licensingProcessor);
    if(TRACE.beDebug()){
      TRACE.debugT("LicensingFrame.start(" + applicationServiceContext + ")",
          "service interface registered: = " + licensingProcessor);
    }
    applicationServiceContext.getServiceState()
        .registerManagementInterface(licensingProcessor);
    if(TRACE.beDebug()){
      TRACE.debugT("LicensingFrame.start(" + applicationServiceContext + ")",
          "management interface registered: " + licensingProcessor);
    }
    try{
      InitialContext naming = new InitialContext();
      if(TRACE.beDebug()){
        TRACE.debugT("LicensingFrame.start(" + applicationServiceContext + ")",
            "naming context got");
      }
      // rebind replaces any object already bound under "Licensing" instead of failing.
      naming.rebind("Licensing", licensingProcessor);
      if(TRACE.beDebug()){
        TRACE.debugT("LicensingFrame.start(" + applicationServiceContext + ")",
            "Licensing Service successfully bound in JNDI as Licensing");
      }
    }catch(NamingException namingException){
      // A naming failure is logged at info level and start still completes.
      LOG.infoT(TRACE, SUBLOCATION, "Licensing Service could not be bound in JNDI");
    }
    if(TRACE.bePath()){
      TRACE.pathT(SUBLOCATION, "start(" + applicationServiceContext + ") end");
    }
  }

  private void initCommon(ServiceContext sc) throws ServiceException {
    if(TRACE.bePath()){
      TRACE.pathT(SUBLOCATION, "initCommon(" + sc + ")");
    }
    serviceContext = sc;
    if(TRACE.beDebug()){
      TRACE.debugT("LicensingFrame.initCommon(" + sc + ")",
          "serviceContext = " + serviceContext);
    }

   // This single processor instance is shared by the registered interfaces, the JNDI binding and
   // every shell command.
   licensingProcessor = new LicensingProcessor(serviceContext.getCoreContext()
       .getLicensingContext());
    if(TRACE.beDebug()){
      TRACE.debugT("LicensingFrame.initCommon(" + sc + ")",
          "serviceContext = " + serviceContext);
    }

    // The listener is registered with event mask 64 and a name set containing only "shell";
    // interfaceAvailable acts only on that name.
    int mask = 64;
    Set names = new HashSet(2);
    names.add("shell");
    serviceContext.getServiceState().registerContainerEventListener(mask,
        names, this);
    if(TRACE.beDebug()){
      TRACE.debugT("LicensingFrame.initCommon(" + sc + ")",
          "successfully registered the container event listener for shell availability");
    }
    if(TRACE.bePath()){
      TRACE.pathT(SUBLOCATION, "initCommon(" + sc + ") end");
    }
  }

  public void stop() throws ServiceRuntimeException {
    if(TRACE.bePath()){
      TRACE.pathT(SUBLOCATION, "stop()");
    }
    serviceContext.getServiceState().unregisterContainerEventListener();
    if(TRACE.beDebug()){
      TRACE.debugT("LicensingFrame.stop()",
          "container event listener successfully unregistered");
    }
    // If the shell interface never became available, no commands were registered, so there is
    // nothing to unregister.
    if(shell != null){
      shell.unregisterCommands(commandsId);
      if(TRACE.beDebug()){
        TRACE.debugT("LicensingFrame.stop()", "shell commands unregistered");
      }
    }
    // The cast below relies on isServer, which only the application-context start sets to true.
    if(isServer){
      if(licensingProcessor != null){
        ((ApplicationServiceContext) serviceContext).getContainerContext()
            .getObjectRegistry().unregisterInterface();
        if(TRACE.beDebug()){
          TRACE.debugT("LicensingFrame.stop()", "service interface unregistered.");
        }
        serviceContext.getServiceState().unregisterManagementInterface();
        if(TRACE.beDebug()){
          TRACE.debugT("LicensingFrame.stop()", "management interface registered.");
        }
      }
      // The JNDI unbind is attempted even when licensingProcessor is null, and a failure is only
      // logged.
      try{
        InitialContext naming = new InitialContext();
        if(TRACE.beDebug()){
          TRACE.debugT("LicensingFrame.stop()", "naming context got");
        }
        naming.unbind("Licensing");
        if(TRACE.beDebug()){
          TRACE.debugT("LicensingFrame.stop()",
              "Licensing Service successfully unbound from JNDI");
        }
      }catch(NamingException namingException){
        LOG.infoT(TRACE, SUBLOCATION, "Licensing Service could not be unbound from JNDI");
      }
    }
    if(TRACE.bePath()){
      TRACE.pathT(SUBLOCATION, "stop() end");
    }
  }

  /**
   * Interface names other than "shell" are ignored. Each call for "shell" creates five new command
   * objects that share the processor.
   */
  public void interfaceAvailable(String interfaceName, Object interfaceImpl) {
    if(TRACE.bePath()){
      TRACE.pathT(SUBLOCATION, "interfaceAvailable(" + interfaceName + ", "
          + interfaceImpl + ")");
    }
    if(interfaceName.equals("shell")){
      if(TRACE.beDebug()){
        TRACE.debugT("LicensingFrame.interfaceAvailable(" + interfaceName
            + ", " + interfaceImpl + ")", "Shell Interface is available");
      }
      Command[] cmds = new Command[]{
          new MSHardwareId(licensingProcessor),
          new MSSystemId(licensingProcessor),
          new ListLicenses(licensingProcessor),
          new DeleteLicense(licensingProcessor),
          new InstallLicense(licensingProcessor)};
      if(TRACE.beDebug()){
        TRACE.debugT("LicensingFrame.interfaceAvailable(" + interfaceName
            + ", " + interfaceImpl + ")", "Shell commands created " + cmds);
      }

      // The interface and the returned id are kept so that stop can unregister the same commands.
      shell = (ShellInterface) interfaceImpl;
      commandsId = shell.registerCommands(cmds);
      if(TRACE.bePath()){
        TRACE.pathT("LicensingFrame.interfaceAvailable(" + interfaceName + ", "
            + interfaceImpl + ")", "Shell commands registered");
      }
    }
  }

  /**
   * This and the following container callbacks have empty bodies; this service takes no action on
   * these events.
   */
  public void serviceStarted(String serviceName, Object serviceInterface) {
  }

  public void serviceNotStarted(String serviceName) {
  }

  public void beginServiceStop(String serviceName) {
  }

  public void serviceStopped(String serviceName) {
  }

  public void containerStarted() {
  }

  public void beginContainerStop() {
  }

  public void interfaceNotAvailable(String interfaceName) {

  }

  public void markForShutdown(long time) {
  }

  /**
   * Returns false for every key and value. setServiceProperties below likewise returns false,
   * after tracing the call.
   */
  public boolean setServiceProperty(String key, String value) {
    return false;
  }

  public boolean setServiceProperties(Properties serviceProperties) {
    if(TRACE.bePath()){
      TRACE.pathT(SUBLOCATION, "setServiceProperties(" + serviceProperties +
          ")");
    }
    return false;
  }

  /**
   * Reads the whole file into a byte array sized to file.length(); a file of up to 100000 bytes is
   * accepted, and a larger one throws IOException before the file is opened.
   */
  public static final byte[] readLicenseFile(File file)
      throws FileNotFoundException, IOException {
    if(TRACE.bePath()){
      TRACE.pathT(SUBLOCATION, "readLicenseFile(" + file + ")");
    }
    int max_length_of_lic_file = 100000;
    long length = file.length();

    if(TRACE.beDebug()){
      TRACE.debugT("LicensingFrame.readLicenseFile(" + file + ")",
          "file " + file.getAbsolutePath() + " length = " + length);
    }

    if(length > max_length_of_lic_file){
      if(TRACE.bePath()){
        TRACE.pathT("LicensingFrame.readLicenseFile(" + file + ")",
            "file length is bigger than " + max_length_of_lic_file + ". Throwing IOException");
      }
      throw new IOException("License file " + file.getAbsolutePath()
          + " is too large - " + length + " byes. Must be less than "
          + max_length_of_lic_file);
    }
    // The cast to int cannot overflow, because length was checked against 100000 above.
    byte[] result = new byte[(int) length];
    FileInputStream fileInput = new FileInputStream(file);
    int read = 0;
    int rest = (int) length;
    int i = 0;
    // Each read asks only for the bytes still missing, starting at offset read, so the array is
    // never overrun. Example: for 5000 bytes, a first read of 4096 gives read=4096 and rest=904;
    // the second read of 904 brings read to 5000, which ends the loop.
    while(read != length){
      i = fileInput.read(result, read, rest);
      if(TRACE.beDebug()){
        TRACE.debugT("LicensingFrame.readLicenseFile(" + file + ")",
            "read = " + i);
      }
      read += i;
      if(TRACE.beDebug()){
        TRACE.debugT("LicensingFrame.readLicenseFile(" + file + ")",
            "so far = " + read);
      }
      rest -= i;
      if(TRACE.beDebug()){
        TRACE.debugT("LicensingFrame.readLicenseFile(" + file + ")",
            "rest = " + rest);
      }
    }
    // The stream is closed here, after the whole file has been read.
    fileInput.close();
    if(TRACE.bePath()){
      TRACE.pathT("LicensingFrame.readLicenseFile(" + file + ")",
          "file closed");
    }
    return result;
  }

}
