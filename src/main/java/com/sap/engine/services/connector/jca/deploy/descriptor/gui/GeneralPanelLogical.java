package com.sap.engine.services.connector.jca.deploy.descriptor.gui;

import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.services.connector.jca.deploy.descriptor.JCDescriptor;
import com.sap.engine.services.deploy.ear.common.MadeFromConstants;
import com.sap.engine.services.deploy.gui.common.ErrorReportObject;

import java.awt.Frame;

/**
 * The <code>GeneralPanelLogical</code> adapts the general panel to use with logical descriptors.
 */

public class GeneralPanelLogical extends GeneralPanel implements MadeFromConstants {

    private JCDescriptor descriptor = null;
    private ApplicationInformationProvider appProvider;
    private int madeFrom = 0;

    /**
     * The constructor of the class <code>GeneralPanelLogical</code>.
     * 
     * @param mainFrame
     *          the main frame
     * @param madeFrom
     *          a constant indicating the kind of descriptor the panel edits
     */
    public GeneralPanelLogical(Frame mainFrame, int madeFrom) {
        // madeFrom is only stored here. Fields become enabled or disabled when setDescriptor calls
        // init.
        super();
        setFrame(mainFrame);
        this.madeFrom = madeFrom;
    }

    /**
     * Sets a deployment descriptor of the class <code>JCDescriptor</code>.
     * 
     * @param descr
     *          the deployment descriptor
     * 
     */
    public void setDescriptor(JCDescriptor descr) {
        // The order matters: clear() empties every field first, so that initFields() can skip null
        // descriptor values without leaving text from the previous descriptor behind, and only
        // then does init() set which fields are editable.
        descriptor = descr;
        clear();
        initFields();
        this.init(madeFrom);
    }

    /**
     * Gets current deployment descriptor.
     * 
     * @return the current deployment descriptor
     * 
     */
    public JCDescriptor getDescriptor() {
        return descriptor;
    }

    /**
     * Gets class names
     */
    public String[] getClasses() {
        // The order is managed factory class, factory implementation, connection implementation,
        // factory interface, connection interface. Callers index by position, so keep this order.
        // Values are trimmed, and an empty field gives "".
        return new String[] {managedClassTextField.getText().trim(),
                cfImplTextField.getText().trim(),
                connectionImplTextField.getText().trim(), cfInterfaceTextField.getText().trim(),
                connectionTextField.getText().trim()};
    }

    /**
     * Initializes fields with the appropriate initial values.
     * 
     */

    public void initFields() {
        // Must not be called before setDescriptor, because a null descriptor throws
        // NullPointerException here.
        if (descriptor.getVendorName() != null) {
            vendorTextField.setText(descriptor.getVendorName());
        }
        if (descriptor.getSpecVersion() != null) {
            specTextField.setText(descriptor.getSpecVersion());
        }
        if (descriptor.getVersion() != null) {
            versionTextField.setText(descriptor.getVersion());
        }
        if (descriptor.getEisType() != null) {
            eisTextField.setText(descriptor.getEisType());
        }
        if (descriptor.getLicenseRequired()) {
            licenseCheckBox.setSelected(true);
        } else {
            licenseCheckBox.setSelected(false);
        }
        if (descriptor.getLicenseDescription() != null) {
            descrPanel.setText(descriptor.getLicenseDescription());
        }
        if (descriptor.getManagedConnectionFactoryClass() != null) {
            managedClassTextField.setText(descriptor.getManagedConnectionFactoryClass());
        }
        if (descriptor.getConnectionFactoryInterface() != null){
            cfInterfaceTextField.setText(descriptor.getConnectionFactoryInterface());
        }
        if (descriptor.getConnectionFactoryImplClass() != null){
            cfImplTextField.setText(descriptor.getConnectionFactoryImplClass());
        }
        if(descriptor.getConnectionInterface() != null){
            connectionTextField.setText(descriptor.getConnectionInterface());
        }
        if (descriptor.getConnectionImplClass() != null){
            connectionImplTextField.setText(descriptor.getConnectionImplClass());
        }
        // Only "LocalTransaction" and "XATransaction" are shown as given. A null or any other
        // value, including one the combo box would list, falls back to "NoTransaction".
        if (descriptor.getTransactionSupport() != null
                && (descriptor.getTransactionSupport().equals("LocalTransaction") || descriptor
                .getTransactionSupport().equals("XATransaction"))) {
            transactionComboBox.setSelectedItem(descriptor.getTransactionSupport());
        } else {
            transactionComboBox.setSelectedItem("NoTransaction");
        }
    }

