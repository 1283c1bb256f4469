/*
 * List of element values kept in a private ArrayList. Values pass through the inherited checkType
 * on add, set, get, single-element remove and lookup. The removal methods increment modCount.
 */
package com.sap.aii.proxy.framework.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 *  Contains common implementations of List methods.
 * 
 */
class XmlBaseList extends BaseList
{	
	private static final long serialVersionUID = 2009092002L;
	/**
	 * Backing store for every operation here except indexOf and lastIndexOf, which delegate to the
	 * superclass.
	 */
	private ArrayList list = new ArrayList();
	
	/**
	 *  Called from within derived class only.
	 */
	protected XmlBaseList(XsdlElementProperties props)
	{
		super(props);
	}
	
	
	
	public void add(int index, Object element)
	{
		this.checkType(element);
		this.list.add(index, element);
	}
	
	
	
	public boolean add(Object element)
	{
		this.checkType(element);
		return this.list.add(element);
	}
	
	
	
	public boolean contains(Object element)
	{
		// A RuntimeException from checkType becomes false, so a value checkType rejects is
		// reported as absent rather than raising.
		try
		{
			this.checkType(element);
		}
		catch (RuntimeException e)
		{
			return false;
		}
		return list.contains(element);
	}

	
	
	public boolean containsAll(Collection c)
	{
		// Stops at the first element reported absent; an empty collection yields true.
		Iterator it = c.iterator();
		while (it.hasNext()) 
		{
			if (!this.contains(it.next()))
			{
				return false;
			}
		}
		return true;
	}
	
	
	
	public Object get(int index)
	{
		// The stored element passes through checkType on the way out, and checkType's return value
		// is what the caller gets.
		return this.checkType(this.list.get(index));
	}
	
	
	
	public int indexOf(Object element)
	{
		return super.indexOf(this.checkType(element));
	}



	public boolean isEmpty()
	{
		return this.list.isEmpty();
	}



	public int lastIndexOf(Object element)
	{
		return super.lastIndexOf(this.checkType(element));
	}



	public Object remove(int index)
	{
		this.modCount++;
		return this.list.remove(index);
	}
	
	

	public boolean remove(Object element)
	{
		this.checkType(element);
		this.modCount++;
		return this.list.remove(element);
	}

	
	
	public boolean removeAll(Collection c)
	{
		this.modCount++;
		return this.list.removeAll(c);
	}


	
	public boolean retainAll(Collection c)
	{
		this.modCount++;
		return this.list.retainAll(c);
	}
	
	
	
	public Object set(int index, Object element)
	{
		this.checkType(element);
		return this.list.set(index, element);
	}

	
	
	public int size()
	{
		return this.list.size();
	}
	
	
	
	public Object[] toArray()
	{
		return this.list.toArray();
	}
	
	
	
	public Object[] toArray(Object[] a)
	{
		return this.list.toArray(a);
	}
}
