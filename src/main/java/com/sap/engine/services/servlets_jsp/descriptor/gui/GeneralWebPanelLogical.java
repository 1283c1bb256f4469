/*
 * Connects a web deployment descriptor to the general settings panel inherited from
 * GeneralWebPanel. setDescriptor copies the descriptor's values into the widgets and child panels:
 * session timeout, max sessions, distributable flag, URL tracking, request URL mode, context
 * params and MIME mappings. commitChange writes the widget values back into that same descriptor
 * held in ww, and does nothing until setDescriptor has stored one. isCorrect asks the optional
 * fail and cookie subpanels for a severity index and gathers their errors into the report that
 * getErrorObject returns.
 */
package com.sap.engine.services.servlets_jsp.descriptor.gui;

import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.services.deploy.ear.common.ContextParam;
import com.sap.engine.services.deploy.gui.common.BasicPanelView;
import com.sap.engine.services.deploy.gui.common.ErrorObject;
import com.sap.engine.services.deploy.gui.common.ErrorReportObject;
import com.sap.engine.services.servlets_jsp.descriptor.MIMEMapping;
import com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor;

import java.util.Vector;

import javax.swing.JOptionPane;

public class GeneralWebPanelLogical extends GeneralWebPanel {
  WebDeploymentDescriptor ww = null;
  MIMEMapping[] mimeMappings = null;
  /**
   * Holds ListValues wrappers built from the descriptor's MIME mappings; setDescriptor empties and
   * refills it each time.
   */
  Vector m_mappings = new Vector();
  private ApplicationInformationProvider appProvider;
  private ErrorReportObject errors = new ErrorReportObject();
  
  public GeneralWebPanelLogical(int madeFrom){
    super(madeFrom);
  }

