/*
 * Swing panel that shows the id of a JMS server instance in a read-only text field at the top of a
 * BorderLayout. Callers fill the field with showBasicValues and empty it with clearValues.
 * setSelectedInstance only stores the instance MBean.
 */
package com.sap.jms.gui;

import com.sap.jms.configuration.JMSServerInstanceMBean;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;


public class InstanceConfigPanel extends JPanel implements ActionListener {

    private static final Location tracer = Location.getLocation("com.sap.jms.gui.InstanceConfigPanel");

    private static final Category logger = Category.getCategory("/System/Server");

    protected JLabel idLabel = new JLabel("Instance Id:");
    protected JTextField instanceIDTextField = new JTextField();

    protected JMSServerInstanceMBean m_instance = null;
    protected int index = -1 ;

    public InstanceConfigPanel() {
        init();
    }

    protected void init(){
        JPanel generalPanel = new JPanel();
        generalPanel.setLayout(new GridBagLayout());

        // The label in column 0 has no weight, while the field in column 1 has weightx 0.1, so the
        // field takes the extra width.
        generalPanel.add(idLabel , new GridBagConstraints(0, 0 , 1, 1, 0.0, 0.0 ,
			GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        instanceIDTextField.setEditable(false);
        generalPanel.add(instanceIDTextField , new GridBagConstraints(1, 0 , 1, 1, 0.1, 0.0 ,
			GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));


        setLayout(new BorderLayout());
        add(generalPanel, BorderLayout.NORTH);

    }

    public void actionPerformed(ActionEvent e)
	{
    }

    public void showBasicValues(byte instance_id){
        // The byte is widened to int, so its signed value is shown; for example, -1 stays "-1".
        instanceIDTextField.setText(new Integer(instance_id).toString());
    }

    public void clearValues(){
		instanceIDTextField.setText("");
    }

    public void setSelectedInstance(JMSServerInstanceMBean instance){
		m_instance = instance;
    }

}
