/*
 * Shows and edits the SLD registration data of one web service definition, which is set through
 * updateFields. The fields stay read-only until Edit is pressed. Entering edit mode on a service
 * without SLD data fills in defaults derived from the definition and from the runtime view's HTTP
 * host and port. Publish copies the trimmed field texts into the definition's SLDWebService and
 * starts a PublishInSLDTask on its own thread. Cancel and Publish both return to read-only mode
 * and reload the fields from the definition.
 */
package com.sap.engine.services.webservices.gui;

import com.sap.engine.services.webservices.gui.tasks.PublishInSLDTask;
import com.sap.engine.services.webservices.runtime.definition.SLDWebService;
import com.sap.engine.services.webservices.runtime.definition.WSRuntimeDefinition;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class WSSLDPage extends JPanel implements ActionListener {

    private WSPage wsPage;

    private JButton bPublish, bEdit, bCancel;

    private JTextField fName;
    private JTextField fCaption;
    private JTextArea  taDescription;
    private JTextField fWSDLLocation;

    /**
     * This is null until updateFields is called; while it is null, updateControls only toggles
     * editability. Publish needs it to be set.
     */
    private WSRuntimeDefinition webService;

    public WSSLDPage(WSPage wsPage) {
        this.wsPage = wsPage;

        setLayout(new GridBagLayout());

        // ~~~~~~~ Name, caption and WSDL location ~~~~~~~ //
        JLabel lName = new JLabel("Unique Name: ");
        add(lName, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 10, 5), 0, 0));
        fName = new JTextField();
        add(fName, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 10, 5), 0, 0));

        JLabel lCaption = new JLabel("Caption: ");
        add(lCaption, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 10, 5), 0, 0));
        fCaption = new JTextField();
        add(fCaption, new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 10, 5), 0, 0));

        JLabel lWSDLLocation = new JLabel("WSDL Location: ");
        add(lWSDLLocation, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 10, 5), 0, 0));
        fWSDLLocation = new JTextField();
        add(fWSDLLocation, new GridBagConstraints(1, 2, 1, 1, 0, 0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 10, 5), 0, 0));

        // ~~~~~~~ Description ~~~~~~~ //
        JLabel lDescription = new JLabel("Description: ");
        add(lDescription, new GridBagConstraints(0, 3, 1, 1, 0, 0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 10, 5), 0, 0));

        JScrollPane descriptionPane = new JScrollPane();
        taDescription = new JTextArea();
        descriptionPane.getViewport().add(taDescription);

        // Only the description area has nonzero weights, so it alone takes the extra space when
        // the panel grows.
        add(descriptionPane, new GridBagConstraints(1, 3, 1, 1, 0.1, 0.1, GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(10, 5, 10, 5), 0, 0));

        // ~~~~~~~ Buttons ~~~~~~~ //
        JPanel bPanel = new JPanel(new GridBagLayout());

        bEdit = new JButton("Edit");
        bEdit.addActionListener(this);
        // Edit and Publish share grid cell 0 of the button row. updateControls shows exactly one
        // of them at a time, with Cancel beside Publish.
        bPanel.add(bEdit, new GridBagConstraints(0, 4, 2, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 10, 5), 0, 0));

        bPublish = new JButton("Publish");
        bPublish.addActionListener(this);
        bPanel.add(bPublish, new GridBagConstraints(0, 4, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 10, 5), 0, 0));

        bCancel = new JButton("Cancel");
        bCancel.addActionListener(this);
        bPanel.add(bCancel, new GridBagConstraints(1, 4, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 10, 5), 0, 0));

        add(bPanel, new GridBagConstraints(0, 4, 2, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 10, 5), 0, 0));

        updateControls(false);
    }

    private void updateControls(boolean edit) {
        fName.setEditable(edit);
        fCaption.setEditable(edit);
        taDescription.setEditable(edit);
        fWSDLLocation.setEditable(edit);

        bEdit.setVisible(!edit);
        bPublish.setVisible(edit);
        bCancel.setVisible(edit);

        if (webService != null) {
            SLDWebService sldWS = webService.getSLDWebService();
            // Defaults are proposed only when entering edit mode on a service that has no SLD
            // data; existing SLD data is shown as stored.
            if (sldWS == null && edit) {
                fName.setText(UIHelper.wsIDtoSLDName(webService.getWSIdentifier()));
                fCaption.setText(webService.getWsQName().getLocalPart());
                // Null documentation leaves the description text unchanged.
                if (webService.getWsdDocumentation() != null) {
                    taDescription.setText(webService.getWsdDocumentation());
                }

                WSRuntimeView runtimeView = wsPage.getWSRuntimeView();
                // On first use, these calls run the start URI task synchronously.
                String host = runtimeView.getHost();
                int port = runtimeView.getPort();

                fWSDLLocation.setText("http://" + host
                        + ":" + port
                        + webService.getServiceEndpointDefinitions()[0].getServiceEndpointId()
                        + "?wsdl");

            } else {
                // In read-only mode without SLD data, a fresh SLDWebService supplies the values,
                // so text left from a previously shown service is replaced.
                if (sldWS == null) {
                    sldWS = new SLDWebService();
                }

                fName.setText(sldWS.getName());
                fCaption.setText(sldWS.getCaption());
                taDescription.setText(sldWS.getDescription());
                fWSDLLocation.setText(sldWS.getWsdlLocation());
            }
        }
    }

    public void actionPerformed(ActionEvent e) {
        Object src = e.getSource();

        if (src.equals(bPublish)) {
            WSRuntimeView runtimeView = wsPage.getWSRuntimeView();
            SLDWebService sldWS = webService.getSLDWebService();
            if (sldWS == null) {
                sldWS = new SLDWebService();
            }

            // These call this class's trimmed getters below, not Component's getName.
            sldWS.setName(getName());
            sldWS.setCaption(getCaption());
            sldWS.setDescription(getDescription());
            sldWS.setWsdlLocation(getWSDLLocation());

            // The data is stored on the definition before the task starts, so the read-only view
            // that follows redisplays it at once.
            webService.setSLDWebService(sldWS);

            PublishInSLDTask task = new PublishInSLDTask(runtimeView.getManagementInterface(), webService, this);
            runtimeView.getTaskManager().addTask(task);
            // The publish task runs on its own thread so the UI is not blocked, and the task
            // receives this page.
            Thread thread = new Thread(task);
            thread.start();

            // This runs while the task may still be working.
            updateControls(false);
        } else if (src.equals(bEdit)) {
            updateControls(true);
        } else if (src.equals(bCancel)) {
            // Reloading from the definition drops any unsaved edits.
            updateControls(false);
        }
    }

    public void updateFields(WSRuntimeDefinition webService) {
        this.webService = webService;

        updateControls(false);
    }

    /**
     * Overrides Component.getName, so any caller asking this panel for its component name gets the
     * trimmed field text.
     */
    public String getName() {
        return fName.getText().trim();
    }

    public String getCaption() {
        return fCaption.getText().trim();
    }

    public String getDescription() {
        return taDescription.getText().trim();
    }

    public String getWSDLLocation() {
        return fWSDLLocation.getText().trim();
    }
}
