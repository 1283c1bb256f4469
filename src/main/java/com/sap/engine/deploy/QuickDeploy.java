package com.sap.engine.deploy;

import com.sap.engine.deploy.components.XMLComponentsGenerator;
import com.sap.engine.deploy.generator.EARGeneratorException;
import com.sap.engine.deploy.generator.XMLEarGenerator;
import com.sap.engine.deploy.manager.DeployManagerImpl;
import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.deploy.tool.DeployPrjDocument;
import com.sap.engine.deploy.tool.gui.MakeAllStatusWindow;
import com.sap.engine.services.deploy.container.WarningException;

import java.awt.Frame;
import java.io.File;
import java.io.IOException;

/**
 * Controls the Make All action, which calls the generate, assemble and deploy actions
 * at one place and from one thread.
 *
 */
public class QuickDeploy extends Thread {
	protected String theXML = null; // the XML file
	String[] tabsXMLLocations = null;
	String[] tabNames = null;
	private String projectName;
	private Frame frame;
	private volatile boolean cancel = false;
	private MakeAllStatusWindow makeAll;
	private int numberOfTabs = -1;
	
	public String errMessage = ""; 
	
	public QuickDeploy(Frame frame, String projectName) {
		this.frame = frame;
		this.projectName = projectName;
	}
	
	/**
	 * Runs the whole Make All on this thread; any failure, including an unchecked one, becomes
	 * errMessage and status phase 11, so the caller reads errMessage rather than catching. makeAll
	 * must be set before start or this handler itself fails.
	 */
	public void run() {
		try {
	    	this.readXML();
		} catch (Exception e) {
			this.errMessage = "Could not perform Make All of the project because of " + e.getMessage();
			makeAll.nextPhase(11);
		}
	}
	
	public void readXML() throws IOException{
		theXML = projectName;
	    DeployPrjDocument doc = new DeployPrjDocument(); //deploy document
	    doc.readXMLPrjFile(this.projectName); //read the XML descriptor of this project
	    tabsXMLLocations = doc.getXMLLocationsTabs(); //get XML Locations
	    tabNames = doc.getTabsNames();
		//cycle on all tabs
		File f = new File(this.projectName); //file for project location used at generation
		// The project file must have a parent directory; a bare file name gives a null parent and
		// fails here.
		String projDir = f.getParentFile().getAbsolutePath(); //directory of the project
		
		// Without tabs nothing is generated; phase 9 is reported and the thread waits a second so
		// the status window shows first.
		if (tabNames != null) {//check if there are any components.
			String tabName = null;
			numberOfTabs = tabNames.length;
			try {
				for (int i=0; i < tabNames.length; i++) //cycle tabs
	    		{
	    			tabName = tabNames[i];
	    			// Tabs run in descriptor order, and only these three names do anything; any
	    			// other tab is skipped.
	    			if (tabName.equals("J2EE Components"))
	    			{
	    				// A cancel is only seen at the start of a known tab, never during one; it
	    				// reports phase 5, clears the flag so the object can be reused, and skips
	    				// the later tabs.
	    				if (cancel) {
	    					cancel = false;
	    					makeAll.nextPhase(5);
	    					break;
	    				}
	    				makeAll.nextPhase(1);
	    				//the log file is set up in the same directory as 'project name'
		    			generateArchives(projDir+File.separator+tabsXMLLocations[i], f.getParent()+f.getAbsolutePath().substring(f.getAbsolutePath().lastIndexOf(File.separator), f.getAbsolutePath().lastIndexOf(".")));
	    			
	    			} else if (tabName.equals("Assembler")) {
	    				if (cancel) {
	    					cancel = false;
	    					makeAll.nextPhase(5);
	    					break;
	    				}
	    				makeAll.nextPhase(2);
	    				//this starts assembler
	    				generateEAR(projDir+File.separator+tabsXMLLocations[i], f.getParent()+f.getAbsolutePath().substring(f.getAbsolutePath().lastIndexOf(File.separator), f.getAbsolutePath().lastIndexOf(".")));
	    			} else if (tabName.equals("Deployer")) {
	    				if (cancel) {
	    					makeAll.nextPhase(5);
	    					cancel = false;
	    					break;
	    				}
	    				makeAll.nextPhase(3);
	    				deployEAR(projDir+File.separator+tabsXMLLocations[i], f.getParent()+f.getAbsolutePath().substring(f.getAbsolutePath().lastIndexOf(File.separator), f.getAbsolutePath().lastIndexOf(".")));
	    			}
	    		}
			} catch (IOException ioe) {
				try { //this guarantees that the main window will be opened AFTER the status one;
					makeAll.nextPhase(10);
					Thread.currentThread().sleep(500);
				} catch (InterruptedException ie) {}
				throw ioe;
			}
			// Phase 4 is also reported after a cancel, since break leaves the loop normally.
			makeAll.nextPhase(4);
		} else {
			try { //this guarantees that the main window will be opened AFTER the status one;
				makeAll.nextPhase(9);
				Thread.currentThread().sleep(1000);
			} catch (InterruptedException ie) {}
		}		
	}
	
