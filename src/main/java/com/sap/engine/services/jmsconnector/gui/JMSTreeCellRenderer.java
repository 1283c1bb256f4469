package com.sap.engine.services.jmsconnector.gui;

import com.sap.engine.services.jmsconnector.deploy.ApplicationInfo;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Renders each node in the tree with the appropriate icon.
 * Icons located in the folder images.
 */
public class JMSTreeCellRenderer extends DefaultTreeCellRenderer {
	
	/**
	 * Path to the folder where icons are located.
	 */
	private static final String IMAGES = "images/";
	
	/**
	 * Icon of the root node.
	 */
	private ImageIcon rootIcon;
	
	/**
	 * Icon of the factories node.
	 */
	private ImageIcon factoriesIcon;
	
	/**
	 * Icon of the destinations node.
	 */
	private ImageIcon destinationsIcon;
	
	/**
	 * Icon for representing a started stand alone application.
	 */
	private ImageIcon applicationStartedStandaloneIcon;
	
	/**
	 * Icon for representing a stopped stand alone application. 
	 */
	private ImageIcon applicationStoppedStandaloneIcon;
	
	/**
	 * Icon for representing a started application.
	 */
	private ImageIcon applicationStartedIcon;
	
	/**
	 * Icon for representing a stopped application.
	 */
	private ImageIcon applicationStoppedIcon;
	
	/**
	 * Icon for representing an implicitly stopped stand alone application. 
	 */
	private ImageIcon applicationImplicitStoppedStandaloneIcon;
	
	/**
	 * Icon for representing an implicitly stopped application.
	 */
	private ImageIcon applicationImplicitStoppedIcon;
	
	/**
	 * The icon for factory or destinations.
	 */
	private ImageIcon componentIcon;
	
	/**
	 * Stands for the icon of the libraries node.
	 */
	private ImageIcon librariesIcon;
	
	/**
	 * Stands for the icon of the node in the libraries node.
	 * This node represents a library.
	 */
	private ImageIcon libraryIcon;
	
	/**
	 * Icon for representing a jar file.
	 */
	private ImageIcon jarIcon;
	
	public JMSTreeCellRenderer() {
		
		// getResource resolves "images/" relative to this class's package; if an image cannot be
		// found, the ImageIcon constructor fails.
		rootIcon = new ImageIcon(getClass().getResource(IMAGES + "root.gif"));
		factoriesIcon = new ImageIcon(getClass().getResource(IMAGES + "datasources.gif"));
		destinationsIcon = new ImageIcon(getClass().getResource(IMAGES + "destinations.gif"));
		applicationStartedStandaloneIcon = new ImageIcon(getClass().getResource(IMAGES + "started_standalone.gif"));
		applicationStoppedStandaloneIcon = new ImageIcon(getClass().getResource(IMAGES + "stopped_standalone.gif"));
		applicationStartedIcon = new ImageIcon(getClass().getResource(IMAGES + "started.gif"));
		applicationStoppedIcon = new ImageIcon(getClass().getResource(IMAGES + "stopped.gif"));
		applicationImplicitStoppedStandaloneIcon = new ImageIcon(getClass().getResource(IMAGES + "implicit_stopped_standalone.gif"));
		applicationImplicitStoppedIcon = new ImageIcon(getClass().getResource(IMAGES + "implicit_stopped.gif"));
		componentIcon = new ImageIcon(getClass().getResource(IMAGES + "component.gif"));
		// The libraries node uses factories.gif and the factories node uses datasources.gif; the
		// file names do not match the node names.
		librariesIcon = new ImageIcon(getClass().getResource(IMAGES + "factories.gif"));
		libraryIcon = new ImageIcon(getClass().getResource(IMAGES + "driver.gif"));
		jarIcon = new ImageIcon(getClass().getResource(IMAGES + "file.gif"));
	}
	
	public Component getTreeCellRendererComponent(JTree tree,
            Object value, boolean sel, boolean expanded, 
            boolean leaf, int row, boolean hasFocus) {
	
	    // The superclass sets up the label text and selection colours; only the icon is replaced
	    // below.
	    super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
	    DefTreeNode node = (DefTreeNode)value;
	    
	    // The numbers match the types set in JMSManagementTreeModel: 0 root, 1 factories, 2
	    // destinations, 3 libraries, 4 application, 5 factory, 6 destination, 7 library, 8 jar.
	    // Any other type keeps the icon the superclass set.
	    switch(node.getType()) {
	    case 0:
	        setIcon(rootIcon);
	        break;
	    case 1:
	        setIcon(factoriesIcon);
	        break;
	    case 2:
	        setIcon(destinationsIcon);
	        break;
	    case 3:
	        setIcon(librariesIcon);
	        break;
	    case 4:
	        // Only type 4 nodes hold an ApplicationInfo, so the cast relies on the type being set
	        // correctly.
	        ApplicationInfo app = (ApplicationInfo)node.getObject();
	        // status 1: started, 0: stopped, otherwise implicitly stopped
	        if(app.status == 1) {
	            if(app.isStandAlone) {
	                setIcon(applicationStartedStandaloneIcon);
	            } else {
	                setIcon(applicationStartedIcon);
	            }
	        } else if(app.status == 0) {
	            if(app.isStandAlone) {
	                setIcon(applicationStoppedStandaloneIcon);
	            } else {
	                setIcon(applicationStoppedIcon);
	            }
	        } else {
	            if(app.isStandAlone) {
	                setIcon(applicationImplicitStoppedStandaloneIcon);
	            } else {
	                setIcon(applicationImplicitStoppedIcon);
	            }	            
	        }
	        break;
	    case 5:
	        setIcon(componentIcon);
	        break;
	    case 6:
	        setIcon(componentIcon);
	        break;
	    case 7:
	        setIcon(libraryIcon);
	        break;
	    case 8:
	        setIcon(jarIcon);
	        break;
	    }
	    return this;
	}
}
