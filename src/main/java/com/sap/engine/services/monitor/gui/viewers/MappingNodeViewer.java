/*
 * Shows one mapping tree node: a read-only name and path row across the top, and a two-column
 * property/value table filling the rest. The constructor builds the layout once. Each update call
 * refills the two text fields and converts the node's properties into key/value rows with
 * extractProperties. It then passes those rows to the table and re-lays out and repaints the
 * panel.
 */
package com.sap.engine.services.monitor.gui.viewers;

import com.sap.engine.library.monitor.gui.tree.MonitorTreeNode;
import com.sap.engine.library.monitor.mapping.MappingTreeNode;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Properties;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class MappingNodeViewer extends JPanel
{
	BorderLayout m_layout = new BorderLayout();  
	JPanel m_namePanel = new JPanel();
	JLabel m_nameLabel = new JLabel( "Name: " );
	JTextField m_nameText = new JTextField();
	JLabel m_pathLabel = new JLabel( "Path: " );
	JTextField m_pathText = new JTextField();
	
	/**
	 * Column titles, passed both when the table is created and again on every update.
	 */
	String header[] = new String[] { "Property", "Value"};
	TableViewer m_propertiesPanel;
	protected GridBagLayout m_namePanelLayout = new GridBagLayout();
	
	public MappingNodeViewer()
	{
		m_propertiesPanel =  new TableViewer( header );  
		setLayout( m_layout );
		
		m_namePanel.setLayout( m_namePanelLayout );
		
		m_nameText.setEditable( false );
		m_pathText.setEditable( false );
		
		// All four cells share row 0 and weight 0.1, so extra width is split evenly among the two
		// labels and two fields.
		m_namePanel.add( m_nameLabel , new GridBagConstraints( 0, 0, 1, 1, 0.1, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 5, 5), 0, 0) );
		
		m_namePanel.add( m_nameText , new GridBagConstraints( 1, 0, 1, 1, 0.1, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 5, 5), 0, 0) );

		m_namePanel.add( m_pathLabel , new GridBagConstraints( 2, 0, 1, 1, 0.1, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 5, 5), 0, 0) );
		
		m_namePanel.add( m_pathText , new GridBagConstraints( 3, 0, 1, 1, 0.1, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 5, 5), 0, 0) );

		add( m_namePanel , BorderLayout.NORTH );
		add( m_propertiesPanel , BorderLayout.CENTER );
	}	
	public void update( MappingTreeNode node )
	{
		String mappingPath = node.getMappingPath();
		// A node without a mapping path shows an empty path field.
		if( mappingPath == null )
			mappingPath = "";
		m_pathText.setText( mappingPath );
		// The cast requires every node passed in to also be a MonitorTreeNode, otherwise a
		// ClassCastException is thrown.
		m_nameText.setText( ((MonitorTreeNode) node).getName() );
		m_propertiesPanel.update( extractProperties( node ), header );
		m_layout.layoutContainer( this );
        this.revalidate();
        this.repaint();
	}	
	private String[][] extractProperties( MappingTreeNode node )
	{
		Properties p = node.getProperties();
		// Missing properties give a zero-row table rather than null.
		if( p == null )
			return new String[ 0 ][ 2 ];
		int len = p.size();
		// One {key, value} row per property, in Hashtable enumeration order rather than sorted;
		// keys are cast to String, so a non-String key would throw.
		String result[][] = new String[ len ][ 2 ];
		Enumeration e = p.keys();
		int i = 0;
		while( e.hasMoreElements() )
		{
			String tmp = (String) e.nextElement();
			result[ i ][ 0 ] = tmp;
			result[ i ][ 1 ] = p.getProperty( tmp );
			i++;
		}
		return result;
	}
}
