package com.sap.engine.core.service630.context.cluster.balance;

/**
 * Weighted selection of destination ids. Each id gets a step of
 * (maximum weight / own weight); the id with the smallest accumulated
 * value is returned next and its value grows by its step. A weight of 0
 * is taken as 1.
 */
public class DestinationProxy {
  
  private final double ANY_BIG_INTEGER_VALUE = 1e9;
  
  private int[] ids;
  private int[] loadBalancePower;
  private double[] initialState;
  private double[] currentState;
  
  /**
   * Recomputes steps and resets every accumulated value to 0, so callers that add or reset ids
   * restart the sequence. Example: weights {4,2,0} give max 4 and steps {1,2,4}.
   */
  private void initAccessSequence(int[] ids, int[] loadBalancePower) {
    this.ids = ids;
    this.loadBalancePower = loadBalancePower;
    
    this.currentState = new double[ids.length];
    this.initialState = new double[ids.length];

    int max = 0; // find max from loadBalancePower[] values
    for (int i = 0; i < ids.length; i++) {
      int balancePower = loadBalancePower[i];
      if (balancePower > max) {
        max = balancePower;
      }
    }

    // All weights 0 give max 1, so every step is 1 and selection becomes plain round robin.
    if (max == 0) { // if weight==0 for all backends  => d.weight=1
      max = 1;
    }

    for (int i = 0; i < ids.length; i++) {
      int balancePower = loadBalancePower[i];
      if (balancePower == 0) {
        balancePower = 1;
      }
      initialState[i] = (double)max/balancePower; // initialize the initial state coefficient
      currentState[i] = 0; // initialize the current state
    }
  }

  public DestinationProxy(int[] ids, int[] loadBalancePower) {
    initAccessSequence(ids, loadBalancePower);
  }

  /**
   * Returns -1 when empty. With steps {1,2} the order is id0, id1, id0, id0, id1, ... giving id0
   * twice the share.
   */
  synchronized int getNext() {
    if (ids.length == 0) {     // no ids indicator
      return -1;
    }
    
    int min = 0; // find min from currentState[]
    int max = 0; // find max from currentState[]
    
    // Starting at 0 means the lowest index wins ties on the smallest value.
    for (int i = 1; i < currentState.length; i++) {
      if (currentState[i] < currentState[min]) min = i;
      if (currentState[i] > currentState[max]) max = i;
    }

    // Subtracting the same amount from all values keeps their order but stops doubles from growing
    // without limit.
    if (currentState[max] > ANY_BIG_INTEGER_VALUE) {
      // shift all values down to keep them small
     for (int i=0; i<currentState.length; i++) {
       currentState[i]-=ANY_BIG_INTEGER_VALUE;
     }
    }
    
    currentState[min] += initialState[min]; // in this case initialState[] is used as coefficient
    return ids[min];
  }

  synchronized int[] getIds() {
    return ids;
  }

  synchronized void setIds(int[] ids, int[] loadBalancePower) {
    initAccessSequence(ids, loadBalancePower);
  }

  /**
   * Duplicate ids are ignored. Adding a new id resets all accumulated values through
   * initAccessSequence.
   */
  public synchronized void addId(int id, int balancePower) {
    for (int i = 0; i < ids.length; i++) {
      if (ids[i] == id) {
        //ids[i] already exists.
        return;
      }
    }

    // push the current id in the destination array
    int[] newIdsArr = new int[ids.length + 1];
    int[] newBalancePowerArr = new int[ids.length + 1];
    System.arraycopy(ids, 0, newIdsArr, 0, ids.length);
    newIdsArr[ids.length] = id;
    System.arraycopy(loadBalancePower, 0, newBalancePowerArr, 0, ids.length);
    newBalancePowerArr[ids.length] = balancePower;

    ids = newIdsArr;
    loadBalancePower = newBalancePowerArr;

    initAccessSequence(ids, loadBalancePower);
  }

  /**
   * Removes every entry equal to id and keeps the remaining steps and accumulated values. The
   * steps are not recomputed, so removing the heaviest id leaves the old maximum in place.
   */
  public synchronized void removeId(int id) {
    if (ids.length == 0) {
      return;
    }
    int index = 0;
    int len = 0;

    for (int i = 0; i < ids.length; i++) {
      if (ids[i] == id) {
        len++;
      }
    }

    int[] newids = new int[(ids.length - len)];
    int[] newBalancePower = new int[(ids.length - len)];
    double[] newCurrState = new double[(currentState.length - len)];
    double[] newInitState = new double[(initialState.length - len)];

    for (int i = 0; i < ids.length; i++) {
      if (ids[i] != id) {
        newids[index] = ids[i];
        newBalancePower[index] = loadBalancePower[i];
        newCurrState[index] = currentState[i];
        newInitState[index] = initialState[i];
        index++;
      }
    }
    ids = newids;
    loadBalancePower = newBalancePower;
    currentState = newCurrState;
    initialState = newInitState;
  }

}
