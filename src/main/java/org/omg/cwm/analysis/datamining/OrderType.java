/*
 * Marker type for OrderType literals, adding nothing to RefEnum.
 */
package org.omg.cwm.analysis.datamining;

import javax.jmi.reflect.RefEnum;

public interface OrderType extends RefEnum {
  }
