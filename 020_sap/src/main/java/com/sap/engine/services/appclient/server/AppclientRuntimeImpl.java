/*
 * Launches application clients as separate JVM processes on the server and serves them through a
 * remote interface. getCommandLine finds the client among the container's registered client jars,
 * writes a client.policy file into the application's work directory, and builds a java command
 * line from a classpath, -D options and the main class. runClient starts that command and stores
 * the Process in a static id-keyed table; stopClient later reads that table to capture the output
 * or destroy the process. processClient starts a command and blocks until its output has been
 * copied to dump files. The process table, the id counter and the frame are static, so all
 * instances share them.
 */
package com.sap.engine.services.appclient.server;

import com.sap.engine.frame.core.load.LoadContext;
import com.sap.engine.lib.util.HashMapIntObject;
import com.sap.engine.services.appclient.AppClientResourceAccessor;
import com.sap.engine.services.appclient.AppclientRuntimeInterface;
import com.sap.engine.services.appclient.descriptor.ApplicationClientDescriptor;
import com.sap.engine.services.appclient.exceptions.BaseRemoteException;
import com.sap.engine.services.appclient.exceptions.IOException;
import com.sap.engine.services.deploy.ear.common.EJBeanReference;
import com.sap.engine.services.deploy.server.ApplicationLoader;
import com.sap.tc.logging.Location;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.rmi.PortableRemoteObject;

public class AppclientRuntimeImpl extends PortableRemoteObject implements AppclientRuntimeInterface
{

	private static final Location LOCATION = Location.getLocation(AppclientRuntimeImpl.class);
	
	/**
	 * Property-name prefix of the numbered classpath entries: with a count n under
	 * PROPERTY_CLASSPATH_NUMBER, the keys classpathToken_0 up to classpathToken_(n-1) are read.
	 */
	private static final String CLASSPATH_TOKEN_PREFIX_STR = "classpathToken_";
	private static final String PROPERTY_CLASSPATH_NUMBER = "com.sap.engine.services.appclient.classpathNumber";
	
	private ApplicationClientContainer appclient = null;
	private Log logger = null;
	/**
	 * Static but assigned by every constructor call, so every instance uses the frame passed to
	 * the most recently built one.
	 */
	private static ApplicationClientFrame frame = null;
	private LoadContext lc = null;
	private Properties appclientProperties = null;

  /**
   * Both runClient and processClient lock this shared Runtime, so their exec calls run one at a
   * time.
   */
  private static Runtime runtime = Runtime.getRuntime();

  /**
   * Processes started by runClient, keyed by the id it returned. The table is guarded by locking
   * the map itself, and lastId also changes only under that lock.
   */
  private static HashMapIntObject  processes = new HashMapIntObject();
  /**
   * Next id to hand out; stopClient lowers it when it removes the newest id, so that id is reused.
   * Example: after ids 0, 1 and 2, lastId is 3; stopping 2 sets it to 2, so the next runClient
   * gets 2 again, while stopping 1 leaves it at 3.
   */
  private static int lastId = 0;

  public AppclientRuntimeImpl (ApplicationClientFrame frame, ApplicationClientContainer appclient,  Log logger, LoadContext lc, Properties appclientProperties) throws RemoteException 
  {
    this.frame = frame;
    this.appclient = appclient;
    this.logger = logger;
    this.lc=lc;
	this.appclientProperties = appclientProperties;
  }

  /**
   * Starts the client without waiting and returns the id that stopClient expects; the process's
   * output is not read here.
   */
  public int runClient ( String appname, String args, Properties additionalProperties  ) throws RemoteException
  {
    if(LOCATION.beLogged(100))
      LOCATION.logT(100, Log.enterMtd(this + ".runClient", new Object[]{appname, args, "additionalProperties"}));
  	String initialCommand;
		try 
		{
			initialCommand = getCommandLine (appname, additionalProperties);
			if (initialCommand == null)
			{
				BaseRemoteException bre = new BaseRemoteException("appclient_0400", appname);
				LOCATION.logT(500, "Error while trying to construct command line for application client "+appname+". Maybe it is not installed.");
				throw bre;
			}
			String command = initialCommand+" "+args;
			// The id is taken and the process stored under the processes lock, so two concurrent
			// calls cannot get the same id. Returning lastId-1 after the increment hands back the
			// id just stored.
			synchronized (processes)
			{
				synchronized (runtime)
				{
					if(LOCATION.beLogged(100))
						LOCATION.logT(100, "Command -> "+command);
	   			processes.put(lastId, runtime.exec(command));
				}
				lastId++;
				return lastId-1;
			}
		}
		catch (Throwable e) 
		{
			// Every failure, including the BaseRemoteException thrown above for a null command, is
			// wrapped in a new appclient_0400 exception.
			if(LOCATION.beLogged(500))
				LOCATION.traceThrowableT(500, AppClientResourceAccessor.CATEGORY_SYS_SERVER, "Error running application client "+appname+".", e);
 			throw new BaseRemoteException("appclient_0400", appname, e);
		}    
  }
  
