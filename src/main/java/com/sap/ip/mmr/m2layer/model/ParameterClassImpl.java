/*
 * Factory for Parameter model elements: each create method builds a ParameterImpl on this class's
 * repository, either empty or with name, annotation, direction and multiplicity, and passes it to
 * addToInstances before returning it.
 */
package com.sap.ip.mmr.m2layer.model;

import com.sap.ip.mmr.IRepository;

import javax.jmi.model.DirectionKind;
import javax.jmi.model.MultiplicityType;
import javax.jmi.model.Parameter;
import javax.jmi.model.ParameterClass;

public class ParameterClassImpl extends DefaultClass
                                implements ParameterClass
{

    public ParameterClassImpl(IRepository repository)
    {
      super(repository);
    }

    public Parameter createParameter()
    {
        Parameter o = new ParameterImpl(repository);
        addToInstances(o);
        return o;
    }

    
    public Parameter createParameter(String name, String annotation, DirectionKind direction, MultiplicityType multiplicity)
    {
        Parameter o = new ParameterImpl(repository, name, annotation, direction, multiplicity);
        addToInstances(o);
        return o;
    }
}
