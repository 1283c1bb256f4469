/*
 * Resolves the transaction attribute for a bean method from that bean's container transactions,
 * which it sorts once in the constructor into three levels. Lookups try the exact method signature
 * first, then the method name for all overloads, then the bean-wide "*" entry. Each level also
 * filters by method interface. For example, with "*" giving Required, "foo" giving RequiresNew and
 * "foo" with int giving Never, foo(int) resolves to Never, foo(String) to RequiresNew and bar() to
 * Required.
 */
package com.sap.engine.services.ejb3.model.utils;

import com.sap.engine.services.ejb3.model.BeanMethod;
import com.sap.engine.services.ejb3.model.BusinessMethod;
import com.sap.engine.services.ejb3.model.ContainerTransaction;
import com.sap.engine.services.ejb3.model.InterfaceType;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.TransactionAttribute;
import com.sap.engine.services.ejb3.model.impl.ContainerTransactionImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class PrivateContainerTransactionsIndexer 
{
	// style 1: method name is "*" - applies to all methods of the bean
	// style 2: method name without method params - applies to all overloads of the method
	// style 3: method name with method params - applies to one single method
	
	private ContainerTransaction style1;
	
	private List<ContainerTransaction> style2 = new ArrayList<ContainerTransaction>();
	
	private List<ContainerTransaction> style3 = new ArrayList<ContainerTransaction>();
	
	/**
	 * Every element must be a ContainerTransactionImpl, or the cast throws ClassCastException.
	 * Entries are only sorted here, and matching happens at lookup time.
	 */
	public PrivateContainerTransactionsIndexer(Collection containerTransactions) 
	{
        containerTransactions.size();
        Iterator i = containerTransactions.iterator();
        while (i.hasNext()) 
        {			
            ContainerTransactionImpl ct = (ContainerTransactionImpl) i.next();
            BeanMethod bm = ct.getBusinessMethod();
            String methodName = bm.getMethodName();
            // "*" is tested before params, so a "*" entry lands in style1 even if it lists params.
            if("*".equals(methodName))
            {
            	if(style1!=null)
            	{
            	} 
            	//the last style 1 transaction wins
            	style1 = ct;
   
            	continue;
            }
            
            List params = bm.getMethodParams();
            // A null params list means no params were given, so the entry matches by name alone.
            // An empty list is a real zero-argument signature and goes to style3.
            if(params==null)
            {
            	style2.add(ct);       	
            }
            else
            {
            	style3.add(ct);
            }

        }
    }

	public TransactionAttribute getTransactionAttribute(InterfaceType intfType, String methodName,List methodParams) 
	{
		//check if you have the specified method directly
		TransactionAttribute result;
		// Levels are tried from the most specific down, and a less specific level is asked only
		// when the one above returns null. The result is null when no level matches.
		if( (result= getTransactionAttributeForMethodLevel(intfType, methodName, methodParams))==null)
		{
			if( (result= getTransactionAttributeForOverloadedMethodLevel(intfType, methodName))==null)
			{
				result = getTransactionAttributeForBeanLevel(intfType);
			}
		}
		return result;
	}
	
    private TransactionAttribute getTransactionAttributeForMethodLevel(InterfaceType _methodInterface, String _methodName,List _methodParams)
    {
        TransactionAttribute result = null;
        int size = style3.size();
        for (int i = 0; i < size; i++)
        {
        	ContainerTransaction ct = style3.get(i);
            BusinessMethod bm = ct.getBusinessMethod();
            String methodName = bm.getMethodName();
            List methodParams = bm.getMethodParams();
            
            InterfaceType methodInterface = null;
            try
            {
                if (bm.hasMethodInterface())
                    methodInterface = bm.getMethodInterface();
            }
            catch (MissingOptionalDataException mode)
            {
            }

            // Params are compared as whole lists, so a call whose params are null never matches
            // here. The loop does not break, so when several entries match, the last one's
            // attribute wins.
            if (methodParams.equals(_methodParams) && methodName.equals(_methodName) && matchInterfaceType(_methodInterface, methodInterface))
            {
                result = ct.getTransactionAttribute();
            }
        }
        return result;
    }

    private TransactionAttribute getTransactionAttributeForOverloadedMethodLevel(InterfaceType _methodInterface, String _methodName)
    {
        TransactionAttribute result = null;
        int size = style2.size();
        for (int i = 0; i < size; i++)
        {
        	ContainerTransaction ct = style2.get(i);
            BusinessMethod bm = ct.getBusinessMethod();
            String methodName = bm.getMethodName();
            InterfaceType methodInterface = null;
            try
            {
                if (bm.hasMethodInterface())
                    methodInterface = bm.getMethodInterface();
            }
            catch (MissingOptionalDataException mode)
            {
            }
            // Only the name and interface are checked, so a style2 entry covers every overload
            // with this name.
            if (methodName.equals(_methodName) && matchInterfaceType(_methodInterface, methodInterface))
            {
                result = ct.getTransactionAttribute();
            }
        }
        return result;
    }

    private TransactionAttribute getTransactionAttributeForBeanLevel(InterfaceType _methodInterface)
    {
        TransactionAttribute result = null;
        if (this.style1 != null)
        {
            InterfaceType methodInterface = null;
            // A MissingOptionalDataException leaves methodInterface null. That is treated the same
            // as an entry that names no interface.
            try
            {
                if (style1.getBusinessMethod().hasMethodInterface())
                    methodInterface = style1.getBusinessMethod().getMethodInterface();
            }
            catch (MissingOptionalDataException mode)
            {
            }
            if (matchInterfaceType(_methodInterface, methodInterface))
                result = style1.getTransactionAttribute();
        }
        return result;
    }

    private boolean matchInterfaceType(InterfaceType _methodInterface, InterfaceType methodInterface)
    {
        boolean result = false;
        // A requested None matches only entries that name no interface. Any other requested type,
        // including null, matches entries that name no interface or that name an equal one.
        if (InterfaceType.None.equals(_methodInterface))
        {
            if (methodInterface == null)
                result = true;
        }
        else
        {
            result = (methodInterface == null) || methodInterface.equals(_methodInterface);
        }
        return result;
    }	
}
