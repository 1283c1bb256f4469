/*
 * Command-line entry point. main gets the initial factory, takes its cluster controller factory,
 * asks it for a monitor and passes all program arguments to executeMain. If the implementation
 * cannot be loaded or instantiated, main prints the cause and usage hints.
 */
package com.sap.bc.proj.jstartup.api;

public abstract class JStartupMonitor
{
	protected JStartupMonitor() {}

	public abstract void executeMain(String[] args);

	public static void main(String args[])
	{
		JStartupMonitor monitor = null;
		try
		{
			monitor = JStartupInitialFactory.getInitialFactory().getClusterControllerFactory().createMonitor();
		}
		catch(JStartupInstantiationException ex)
		{
			System.out.println ("Could not start JStartup monitor.");
			System.out.println ("Caught exception is: " + ex.toString());
			// The nested cause comes from getInitialFactory's loading or instantiation failure. It
			// is checked for null before printing.
			Throwable nestedException = ex.getNestedException();
			if (null != nestedException)
			{
				System.out.println ("Caused by: " + nestedException.toString());
			}
			System.out.println ();
			System.out.println ("Please try again and make sure that you start JStartupMonitor from");
			System.out.println ("within the directory where JStartup implementation jar is located.");
			System.out.println ("OR");
			System.out.println ("Specify JStartup implementation jar in -cp parameter (class path).");
			System.out.println ();
			System.out.println ("Usage:");
			System.out.println ("java [-cp <..>] -DSAPSYSTEM=<..> -DSAPSYSTEMNAME=<..> -DSAPMSHOST=<..> -DSAPMSPORT=<..> com.sap.bc.proj.jstartup.api.JStartupMonitor");
			System.out.println ();
			// Exits with a non-zero status on failure; monitor stays null, so without this exit the
			// next line would throw.
			System.exit(1);
		}

		monitor.executeMain(args);
	}
}
