package com.sap.tc.jtools.jlinee.lib.model;

/**
 * Builds the model data structure of a J2EE architecture element from the information available in the
 * builder context.
 */
public interface IModelBuilder {

	/**
	 * Builds a model of the required particular type based on the information gathered by the lookup
	 * environment
	 * @param ctx					lookup environment
	 * @param callback				callback to be informed of structural problems of the descriptor
	 */
	void build(ModelBuilderContext ctx, IValidationHandler callback);
	
}
