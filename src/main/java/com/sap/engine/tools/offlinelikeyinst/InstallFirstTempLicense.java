/*
 * Command-line entry point that reads a properties file named by its single argument, sets where
 * standard output goes from the "trace" property, then runs an Installer built from those
 * properties and exits with a status code. The Installer reports failure by returning false and
 * filling the errorMessage vector. Those messages are printed and then matched against two fixed
 * sentences to tell an existing license apart from other failures. Exit codes are 0 for success,
 * 10 when a license is already present, 11 for a wrong argument count or an unreadable file, 12
 * when the installer throws and 13 for any other reported failure.
 */
package com.sap.engine.tools.offlinelikeyinst;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * InstallFirstTempLicense
 */
public class InstallFirstTempLicense {
 
 	protected static int LICENSE_INSTALLATION_SUCCESS = 0;
 	
 	protected static int LICENSE_ALREADY_INSTALLED = 10;  
 	
 	protected static int ERROR_READING_PROPERTIES = 11;
 	  
 	protected static int ERROR_INSTALLING_LICENSE = 12;
 	
 	protected static int ERROR_CONNECTING_TO_EXTERNAL_SYSTEMS = 13;
 	
 	protected static InstallFirstTempLicense installFirstTempLicense; 
 	
 	protected static int returnCode;
 	
 	/**
 	 * Filled by Installer.exec; showErrorMessage and isLicenseAlreadyInstalled read it and join
 	 * its elements with no separator.
 	 */
 	protected Vector errorMessage = new Vector(); 

	public static void main(String[] args) {
		
		// Any argument count other than exactly one exits with ERROR_READING_PROPERTIES.
		if (args.length == 1) {
			
			installFirstTempLicense = new InstallFirstTempLicense();
			
			returnCode = installFirstTempLicense.start(args[0]);
			
			System.exit(returnCode);
			
		} else {
		
			System.err.println("Wrong argument list.");
			System.err.println("Usage: java InstallFirstTempLicense <Runtime properties>");
			
			System.exit(ERROR_READING_PROPERTIES);
			
		}

	}
	
	/**
	 * Constructor should be empty
	 */
	public InstallFirstTempLicense() {
		
	}

	/**
	 * This method tries to install the temp license, if it fails, will return
	 * different error codes, that help to diagnose what went wrong
	 * 
	 * @param fileName
	 * @return an error code or the installation success code
	 */
	public int start(String fileName) {
		
		Installer installer = null;
		
		Properties installProps = null;
		
		try {
			
			FileInputStream fis = new FileInputStream(fileName);
			
			installProps = new Properties();
			
			installProps.load(fis);
			
			String traceProperty = installProps.getProperty("trace");
			
			// The trace setting is applied straight after loading, so all later output, the
			// installer's included, follows it.
			redirectOut(traceProperty);
			
			fis.close();
			
		} catch (IOException ioe) {
			
			// redirectOut changes only System.out, so messages on System.err, like this one, are
			// not affected by the trace setting.
			System.err.println("Problems installing the first temporary license, could not read the properties file");
			
			return ERROR_READING_PROPERTIES;
			
		}
		
		try {
		
			installer = new Installer(installProps);
			
			boolean result = installer.exec(errorMessage);
			
			if (!result) {
			    
				showErrorMessage();
				
			    // Reached only after exec returned false; the choice between 10 and 13 rests on
			    // the wording at the start of the first message.
			    if (isLicenseAlreadyInstalled()) {
			        
			        return LICENSE_ALREADY_INSTALLED;
			        
			    } else {
			        
			        return ERROR_CONNECTING_TO_EXTERNAL_SYSTEMS;
			        
			    }
			    
			}
			
			System.out.println("First temp license was installed");
			
			return LICENSE_INSTALLATION_SUCCESS;
			
		} catch (Exception e) { 
			
			// Any exception from building or running the Installer ends here, runtime exceptions
			// included.
			System.err.println("Problems installing the first temporary license");
			
			e.printStackTrace();
			
			return ERROR_INSTALLING_LICENSE;
			
		}
		
	}
	
	private boolean isLicenseAlreadyInstalled() {
		
		System.out.println("InstallFirstTempLicense: begin isLicenseAlreadyInstalled()");
		
	    Enumeration errorEnum = errorMessage.elements();
	    
	    StringBuffer sb = new StringBuffer();
	    
	    while (errorEnum.hasMoreElements()) {  
	        
	        sb.append(errorEnum.nextElement());
	        
	    }
	    
		System.out.println("InstallFirstTempLicense: end isLicenseAlreadyInstalled()");
		
	    // The joined text must begin with one of these sentences, so only the start of the first
	    // message counts; any other wording from Installer leads to code 13.
	    return sb.toString().startsWith("A license key for \""+Installer.SW_PRODUCT+"\" already exists.") ||
	    	sb.toString().startsWith("A permanent license key for \""+Installer.SW_PRODUCT+"\" already existed in the system.");
	    
	}
	
	private void showErrorMessage() {
		
		System.out.println("InstallFirstTempLicense: begin showErrorMessage()");
		
		Enumeration errorEnum = errorMessage.elements();
		
		StringBuffer sb = new StringBuffer();
		
		while (errorEnum.hasMoreElements()) {
			
			sb.append(errorEnum.nextElement());
			
		}
		
	    System.out.println("Error:");
	    System.out.println(sb);

		System.out.println("InstallFirstTempLicense: end showErrorMessage()");
	    
	}
	/**
	 * Redirect the output according to the trace property: suppressed,
	 * console, or the file trace.installOfflineLicense
	 */
	private static void redirectOut(String traceProperty) {
		
		// Only print(String) and println(String) are overridden as no-ops; other PrintStream
		// methods still write to the wrapped System.out.
		class NullPrintStream extends PrintStream {
			
			public NullPrintStream() {
				
				this(System.out);
				
			}
			
			public NullPrintStream(OutputStream out) {
				
				super(out);
				
			}
			
			public void println(String s) { 
				
			}
			
			public void print(String s) {
				
			}
			
		}
		  
		// A missing trace property silences output, just as "disabled" does.
		if (traceProperty == null) {
			
			System.setOut(new NullPrintStream());
			
			return;
			
		}
		  
		if (traceProperty.equals("disabled")) { 
		
			System.setOut(new NullPrintStream());
			
		} else if (traceProperty.equals("console")) {
			
			// Setting System.out to itself leaves the current stream in place.
			System.setOut(System.out);
			
		} else {
			
			//redirect the output to the file "trace.installOfflineLicense".
			
			try { 
			    
				// Relative path, so the file is created in the working directory and overwritten
				// on each run.
				File traceFile = new File("trace.installOfflineLicense");
				
				PrintStream printStream = new PrintStream(new FileOutputStream(traceFile));
			    
				System.setOut(printStream);
			    
			} catch (IOException ioe) {
				
				// If the file cannot be opened, the stack trace goes to System.err and output
				// stays on the current stream.
				ioe.printStackTrace();
				
				System.setOut(System.out);
				
			}
		    
		}  
		
	} 
	
}
