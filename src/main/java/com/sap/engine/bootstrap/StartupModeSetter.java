/*
 * Command-line tool that checks a startup mode and action, then writes them through a Synchronizer
 * for the instance named in ./bootstrap/bootstrap.properties and commits the change. Exit code 66
 * marks a bad argument, 65 a configuration failure, 64 an unreadable properties file and 0
 * success; a wrong argument count prints usage and returns without an explicit exit code.
 */
package com.sap.engine.bootstrap;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.exception.BaseException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class StartupModeSetter
{
	public static void main(String[] args)
	{
		if (args.length == 2)
		{
			String mode = null;
			String action = null;
			// Arguments match case-insensitively but are passed on in fixed spelling: lowercase
			// for the mode, uppercase for the action.
			if ("safe".equalsIgnoreCase(args[0]))
			{
				mode = "safe";
			}
			else if ("normal".equalsIgnoreCase(args[0]))
			{
						mode = "normal";
			}
			else
			{
				System.out.println("Unknown startup mode - only (safe/normal) are supported!");
				System.exit(66);
			}
			if ("upgrade".equalsIgnoreCase(args[1]))
			{
				action = "UPGRADE";
			}
			else if ("none".equalsIgnoreCase(args[1]))
			{
										action = "NONE";
			}
			else if ("convert".equalsIgnoreCase(args[1]))
			{
				action = "CONVERT";
			}
			else if ("migrate".equalsIgnoreCase(args[1]))
			{
				action = "MIGRATE";
			}
			else
			{
				System.out.println("Unknown startup action - only (none/upgrade/convert/migrate) are supported!");
				System.exit(66);
			}
			try
			{
				System.out.print("Setting runtime mode [" + mode +
						"] action [" + action + "] : ");
				setMode(mode, action);
			}
			catch (ConfigurationException ce)
			{
				System.out.println("FAILED!");
				System.out.println("Error modifying the database!");
				((BaseException)ce).printStackTrace();
        	System.exit(65);
			}
			catch (IOException e)
			{
				System.out.println("Error reading file file (./bootstrap/bootstrap.properties).");
				System.out.println("The process has to be run in cluster folder and not in [" +
						new File(".").getAbsolutePath() + "]");
				e.printStackTrace();
				System.exit(64);
			}
        System.out.println("Fine!");
        System.exit(0);
		}
		else
		{
			System.out.println("USAGE: StartupModeSeffer <mode> <action>");
		}

	}

	private static void setMode(String mode, String action)
			throws ConfigurationException, IOException
	{
		Properties p = new Properties();
		// Resolved against the current directory, which is why the IOException message tells the
		// user to run from the cluster folder.
		p.load(new FileInputStream("./bootstrap/bootstrap.properties"));
		String performer = p.getProperty("instance.prefix");
		// Drops the first two characters and parses the rest as an int, so leading zeros vanish: a
		// prefix "XY0042" gives "ID42"; the rest must be numeric.
		performer = new StringBuffer("ID").append(Integer.parseInt(performer.substring(2, performer.length()))).toString();
		System.out.print(" for instance [" + performer + "] : ");
		Synchronizer synch = new Synchronizer(p,
			"cluster_config", false);
		try
		{
			synch.setRunningModeData(mode, action, performer);
			System.out.println("DONE!");
			synch.handler.commit();
		}
		finally
		{
			synch.handler.closeAllConfigurations();
		}
	}
}
