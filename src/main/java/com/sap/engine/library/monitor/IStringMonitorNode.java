package com.sap.engine.library.monitor;

/**
 * This Node provides a common interface for MonitorNodes
 * holding a string. The display of the string has to be subject to
 * some by the display-end provided GUI component that is appropriate to
 * display very long Strings or Strings containing line breaks.
 * 
 */
public interface IStringMonitorNode extends IAttributeMonitorNode {

	/**
	 * The text may be very long or contain line breaks. Laying it out is left to the displaying
	 * component.
	 */
	public void setText(String aText);

	public String getText();

}
