/*
 * Hosts the SSL settings view for one communication container: the socket configuration panel on
 * top and tabs for cipher suites, server identity and client authentication. Each delegate holds
 * this control and reports changes through onAction with a source constant, and onAction chooses
 * which delegates reload. show stores the runtime and starts Configuration.refresh, which calls
 * back into onAction, so the data load begins there. Until show runs, getRuntime returns null, and
 * delegate calls made earlier fail with a NullPointerException that their own catch blocks report.
 */
package com.sap.engine.services.ssl.admin;

import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.interfaces.visual_administration.EditorViewManager;
import com.sap.engine.interfaces.visual_administration.UnsupportedEditorException;
import com.sap.engine.interfaces.visual_administration.VisualRuntimeControl;
import com.sap.engine.services.ssl.dispatcher.RuntimeInterface;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class DispatcherRuntimeControl extends JPanel implements VisualRuntimeControl {
    // dispatcher runtime
    private RuntimeInterface runtime = null;
    
    // visual delegates
    private Configuration configuration;
    private Certificates certificates;
	private TrustedCertificates trustedCertificates;
    private Suites suites;
    
    // notify constants
    public static final int CONFIGURATION                   = 1;
    public static final int CONFIG                          = 2;    
    public static final int CERTIFICATES                    = 3;
	public static final int SUITES                          = 4;
    public static final int TRUSTED_CERTIFICATES            = 5;
    
    public DispatcherRuntimeControl() {
        setLayout(new BorderLayout());

        configuration = new Configuration(this);
        // Width 0 with height 300 fixes the height of the socket panel in the NORTH slot while
        // BorderLayout still stretches its width.
        configuration.getSocketPane().setPreferredSize(new Dimension(0, 300));
        add(configuration.getSocketPane(),BorderLayout.NORTH);
        
        JTabbedPane pane = new JTabbedPane();
        
        // Delegates are created before any runtime is set, so their constructors only build
        // widgets.
        suites = new Suites(this);
        certificates  = new Certificates(this);
        trustedCertificates =  new TrustedCertificates(this);
        
        pane.addTab("Cipher Suite", suites.getSuitesPane() );
        pane.addTab("Server Identity", certificates.getCertificatePane() );
        pane.addTab("Client Authentication", trustedCertificates.getCertificatePane() );
    
        add(pane,BorderLayout.CENTER);
    }
    
	/**
	 * Returns certificates delegate.
	 * 
	 * @return certificates delegate, cannot be <code>null</code>
	 */
	Certificates getCertificates() {
		return certificates;
	}
	
	/**
	 * Returns trusted certificates delegate.
	 * 
	 * @return trusted certificates delegate, cannot be <code>null</code>
	 */
	TrustedCertificates getTrustedCertificates() {
		return trustedCertificates;
	}
	
	/**
	 * Returns configuration delegate.
	 * 
	 * @return configuration delegate, cannot be <code>null</code>
	 */
	Configuration getConfiguration() {
		return configuration;
	}

	/* (non-Javadoc)
     * @see com.sap.engine.interfaces.visual_administration.VisualRuntimeControl#setEnvironment(java.lang.String, java.lang.Object)
     */
    public void setEnvironment(String editorToolName, Object environment) throws UnsupportedEditorException {
		// ExceptionHandler keeps the environment only if it is an EditorViewManager, and it holds
		// it statically for every instance.
		ExceptionHandler.setViewer(environment);
    }

    /* (non-Javadoc)
     * @see com.sap.engine.interfaces.visual_administration.VisualRuntimeControl#show(com.sap.engine.frame.state.ManagementInterface)
     */
    public void show(ManagementInterface serviceRuntimeInterface) {
    	// Any ManagementInterface that is not a RuntimeInterface fails here with a
    	// ClassCastException.
    	this.runtime = (RuntimeInterface)serviceRuntimeInterface;

    	// Reads the active server sockets and notifies back with CONFIG and, when sockets exist,
    	// CONFIGURATION.
    	configuration.refresh();
    }

    /**
     * Reacts on notify of another delegate.
     * 
     * @param host host to connect to
     * @param port port to connect to
     * @param source notification source
     */
    public void onAction(String host, int port, int source) {
        // A source value outside the five constants does nothing.
        switch(source) {
            // Sent when a socket row is selected, when "New Sockets" is chosen (host "" and port
            // 0), and when refresh picks a socket itself. Only this case stores the socket for
            // later add and remove calls, and it does so after the reloads.
            case CONFIGURATION: {
                certificates.refresh(host, port);
                trustedCertificates.refresh(host, port);
				suites.refreshSupportedList(host, port);
                suites.refresh(host, port);
				// update connection details
				setServerSocket(host, port);
            } break;
            // Sent once per refresh with host "" and port 0; unlike CONFIGURATION it also reloads
            // the available credentials, but it leaves the stored socket unchanged.
            case CONFIG: {
				certificates.refreshAvailableList(host, port);
                certificates.refresh(host, port);
                trustedCertificates.refresh(host, port);
				suites.refreshSupportedList(host, port);
                suites.refresh(host, port);
            } break;
            // After credentials change, the supported suites are reloaded before the enabled
            // suites.
            case CERTIFICATES: {
                certificates.refresh(host, port);
                suites.refreshSupportedList(host, port);
                suites.refresh(host, port);
				
            } break;
			case SUITES: {
				suites.refresh(host, port);
			} break;
            // Only the trusted certificates tab reloads.
            case TRUSTED_CERTIFICATES: {
                trustedCertificates.refresh(host, port);
            } break;
        } // end of switch(source)
    }  // end of onAction(String, int, int)

    /**
     * Returns runtime API instance.
     * 
     * @return dispatcher runtime API instance
     */
    public RuntimeInterface getRuntime() {
        // Stays null until show has been called.
        return this.runtime;
    }

    /* (non-Javadoc)
     * @see com.sap.engine.interfaces.visual_administration.VisualRuntimeControl#getRuntimeControlComponent()
     */
    public JComponent getRuntimeControlComponent() {
        return this;
    }

    /* (non-Javadoc)
     * @see com.sap.engine.interfaces.visual_administration.VisualRuntimeControl#getRuntimeMenu()
     */
    public JMenu getRuntimeMenu() {
        // This view adds no menu.
        return null;
    }

    /* (non-Javadoc)
     * @see com.sap.engine.interfaces.visual_administration.VisualRuntimeControl#getRuntimeButtons()
     */
    public JButton[] getRuntimeButtons() {
        // An empty array rather than null, so callers get no buttons without a null check.
        return new JButton[0];
    }

    /* (non-Javadoc)
     * @see com.sap.engine.interfaces.visual_administration.VisualRuntimeControl#setTaskManager(com.sap.engine.interfaces.visual_administration.EditorViewManager)
     */
    public void setTaskManager(EditorViewManager manager) {
    }

    /* (non-Javadoc)
     * @see com.sap.engine.interfaces.visual_administration.VisualRuntimeControl#setFrame(java.awt.Frame)
     */
    public void setFrame(Frame frame) {
		// The frame becomes the default parent for every ExceptionHandler dialog, shared
		// statically by all instances.
		ExceptionHandler.setParentComponent(frame);
    }

    /* (non-Javadoc)
     * @see com.sap.engine.interfaces.visual_administration.VisualRuntimeControl#freeResources()
     */
    public void freeResources() {
    }
    
    /**
     * Sets listening server socket.
     * 
     * @param host listening host
     * @param port listening port
     */
    private void setServerSocket(String host, int port) {
        // Every delegate that changes server settings gets the same host and port, so later
        // changes apply to the selected socket.
        this.certificates.setServerSocket(host, port);
        this.trustedCertificates.setServerSocket(host, port);
        this.suites.setServerSocket(host, port);
    }
}
