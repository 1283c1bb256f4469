/*
 * Swing panel for managing the queues of one instance. Creating a queue prompts for a name,
 * converts slashes, and rejects names over 100 characters or names that already exist as a
 * destination. It then creates the queue through m_instance_mbean, stamps the stored node IDs on
 * it, applies the changes, caches it in m_queues and lists it. Removing asks for confirmation of
 * each selected name. Selecting a name shows its lookup name and current node ID, but only when
 * its MBean is cached. setClusterNodeId and setCurrentNodeId must run before a create for the new
 * queue to carry those IDs; until then both fields are 0.
 */
package com.sap.jms.gui;

import com.sap.engine.lib.util.HashMapObjectObject;
import com.sap.jms.configuration.QueueMBean;
import com.sap.jms.configuration.impl.JMSConfigurationObject;

import java.awt.event.ActionEvent;

import javax.jms.JMSException;
import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionEvent;

public class QueueConfigPanelLogical extends ConfigPanel {

  /**
   * Stamped on every queue created by this panel; it is zero until setCurrentNodeId is called.
   */
  private int m_current_node_id;
  
  protected QueueMBean       m_queue_mbean;
  /**
   * Maps a queue name to its QueueMBean and is filled only by createActionPerformed and
   * addQueueMBean. Names loaded by initValues alone are not in it, so showValues shows nothing for
   * them.
   */
  protected HashMapObjectObject m_queues = new HashMapObjectObject();

  protected String[]         queue_names;
  protected int              m_cluster_node_id;

  public QueueConfigPanelLogical() {
    init("Queues");
  }

  /**
   * Commands are matched ignoring case, and any other command is ignored.
   */
  public void actionPerformed(ActionEvent e) {
    String command = e.getActionCommand();
    if (command.equalsIgnoreCase("CREATE")) {
      createActionPerformed();
    } else if (command.equalsIgnoreCase("REMOVE")) {
      removeActionPerformed();
    }
  }

  /**
   * With an empty selection nothing is touched. With several selected, getSelectedValue gives the
   * first one and only that one is shown.
   */
  public void valueChanged(ListSelectionEvent e) {
    if (!destinationsList.isSelectionEmpty()) {
      removeButton.setEnabled(true);
      Object value = destinationsList.getSelectedValue();
      showValues((String)value);
    }
  }

