/*
 * Provides one lazily created, shared Properties set for window geometry, loaded from
 * adminCFG.properties in the working directory. If that file cannot be opened or read, default
 * width, height and position are filled in instead. getInt reads values back as numbers, and store
 * writes the whole set back to the same file.
 */
package com.sap.engine.tools.refsviewer.gui;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import javax.swing.UIManager;

public class ClassloaderMonitorConfigurator extends Properties {

	protected static String FILE_NAME = "adminCFG.properties";
	public static String  INITIAL_WIDTH="INITIAL_WIDTH";
	public static String  INITIAL_HEIGHT="INITIAL_HEIGHT";
	public static String POS_X="POS_X";
	public static String POS_Y="POS_Y";
	private static ClassloaderMonitorConfigurator instance=null;
	private UIManager.LookAndFeelInfo[] lfInfos = UIManager.getInstalledLookAndFeels();

	private ClassloaderMonitorConfigurator(){
		FileInputStream fis;
		try {
			fis = new FileInputStream(FILE_NAME);
			try {
	            this.load(fis);
			} finally {
				fis.close();
			}
		} catch (IOException ioe){
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			// Offsets the window from the screen centre; on a 1920x1080 screen the position is
			// 685, 315.
			int locatX = screenSize.width/2 -275;
			int locatY = screenSize.height/2 -225;
			this.put(INITIAL_WIDTH,"600");
			this.put(INITIAL_HEIGHT,"500");
			this.put(POS_X,""+locatX);
			this.put(POS_Y,""+locatY);
		}
	}

	public static ClassloaderMonitorConfigurator getInstance(){
		// Creates the instance on first call; later calls return the same object.
		if(instance==null)
			instance = new ClassloaderMonitorConfigurator();
		return instance;
	}

	public int getInt(String key){
		try {
			return Integer.parseInt(getProperty(key));
		} catch(Exception ex){
			return 0;
		}
	}

	public void store(){
		try {
			FileOutputStream fos = new FileOutputStream(FILE_NAME);
			try {
				store(fos,"Classloader Monitor properties");
			} finally {
				fos.close();
			}
		} catch (IOException ioEx){
			ioEx.printStackTrace();
		}
	}

}
