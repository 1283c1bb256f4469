package com.sap.engine.services.orpersistence.sqlmapper.common.assemble;

import com.sap.engine.services.orpersistence.sqlmapper.model.BeanRepresentation;
import com.sap.sql.tree.Query;
import com.sap.sql.tree.SearchCondition;
import com.sap.sql.tree.SelectSublist;
import com.sap.sql.tree.impl.AliasedColumnReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Represents single query to be converted to sql.
 * 
 */
class QueryNode
{
	private QueryNode parent;
	private boolean distinct;
	private String[] declaredIdentifiers;
	private Map<String, BeanRepresentation[]> beanRepresentationMap;
	private List<SelectSublist> selectList;
	private List<Query> fromList;
	private String lastIdentifier;
	private SearchCondition searchCondition;
	private SearchCondition havingCondition;
	private List<SearchCondition> joinConditionList;
	private int numberOfJoinConditionsAfterWhere;
	private int numberOfJoinConditionsAfterHaving;
	private boolean groupBy;
	private Map<String, AliasedColumnReference> groupByMap;
	private boolean crossJoinOptimisationPossible;
	private boolean doCrossJoinOptimisation;

	
	/**
	 * Sets {@link #parent} to the argument reference so that a chain of {@link QueryNode}s is created.
	 * 
	 * @param parentQueryNode the parent query node this node belongs to, may be null
	 */
	QueryNode(QueryNode parentQueryNode)
	{
		// Flags start false and counts start at 0; the lists and maps are created on first use.
		this.parent = parentQueryNode;
		this.distinct = false;
		this.groupBy = false;
    this.declaredIdentifiers = null;
    this.crossJoinOptimisationPossible = false;
    this.doCrossJoinOptimisation = false;
		this.lastIdentifier = null;
		this.searchCondition = null;
		this.havingCondition = null;
		this.numberOfJoinConditionsAfterWhere = 0;
		this.numberOfJoinConditionsAfterHaving = 0;
	}
	
	/**
	 * @param ids set {@link #declaredIdentifiers} to this reference
	 */
	void setDeclaredIdentifiers(String[] ids)
	{
		this.declaredIdentifiers = ids;
	}
	
	/**
	 * @param distinct set {@link #distinct} to this param 
	 */
	void setDistinct(boolean distinct)
	{
		this.distinct = distinct;
	}
	
	void setGroupBy()
	{
		this.groupBy = true;
	}

	/**
	 * @param parentQueryNode set {@link #parent} to this parameter
	 */
	void setParent(QueryNode parentQueryNode)
	{
		this.parent = parentQueryNode;
	}
	
	/**
	 * @param lastIdentifier set {@link #lastIdentifier} to this parameter
	 */
	void setLastIdentifier(String lastIdentifier)
	{
		this.lastIdentifier = lastIdentifier;
	}
	
	/**
	 * @param searchCondition set {@link #searchCondition} to this query search condition
	 */
	void setSearchCondition(SearchCondition searchCondition)
	{
		this.searchCondition = searchCondition;
	}
	
	/**
	 * Stores the current size of {@link #joinConditionList} in {@link #numberOfJoinConditionsAfterWhere}.
	 */
	void setNumberOfJoinConditionsAfterWhere()
	{
		// Creates the list so the count is 0 rather than failing when no join condition was added
		// yet.
		if (joinConditionList == null)
		{
			joinConditionList = new ArrayList<SearchCondition>(); 
		}
		// Records how many join conditions existed at this point, so later code can tell them from
		// ones added after. For example, with three conditions in the list, 3 is stored.
		numberOfJoinConditionsAfterWhere = joinConditionList.size();
	}

	/**
	 * @param havingCondition set {@link #havingCondition} to this query having condition
	 */
	void setHavingCondition(SearchCondition havingCondition)
	{
		this.havingCondition = havingCondition;
	}
	
	/**
	 * Stores the current size of {@link #joinConditionList} in {@link #numberOfJoinConditionsAfterHaving}.
	 */
	void setNumberOfJoinConditionsAfterHaving()
	{
		if (joinConditionList == null)
		{
			joinConditionList = new ArrayList<SearchCondition>(); 
		}
		// Same snapshot as after the where clause but taken later, so it is at least the where
		// count if the list only grows.
		numberOfJoinConditionsAfterHaving = joinConditionList.size();
	}
	
	/**
	 * @param id identifier associated with the bean representations
	 * @param beanRepresentations bean representations to be associated with the specified identifier
	 */
	void putBeanRepresentation(String id, BeanRepresentation[] beanRepresentations)
	{
		if (beanRepresentationMap == null)
		{
			beanRepresentationMap = new HashMap<String, BeanRepresentation[]>();
		}
		// A later put for the same id replaces the earlier array.
		beanRepresentationMap.put(id, beanRepresentations);
	}

	void setCrossJoinOptimisationPossible()
	{
		this.crossJoinOptimisationPossible = true;
	}

  void setDoCrossJoinOptimisation()
  {
    this.doCrossJoinOptimisation = true;
  }

