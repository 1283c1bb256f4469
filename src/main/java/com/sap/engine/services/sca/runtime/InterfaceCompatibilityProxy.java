/*
 * Adapts a call made against a source interface so that a target proxy with a compatible but not
 * identical interface can handle it. accept finds the matching target operation and reorders the
 * argument values by parameter name. It converts each argument whose Java class the target class
 * loader does not accept into the target's SDO types, writes the adjusted values back into the
 * message and forwards it. A value result is then converted back into the source result type when
 * needed. The source and target helper contexts supply the type lookups, class loaders and data
 * factories for each direction.
 */
package com.sap.engine.services.sca.runtime;

import com.sap.engine.interfaces.sca.runtime.SCAProxy;
import com.sap.engine.interfaces.sca.wire.InterfaceMetadata;
import com.sap.engine.interfaces.sca.wire.Message;
import com.sap.engine.interfaces.sca.wire.Operation;
import com.sap.engine.interfaces.sca.wire.Parameter;
import com.sap.engine.interfaces.sca.wire.Result;
import com.sap.engine.interfaces.sca.wire.Value;
import com.sap.sdo.api.helper.SapDataFactory;
import com.sap.sdo.api.helper.SapHelperContext;
import com.sap.sdo.api.types.SapType;

import commonj.sdo.DataObject;
import commonj.sdo.Type;
import commonj.sdo.helper.HelperContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.namespace.QName;

public class InterfaceCompatibilityProxy implements SCAProxy {
    private SCAProxy iProxy;
    private InterfaceMetadata iSourceMetadata;
    private InterfaceMetadata iTargetMetadata;
    private HelperContext iTargetHelperContext;
    private HelperContext iSourceHelperContext;

    public InterfaceCompatibilityProxy(
    		InterfaceMetadata sourceMetadata,
    		HelperContext sourceHelperContext,
            InterfaceMetadata targetMetadata,
			HelperContext targetHelperContext, 
            SCAProxy proxy) {
        super();
        iProxy			         = proxy;
        iSourceMetadata          = sourceMetadata;
        iTargetMetadata  		 = targetMetadata;
        iTargetHelperContext     = targetHelperContext;
        iSourceHelperContext	 = sourceHelperContext;
    }

	public Result accept(Message aMessage) {
		Operation operation = aMessage.getOperation();
		// Target operation that corresponds to the caller's operation; its parameter list drives
		// the loop below.
		Operation matching  = CompatibilityChecker.getMatching(operation, iTargetMetadata);

		List<Parameter> parameters = matching.getParameters();
		if (parameters.size() > 0) {
			// Values come back in target parameter order; if both operations are the same object
			// or their names line up position by position, the original array is returned
			// unchanged.
			Value[] values = reorderValues(aMessage.getValues(), operation, matching);
			for (int i = 0; i < values.length; i++) {
				Parameter p = parameters.get(i);

				// Parameters of unknown generic type are passed on unchecked.
				if (p.isUnknownGeneric()) {
					continue;
				}

				Object value  = values[i].getValue();

				// Values that already load as the target parameter's Java class, including null,
				// are left as they are.
				if (!javaInstanceOf(value, p.getClassName(), iTargetHelperContext, p.isMultivalued())) {

				    QName tq = p.getTypeUri();
				    Type targetType = iTargetHelperContext.getTypeHelper().getType(tq.getNamespaceURI(), tq.getLocalPart());
				    // The source parameter is found by name, and the parameter at the same
				    // position is the fallback when no name matches.
				    Parameter sp = operation.getParameters().get(i);
				    for (Parameter candidate : operation.getParameters()) {
				        if (candidate.getName().equals(p.getName())) {
				            sp = candidate;
				            break;
				        }
				    }
				    QName sq = sp.getTypeUri();
                    Type sourceType = iSourceHelperContext.getTypeHelper().getType(sq.getNamespaceURI(), sq.getLocalPart());

					// No conversion happens when both sides resolve to the same SDO type or when
					// the value already is an instance of the target type.
					if (sourceType == targetType || targetType.isInstance(value)) {
						continue;
					}

					values[i] = new Value(attemptConversion(value, targetType, iSourceHelperContext));
				}
			}
			// The message itself is forwarded, not the new array, so reordered or converted values
			// are copied back into the message's array when the lengths agree.
			Value[] original = aMessage.getValues();
			if (values != original && values.length == original.length) {
				System.arraycopy(values, 0, original, 0, values.length);
			}
		}

		Result result = iProxy.accept(aMessage);
		// Results that are not values go back to the caller untouched.
		if (!result.isValue()) {
			return result;
		}

		if (matching.getResults().size() == 0) {
			return result;
		}

		// The target returned a value that the source operation does not declare, so the caller
		// gets an empty value result.
		if (operation.getResults().size() == 0) {
			return new Result(null, null, true);
		}

		if (!matching.getResults().get(0).isUnknownGeneric()) {
			Parameter p = operation.getResults().get(0);
			// The check uses the source class loader because the caller receives this value; a
			// null value or an already matching source type skips conversion.
			if (!javaInstanceOf(result.getValue(), p.getClassName(), iSourceHelperContext, p.isMultivalued())) {
			    Type targetType = iTargetHelperContext.getTypeHelper().getType(matching.getResults().get(0).getTypeUri().getNamespaceURI(), matching.getResults().get(0).getTypeUri().getLocalPart());
			    Type sourceType = iSourceHelperContext.getTypeHelper().getType(p.getTypeUri().getNamespaceURI(), p.getTypeUri().getLocalPart());

				if (result.getValue() != null) {
					if (sourceType != null && sourceType != targetType) {
					    if (!sourceType.isInstance(result.getValue())) {
                            result = new Result(
                            	attemptConversion(result.getValue(), sourceType, iTargetHelperContext),
                                null,
                                true);
					    }
					}
				}
			}
		}
		return result;
	}