  /**
   * Wakes the thread blocked in wait() on the given couple in processClient or stopClient; the
   * couple receives this runtime as its last constructor argument. The couple's monitor must be
   * held because notify requires it.
   */
  protected synchronized void goodToGo (ReaderCouple readerCouple)
  {
    try
    {
      synchronized (readerCouple)
      {
        readerCouple.notify();
      }
    }
    catch ( IllegalMonitorStateException ex )
    {
			if(LOCATION.beLogged(500))
      	LOCATION.traceThrowableT (500, "Error notifying reader couple.", ex);
    }
  }

  /**
   * Runs the client to completion: stdout goes to dumpFileName and stderr to dumpFileName.errors.
   * It returns the exit code; 333 when the process has not exited after the copy and was
   * destroyed; or 666 when opening or copying the output fails. Errors while building or starting
   * the command are rethrown as appclient_0400.
   */
  public int processClient ( String appname, String args, String dumpFileName, Properties additionalProperties ) throws RemoteException
  {
  	try 
  	{
		
			String command = getCommandLine (appname, additionalProperties)+" "+args;

	  	if (command == null) 
	  	{
				throw new BaseRemoteException("appclient_0400", appname);
			}
      Process processToWait = null;
			synchronized (runtime)
			{
				processToWait= runtime.exec(command);
			}//synchronized
      FileOutputStream fos = null;
      FileOutputStream fos2 = null;

	    try
	    {
	      
	      File f = new File ( dumpFileName );
	      File f2 = new File ( dumpFileName+".errors" );

	      InputStream is = processToWait.getInputStream();

	      InputStream is2 = processToWait.getErrorStream();

	      // FileOutputStream creates both dump files, or truncates them if they already exist.
	      fos= new FileOutputStream ( f );

	      fos2= new FileOutputStream ( f2 );

	      ReaderCouple readerCouple = new ReaderCouple ( is, fos, is2, fos2, this );

	      // Blocks with no timeout until goodToGo notifies this couple. The streams are flushed
	      // and closed, and the couple stopped, only after that.
	      synchronized ( readerCouple )
	      {
	          readerCouple.wait();
	      }
	      fos.flush();
	      fos2.flush();
	      fos.close();
	      fos2.close();
	      readerCouple.stop();
	      // exitValue throws IllegalThreadStateException while the process is still running; that
	      // case is logged, the process is destroyed and 333 is returned.
	      try
        {
          return processToWait.exitValue();
        }
        catch ( Exception e )
        {
					if(AppClientResourceAccessor.DEFAULT_CATEGORY.beLogged(400))
						AppClientResourceAccessor.DEFAULT_CATEGORY.logThrowableT(400, LOCATION, null, new IOException("appclient_0119", new Object []{appname}, e));
          processToWait.destroy();
          return 333;
        }
	    }
	    catch ( Exception e )
	    {
				if(AppClientResourceAccessor.DEFAULT_CATEGORY.beLogged(500))
					AppClientResourceAccessor.DEFAULT_CATEGORY.logThrowableT(500, LOCATION, null, new IOException("appclient_0120", new Object []{appname}, e));
	      return 666;
	    }
	    finally
	    {
	      // These closes cover the error paths where the streams were opened but not yet closed;
	      // exceptions from close are ignored.
	      try { if (fos != null) fos.close(); } catch (java.io.IOException ioe) {}
	      try { if (fos2 != null) fos2.close(); } catch (java.io.IOException ioe) {}
	    }
		}
		catch (Exception e) 
		{
			BaseRemoteException bre = new BaseRemoteException("appclient_0400", appname, e);
			if (LOCATION.beLogged(500)) {
				LOCATION.traceThrowableT(500, null, bre);
			} //if
			throw bre;
		}//	catch
    
  }


