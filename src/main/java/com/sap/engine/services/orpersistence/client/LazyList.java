/*
 * Wraps a list of related objects that belongs to one owner object and one relationship name, and
 * loads the elements from a LazyLoader the first time any operation needs them. Every read and
 * write goes through getUnderlyingList, which does that load once and caches the result;
 * _isPending reports whether it has happened yet. Mutating operations, including those done
 * through the iterators the list hands out, set a changed flag that stays set until setUnchanged
 * clears it. The loader is transient, so a copy serialized while still pending cannot load and
 * throws PersistenceException on access.
 */
package com.sap.engine.services.orpersistence.client;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.AbstractList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import javax.persistence.PersistenceException;

/**
 * {@link List} implementation that loads its elements on first access
 * and keeps track of whether it has been modified.
 */
public class LazyList<E> extends AbstractList<E> implements List<E>, LazilyLoadableCollection, Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Null until loaded; a non-null value means the load has happened and is not repeated.
	 */
	private List<E> underlyingList;
    /**
     * This variable is transient, because loading
     * lazy data will/can not be supported in other 
     * than the original session.
     */
	private final transient LazyLoader<List<E>> loader;
    /**
     * Starts false, so a freshly loaded list reports no changes; only setUnchanged clears it
     * again.
     */
    private boolean changed;
	private final Object owner;
	/** Name of the relationship field this collection is encapsulating.
	 */
	final private String relationshipName;	
	
	public LazyList(final Object theOwner, final String theRelationshipName, final LazyLoader<List<E>> theLoader)
	{
		owner 			   = theOwner;
		relationshipName   = theRelationshipName;
		loader = theLoader;
	}
	
	/**
	 * Starts already loaded with the given values, so the loader is not called. If values is null,
	 * the list behaves like one built with the three-argument constructor.
	 */
	public LazyList(final Object theOwner, final String theRelationshipName, final LazyLoader<List<E>> theLoader, final List<E> values)
	{
		this( theOwner, theRelationshipName, theLoader );
		this.underlyingList = values;
	}
	
	/**
	 * Lazily loads the underlying list when it is first accessed.
	 * 
	 * @return loaded list
	 * @throws PersistenceException if the list has been serialized and is not loaded
	 */
    private List<E> getUnderlyingList()
    {
        // After the first load returns a non-null list, later calls return the cached list. If the
        // loader returns null, the list stays pending and the next access calls the loader again.
        if ( this.underlyingList == null )
        {
        	// this is only required for serialized lists
        	if ( loader == null )
        	{
        		// The message names the owner class and the relationship, as built by
        		// getExceptionText.
        		throw  new PersistenceException(getExceptionText());
        	}
        	this.underlyingList = this.loader.load();
        }
        
        return this.underlyingList;
    }
    
    @Override
	public boolean _isPending()
    {
    	return this.underlyingList == null;
    }
    
    
    @Override
    public boolean isAssociatedWith( final Object entity, final String strRelationshipName )
    {
    	// True only for the very same owner instance, not an equal one, together with an equal
    	// relationship name.
    	return entity == this.owner && this.relationshipName.equals( strRelationshipName );
    }
    
    @Override
	public void _load()
    {
        getUnderlyingList();
    }

    @Override
    public boolean add ( final E o ) 
    {
    	
        final boolean wasAdded = getUnderlyingList().add( o );
        
        // OR-ing keeps the flag true once it is set, so an add that returns false leaves an
        // earlier change recorded.
        changed |= wasAdded;
        
        return wasAdded;
    }

    @Override
    public boolean addAll( final Collection<? extends E> c )
    {
    	final boolean wasAdded = getUnderlyingList().addAll( c );
    	changed |= wasAdded;
        
    	return wasAdded;
    }

    @Override
    public void clear ( )
    {
        this.getUnderlyingList().clear();
        // Marks the list changed even if it was already empty.
        this.changed = true;
    }

    @Override
    public boolean contains ( final Object o )
    {
        return this.getUnderlyingList().contains( o );
    }

    @Override
    public boolean isEmpty ( )
    {
        return this.getUnderlyingList().isEmpty();
    }

    @Override
    public Iterator<E> iterator ( )
    {
        // since the modification flag is unique for the class, need to intercept iterators of lists and change the flag accordingly
        return new AuditingIterator<E>( this.getUnderlyingList().listIterator() );
    }

    public boolean isChanged()
    {
        return this.changed;
    }

    @Override
    public boolean remove ( final Object o )
    {
        final boolean wasRemoved = this.getUnderlyingList().remove( o );
        changed |= wasRemoved;
        return wasRemoved;
    }

    @Override
    public int size ( )
    {
        return this.getUnderlyingList().size();
    }

    @Override
    public Object[] toArray ( )
    {
        return this.getUnderlyingList().toArray();
    }

    @Override
    public <T> T[] toArray ( final T[] a )
    {
        return this.getUnderlyingList().toArray( a );
    }
    
    /**
     * Forwards every call to the list's own iterator. Next and previous only read, while remove,
     * set and add first mark the enclosing list changed and then delegate, so the flag is set even
     * if the delegate throws.
     */
    private class AuditingIterator<T> implements ListIterator<T> 
    {
        final ListIterator<T> iter;
        
        private AuditingIterator(ListIterator<T> i) 
        {
            this.iter = i;
        }
    
        public boolean hasNext ( )
        {
            return this.iter.hasNext();
        }

        public T next ( )
        {
            return this.iter.next();
        }

        public void remove ( )
        {
            LazyList.this.changed = true;
            this.iter.remove();
        }

        public boolean hasPrevious ( )
        {
            return this.iter.hasPrevious();
        }

        public T previous ( )
        {
            return this.iter.previous();
        }

        public int nextIndex ( )
        {
            return this.iter.nextIndex();
        }

        public int previousIndex ( )
        {
            return this.iter.previousIndex();
        }

        public void set ( T o )
        {
            LazyList.this.changed = true;
            this.iter.set( o );
        }

        public void add ( T o )
        {
            LazyList.this.changed = true;
            this.iter.add( o );
        }
    }

    @Override
    public boolean containsAll ( Collection<?> c )
    {
        return this.getUnderlyingList().containsAll( c );
    }
    
    @Override
    public boolean addAll( int index, Collection<? extends E> c )
    {
    	final boolean wasAdded = getUnderlyingList().addAll( index, c );
    	changed |= wasAdded;
        
    	return wasAdded;
    }

    @Override
    public boolean removeAll ( Collection<?> c )
    {
    	final boolean wasRemoved = this.getUnderlyingList().removeAll( c );
        changed |= wasRemoved;
        return wasRemoved;
    }

    @Override
    public boolean retainAll ( Collection<?> c )
    {
    	final boolean wasChanged = this.getUnderlyingList().retainAll( c );
        if ( wasChanged )
        	changed = true;
    	
        return wasChanged;
    }
    
    public E get ( int index )
    {
        return this.getUnderlyingList().get( index );
    }
    
    public E set ( int index, E element )
    {
    	final E result =this.getUnderlyingList().set( index, element ); 
    	// Compares by reference. Replacing an element with the same instance, as in set(0, x)
    	// where x already sits at index 0, leaves the flag alone, while an equal but distinct
    	// object marks the list changed.
    	if ( result != element )
        	changed = true;
    	
        return result;
    }
    public void add ( int index, E element )
    {
    	// The flag is set before the insert, so it stays true even when an out-of-range index
    	// makes the call throw.
    	changed = true;
        this.getUnderlyingList().add( index, element );
    }
    public E remove ( int index )
    {
        changed = true;
    	return this.getUnderlyingList().remove( index );
    }
    public int indexOf ( Object o )
    {
        return this.getUnderlyingList().indexOf( o );
    }
    public int lastIndexOf ( Object o )
    {
        return this.getUnderlyingList().lastIndexOf( o );
    }
    public ListIterator<E> listIterator ( )
    {
    	// since the modification flag is unique for the class, need to intercept iterators of lists and change the flag accordingly
        return new AuditingIterator<E>( this.getUnderlyingList().listIterator() );
    }
    public ListIterator<E> listIterator ( int index )
    {
    	// since the modification flag is unique for the class, need to intercept iterators of lists and change the flag accordingly
        return new AuditingIterator<E>( this.getUnderlyingList().listIterator( index ) );
    }

	final String getExceptionText()
	{
		final String strFormat = "The list >>{0}.{1}<< has been serialized and cannot be accessed any longer";
		// For an owner of class Order and relationship lines, the text reads The list
		// >>Order.lines<< has been serialized and cannot be accessed any longer. A class in a
		// package appears with its full name.
		final Object objs[] = new Object[]{ owner.getClass().getName(), relationshipName };
		return MessageFormat.format( strFormat, objs );
	}

	@Override
	public void setUnchanged() 
	{
		// Only resets the flag; it neither reloads nor discards the loaded elements.
		changed = false;
	}
}
