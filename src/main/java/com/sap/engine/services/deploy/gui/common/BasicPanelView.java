package com.sap.engine.services.deploy.gui.common;

import com.sap.engine.deploy.tool.ApplicationInformationProvider;

import java.awt.Frame;

import javax.swing.JPanel;

public abstract class BasicPanelView extends JPanel
{
    /**
     * Result codes for isCorrect, ordered by how serious they are.
     */
    public static final int PANEL_OK       = 0;
    public static final int HAS_WARNINGS   = 1;
    public static final int HAS_ERRORS     = 2;
    
    /**
     * Owner frame that dialogs are shown over; null until a constructor or setFrame sets it.
     */
    protected Frame mainFrame = null;

    public abstract void init(int madeFromConstant);
    public abstract void clear();
    public abstract int  isCorrect();
    public abstract void commitChange();

    public       void setFrame(Frame frame) { mainFrame = frame; }

    public abstract void setLoader(ClassLoader loader);
    
    public abstract ErrorReportObject getErrorObject();
    
    /**
     * Method for processing new error messages
     * in to the panel.
     * @param errObj
     */
    public abstract void proccessErrors(ErrorReportObject errObj);
    
    /**
     * Method for sets the provider of Application Information to the panel
     * @param appProvider
     */
    public abstract void setApplicationInformationProvider(ApplicationInformationProvider appProvider);
    
    /**
     * Method for gets the provider of Application Information from the panel
     * @return the provider of application Information loaded by the panel
     */
    public abstract ApplicationInformationProvider getApplicationInformationProvider();
}
