/*
 * Edits the cache mode of one configuration with two checkboxes, "Read all" and "Caching on". The
 * constructor reads the current mode bits from the configuration, or selects both boxes when no
 * configuration is given, and disables the boxes outside edit mode. getCacheMode turns the box
 * states back into a mode value.
 */
package com.sap.engine.services.configuration.gui;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.services.locking.gui.ComponentFactory;

import java.awt.BorderLayout;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ConfigurationPanel extends BasePanel
{
    private Configuration _config;

    private JCheckBox _readAllCheckBox;
    private JCheckBox _cacheOnCheckBox;

    public ConfigurationPanel( Configuration p_Config, boolean p_EditMode) throws Exception
    {
    	_config = p_Config;

        // create the components
        JLabel    readAllLabel = new JLabel("Read all");
        _readAllCheckBox = new JCheckBox();

        JLabel    cacheOnLabel = new JLabel("Caching on");
        _cacheOnCheckBox = new JCheckBox();

        
        // select the checkboxes (bit 2: read all, bit 8: caching on)
        if (_config != null)
        {
            // Only bits 2 and 8 are inspected here; getCacheMode builds its value from the boxes
            // alone, so other bits of this mode do not come back out of it.
            int mode = _config.getCacheMode();
            
            _readAllCheckBox.setSelected((mode & 2) != 0);
            _cacheOnCheckBox.setSelected((mode & 8) != 0);
        }
        else
        {
            // select by default
            _readAllCheckBox.setSelected(true);
            // With no configuration both boxes start selected, so getCacheMode then returns 2 | 8
            // = 10.
            _cacheOnCheckBox.setSelected(true);
        }
        
        
        // enable/disable it
        _readAllCheckBox.setEnabled(p_EditMode);
        _cacheOnCheckBox.setEnabled(p_EditMode);


        JLabel[]     left = { readAllLabel,
                              cacheOnLabel,
                            };
        
        JComponent[] right = { _readAllCheckBox,
                               _cacheOnCheckBox,
                             };

    	JPanel createConfigurationPanel = ComponentFactory.createLabeledGridPanel(left, right);

        setLayout(new BorderLayout());
    	add(createConfigurationPanel, BorderLayout.NORTH);
    }
    
    /**
     * Always returns exactly one of 2 or 4 combined with exactly one of 8 or 16. For example, read
     * all checked with caching off gives 2 | 16 = 18, and both boxes checked give 10.
     */
    public int getCacheMode()
    {
        int cacheMode;
        
        // 2: read all, 4: read single, 8: caching on, 16: caching off
        cacheMode = _readAllCheckBox.isSelected() ? 2 : 4;
        cacheMode |= _cacheOnCheckBox.isSelected() ? 8 : 16;
        
        return cacheMode;
    }
}
