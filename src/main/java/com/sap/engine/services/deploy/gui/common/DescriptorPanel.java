package com.sap.engine.services.deploy.gui.common;

import com.sap.engine.services.deploy.ear.common.Descriptor;

/**
 * Base for panels that move values between a Descriptor and their fields.
 */
public abstract class DescriptorPanel extends BasicPanelView {

  protected ErrorReportObject[]            errorsFromSubPanels;

  /**
   * This method set values to the panel from decriptor
   */
  public abstract void setDescriptor(Descriptor descriptor);

  /**
   * This method get values to the descriptor from panel
   */
  public abstract Descriptor getDescriptor();

  /**
   * Returns the array as it is held, with no copy, and may return null.
   */
  public ErrorReportObject[] getErrorsFromSubPanels(){
    return errorsFromSubPanels;
  }


}