  /**
   * Ends a process started by runClient. With destroy set, it kills the process, releases its id
   * and returns 0 without reading any output. Otherwise it copies the output to dumpFileName and
   * dumpFileName.errors and waits up to timeout milliseconds (0 means no limit, as with
   * Object.wait). It then returns the exit code, 333 if the process is still running (it is then
   * destroyed), or 666 on a failure. An id not in the table raises appclient_0404.
   */
  public int stopClient ( int id, String dumpFileName, boolean destroy, int timeout ) throws RemoteException
  {
  	Process processToStop;
  	// Only the lookup holds the table lock, so the wait below does not block other runClient or
  	// stopClient calls.
  	synchronized (processes) { processToStop = (Process) processes.get(id); }
  	if ( processToStop != null )
  	{
			if (destroy)
			{
				processToStop.destroy();
				synchronized (processes)
				{
					processes.remove(id);
					if (id == lastId-1) lastId--;
				}
				return 0;
			}
      FileOutputStream fos = null;
      FileOutputStream fos2 = null;
	    try
	    {
	      File f = new File ( dumpFileName );
	      File f2 = new File ( dumpFileName+".errors" );

	      InputStream is = processToStop.getInputStream();

	      InputStream is2 = processToStop.getErrorStream();

	      fos= new FileOutputStream ( f );

	      fos2= new FileOutputStream ( f2 );

	      ReaderCouple readerCouple = new ReaderCouple ( is, fos, is2, fos2, this );

	
        Object synchObj = readerCouple;

	      synchronized ( synchObj )
	      {
      	  	// Returns when goodToGo notifies or the timeout elapses, whichever comes first.
      	  	readerCouple.wait (timeout);
	      }
        fos.flush();
	      fos2.flush();

	      fos.close();
	      fos2.close();

	      readerCouple.stop();
        try
        {
          int toReturn = processToStop.exitValue();
          return toReturn;
        }
        catch ( Exception e )
        {
					if(AppClientResourceAccessor.DEFAULT_CATEGORY.beLogged(400))
						AppClientResourceAccessor.DEFAULT_CATEGORY.logThrowableT(400, LOCATION, null, new IOException("appclient_0119", new Object []{Integer.toString(id)}, e));
          processToStop.destroy();
          return 333;
        }
	    }
	    catch ( Throwable e )
	    {
        e.printStackTrace();
				if(AppClientResourceAccessor.DEFAULT_CATEGORY.beLogged(500))
					AppClientResourceAccessor.DEFAULT_CATEGORY.logThrowableT(500, LOCATION, null, new IOException("appclient_0120", new Object []{Integer.toString(id)}, e));
	      return 666;
				
    	}
			finally
			{
	      try { if (fos != null) fos.close(); } catch (java.io.IOException ioe) {}
	      try { if (fos2 != null) fos2.close(); } catch (java.io.IOException ioe) {}
      	// The id is released on every path that does not destroy the process, failures included,
      	// so a second stopClient with the same id gets appclient_0404.
      	synchronized (processes)
				{
	    		processes.remove(id);
	    		if (id == lastId-1) lastId--;
				}
			}
		}
  	else throw new BaseRemoteException("appclient_0404", Integer.toString(id));
  }
  
  
  /**
   * Passes empty but non-null additional properties. getCommandLine therefore takes its
   * additional-properties branch, and no naming factory option from the container properties is
   * added.
   */
  public int runClient( String appname, String args) throws RemoteException 
  {
  	return runClient(appname, args, new Properties());
  } //runClient


  /**
   * Same empty, non-null defaults as runClient, with the same effect on the generated options.
   */
  public int processClient( String appname, String args, String dumpFileName) throws RemoteException 
  {
  	return  processClient( appname, args, dumpFileName, new Properties());
  } //processClient


  public String[] listElements (String applicationName ) throws RemoteException
  {
    return appclient.listElements(applicationName);
  }
  
  public String[] listApplications() throws RemoteException
  {
    return appclient.listApplications();
  }
  
  public ApplicationClientDescriptor getRuntimeDescriptor( String earName, String clName ) throws RemoteException
  {
    return null;
  } //getRuntimeDescriptor
    


