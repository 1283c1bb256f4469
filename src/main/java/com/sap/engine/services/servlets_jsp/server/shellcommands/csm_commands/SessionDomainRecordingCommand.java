/*
 * Records which session domains see activity between a start and a stop of this shell command. A
 * filename argument starts recording: it checks the output path, stores the start time and
 * schedules a timer task. Once a second that task walks every session context, root domain and
 * session, and adds a "context$domain" key for each session accessed after the start time. STOP
 * cancels the timer, writes the collected keys one per line plus a semicolon-joined "Composite
 * property" line to the file, and echoes them to the shell. All state lives in instance fields, so
 * start and stop must reach the same command instance.
 */
package com.sap.engine.services.servlets_jsp.server.shellcommands.csm_commands;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.session.Session;
import com.sap.engine.session.SessionContext;
import com.sap.engine.session.SessionContextFactory;
import com.sap.engine.session.SessionDomain;
import com.sap.engine.session.runtime.RuntimeSessionModel;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

public class SessionDomainRecordingCommand implements Command
{
	
	/**
	 * Milliseconds captured at start; the timer task records only sessions whose last access time
	 * is strictly greater than this value.
	 */
	private long recordStartTime;
	
	/**
	 * Distinct "context$domain" keys, so a domain seen on every tick is stored once; cleared on
	 * start and after a successful write.
	 */
	private HashSet<String> storedDomains = new HashSet<String>();
	/**
	 * Keys whose bare domain name was listed in RuntimeSessionModel.failedPersistance when the
	 * session was detected; printed as warnings on stop.
	 */
	private HashSet<String> storedDomainsWarning = new HashSet<String>();
	
	/**
	 * Compared case-insensitively, so "stop" also stops and no output file can be named STOP.
	 */
	private final String STOP = "STOP";
	private Timer timer;
	private TimerTask timerTask;
	private File outputFile;
	
