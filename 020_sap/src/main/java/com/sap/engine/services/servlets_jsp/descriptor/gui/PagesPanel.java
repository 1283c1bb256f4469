/*
 * Lets the user edit the welcome-file list, the error pages and, for some madeFrom values, the
 * response status codes of a web deployment descriptor, each on its own tab. setDescriptor loads
 * these lists from the descriptor into the tabs. commitChanges writes the tab contents back into a
 * descriptor passed in by the caller. The Response Status tab exists only for madeFrom 0, 3, 4 or
 * 5, and isCorrect and getErrorObject report on that tab alone.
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
  SimpleListPanel wellcomePanel = new SimpleListPanel("Welcome Files");

  ErrorPanel errorPanel = null;

  JTabbedPane theTabbedPane = new JTabbedPane();

  /**
   * Descriptor last given to setDescriptor, read only when the tabs are filled.
   */
  WebDeploymentDescriptor www = null;
  /**
   * Stays null unless madeFrom is 0, 3, 4 or 5. Every use is therefore null-checked.
   */
  ResponseStatusPanelLogical responsePanel = null;

  int madeFrom = 0;

  private ApplicationInformationProvider appProvider;

  private static Category category = EditorViewManager.category;
  private static Location currentLocation = Location.getLocation(PagesPanel.class);

  public PagesPanel(int madeFromConstant, Frame frame) {
    mainFrame = frame;
    // Must run before init() so that madeFrom is set when init() decides whether to build the
    // Response Status tab. responsePanel is still null here, so init() initialises it itself.
    init(madeFromConstant);
    try {
      init();
    } catch (Exception ex) {
      category.logThrowableT(Severity.ERROR, currentLocation, "Error Pages, Welcome pages and Tag libraries panel cannot be created!", ex);
    }
  }

  private void init() throws Exception {
    wellcomePanel.setAddText("New Welcome File");
    wellcomePanel.setEditText("Edit Welcome File");
    ListRenderer renderer = new ListRenderer();
    renderer.setType((byte) 1);
    wellcomePanel.setListRenderer(renderer);
    errorPanel = new ErrorPanel(madeFrom, mainFrame);
    border1 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
    titledBorder1 = new TitledBorder(border1,"File References");

    this.setLayout(gridBagLayout1);
    this.add(theTabbedPane, new GridBagConstraints(0, 0, 1, 1, 0.1, 0.1
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    theTabbedPane.add("Welcome Pages", wellcomePanel);
    theTabbedPane.add("Error Pages", errorPanel);
    if (madeFrom == 0 || madeFrom == 3 ||
        madeFrom == 4 || madeFrom == 5) {
      responsePanel = new ResponseStatusPanelLogical();
      responsePanel.init(madeFrom);
      responsePanel.setFrame(mainFrame);
      theTabbedPane.add("Response Status", responsePanel);
    }
  }

  /**
   * A null welcome list becomes an empty array. Each error page is wrapped in a type-5 ListValues,
   * and an empty Vector is passed when there are none.
   */
  private void initFields() {
    LoginConfig config = null;
    FormLoginConfig formConfig = null;
    String [] welcomeFiles = null;
    Vector error_values = new Vector();
    ErrorPage [] errors = null;
    ListValues value = null;
    if (www == null) return;
    welcomeFiles = www.getWelcomeFileList();
    if (welcomeFiles != null) {
     wellcomePanel.initList(welcomeFiles);
    } else {
      wellcomePanel.initList(new String[0]);
    }
    errors = www.getErrorPage();
    if (errors != null) {
      ErrorPage error = null;
      for (int i = 0; i < errors.length; i++) {
        value = new ListValues(errors[i], 5);
        error_values.addElement(value);
      }
    }
    if (error_values != null) {
      errorPanel.initList1(error_values);
    } else {
      errorPanel.initList1(new Vector());
    }
    if (responsePanel != null) {
      responsePanel.setResponseCodes(www.getResponseStatus());
    }
  }

  private String [] getWelcomeFiles() {
    return wellcomePanel.getListDataArray();
  }

  /**
   * Returns null, not an empty array, when no error pages are listed. Every list element must be a
   * ListValues object.
   */
  private ErrorPage [] getErrorPages() {
    Vector errors = errorPanel.getListData();
    Vector values = new Vector();
    ErrorPage [] errorPage = null;
    if (errors == null || errors.size() == 0) {
      return errorPage;
    }
    errorPage = new ErrorPage[errors.size()];
    for (int i = 0; i < errors.size(); i++) {
      values.addElement(((ListValues)errors.elementAt(i)).getErrorPage());
    }
    values.copyInto(errorPage);
    return errorPage;
  }

  /**
   * The parameter hides the www field, so values go into the descriptor the caller passes, which
   * MainWebPanel passes as its working copy. An empty error list sets null error pages.
   */
  public void commitChanges(WebDeploymentDescriptor www) {
    String [] welcomeFiles = null;
    ErrorPage [] errorPages = null;
    TagLib [] tagLib = null;
    if (www != null) {
      www.setWelcomeFileList(getWelcomeFiles());
      www.setErrorPage(getErrorPages());
      if (responsePanel != null) {
        responsePanel.commitChange();
        www.setResponseStatus(responsePanel.getResponseCodes());
      }
    } else {
      www = new WebDeploymentDescriptor();
      www.setWelcomeFileList(getWelcomeFiles());
      www.setErrorPage(getErrorPages());
      if (responsePanel != null) {
        responsePanel.commitChange();
        www.setResponseStatus(responsePanel.getResponseCodes());
      }
    }
  }

  /**
   * Returns 0 when there is no Response Status tab. Otherwise it returns that tab's result, which
   * MainWebPanel compares with its other panels.
   */
  public int isCorrect() {
    if (responsePanel != null) return responsePanel.isCorrect();
    return 0;
  }

  public void init(int madeFromConstant) {
    madeFrom = madeFromConstant;
    if (responsePanel != null) responsePanel.init(madeFrom);
  }

  public void setDescriptor(WebDeploymentDescriptor descr) {
    www = descr;
    initFields();
  }

  public void clear() {
  }

  public void commitChange() {

  }

  public ApplicationInformationProvider getApplicationInformationProvider() {
    return appProvider;
  }

  /**
   * Returns a new empty report on every call. MainWebPanel asks for it only when isCorrect
   * returned more than 1.
   */
  public ErrorReportObject getErrorObject() {
    return new ErrorReportObject();
  }

  public void proccessErrors(ErrorReportObject errObj) {
  }

  public void setApplicationInformationProvider(ApplicationInformationProvider appProvider) {
    this.appProvider = appProvider;
    // Only the error-page panel receives the provider.
    errorPanel.setApplicationInformationProvider(appProvider);
  }

  public void setLoader(ClassLoader loader) {
  }
}
