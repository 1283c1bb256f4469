/*
 * Shows a topic's durable subscriptions in a single-selection table and reloads them on demand.
 * The Refresh button sends its command to actionPerformed. That empties the table model, asks the
 * topic MBean for the subscription names, fetches each subscription by name and adds one row per
 * subscription through addSubscription. The topic MBean starts as null and comes from
 * setTopicMBean, which has to be called before Refresh is pressed. Errors from the MBean or the
 * model are shown to the user in dialogs rather than thrown to the caller.
 */
package com.sap.jms.gui;

import com.sap.jms.configuration.DurableSubscriptionMBean;
import com.sap.jms.configuration.TopicMBean;
import com.sap.jms.server.exception.JMSServerException;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.jms.JMSException;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * 
 * A panel that displays the durable subscriptions of a topic.
 *
 */
public class DurableSubscriptionsPanel extends JPanel implements ListSelectionListener, ActionListener{

	/**
	 * The model for the table of durable subscriptions
	 */
	protected SubscriptionsTableModel model = new SubscriptionsTableModel();
	
	/**
	 * The table of durable subscriptions
	 */
	protected JTable table = new JTable(model);
	/**
	 * The table is wrapped in a scroll pane so that long subscription lists scroll within the
	 * preferred size set in init.
	 */
	protected JScrollPane table_scroll = new JScrollPane(table);
	
	/**
	 * MBean for the topic
	 */
	protected TopicMBean topic_mbean = null;
	
	protected JButton refresh_btn = new JButton("Refresh");
	/**
	 * basic constructor
	 */
	public DurableSubscriptionsPanel() {
		init();
	}
	
	/**
	 * Init the components
	 */
	protected void init(){
		
		table.getSelectionModel().addListSelectionListener(this);
		// With single selection, at most one subscription row is selected at any time.
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table_scroll.setPreferredSize(new Dimension(100, 300));
		
		setLayout(new GridBagLayout());
		setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), "Durable Subscriptions"));
		
		add(
	        table_scroll, 
	        new GridBagConstraints(0, 0, 1, 1, 0.1, 0.1, 
	          GridBagConstraints.CENTER, GridBagConstraints.BOTH,
	          new Insets(5, 5, 5, 5), 0, 0));
		
		// This command string is what actionPerformed compares against to recognise the button.
		refresh_btn.setActionCommand("Refresh");
	    refresh_btn.addActionListener(this);
	    
		add(
			    refresh_btn, 
			    new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
			      GridBagConstraints.CENTER, GridBagConstraints.NONE,
			      new Insets(5, 5, 5, 5), 0, 0));
	
		      
	}
	
/**
 * Events whose value is still adjusting are skipped, so a drag across several rows reaches
 * table_valueChanged once, for the final selection, and not for every row passed over.
 */
public void valueChanged(ListSelectionEvent e){
    if( e == null || e.getValueIsAdjusting() ) {
      return;
    }
    
    table_valueChanged();
  }
  
  /**
   * Receives only settled selection changes; it takes no action in this class.
   */
  protected void table_valueChanged(){
  }
  
  
  /**
   * If the model rejects one row, the error is shown in a dialog and swallowed, so a caller
   * looping over several subscriptions goes on with the next one.
   */
  public void addSubscription(DurableSubscriptionMBean subscription, String subscription_name){
	  try {
		model.addRow(subscription, subscription_name);
	} catch (JMSServerException e) {
			JOptionPane.showMessageDialog(
		        this,
				new StringBuffer()
					  .append("The following subscription could not be added :")
					  .append(subscription_name).append("\n")
					  .append(e.getLocalizedMessage()).toString(),
				"Error",
				JOptionPane.OK_OPTION);
	}
  }
  
  public void clearValues(){
	  table.clearSelection();
	  model.clearAll();
	  
	  // The panel is redrawn and laid out again so the emptied table shows at once.
	  repaint();
	  validate();
  }
  
  public void actionPerformed(final ActionEvent event) {
	    // The command is compared without regard to case.
	    if( event.getActionCommand().equalsIgnoreCase("Refresh") ){
	      refreshButtonAction();
	    }
	  }
  
  /**
   * Refresh button action - resets the current subscription list by retrieving it
   * again from the topic mbean
   */
  private void refreshButtonAction(){
	  DurableSubscriptionMBean d_subscription = null;
	  // Emptying the model first keeps rows from repeating across refreshes. For example, three
	  // names where the second cannot be added leave two rows and one error dialog.
	  model.clearAll();
	  try {
		String []sub_names = topic_mbean.getDurableSubscriptionsNames();
		if( sub_names.length != 0){
			for(int i = 0; i < sub_names.length; i++){
				d_subscription = topic_mbean.getDurableSubscription(sub_names[i]);
				addSubscription(d_subscription, sub_names[i]);
			}
		}
	} catch (JMSException jmse) {
		// A failure to read the names or one subscription ends the loop early; rows added before
		// it stay in the table.
		JOptionPane.showMessageDialog(
		        this,
				new StringBuffer()
					  .append("Current subscriptions could not be taken from the topic_mbean ")
					  .append(jmse.getLocalizedMessage()).toString(),
				"Error",
				JOptionPane.OK_OPTION);
	}
  }

/**
 * Method for setting the new TopicMBean.
 * @param topic
 */
public void setTopicMBean(final TopicMBean topic) {
    topic_mbean = topic;
}
}
