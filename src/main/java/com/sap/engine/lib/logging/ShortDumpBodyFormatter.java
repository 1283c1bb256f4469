/*
 * A ListFormatter subclass that adds nothing, formatting exactly like ListFormatter.
 */
package com.sap.engine.lib.logging;

import com.sap.tc.logging.ListFormatter;

public class ShortDumpBodyFormatter extends ListFormatter {

}