	/**
	 * @return true if exactly one identifier has been declared
	 */
	boolean onlyOneIdentifier()
	{
		// Throws NullPointerException if setDeclaredIdentifiers was never called or was given
		// null, unlike isDeclaredIdentifier, which returns false.
		return (declaredIdentifiers.length == 1);
	}

	/**
	 * @return true if one of {@link #declaredIdentifiers} is equal to the argument
	 * @param value prefix which has to correspond to one of the values in {@link #declaredIdentifiers}
	 */
	boolean isDeclaredIdentifier(String value)
	{
		boolean ret = false;

		if (declaredIdentifiers != null)
		{
			for (int i = 0; i < declaredIdentifiers.length; i++)
			{
				// A null entry in declaredIdentifiers throws here; matching is exact and
				// case-sensitive.
				if (declaredIdentifiers[i].equals(value))
				{
					ret = true;
					break;
				}
			}
		}

		return ret;
	}

	/**
	 * @return {@link #distinct}
	 */
	boolean isDistinct()
	{
		return distinct;
	}
	
	/**
	 * @return {@link #groupBy}
	 */
	boolean hasGroupBy()
	{
		return groupBy;
	}
	
	/**
	 * @return {@link #groupBy} value or {@link #distinct} value
	 */
	boolean checkComparability()
	{
		// True when either group by or distinct is set.
		return (groupBy || distinct);
	}
	
	/**
	 * @param id identifier to get bean representations for
	 * @return bean representations for the identifier from this query node only
	 */
	BeanRepresentation[] getBeanRepresentationsLocal(String id)
	{
		// Creates the map as a side effect so that the parent walk in getBeanRepresentations can
		// read it on this node.
		if (beanRepresentationMap == null)
		{
			beanRepresentationMap = new HashMap<String, BeanRepresentation[]>();
		}
		return beanRepresentationMap.get(id);
	}
	
	/**
	 * @param id identifier to get bean representations for
	 * @return bean representations for the identifier from this query node or, if none, from the nearest parent having some
	 */
	BeanRepresentation[] getBeanRepresentations(String id)
	{
		if (beanRepresentationMap == null)
		{
			beanRepresentationMap = new HashMap<String, BeanRepresentation[]>();
		}

		BeanRepresentation[] reps = null;
		QueryNode node = this;

		// Walks up the parent chain and stops at the first node that has an entry for id; a closer
		// node hides the same id in its ancestors. Returns null if no node has it.
		while ((reps == null) && (node != null))
		{
			// Every node in the chain must have a non-null map, or this line throws; only this
			// node's map is created above, so parents need one from an earlier put or lookup.
			reps = node.beanRepresentationMap.get(id);
			node = node.parent;
		}

		return reps;
	}
	
	/**
	 * @return {@link #parent}
	 */
	QueryNode getParent()
	{
		return parent;
	}

	/**
	 * @return {@link #selectList}
	 */
	List<SelectSublist> getSelectList()
	{
		// The list getters create empty lists on first use, so they never return null and callers
		// add to the node's own list.
		if (selectList == null)
		{
			selectList = new ArrayList<SelectSublist>();
		}
		return selectList;
	}
	
	/**
	 * @return {@link #fromList}
	 */
	List<Query> getFromList()
	{
		if (fromList == null)
		{
			fromList = new ArrayList<Query>();
		}
		return fromList;
	}

	/**
	 * @return {@link #lastIdentifier}
	 */
	String getLastIdentifier()
	{
		return lastIdentifier;
	}

	/**
	 * @return {@link #searchCondition}
	 */
	SearchCondition getSearchCondition()
	{
		return searchCondition;
	}

	/**
	 * @return {@link #numberOfJoinConditionsAfterWhere}
	 */
	int getNumberOfJoinConditionsAfterWhere()
	{
		return numberOfJoinConditionsAfterWhere;
	}

	/**
	 * @return {@link #havingCondition}
	 */
	SearchCondition getHavingCondition()
	{
		return havingCondition;
	}

	/**
	 * @return {@link #numberOfJoinConditionsAfterHaving}
	 */
	int getNumberOfJoinConditionsAfterHaving()
	{
		return numberOfJoinConditionsAfterHaving;
	}

	/**
	 * @return {@link #joinConditionList}
	 */
	List<SearchCondition> getJoinConditionList()
	{
		if (joinConditionList == null)
		{
			joinConditionList = new ArrayList<SearchCondition>();
		}
		return joinConditionList;
	}

	/**
	 * @return {@link #groupByMap}
	 */
	Map<String, AliasedColumnReference> getGroupByMap()
	{
		if (groupByMap == null)
		{
			groupByMap = new HashMap<String, AliasedColumnReference>();
		}
		return groupByMap;
	}

	/**
	 * @return {@link #crossJoinOptimisationPossible}
	 */
	boolean isCrossJoinOptimisationPossible()
	{
		return crossJoinOptimisationPossible;
	}

	/**
   * @return {@link #doCrossJoinOptimisation}
   */
  boolean doCrossJoinOptimisation()
  {
    return doCrossJoinOptimisation;
  }