  protected void removeActionPerformed() {
    int result = 0;
    String queue_name = null;
    if (!destinationsList.isSelectionEmpty()) {
      Object[] value = destinationsList.getSelectedValues();
      if (value != null) {
        for (int i = 0; i < value.length; i++) {
          queue_name = (String)value[i];
          result = JOptionPane.showConfirmDialog(this, "Do you really want to remove the queue : " + queue_name + " ?", "", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
          // Declining one confirmation stops the whole loop, so names confirmed earlier stay
          // removed and later ones are never asked about.
          if (result != JOptionPane.YES_OPTION) return;
          // The name leaves the list model before removeDestination runs, so a thrown JMSException
          // does not bring it back.
          model.removeElement(value[i]);
          try {
            nameTextField.setText("");
            removeButton.setEnabled(false);
            m_instance_mbean.removeDestination(queue_name);
            destinationsList.clearSelection();
          } catch (JMSException jmse) {
            JOptionPane.showMessageDialog(this, "Could not remove queue with name:" + queue_name + "\n" + jmse.getLocalizedMessage(), "Error", JOptionPane.ERROR_MESSAGE);
          }
        }
      } else {
        return;
      }
    }
  }

  protected void createActionPerformed() {
    destinationsList.clearSelection();
    Object value = JOptionPane.showInputDialog(this,
        "", "Input Name of the queue:", JOptionPane.QUESTION_MESSAGE);
    if (value != null) {
      // The 100-character limit is checked after slash conversion, so a name of 101 converted
      // characters is refused.
      String the_name = JMSConfigurationObject.convertSlashes((String)value);
      if (the_name.length() > 100) {
        JOptionPane.showMessageDialog(this, "Queue name length should not exceed 100 symbols", "Warning", JOptionPane.WARNING_MESSAGE);
        return;
      }
      try {
        if (checkForExistingDestination(the_name)) {
          JOptionPane.showMessageDialog(this, "You can not create such a queue. There is a destination with the same name already!", "Warning", JOptionPane.WARNING_MESSAGE);
          return;
        }
        // The queue is created, given both node IDs, and committed with applyChanges(true). It is
        // cached and listed only when all four calls succeed; a JMSException goes to the error
        // dialog and the list stays as it was.
        QueueMBean m_new_queue = m_instance_mbean.createQueue(the_name,false);
        m_new_queue.setClusterNodeID(m_cluster_node_id);
        m_new_queue.setCurrentNodeID(m_current_node_id);
        m_new_queue.applyChanges(true);
        m_queues.put(the_name, m_new_queue);
        model.addElement(the_name);
        destinationsList.clearSelection();
        nameTextField.setText("");
        cluster_id_field.setText("");
        removeButton.setEnabled(false);
      } catch (JMSException jmse) {
        JMSErrorDialog.showErrorDialog(parent_frame,"JMS Server Error",jmse);
      }
    }
  }

  public void enableButton(boolean flag) {
    createButton.setEnabled(flag);
  }

  protected void initValues() {
    clearValues();
    try {
      // The list is cleared first. The contains check keeps a name from appearing twice even if
      // the returned array repeats it.
      queue_names = m_instance_mbean.getQueueNames();      
      for (int i = 0; i < queue_names.length; i++) {
        if (!model.contains(queue_names[i])) model.addElement(queue_names[i]);
      }
    } catch (JMSException jmse) {
      JOptionPane.showMessageDialog(this, "Could not get the queue names from the instance:\n" + jmse.getLocalizedMessage(), "Error", JOptionPane.ERROR_MESSAGE);
    }
  }

  public void clearValues() {
    model.removeAllElements();
    nameTextField.setText("");
    cluster_id_field.setText("");
    destinationsList.clearSelection();
  }

  /**
   * The lookup name has the form jmsqueues/<instance>/<queue>, e.g. "jmsqueues/inst1/orders"; both
   * fields are left empty for queues that were never registered.
   */
  protected void showValues(String selected_name) {
    nameTextField.setText("");
    cluster_id_field.setText("");
    try {
      // The lookup name has the form jmsqueues/<instance>/<queue>, for example
      // jmsqueues/inst1/orders for queue orders on instance inst1.
      String lookup_name =  "jmsqueues/" + m_instance_mbean.getInstanceName() + "/" + selected_name;
      if (m_queues.containsKey(selected_name)) {
        nameTextField.setText(lookup_name);
      } 
      if(m_queues != null){
    	  QueueMBean queue = (QueueMBean)m_queues.get(selected_name);
    	  if(null != queue){
    		  // The field shows the current node ID, not the cluster node ID set at creation.
    		  cluster_id_field.setText(Integer.toString(queue.getCurrentNodeID()));
    	  }
      }
    } catch (JMSException e) {
      JOptionPane.showMessageDialog(this,"An error occurred while showing,\n the lookup name of the queue:\n" + selected_name,"Error", JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * Keyed by getName, so a second MBean with the same name replaces the first. If getName throws,
   * nothing is stored.
   */
  public void addQueueMBean(QueueMBean queue_mbean) {
    try {
      m_queues.put(queue_mbean.getName(), queue_mbean);
    } catch (JMSException jmse) {
      JOptionPane.showMessageDialog(this, "Could not get the name of the queue\n" + jmse.getLocalizedMessage(), "Error", JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * Only affects queues created afterwards; existing MBeans keep their IDs.
   */
  public void setClusterNodeId(int cluster_node) {
    m_cluster_node_id = cluster_node;
  }

  public void setCurrentNodeId(int current_node) {
	  m_current_node_id = current_node;
  }
}