  public void save( String applicationName, Properties props) throws BaseRemoteException
  {
    Enumeration keys = props.keys();
    String clName= (String) keys.nextElement();
  }
  
  
	/**
	 * Private method. Returns the command line that is used to start the app client.
	 * @param clientName The name of the app client.
	 * @return the command line
	 * @throws RemoteException in case the command line cannot be returned.
	 */
  private String getCommandLine(String clientName, Properties additionalProperties)  throws RemoteException {

    // The result has the form java -cp "<entries>" "-Dkey=value" ... <main class>. Entries are
    // joined by the platform path separator, and the classpath quote opened below is closed in one
    // of the two branches at the end.
    String commandLine="java -cp ";

    ClientObject clientObject = null;
    String appRootDir = null;

    String applicationName=null;
    String clName=null;

   // No registered client jars at all gives appclient_0402; a name missing from all of them gives
   // appclient_0403 further down.
   if (appclient.clientJars.size() == 0) {
      BaseRemoteException bre = new BaseRemoteException("appclient_0402");
    if(LOCATION.beLogged(300))
      LOCATION.traceThrowableT(300, "Unable to build command line for application client " + clientName, bre);
      throw bre;
    } //if

    // clientJars holds arrays of ClientObject. The break leaves only the inner loop, so when
    // several arrays contain the same client name, the last one scanned wins.
    Enumeration e = appclient.clientJars.elements();
		ClientObject[] cobj;
		int i;
    while (e.hasMoreElements()) {
			cobj = (ClientObject[])  e.nextElement();
      	for ( i = 0; i < cobj.length; i++) {
        	clName = cobj[i].getClientName();
        	if ( clName.equals(clientName))
          {
            clientObject = cobj[i];
            applicationName=clientObject.applicationName;
			break;
          }
     	} //for
    } //while

    if (clientObject == null) {
      if(LOCATION.beLogged(300))
        LOCATION.logT(300, "Application client " + clientName +"is not registered in -> "+appclient.clientJars);

      throw new BaseRemoteException("appclient_0403");
    } //if


    try {
      // The application's work directory receives the generated client.policy and supplies the
      // client jar placed first on the classpath.
      appRootDir = frame.communicator.getMyWorkDirectory(applicationName);
    } catch (java.io.IOException ioEx) {
       BaseRemoteException bre = new BaseRemoteException("appclient_0401", applicationName, ioEx);
		if(AppClientResourceAccessor.DEFAULT_CATEGORY.beLogged(500))
				AppClientResourceAccessor.DEFAULT_CATEGORY.logThrowableT(500, LOCATION, null, new IOException("appclient_0401", new Object []{applicationName}, ioEx));
      throw bre;
    } //catch

    commandLine+="\"";
    // Write the client's policy file into the application's work directory,
    // followed by the contents of the default policy file, if any.
    FileOutputStream policyStream = null;
    try {

			// The policy file is rewritten on every call: a grant block with a VirtualPermission
			// named after the application and client, then the bytes of the default policy file if
			// one is configured. An IOException here is only logged, and the command line still
			// points at client.policy.
			File policyFile = new File(appRootDir+File.separator+"client.policy");
			policyStream = new FileOutputStream(policyFile);
			
			policyStream.write(new String("grant {\n").getBytes());
			policyStream.write(new String("  permission com.sap.engine.lib.security.VirtualPermission \"@a@p@p"+applicationName+"/"+clientName+"\";\n").getBytes());
			policyStream.write(new String("};\n\n").getBytes());
			
			// A policy path in additionalProperties overrides the container setting and is removed
			// so it is not emitted again as a -D option. The JVM is always pointed at the
			// generated file, which already contains that policy's contents.
			String sPolicy = additionalProperties != null ? (String)additionalProperties.remove("java.security.policy") : null;
			if (sPolicy == null)
				sPolicy = appclientProperties.getProperty("java.security.policy");
			if (sPolicy != null) {
				File defaultPolicyFile = new File(sPolicy);
				FileInputStream defPolicyStream = new FileInputStream(defaultPolicyFile);
				try {
				byte[] buffer = new byte[1024];
				int bufSize = defPolicyStream.read(buffer);
				while (bufSize != -1) {  
					policyStream.write(buffer, 0, bufSize);
					bufSize = defPolicyStream.read(buffer);
				}
				} finally {
				defPolicyStream.close();
				}
			}
			policyStream.flush();
			policyStream.close();
		} catch (java.io.IOException e1) {
			if(AppClientResourceAccessor.DEFAULT_CATEGORY.beLogged(400)) {
				BaseRemoteException bre = new BaseRemoteException("appclient_0406", applicationName, e1);
				AppClientResourceAccessor.DEFAULT_CATEGORY.logThrowableT(400, LOCATION, null, bre);
			}
		} finally {
			try { if (policyStream != null) policyStream.close(); } catch (java.io.IOException e2) {}
		}
    String sCr = File.separator;
    String pCr = File.pathSeparator;
    Vector warnings = new Vector();
    // Classpath order: the client jar in the work directory, the descriptor's client jars, the
    // jars for unresolved EJB references, the application class loader's classpath, then the
    // configured and the additional classpath tokens. Every entry ends with a path separator.
    commandLine = commandLine + appRootDir +sCr + clientObject.getClientJar().getName()+pCr;
    String[] appClJars = clientObject.getDescriptor().getClientJars();
    if (appClJars != null) {
      for ( i = 0; i < appClJars.length; i++) {
        commandLine=commandLine+appClJars[i]+pCr;
      } //for
    } //if

    EJBeanReference[] unresolvedBefore= clientObject.getDescriptor().getUnresolvedRefs();
    if (unresolvedBefore != null )
    {
      if (frame.ejbManager != null )
       {
         String[] helpers;
		for( i=0;i<unresolvedBefore.length;i++)
         {
          helpers = frame.ejbManager.getApplicationJars
           (applicationName,warnings,unresolvedBefore[i].getReferenceJndiLink(),
             unresolvedBefore[i].getReferenceEjbLink(),  unresolvedBefore[i].getHomeInterfaceName(),
             unresolvedBefore[i].getRemoteInterfaceName(),unresolvedBefore[i].getReferenceName());
              // A null jar list for one reference ends the loop, so later unresolved references
              // add no jars.
              if (helpers == null) break;
              int t=0;
              for(;t<helpers.length;t++)
               {
                commandLine+=helpers[t]+pCr;
               }
         }
      } else
      {
		if(AppClientResourceAccessor.DEFAULT_CATEGORY.beLogged(400))
		{
			BaseRemoteException bre2 = new BaseRemoteException("appclient_0302", applicationName);
			AppClientResourceAccessor.DEFAULT_CATEGORY.logThrowableT(400, LOCATION, null, bre2);
		}
      }

    }

    ClassLoader loader = lc.getClassLoader(applicationName);
    if(loader != null) {
      // The loader must be an ApplicationLoader; any other non-null loader makes this cast throw
      // ClassCastException, which propagates to the caller.
      String classpath = ((ApplicationLoader)loader).getClassPath();
      commandLine = commandLine + classpath + pCr;
    }
    
    // Add the classpath tokens.
    int classPathNumber = 0;
    
    // Example: classpathNumber=2 with classpathToken_0=lib/a.jar and classpathToken_1=lib/b.jar
    // adds lib\a.jar;lib\b.jar; on Windows, since '/' becomes the platform separator. A missing
    // token causes a NullPointerException that is logged and skipped. A non-numeric count skips
    // all tokens.
    String classpathNumberStr = appclientProperties.getProperty(PROPERTY_CLASSPATH_NUMBER);
    if (classpathNumberStr != null)
    {
    	try
    	{
    		classPathNumber = Integer.parseInt(classpathNumberStr);
    		
    		for (i = 0; i < classPathNumber; i++)
    		{
    			try
    			{
    				commandLine = commandLine + appclientProperties.getProperty(CLASSPATH_TOKEN_PREFIX_STR + String.valueOf(i)).replace('/', File.separatorChar) + File.pathSeparator;
	    		} catch (NullPointerException npe)
    			{
	    			if(AppClientResourceAccessor.DEFAULT_CATEGORY.beLogged(400))
    				{
    					String msg = AppClientResourceAccessor.getLocalizedText("appclient_0205", new Object[]{String.valueOf(i), applicationName}); 
    					AppClientResourceAccessor.DEFAULT_CATEGORY.logT(400, LOCATION, msg);
    					AppClientResourceAccessor.DEFAULT_LOCATION.traceThrowableT(100, msg, npe);
    				}
	    		}
    		}
    	} catch (NumberFormatException e1)
    	{
    		if(AppClientResourceAccessor.DEFAULT_CATEGORY.beLogged(400))
    		{
    			String msg = AppClientResourceAccessor.getLocalizedText("appclient_0207", new Object[]{applicationName, ""});
	    		AppClientResourceAccessor.DEFAULT_CATEGORY.logT(400, LOCATION, msg);
	    		AppClientResourceAccessor.DEFAULT_LOCATION.traceThrowableT(100, msg, e1);
	    	}
	    } //catch
    }

	// Handling the additional properties
    if (additionalProperties != null)
    {
	    try
    	{
    		// Same scheme for the caller's properties, but each consumed key is removed from the
    		// caller's object, so only the remaining keys become -D options. The count key is
    		// removed only after it parses, so a non-numeric count stays and is emitted as a -D
    		// option.
    		classpathNumberStr = additionalProperties.getProperty(PROPERTY_CLASSPATH_NUMBER);
	    	if (classpathNumberStr != null)
    		{
			    classPathNumber = Integer.parseInt(classpathNumberStr);
    			additionalProperties.remove(PROPERTY_CLASSPATH_NUMBER);
	
	    		for (i = 0; i < classPathNumber; i++)
    			{
       				try
    				{
    					commandLine = commandLine + ((String)additionalProperties.remove(CLASSPATH_TOKEN_PREFIX_STR + String.valueOf(i))).replace('/', File.separatorChar)  + File.pathSeparator;
    				} catch (NullPointerException npe)
    				{
    					if(AppClientResourceAccessor.DEFAULT_CATEGORY.beLogged(400))
    					{
	    					String msg = AppClientResourceAccessor.getLocalizedText("appclient_0206", new Object[]{String.valueOf(i), applicationName});
    						AppClientResourceAccessor.DEFAULT_CATEGORY.logT(400, LOCATION, msg);
    						AppClientResourceAccessor.DEFAULT_LOCATION.traceThrowableT(100, msg, npe);
    					}
    				}//catch
    			}//for
    		}
    	}//try
    	catch (NumberFormatException nfe)
    	{
	    	if(AppClientResourceAccessor.DEFAULT_CATEGORY.beLogged(400))
    		{
	    		String msg = AppClientResourceAccessor.getLocalizedText("appclient_0207", new Object[]{applicationName, "additional "});
    			AppClientResourceAccessor.DEFAULT_CATEGORY.logT(400, LOCATION, msg);
    			AppClientResourceAccessor.DEFAULT_LOCATION.traceThrowableT(100, msg, nfe);
    		}//if
    	}//catch
    	finally {
			// The finally closes the classpath quote even when the count fails to parse.
			commandLine+="\"";
    	}
		commandLine+=" \"-Djava.security.policy="+appRootDir+File.separator+"client.policy"+"\"";
	    // Each remaining additional property becomes a quoted -D option. In this branch the naming
	    // factory and JAAS settings from the container properties are not added.
	    Enumeration keys = additionalProperties.propertyNames();
		String key;
    	while (keys.hasMoreElements())
    	{	
    		key = (String) keys.nextElement();
    		commandLine+=" \"-D" + key + "=" + additionalProperties.getProperty(key)+"\"";
    	}//while
    } else {
        // Without additional properties, the container's naming factory is always passed, and the
        // two JAAS options only when they are set.
        commandLine+="\"";
        commandLine+=" \"-Djava.naming.factory.initial="+appclientProperties.getProperty("java.naming.factory.initial")+"\"";
        commandLine+=" \"-Djava.security.policy="+appRootDir+File.separator+"client.policy"+"\"";
        if (appclientProperties.getProperty("java.security.auth.login.config") != null)
            commandLine+=" \"-Djava.security.auth.login.config="+appclientProperties.getProperty("java.security.auth.login.config")+"\"";
        if (appclientProperties.getProperty("java.security.auth.policy") != null)
            commandLine+=" \"-Djava.security.auth.policy="+appclientProperties.getProperty("java.security.auth.policy")+"\"";
    }
    commandLine+=" ";

    // The main class comes last, after all JVM options, so anything appended after it becomes a
    // program argument.
    commandLine+=clientObject.getMainClassName();

    return commandLine;
  } //getCommandLine

  /**
   * Replaces the container used for later lookups and command lines; the static process table and
   * id counter are unaffected.
   */
  public void setAppClientContainer ( ApplicationClientContainer appClient)
  {
    this.appclient=appClient;
  }
	
} //AppclientRuntimeImpl
