/*
 * Shows the welcome files, error pages and, for some madeFrom values, the response status codes of
 * a WebDeploymentDescriptor as tabs, and writes edits back. The constructor stores madeFrom and
 * then builds the tabs. setDescriptor loads a descriptor's lists into the tab panels, and
 * commitChanges reads the panels back into the descriptor it is given. The response status tab may
 * not exist, so every method that touches responsePanel checks it for null first.
 */
package com.sap.engine.services.servlets_jsp.descriptor.gui;

import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.gui.SimpleListPanel;
import com.sap.engine.interfaces.visual_administration.EditorViewManager;
import com.sap.engine.services.deploy.ear.common.MadeFromConstants;
import com.sap.engine.services.deploy.gui.common.BasicPanelView;
import com.sap.engine.services.deploy.gui.common.ErrorReportObject;
import com.sap.engine.services.servlets_jsp.descriptor.ErrorPage;
import com.sap.engine.services.servlets_jsp.descriptor.FormLoginConfig;
import com.sap.engine.services.servlets_jsp.descriptor.LoginConfig;
import com.sap.engine.services.servlets_jsp.descriptor.TagLib;
import com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JTabbedPane;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class PagesPanel extends BasicPanelView implements MadeFromConstants {

	GridBagLayout gridBagLayout1 = new GridBagLayout();
	Border border1;
	TitledBorder titledBorder1;
	SimpleListPanel wellcomePanel = new SimpleListPanel("Welcome Files"); //$JL-I18N$
	ErrorPanel errorPanel = null;
	JTabbedPane theTabbedPane = new JTabbedPane();
	
	/**
	 * Descriptor last passed to setDescriptor, and the source initFields loads from.
	 */
	WebDeploymentDescriptor www = null;
	
	ResponseStatusPanelLogical responsePanel = null;
	int madeFrom = 0;
	private ApplicationInformationProvider appProvider;
	private static Category category = EditorViewManager.category;
	static Class pagesPanelClass;
	/**
	 * Resolves the class once through classForName and caches it in pagesPanelClass. A failed
	 * lookup surfaces as NoClassDefFoundError while the class is being initialised.
	 */
	private static Location currentLocation = Location.getLocation(pagesPanelClass == null ? (pagesPanelClass = classForName("com.sap.engine.services.servlets_jsp.descriptor.gui.PagesPanel")) : pagesPanelClass);//$JL-CLASS_FOR_NAME$ //$J2EE-EXCEPTION$
	

	public PagesPanel(int madeFrom, Frame mainFrame) {
		super.mainFrame = mainFrame;
		// Must run before init(), which reads the madeFrom field to build ErrorPanel and to decide
		// on the response status tab. responsePanel is still null here, so only the field is set.
		init(madeFrom);
		try {
			init();
		}
		catch(Exception ex) {
			// Construction failures are only logged, so the panel keeps whatever tabs were added
			// before the exception.
			category.logThrowableT(Severity.ERROR, currentLocation, "Error Pages, Welcome pages and Tag libraries panel cannot be created!", ex);
		}
	}
	
	
	private void init() throws Exception {
		
		wellcomePanel.setAddText("New Welcome File"); //$JL-I18N$
		wellcomePanel.setEditText("Edit Welcome File"); //$JL-I18N$

		//set welcome files renderer
		ListRenderer renderer = new ListRenderer();
		renderer.setType((byte) 1);
		wellcomePanel.setListRenderer(renderer);
		errorPanel = new ErrorPanel(madeFrom, super.mainFrame);
		
		border1 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));	
		titledBorder1 = new TitledBorder(border1,"File References"); //$JL-I18N$
		this.setLayout(gridBagLayout1);

		this.add(theTabbedPane, new GridBagConstraints(0, 0, 1, 1, 0.1, 0.1, 
			GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		theTabbedPane.add("Welcome Pages", wellcomePanel); //$JL-I18N$
		theTabbedPane.add("Error Pages", errorPanel); //$JL-I18N$
	
		// For any other madeFrom value responsePanel stays null and the panel has only the welcome
		// and error tabs.
		if(madeFrom == 0 || madeFrom == 3 || madeFrom == 4 || madeFrom == 5) {
			responsePanel = new ResponseStatusPanelLogical();
			responsePanel.init(madeFrom);
			responsePanel.setFrame(super.mainFrame);
			theTabbedPane.add("Response Status", responsePanel); //$JL-I18N$
		}
	}
	
	
	private void initFields() {
		LoginConfig config = null;
		FormLoginConfig formConfig = null;
		String [] welcomeFiles = null;
		Vector errorValues = new Vector();
		ErrorPage[] errors = null;
		ErrorPage error = null;
		ListValues value = null;
		
		// A null descriptor leaves every tab as it was.
		if(www != null) {
			welcomeFiles = www.getWelcomeFileList();
			if(welcomeFiles != null) {
				wellcomePanel.initList(welcomeFiles);
			} else {
				// A descriptor without welcome files is shown as an empty list instead of keeping
				// the previous entries.
				wellcomePanel.initList(new String[0]);
			}
			
			errors = www.getErrorPage();
			if(errors != null) {
				for (int i=0; i<errors.length; i++) {
					// Each error page is wrapped in a ListValues entry, in descriptor order; these
					// are the elements ErrorPanel holds and getErrorPages later unwraps.
					value = new ListValues(errors[i], 5);
					errorValues.addElement(value);
				}
			}

			if(errorValues != null) {
				errorPanel.initList1(errorValues);
			} else {
				errorPanel.initList1(new Vector());	
			}
			
			// Response codes are loaded only when the response status tab was built.
			if(responsePanel != null) {
				responsePanel.setResponseCodes(www.getResponseStatus());
			}
		}
	}
	
	private String[] getWelcomeFiles() {
		return wellcomePanel.getListDataArray();
	}
	
	private ErrorPage[] getErrorPages() {
		Vector errors = errorPanel.getListData();
		Vector values = new Vector();
		ErrorPage[] errorPage = null;
		
		// Returns null, not a zero-length array, when the error list is null or empty, so
		// commitChanges then sets the descriptor's error pages to null.
		if(errors == null || errors.size() == 0) {
			return errorPage;
		} 			
		errorPage = new ErrorPage[errors.size()];
		for (int i=0; i<errors.size(); i++) {
			// Unwraps each ListValues entry back into its ErrorPage, keeping list order.
			values.addElement(((ListValues) errors.elementAt(i)).getErrorPage());
			
		}
		values.copyInto(errorPage);
		return errorPage;
	}
	
	public void commitChanges(WebDeploymentDescriptor www) {
		String[] welcomeFiles = null;
		ErrorPage[] errorPages = null;
		TagLib[] tagLib = null;
		
		if(www != null) {
			www.setWelcomeFileList(getWelcomeFiles());
			www.setErrorPage(getErrorPages());
			if(responsePanel != null) {
				// Pending edits in the response tab are committed before its codes are read, so
				// getResponseCodes includes them.
				responsePanel.commitChange();
				www.setResponseStatus(responsePanel.getResponseCodes());
			}
		} else {
			www = new WebDeploymentDescriptor();
			www.setWelcomeFileList(getWelcomeFiles());
			www.setErrorPage(getErrorPages());
			if(responsePanel != null) {
				responsePanel.commitChange();
				www.setResponseStatus(responsePanel.getResponseCodes());
			}
		}		
	}
	
	public int isCorrect() { 
		if(responsePanel != null) {
			return responsePanel.isCorrect();
		}
		// Without a response status tab there is nothing to validate, and 0 is returned.
		return 0;
	}
	
	/**
	 * Can also be called after construction: it then updates the field and re-initialises an
	 * existing response tab with the new value, but does not add or remove that tab.
	 */
	public void init(int madeFrom) {
		this.madeFrom = madeFrom;
		if(responsePanel != null) {
			responsePanel.init(madeFrom);
		}
	}
	
	public void setDescriptor(WebDeploymentDescriptor descr) {
		www = descr;
		// Assigning a descriptor immediately reloads all tabs from it.
		initFields();
	}

	public void clear() {
		
	}


	public void commitChange() {
		
	}

	public ApplicationInformationProvider getApplicationInformationProvider() {
		return appProvider;
	}

	public ErrorReportObject getErrorObject() {
		// A new empty report is built on every call.
		return new ErrorReportObject();
	}

	public void proccessErrors(ErrorReportObject errObj) {
		
	}

	public void setApplicationInformationProvider(
			ApplicationInformationProvider appProvider) {
		this.appProvider = appProvider;
		// Relies on errorPanel, which init() creates during construction.
		errorPanel.setApplicationInformationProvider(appProvider);
	}

	public void setLoader(ClassLoader loader) {
		
	}

	/**
	 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError so the
	 * lookup can run inside a static field initialiser.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
