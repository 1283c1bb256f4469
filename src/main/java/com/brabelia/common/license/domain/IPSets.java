/*
 * Keeps IP sets in a TreeMap keyed by each set's name, so names and sets iterate in name order.
 * Adding a set whose name is already present replaces the earlier one.
 */
package com.brabelia.common.license.domain;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class IPSets {

	Map ipSets;

	public IPSets() {
		ipSets = new TreeMap();
	}

	public int size() {
		return ipSets.size();
	}

	/**
	 * This method and getIPSets return the map's live views, so removing through them changes this
	 * collection.
	 */
	public Set getNames() {
		return ipSets.keySet();
	}

	public Collection getIPSets() {
		return ipSets.values();
	}

	public IPSet getIPSet( String name ) {
		return (IPSet)ipSets.get(name);
	}

	public void addIPSet( IPSet set ) {
		ipSets.put(set.getName(),set);
	}

	public boolean contains( String name ) {
		return ipSets.containsKey(name);
	}

	public Iterator iterator() {
		return getIPSets().iterator();
	}

	public String toString() {
		StringBuffer buffer= new StringBuffer("There are "+ipSets.size()+" IP sets");
		Iterator iter = ipSets.entrySet().iterator();
		while ( iter.hasNext() ) {
			Map.Entry entry = (Map.Entry)iter.next();
			IPSet ipSet = (IPSet)entry.getValue();
			buffer.append(" "+ipSet.toString());
		}
		return buffer.toString();
	}

	/**
	 * Walks the sets in the same order as toString, but each set lists every address on its own
	 * indented line.
	 */
	public String toStringVerbose() {
		StringBuffer buffer= new StringBuffer("There are "+ipSets.size()+" IP sets");
		Iterator iter = ipSets.entrySet().iterator();
		while ( iter.hasNext() ) {
			Map.Entry entry = (Map.Entry)iter.next();
			IPSet ipSet = (IPSet)entry.getValue();
			buffer.append("\n  "+ipSet.toStringVerbose());
		}
		return buffer.toString();
	}

	public static IPSets example( int key ) {
		IPSets sets = new IPSets();
		for ( int k=0; k <= key ; ++k ) {
			IPSet set = IPSet.example(k);
			sets.addIPSet(set);
		}
		return sets;
	}

	public static void main( String[] args ) {
		IPSets ipSets = example(0);
        System.out.println(ipSets);
    }

}
