/*
 * Class proxy for MiningSettings that creates instances either empty or with name, visibility,
 * abstractness, function and algorithm supplied up front.
 */
package org.omg.cwm.analysis.datamining;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

public interface MiningSettingsClass extends RefClass {
   public MiningSettings createMiningSettings();
   public MiningSettings createMiningSettings(String name, VisibilityKind visibility, boolean isAbstract, String function,String algorithm) throws JmiException;
}
