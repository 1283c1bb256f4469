package com.sap.security.core.server.securestorage.gui;

import com.sap.security.core.server.securestorage.remote.RemoteSecureStorageAdministratorContextInterface;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class SecureStorageHandlerEditor extends JPanel
{
	
	/**
	 * Places a SecureStoragePanel built on the given remote administrator context in the center of
	 * a BorderLayout, so it fills this editor.
	 */
	public SecureStorageHandlerEditor(
                RemoteSecureStorageAdministratorContextInterface iAdministratorEditor)
	{
		
		SecureStoragePanel _secureStorageServicePanel =
					new SecureStoragePanel(iAdministratorEditor);
		setLayout( new BorderLayout() );
		add( _secureStorageServicePanel, BorderLayout.CENTER );
		
	}
	
}