	 public void exec(Environment env, InputStream is, OutputStream os, String[] params) 
	 {
		final PrintWriter pw = new PrintWriter(os, true);
		
		// One or two arguments are accepted, but only params[0] is read.
		if(params.length < 1 || params.length > 2)
		{
			pw.println("Wrong arguments !");
			pw.println(getHelpMessage());
			return;
		}
		try
		{
			
			if(params[0].equalsIgnoreCase(STOP))
			{
				if (timerTask == null) 
				{
					pw.println("You have to start recording first !");
					return;
				}

				// Both the task and the timer thread are cancelled, and timerTask is nulled
				// because the start branch refuses to run while it is set.
				timerTask.cancel();
				timer.cancel();
				timerTask = null;
				timer = null;
				
				// With nothing recorded the method returns before writing, so no output file is
				// produced.
				if (storedDomains.isEmpty()) 
				{
					pw.println("No sessions detected.");
					return;
				} 
				else 
				{
					pw.println("Recording stopped, output file is: " + outputFile.getAbsolutePath());
				}

				pw.println("Recorded applications : ");
				RandomAccessFile raf = null;
				try {
					// Deleting first makes the "rw" file start empty; otherwise a longer existing
					// file would keep its old trailing bytes after the new content.
					outputFile.delete();
					raf = new RandomAccessFile(outputFile, "rw");
					
					// Collects the composite line, e.g. keys "c$a" and "c$b" give "c$a;c$b;" with
					// a trailing semicolon.
					final StringBuilder sb = new StringBuilder();
					
					for (String storedDomain : storedDomains) 
					{
						raf.writeBytes(storedDomain + "\r\n");
						pw.println(storedDomain);
						sb.append(storedDomain).append(";");
					}
					
					if(!storedDomainsWarning.isEmpty())
					{
						pw.println("WARNING : Persistance problems detected");
						pw.println("Problem domains(possible not serializable sessions): ");
						
						for(String warningDomain : storedDomainsWarning)
						{
							pw.println(warningDomain);
						}
					}
					
					raf.writeBytes("Composite property :" +"\r\n");
					pw.println("Composite property :");
					raf.writeBytes(sb.toString() + "\r\n");
					pw.println(sb.toString());
					
					// Runs only when every write succeeded; after an exception the keys stay until
					// the next start clears them.
					storedDomains.clear();
				}
				catch (Exception e)
				{
					pw.println("Problem with creating output: " + e.getMessage());
				}
				finally
				{
					if (raf != null)
					{
						try 
						{
							raf.close();
						} 
						catch (IOException e) 
						{
							pw.println("Problem closing stream " + e.getMessage());
						}
					}
				}
			}
			else
			{
				// Only one recording can run per instance; a second start just reports the current
				// file.
				if(timerTask != null)
				{
					pw.println("Recording allready started !");
					pw.println("  output file: " + outputFile.getAbsolutePath());
					return;
				}
				outputFile = new File(params[0]);
				try
				{
					// createNewFile checks that the path is usable; a new file is deleted again so
					// it only exists after stop, while an existing file is kept and overwritten at
					// stop.
					if(!outputFile.createNewFile())
					{
						pw.println(outputFile.getAbsolutePath() + " allready exists !");
						pw.println("Recording is started, the file will be overwriten when recording is stopped.");
					}
					else
					{
						pw.println("Recording started, output file will be: " + outputFile.getAbsolutePath());
						outputFile.delete();
					}
				}
				catch(Exception ex)
				{
					// For example a missing parent directory raises an IOException here, and
					// recording is not started.
					pw.println("Can't create the specified file : " + outputFile.getAbsolutePath());
					pw.println("Reason : " + ex.getMessage());
					return;
				}

				recordStartTime = System.currentTimeMillis();				
				// A daemon timer does not keep the JVM alive; the task first runs after one second
				// and then every second.
				timer = new Timer("Session domain recording", true);
				timerTask = new RecordCheckTask();
				timer.schedule(timerTask, 1000, 1000);
				storedDomains.clear();
                // Clearing the shared failure list means only persistence failures that happen
                // during this recording produce warnings.
                RuntimeSessionModel.failedPersistance.clear();

			}
		}
		catch(Exception e)
		{
			e.printStackTrace(System.err);
			pw.println(this.getHelpMessage());
		}
	 }
	 
	 /**
	  * Runs on the timer thread and rescans all sessions on each tick rather than tracking
	  * changes.
	  */
	 private class RecordCheckTask extends TimerTask
	 {

		public void run() 
		{
			Iterator contexts = SessionContextFactory.getInstance().contexts();			
			while(contexts.hasNext())
			{
				SessionContext context = (SessionContext)contexts.next();
				Iterator domains = context.rootDomains();
				while(domains.hasNext())
				{
					SessionDomain domain = (SessionDomain) domains.next();
					Iterator sessions = domain.sessions();
					while(sessions.hasNext())
					{
						Session session = (Session)sessions.next();
						if(session.getLastAccessedTime() > recordStartTime)
						{
							// The key uses the session's own domain name, e.g. context "ctx" and
							// domain "app" give "ctx$app".
							String domainString = context.getName() + "$" + session.domain().getName();
							storedDomains.add(domainString);
                            // Membership is tested with the bare domain name, not with the
                            // combined key.
                            if (RuntimeSessionModel.failedPersistance.contains(session.domain().getName()))
							    storedDomainsWarning.add(domainString);
						}
					}

				}
			} 		   
		}
	 }

    public String getName() 
	{
		return "RECORD";
	}

    public String getGroup() 
	{
		return "SESSION";
	}

    public String[] getSupportedShellProviderNames() 
	{
		return new String[] {"ZalmeFenShell"};
	}

	private final String NL = "\r\n";

	public String getHelpMessage() 
	{
		return "This command is used for recording all applications,"+ NL +
			   "participating in a specific scenario." + NL +
			   "USAGE : RECORD <filename> - starts the recording" + NL +
			   "         filename - a file where the info will be storred" + NL +
			   "        RECORD <STOP> - stops a started recording and saves the file";
	}
}
