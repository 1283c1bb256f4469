/*
 * Keeps items in one doubly linked list ordered from the highest priority value at the head down
 * to priority 0 at the tail, so dequeue takes the head. Alongside first and last, lastPointers
 * records the last item of each level, which lets enqueueWithPriority append to a level without
 * scanning and lets insert and getFirstItem find where a level's run starts. Every mutating method
 * must keep count, first, last and lastPointers in step. The enumerations, equals, clone and the
 * index lookups walk the list by next links, bounded by count.
 */
package com.sap.jms.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public class FixedPriorityDoublyLinkedQueue extends Object implements Cloneable {

  //Attributes
  public static final int LOWEST_PRIORITY = 0;
  /**
   * Valid priorities are 0 to HIGHEST_PRIORITY; any other value indexes outside lastPointers and
   * throws ArrayIndexOutOfBoundsException.
   */
  public final int HIGHEST_PRIORITY;
  protected int count;
  protected int priorityLevels = 1;
  protected PriorityQueueItem  first = null;
  protected PriorityQueueItem  last  = null;
  /**
   * lastPointers[p] is the tail of the run of priority-p items, or null when that level holds no
   * item.
   */
  protected PriorityQueueItem[] lastPointers = null;
  //Methods
  public FixedPriorityDoublyLinkedQueue(int priorityLevels)
  {
    this.priorityLevels=priorityLevels;
    HIGHEST_PRIORITY=priorityLevels-1;
    lastPointers=new PriorityQueueItem[priorityLevels];
  }
  //-----------------
  public void enqueueWithPriority(PriorityQueueItem item,int priority)
  {

    // Within a level this method is FIFO: the new item goes directly after the level's current
    // last item.
    PriorityQueueItem priorityLastItem=lastPointers[priority];
    if (priorityLastItem==null)
    {
      //No item with this priority yet => insert after the last item of the nearest higher priority
      PriorityQueueItem tempPriorityItem=null;
      // The last item of the nearest non-empty higher level is the item that must sit directly
      // before this level's run.
      for (int temp=priority+1;temp<priorityLevels;temp++)
      {
        tempPriorityItem=lastPointers[temp];
        if (tempPriorityItem!=null) break;
      }
      // Example with 3 levels and queue A(2), B(0): enqueuing C at 1 finds A at level 2, links C
      // between A and B, and gives A, C, B with lastPointers[1] = C.
      PriorityQueueItem dummyItem=tempPriorityItem;
      if (dummyItem!=null)
      {
        item.setPreviousPriorityQueueItem(dummyItem);
        dummyItem=dummyItem.getNextPriorityQueueItem();
        if (dummyItem==null)
          last=item;
        else
          dummyItem.setPreviousPriorityQueueItem(item);
        item.setNextPriorityQueueItem(dummyItem);
        //Mark it
        tempPriorityItem.setNextPriorityQueueItem(item);
      }
      else
      {
        //If the priority is higher than any other present in the queue
        item.setPreviousPriorityQueueItem(null);

        // No higher level is present, so the item belongs at the head; an empty queue makes it
        // both first and last.
        if (first==null)
          last=item;
        else
          first.setPreviousPriorityQueueItem(item);
        item.setNextPriorityQueueItem(first);
        first=item;
      }
    }
    else
    {
      item.setPreviousPriorityQueueItem(priorityLastItem);

      PriorityQueueItem dummyItem=priorityLastItem.getNextPriorityQueueItem();
      if (dummyItem==null)
        last=item;
      else
        dummyItem.setPreviousPriorityQueueItem(item);
      item.setNextPriorityQueueItem(dummyItem);
      priorityLastItem.setNextPriorityQueueItem(item);
    }
    //Mark last item added id a certain priority
    lastPointers[priority]=item;
    count++;
  }
  //-----------------
  public void insert(PriorityQueueItem item,int priority)
  {
    // Unlike enqueueWithPriority, placement within the level follows compareTo, not arrival order;
    // the search starts after the last item of the nearest higher level.
    PriorityQueueItem temp=null;
    for (int priorities=priority+1;priorities<priorityLevels;priorities++)
    {
      temp=lastPointers[priorities];
      if (temp!=null) break;
    }
    if (temp==null)
    {
      //Exeptional cases
      if (first==null)
      {
        //Only item in queue
        first=item;
        last=item;
        //Set <<item>> as being the one with <<priority>> priority
        lastPointers[priority]=item;
        count++;
        return;
      }
      else
      {
        // A positive result means the current head must come after the new item, so the item
        // becomes the head. The level pointer changes only if the old head has a different
        // priority; otherwise that level's existing last item stays its last.
        if (first.compareTo(item)>0)
        {
          //This item is the new first one in the queue
          item.setPreviousPriorityQueueItem(null);
          item.setNextPriorityQueueItem(first);
          //Update the previous first item
          first.setPreviousPriorityQueueItem(item);
          //Set <<item>> being the only one with that <<priority>>
          if (first.getPriority()!=priority)
            lastPointers[priority]=item;
          first=item;
          //Increase queue size
          count++;
          return;
        }
        else
        {
          // The head was shown not to follow the item, so the walk starts with the element after
          // it.
          temp=first;
        }
      }
    }
    //Else iterate in the list

    PriorityQueueItem next=temp.getNextPriorityQueueItem();
    if (next==null)
      last=item;
    else
    while (true)
    {
      // The item goes before the first following element that compares greater than it; the walk
      // relies only on compareTo and stops at the tail otherwise.
      if (next.compareTo(item)>0)
      {
        temp=next.getPreviousPriorityQueueItem();
        next.setPreviousPriorityQueueItem(item);
        break;
      }
      else
      {
        //Iterate
        temp=next;
        next=next.getNextPriorityQueueItem();
        if (next==null)
        {
          //This must be the last in list
          last=item;
          break;
        }
      }
    }
    item.setPreviousPriorityQueueItem(temp);
    item.setNextPriorityQueueItem(next);
    //If the last is null (next is null) let the temp be not null
    //=> last(field) element was inserted
    temp.setNextPriorityQueueItem(item);
    // The item becomes its level's last only when no item of the same priority follows it.
    if (next==null||next.getPriority()!=priority)
      lastPointers[priority]=item;
    count++;
  }
  //-----------------
  public PriorityQueueItem dequeue()
  {
    if (count==0) return null;

    // Clearing the mark when the head was the only item left of its level keeps lastPointers from
    // pointing at a removed item.
    int priority=first.getPriority();
    //Delete item's priority mark if the first item is the last one of its priority level
    if (lastPointers[priority]==first) lastPointers[priority]=null;
    PriorityQueueItem temp=first;
    first=first.getNextPriorityQueueItem();
    if (first!=null)
      first.setPreviousPriorityQueueItem(null);
    count--;
    //Delete the last element
    if (count==0)
    {
      last=null;
      first=null;
    }

    temp.clearItem();
    return temp;
  }
  //-----------------
  public PriorityQueueItem deleteLastItem()
  {
    if (count==0)
      return null;

    //If the item to be deleted is the only one in the object
    //.. just call dequeue()
    if (count==1) return dequeue();

    // With count of at least 2 here (count 1 goes through dequeue so first is reset too), last has
    // a non-null predecessor. The level mark moves back to that predecessor if it shares the
    // priority, otherwise it is cleared.
    int priority=last.getPriority();
    PriorityQueueItem temp =  last;
    //Update the <<last>> field in the list
    PriorityQueueItem item =  last.getPreviousPriorityQueueItem();
    //Delete the item's priority
    if (item.getPriority()!=priority)
      lastPointers[priority]=null;
    else
      lastPointers[priority]=item;
    last=item;
    last.setNextPriorityQueueItem(null);
    count--;

    temp.clearItem();
    return temp;
  }
  //-----------------
  public void deleteItem(PriorityQueueItem messageItem)
  {
    // The item must be linked in this queue; neither membership nor an empty queue is checked, and
    // count is decremented regardless.
    PriorityQueueItem prev=messageItem.getPreviousPriorityQueueItem();
    PriorityQueueItem next=messageItem.getNextPriorityQueueItem();

    //First delete priority reference
    int priority=messageItem.getPriority();
    // When the removed item ended its level's run, the mark falls back to its predecessor if that
    // has the same priority, otherwise the level becomes empty.
    if (lastPointers[priority]==messageItem)
    {
      //This is the last item for this <<priority>> => delete the mark
      PriorityQueueItem previous=messageItem.getPreviousPriorityQueueItem();
      if (previous!=null&&previous.getPriority()==priority)
      {
        lastPointers[priority]=previous;
      }
      else
        lastPointers[priority]=null;
    }

    // A null predecessor means the item was the head, and a null successor means it was the tail,
    // so first or last must be moved.
    if (prev==null)
      first=next;
    else
      prev.setNextPriorityQueueItem(next);
    if (next==null)
    {
      last=prev;
      //Update the new last item
      if (last!=null)
        last.setNextPriorityQueueItem(null);
    }
    else
      next.setPreviousPriorityQueueItem(prev);
    messageItem.clearItem();
    count--;
  }
  //-----------------
  public PriorityQueueItem getLastItem(){return last;}
  //-----------------
  public PriorityQueueItem getLastItem(int priority){return lastPointers[priority];}
  //-----------------
  public void clear()
  {
    first=null;
    last=null;
    count=0;
    // Every level mark must be reset as well, or later enqueues would link after items that are no
    // longer in the list.
    for(int priority=priorityLevels-1;priority>=0;priority--)
    {
      //Clear all
      lastPointers[priority]=null;
    }
  }
  //-----------------
  public Object clone()
  {
    return clone_();
  }
  //-----------------
  private Object clone_()
  {
    FixedPriorityDoublyLinkedQueue result=null;
    try
    {
      result = (FixedPriorityDoublyLinkedQueue) super.clone();
    }
    catch(CloneNotSupportedException ex)
    {
      throw new InternalError(ex.getMessage());
    }
    // super.clone copies only the array reference, so even an empty clone needs its own
    // lastPointers array to avoid sharing marks with the original.
    if (count==0)
    {
      result.lastPointers=new PriorityQueueItem[priorityLevels];
      return result;
    }
    PriorityQueueItem temp=first;
    // Each item is cloned and relinked in order, so the copy shares no list nodes with the
    // original.
    PriorityQueueItem newFirst=(PriorityQueueItem)first.clone();
    PriorityQueueItem newItem=newFirst;
    PriorityQueueItem[] newPriorityPointers=new PriorityQueueItem[priorityLevels];
    setClonedPriorityMark(temp,newPriorityPointers,newFirst);
    for(int index=1;index<count;index++)
    {
      temp=temp.getNextPriorityQueueItem();
      PriorityQueueItem tempCloning=(PriorityQueueItem)temp.clone();
      setClonedPriorityMark(temp,newPriorityPointers,tempCloning);
      tempCloning.setPreviousPriorityQueueItem(newItem);
      newItem.setNextPriorityQueueItem(tempCloning);
      newItem=tempCloning;
    }
    newItem.setNextPriorityQueueItem(null);

    result.first=newFirst;
    result.last=newItem;
    result.lastPointers=newPriorityPointers;
    return result;
  }
  //-----------------
  private void setClonedPriorityMark(PriorityQueueItem item,
                                    PriorityQueueItem[] newPriorityPointers,
                                    PriorityQueueItem tempCloning)
  {
    // Matching uses identity (==), so a cloned node takes over every level mark its source held.
    for(int priority=0;priority<priorityLevels;priority++)
    {
      if (item==lastPointers[priority])
        newPriorityPointers[priority]=tempCloning;
    }
  }
  //-----------------
  public boolean equals(Object obj)
  {
    // Two queues are equal when they have the same size and pairwise equal items in list order.
    if (!(obj instanceof FixedPriorityDoublyLinkedQueue))return false;
    if (count!=((FixedPriorityDoublyLinkedQueue)obj).count) return false;

    if (count==0) return true;

    PriorityQueueItem currentTemp=first;
    PriorityQueueItem checkedTemp=((FixedPriorityDoublyLinkedQueue)obj).first;
    for(int index=0;index<count;index++)
    {
      if (!currentTemp.equals(checkedTemp)) return false;
      currentTemp=currentTemp.getNextPriorityQueueItem();
      checkedTemp=checkedTemp.getNextPriorityQueueItem();
    }
    return true;
  }
  //-----------------
  public int hashCode(){return 1;}
  //-----------------
  public boolean containsItem(PriorityQueueItem item)
  {
    PriorityQueueItem temp=first;
    for(int index=0;index<count;index++)
    {
      if (temp.equals(item)) return true;
      else temp=temp.getNextPriorityQueueItem();
    }
    return false;
  }
  //-----------------
  public PriorityQueueItem getItem(PriorityQueueItem item)
  {
    PriorityQueueItem temp=first;
    for(int index=0;index<count;index++)
    {
      // Returns the queued instance that equals the argument, which may be a different object from
      // the one passed in.
      if (temp.equals(item)) return temp;
      else temp=temp.getNextPriorityQueueItem();
    }
    return null;
  }
  //-----------------
  public PriorityQueueItem getItem(int index){
    //Just a protection
    if (index>=count||index<0) return null;
    // Reaching position index takes index steps from the head.
    PriorityQueueItem temp=first;
    for(int iterator=0;iterator<index;iterator++)
    {
      temp=temp.getNextPriorityQueueItem();
    }
    return temp;
  }
  //-----------------
  public PriorityQueueItem getFirstItem()
  {
    return first;
  }
  //-----------------
  public PriorityQueueItem getFirstItem(int priority)
  {
    // A level's run starts right after the last item of the nearest non-empty higher level, or at
    // the head when no higher level has items.
    if (lastPointers[priority]==null)
      //Better check than trying to get element
      return null;

    PriorityQueueItem temp=null;
    for (int priorities=priority+1;priorities<priorityLevels;priorities++)
    {
      temp=lastPointers[priorities];
      if (temp!=null) break;
    }
    if (temp==null)
      return first;
    else
      return temp.getNextPriorityQueueItem();
  }
  //-----------------
  public int indexOfItem(PriorityQueueItem item)
  {
    PriorityQueueItem temp=first;
    for(int index=0;index<count;index++){
      if (temp.equals(item)) return index;
      else temp=temp.getNextPriorityQueueItem();
    }
    return -1;
  }
  //-----------------
  public int lastIndexOfItem(PriorityQueueItem item)
  {
    PriorityQueueItem temp=first;
    int lastIndex=-1;
    // The whole list is always scanned so that the last matching position, not the first, is kept.
    for(int index=0;index<count;index++){
      if (temp.equals(item)) lastIndex=index;
      temp=temp.getNextPriorityQueueItem();
    }
    return lastIndex;
  }
  //-----------------
  public PriorityQueueItem[] toItemArray()
  {
    PriorityQueueItem[] array=new PriorityQueueItem[count];
    PriorityQueueItem temp=first;
    for(int index=0;index<count;index++)
    {
      array[index]=temp;
      temp=temp.getNextPriorityQueueItem();
    }
    return array;
  }
  //-----------------
  public String toString()
  {
    StringBuffer s=new StringBuffer(super.toString());
    s.append(" [Size = "+count
             +"; First = "+first
             +"; Priorities = "+priorityLevels
             +"]\n["
             );
    // This loop follows next links until null rather than counting up to count.
    for(PriorityQueueItem temp=first;temp!=null;temp=temp.getNextPriorityQueueItem())
      s.append(temp+" : "+temp.getPriority()+", ");
    s.append("]");
    return s.toString();
  }
  //-----------------
  public int size(){return count;}
  //-----------------
  public boolean isEmpty(){return count==0;}
  //-----------------
  public Enumeration elements()
  {
      return new QueueEnumeration();
  }
  //-----------------
  public Enumeration elements(int priority)
  {
      return new PriorityEnumeration(priority);
  }
  //-----------------
  protected class QueueEnumeration implements Enumeration
  {
    private PriorityQueueItem next;
    private int counter=0;
    //-----------------
    protected QueueEnumeration()
    {
      next=FixedPriorityDoublyLinkedQueue.this.first;
    }
    //-----------------
    public boolean hasMoreElements()
    {
      // The counter is compared with the queue's current count, so removals made during
      // enumeration change when it ends.
      return counter<FixedPriorityDoublyLinkedQueue.this.count;
    }
    //-----------------
    public Object nextElement()
    {
      Object itemToReturn=null;
      if (next!=null)
      {
        itemToReturn=next;
        next=next.getNextPriorityQueueItem();
        counter++;
        return itemToReturn;
      }
      else
        throw new NoSuchElementException();
    }
  }
  //-----------------
  //-----------------
  protected class PriorityEnumeration implements Enumeration
  {
    private PriorityQueueItem next;
    private int priority;
    //-----------------
    protected PriorityEnumeration(int priority)
    {
      this.priority=priority;
      next=FixedPriorityDoublyLinkedQueue.this.getFirstItem(priority);
    }
    //-----------------
    public boolean hasMoreElements()
    {
      // Enumeration ends at the tail or at the first item of a different priority, which marks the
      // end of this level's run.
      return next!=null&&next.getPriority()==priority;
    }
    //-----------------
    public Object nextElement()
    {
      Object itemToReturn=null;
      if (this.hasMoreElements())
      {
        itemToReturn=next;
        next=next.getNextPriorityQueueItem();
        return itemToReturn;
      }
      else
        throw new NoSuchElementException();
    }
  }
}