  /**
   * @return {@link #beanRepresentationMap}, {@link #crossJoinOptimisationPossible}, {@link #doCrossJoinOptimisation}, {@link #declaredIdentifiers}, {@link #distinct}, {@link #groupBy}, {@link #groupByMap},
   * {@link #joinConditionList}, {@link #lastIdentifier}, {@link #numberOfJoinConditionsAfterHaving}, {@link #numberOfJoinConditionsAfterWhere}, {@link #parent}, {@link #selectList}, {@link #havingCondition},
   * {@link #fromList} and {@link #searchCondition} separated by comma (,).
   */
  public String toString()
  {
    StringBuilder strBuf = new StringBuilder();
    strBuf.append("{ distinct = ");
    strBuf.append(distinct);
    strBuf.append(", groupBy = ");
    strBuf.append(groupBy);
    strBuf.append(", declaredIdentifiers = ");

    if (declaredIdentifiers == null)
    {
      strBuf.append("null");
    }
    else
    {
      strBuf.append("{ ");

      for (int i = 0; i < declaredIdentifiers.length; i++)
      {
        if (i > 0) strBuf.append(", ");

        strBuf.append(declaredIdentifiers[i]);
      }

      strBuf.append(" }");
    }
    
    strBuf.append(", beanRepresentationMap = ");

    if (beanRepresentationMap == null)
    {
      strBuf.append("null");
    }
    else
    {
      strBuf.append("{ ");

      Iterator<BeanRepresentation[]> iter = beanRepresentationMap.values().iterator();
      int i = 0;

      while (iter.hasNext())
      {
        if (i > 0) strBuf.append(", ");
        BeanRepresentation[] beanRep = iter.next();
        strBuf.append("{ ");

        // Every entry of the array is printed in index order.
        for (int j = 0; j < beanRep.length; j++)
        {
          if (j > 0) strBuf.append(", ");

          strBuf.append(beanRep[j].toString());
        }
        strBuf.append(" }");
        i++;
      }

      strBuf.append(" }");
    }

    strBuf.append(", crossJoinOptimisationPossible = ");
    strBuf.append(crossJoinOptimisationPossible);
    strBuf.append(", doCrossJoinOptimisation = ");
    strBuf.append(doCrossJoinOptimisation);
    strBuf.append(", lastIdentifier = ");

    if (lastIdentifier != null)
    {
      strBuf.append(lastIdentifier);
    }
    else
    {
      strBuf.append("null");
    }
    
    strBuf.append(", numberOfJoinConditionsAfterWhere = ");
    strBuf.append(numberOfJoinConditionsAfterWhere);
    // The label says WhereAndHaving but prints numberOfJoinConditionsAfterHaving.
    strBuf.append(", numberOfJoinConditionsAfterWhereAndHaving = ");
    strBuf.append(numberOfJoinConditionsAfterHaving);
 
    // toString creates empty select, from and join lists if they are absent, so printing changes
    // the node's state.
    if (selectList == null)
    {
   	  selectList = new ArrayList<SelectSublist>();
    }

    strBuf.append(", selectList = { ");

    for (int i = 0; i < selectList.size(); i++)
    {
      if (i > 0) strBuf.append(", ");

      strBuf.append(selectList.get(i));
    }

    strBuf.append(" }");

    if (fromList == null)
    {
   	  fromList = new ArrayList<Query>();
    }

    strBuf.append(", fromList = { ");

    for (int i = 0; i < fromList.size(); i++)
    {
      if (i > 0) strBuf.append(", ");

      strBuf.append(fromList.get(i));
    }

    strBuf.append(" }");
    
    if (joinConditionList == null)
    {
   	  joinConditionList = new ArrayList<SearchCondition>();
    }

    strBuf.append(", joinConditionList = { ");

    for (int i = 0; i < joinConditionList.size(); i++)
    {
      if (i > 0) strBuf.append(", ");

      strBuf.append(joinConditionList.get(i));
    }

    strBuf.append(" }");

    strBuf.append(", searchCondition = ");

    if (searchCondition != null)
    {
      strBuf.append(searchCondition);
    }
    else
    {
      strBuf.append("null");
    }
    
    strBuf.append(", groupByMap = ");

    if (groupByMap == null)
    {
      strBuf.append("null");
    }
    else
    {
      strBuf.append("{ ");

      Iterator<AliasedColumnReference> iter = groupByMap.values().iterator();
      int i = 0;

      while (iter.hasNext())
      {
        if (i > 0) strBuf.append(", ");
        strBuf.append(iter.next().toString());
        i++;
      }

      strBuf.append(" }");
    }
    
    strBuf.append(", havingCondition = ");

    if (havingCondition != null)
    {
      strBuf.append(havingCondition);
    }
    else
    {
      strBuf.append("null");
    }
    
    strBuf.append(", parent = ");

    if (parent != null)
    {
      // Prints the parent recursively, so output grows with the depth of the chain.
      strBuf.append(parent);
    }
    else
    {
      strBuf.append("null");
    }

    strBuf.append(" }");

    return strBuf.toString();
  }
}
