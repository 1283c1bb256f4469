/*
 * Decides whether a source interface can be wired to a target interface by finding, for each
 * source operation, a target operation with the same name and compatible parameters. A named
 * source parameter is paired by name through an SDO path query on the target operation; an unnamed
 * one is paired by position. Each pair is then compared on generic-ness, array and multi-valued
 * flags, and type. Types are compatible only when their type URIs are equal, or when neither has a
 * URI and the class names match.
 */
package com.sap.engine.services.sca.runtime;

import com.sap.engine.interfaces.sca.wire.InterfaceMetadata;
import com.sap.engine.interfaces.sca.wire.Operation;
import com.sap.engine.interfaces.sca.wire.Parameter;
import com.sap.engine.interfaces.sca.wire.Value;

import commonj.sdo.DataObject;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

public class CompatibilityChecker {

	private CompatibilityChecker() {}
	
	public static boolean compatible(InterfaceMetadata aSource, 
			InterfaceMetadata aTarget) {
		
		// A null source interface counts as compatible with any target.
		if (aSource == null)
			return true;
		
		for (Operation sourceOp : aSource.getOperations()) {
			// Every source operation needs a match; extra target operations are ignored.
			Operation targetOp = getMatching(sourceOp, aTarget);
			if (targetOp == null)
				return false;
		}
		
		return true;
	}
	
	public static Operation getMatching(Operation aSourceOp,
			InterfaceMetadata aTarget) {
		List<Operation> targetOps = getOperationsWithName(aTarget, aSourceOp.getName());
		List<Parameter> sourceParams = aSourceOp.getParameters();
		// Operations with the same name are tried in order, and the first whose parameters all
		// pass is returned.
		inner:
		for (Operation targetOp : targetOps) {
			List<Parameter> targetParams = targetOp.getParameters();
			if  (targetParams.size() != sourceParams.size())
				continue inner;
			
			// Position counter for the parameters; it is incremented before use, so the first
			// parameter gets index 0.
			int i = -1;
			parameters: {
				for (Parameter sourceParam : sourceParams) {
						i ++;
						Parameter targetParam;
						if ((sourceParam.getName() != null) && sourceParam.getName().length() > 0) {
						 // Treats the target operation as a DataObject and queries its parameters
						 // by name, for example parameters[name='id'] for a source parameter
						 // called id; null means no parameter has that name.
						 targetParam = 
							(Parameter) ((DataObject)targetOp).get("parameters[name='"+sourceParam.getName()+"']");
							if (targetParam == null)
								break parameters;
						} else {
							// an unnamed source parameter facing a named target parameter is not compared
							if (targetParams.get(i).getName() != null)
								continue;
							else {
								targetParam = targetParams.get(i);
							}
						}
					// Any failing check leaves the labelled block, skipping return targetOp, and
					// the next candidate operation is tried.
					if (sourceParam.isUnknownGeneric() && !targetParam.isUnknownGeneric())
						break parameters;
					else if (sourceParam.getArray() != targetParam.getArray())
						break parameters;							
					else if (sourceParam.isMultivalued() != targetParam.isMultivalued())
						break parameters;
					else if(sourceParam.getTypeUri() == null) {
						if (targetParam.getTypeUri() != null)
							break parameters;
						else if (sourceParam.getClassName().equals(
								targetParam.getClassName())) {
							// The class names match, so checking goes on to the next parameter.
							continue;
						} else
							break parameters;
					}
					else if (getTypeConverter(sourceParam.getTypeUri(), targetParam.getTypeUri()) == null) {
						break parameters;
					}
				}
				
				// Reached only when the loop finishes without breaking out.
				return targetOp;
			}
				
		}

		return null; // no matching operation found.
	}
	
	private static TypeConverter getTypeConverter(QName aFromType, QName aToType) {
		// Only identical type URIs get a converter; any other pair yields null, which rejects the
		// operation.
		if (aFromType.equals(aToType))
			return new NoOpTypeConverter();
		return null;
	}

	
	private static List<Operation> getOperationsWithName(InterfaceMetadata aTarget,
			String aName) {
		List<Operation> ret = new ArrayList<Operation>();
		
		for(Operation op : aTarget.getOperations()) {
			if (op.getName().equals(aName)) {
				ret.add(op);
			}
		}
		return ret;
	}

	/**
	 * Passes values through unchanged, since source and target types are equal.
	 */
	private static class NoOpTypeConverter implements TypeConverter {

		
		public com.sap.engine.interfaces.sca.wire.Value convert(
				com.sap.engine.interfaces.sca.wire.Value aValue) {
			
			return aValue;
		}
		
	}
	
	private interface TypeConverter {
		public Value convert (Value aValue);
	}
}
