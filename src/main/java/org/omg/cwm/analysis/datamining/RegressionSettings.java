package org.omg.cwm.analysis.datamining;

/**
 * Supervised mining settings for regression; adds no members of its own.
 */
public interface RegressionSettings
	extends SupervisedMiningSettings
	{

}

// end of RegressionSettings
