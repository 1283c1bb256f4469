package com.sap.engine.gui;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.Date;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Wizard page whose "next" button is enabled only while the page reports its information as filled
 * in.
 */
public class CWizardPanel extends JPanel {

	protected boolean infoFilled = false;
	protected boolean displayable = true;
	protected Icon panelImg = null;
    protected JButton nextB = null;

	public CWizardPanel(JButton b, boolean infoFilled, String panelName) {
		this.infoFilled = infoFilled;
		nextB = b;
		setName(panelName);
	}

	public CWizardPanel(JButton b, boolean infoFilled, String panelName, Icon panelImg) {
		this.infoFilled = infoFilled;
		nextB = b;
		setName(panelName);
		this.panelImg = panelImg;
    }

	public boolean isInfoFilled() {
		return infoFilled;
	}

	public boolean isDisplayable() {
		return displayable;
	}
	
	public void setDisplayable(boolean b) {
		displayable = b;
	}

	public void setNextButton(JButton b) {
		nextB = b;
	}

	/**
	 * Only a real change touches the button, so nextB must be set before the flag first flips, or
	 * this throws NullPointerException.
	 */
	public void setInfoFilled(boolean infoFilled) {
		if (this.infoFilled != infoFilled) {
			this.infoFilled = infoFilled;
			nextB.setEnabled(infoFilled);
			lieButton(nextB);
		}
    }

	public void setPanelImage(Icon panelImg) {
		this.panelImg = panelImg;
	}

	public Icon getPanelImage() {
		return panelImg;
	}

	/**
	 * Does nothing here; subclasses override it to clear their inputs.
	 */
	public void resetValues() {}

	public String getInfo() {
		return "";
	}

	//Used for lieing to Swing, that we have pressed a button. We do this in order for the
	//button to recognise that it is enabled now.
	//NOTE: This is used only for button, that get enabled/disabled by programmer.
	void lieButton(Component b) {
		b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_ENTERED, (new Date()).getTime(), 0, 0, 0, 0, false));
		b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_EXITED, (new Date()).getTime(), 0, 0, 0, 0, false));
	}
}
