/*
 * Tree cell renderer that keeps the default look for selection and focus, then replaces the label
 * text and icon according to the node's class. Application nodes get a started or stopped icon,
 * with separate standalone variants for applications not marked real. Connector nodes get a
 * component icon, inbound and outbound adapter nodes a file icon, and the node passed in at
 * construction the applications icon.
 */
package com.sap.engine.services.connector.jca15.gui;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeNode;

public class ConnectorTreeRenderer extends DefaultTreeCellRenderer {

    private TreeNode applications = null;
    
    /**
     * Caches this class, loaded lazily by name; it is the anchor for resolving the icon images
     * relative to its package.
     */
    static Class rendererClass;
    
    /**
     * Each icon is loaded once through this class's resource lookup from an images folder, so the
     * gif files must sit beside this class on the classpath.
     */
    public static final Icon APPLICATIONS_ICON = new ImageIcon((rendererClass==null?(rendererClass=classForName("com.sap.engine.services.connector.jca15.gui.ConnectorTreeRenderer")):rendererClass).getResource("images/applications.gif"));
    public static final Icon APP_ICON_STARTED = new ImageIcon((rendererClass==null?(rendererClass=classForName("com.sap.engine.services.connector.jca15.gui.ConnectorTreeRenderer")):rendererClass).getResource("images/started.gif"));
    public static final Icon APP_ICON_STARTED_STANDALONE = new ImageIcon((rendererClass==null?(rendererClass=classForName("com.sap.engine.services.connector.jca15.gui.ConnectorTreeRenderer")):rendererClass).getResource("images/started_standalone.gif"));
    public static final Icon APP_ICON_STOPPED = new ImageIcon((rendererClass==null?(rendererClass=classForName("com.sap.engine.services.connector.jca15.gui.ConnectorTreeRenderer")):rendererClass).getResource("images/stopped.gif"));
    public static final Icon APP_ICON_STOPPED_STANDALONE = new ImageIcon((rendererClass==null?(rendererClass=classForName("com.sap.engine.services.connector.jca15.gui.ConnectorTreeRenderer")):rendererClass).getResource("images/stopped_standalone.gif"));    
    public static final Icon FILE_ICON = new ImageIcon((rendererClass==null?(rendererClass=classForName("com.sap.engine.services.connector.jca15.gui.ConnectorTreeRenderer")):rendererClass).getResource("images/file.gif"));
    public static final Icon COMPONENT_ICON = new ImageIcon((rendererClass==null?(rendererClass=classForName("com.sap.engine.services.connector.jca15.gui.ConnectorTreeRenderer")):rendererClass).getResource("images/component.gif"));
    
    public ConnectorTreeRenderer(TreeNode applications){
        this.applications = applications;
    }
     
    public Component getTreeCellRendererComponent( JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus){         
        // The superclass call returns this renderer, a JLabel already set up for selection and
        // focus, so the casts below only change its text and icon.
        Component component = super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
        
        // Every value must be a TreeNode, since this cast runs before any type test.
        TreeNode node = (TreeNode)value;

        if ((value instanceof RootNode) && (component instanceof JLabel)){
            JLabel label = (JLabel)component;
            RootNode rootNode = (RootNode)value;
            label.setText(rootNode.getName());
            label.setIcon(rootNode.getIcon());
            return label;
        } else if ((value instanceof ApplicationNode) && (component instanceof JLabel)){            
            JLabel label = (JLabel)component;
            ApplicationNode appNode = (ApplicationNode)value;
            label.setText(appNode.getName());
            // Connector nodes get the component icon. Application nodes pick by the real flag and
            // then the started flag, e.g. a non-real, stopped node gets the stopped standalone
            // icon.
            if (appNode.isApplicationNode()){
                if (appNode.isRealApplication()){
                    if (appNode.isAppStarted()){
                        label.setIcon(APP_ICON_STARTED);    
                    } else{
                        label.setIcon(APP_ICON_STOPPED);
                    }
                } else{
                    if (appNode.isAppStarted()){
                        label.setIcon(APP_ICON_STARTED_STANDALONE);    
                    } else{
                        label.setIcon(APP_ICON_STOPPED_STANDALONE);
                    }                    
                }
            } else{
                label.setIcon(COMPONENT_ICON);
            }
            
            return label;            
        }else if (value instanceof OutboundRANode){            
            JLabel label = (JLabel)component;
            OutboundRANode mcfNode = (OutboundRANode)value;
            label.setText(mcfNode.getName());
            label.setIcon(FILE_ICON);
            return label;
        } else if (value instanceof InboundRANode){            
            JLabel label = (JLabel)component;
            InboundRANode messageListenerNode = (InboundRANode)value;
            label.setText(messageListenerNode.getName());
            label.setIcon(FILE_ICON);
            return label;
        }else if (node.equals(applications)){            
            JLabel label = (JLabel)component;
            label.setIcon(APPLICATIONS_ICON);
            return label;
        }        

        // Any other node keeps the default leaf or folder icon and text.
        return component;
    }

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError so it can be called from the static
     * icon initializers above.
     */
    static Class classForName(String className){
        try {
            return Class.forName(className);
        } catch (java.lang.ClassNotFoundException ex) {
            throw new java.lang.NoClassDefFoundError(ex.getMessage());
        }
    }    
}
