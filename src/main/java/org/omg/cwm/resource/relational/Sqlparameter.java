package org.omg.cwm.resource.relational;

import org.omg.cwm.objectmodel.behavioral.Parameter;

/**
 * <p>Generated Java interface for Sqlparameter.</p>
 **/

public interface Sqlparameter extends Parameter {
}
