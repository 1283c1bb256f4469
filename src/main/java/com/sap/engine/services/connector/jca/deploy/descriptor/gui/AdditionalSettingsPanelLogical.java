/*
 * Binds the settings form to a JCDescriptor. setDescriptor copies the descriptor's values into the
 * inputs, isCorrect can check the property values, and commitChange writes the inputs back. The
 * loader list is shown and saved only when the application root does not end in ".ear".
 * commitChange uses the descriptor without a null check, so setDescriptor must come first, and the
 * provider should be set before either call for the ".ear" check to apply.
 */
package com.sap.engine.services.connector.jca.deploy.descriptor.gui;

import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.services.connector.jca.deploy.descriptor.JCDescriptor;
import com.sap.engine.services.deploy.ear.common.MadeFromConstants;
import com.sap.engine.services.deploy.gui.common.ErrorReportObject;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Properties;

import javax.swing.JOptionPane;

public class AdditionalSettingsPanelLogical extends AdditionalSettingsPanel implements MadeFromConstants {

    /**
     * Set by setDescriptor and cleared by clear; commitChange writes into it.
     */
    private JCDescriptor descriptor = null;
    /**
     * Stored through init; isCorrect checks property values only when this is 3 or 4.
     */
    private int madeFrom = 0;
    private ApplicationInformationProvider appProvider;


    /**
     * The frame is shared with both list panels. The call below is the public init(int), not the
     * superclass's layout init, which has already run.
     */
    public AdditionalSettingsPanelLogical(Frame frame, int madeFromConstant) {
        this.setFrame(frame);
        aliasesPanel.setFrame(frame);
        loadersPanel.setFrame(frame);
        init(madeFromConstant);
    }

    /**
     * Clears first, then fills only the values present. Numeric limits are shown only when
     * positive, so a stored -1 shows as 0, and commitChange turns that 0 back into -1.
     */
    public void setDescriptor(JCDescriptor descr) {
        descriptor = descr;

        clearFields();

        if (descriptor.getConnectorJNDIName() != null) {
            jndiTextField.setText(descriptor.getConnectorJNDIName());
        }

        if (descriptor.getAliases() != null) {
            aliasesPanel.initList(descriptor.getAliases());
        }

        // For an ".ear" root the loader list is taken out of the form. Otherwise it is added again
        // at column 1 in case an earlier call removed it, and then filled.
        if ((appProvider != null) && appProvider.getRoot().toString().endsWith(".ear")) {
            listsPanel.remove(loadersPanel);
        } else {
            listsPanel.add(loadersPanel,
                           new GridBagConstraints(1, 0, 1, 1, 0.1, 0.1, GridBagConstraints.CENTER,
                                                  GridBagConstraints.BOTH, new Insets(0, 5, 5, 5), 0, 0));

            if (descriptor.getLoaderReferences() != null) {
                loadersPanel.initList(descriptor.getLoaderReferences());
            }
        }

        if (descriptor.getMaxConnectionsNumber() > 0) {
            maxConField.setValue(descriptor.getMaxConnectionsNumber());
        }

        if (descriptor.getMaxTimeToWaitConnection() > 0) {
            timeToWaitField.setValue(descriptor.getMaxTimeToWaitConnection());
        }

        if (descriptor.getConnectionLifetime() > 0) {
            conLifetimeField.setValue(descriptor.getConnectionLifetime());
        }

        if (descriptor.getRunCleanupThreadTime() > 0) {
            runCleanupField.setValue(descriptor.getRunCleanupThreadTime());
        }

        if (descriptor.getProperties() != null) {
            propsEditor.initProperties(descriptor.getProperties());
        }
    }

    public void init(int madeFromConstant) {
        madeFrom = madeFromConstant;
    }

    public void clear() {
        descriptor = null;
        this.clearFields();
    }

