/*
 * Shows the security settings of an EJB jar descriptor in two tabs, method access first and
 * security roles second, and keeps the two in step. setDescriptor loads the descriptor's roles
 * into the roles panel and the descriptor into the access panel. The access panel's list of
 * available roles is refilled from the roles panel's role names each time roles may have changed.
 * commitChange writes roles before method access, and leaving the roles tab commits pending role
 * edits early so the access tab can offer them. Validation, clearing and the application
 * information provider are passed on to whichever sub-panels exist.
 */
package com.sap.engine.deploy.ejb.gui.logic;

import com.sap.engine.deploy.ejb.gui.additional.ImageHolder;
import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.gui.LocaleSettings;
import com.sap.engine.gui.UserNode;
import com.sap.engine.services.deploy.ear.common.MadeFromConstants;
import com.sap.engine.services.deploy.ear.common.RunAsIdentity;
import com.sap.engine.services.deploy.ear.common.SecurityRoles;
import com.sap.engine.services.deploy.gui.common.BasicPanelView;
import com.sap.engine.services.deploy.gui.common.ErrorReportObject;
import com.sap.engine.services.deploy.gui.common.SecurityRolesPanelLogical;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.SecurityIdentity;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class SecurityPanel extends BasicPanelView implements ChangeListener, MadeFromConstants {

    protected BorderLayout borderLayout = new BorderLayout();

    protected JTabbedPane theTabbedPane = new JTabbedPane();
    protected AccessControlPanelLogical accessPanel;
    protected SecurityRolesPanelLogical securityPanel;
    /**
     * Tab index selected before the latest change event; it starts at 0, the method access tab, so
     * stateChanged can tell when the user leaves the roles tab at index 1.
     */
    private int previousIndex = 0;
    private EJBJarDescriptor jarDescriptor = null;
    private ClassLoader loader;
    private Frame mainFrame;
    private UserNode node = null;
    private int madeFrom = 0;
    private ApplicationInformationProvider appProvider;

    public SecurityPanel() {
        try {
            // mainFrame and loader are still null in the no-argument constructor, and a failure is
            // shown in an error dialog instead of being thrown.
            accessPanel = new AccessControlPanelLogical(mainFrame, ImageHolder.aJarSmallIcon, loader);
            securityPanel = new SecurityRolesPanelLogical(mainFrame);
            init();
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, "Visualization of panels cannot be initialized properly\nReason: " + ex.toString() + "\nRestart of the tool is recommended.\n We are sorry for the inconvenience.", "Error in visualization", JOptionPane.ERROR_MESSAGE);
        }
    }

    public SecurityPanel(ClassLoader loader, Frame frame) {

        this(loader, frame, 0);

        mainFrame = frame;
    }

    /**
     * The roles panel is created and initialised first so its role names can seed the access
     * panel's available list. init then adds both panels as tabs, and both are initialised with
     * madeFrom once in place.
     */
    public SecurityPanel(ClassLoader loader, Frame frame, int madeFrom) {
        this.loader = loader;
        mainFrame = frame;
        this.madeFrom = madeFrom;

        securityPanel = new SecurityRolesPanelLogical(mainFrame);
        securityPanel.init(madeFrom);

        accessPanel = new AccessControlPanelLogical(mainFrame, ImageHolder.aJarSmallIcon, loader);

        accessPanel.initAvailableList(securityPanel.getSecurityRolesNames());

        init();

        accessPanel.init(madeFrom);
        securityPanel.init(madeFrom);

    }

    //------------------------------------------------
    private RunAsIdentity[] getRunAsIdentity() {
        // Collects the run-as identity of each bean whose security identity is set and is not
        // caller identity, substituting an empty RunAsIdentity when none is set and tagging it
        // with the bean's name. Returns null when there is no descriptor array and an empty array
        // when no bean qualifies; for example, three beans of which one uses run-as give an array
        // of one.
        RunAsIdentity runAsIdentity = null;
        Vector runAs = new Vector();
        DeploymentDescriptor[] descs = (DeploymentDescriptor[]) jarDescriptor.getDescriptors();
        if (descs == null) {
            return null;
        }


        SecurityIdentity aSecurity = null;
        for (int i = 0; i < descs.length; i++) {
            aSecurity = descs[i].getSecurityIdentity();
            if (aSecurity != null && !aSecurity.isCallerIdentity()) {
                runAsIdentity = descs[i].getSecurityIdentity().getRunAsIdentity();
                if (runAsIdentity == null) runAsIdentity = new RunAsIdentity();
                runAsIdentity.setComponentName(descs[i].getEjbName());
                runAs.add(runAsIdentity);
            }
        }

        RunAsIdentity[] runAsIdentity1 = new RunAsIdentity[runAs.size()];
        runAs.copyInto(runAsIdentity1);

        return runAsIdentity1;
    }
    //------------------------------------------------

    public void setDescriptor(EJBJarDescriptor descr) {

        jarDescriptor = descr;

        // The descriptor must be non-null, since its roles are read at once.
        SecurityRoles[] roles = jarDescriptor.getSecurityRoles();
        getRunAsIdentity();


        // Roles go into the roles panel before the access panel's available list is filled from
        // its names; otherwise the list would show the earlier roles.
        if (securityPanel == null) securityPanel = new SecurityRolesPanelLogical(mainFrame);
        securityPanel.setSecurityRoles(roles);
        if (accessPanel == null) accessPanel = new AccessControlPanelLogical(mainFrame, ImageHolder.anEJBeanIcon, loader);
        accessPanel.setLoader(loader);
        accessPanel.setDescriptor(jarDescriptor);

        accessPanel.initAvailableList(securityPanel.getSecurityRolesNames());
    }

    /**
     * Needs setDescriptor first, because the roles are written into jarDescriptor. The roles panel
     * commits first so the names read back include its edits, and the access panel gets those
     * names before it commits.
     */
    public void commitChange() {
        securityPanel.commitChange();

        SecurityRoles[] newRoles = securityPanel.getSecurityRoles();
        Vector namesList = securityPanel.getSecurityRolesNames();
        jarDescriptor.setSecurityRoles(newRoles);

        accessPanel.initAvailableList(namesList);
        accessPanel.commitChange();
    }

    private void init(){
        this.setLayout(borderLayout);

        theTabbedPane.addChangeListener(this);
        this.add(theTabbedPane, BorderLayout.CENTER);

        theTabbedPane.setTabPlacement(JTabbedPane.TOP);
        // The order of the tabs fixes the indices stateChanged relies on: method access is tab 0
        // and security roles is tab 1.
        theTabbedPane.addTab(LocaleSettings.getInstance("EJB").getResourceString("MethodAccess", "Access to Methods"), accessPanel);
        theTabbedPane.addTab(LocaleSettings.getInstance("EJB").getResourceString("SecurityRoles", "Security Roles"), securityPanel);
    }

    public void init(int madeFrom) {
        this.madeFrom = madeFrom;

        if (accessPanel != null) accessPanel.init(madeFrom);
        if (securityPanel != null) securityPanel.init(madeFrom);
    }

    public void stateChanged(ChangeEvent e) {
        // Acts only on leaving the roles tab: a switch from tab 1 to tab 0 runs tabsChanged, while
        // a switch from 0 to 1 does nothing.
        if (theTabbedPane.getSelectedIndex() != 1 && previousIndex == 1)
            tabsChanged();

        previousIndex = theTabbedPane.getSelectedIndex();
    }

    private void tabsChanged() {
        // Commits only when the roles panel reports changes, but the roles panel is reset in
        // either case.
        if (securityPanel.isChanged()) {
            securityPanel.commitChange();

            // let the method access panel offer the edited security roles
            accessPanel.initAvailableList(securityPanel.getSecurityRolesNames());
            accessPanel.commitChange();
        }

        securityPanel.reset();

        this.repaint();
        this.validate();
    }

    public void setLoader(ClassLoader classLoader) {
        this.loader = classLoader;
    }

    public void setFrame(Frame frame) {
        mainFrame = frame;
    }

    public int isCorrect() {
        // Takes the larger of the sub-panel results, starting from -1. For example, access
        // returning 0 and roles returning 2 give 2, and with neither sub-panel present the result
        // is -1.
        int isCorrectIndex = -1;
        int secondIndex = -1;

        if (accessPanel != null) {
            secondIndex = accessPanel.isCorrect();
            isCorrectIndex = (isCorrectIndex < secondIndex) ? secondIndex : isCorrectIndex;
        }

        if (securityPanel != null) {
            secondIndex = securityPanel.isCorrect();
            isCorrectIndex = (isCorrectIndex < secondIndex) ? secondIndex : isCorrectIndex;
        }

        return isCorrectIndex;
    }

    public void clear() {
        if (accessPanel != null)
            accessPanel.clear();
        if (securityPanel != null)
            securityPanel.clear();
    }

    // No error handling is done in the SecurityPanel itself.
    public void proccessErrors(ErrorReportObject errObj) {}

    // Always returns an empty error report.
    public ErrorReportObject getErrorObject() {
        return new ErrorReportObject();
    }

    public void setApplicationInformationProvider(ApplicationInformationProvider appProvider) {
        this.appProvider = appProvider;

        if (accessPanel != null)
            accessPanel.setApplicationInformationProvider(appProvider);
        if (securityPanel != null)
            securityPanel.setApplicationInformationProvider(appProvider);
    }

    public ApplicationInformationProvider getApplicationInformationProvider() {
        return appProvider;
    }
}
