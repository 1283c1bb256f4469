/*
 * Builds a set of InternalPortalLogger objects from a fixed table of logger rows and prints what
 * it builds to standard output. main passes the table in four slices to fillTempPortalLogger,
 * which creates one InternalPortalLogger per distinct logger name the first time it sees that name
 * and passes each later row's level to that object. The static map and loggerList are the state
 * the two methods share: the map holds the logger objects by name, and the list keeps the names in
 * the order they first appear. setPortalLogger must run after the fill calls, because it walks
 * loggerList and prints each logger's collected levels with their positions.
 */
package com.sap.sup.admin.logmanager.test;

import com.sap.sup.admin.logmanager.InternalPortalLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * All state is static, so repeated fill calls in one JVM keep adding to the same map and list.
 */
public class TestFillPortalLogger {
	
	/**
	 * Keyed by logger name, which is column 1 of masterArray. As a TreeMap it keeps its keys
	 * sorted, but setPortalLogger reads the names from loggerList, so printing follows the order
	 * the names were first seen.
	 */
	private final static Map _internalMap = new TreeMap();
	
	/**
	 * setPortalLogger overwrites this with each logger's getLevels result in turn, so afterwards
	 * it holds the list of the last logger printed.
	 */
	private static List levelList = new ArrayList();
	/**
	 * Each name is appended once, when its logger is created, so the order follows first
	 * appearance in masterArray: portal_logger, dynamic_logger, appdesigner_logger, pcd_logger,
	 * usermanagement_logger, system_logger.
	 */
	private static List loggerList = new ArrayList();
	
	
	private final static String[][] ComponentArray = {{"Portal",""},
	                                                  {"KMC",""},
	                                                  {"J2EE",""},
	                                                  {"TREX",""},
	                                                  {"DB",""},
	                                                  {"SAT",""},
	                                                  {"MyComponent",""},
	                                                  {"",""},
													  {"",""},
	                                                  {"",""},
	                                                  {"",""},
															{"",""},
	                  {"",""},
	    											  {"",""},
	                												{"",""}};
	
	
	/**
	 * Twenty-four rows of eight strings; only column 1 (logger name) and column 4 (level) are
	 * read. The rows form four blocks of six (indexes 0-5, 6-11, 12-17, 18-23), and each block
	 * lists the same six names in the same order. The first block therefore creates every logger,
	 * and each later block only adds one level to each of them.
	 */
	private final static String[][] masterArray = {{"0","portal_logger","portal.log","/usr/sap/P602/j2ee/j2ee_00/cluster/server/services/servlet_jsp/work/jspTemp/irj/root/WEB-INF/portal/logs","ALL","71344","050720041045","0"},
		                   {"0","dynamic_logger","dynamic.log","/usr/sap/P602/j2ee/j2ee_00/cluster/server/services/servlet_jsp/work/jspTemp/irj/root/WEB-INF/portal/logs","INFO","71344","050720041045","0"},
	   	   {"0","appdesigner_logger","appdesigner.log","/usr/sap/P602/j2ee/j2ee_00/cluster/server/services/servlet_jsp/work/jspTemp/irj/root/WEB-INF/portal/logs","WARNING","71344","050720041045","0"},
	   	   {"0","pcd_logger","pcd.log","/usr/sap/P602/j2ee/j2ee_00/cluster/server/services/servlet_jsp/work/jspTemp/irj/root/WEB-INF/portal/logs","ALL","71344","050720041045","0"},
	   	   {"0","usermanagement_logger","usermanagement.log","/usr/sap/P602/j2ee/j2ee_00/cluster/server/services/servlet_jsp/work/jspTemp/irj/root/WEB-INF/portal/logs","ALL","71344","050720041045","0"},
	   	   {"0","system_logger","portal.log","/usr/sap/P602/j2ee/j2ee_00/cluster/server/services/servlet_jsp/work/jspTemp/irj/root/WEB-INF/portal/logs","INFO","71344","050720041045","0"},
	   	   	                   {"0","portal_logger","portal.log","/usr/sap/P602/j2ee/j2ee_00/cluster/server2/services/servlet_jsp/work/jspTemp/irj/root/WEB-INF/portal/logs","ERROR","71344","050720041045","0"},
		                   {"0","dynamic_logger","dynamic.log","/usr/sap/P602/j2ee/j2ee_00/cluster/server2/services/servlet_jsp/work/jspTemp/irj/root/WEB-INF/portal/logs","INFO","71344","050720041045","0"},
	   	   {"0","appdesigner_logger","appdesigner.log","/usr/sap/P602/j2ee/j2ee_00/cluster/server2/services/servlet_jsp/work/jspTemp/irj/root/WEB-INF/portal/logs","ALL","71344","050720041045","0"},
	   	   {"0","pcd_logger","pcd.log","/usr/sap/P602/j2ee/j2ee_00/cluster/server2/services/servlet_jsp/work/jspTemp/irj/root/WEB-INF/portal/logs","ALL","71344","050720041045","0"},
	   	   {"0","usermanagement_logger","usermanagement.log","/usr/sap/P602/j2ee/j2ee_00/cluster/server2/services/servlet_jsp/work/jspTemp/irj/root/WEB-INF/portal/logs","WARNING","71344","050720041045","0"},
	   	   {"0","system_logger","portal.log","/usr/sap/P602/j2ee/j2ee_00/cluster/server2/services/servlet_jsp/work/jspTemp/irj/root/WEB-INF/portal/logs","ALL","71344","050720041045","0"},
	   	   {"0","portal_logger","portal.log","/usr/sap/P602/j2ee/j2ee_00/cluster/server/services/servlet_jsp/work/jspTemp/irj/root/WEB-INF/portal/logs","ALL","71344","050720041045","0"},
		                   {"0","dynamic_logger","dynamic.log","/usr/sap/P602/j2ee/j2ee_00/cluster/server/services/servlet_jsp/work/jspTemp/irj/root/WEB-INF/portal/logs","ALL","71344","050720041045","0"},
	   	   {"0","appdesigner_logger","appdesigner.log","/usr/sap/P602/j2ee/j2ee_00/cluster/server/services/servlet_jsp/work/jspTemp/irj/root/WEB-INF/portal/logs","ALL","71344","050720041045","0"},
	   	   {"0","pcd_logger","pcd.log","/usr/sap/P602/j2ee/j2ee_00/cluster/server/services/servlet_jsp/work/jspTemp/irj/root/WEB-INF/portal/logs","ALL","71344","050720041045","0"},
	   	   {"0","usermanagement_logger","usermanagement.log","/usr/sap/P602/j2ee/j2ee_00/cluster/server/services/servlet_jsp/work/jspTemp/irj/root/WEB-INF/portal/logs","ALL","71344","050720041045","0"},
	   	   {"0","system_logger","portal.log","/usr/sap/P602/j2ee/j2ee_00/cluster/server/services/servlet_jsp/work/jspTemp/irj/root/WEB-INF/portal/logs","ALL","71344","050720041045","0"},
	   	   	                   {"0","portal_logger","portal.log","/usr/sap/P602/j2ee/j2ee_00/cluster/server2/services/servlet_jsp/work/jspTemp/irj/root/WEB-INF/portal/logs","ALL","71344","050720041045","0"},
		                   {"0","dynamic_logger","dynamic.log","/usr/sap/P602/j2ee/j2ee_00/cluster/server2/services/servlet_jsp/work/jspTemp/irj/root/WEB-INF/portal/logs","ALL","71344","050720041045","0"},
	   	   {"0","appdesigner_logger","appdesigner.log","/usr/sap/P602/j2ee/j2ee_00/cluster/server2/services/servlet_jsp/work/jspTemp/irj/root/WEB-INF/portal/logs","ALL","71344","050720041045","0"},
	   	   {"0","pcd_logger","pcd.log","/usr/sap/P602/j2ee/j2ee_00/cluster/server2/services/servlet_jsp/work/jspTemp/irj/root/WEB-INF/portal/logs","ALL","71344","050720041045","0"},
	   	   {"0","usermanagement_logger","usermanagement.log","/usr/sap/P602/j2ee/j2ee_00/cluster/server2/services/servlet_jsp/work/jspTemp/irj/root/WEB-INF/portal/logs","ALL","71344","050720041045","0"},
	   	   {"0","system_logger","portal.log","/usr/sap/P602/j2ee/j2ee_00/cluster/server2/services/servlet_jsp/work/jspTemp/irj/root/WEB-INF/portal/logs","ALL","71344","050720041045","0"}	   	   
        	   };
	
 
	
