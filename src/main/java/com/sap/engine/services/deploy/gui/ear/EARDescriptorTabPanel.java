/*
 * Builds a Swing tabbed editor for an EAR descriptor and passes the descriptor, validation, commit
 * and provider calls on to its sub-panels. The mode in madeFrom picks the layout. Modes 3, 4 and 5
 * show descriptor, log configuration, JMS (factories and destinations), DataSource and DataSource
 * alias tabs. Other modes show only the simple descriptor panel's own tab pane. Call setDescriptor
 * before commitChange, because commitChange writes the sub-panel state back into that same
 * descriptor object.
 */
package com.sap.engine.services.deploy.gui.ear;

import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.services.deploy.ear.common.MadeFromConstants;
import com.sap.engine.services.deploy.extended.ear.EARDescriptor;
import com.sap.engine.services.deploy.gui.common.AdditionalPanelLogical;
import com.sap.engine.services.deploy.gui.common.BasicPanelView;
import com.sap.engine.services.deploy.gui.common.ErrorReportObject;
import com.sap.engine.services.jmsconnector.descriptor.JMSConnectorDescriptor;
import com.sap.engine.services.jmsconnector.descriptor.gui.JMSDestinationsPanelLogical;
import com.sap.engine.services.jmsconnector.descriptor.gui.JMSFactoriesPanelLogical;
import com.sap.engine.services.log_configurator.admin.gui.GeneralLogControllerPanel;
import com.sap.engine.services.security.remote.RemoteSecurity;

import java.awt.Frame;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

