/*
 * Tree node that stands for either a connector or an application. A connector node is built from a
 * JCDescriptor and labelled by its JNDI name; an application node is labelled by its application
 * name. The renderer reads the node kind, the real-application flag and the started flag to choose
 * its icon.
 */
package com.sap.engine.services.connector.jca15.gui;

import com.sap.engine.services.connector.jca.deploy.descriptor.JCDescriptor;

import javax.swing.tree.DefaultMutableTreeNode;

public class ApplicationNode extends DefaultMutableTreeNode{
    
    private String appName = null;
    private String jndiName = null;
    private boolean isConnector = false;
    private JCDescriptor jcDescriptor = null;
    private RuntimeControls connectorRuntimeInt = null;
    private boolean isAppStarted = false;
    /**
     * Set only by the application constructor; connector nodes keep false.
     */
    private boolean isRealApp = false;
           
    public ApplicationNode(JCDescriptor jcDescriptor) {
        isConnector = true;
        this.jcDescriptor = jcDescriptor;
        appName = jcDescriptor.getApplicationName();
        jndiName = jcDescriptor.getConnectorJNDIName();        
    }
    
    public ApplicationNode(String appName, boolean isRealApp){
        this.appName = appName;
        this.isRealApp = isRealApp;
    }
    
    public String getName(){
        // Connector nodes show the JNDI name and application nodes the application name; toString
        // returns the same text.
        return isConnector ? jndiName : appName;
    }

    public String getAppName(){
        return appName;
    }
    public JCDescriptor getJCDescriptor(){
        return jcDescriptor;
    }
    
    public void setJCDescriptor(JCDescriptor jcDescriptor){
        this.jcDescriptor = jcDescriptor;
    }

    public RuntimeControls getRuntimeInterface(){
        return connectorRuntimeInt;
    }
  
    
    public boolean isApplicationNode(){
        return !isConnector;    
    }
    
    public boolean isRealApplication(){
        return isRealApp;
    }
    
    public boolean isAppStarted(){
        return isAppStarted;
    }
    
    /**
     * Only stores the flag; the renderer reads it when it next paints this node.
     */
    public void setAppStarted(boolean isAppStarted){
        this.isAppStarted = isAppStarted;
    }
                      
    public String toString(){
        return getName();
    }      
}
