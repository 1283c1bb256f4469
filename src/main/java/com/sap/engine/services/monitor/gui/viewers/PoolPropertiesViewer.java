/*
 * Lays out seven label pairs as a two-column grid, one row per pool figure. The left column holds
 * right-aligned captions and the right column holds left-aligned values. ggbc builds the
 * constraints for either column, so each caption and its value share a row index.
 */
package com.sap.engine.services.monitor.gui.viewers;

import com.sap.engine.library.monitor.IMonitorNode;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Properties;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class PoolPropertiesViewer extends JPanel
{
	JLabel m_minSizeLabel =  new JLabel();
	JLabel m_maxSizeLabel = new JLabel();
	JLabel m_currentSizeLabel = new JLabel();
	JLabel m_currentUsedObjectsLabel = new JLabel();
	JLabel m_maxCurrentUsedObjectsLabel = new JLabel();
	JLabel m_initialSizeLabel = new JLabel();
	JLabel m_incrementSizeLabel = new JLabel();
	JLabel m_minSizeText = new JLabel();
	JLabel m_maxSizeText = new JLabel();
	JLabel m_currentSizeText = new JLabel();
	JLabel m_currentUsedObjectsText = new JLabel();
	JLabel m_maxCurrentUsedObjectsText = new JLabel();
	JLabel m_initialSizeText = new JLabel();
	JLabel m_incrementSizeText = new JLabel();
	
    GridBagLayout m_layout = new GridBagLayout();
	
	public PoolPropertiesViewer()
	{
		initialize();
	}
	private void initialize()
	{
		setLayout( m_layout );
		// i is the row index, advanced after each pair; rows run min size, max size, current size,
		// used objects, max used objects, initial size, increment size.
		int i = 0;
		add( m_minSizeLabel, ggbc( i, true ) );
		add( m_minSizeText, ggbc( i, false ) );
		i++;
		add( m_maxSizeLabel, ggbc( i, true ) );
		add( m_maxSizeText, ggbc( i, false ) );
		i++;
		add( m_currentSizeLabel, ggbc( i, true ) );
		add( m_currentSizeText, ggbc( i, false ) );
		i++;
		add( m_currentUsedObjectsLabel, ggbc( i, true ) );
		add( m_currentUsedObjectsText, ggbc( i, false ) );
		i++;
		add( m_maxCurrentUsedObjectsLabel, ggbc( i, true ) );
		add( m_maxCurrentUsedObjectsText, ggbc( i, false ) );
		i++;
		add( m_initialSizeLabel, ggbc( i, true ) );
		add( m_initialSizeText, ggbc( i, false ) );
		i++;
		add( m_incrementSizeLabel, ggbc( i, true ) );
		add( m_incrementSizeText, ggbc( i, false ) );
		i++;
	}
	public void update( 
		IMonitorNode node,
		Properties properties,
		Properties defaultProperties )
	{
	}
	/**
	 * Returns a fresh constraints object on every call, so no instance is shared between
	 * components; the zero weights keep the grid at its preferred size, centred in the panel.
	 */
	private GridBagConstraints ggbc( int row, boolean isLabel )
    {
	    if( isLabel )
	    {
            // Caption column 0, anchored east so each caption ends next to its value.
            return new GridBagConstraints(
                0, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(5, 5, 5, 5), 0, 0);
	    }
	    return new GridBagConstraints(
            1, row, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(5, 5, 5, 5), 0, 0);
    }
}
