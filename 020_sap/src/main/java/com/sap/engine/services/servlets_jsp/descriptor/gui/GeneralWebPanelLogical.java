/*
 * Connects a web deployment descriptor to the Swing form inherited from GeneralWebPanel.
 * setDescriptor copies the descriptor's distributable flag, URL session tracking, request-URL
 * mode, max sessions, session timeout, context params and MIME mappings into the widgets.
 * commitChange writes the edited values back into that same descriptor. MIME mappings go through
 * ListValues entries held in m_mappings on the way in, and are read back from the MIME panel's
 * list data on the way out. The fail and cookie sub-panels are only used when present, and
 * isCorrect merges their results and error reports into this panel's own report.
 */
package com.sap.engine.services.servlets_jsp.descriptor.gui;

import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.services.deploy.ear.common.ContextParam;
import com.sap.engine.services.deploy.gui.common.ErrorObject;
import com.sap.engine.services.deploy.gui.common.ErrorReportObject;
import com.sap.engine.services.servlets_jsp.descriptor.MIMEMapping;
import com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor;

import java.util.Vector;

import javax.swing.JOptionPane;

public class GeneralWebPanelLogical extends GeneralWebPanel {

  /**
   * Descriptor being edited; commitChange does nothing until setDescriptor has stored one here.
   */
  WebDeploymentDescriptor ww = null;

  MIMEMapping[] mimeMappings = null;

  /**
   * ListValues wrappers for the MIME list; emptied and rebuilt on every setDescriptor call before
   * being handed to the MIME panel.
   */
  Vector m_mappings = new Vector();

  private ApplicationInformationProvider appProvider;

  /**
   * Report returned by getErrorObject; isCorrect replaces its contents only when a sub-panel
   * reports errors, otherwise the previous errors stay.
   */
  private ErrorReportObject errors = new ErrorReportObject();

  public GeneralWebPanelLogical(int madeFrom) {
    super(madeFrom);
  }

  public void commitChange() {
      if (ww != null) {
          try {
              // Any parse failure, including blank text, falls back to 30 and rewrites the field
              // so the form and the descriptor agree.
              ww.setSessionTimeout(Integer.parseInt(timeoutTextField.getText().trim()));
          } catch (Exception e) {
              JOptionPane.showMessageDialog(mainFrame, "You have set an illegal value for session timeout." +
                      " Default value will be set.", "Warning", JOptionPane.WARNING_MESSAGE);
              timeoutTextField.setText("30");
              ww.setSessionTimeout(30);
          }
          if (sessionsTextField != null) {
             { int sessions = -1;
              try{ sessions = Integer.parseInt(sessionsTextField.getText().trim());
              } catch(NumberFormatException nfe){
                JOptionPane.showMessageDialog(mainFrame, "You have set an illegal value for max sessions." +
                      " Default value will be set.", "Warning", JOptionPane.WARNING_MESSAGE);
                  sessionsTextField.setText("-1");
              }
              // Any negative input, e.g. "-5", is stored as -1, so the descriptor only gets a
              // non-negative limit or -1.
              if(sessions > -1){
                ww.setMaxSessions(sessions);
              } else {
                  ww.setMaxSessions(-1);
              }}
         } 
          ww.setDistributable(distributeCheckBox.isSelected());
          if (urlTrackingCheckBox != null) {
              ww.setURLSessionTracking( urlTrackingCheckBox.isSelected() );
          }
          if (getRequestUrlModeCombo != null) {
              ww.setGetRequestURLMode((String) getRequestUrlModeCombo.getSelectedItem());
          }
          // Context params are committed by the context panel itself, not through ww.
          contextPanel.commitChange();
          // getMIMEMappings yields null when the list is empty, so the descriptor then receives
          // null rather than an empty array.
          ww.setMIMEMapping(getMIMEMappings());
          if (failPanel != null) {
              failPanel.commitChange();
          }
          if (cookiePanel != null) {
              cookiePanel.commitChange();
          }
      }
  }

  public void init(int madeFromConstant) {
    contextPanel.init(madeFromConstant);
    if (failPanel != null) {
      failPanel.init(madeFromConstant);
    }
    if (cookiePanel != null) {
      cookiePanel.init(madeFromConstant);
    }
  }

