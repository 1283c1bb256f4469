/*
 * Composite-data pair giving a service's name and its state as text.
 */
package com.sap.engine.admin.model.system;

import javax.management.openmbean.CompositeData;

public interface J2EEServiceInfo extends CompositeData {
  String getName();
  String getStateString();
}


//jmsbroker	Running 	--	--	1/2/08 2:44 PM	Ok	8
