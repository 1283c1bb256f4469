package com.sap.engine.services.ejb.entity70;

import com.sap.engine.lib.util.base.LinearItem;
import com.sap.engine.lib.util.base.LinearItemAdapter;
import com.sap.engine.lib.util.base.NextItem;
import com.sap.engine.lib.util.base.PrevItem;

/**
 * Representation of an entry in the transactional context of an entity bean.
 */
public class TransactionalContextItem implements LinearItem {

  /** Delegates calls to the instance */
  private LinearItemAdapter linearItemAdapter = new LinearItemAdapter();

  /** Entity context associated with this entry */
  private EntityContext context;

  /**
   * Creates transactional context entry.
   * @param entityContext the entity context of the entry
   */
  public TransactionalContextItem(EntityContext entityContext) {
    context = entityContext;
  }

  @Override
  public PrevItem getPrev() {
    return linearItemAdapter.getPrev();
  }

  @Override
  public void setPrev(PrevItem prevItem) {
    linearItemAdapter.setPrev(prevItem);
  }

  @Override
  public NextItem getNext() {
    return linearItemAdapter.getNext();
  }

  @Override
  public void setNext(NextItem nextItem) {
    linearItemAdapter.setNext(nextItem);
  }

  @Override
  public void clearItem() {
    linearItemAdapter.clearItem();
  }

  /**
   * Always throws, so lists of these items cannot be cloned.
   */
  @Override
  public Object clone() {
    //!!! Usually clone() shall throw CloneNotSupportedException, but it is there as part of the interface so every implementation of it
    //!!! must make sure that no calls are even done. Usage of the objects should be done carefully and using copy ctors is preferred.
    throw new EntityAssertionException("This method should never be called!");
  }

  @Override
  public boolean equals(Object obj) {
    // Two items are equal when their entity contexts are equal; any other type or null gives false
    // via the caught exception.
    try {
      return ((TransactionalContextItem)obj).getContext().equals(getContext());
    } catch (Exception e) {
      return false;
    }
  }

  @Override
  public int hashCode() {
    // Throws NullPointerException if the item was built with a null context.
    return context.hashCode();
  }

  public EntityContext getContext() {
    return context;
  }
}