  public void setDescriptor(WebDeploymentDescriptor descr) {
    ww = descr;
    ListValues value = null;
    distributeCheckBox.setSelected(ww.getDistributable());
    if (urlTrackingCheckBox != null) {
        urlTrackingCheckBox.setSelected(ww.getURLSessionTracking());
    }
    if (getRequestUrlModeCombo != null) {
        // A descriptor with no mode is shown as REQUEST-DISPATCHER, so committing it later stores
        // that value explicitly.
        String getRequestURLMode = (ww.getGetRequestURLMode() == null) ? "REQUEST-DISPATCHER" : ww.getGetRequestURLMode();
        getRequestUrlModeCombo.setSelectedItem(getRequestURLMode);
    }
    if (sessionsTextField != null) {
      sessionsTextField.setText(String.valueOf(ww.getMaxSessions()));
    }
    timeoutTextField.setText(String.valueOf(ww.getSessionTimeout()));
    contextPanel.setDescriptor(ww.getContextParams());
    m_mappings.removeAllElements();
    mimePanel.clear();
    mimeMappings = ww.getMIMEMapping();
    if (mimeMappings != null) {
      MIMEMapping mime = null;
      for (int i = 0; i < mimeMappings.length; i++) {
        // Each entry is a new MIMEMapping built from extension and type, so list edits work on
        // separate objects from the descriptor's array.
        mime = new MIMEMapping(mimeMappings[i].getExtension(), mimeMappings[i].getMIMEType());
        value = new ListValues(mime, 3);
        m_mappings.addElement(value);
      }
    }
    mimePanel.initList1(m_mappings);
    if (failPanel != null) {
      failPanel.setDescriptor(ww);
    }
    if (cookiePanel != null) {
      cookiePanel.setDescriptor(ww);
    }
  }

  /**
   * Starts at -1 and keeps the largest sub-panel result; e.g. fail panel 0 and cookie panel 2
   * returns 2 and collects only the cookie panel's errors. With neither sub-panel present it
   * returns -1.
   */
  public int isCorrect() {
   int isCorrectIndex = -1;
   int secondIndex = -1;
   Vector tempErrors = new Vector();
   if (failPanel != null) {
        secondIndex = failPanel.isCorrect();
        isCorrectIndex = (isCorrectIndex > secondIndex) ? isCorrectIndex : secondIndex;
        // Results above 1 are the ones treated as carrying errors worth reporting.
        if(secondIndex > 1){
        	tempErrors.add(failPanel.getErrorObject());
        }
    }
    if (cookiePanel != null) {
        secondIndex = cookiePanel.isCorrect();
        isCorrectIndex = (isCorrectIndex > secondIndex) ? isCorrectIndex : secondIndex;
        if(secondIndex > 1){
        	tempErrors.add(cookiePanel.getErrorObject());
        }
    }
   // Skipped when no sub-panel exceeded 1, leaving errors unchanged from the last failing check.
   if(isCorrectIndex > 1 && tempErrors.size() > 0){
	int i = 0, j = 0;
	// collect the errors of all sub panels into one report
	Vector tempErrorVector = new Vector();
	for(i = 0; i < tempErrors.size(); i++){
		if(tempErrors.elementAt(i) != null){
			ErrorObject erObjTemp = null;
			// Null reports and reports with no error array are skipped, so they add nothing to the
			// merged list.
			if((ErrorReportObject)tempErrors.elementAt(i) != null && ((ErrorReportObject)tempErrors.elementAt(i)).getErrors() != null){
				for(j = 0; j < ((ErrorReportObject)tempErrors.elementAt(i)).getErrors().length; j++){
					erObjTemp = ((ErrorReportObject)tempErrors.elementAt(i)).getErrors()[j];
					tempErrorVector.add(erObjTemp);
				}
			}
		}
	}
	ErrorObject[] tempErrors2 = new ErrorObject[tempErrorVector.size()];
	tempErrorVector.copyInto(tempErrors2);
	errors.setErrors(tempErrors2);
	return isCorrectIndex;
   } else {
       return isCorrectIndex;
   }
  }

  public void setLoader(ClassLoader loader) {
    // no need of loader
  }
  
  public void clear() {
    contextPanel.clear();
    mimePanel.clear();
    if (failPanel != null) {
      failPanel.clear();
    }
    if (cookiePanel != null) {
      cookiePanel.clear();
    }
  }

  public ContextParam[] getContextParams() {
    return contextPanel.getContextParams();
  }

  public void setApplicationInformationProvider(ApplicationInformationProvider appProvider) {
    this.appProvider = appProvider;
  }

  public void proccessErrors(ErrorReportObject errObj) {
  }

  public ErrorReportObject getErrorObject() {
    return errors;
  }

  public ApplicationInformationProvider getApplicationInformationProvider() {
    return appProvider;
  }
  
  /**
   * Converts each ListValues from the MIME panel back to a MIMEMapping in list order; a null or
   * empty list gives null.
   */
  public MIMEMapping[] getMIMEMappings() {
    Vector mimes = mimePanel.getListData();
    MIMEMapping[] newValues = null;
    if (mimes != null && mimes.size() > 0) {
      newValues = new MIMEMapping[mimes.size()];
      for (int i = 0; i < mimes.size(); i++) {
        newValues[i] = ((ListValues) mimes.elementAt(i)).getMIMEMapping();
      }
      return newValues;
    } else {
      return newValues;
    }
  }

}
