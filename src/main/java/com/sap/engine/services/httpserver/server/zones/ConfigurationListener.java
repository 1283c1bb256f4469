/*
 * Keeps registered HTTP zones in line with changes under the HttpZones configuration. For each
 * detailed change event it takes the zone name from the event path, then either unregisters that
 * zone (action 2) or has ConfigurationReader re-read it. A change with no detailed events and
 * action 2 unregisters all zones. When processing finishes without error, zone management is
 * notified once; being synchronized, concurrent change events are handled one at a time.
 */
package com.sap.engine.services.httpserver.server.zones;

import com.sap.engine.frame.core.configuration.ChangeEvent;
import com.sap.engine.frame.core.configuration.ConfigurationChangedListener;
import com.sap.engine.services.httpserver.server.Log;

public class ConfigurationListener implements ConfigurationChangedListener {

	
	private ZoneManagementImpl zoneManagement = null;
	private ConfigurationReader configurationReader = null;
	
	public ConfigurationListener(ZoneManagementImpl zone, ConfigurationReader cR) {
		zoneManagement = zone;
		configurationReader = cR;
	}
	
	
	
	/*
	 * @see com.sap.engine.frame.core.configuration.ConfigurationChangedListener#configurationChanged(com.sap.engine.frame.core.configuration.ChangeEvent)
	 */
	public synchronized void configurationChanged(ChangeEvent change) {
		try {
			String zoneName = change.getPath();

			ChangeEvent[] events = change.getDetailedChangeEvents();
			if (events == null || events.length == 0) {
				// action 2: the configuration has been deleted
				if (change.getAction() == 2) {
					zoneManagement.allZonesUnregistered();
				}
			} else {
				ChangeEvent event = null;
				for (int i = 0; i < events.length; i++) {
					event = events[i];
					// Only paths longer than the "HttpZones/" prefix name a zone, e.g.
					// "HttpZones/zoneA" yields "zoneA"; a path of exactly "HttpZones/" or shorter
					// is ignored.
					if (event.getPath().length() > "HttpZones/".length()) {
						zoneName = event.getPath().substring("HttpZones/".length());
						// changes of the aliases sub-configuration are not handled here
						if (zoneName.endsWith("aliasesProperties")) {
                        	Log.logInfo("Change event SKIPPED for zone "+zoneName+" and path "+event.getPath(), null);
							// Only this event is skipped; the remaining events are still
							// processed and notifyZoneChanged is still called below.
							continue;
                        }
		            	Log.logInfo("Change event processed for zone "+zoneName+" and path "+event.getPath(), null);
						// The action is read from the outer change, so every detailed event in one
						// change is treated the same way.
						if (change.getAction() == 2) {
							zoneManagement.zoneUnregistered(zoneName);
						} else {
							configurationReader.zoneUpdated(zoneName);
						}
					}
				}
			}
			zoneManagement.notifyZoneChanged();
		} catch (OutOfMemoryError t) {
			throw t;
		} catch (ThreadDeath t) {
			throw t;
		} catch (Throwable t) {
			Log.logWarning("Error in processing ACTION_MODIFIED event for zones configuration.", t, null);
		}
	}
}