  public void commitChange(){   
    if(ww!=null){
      try {
        // Any parse failure, including an empty field, falls back to 30 and also resets the text
        // field so the screen matches what the descriptor now holds.
        ww.setSessionTimeout(Integer.parseInt(super.timeoutTextField.getText().trim()));              
      } catch (Exception e) {                
        JOptionPane.showMessageDialog(super.mainFrame, "You have set an illegal value for session timeout. Default value will be set.", "Warning", JOptionPane.WARNING_MESSAGE);      
        super.timeoutTextField.setText("30");
        ww.setSessionTimeout(30);            
      } 
      
      if (super.sessionsTextField != null)
      {
        // Stays -1 when parsing fails, so a bad entry ends up stored as -1.
        int sessions = -1;
        
        try 
        {
          sessions = Integer.parseInt(super.sessionsTextField.getText().trim());
        } catch(NumberFormatException nfe)
        {
          JOptionPane.showMessageDialog(super.mainFrame, "You have set an illegal value for max sessions. Default value will be set.", "Warning", JOptionPane.WARNING_MESSAGE);
          super.sessionsTextField.setText("-1");
        }
        
        // Any negative value, for example -5, is stored as -1; only zero or more passes through
        // unchanged.
        if (sessions > -1)
          ww.setMaxSessions(sessions);
        else
          ww.setMaxSessions(-1);
      }
      // distributable
      ww.setDistributable(super.distributeCheckBox.isSelected());
      if (super.urlTrackingCheckBox != null){
          ww.setURLSessionTracking(super.urlTrackingCheckBox.isSelected());
      }
      if (super.getRequestUrlModeCombo != null) {
        ww.setGetRequestURLMode((String)super.getRequestUrlModeCombo.getSelectedItem());
      }
    
      super.contextPanel.commitChange();
      // getMIMEMappings yields null for an empty list, so an emptied MIME list is stored as null
      // rather than as an empty array.
      ww.setMIMEMapping(getMIMEMappings());

      if(super.failPanel!=null){
          super.failPanel.commitChange();
      }
      if( super.cookiePanel != null ){
    	  super.cookiePanel.commitChange();
      }
    }
  }//end commitChange
  
  
  public void init(int madeFromConstant){

        super.contextPanel.init(madeFromConstant);
        if(super.failPanel!=null) {
            super.failPanel.init(madeFromConstant);
        }
        if(super.cookiePanel!=null) {
            super.cookiePanel.init(madeFromConstant);
        }

  }//end init


  
  public void setDescriptor(WebDeploymentDescriptor descr){    
      this.ww = descr;

      ListValues value = null;
      
      super.distributeCheckBox.setSelected(ww.getDistributable());
      if (super.urlTrackingCheckBox != null){
    	  super.urlTrackingCheckBox.setSelected(ww.getURLSessionTracking());    	   
      }
      if (super.getRequestUrlModeCombo != null) {
        // A null mode in the descriptor is shown as REQUEST-DISPATCHER, so committing without
        // touching the combo writes that value back.
        String getRequestURLMode = ww.getGetRequestURLMode() == null ? "REQUEST-DISPATCHER" : ww.getGetRequestURLMode();
  	    super.getRequestUrlModeCombo.setSelectedItem(getRequestURLMode);
      }
      
      if (super.sessionsTextField != null){
        super.sessionsTextField.setText(String.valueOf(ww.getMaxSessions()));
      } 
      
      super.timeoutTextField.setText(String.valueOf(ww.getSessionTimeout()));
      
      super.contextPanel.setDescriptor(ww.getContextParams());
      
      // Both the backing vector and the panel are cleared first, so calling setDescriptor again
      // replaces the previous mappings instead of appending to them.
      this.m_mappings.removeAllElements();
      super.mimePanel.clear();

      mimeMappings = ww.getMIMEMapping();
      
      if(this.mimeMappings!=null){        
        MIMEMapping mime1 = null;
        for(int i=0; i<mimeMappings.length; i++) {
          // Each mapping is copied into a new MIMEMapping, so list edits act on the copies until
          // commitChange writes them back through getMIMEMappings.
          mime1 = new MIMEMapping(mimeMappings[i].getExtension(), mimeMappings[i].getMIMEType());
          
          value = new ListValues(mime1, 3);
          this.m_mappings.addElement(value);
        }        
      }

      super.mimePanel.initList1(this.m_mappings);
      
      if(super.failPanel!=null){
        super.failPanel.setDescriptor(ww);
      }
      if (super.cookiePanel!=null){
    	  super.cookiePanel.setDescriptor(ww);
      }

      
  }//end setDescriptor
  

  
  public int isCorrect(){
  	// Starts at -1 and keeps the largest index any subpanel returns; for example, fail 2 and
  	// cookie 1 give 2, and with neither subpanel present the result is -1.
  	int isCorrectIndex    = -1;
  	int secondIndex       = -1;
    Vector tempErrors = new Vector();

  	if(super.failPanel!=null){
  		secondIndex = super.failPanel.isCorrect();
  		isCorrectIndex = isCorrectIndex>secondIndex?isCorrectIndex:secondIndex;
  		// Only an index above 1 adds that subpanel's error report to the list to merge.
  		if(secondIndex>1) tempErrors.add(super.failPanel.getErrorObject());
  	}

  	if(super.cookiePanel!=null){
  		secondIndex = super.cookiePanel.isCorrect();
  		isCorrectIndex = isCorrectIndex>secondIndex?isCorrectIndex:secondIndex;
  		if(secondIndex>1) tempErrors.add(super.cookiePanel.getErrorObject());
  	}
  	// The stored report is replaced only when the index is above 1 and at least one report was
  	// collected; otherwise errors keeps whatever an earlier call left in it.
  	if(isCorrectIndex > 1){
      if(tempErrors.size()>0){
        Vector tempErrorVector = new Vector();
        for( int i=0 ; i<tempErrors.size() ; i++ ){
          // Null reports and reports whose getErrors is null are skipped; the ErrorObjects of the
          // rest are flattened into one list in subpanel order, fail before cookie.
          if (tempErrors.elementAt(i) != null){
          
            ErrorObject erObjTemp = null;
            if( ((ErrorReportObject)tempErrors.elementAt(i)) != null ) {
              if( ((ErrorReportObject)tempErrors.elementAt(i)).getErrors() != null) {
                for( int j=0 ; j<((ErrorReportObject)tempErrors.elementAt(i)).getErrors().length ; j++ ){
                  erObjTemp =  ((ErrorReportObject)tempErrors.elementAt(i)).getErrors()[j];
                  tempErrorVector.add(erObjTemp);
                }
              }
            }  
          }  
        }//end for i
        // Vector.copyInto fills the array, which is sized to exactly the number of gathered
        // errors.
        ErrorObject[] tempErrors2 = new ErrorObject[tempErrorVector.size()];
        tempErrorVector.copyInto(tempErrors2);
        errors.setErrors(tempErrors2);  
      }	
  	}	

  	return isCorrectIndex;

  }//end isCorrect
  
  public void setLoader(ClassLoader loader){
  }
  
  public void clear(){
  	super.contextPanel.clear();
    super.mimePanel.clear();
  	if(super.failPanel!=null){
      super.failPanel.clear();
  	}
  	if(super.cookiePanel!=null){
      super.cookiePanel.clear();
    }
  }//end clear
  
  
  public ContextParam[] getContextParams(){
    return super.contextPanel.getContextParams();
  }//end getContextParams
  
  
  public void proccessErrors(ErrorReportObject errObj){
  }
  public void setApplicationInformationProvider(ApplicationInformationProvider appProvider){
    this.appProvider = appProvider;
  }
  

  /**
   * Returns the same report object on every call; only isCorrect changes its contents.
   */
  public ErrorReportObject getErrorObject(){
      return this.errors;
  }//end getErrorObject

  public ApplicationInformationProvider getApplicationInformationProvider(){
    return appProvider;
  }
  

  /**
   * Builds a fresh array from the list panel's current entries, so two entries give an array of
   * length 2. A null or empty list gives null.
   */
  public MIMEMapping[] getMIMEMappings() {
    Vector mimes = super.mimePanel.getListData();
    MIMEMapping[] newValues = null;
    if(mimes!=null){
      if(mimes.size()>0){
        newValues = new MIMEMapping[mimes.size()];
        for(int i=0; i<mimes.size(); i++){
          newValues[i] = ((ListValues)mimes.elementAt(i)).getMIMEMapping();
        }
      }
    }
    return newValues;
  }
  
}
