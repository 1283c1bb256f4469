/*
 * Shows the logo centred on a light gray background and holds nothing to edit. apply does nothing
 * and isChanged is always false, so this panel never reports unsaved changes.
 */
package com.sap.engine.configtool.visual;

import com.sap.engine.configtool.visual.images.ImageHolder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * This class represents Logo panel
 */

public class LogoPanel extends ConfigPanel {
	
    private JLabel logoLabel;
    
    //////////////////////////////////////////////////////////////////////////////////////

	public LogoPanel(Frame frame) {
		super(frame);
		initGui();
	}
    
    protected void initGui() {
		setBackground(new Color(0xCC, 0xCC, 0xCC));
		setLayout(new BorderLayout());
		logoLabel = new JLabel();
		logoLabel.setHorizontalAlignment(SwingConstants.CENTER);
		logoLabel.setVerticalAlignment(SwingConstants.CENTER);
		logoLabel.setIcon(ImageHolder.SAP_LOGO_ICON);		
		add(logoLabel, BorderLayout.CENTER);        
    }
	
    public void apply() {}
    
	public boolean isChanged() {
		return false;
	}    
    
	public String getHint() {
    	return "J2EE Engine Config Tool";    	
    }
}