public class EARDescriptorTabPanel extends BasicPanelView implements
		MadeFromConstants {
	/**
	 * In modes other than 3, 4 and 5 this reference is replaced by the simple panel's tab pane, so
	 * it does not always hold the instance created here.
	 */
	protected JTabbedPane theTabbedPane = new JTabbedPane(SwingConstants.TOP);
	protected SimpleEarDescriptorTabPanel simplePanel;
	protected GeneralLogControllerPanel logControlerPanel;
	protected JMSFactoriesPanelLogical jmsFactPanel;
	protected JMSDestinationsPanelLogical jmsDestPanel;
	protected PropsEditorPanelLogical propsEditorPanel;
	protected DataSourceAliasePanel dataSourceAliasePanel;
	/**
	 * Container for jmsTabbedPane; it is shown as the single "JMS Connectivity" tab.
	 */
	protected JPanel jmsPanel = new JPanel();
	protected JTabbedPane jmsTabbedPane = new JTabbedPane(SwingConstants.TOP);

	/**
	 * Decides which tabs are shown and which sub-panels take part in isCorrect, commitChange and
	 * setDescriptor.
	 */
	protected int madeFrom;
	/**
	 * Set by setDescriptor; in modes 3 to 5, commitChange writes into it, so it must be non-null
	 * by then.
	 */
	protected EARDescriptor descriptor;
	private ApplicationInformationProvider appProvider;

	public EARDescriptorTabPanel(Frame _frame, int _madeFrom) {
		super();
		this.mainFrame = _frame;
		this.madeFrom = _madeFrom;
		// All sub-panels are built before jbInit because jbInit adds them as tabs. Each one except
		// the log panel also receives the mode.
		simplePanel = new SimpleEarDescriptorTabPanel(mainFrame, madeFrom);
		logControlerPanel = new GeneralLogControllerPanel(mainFrame, true, true);
		jmsFactPanel = new JMSFactoriesPanelLogical(mainFrame, madeFrom);
		jmsDestPanel = new JMSDestinationsPanelLogical(mainFrame, madeFrom);
		propsEditorPanel = new PropsEditorPanelLogical(mainFrame, madeFrom);
		dataSourceAliasePanel = new DataSourceAliasePanel(mainFrame, madeFrom);
		jbInit();
	}

	protected void jbInit() {
		this.theTabbedPane.removeAll();
		// modes 3, 4 and 5 get the full set of tabs, all others only the simple descriptor tab
		if ((madeFrom == 3) || (madeFrom == 4)
				|| (madeFrom == 5)) {
			jmsPanel.setLayout(new java.awt.BorderLayout());
			jmsPanel.add(jmsTabbedPane, java.awt.BorderLayout.CENTER);
			jmsTabbedPane.addTab("Factories", jmsFactPanel);
			jmsTabbedPane.addTab("Destinations", jmsDestPanel);
			logControlerPanel.setAdvancedMode(true);
			logControlerPanel.setChangeStatePossible(false);
			logControlerPanel.setResetToDefaultVisible(false);
			this.theTabbedPane.addTab("Descriptor", simplePanel);
			this.theTabbedPane.addTab("Log Configuration", logControlerPanel);
			this.theTabbedPane.addTab("JMS Connectivity", jmsPanel);
			this.theTabbedPane.addTab("DataSource", propsEditorPanel);
			this.theTabbedPane.addTab("DataSource Aliases", dataSourceAliasePanel);
		} else {
			// The simple panel's tab pane is used directly as this panel's content, so its tabs
			// become the only ones shown.
			this.theTabbedPane = simplePanel.getTheTab();
		}
		this.setLayout(new java.awt.BorderLayout());
		this.add(this.theTabbedPane, java.awt.BorderLayout.CENTER);
	}

	public String getDisplayName() {
		return simplePanel.getDisplayName();
	}

	public void init(int madeFromConstant) {
		// Clears the current pane before refilling it. Unlike jbInit, this method does not rebuild
		// the nested JMS tabs or the log panel settings; jmsPanel is added in whatever state it
		// already has.
		theTabbedPane.removeAll();
		// The full tab set is rebuilt whenever the new mode is 3, 4 or 5. Any other mode takes
		// the else branch.
		if ((madeFromConstant == 3) || (madeFromConstant == 4)
				|| (madeFromConstant == 5)) {
			this.theTabbedPane.addTab("Descriptor", simplePanel);
			this.theTabbedPane.addTab("Log Configuration", logControlerPanel);
			this.theTabbedPane.addTab("JMS Connectivity", jmsPanel);
			this.theTabbedPane.addTab("DataSource", propsEditorPanel);
			this.theTabbedPane.addTab("DataSource Aliases", dataSourceAliasePanel);
		} else {
			theTabbedPane = simplePanel.getTheTab();
		}
		// The new mode is stored once the tabs have been rebuilt.
		madeFrom = madeFromConstant;
	}

	public void clear() {
		simplePanel.clear();
		logControlerPanel.clear();
		jmsFactPanel.clear();
		jmsDestPanel.clear();
		propsEditorPanel.clear();
		dataSourceAliasePanel.clear();
	}

	public int isCorrect() {
		// The result is the largest value returned by the sub-panels taking part. For example, if
		// the simple panel gives 0, the log panel 2 and the rest 1, the method returns 2. Outside
		// modes 3 to 5, only the simple panel's value counts.
		int isCorrectIndex = simplePanel.isCorrect();
		if ((madeFrom == 3) || (madeFrom == 4)
				|| (madeFrom == 5)) {
			int secondIndex = logControlerPanel.isCorrect();
			isCorrectIndex = (isCorrectIndex < secondIndex) ? secondIndex
					: isCorrectIndex;
			secondIndex = jmsFactPanel.isCorrect();
			isCorrectIndex = (isCorrectIndex < secondIndex) ? secondIndex
					: isCorrectIndex;
			secondIndex = jmsDestPanel.isCorrect();
			isCorrectIndex = (isCorrectIndex < secondIndex) ? secondIndex
					: isCorrectIndex;
			secondIndex = propsEditorPanel.isCorrect();
			isCorrectIndex = (isCorrectIndex < secondIndex) ? secondIndex
					: isCorrectIndex;
			secondIndex = dataSourceAliasePanel.isCorrect();
			isCorrectIndex = (isCorrectIndex < secondIndex) ? secondIndex
					: isCorrectIndex;
		}
		return isCorrectIndex;
	}

	public void commitChange() {
		// Each sub-panel commits its own edits first. The log configuration and JMS lists are then
		// copied into the shared descriptor. The DataSource panels received the descriptor itself
		// in setDescriptor, so nothing is copied from them here.
		simplePanel.commitChange();
		if ((madeFrom == 3) || (madeFrom == 4)
				|| (madeFrom == 5)) {
			logControlerPanel.commitChange();
			jmsFactPanel.commitChange();
			jmsDestPanel.commitChange();
			propsEditorPanel.commitChange();
			dataSourceAliasePanel.commitChange();
			descriptor.setlogConfiguration(logControlerPanel.getDescriptor());
			// A JMS connector is created when the descriptor lacks one, so the factory and
			// destination lists always have somewhere to go.
			if (descriptor.getJMSConnector() == null) {
				descriptor.setJMSConnector(new JMSConnectorDescriptor());
			}
			descriptor.getJMSConnector().setFactories(jmsFactPanel.getFactories());
			descriptor.getJMSConnector().setDestinations(
					jmsDestPanel.getDestinations());
		}
	}

	public void setDescriptor(EARDescriptor descr) {
		this.descriptor = descr;

		// The simple panel receives the descriptor even when it is null.
		simplePanel.setDescriptor(descriptor);
		if ((madeFrom == 3) || (madeFrom == 4)
				|| (madeFrom == 5)) {
			// When the descriptor is null, the log panel is not reset and keeps what it showed
			// before. The JMS panels are given null instead.
			if (descriptor != null) {
				logControlerPanel.setDescriptor(descriptor.getlogConfiguration(),
						null, null);
			}
			jmsFactPanel.setDescriptor(descriptor == null ? null : descriptor.getJMSConnector());
			// The connector is checked for null separately, because a descriptor may have no JMS
			// connector.
			jmsDestPanel.setDestinations((descriptor == null || descriptor.getJMSConnector() == null) ? null
					: descriptor.getJMSConnector().getDestinations());
			propsEditorPanel.setDescriptor(descriptor);
			dataSourceAliasePanel.setDescriptor(descriptor);
		}
	}

	public void setContext(RemoteSecurity node) {
		simplePanel.setContext(node);
	}

	public ErrorReportObject getErrorObject() {
		// A new, empty report is returned on every call; nothing is gathered from the sub-panels.
		return new ErrorReportObject();
	}

	public void proccessErrors(ErrorReportObject errObj) {
	}

	public void setLoader(ClassLoader loader) {
	}

	public ApplicationInformationProvider getApplicationInformationProvider() {
		return appProvider;
	}

	/**
	 * Each sub-panel that exists gets the provider. The log panel is not passed one. The provider
	 * is stored here afterwards so the getter can return it.
	 */
	public void setApplicationInformationProvider(ApplicationInformationProvider _appProvider) {
		if (simplePanel != null) {
			simplePanel.setApplicationInformationProvider(_appProvider);
		}
		if (jmsFactPanel != null){
			jmsFactPanel.setApplicationInformationProvider(_appProvider);
		}
		if (jmsDestPanel != null){
			jmsDestPanel.setApplicationInformationProvider(_appProvider);
		}
		if (propsEditorPanel != null){
			propsEditorPanel.setApplicationInformationProvider(_appProvider);
		}
		if (dataSourceAliasePanel != null){
			dataSourceAliasePanel.setApplicationInformationProvider(_appProvider);	
		}
		appProvider = _appProvider;
	}
	
	public void setDisplayName(String displayName) {
		simplePanel.setDisplayName(displayName);
	}
	
	public AdditionalPanelLogical getAdditionalPanelLogical(){
		// Comes straight from the simple panel, whatever the mode.
		return simplePanel.getAdditionalPanelLogical();
	}
}
