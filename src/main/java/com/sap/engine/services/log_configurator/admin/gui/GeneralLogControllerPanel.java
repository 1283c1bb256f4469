/*
 * Shows the category and location editors as tabs, plus the destination and formatter editors in
 * advanced mode. All tabs work on one shared trio: the full configuration, the added or edited
 * elements, and the removed elements. Each tab switch flushes the panel being left and hands the
 * trio to the one being entered. getDescriptor commits every panel and returns the configuration,
 * or null when it holds nothing.
 */
package com.sap.engine.services.log_configurator.admin.gui;

import com.sap.engine.lib.logging.descriptors.LogConfiguration;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Tabbed panel showing the categories, locations, destinations and formatters
 * of a log configuration. This is the place where you may add and remove
 * locations and categories.
 */
public class GeneralLogControllerPanel extends JPanel implements  ChangeListener {

	protected JTabbedPane theTab = new JTabbedPane();
	protected Frame mainFrame;
	protected LocationsPanel locations = null;
	protected CategoriesPanel categories = null;
	protected LogDestinationPanelLogical logDestination = null;
	protected LogFormatterPanelLogical logFormatter = null;
	/**
	 * These start empty and are replaced by setDescriptor; every panel gets these same objects, so
	 * edits in one tab show in the others.
	 */
	protected LogConfiguration descr = new LogConfiguration();
	protected LogConfiguration addEditElements = new LogConfiguration();
	protected LogConfiguration removedElements = new LogConfiguration();
	/**
	 * The tab shown before the latest switch, kept so stateChanged can flush it; null until the
	 * first change event.
	 */
	protected JPanel lastSelected = null;


	public GeneralLogControllerPanel(boolean areTabsUp, boolean hasIcons) {
		super(new BorderLayout());
		if (areTabsUp) {
			theTab.setTabPlacement(JTabbedPane.TOP);
		} else {
			theTab.setTabPlacement(JTabbedPane.BOTTOM);
		}
		theTab.addChangeListener(this);
		// mainFrame is still null here; the frame constructor passes the real one afterwards
		// through setFrame.
		locations = new LocationsPanel(mainFrame, hasIcons, this);
		categories = new CategoriesPanel(mainFrame, hasIcons, this);
		logDestination = new LogDestinationPanelLogical(mainFrame, hasIcons, this);
		logFormatter = new LogFormatterPanelLogical(hasIcons);
		theTab.addTab("Categories", categories);
		theTab.addTab("Locations", locations);
		// Leaves only the Categories and Locations tabs and puts both tree panels in basic mode.
		setAdvancedMode(false);
		add(theTab, BorderLayout.CENTER);
	}


	public GeneralLogControllerPanel(Frame frame, boolean areTabsUp, boolean hasIcons) {
		this(areTabsUp, hasIcons);
		setFrame(frame);
	}


	public void init(int madeFromConstant) {
	}


	public void clear() {
		locations.clear();
		categories.clear();
		logDestination.clear();
		logFormatter.clear();
	}

	/**
	 * This method is intentionally left empty, becouse it is of no use in
	 * the descendents of this class.
	 */
	public int isCorrect() {
		return 0;
	}


	/**
	 * Commits every panel, even hidden ones, then sets descr to null when it has no controllers,
	 * destinations or formatters, counting a null array as empty.
	 */
	public void commitChange() {
		locations.commitChange();
		categories.commitChange();
		logDestination.commitChange();
		logFormatter.commitChange();
		// if empty log configurartion descr is set to null
		if (descr != null && (descr.getLogControllers() != null && descr.getLogControllers().length != 0
						|| descr.getLogDestinations() != null && descr.getLogDestinations().length != 0
						|| descr.getLogFormatters() != null && descr.getLogFormatters().length != 0))  {
		} else {
			descr = null;
		}
	}

	/**
	 * This method is intentionally left empty, being of no use in this
	 * class.
	 */
	public void setLoader(ClassLoader loader) {
	}


	public LogConfiguration getDescriptor() {
		// Commits first, so the result includes pending panel edits and is null for an empty
		// configuration.
		commitChange();
		return descr;
	}


	public long getVersion() {
		return descr.getVersion();
	}


	/**
	 * Null arguments become new empty configurations, so no panel receives null and all panels
	 * share the same three objects.
	 */
	public void setDescriptor(LogConfiguration descr,
			LogConfiguration addEditElements, LogConfiguration removedElements) {
		this.descr = descr;
		this.addEditElements = addEditElements;
		this.removedElements = removedElements;
		if (this.descr == null) {
			this.descr = new LogConfiguration();
		}
		if (this.addEditElements == null) {
			this.addEditElements = new LogConfiguration();
		}
		if (this.removedElements == null) {
			this.removedElements = new LogConfiguration();
		}
		if (locations != null) {
			locations.setDescriptor(this.descr, this.addEditElements, this.removedElements);
		}
		if (categories != null) {
			categories.setDescriptor(this.descr, this.addEditElements, this.removedElements);
		}
		if (logDestination != null) {
			logDestination.setDescriptor(this.descr, this.addEditElements, this.removedElements);
		}
		if (logFormatter != null) {
			logFormatter.setDescriptor(this.descr, this.addEditElements, this.removedElements);
		}
	}

