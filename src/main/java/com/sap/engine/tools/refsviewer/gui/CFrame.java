/*
 * JFrame that saves its size, position and chosen look and feel in a properties file and offers a
 * radio-button menu for choosing the look and feel. Every constructor calls initCfg. initCfg
 * registers the frame as its own component and window listener and loads the file; if loading
 * fails it builds defaults and writes them. It then applies the stored geometry and look and feel.
 * That last step builds the menu during construction. Each move or resize rewrites the file, and
 * closing the window exits the JVM.
 */
package com.sap.engine.tools.refsviewer.gui;

import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.image.ImageProducer;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class CFrame extends JFrame implements ComponentListener, WindowListener, ActionListener {
	
	
	/**
	 * Keys built as prefix plus display name map to a look-and-feel class name, for example
	 * "look.and.feel.Metal" to the Metal class.
	 */
	public static final String LF_PREFIX="look.and.feel.";
	/**
	 * Holds a display name, not a class, so initCfg puts LF_PREFIX in front of it to find the
	 * class entry.
	 */
	public static final String LF_DEFAULT="default.look.and.feel";
	public static final String FRAME_WIDTH="frame.width";
	public static final String FRAME_HEIGHT="frame.height";
	public static final String POSITION_X="position.x";
	public static final String POSITION_Y="position.y";
	
	public static int INITIAL_WIDTH=800;
	public static int INITIAL_HEIGHT=600;
	
	/**
	 * Relative file name, read and written in the working directory.
	 */
	public static String propertyFileName="refsviewer_frameCfg.properties";
	
	public static String lookAndFeelMenuName="Look & Feel";
	
	private JMenu lookAndFeelMenu;
	private Properties config;
	
	public CFrame() {
		super();
		initCfg();
	}
	
	public CFrame(GraphicsConfiguration gc) {
		super(gc);
		initCfg();
	}
	
	public CFrame(String title) {
		super(title);
		initCfg();
	}
	
	public CFrame(String title, GraphicsConfiguration gc) {
		super(title,gc);
		initCfg();
	}
	
	protected void initCfg() {
		addComponentListener(this);
		addWindowListener(this);
		
		config=new Properties();
		try {
			FileInputStream fis=new FileInputStream(propertyFileName);
			config.load(fis);
		} catch(IOException ioEx) {
			ioEx.printStackTrace();
			loadDefault();
		}
		setFrameLocation();
		// If the default entry is missing, the key becomes "look.and.feel.null"; its lookup finds
		// nothing, and changeLookAndFeel catches and prints the failure.
		changeLookAndFeel(LF_PREFIX+config.getProperty(LF_DEFAULT));
	}
	
	private void loadDefault() {
		int width=INITIAL_WIDTH;
		int height=INITIAL_HEIGHT;
		
		Dimension screenSize=Toolkit.getDefaultToolkit().getScreenSize();
		 
		// Centres the frame: on a 1920x1080 screen, x = 960 - 400 = 560 and y = 540 - 300 = 240.
		int locatX=(screenSize.width/2)-(INITIAL_WIDTH/2);
		int locatY=(screenSize.height/2)-(INITIAL_HEIGHT/2);
		config.put(POSITION_X,""+locatX);
		config.put(POSITION_Y,""+locatY);
		config.put(FRAME_WIDTH,""+width);
		config.put(FRAME_HEIGHT,""+height);
		
		UIManager.LookAndFeelInfo lfInfo[]=UIManager.getInstalledLookAndFeels();
		for(int i=0;i<lfInfo.length;i++) {
			// One entry per installed look and feel; these entries are what getLookAndFeelMenu
			// lists.
			config.put(LF_PREFIX+lfInfo[i].getName(),lfInfo[i].getClassName());
		}
		config.put(LF_DEFAULT,UIManager.getLookAndFeel().getName());
		
		try {
			FileOutputStream fos=new FileOutputStream(propertyFileName);
			config.store(fos,"CFrame properties");
			fos.close();
		} catch(IOException ioEx) {
			ioEx.printStackTrace();
		}
	}
	
	protected void setFrameLocation() {
		int width,height;
		int locateX,locateY;
		try {
			// All four values are parsed before setSize and setLocation. A missing or non-numeric
			// entry throws NumberFormatException, and the frame keeps its current bounds.
			width=Integer.parseInt(config.getProperty(FRAME_WIDTH));
			height=Integer.parseInt(config.getProperty(FRAME_HEIGHT));
		
			locateX=Integer.parseInt(config.getProperty(POSITION_X));
			locateY=Integer.parseInt(config.getProperty(POSITION_Y));
			setSize(width,height);
			setLocation(locateX,locateY);
		} catch(NumberFormatException nfEx) {
			nfEx.printStackTrace();
		}
	}
	
	private void saveFrameLocation() {
		int locatX=getLocation().x;
		int locatY=getLocation().y;
		
		int width=getSize().width;
		int height=getSize().height;
		
		config.put(POSITION_X,""+locatX);
		config.put(POSITION_Y,""+locatY);
		config.put(FRAME_WIDTH,""+width);
		config.put(FRAME_HEIGHT,""+height);
		
		try {
			FileOutputStream fos=new FileOutputStream(propertyFileName);
			config.store(fos,"CFrame properties");
			fos.close();
		} catch(IOException ioEx) {
			ioEx.printStackTrace();
		}
	}
	
	
	/**
	 * Exits the JVM; subclasses can override it to close differently.
	 */
	protected void closingPerformed() {
		System.exit(0);
	}
	
	public JMenu getLookAndFeelMenu() {
		// Built once, so look-and-feel entries added to config later never appear in the menu.
		if(lookAndFeelMenu==null) {
			lookAndFeelMenu=new JMenu(lookAndFeelMenuName);
			lookAndFeelMenu.setMnemonic('&');
			// Hashtable enumeration order is unspecified, so the item order can vary between runs.
			Enumeration e=config.keys();
			ButtonGroup group=new ButtonGroup();
			
			String current=UIManager.getLookAndFeel().getName();
			while(e.hasMoreElements()) {
				String key=(String)e.nextElement();
				if(!key.startsWith(LF_PREFIX))
					continue;
				String value=key.substring(LF_PREFIX.length());
				
				JRadioButtonMenuItem tmpMenu=new JRadioButtonMenuItem(value);
				if(value.equals(current))
					tmpMenu.setSelected(true);
				
				// The full key is the action command, so actionPerformed can pass it straight to
				// changeLookAndFeel as a config key.
				tmpMenu.setActionCommand(key);
				tmpMenu.addActionListener(this);
				group.add(tmpMenu);
				
				lookAndFeelMenu.add(tmpMenu);
			}
		}
		return(lookAndFeelMenu);
	}
	
	public void actionPerformed(ActionEvent e) {
		String cmd=e.getActionCommand();
		if(cmd.startsWith(LF_PREFIX)) {
			changeLookAndFeel(cmd);
		}
	}
	
	private void changeLookAndFeel(String cmd) {
		try {
			String lfClass=config.getProperty(cmd);
			UIManager.setLookAndFeel(lfClass);
			SwingUtilities.updateComponentTreeUI(this);
		} catch(Exception ex) {
			ex.printStackTrace();
		}	
		
		// The check mark follows the look and feel that is actually active, so after a failed
		// switch the previous one stays selected.
		String current=UIManager.getLookAndFeel().getName();
		JMenu menu=getLookAndFeelMenu();
		for(int i=0;i<menu.getItemCount();i++) {
			// The cast holds because getLookAndFeelMenu adds only radio items.
			JRadioButtonMenuItem item=(JRadioButtonMenuItem)menu.getItem(i);
			if(item.getText().equals(current))
				item.setSelected(true);
		}
		// Stores the active display name so initCfg reapplies it at the next start.
		config.put(LF_DEFAULT,current);
		try {
			FileOutputStream fos=new FileOutputStream(propertyFileName);
			config.store(fos,"CFrame properties");
			fos.close();
		} catch(IOException ioEx) {
			ioEx.printStackTrace();
		}	
	}
	
	public void componentHidden(ComponentEvent e){}
	/**
	 * Every move or resize event rewrites the whole properties file.
	 */
	public void componentMoved(ComponentEvent e) { saveFrameLocation(); }
	public void componentResized(ComponentEvent e) { saveFrameLocation(); }
	public void componentShown(ComponentEvent e) { }
	 
	public void windowClosing(WindowEvent e) { closingPerformed(); }
	public void windowClosed(WindowEvent e) { }
	public void windowDeiconified(WindowEvent e) { }
	public void windowOpened(WindowEvent e) { }
	public void windowActivated(WindowEvent e) { }
	public void windowDeactivated(WindowEvent e) { }
	public void windowIconified(WindowEvent e) { }
	
	/**
	 * Returns null on any failure, including a resource that cannot be found.
	 */
	protected Image loadImage(String name) {
		try {
        	URL url=getClass().getResource(name);
        	return( createImage((ImageProducer)url.getContent()) );
    	} catch(Exception ex) {
        	return(null);
    	}
	}
	
	/**
	 * Standalone demo: a frame whose menu bar holds only the look-and-feel menu.
	 */
	public static void main(String[] args) {
		CFrame frame=new CFrame();
		JMenuBar mainMenuBar=new JMenuBar();
		mainMenuBar.add(frame.getLookAndFeelMenu());
		frame.setJMenuBar(mainMenuBar);
		frame.show();
	}
	
}
