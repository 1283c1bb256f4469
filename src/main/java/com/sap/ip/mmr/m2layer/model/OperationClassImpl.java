/*
 * Factory for Operation model elements: both create methods build an OperationImpl on this class's
 * repository and pass it to addToInstances before returning it, so the plain and the fully
 * specified forms differ only in which OperationImpl constructor they call.
 */
package com.sap.ip.mmr.m2layer.model;

import com.sap.ip.mmr.IRepository;

import javax.jmi.model.Operation;
import javax.jmi.model.OperationClass;
import javax.jmi.model.ScopeKind;
import javax.jmi.model.VisibilityKind;

public class OperationClassImpl extends DefaultClass
                                implements OperationClass
{

    public OperationClassImpl(IRepository repository)
    {
       super(repository);
    }


    public Operation createOperation()
    {
        Operation o = new OperationImpl(repository);
        addToInstances(o);
        return o;
    }


    public Operation createOperation(String name, String annotation, ScopeKind scope, VisibilityKind visibility, boolean isQuery)
    {
        Operation o = new OperationImpl(repository, name, annotation, scope, visibility, isQuery);
        addToInstances(o);
        return o;
    }

}
