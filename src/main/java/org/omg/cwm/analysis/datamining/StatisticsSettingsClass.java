/*
 * Creates StatisticsSettings: one method takes no arguments; the other takes name, visibility,
 * abstract flag, function and algorithm and may throw JmiException.
 */
package org.omg.cwm.analysis.datamining;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

public  interface StatisticsSettingsClass
	extends RefClass
{
	public  StatisticsSettings createStatisticsSettings();

	public  StatisticsSettings createStatisticsSettings(String name, VisibilityKind visibility, boolean isAbstract, String function, String algorithm) throws JmiException;
}
