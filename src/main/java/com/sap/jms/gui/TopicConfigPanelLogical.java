/*
 * Swing panel for managing the topics of one instance; create, remove, the name checks and node-ID
 * stamping work the same way as for queues. Selecting a topic whose MBean is cached in m_topics
 * shows its lookup name jmstopics/<instance>/<topic> and its current node ID. It also hands the
 * topic to durable_panel and fills that panel with the topic's durable subscriptions. The durable
 * panel is added to the layout at grid cell (1,1) when the topic has subscriptions and removed
 * when it has none.
 */
package com.sap.jms.gui;

import com.sap.engine.lib.util.HashMapObjectObject;
import com.sap.jms.configuration.DurableSubscriptionMBean;
import com.sap.jms.configuration.TopicMBean;
import com.sap.jms.configuration.impl.JMSConfigurationObject;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.jms.JMSException;
import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionEvent;

public class TopicConfigPanelLogical extends ConfigPanel {

  /**
   * Stamped on each topic created here and zero until setCurrentNodeId is called.
   */
  protected int m_current_node_id;
  protected TopicMBean m_topic_mbean;
  /**
   * Maps a topic name to its TopicMBean and is filled by createActionPerformed and addTopicMBean.
   * Only names found here get details and subscriptions shown.
   */
  protected HashMapObjectObject m_topics = new HashMapObjectObject();

  protected String[] topic_names;
  protected int      m_cluster_node_id;

  public TopicConfigPanelLogical() {

    init("Topics");

  }

  public void actionPerformed(ActionEvent e) {
    String command = e.getActionCommand();
    if (command.equalsIgnoreCase("CREATE")) {
      createActionPerformed();
    } else if (command.equalsIgnoreCase("REMOVE")) {
      removeActionPerformed();
    }
  }

  /**
   * The durable panel is cleared before the new selection is shown, so rows from the previously
   * selected topic do not mix with the new ones.
   */
  public void valueChanged(ListSelectionEvent e) {
    if (!destinationsList.isSelectionEmpty()) {
      durable_panel.clearValues();
      removeButton.setEnabled(true);
      Object value = destinationsList.getSelectedValue();
      showValues((String)value);
    }
  }

