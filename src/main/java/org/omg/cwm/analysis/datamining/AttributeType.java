package org.omg.cwm.analysis.datamining;

import javax.jmi.reflect.RefEnum;

/**
 * The state of a MiningAttribute, either 'categorical' or 'numerical'.
 */
public interface AttributeType extends RefEnum {
}
