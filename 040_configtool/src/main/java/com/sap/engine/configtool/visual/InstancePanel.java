/*
 * Hosts three tabs for one instance: the message server and bootstrap tab, and two element tabs
 * for the instance's servers. setInstance hands the instance and tasks manager to the first tab,
 * and a ClusterElement named after the instance prefix to both element tabs. isChanged and apply
 * then pass through to all three tabs, and apply afterwards copies the instance's element info
 * into each of its server elements.
 */
package com.sap.engine.configtool.visual;

import com.sap.engine.configtool.ClusterElement;
import com.sap.engine.configtool.Instance;
import com.sap.engine.configtool.batch.task.TasksManager;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;

/**
 * This class represents the instance panel with its tabs
 */

public class InstancePanel extends ConfigPanel {
	
	/**
	 * Tab indices. They must match the order in which initTabsPane adds the tabs, because every
	 * lookup casts getComponentAt at these positions.
	 */
	private static final int MB_POS = 0;
    private static final int SG_POS = 1;
    private static final int SD_POS = 2;	
	
    private JTabbedPane instanceTabs;
	
    private Instance instance;
    
    public InstancePanel(Frame frame) {
        super(frame);
        initGui();
	}
    
    private void initGui() {
    	setLayout(new BorderLayout());
    	initTabsPane();
    	add(instanceTabs, BorderLayout.CENTER);
    }
    
	private void initTabsPane() {
		instanceTabs = new JTabbedPane();
		
		// MS and Bootstrap
		InstanceTabPanel instanceTabPanel = new InstanceGeneralTabPanel(this.frame);
		instanceTabs.add("Message Server & Bootstrap", instanceTabPanel);
		
		// Servers general
		ElementTabPanel elementTabPanel = new ElementGeneralTabPanel(this.frame);
		instanceTabs.add("Servers General", elementTabPanel);
		
		// Servers debug
		elementTabPanel = new ElementDebugTabPanel(this.frame);
		instanceTabs.add("Servers Debug", elementTabPanel);
	}

    /**
     * A null instance is ignored and the tabs keep their previous data. Both element tabs receive
     * the same ClusterElement, named "server." plus the instance prefix and carrying the
     * instance's element info, so they edit one shared element.
     */
    public void setInstance(Instance instance, TasksManager tasksManager) {
    	if (instance != null) {
    		this.instance = instance;
    		
    		// MS and Bootstrap
    		InstanceTabPanel instanceTabPanel = (InstanceTabPanel)instanceTabs.getComponentAt(MB_POS);
    		instanceTabPanel.setInstance(instance, tasksManager);

			// Servers general
    		ClusterElement element = new ClusterElement();
    		element.setName("server." + instance.getInstancePrefix());
    		element.setGlobalElementInfo(instance.getElementInfo());
    		ElementTabPanel elementTabPanel = (ElementTabPanel)instanceTabs.getComponentAt(SG_POS);
    		elementTabPanel.setClusterElement(element, tasksManager);
    		
    		// Servers debug
    		elementTabPanel = (ElementTabPanel)instanceTabs.getComponentAt(SD_POS);
    		elementTabPanel.setClusterElement(element, tasksManager);
    	}
    }
    
	public void showGeneralPanel() {
		this.instanceTabs.setSelectedIndex(MB_POS);
	}
    
	/**
	 * Checks the tabs in order (general, servers general, servers debug) and returns true at the
	 * first one with changes.
	 */
	public boolean isChanged() {
		InstanceTabPanel instanceTabPanel = (InstanceTabPanel)instanceTabs.getComponentAt(MB_POS);
		if (instanceTabPanel.isChanged()) {
			return true;
		} else {
			ElementTabPanel elementTabPanel = (ElementTabPanel)instanceTabs.getComponentAt(SG_POS);
			if (elementTabPanel.isChanged()) {
				return true;
			} else {
				elementTabPanel = (ElementTabPanel)instanceTabs.getComponentAt(SD_POS);
				if (elementTabPanel.isChanged()) {
					return true;
				}
			}
		}
		return false;
	}
	
    /**
     * Applies all three tabs whether or not they changed; the general tab itself queues work only
     * when it has changes. Needs an earlier setInstance with a non-null instance, since instance
     * is used directly. Only elements of type "server" get the element info.
     */
    public void apply() {
    	InstanceTabPanel instanceTabPanel = (InstanceTabPanel)instanceTabs.getComponentAt(MB_POS);
    	instanceTabPanel.apply();
    	ElementTabPanel elementTabPanel = (ElementTabPanel)instanceTabs.getComponentAt(SG_POS);
    	elementTabPanel.apply();
    	elementTabPanel = (ElementTabPanel)instanceTabs.getComponentAt(SD_POS);
    	elementTabPanel.apply();
    	Properties elementInfo = instance.getElementInfo();
    	Map elements = instance.getInstanceElements();
    	Iterator keys = elements.keySet().iterator();
    	while (keys.hasNext()) {
    		ClusterElement element = (ClusterElement)elements.get(keys.next());
    		if ("server".equals(element.getType())) {
    			element.setGlobalElementInfo(elementInfo);
    		}
    	}
	}
    
	public String getHint() {
    	return "Edit instance properties";
    }
    
    /**
     * Shows the panel in a bare frame without an instance, so the tabs are never given data.
     */
    public static void main(String[] args) {
    	JFrame f = new JFrame();
    	InstancePanel panel = new InstancePanel(f);
    	f.getContentPane().setLayout(new BorderLayout());
    	f.getContentPane().add(panel);
    	f.validate();
    	f.setVisible(true);
    }
}
