package org.omg.cwm.analysis.datamining;

import org.omg.cwm.objectmodel.core.Attribute;

/**
 * Generated interface representing MOF Interface org::omg::cwm::analysis::dataMining::MiningAttribute
 * <br>
 * Visibility: public
 */
public interface MiningAttribute extends Attribute {
}