    /**
     * Returns 0 when there is nothing to check or all values are present. When madeFrom is 3 or 4,
     * the first property with a null or empty value shows a warning dialog and the method returns
     * JOptionPane.WARNING_MESSAGE at once.
     */
    public int isCorrect() {
        if (propsEditor.getProps() == null) {
            return 0;
        }

        if ((madeFrom == 3) || (madeFrom == 4)) {
            Properties props = propsEditor.getProps();
            String     name  = null;

            for (Enumeration en = props.propertyNames(); en.hasMoreElements(); ) {
                name = (String) en.nextElement();

                if ((props.getProperty(name) == null) || props.getProperty(name).equals("")) {
                    JOptionPane.showMessageDialog(mainFrame, "Value for Property < " + name + " > is not specified.",
                                                  "Warning", JOptionPane.WARNING_MESSAGE);

                    return JOptionPane.WARNING_MESSAGE;
                }
            }
        }

        return 0;
    }

    /**
     * A JNDI name that is blank after trimming is stored as null; otherwise the trimmed text is
     * stored.
     */
    public void commitChange() {
        if (!jndiTextField.getText().trim().equals("")) {
            descriptor.setConnectorJNDIName(jndiTextField.getText().trim());
        } else {
            descriptor.setConnectorJNDIName(null);
        }

        // An empty alias list is stored as null rather than as an empty array.
        if ((aliasesPanel.getListDataArray() != null) && (aliasesPanel.getListDataArray().length != 0)) {
            descriptor.setAliases(aliasesPanel.getListDataArray());
        } else {
            descriptor.setAliases(null);
        }

        if ((appProvider != null) && appProvider.getRoot().toString().endsWith(".ear")) {
            // The loader list is hidden for ".ear" roots, so the descriptor's references are kept.
        } else if ((loadersPanel.getListDataArray() != null) && (loadersPanel.getListDataArray().length != 0)) {
            descriptor.setLoaderReferences(loadersPanel.getListDataArray());
        } else {
            descriptor.setLoaderReferences(null);
        }

        // Every pool field uses 0 as the blank value: 0 is written as -1, and a positive value is
        // written as is, so 25 stays 25.
        if (maxConField.getValue() > 0) {
            descriptor.setMaxConnectionsNumber(maxConField.getValue());
        } else {
            descriptor.setMaxConnectionsNumber(-1);
        }

        if (timeToWaitField.getValue() > 0) {
            descriptor.setMaxTimeToWaitConnection(timeToWaitField.getValue());
        } else {
            descriptor.setMaxTimeToWaitConnection(-1);
        }

        if (conLifetimeField.getValue() > 0) {
            descriptor.setConnectionLifetime(conLifetimeField.getValue());
        } else {
            descriptor.setConnectionLifetime(-1);
        }

        if (runCleanupField.getValue() > 0) {
            descriptor.setRunCleanupThreadTime(runCleanupField.getValue());
        } else {
            descriptor.setRunCleanupThreadTime(-1);
        }

        // An empty property table is stored as null.
        if ((propsEditor.getProps() != null) && (propsEditor.getProps().size() != 0)) {
            descriptor.setProperties(propsEditor.getProps());
        } else {
            descriptor.setProperties(null);
        }

        // The real-application flag is cleared only when a provider is present and its root is not
        // ".ear"; with no provider the flag keeps its current value.
        if ((appProvider != null) && !appProvider.getRoot().toString().endsWith(".ear")) {
            descriptor.setRealApplication(false);
        }
    }

    public void setLoader(ClassLoader loader) {}

    public void setApplicationInformationProvider(ApplicationInformationProvider appProvider) {
        this.appProvider = appProvider;
    }

    public void proccessErrors(ErrorReportObject errObj) {}

    /**
     * Each call returns a new ErrorReportObject.
     */
    public ErrorReportObject getErrorObject() {
        return new ErrorReportObject();
    }

    public ApplicationInformationProvider getApplicationInformationProvider() {
        return appProvider;
    }
}
