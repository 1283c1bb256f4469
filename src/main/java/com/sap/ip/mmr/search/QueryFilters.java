package com.sap.ip.mmr.search;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

/**
 * This class allows to define one or more query filters.
 */     
public class QueryFilters {

    private List filters;

    /**
     * Creates a new, empty <code>QueryFilters</code> instance.
     */
    public QueryFilters() {
        super();
        this.filters = new LinkedList();
    }

    /**
     * @see java.util.List#add(int, java.lang.Object)
     */
    public void add(int index, QueryFilter element) {
        this.filters.add(index, element);
    }

    /**
     * @see java.util.List#add(java.lang.Object)
     */
    public boolean add(QueryFilter object) {
        return this.filters.add(object);
    }

    /**
     * @see java.util.List#addAll(java.util.Collection)
     */
    public boolean addAll(Collection collection) {
        Iterator iter;
        Object obj;
        boolean flag = true;
        if (collection != null) {
            iter = collection.iterator();
            while (iter.hasNext()) {
                obj = iter.next();
                if ((obj instanceof QueryFilter)) {
                    if (!this.filters.add(obj)) {
                        flag = false;
                    }
                }
            }
        }
        return flag;
    }

    /**
     * @see java.util.List#addAll(int, java.util.Collection)
     */
    public boolean addAll(int location, Collection collection) {
        List l = new LinkedList(collection);
        Iterator i = l.iterator();
        while (i.hasNext()) {
            Object o = i.next();
            if (!(o instanceof QueryFilter)) {
                i.remove();
            }
        }
        return this.filters.addAll(location, l);
    }

    /**
     * @see java.util.List#clear()
     */
    public void clear() {
        this.filters.clear();
    }

    /**
     * @see java.util.List#contains(java.lang.Object)
     */
    public boolean contains(QueryFilter object) {
        return this.filters.contains(object);
    }

    /**
     * @see java.util.List#containsAll(java.util.Collection)
     */
    public boolean containsAll(Collection collection) {
        return this.filters.containsAll(collection);
    }

    /**
     * @see java.util.List#get(int)
     */
    public QueryFilter get(int location) {
        return (QueryFilter) this.filters.get(location);
    }

    /**
     * @see java.util.List#indexOf(java.lang.Object)
     */
    public int indexOf(QueryFilter object) {
        return this.filters.indexOf(object);
    }

    /**
     * @see java.util.List#isEmpty()
     */
    public boolean isEmpty() {
        return this.filters.isEmpty();
    }

    /**
     * @see java.util.List#iterator()
     */
    public Iterator iterator() {
        return this.filters.iterator();
    }

    /**
     * @see java.util.List#lastIndexOf(java.lang.Object)
     */
    public int lastIndexOf(QueryFilter object) {
        return this.filters.lastIndexOf(object);
    }

    /**
     * @see java.util.List#listIterator()
     */
    public ListIterator listIterator() {
        return this.filters.listIterator();
    }

    /**
     * @see java.util.List#listIterator(int)
     */
    public ListIterator listIterator(int index) {
        return this.filters.listIterator(index);
    }

    /**
     * @see java.util.List#remove(int)
     */
    public QueryFilter remove(int location) {
        return (QueryFilter) this.filters.remove(location);
    }

    /**
     * @see java.util.List#remove(java.lang.Object)
     */
    public boolean remove(QueryFilter object) {
        return this.filters.remove(object);
    }

    /**
     * @see java.util.List#removeAll(java.util.Collection)
     */
    public boolean removeAll(Collection collection) {
        return this.filters.removeAll(collection);
    }

    /**
     * @see java.util.List#retainAll(java.util.Collection)
     */
    public boolean retainAll(Collection collection) {
        return this.filters.retainAll(collection);
    }

    /**
     * @see java.util.List#set(int, java.lang.Object)
     */
    public QueryFilter set(int index, QueryFilter element) {
        return (QueryFilter) this.filters.set(index, element);
    }

    /**
     * @see java.util.List#size()
     */
    public int size() {
        return this.filters.size();
    }

    /**
     * @see java.util.List#subList(int, int)
     */
    public List subList(int start, int end) {
        return this.filters.subList(start, end);
    }

    /**
     * @see java.util.List#toArray()
     */
    public QueryFilter[] toArray() {
        QueryFilter[] array = new QueryFilter[this.filters.size()];
        int i = 0;
        Iterator iter = this.filters.iterator();
        while (iter.hasNext()) {
            array[i++] = (QueryFilter) iter.next();
        }
        return array;
    }

    /**
     * return a string representation of this filter
     *
     * @return a string representation of this filter
     */
    public String toString() {
        StringBuffer b = new StringBuffer();
        QueryFilter qf;
        Iterator iter = this.iterator();
        while (iter.hasNext()) {
            qf = (QueryFilter) iter.next();
            b.append(qf.toString());
            if (iter.hasNext()) {
                b.append(" && ");
            }
        }
        return b.toString();
    }

    /**
     * return a string representation of this filter
     * 
     * @return a string representation of this filter
     */
    public String toSQLString() {
        StringBuffer b = new StringBuffer();
        QueryFilter qf;
        Iterator iter = this.iterator();
        while (iter.hasNext()) {
            qf = (QueryFilter) iter.next();
            b.append(qf.toSQLString());
            if (iter.hasNext()) {
                b.append(" AND ");
            }
        }
        return b.toString();
    }

    /**
     * returns the first QueryFilter matching the attribute specified
     *
     * @param attribute the attribute to find for
     * @return QueryFilter the found filter or null if no filter is found
     */
    public QueryFilter getFilter(String attribute) {
        QueryFilter qfFound = null;
        QueryFilter qf;
        Iterator iter = this.iterator();
        while (iter.hasNext() && (qfFound == null)) {
            qf = (QueryFilter) iter.next();
            if (qf.getAttribute().compareTo(attribute) == 0) {
                qfFound = qf;
            }
        }
        return qfFound;
    }
}
