/*
 * Wraps a MainDeployPanelLogical in a modal deploy dialog that loads an EAR, lets the user adjust
 * its descriptors, and on OK writes them back into the archive with an EarUpdater. Callers set the
 * archive path with setName and setAddClassPath, call setEar to load it, then show the dialog and
 * afterwards read isOK, getAppName and isFerifying. If loading failed, show shrinks the dialog to
 * just the check box and buttons. The updater created in okAction stays in a field so that
 * deleteTampFiles can clear its temporary files later.
 */
package com.sap.engine.services.deploy.gui.runtime;

import com.sap.engine.gui.CEscapeDialog;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.ear.common.ArchiveDescriptor;
import com.sap.engine.services.deploy.extended.ear.EarUpdater;
import com.sap.engine.services.deploy.extended.ear.ExtendedJar;
import com.sap.engine.services.deploy.gui.DeployRuntimeView;
import com.sap.engine.services.security.remote.RemoteSecurity;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 *
 * This class is a custom dialog for deploying an EAR, with "OK" and "Cancel" buttons.
 * 
 */

public class EarDialog extends CEscapeDialog implements ActionListener{

    protected Frame frame;
    String name;
    String addClassPath = "";
    private JButton okButton = new JButton();
    private JButton cancelButton = new JButton();
    MainDeployPanelLogical deployPanel = null;
    public static final String OK_CMD = "OK_CMD";
    public static final String CANCEL_CMD = "CANCEL_CMD";
    public static final String TYPE_CMD = "TYPE_CMD";
    public boolean is_ok = false;
    public JRadioButton contTypeA = new JRadioButton("ContainerType A");
    public JRadioButton contTypeB = new JRadioButton("ContainerType B");
    public JCheckBoxMenuItem verifyAppExistenceItem = new JCheckBoxMenuItem("Application overwriting check");
    public JPanel extendedPanel = new JPanel();
    JPanel checkButtonPanel = new JPanel();
    public EarUpdater updater = null;
    public ExtendedJar[] jars = null;
    public ArchiveDescriptor[] descr = null;
    /**
     * Set by setEar and read by show to decide whether the deploy panel is displayed.
     */
    private boolean isLoaded = false;

    public EarDialog(Frame parent) {
        super(parent, "Deploy Dialog", true);

        frame = parent;
        // The deploy panel has to exist before init, which places it into extendedPanel.
        deployPanel = new MainDeployPanelLogical(parent);
        init();

    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAddClassPath(String addClassPath) {
        this.addClassPath = addClassPath;
    }

    /**
     * Must run after setName and setAddClassPath, because loadEarAction receives both values.
     */
    public void setEar() throws IOException {
        isLoaded = deployPanel.loadEarAction(name, addClassPath);
    }

    protected void init(){
        JPanel buttonsPanel = new JPanel();
        JPanel radioPanel = new JPanel();
        radioPanel.setLayout(new BorderLayout());

        okButton.setText("OK");
        okButton.setActionCommand(OK_CMD);
        okButton.addActionListener(this);

        cancelButton.setText("Cancel");
        cancelButton.setActionCommand(CANCEL_CMD);
        cancelButton.addActionListener(this);

        // The overwrite check starts ticked, so isFerifying returns true unless the user clears
        // it.
        verifyAppExistenceItem.setState(true);

        buttonsPanel.add(okButton);
        buttonsPanel.add(cancelButton);

        extendedPanel.setLayout(new BorderLayout());
        extendedPanel.add(deployPanel, BorderLayout.CENTER);
        checkButtonPanel.setLayout(new BorderLayout());
        checkButtonPanel.add(verifyAppExistenceItem, BorderLayout.NORTH);
        checkButtonPanel.add(buttonsPanel, BorderLayout.SOUTH);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(extendedPanel, BorderLayout.CENTER);
        getContentPane().add(checkButtonPanel, BorderLayout.SOUTH);

    }

    public void actionPerformed(ActionEvent e) {

        String cmd = e.getActionCommand();

        if (cmd.equals(OK_CMD))
            okAction();
        else if (cmd.equals(CANCEL_CMD))
            cancelAction();

    }

    protected void okAction() {

        // Node properties are pushed into the panel's descriptors before the updater below reads
        // them.
        deployPanel.updateNodeProperties();
        is_ok = true;
        setVisible(false);

        updater = new EarUpdater();
        updater.setFile(name);
        try {
            // The temp directory sits beside the archive: for a name of /work/app.ear with / as
            // separator this gives /work/updater_temp. The name must contain File.separator, or
            // substring(0, -1) throws.
            updater.setTempDir(name.substring(0, name.lastIndexOf(File.separator)) + File.separator + "updater_temp");
            updater.update(deployPanel.getDescriptors(), deployPanel.getEARDescriptor());
        } catch (DeploymentException de) {
            DeployRuntimeView.logThrowableT(500, "Unexpected exception.", de);
            JOptionPane.showMessageDialog(frame,"Cannot deploy application. Error during ");
            // On failure is_ok is reset, so isOK reports false even though the dialog was already
            // hidden above.
            is_ok = false;
        }
    }

    protected void cancelAction() {
        is_ok = false;
        setVisible(false);
    }

    public boolean isOK() {
        return is_ok;
    }

    public void setRemoteSecurity(RemoteSecurity node) {
        deployPanel.setRemoteSecurity(node);
    }

    /**
     * Returns true when ContainerType B is selected and false otherwise.
     */
    public boolean getContainerType() {
        return contTypeB.isSelected();
    }

    /**
     * Requires okAction to have run, because updater is created only there.
     */
    public void deleteTampFiles() {
        updater.clear();
    }

    /**
     * Reads the application ID from the EAR descriptor held by the deploy panel.
     */
    public String getAppName() {
        return deployPanel.getEARDescriptor().getApplicationID();
    }

    public boolean isFerifying() {
        return verifyAppExistenceItem.getState();
    }

    public void setCheckAppVisible(boolean state) {
        verifyAppExistenceItem.setVisible(state);
    }

    protected void performEnterAction(KeyEvent e) {
    	okAction();
    }

    protected void performEscapeAction(KeyEvent e) {
    	cancelAction();
    }

    public void show() {
        // When loading failed, the deploy panel is dropped and the dialog is sized for the check
        // box and buttons alone.
        if (!isLoaded) {
            getContentPane().remove(extendedPanel);
            setSize(260,100);
            setLocationRelativeTo(frame);
        }
        else {
            // Both panels are removed and added again, so the deploy panel is back in the centre
            // even if an earlier show removed it.
            getContentPane().remove(extendedPanel);
            getContentPane().remove(checkButtonPanel);
            getContentPane().add(extendedPanel, BorderLayout.CENTER);
            getContentPane().add(checkButtonPanel, BorderLayout.SOUTH);
        }
        super.show();
    }

}
