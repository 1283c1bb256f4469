/*
 * Hosts the UDDI server tab as two sub-tabs, General and Users, and holds the runtime view that
 * both reach through getWSRuntimeView.
 */
package com.sap.engine.services.webservices.gui;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

/**
 * Class for UDDI Server Tab
 */
public class UDDIServerPage extends JPanel{

	private WSRuntimeView wsRuntimeView;
	private UDDIServerGeneralPage uddiGeneralPage;
	private UDDIServerUsersPage uddiUsersPage;
	private JTabbedPane tabbedPane;

	/**
	 * The runtime view is stored before the sub-pages are built, because each one receives this
	 * page as its link back to it.
	 */
	public UDDIServerPage(WSRuntimeView wsRuntimeView) {
		this.wsRuntimeView = wsRuntimeView;
		setLayout(new BorderLayout());
		tabbedPane = new JTabbedPane(SwingConstants.TOP);
		uddiGeneralPage = new UDDIServerGeneralPage(this);
		tabbedPane.addTab("General",uddiGeneralPage);
		uddiUsersPage = new UDDIServerUsersPage(this);
		tabbedPane.addTab("Users",uddiUsersPage);
		add(tabbedPane,BorderLayout.CENTER);
	}

	public WSRuntimeView getWSRuntimeView() {
		return wsRuntimeView;
	}

	public UDDIServerGeneralPage getGeneralPage(){
		return uddiGeneralPage;
	}

	public UDDIServerUsersPage getUsersPage(){
		return uddiUsersPage;
	}
}
