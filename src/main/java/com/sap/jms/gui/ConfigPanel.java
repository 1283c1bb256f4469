package com.sap.jms.gui;

import com.sap.jms.configuration.JMSServerInstanceMBean;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.jms.JMSException;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Base for the destination config panels: builds a lookup-name field, a cluster node field and a
 * titled list with Create and Remove buttons; subclasses handle selection and button events.
 */
public abstract class ConfigPanel extends JPanel implements ListSelectionListener, ActionListener{
	//the model and the list for the gui
	protected JMSServerInstanceMBean m_instance_mbean;
	/**
	 * Backs the destination list; init replaces the list so it shows this model.
	 */
	protected DefaultListModel model = new DefaultListModel();
	/**
	 * Placeholder only; init creates a new JList over model, so listeners on this instance are
	 * lost.
	 */
	protected JList destinationsList = new JList();
	protected JScrollPane scrollPane = new JScrollPane();
	
	protected JButton createButton = new JButton("Create");
	protected JButton removeButton = new JButton("Remove");
	
	protected JLabel nameLabel = new JLabel("Lookup Name:");
	protected JTextField nameTextField = new JTextField(""); 
	
	protected JLabel cluster_id_label = new JLabel("Current Cluster Node:");
	protected JTextField cluster_id_field = new JTextField(""); 
	
	protected Frame parent_frame = null;
	
	DurableSubscriptionsPanel durable_panel = new DurableSubscriptionsPanel(); 

	protected JPanel listPanel = new JPanel();
	protected JPanel propsPanel = new JPanel();
	
	protected JPanel buttonsPanel = new JPanel();
	
	/**
	 * Used for creating a ConfigPanel
	 */
	protected void init(String border_name){
		
		// Must run before the list is put into the scroll pane at the end of init, or the
		// placeholder list would be shown instead.
		destinationsList = new JList(model);
		destinationsList.addListSelectionListener(this);
		// The lookup name is display only; it is filled from the selection, not typed.
		nameTextField.setEditable(false);
		nameTextField.setToolTipText(
			new StringBuffer()
		.append("The full name for the selected ")
		.append(border_name)
		.append(" in the naming tree.")
		.toString());
		cluster_id_field.setEditable(false);
		cluster_id_field.setToolTipText("The current cluster node id for the selected destination.");
		// The properties panel uses grid rows 0 and 2; row 1 is left empty, so a gap of zero
		// height sits between them.
		listPanel.setLayout(new BorderLayout());
		listPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), border_name));
		propsPanel.setLayout(new GridBagLayout());
		propsPanel.add(
			nameLabel, 
			new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		propsPanel.add(
			nameTextField, 
			new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		propsPanel.add(
			cluster_id_label, 
			new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		propsPanel.add(
			cluster_id_field, 
			new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		// A width of 100 lets the grid layout stretch the list, while 400 sets its starting
		// height.
		scrollPane.setPreferredSize(new Dimension(100,400));
		listPanel.add(scrollPane, BorderLayout.CENTER);
		scrollPane.getViewport().add(destinationsList);		
		buttonsPanel.setLayout(new GridBagLayout());
		createButton.setActionCommand("CREATE");
		createButton.addActionListener(this);
		// Both buttons start disabled; subclasses must enable them once an MBean and a selection
		// make them usable.
		createButton.setEnabled(false);
		removeButton.setActionCommand("REMOVE");
		removeButton.addActionListener(this);		
		removeButton.setEnabled(false);		
		buttonsPanel.add(
			createButton, 
			new GridBagConstraints(0, 0, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 10, 5), 0, 0));
		buttonsPanel.add(
			removeButton, 
			new GridBagConstraints(1, 0, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 10, 5), 0, 0));
		listPanel.add(buttonsPanel,BorderLayout.SOUTH);
		// The properties panel spans two columns above the list, which takes only column 0,
		// leaving column 1 free for subclasses.
		setLayout(new GridBagLayout());
		add(
			propsPanel, 
			new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		add(
			listPanel, 
			new GridBagConstraints(0, 1, 1, 1, 0.1, 0.1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		
	}
	
	/**
	 * Sets the parent frame.
	 * @param frame
	 */
	public void setFrame(final Frame frame){
		parent_frame = frame;
	}
	
	/**
	 * Method for setting the MBean of the current JMS Server instance.
	 * @param instance_mbean
	 */
	public void setInstanceMBean(final JMSServerInstanceMBean instance_mbean){
		m_instance_mbean = instance_mbean;
	}
	
	/**
	 * Sets the current cluster node id to be displayed in the panel.
	 * @param cluster_node_id
	 */
	public abstract void setClusterNodeId(int cluster_node_id);
	
	/**
	 * Sets the current cluster node id.
	 * @param current_node_id
	 */
	public abstract void setCurrentNodeId(int current_node_id);
	
	
	/**
	 * Checks if there is already such a destination with this name;
	 * @param name - name of the destination
	 * @return the answer to the question.
	 */
	protected boolean checkForExistingDestination(String name) throws JMSException{
		// Matching ignores case, so "Q1" and "q1" count as the same name; a null name throws
		// NullPointerException.
		boolean result = false;
		// Needs setInstanceMBean to have been called first, or this throws NullPointerException.
		String []destination_names = m_instance_mbean.getDestinationNames();
		// A null array from the MBean is treated as having no destinations.
		if(destination_names != null){
			for(int i = 0; i < destination_names.length; i++){
				if(name.equalsIgnoreCase(destination_names[i])){
					result = true;
				}
			}
		}else{
			
			result = false;
		}
		return result;
		
	}
	
	/**
	 * Checks if there is already queue with this name;
	 * @param name - name of the queue
	 * @return the answer to the question.
	 */
	protected boolean queueExists(String name) throws JMSException{
		// Same case-insensitive rule as checkForExistingDestination, but returns on the first
		// match.
		String []queue_names = m_instance_mbean.getQueueNames();
		if(queue_names != null){
			for(int i = 0; i < queue_names.length; i++){
				if(name.equalsIgnoreCase(queue_names[i])){
					return true;					
				}
			}
			
			return false;
		}
		return false;
	}
	
	/**
	 * Checks if there is already topic with this name;
	 * @param name - name of the topic
	 * @return the answer to the question.
	 */
	protected boolean topicExists(String name) throws JMSException{
		// Null topic names count as no topics, so the result is false.
		String []topic_names = m_instance_mbean.getTopicNames();
		if(topic_names != null){
			for(int i = 0; i < topic_names.length; i++){
				if(name.equalsIgnoreCase(topic_names[i])){
					return true;					
				}
			}
			
			return false;
		}
		return false;
	}
	
	
	/**
	 * Common implementation for the Table selections
	 */
	public abstract void valueChanged(ListSelectionEvent e);
	
	/**
	 * Common implementation for the Buttons listener
	 */
	public abstract void actionPerformed(ActionEvent event);
}