	/**
	 * Runs on each tab switch. A controller panel being left only gets valueChanged(null), while
	 * destination and formatter panels also commit. descr is rebuilt first because a commit of an
	 * empty configuration sets it to null.
	 */
	public void stateChanged(ChangeEvent e) {
		if (descr == null) {
			descr = new LogConfiguration();
		}
		if (lastSelected != null) {
			if (lastSelected instanceof LogControllerPanelLogical) {
				LogControllerPanelLogical controller = (LogControllerPanelLogical)lastSelected;
				controller.valueChanged(null);
			} else if (lastSelected instanceof LogDestinationPanelLogical) {
				LogDestinationPanelLogical destination = (LogDestinationPanelLogical)lastSelected;
				destination.valueChanged(null);
				destination.commitChange();
			} else if (lastSelected instanceof LogFormatterPanelLogical) {
				LogFormatterPanelLogical formatter = (LogFormatterPanelLogical)lastSelected;
				formatter.valueChanged(null);
				formatter.commitChange();
			}
		}
		// The newly shown tab is handed the shared configurations, so it reflects edits made in
		// the tab just left.
		lastSelected = (JPanel)theTab.getSelectedComponent();
		if (lastSelected != null) {
			if (lastSelected instanceof LogControllerPanelLogical) {
				((LogControllerPanelLogical)lastSelected).
						setDescriptor(descr, addEditElements, removedElements);
			} else if (lastSelected instanceof LogDestinationPanelLogical) {
				((LogDestinationPanelLogical)lastSelected).
						setDescriptor(descr, addEditElements, removedElements);
			} else if (lastSelected instanceof LogFormatterPanelLogical) {
				((LogFormatterPanelLogical)lastSelected).
						setDescriptor(descr, addEditElements, removedElements);
			}
		}
	}


	/**
	 * The formatter panel takes no frame, so only the other three panels are updated.
	 */
	public void setFrame(Frame frame) {
		mainFrame = frame;
		if (locations != null) {
			locations.setFrame(frame);
		}
		if (categories != null) {
			categories.setFrame(frame);
		}
		if (logDestination != null) {
			logDestination.setFrame(frame);
		}
	}


	/**
	 * Selecting a different tab fires stateChanged at once, so that panel already holds the shared
	 * configurations when the item is selected in it.
	 */
	public void changeSelectedPanel(ListValues lv) {
		// type 0 denotes a log destination, anything else a formatter
		if (lv.getType() == 0) {
			theTab.setSelectedComponent(logDestination);
			logDestination.setSelectedDestination(lv);
		} else {
			theTab.setSelectedComponent(logFormatter);
			logFormatter.setSelectedFormatter(lv);
		}
	}


	public void repaint() {
		super.repaint();
		if (categories != null && categories.isVisible()) {
			categories.logTree.repaint();
		}
		if (locations != null && locations.isVisible()) {
			locations.logTree.repaint();
		}
	}


	/**
	 * pos keeps the current tab selected. If that tab was just removed, or none was selected,
	 * setSelectedComponent throws IllegalArgumentException, and the first tab is chosen instead.
	 */
	public void setAdvancedMode(boolean isModeAdvanced) {
		Component pos = theTab.getSelectedComponent();
		if (isModeAdvanced) {
			theTab.addTab("Destinations", logDestination);
			theTab.addTab("Formatters", logFormatter);
		} else {
			theTab.remove(logFormatter);
			theTab.remove(logDestination);
		}
		categories.setAdvancedMode(isModeAdvanced);
		locations.setAdvancedMode(isModeAdvanced);
		try {
			theTab.setSelectedComponent(pos);
		} catch (Exception e) {
			theTab.setSelectedIndex(0);		
		}
	}


	public void setChangeStatePossible(boolean possible) {
		locations.setChangeStatePossible(possible);
		categories.setChangeStatePossible(possible);
	}


	public void setResetToDefaultVisible(boolean visible) {
		locations.setResetToDefaultVisible(visible);
		categories.setResetToDefaultVisible(visible);
	}
	
	
	/**
	 * Any entry in either change set counts; for example, one removed formatter alone makes this
	 * true.
	 */
	public boolean isChanged() {
		return (addEditElements.getLogControllers().length > 0 ||
				addEditElements.getLogDestinations().length > 0 ||
				addEditElements.getLogFormatters().length > 0 ||
				removedElements.getLogControllers().length > 0 ||
				removedElements.getLogDestinations().length > 0 ||
				removedElements.getLogFormatters().length > 0);	
	}


	/**
	 * Returns the shared object itself, not a copy, so callers see what the panels edit.
	 */
	public LogConfiguration getAddEditElements() {
		return addEditElements;
	}


	public LogConfiguration getRemovedElements() {
		return removedElements;
	}

}
