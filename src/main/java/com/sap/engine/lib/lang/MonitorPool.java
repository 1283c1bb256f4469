package com.sap.engine.lib.lang;

public final class MonitorPool {
  
  /**
   * These defaults apply only through the no-argument constructor. The other constructor
   * overwrites them.
   */
  private int initialSize = 20;
  private int resizeStep = 20;
  
  /**
   * The array is a stack of free monitors, and pos is the index of the top one. pos equal to -1
   * means none are free.
   */
  private Monitor[] arrayOfMonitors;
  private int pos = 0;

  /**
   * Constructor of the class. 
   * The initialSize and resizeStep parameters of the constructor define the initial size <br>
   * of the pool and the size for every extension of the pool. 
   * 
   * @param initialSize - the initial number of monitors in the pool.
   * @param resizeStep - number of monitors that will be added to the pool every time when needed. 
   */        
  public MonitorPool(int initialSize, int resizeStep) {                
    if (resizeStep < 1 || initialSize < 1) throw new IllegalArgumentException("Wrong value of initialSize or resizeStep parameter");

    this.initialSize = initialSize;
    this.resizeStep = resizeStep;    

    arrayOfMonitors = new Monitor[initialSize];
    for (int i=0; i<initialSize; i++) arrayOfMonitors[i] = new Monitor();
    pos = initialSize - 1;
  }

  /**
   * Uses this(20, 20).
   */
  public MonitorPool() {                
    this(20, 20);
  }
    
  /**
   * Returns the last unused monitor. 
   * If there are no unused monitors the monitor pool is extended with number of monitors equal to
   * number defined as resizeStep and then it returns a monitor from the array. 
   * Is a synchronized method. Is thread safe.
   * 
   * @return returns the last unused monitor
   */
  public synchronized Monitor getMonitor() {
    if (pos<0) {           //extend array when needed
        incrementArray();    
    }
    // The top monitor is handed out. The slot keeps its reference and is written over when a
    // monitor is released into it.
    return arrayOfMonitors[pos--];
  }

  /**
   * Releases one monitor and stores it in the monitor pool.
   * Is a synchronized method. Is thread safe.
   * 
   * @param mon - monitor to be released
   */
  public synchronized void releaseMonitor(Monitor mon) {
    // A monitor released into a full array is dropped rather than stored.
    if (pos < arrayOfMonitors.length-1) arrayOfMonitors[++pos] = mon;    
  }
    
  /**
   * Defines the size for the extension of the pool.
   * Is a synchronized method. Is thread safe.
   * 
   * @param step - how many monitors to be added to the pool when extended.
   */
  public synchronized void setResizeStep(int step) {
    if (step < 1) throw new IllegalArgumentException("Wrong value of resizeStep parameter");
    resizeStep = step;
  }
 
  /**
   * Gets the value of the extension size.
   * Is not a synchronized method. 
   *
   * @return resizeStep
   */
  public int getResizeStep() {
    return resizeStep;    
  }
  
  /**
   * Defines the initial size of the pool.
   * Is a synchronized method. Is thread safe.
   * 
   * @param initSize - the initial number of monitors to be added to the pool.
   */
  public synchronized void setInitialSize(int initSize) {
    if (initSize < 1) throw new IllegalArgumentException("Wrong value of initSize parameter");
    this.initialSize = initSize;
  }
  
  /**
   * Gets the value of the initial size of the pool.
   * Is not a synchronized method. Is thread safe.
   * 
   * @return initialSize
   */
  public int getInitialSize() {
    return initialSize;    
  }
 
  /**
   * Defines the suitable size for the pool.
   * Is a synchronized method. Is thread safe.
   * There are two cases in which this method will operate:
   * <br><br>1. if number of used monitors are greater or equal to the initial size of
   *  the pool. In that case the pool size is equal to number of used monitors. <br>
   *  Notice: <b> all references to the unused monitors are removed.</b><br><br>
   * 2. if the pool have more monitors that unused monitors are. The number of <br>
   * unused monitors are released.
   */
  public synchronized void resize() {
    // usedElements counts the slots above pos, which are the monitors now handed out.
    int usedElements = arrayOfMonitors.length - pos - 1;
    if (usedElements >= initialSize) {
      if (pos>=0) {
	// A new array of usedElements nulls with pos -1 throws away every free monitor. The next
	// getMonitor call grows the array.
	arrayOfMonitors = new Monitor[usedElements];
	pos = -1;
      }
    } else {
      if (arrayOfMonitors.length != initialSize) {
        Monitor[] tempArr = new Monitor[initialSize];          
        // Target top index, so that the free part plus the used count fills initialSize. Example:
        // initialSize 20 and 5 used gives newPos 14.
        int newPos = initialSize - usedElements - 1;                
        if (newPos>pos) {
          if(pos >= 0)
        	System.arraycopy(arrayOfMonitors, 0, tempArr, 0, pos+1);
          // Free monitors are kept, and new ones fill the gap up to newPos.
          for (int i=pos+1; i<=newPos; i++) tempArr[i] = new Monitor();
        } else {
          System.arraycopy(arrayOfMonitors, 0, tempArr, 0, newPos+1);                
        }
        arrayOfMonitors = tempArr;
        pos = newPos;
      } 
    }
  }
    
  private void incrementArray() {
    // The new array holds only fresh monitors at 0 to resizeStep-1. Its upper slots give room for
    // the monitors handed out earlier to be released back.
    Monitor[] tempArr = new Monitor[arrayOfMonitors.length + resizeStep];
    for (int i=0; i<resizeStep; i++) tempArr[i] = new Monitor();
    arrayOfMonitors = tempArr;
    pos = resizeStep - 1;
  }
}