  protected void removeActionPerformed() {
    int result = 0;
    String topic_name = null;
    if (!destinationsList.isSelectionEmpty()) {
      Object[] value = destinationsList.getSelectedValues();
      if (value != null) {
        for (int i = 0; i < value.length; i++) {
          topic_name = (String)value[i];
          result = JOptionPane.showConfirmDialog(this, "Do you really want to remove the topic : " + topic_name + " ?", "", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
          // A single "no" ends the loop, and topics confirmed before it have already been removed.
          if (result != JOptionPane.YES_OPTION) return;
          // The name leaves the list model before removeDestination runs and stays out even if
          // that call throws.
          model.removeElement(value[i]);
          try {
            removeButton.setEnabled(false);
            nameTextField.setText("");
            cluster_id_field.setText("");
            m_instance_mbean.removeDestination(topic_name);
            destinationsList.clearSelection();
          } catch (JMSException jmse) {
            JOptionPane.showMessageDialog(this, "Can not remove topic with name:" + topic_name + "\n" + jmse.getLocalizedMessage(), "Error", JOptionPane.ERROR_MESSAGE);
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
        "", "Input Name of the topic:", JOptionPane.QUESTION_MESSAGE);
    if (value != null) {
      // The length limit applies to the name after slash conversion.
      String the_name = JMSConfigurationObject.convertSlashes((String)value);
      if (the_name.length() > 100) {
        JOptionPane.showMessageDialog(this, "Topic name length should not exceed 100 symbols", "Warning", JOptionPane.WARNING_MESSAGE);
        return;
      }
      try {
        if (checkForExistingDestination(the_name)) {
          JOptionPane.showMessageDialog(this, "You can not create such a topic.\n There is a destination with the same name already!", "Warning", JOptionPane.WARNING_MESSAGE);
          return;
        }
        // The topic is created, given both node IDs and committed with applyChanges(true). It is
        // cached and listed only when every call succeeds; a JMSException shows the error dialog
        // instead.
        TopicMBean m_new_topic = m_instance_mbean.createTopic(the_name,false);
        m_new_topic.setClusterNodeID(m_cluster_node_id);
        m_new_topic.setCurrentNodeID(m_current_node_id);
        m_new_topic.applyChanges(true);
        m_topics.put(the_name, m_new_topic);
        model.addElement(the_name);
        destinationsList.clearSelection();
        nameTextField.setText("");
        removeButton.setEnabled(false);
      } catch (JMSException jmse) {
        JMSErrorDialog.showErrorDialog(parent_frame,"JMS Server Error",jmse);
      }
    }
  }
  
  public void setClusterNodeId(int cluster_node) {
	  m_cluster_node_id = cluster_node;
  }

  public void setCurrentNodeId(int current_node) {
	  m_current_node_id = current_node;
  }

  /**
   * Also empties the durable panel, then repaints and revalidates so the layout reflects the
   * cleared state.
   */
  public void clearValues() {
    model.removeAllElements();
    nameTextField.setText("");
    cluster_id_field.setText("");
    destinationsList.clearSelection();
    durable_panel.clearValues();
    repaint();
    validate();
  }

  public void enableButton(boolean flag) {
    createButton.setEnabled(flag);
  }

  /**
   * Rebuilds the list from the instance's topic names. The contains check skips repeats, and on
   * failure the list stays empty.
   */
  public void initValues() {
    clearValues();
    try {
      topic_names = m_instance_mbean.getTopicNames();
      for (int i = 0; i < topic_names.length; i++) {
        if (!model.contains(topic_names[i])) model.addElement(topic_names[i]);
      }
    } catch (JMSException jmse) {
      JOptionPane.showMessageDialog(this, "Could not get the topic names from the instance:\n" + jmse.getLocalizedMessage(), "Error", JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * For a name not in m_topics the text fields keep their previous text and no subscriptions are
   * loaded.
   */
  protected void showValues(String selected_name) {
    try {
      String lookup_name =  "jmstopics/" + m_instance_mbean.getInstanceName() + "/" + selected_name;
      if (m_topics.containsKey(selected_name)) {
        nameTextField.setText(lookup_name);
        TopicMBean topic = (TopicMBean)m_topics.get(selected_name);
        // Shows the current node ID rather than the cluster node ID.
        cluster_id_field.setText(Integer.toString(topic.getCurrentNodeID()));
        durable_panel.setTopicMBean(topic);
        showDurableSubscriptions(topic);
      }
    } catch (JMSException jmse) {
      JOptionPane.showMessageDialog(this, "Could not show the lookup name of topic:" + selected_name + "\n" + jmse.getLocalizedMessage(), "Error", JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * A null topic returns at once. With zero subscriptions the panel is cleared and removed from
   * this container. Otherwise each subscription name is resolved to its MBean and appended to the
   * panel, for example 3 names give 3 addSubscription calls. A JMSException part way through
   * leaves the rows added so far.
   */
  protected void showDurableSubscriptions(TopicMBean current_topic) {
    String[] sub_names = null;
    String topic_name = "";
    DurableSubscriptionMBean d_subscription = null;
    if (current_topic == null) return;
    try {
      sub_names = current_topic.getDurableSubscriptionsNames();
      topic_name = current_topic.getName();
      if (sub_names.length == 0) {
        durable_panel.clearValues();
        remove(durable_panel);
        repaint();
        validate();
        return;
      }
      for (int i = 0; i < sub_names.length; i++) {
        d_subscription = current_topic.getDurableSubscription(sub_names[i]);
        // Grid cell (1,1) spans one cell and fills both directions with 5-pixel insets. Re-adding
        // an existing child moves it within the same container, so repeating this per iteration
        // leaves a single panel.
        add(durable_panel, new GridBagConstraints(1,1,1,1,0.1,0.1,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(5,5,5,5),0,0));
        durable_panel.addSubscription(d_subscription,sub_names[i]);
        repaint();
        validate();
      }
    } catch (JMSException e) {
      JOptionPane.showMessageDialog(this, "Can not show the subscriptions for :" + topic_name +"\n" + e.getLocalizedMessage(), "Error", JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * A null MBean is ignored, and a topic whose name is already cached replaces the earlier entry.
   */
  public void addTopicMBean(TopicMBean topic_mbean) {
      try {
    	  if (topic_mbean != null) {
    		  m_topics.put(topic_mbean.getName(), topic_mbean);
    	  }
      } catch (JMSException jmse) {
          JOptionPane.showMessageDialog(this,"Could not get the topic name :\n" + jmse.getLocalizedMessage(),"Error",JOptionPane.ERROR_MESSAGE);

      }

  }

}
