// Stand-in for the logging library's OverwriteLogfileListener (outside code no registry serves).
package com.sap.tc.logging;

public interface OverwriteLogfileListener {

	void handleEvent(OverwriteLogfileEvent event);
}