    /**
     * Commits all changes made in the panel.
     * 
     */
    public void commitChange() {
        // A blank field never overwrites or clears the descriptor value, so once a value is set it
        // can't be removed from this panel. Non-blank text is stored untrimmed, except for the
        // managed connection factory class.
        if (!vendorTextField.getText().trim().equals("")) {
            descriptor.setVendorName(vendorTextField.getText());
        }
        if (!specTextField.getText().trim().equals("")) {
            descriptor.setSpecVersion(specTextField.getText());
        }
        if (!versionTextField.getText().trim().equals("")) {
            descriptor.setVersion(versionTextField.getText());
        }
        if (!eisTextField.getText().trim().equals("")) {
            descriptor.setEisType(eisTextField.getText());
        }
        // The checkbox is always written back, so the license flag follows the checkbox even when
        // it was never touched.
        if (licenseCheckBox.isSelected()) {
            descriptor.setLicenseRequired(true);
        } else {
            descriptor.setLicenseRequired(false);
        }
        if (!descrPanel.getText().trim().equals("")) {
            descriptor.setLicenseDescription(descrPanel.getText());
        }
        if (!managedClassTextField.getText().trim().equals("")) {
            descriptor.setManagedConnectionFactoryClass(managedClassTextField.getText().trim());
        }
        if (!cfInterfaceTextField.getText().trim().equals("")) {
            descriptor.setConnectionFactoryInterface(cfInterfaceTextField.getText());
        }
        if (!cfImplTextField.getText().trim().equals("")) {
            descriptor.setConnectionFactoryImplClass(cfImplTextField.getText());
        }
        if (!connectionTextField.getText().trim().equals("")) {
            descriptor.setConnectionInterface(connectionTextField.getText());
        }
        if (!connectionImplTextField.getText().trim().equals("")) {
            descriptor.setConnectionImplClass(connectionImplTextField.getText());
        }
        // This is written unconditionally, unlike the text fields. initFields() always selects an
        // item, so the descriptor gets at least "NoTransaction" once a descriptor has been shown.
        descriptor.setTransactionSupport((String) transactionComboBox.getSelectedItem());
    }

    /**
     * Checks whether all inserted values are correct.
     * 
     * @return a number, indicating whether the values were correct or not
     * 
     */
    public int isCorrect() {
        // Always reports 0, so no input is ever rejected here.
        return 0;
    }

    /**
     * Initializes the panel depending on the kind of descriptor.
     * 
     * @param madeFrom
     *          the kind of deployment descriptor
     * 
     */
    public void init(int madeFrom) {
        this.madeFrom = madeFrom;
        // only the kinds 0 and 1 may be edited
        if (madeFrom == 0
                || madeFrom == 1) {
            vendorTextField.setEnabled(true);
            specTextField.setEnabled(true);
            eisTextField.setEnabled(true);
            versionTextField.setEnabled(true);
            managedClassTextField.setEnabled(true);
            cfInterfaceTextField.setEnabled(true);
            cfImplTextField.setEnabled(true);
            connectionTextField.setEnabled(true);
            connectionImplTextField.setEnabled(true);
            licenseCheckBox.setEnabled(true);
            transactionComboBox.setEnabled(true);
        } else {
            vendorTextField.setEnabled(false);
            specTextField.setEnabled(false);
            eisTextField.setEnabled(false);
            versionTextField.setEnabled(false);
            managedClassTextField.setEnabled(false);
            cfInterfaceTextField.setEnabled(false);
            cfImplTextField.setEnabled(false);
            connectionTextField.setEnabled(false);
            connectionImplTextField.setEnabled(false);
            licenseCheckBox.setEnabled(false);
            transactionComboBox.setEnabled(false);
        }
    }

    /**
     * Clears all fields in the panel.
     * 
     */
    public void clear() {
        vendorTextField.setText("");
        specTextField.setText("");
        eisTextField.setText("");
        versionTextField.setText("");
        managedClassTextField.setText("");
        cfInterfaceTextField.setText("");
        cfImplTextField.setText("");
        connectionTextField.setText("");
        connectionImplTextField.setText("");
        descrPanel.setText("");
        licenseCheckBox.setSelected(false);
        // Index 0 depends on the order of the combo box items, which are set up elsewhere.
        // initFields() overwrites this selection right after whenever a descriptor is set.
        transactionComboBox.setSelectedIndex(0);
    }

    /**
     * Sets a class loader used to load classes.
     * 
     * @param loader
     *          the class loader
     * 
     */
    public void setLoader(ClassLoader loader) {
    }

    /**
     * Sets an ApplicationInformationProvider used to extract application's information.
     * 
     * @param appProvider
     *          the application information provider
     */
    public void setApplicationInformationProvider(ApplicationInformationProvider appProvider) {
        this.appProvider = appProvider;
    }

    /**
     * Handles the errors from validating panel but does nothing in the current case.
     * 
     * @param errObj
     *          the errors from validation.
     * 
     */
    public void proccessErrors(ErrorReportObject errObj) {
    }

    /**
     * Gets errors, occurred during validation.
     * 
     * @return the errors, occurred during validation
     * 
     */
    public ErrorReportObject getErrorObject() {
        // A fresh, empty report is returned on every call, so no errors are kept between calls.
        return new ErrorReportObject();
    }
    
    public ApplicationInformationProvider getApplicationInformationProvider() {
        return appProvider;
    }
}