	public void generateArchives(String xmlLocation, String projDir) throws IOException {
		String logFile = projDir+File.separator+"j2ee_generator_log.txt";
		XMLComponentsGenerator xmlGenerator = new XMLComponentsGenerator(xmlLocation, logFile); 
		xmlGenerator.makeArchive();
	    
	}
	
	/**
	 * Every failure, a false result included, comes out as IOException so readXML stops on it.
	 */
	public void generateEAR(String xmlLocation, String projDir) throws IOException{
		XMLEarGenerator xm = new XMLEarGenerator();
		String logFile = projDir+File.separator+"ear_generator_log.txt";
		try {
			boolean result = xm.generateEar(xmlLocation,logFile);
			if (!result) {
				throw new IOException("Could not generate Ear. See Log for details. ");
			} else {
				System.out.println("Ear generated successfully...");
			}
		} catch (EARGeneratorException e) {
			throw new IOException("Could not generate Ear. See Log for details. ("+e.getMessage()+")");
		} catch (Exception e) {
			if (e instanceof IOException) {
				throw (IOException) e;
			} else {
				throw new IOException("Could not generate Ear. See Log for details. ("+e.getMessage()+")");
			}
		}
	}
	
	public void deployEAR(String xmlLocation, String projDir) throws IOException {
		try {
			// The deployer log goes into a "deployer" subdirectory when one exists next to the
			// project, otherwise into projDir itself.
			String newProjDir = projDir;
			if (new File(ApplicationInformationProvider.concatPath(projDir, "deployer")).exists()) {
				newProjDir = ApplicationInformationProvider.concatPath(projDir, "deployer");
			}
			DeployManagerImpl dm = new DeployManagerImpl(xmlLocation);
			dm.setLog(newProjDir+File.separator+"deployer_log.txt");
			dm.deploy();
			System.out.println("Done.");
		} catch(Exception eMain) {
			// A WarningException counts as a successful deploy; only other exceptions stop Make
			// All.
			if (eMain instanceof WarningException) {
				System.out.println("Done.");
			} else {
				throw new IOException("NOT Deployed !!! Look at Log-file for errors..."+eMain.getMessage());
			}
		}
	}
	
	/**
	 * Unsynchronized flag read by the running thread between tabs.
	 */
	public void setCancel(boolean cancel) {
		this.cancel = cancel;
	}
	/**
	 * Sets MakeAllStatusWindow
	 * 
	 * @param makeAll - the Status window window.
	 */
	public void setMakeAllStatusWindow(MakeAllStatusWindow makeAll) {
		this.makeAll = makeAll;
	}
	
	/**
	 * Gets the number of tabs in the project as got from the XML
	 * descriptor. After the reading of the XML descriptor and if there are any tabs 
	 * this number will stay the same as it is set by the XML file itself.
	 * 
	 * @return number of tabs of the project
	 */
	public int getNumberOfTabs() {
		return this.numberOfTabs;
	}
}