	private boolean javaInstanceOf(
			Object        aValue,
			String        aClassName,
			HelperContext aHelperContext,
			boolean       aIsMultivalued)
	{
		// A missing class name or class loader counts as no match, which leads to a conversion
		// attempt; a null value always matches.
		if (aClassName == null) {
			return false;
		}

		ClassLoader cl = getClassLoader(aHelperContext);
		if (cl == null) {
			return false;
		}

		if (aValue == null) {
			return true;
		}

		// For multivalued parameters a collection matches only if every element matches, so an
		// empty collection matches.
		if (aIsMultivalued && aValue instanceof Collection) {
			for (Object v : (Collection)aValue) {
				if (!javaInstanceOf(v, aClassName, cl)) {
					return false;
				}
			}
			return true;
		} else {
			return javaInstanceOf(aValue, aClassName, cl);
		}
	}

	public static ClassLoader getClassLoader(HelperContext aHelperContext) {
		// The helper context must be a SapHelperContext, otherwise the cast throws
		// ClassCastException.
		return ((SapHelperContext)aHelperContext).getClassLoader();
	}
	
	
	private boolean javaInstanceOf(Object aValue, String aClassName, ClassLoader aCl) {
		try {
			// A class the loader cannot find counts as no match rather than an error.
			Class<?> clazz = aCl.loadClass(aClassName);
		    return clazz.isInstance(aValue);
		} catch (ClassNotFoundException e) {
			return false;
		}
	}
	
	private Object attemptConversion(
			Object                   aValue,
			Type                     aTargetType,
			HelperContext            aSourceHelperContext)
	{
		// Data objects are projected into the helper context that owns the target type.
		HelperContext targetHelperContext = ((SapType)aTargetType).getHelperContext();
		// Plain values are first cast through the source data factory so that they can become data
		// objects or lists.
		if (!(aValue instanceof DataObject) && !(aValue instanceof List)) {
			aValue = ((SapDataFactory) aSourceHelperContext.getDataFactory()).cast(aValue);
		}

	    if (aValue instanceof List) {
	        List ret = new ArrayList(((List)aValue).size());
	        for (Object o : (List)aValue) {
	            if (o instanceof DataObject) {
		            ret.add(((SapDataFactory)targetHelperContext.getDataFactory()).project((DataObject)o));
	            } else {
	            	ret.add(((SapDataFactory)aSourceHelperContext.getDataFactory()).cast(o));
	            }
	        }
	        return ret;
	    } else if (aValue instanceof DataObject){
	        return ((SapDataFactory)targetHelperContext.getDataFactory()).project((DataObject)aValue);
	    } else {
	    	// Reached when the value is still neither a data object nor a list after the cast.
	    	throw new RuntimeException("connot convert");
	    }
	}

	private Value[] reorderValues(Value[] aInput, Operation aFromOp, Operation aToOp) {
		if (aToOp == aFromOp) {
			return aInput;
		}

		List<Parameter> fromParams = aFromOp.getParameters();
		List<Parameter> toParams   = aToOp.getParameters();
		if (toParams.size() == fromParams.size()) {
			boolean match = true;
			for (int i = 0; i < toParams.size(); i++) {
				if (toParams.get(i) == null) {
					break;
				}

		        if (!toParams.get(i).getName().equals(fromParams.get(i).getName())) {
		        	match = false;
		        	break;
		        }
			}

			if (match) {
				return aInput;
			}
		}

		// Each target slot takes the source value with the same parameter name, e.g. source (a, b)
		// and target (b, a) give [value of b, value of a]; a target name with no source
		// counterpart leaves its slot null.
		Value[] ret = new Value[toParams.size()];
		for (int i = 0; i < toParams.size(); i++) {
			for (int j = 0; j < fromParams.size(); j++) {
				if (toParams.get(i).getName().equals(fromParams.get(j).getName())) {
					ret[i] = aInput[j];
					break;
				}
			}
		}
		return ret;
	}

}
