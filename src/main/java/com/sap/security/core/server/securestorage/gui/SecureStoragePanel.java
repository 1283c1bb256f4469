/*
 * Tabbed view of secure storage with one tab for services and one for web applications, both built
 * on the same remote administrator context. The constructor runs init. If init throws, it shows an
 * error dialog and uses whatever tab pane exists, creating an empty one if none does. init builds
 * both sub-panels before the tab pane, warns by dialog if the crypto library is not deployed, and
 * then adds the tabs.
 */
package com.sap.security.core.server.securestorage.gui;

import com.sap.security.core.server.securestorage.remote.RemoteSecureStorageAdministratorContextInterface;

import java.awt.BorderLayout;
import java.rmi.RemoteException;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class SecureStoragePanel extends JPanel
{
    /**
     * Remote administrator context of the secure storage.
     */
    private RemoteSecureStorageAdministratorContextInterface _secureStorageAdministratorContext;
    private JPanel _administratorPanel;
    private ServicePanel _servicePanel;
    private WebappPanel _webappPanel;
    private JPanel _buttonPanel;
    private JTabbedPane _tabbedPane;
    
    public SecureStoragePanel(RemoteSecureStorageAdministratorContextInterface iAdministratorContext)
    {
        _secureStorageAdministratorContext = iAdministratorContext;
        
        // Errors from init() are reported to the user; an empty tab pane is used if one occurs
        // before _tabbedPane is created.
        try
        {
            init();
        }
        catch( Exception e)
        {
            // An exception from a sub-panel constructor comes before the pane exists, so an empty
            // pane is created here. A failure after 948 keeps the pane already created, with
            // whatever tabs it holds.
            if (_tabbedPane == null) {
                _tabbedPane = new JTabbedPane();
            }
            JOptionPane.showMessageDialog(
                    this,
                    "Secure Storage could not be loaded:\n" + e,
                    "error",
                    JOptionPane.ERROR_MESSAGE);
        }
        
        this.setLayout( new BorderLayout() );
        this.add( _tabbedPane, BorderLayout.CENTER );
    }
    
    public void init() throws RemoteException{
        
        _servicePanel = new ServicePanel(_secureStorageAdministratorContext);
        
        _webappPanel = new WebappPanel( _secureStorageAdministratorContext );
        
        _tabbedPane = new JTabbedPane();
        // The check runs before the tabs are added. A RemoteException here leaves an empty tab
        // pane, which the constructor then shows.
        if (!_secureStorageAdministratorContext.isCryptoLibDepolyed()) {
            JOptionPane.showMessageDialog(
                    this,
                    "SAPJavaCryptoToolkit is not deployed on this server.\n It is highly recommended to deploy SAPJavaCryptoToolkit and to (re)encrypt the Secure Storage.",
                    "security warning",
                    JOptionPane.WARNING_MESSAGE);
        }
        // Tabs appear in insertion order, services first and web applications second.
        _tabbedPane.addTab( "services", _servicePanel );
        _tabbedPane.addTab( "webapplications", _webappPanel );
        
    }
    
}