    public static void main(String args[])
   {
        int from = 0;
     	int number = 0;
     	int index = 0;
     	
     	// Each call covers exactly one block because the loop bound is inclusive: from 0 with
     	// number 5 visits indexes 0 through 5, and the last call visits 18 through 23, the final
     	// row.
     	TestFillPortalLogger.fillTempPortalLogger(0, 5, 0);
     	TestFillPortalLogger.fillTempPortalLogger(6, 5, 1);     	
     	TestFillPortalLogger.fillTempPortalLogger(12, 5, 2);
      	TestFillPortalLogger.fillTempPortalLogger(18, 5, 3);    	     	
     	// Runs only after all four fills, so every logger already holds the levels from all four
     	// blocks.
     	TestFillPortalLogger.setPortalLogger();
      	     	
    }
    
    
   /**
    * Reads masterArray rows from index from through from + number, both ends included. Only the
    * upper end of from is clamped, so from must not be negative or the first array access fails. A
    * negative number puts the end below the start, and the loop then does nothing.
    */
   public static void fillTempPortalLogger(int from, int number, int index)
   { 
       int ifrom = from; 
	   int inumber = number;
       // Clamping from to 18 keeps the end at no more than 18 + 5 = 23, the last valid row index.
       if (from > 18){ ifrom = 18; }
       // Counts of 6 or more are cut to 5, giving an end of at most from + 5.
       if (number > 5) { inumber = 5; }      
	
	   // From here inumber holds the last index to visit, not a count: from 6 with number 5 gives
	   // 11.
	   inumber = ifrom + inumber;
       
	   System.out.println("Start fillTempPortalLogger");
	   System.out.println("from: " + ifrom);     	
  	   // Prints the argument as passed, not the clamped value, so a call with number 9 shows 9
  	   // even though at most six rows are read.
  	   System.out.println("number: " + number);
	   	
	 	// Because of <=, number + 1 rows are read: six rows when number is 5.
	 	for ( int i = ifrom; i <=inumber; i++ )        
		{    		  
    				  	 int filesize = 0;
    				  	 long timestamp = 20040820;
    				  	 boolean activeflag = true;
    				  		    				  	 
					  	 /* lieser InternalPortalLogger null / sobald wir hier einen Wert haben, kommen die nachfolgenden 
					  	  * Eitrage auf den erzeugten InternalPortalLogger 
					  	  */      					  	        				    					  	 
    				  	 if (_internalMap.containsKey(masterArray[i][1])) 
    					 {
    						// A duplicate name does not replace the stored logger; instead the
    						// row's level goes to addlevel on it. For example, rows 6, 12 and 18
    						// pass ERROR, ALL and ALL to the portal_logger created from row 0 with
    						// ALL.
    						InternalPortalLogger iportallogger = (InternalPortalLogger) _internalMap.get(masterArray[i][1]);
    						
				           iportallogger.addlevel(masterArray[i][4]);
																	
                               System.out.println ("logger vorh.: " + masterArray[i][1]);						   
							   System.out.println("level added:" + masterArray[i][4]);

    					}					
    				  	
    				  	
    				  	 else 
    					 {	    					    									    									    									    		 									
 	        			      
    					      //neuen Internal Portal Logger initialisieren
			         	      InternalPortalLogger iportallogger = new InternalPortalLogger(masterArray[i][1],masterArray[i][4]);
			
			   				  // The map entry and the list entry are added together, so every name
			   				  // in loggerList has a map entry and each name enters the list only
			   				  // once.
			   				  _internalMap.put(masterArray[i][1],iportallogger);
			   				  loggerList.add(masterArray[i][1]);			  			  
			   				  
			   				  System.out.println("logger neu:"+ masterArray[i][1]);
		          			   System.out.println("level:" + masterArray[i][4]);

    				     }                             

         	     
         		
		}    		
 }					
     	
     
     
    
  /**
   * Prints the state the fill calls left behind, one logger at a time in loggerList order. If
   * loggerList is empty, the loop body never runs and only the earlier setup happens.
   */
  public static void setPortalLogger ()
  {   
	  
	  int i = 0;	
	  String[] loggerArray = new String[20];
	  Iterator it = loggerList.iterator();
	  
	  while(it.hasNext())
      {
		  
       String logname = it.next().toString();       
       // Reset for each logger, so positions count from 0 within that logger's own levels.
       i = 0;			  
       
       // Always true after fillTempPortalLogger, since it adds to the map and the list together;
       // the else branch only reports a listed name that has no map entry.
       if (_internalMap.containsKey(logname))
       	{
    		             InternalPortalLogger iplogger = (InternalPortalLogger) _internalMap.get(logname);
    		             System.out.println("X Logger X: " + iplogger.getLoggername());
    		             // Overwrites the shared static field instead of using a local variable.
    		             levelList = iplogger.getLevels();
    		             System.out.println("X levelList X:" + levelList);
    		             
    		             for (Iterator il = levelList.listIterator(); il.hasNext();) {
    		               String loglevel = il.next().toString();
    		               
    		               System.out.println("Listelement: _" + i + "_" + loglevel);
    		             
    		              // Positions 0 to 19 each print a label numbered one higher: position 0
    		              // prints List 1 and position 19 prints List20. Position 20 and above
    		              // fall to the default branch.
    		              switch (i) {  
    		              case 0:
    		               System.out.println("Level aus List 1:" + i + "_" + loglevel);
    		        	   break;
    		              case 1:
    		        	   System.out.println("Level aus List 2:" + i + "_" + loglevel);
    		        	   break;
    		              case 2:
    		        	   System.out.println("Level aus List 3:" + i + "_" + loglevel);
    		        	   break;
    		              case 3:
    		        	   System.out.println("Level aus List 4:" + i + "_" + loglevel);
    		        	   break;
    		              case 4:
    		        	   System.out.println("Level aus List 5:" + i + "_" + loglevel);
    		        	   break;
    		              case 5:
    		        	   System.out.println("Level aus List6:" + i + "_" + loglevel);
    		        	   break;
    		              case 6: 
    		        	   System.out.println("Level aus List7:" + i + "_" + loglevel);
    		        	   break;
    		              case 7:
    		        	   System.out.println("Level aus List8:" + i + "_" + loglevel);
    		        	   break;
    		              case 8: 
    		        	   System.out.println("Level aus List9:" + i + "_" + loglevel);
    		        	   break;
    		              case 9:
    		        	   System.out.println("Level aus List10:" + i + "_" + loglevel);
    		        	   break;
    		              case 10: 
    		        	   System.out.println("Level aus Lis11t:" + i + "_" + loglevel);
    		        	   break;
    		              case 11:
    		        	   System.out.println("Level aus List12:" + i + "_" + loglevel);
    		        	   break;
    		              case 12: 
    		        	   System.out.println("Level aus List13:" + i + "_" + loglevel);
    		        	   break;
    		              case 13:
    		        	   System.out.println("Level aus List14:" + i + "_" + loglevel);
    		        	   break;
    		              case 14: 
    		        	   System.out.println("Level aus List15:" + i + "_" + loglevel);
    		        	   break;
    		              case 15:
    		        	   System.out.println("Level aus List16:" + i + "_" + loglevel);
    		        	   break;
    		              case 16: 
    		        	   System.out.println("Level aus List17:" + i + "_" + loglevel);
    		        	   break;
    		              case 17:
    		        	   System.out.println("Level aus List18:" + i + "_" + loglevel);
    		        	   break;
    		              case 18: 
    		        	   System.out.println("Level aus List19:" + i + "_" + loglevel);
    		        	   break;
    		              case 19:
    		        	   System.out.println("Level aus List20:" + i + "_" + loglevel);
    		        	   break;
    		            	
    		              default: System.out.println("Level aus List20x:" + i + "_" + loglevel);
    		        	   break;
    		              
    		              }
    		              
    		              // Incremented after the switch, so the case chosen matches the position
    		              // of the current element.
    		              i++;
    		                  }
    		    
    		    // At this point i equals the number of entries getLevels returned for this logger.
    		    System.out.println("write now " + i );
                            

       	}
		   else
		   {
			// Reached only for a name in loggerList that has no map entry.
			System.out.println("logger nicht vorhanden: " + logname);		
		   }       

		          
	}
	
  }     		  
    
	
	
}
