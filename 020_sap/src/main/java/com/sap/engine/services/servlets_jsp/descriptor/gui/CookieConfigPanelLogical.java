/*
 * Binds the cookie form to a WebDeploymentDescriptor: setDescriptor clears the form, then copies
 * each APPLICATION or SESSION cookie config into its group. Checkbox toggles reach
 * itemStateChanged, which resets and enables or clears and disables the matching group.
 * commitChange reads each checked group back into new CookieConfig objects, application first,
 * parses max age with a warning fallback of -1, and replaces the descriptor's cookie array. A
 * non-null descriptor must be set before commitChange, which dereferences it without a check.
 */
package com.sap.engine.services.servlets_jsp.descriptor.gui;

import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.services.deploy.gui.common.ErrorReportObject;
import com.sap.engine.services.deploy.gui.common.additional.GuiSettings;
import com.sap.engine.services.servlets_jsp.descriptor.CookieConfig;
import com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor;

import java.awt.Frame;
import java.awt.event.ItemEvent;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class CookieConfigPanelLogical extends CookieConfigPanel {

    /**
     * Holds the array last loaded from or written to the descriptor.
     */
    private CookieConfig[] cookies = null;
    private Vector cookiesV = new Vector();
    private CookieConfig cookie;
    private ApplicationInformationProvider appProvider;
    private WebDeploymentDescriptor descriptor = null;

    boolean setText;

    public CookieConfigPanelLogical(Frame mainFrame, int constant) {
	this(mainFrame, constant, null);
    }

    public CookieConfigPanelLogical(Frame mainFrame, int constant, WebDeploymentDescriptor descr) {
        super();
	// mainFrame is inherited and serves as the owner of the max-age warning dialogs.
	this.mainFrame = mainFrame;
	this.constant = constant;
	disableFields();
 	setDescriptor(descr);
    }

    private void disableFields() {
	// application cookie fields are editable only in modes 3, 4 and 5
	if (constant == 3 || constant == 4 || constant == 5) {
	    this.aCookiePathComboBox.setEnabled(true);
	    this.aCookieDomainComboBox.setEnabled(true);
	    aMaxAgeTextField.setEnabled(true);
	}
	else{
	    this.aCookiePathComboBox.setEnabled(false);
	    this.aCookieDomainComboBox.setEnabled(false);
	    aMaxAgeTextField.setEnabled(false);
	}
    }

    /**
     * A null descriptor just leaves the form cleared; types other than APPLICATION or SESSION are
     * ignored, and a later config of the same type overwrites an earlier one.
     */
    public void setDescriptor(WebDeploymentDescriptor wd) {
        descriptor = wd;
	clear();
	if (wd != null) {
	    cookies = wd.getCookieConfig();
	    if (cookies == null) {
		return;
	    }
	    for (int i = 0; i < cookies.length; i++) {
		if (cookies[i].getType().equalsIgnoreCase("APPLICATION")) {
		    // The checkbox must be selected before the values are set: selecting it fires
		    // itemStateChanged, whose enable handler resets the combos to index 0 and empties max
		    // age, so values set first would be wiped.
		    this.applicationBOX.setSelected(true);
		    // On an editable combo box, a domain or path not among the presets is still accepted
		    // and shown as typed text.
		    this.aCookieDomainComboBox.setSelectedItem(cookies[i].getDomain());
		    this.aCookiePathComboBox.setSelectedItem(cookies[i].getPath());
		    aMaxAgeTextField.setText(cookies[i].getMaxAge()+ "");
		}
		else if (cookies[i].getType().equalsIgnoreCase("SESSION")) {
		    this.sessionBOX.setSelected(true);
		    this.sCookieDomainComboBox.setSelectedItem(cookies[i].getDomain());
		    this.sCookiePathComboBox.setSelectedItem(cookies[i].getPath());
		    sMaxAgeTextField.setText(cookies[i].getMaxAge()+ "");
		}
	    }
	}
    }

    /**
     * Unchecking a box that was checked already triggers the disable handler, but the explicit
     * resets here also cover boxes that were unchecked before.
     */
    public void clear() {
	this.sessionBOX.setSelected(false);
	sCookieDomainComboBox.setSelectedItem("");
	sCookiePathComboBox.setSelectedItem("");
	sMaxAgeTextField.setText("");
	sCookieDomainComboBox.setEnabled(false);
	sCookiePathComboBox.setEnabled(false);
	sMaxAgeTextField.setEnabled(false);

	this.applicationBOX.setSelected(false);
	aCookieDomainComboBox.setSelectedItem("");
	aCookiePathComboBox.setSelectedItem("");
	aMaxAgeTextField.setText("");
	aCookieDomainComboBox.setEnabled(false);
	aCookiePathComboBox.setEnabled(false);
	aMaxAgeTextField.setEnabled(false);
    }

    /**
     * Example: both boxes checked gives a two-element array with APPLICATION at index 0 and
     * SESSION at index 1; neither checked writes an empty array, not null.
     */
    public void commitChange() {
	cookiesV = new Vector();

        if (applicationBOX.isSelected()) {
	    // Text typed into an editable combo box becomes its selected item as a String, which the
	    // cast relies on.
	    cookie = new CookieConfig("APPLICATION",
						(String)aCookiePathComboBox.getSelectedItem(),
						(String)aCookieDomainComboBox.getSelectedItem(),
                         			getApplicationMaxAge());
	    cookiesV.addElement(cookie);
	}

        if (sessionBOX.isSelected()) {
	    cookie = new CookieConfig("SESSION",
						(String)sCookiePathComboBox.getSelectedItem(),
						(String)sCookieDomainComboBox.getSelectedItem(),
                         			getSessionMaxAge());
	    cookiesV.addElement(cookie);
	}

	cookies = new CookieConfig[cookiesV.size()];
        cookiesV.copyInto(cookies);
        descriptor.setCookieConfig(cookies);
    }

    /**
     * Returns 0 unconditionally; bad max-age input is handled during commit instead.
     */
    public int isCorrect() {
	return 0;
    }

    /**
     * Only records the value; field enabling from disableFields is not recomputed here.
     */
    public void init(int madeFromConstant) {
	constant = madeFromConstant;
    }

    public void updateLook_Feel() {
	SwingUtilities.updateComponentTreeUI(this);
    }

    public void setLoader(ClassLoader loader) {
    }

    public ErrorReportObject getErrorObject() {
        ErrorReportObject errorObj = new ErrorReportObject();
	return errorObj;
    }

    public void proccessErrors(ErrorReportObject errObj) {
    }

    public ApplicationInformationProvider getApplicationInformationProvider(){
        return appProvider;
    }

    public void setApplicationInformationProvider(ApplicationInformationProvider appProvider){
        this.appProvider = appProvider;
    }

    /**
     * Example: text "abc" or "" throws NumberFormatException, so the user is warned, the field is
     * reset to "-1", and -1 is returned. Because enabling a group empties this field, committing
     * right after checking the box without typing always takes this path.
     */
    private int getApplicationMaxAge(){
        int result = -1;
	try{
	    result = Integer.parseInt(aMaxAgeTextField.getText());
	} catch(Exception e){
            JOptionPane.showConfirmDialog(mainFrame,GuiSettings.getResourceString("ReplaceReferenceMessage", "This is not correct integer value: ") + aMaxAgeTextField.getText() + "\nWill be set default max age: -1", "Warning", JOptionPane.DEFAULT_OPTION,JOptionPane.WARNING_MESSAGE);
             aMaxAgeTextField.setText("-1");
        }
        return result;
    }

    /**
     * Same parsing and fallback as getApplicationMaxAge, applied to the session field.
     */
    private int getSessionMaxAge(){
        int result = -1;
	try{
	    result = Integer.parseInt(sMaxAgeTextField.getText());
	} catch(Exception e){
            JOptionPane.showConfirmDialog(mainFrame,GuiSettings.getResourceString("ReplaceReferenceMessage", "This is not correct integer value: ") + sMaxAgeTextField.getText() + "\nWill be set default max age: -1", "Warning", JOptionPane.DEFAULT_OPTION,JOptionPane.WARNING_MESSAGE);
             sMaxAgeTextField.setText("-1");
        }
        return result;
    }

    /**
     * Compares by identity with the two checkboxes; events from any other source are ignored.
     */
    public void itemStateChanged(ItemEvent e){
	Object source = e.getItemSelectable();
	if(source == sessionBOX){
	    if(sessionBOX.isSelected()){
		setSessionTypeEnable();
	    } else{
		setSessionTypeDisable();
	    }
	}
	else if (source == applicationBOX){
	    if (applicationBOX.isSelected()){
		setApplicationTypeEnable();
	    }else{
		setApplicationTypeDisable();
	    }
	}
    }

    /**
     * Selects the first preset entry in both combo boxes and empties max age before enabling, so a
     * newly checked group starts from defaults rather than from earlier values.
     */
    private void setSessionTypeEnable(){
	sCookieDomainComboBox.setSelectedIndex(0);
	sCookiePathComboBox.setSelectedIndex(0);
	sMaxAgeTextField.setText("");

	sCookieDomainComboBox.setEnabled(true);
	sCookiePathComboBox.setEnabled(true);
	sMaxAgeTextField.setEnabled(true);
    }

    /**
     * Clears and disables the session group so unchecked values are neither shown nor edited;
     * commitChange skips this group while it is unchecked.
     */
    private void setSessionTypeDisable(){
	sCookieDomainComboBox.setSelectedItem("");
	sCookiePathComboBox.setSelectedItem("");
	sMaxAgeTextField.setText("");

	sCookieDomainComboBox.setEnabled(false);
	sCookiePathComboBox.setEnabled(false);
	sMaxAgeTextField.setEnabled(false);
    }

    private void setApplicationTypeEnable(){
	aCookieDomainComboBox.setSelectedIndex(0);
	aCookiePathComboBox.setSelectedIndex(0);
	aMaxAgeTextField.setText("");

	aCookieDomainComboBox.setEnabled(true);
	aCookiePathComboBox.setEnabled(true);
	aMaxAgeTextField.setEnabled(true);
    }

    private void setApplicationTypeDisable(){
	aCookieDomainComboBox.setSelectedItem("");
	aCookiePathComboBox.setSelectedItem("");
	aMaxAgeTextField.setText("");

	aCookieDomainComboBox.setEnabled(false);
	aCookiePathComboBox.setEnabled(false);
	aMaxAgeTextField.setEnabled(false);
    }
}
