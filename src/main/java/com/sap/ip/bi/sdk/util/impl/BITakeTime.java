package com.sap.ip.bi.sdk.util.impl;

/**
 * 
 * This is the implementation of a class to help to take time.
 * This class print the output on the standard console.
 * This class is used to specify a time interval.
 * 
 */

public class BITakeTime {
	
	/**
	 * Variable that keeps the start time
	 */
	private long time = 0;
	
	
	/**
	 * Variable that keeps the time divisor used to divide the measured time.
	 */
	private long timeDivisor = 1;
	
	
	/**
	 * Variable for the start message.
	 */
	private String startMessage = null;
	
	/**
	 * Variable for the stop message.
	 */
	private String stopMessage = null;
	
	
	/**
	 * Variable for the success message in case of success.
	 */
	private String successMessage = null;
	
	
	/**
	 * Variable for the failed message in case of fail.
	 */
	private String failMessage = null;
	
	
	
	/**
	 * Constructor: Sets the start Timer and a start Message. If Message is null then the message "Processing..." reminds.
	 * 
	 * 
	 * @param startMessage A String that should appear on the console. Can be null if you want the default "Processing..."
	 * @param stopMessage  A String that should appear on the console at the end. Can be null if you want a default message.
	 * @param successMessage A String that should appear in case of success. Is null the default is used.
	 * @param failMessage A String that should appear in case of fail. Is null the default is used.
	 * @param timeDivisor The Divisor that is used to divide the absolute time.
	 */
	public BITakeTime(String startMessage, String stopMessage,String successMessage, String failMessage,long timeDivisor){
		
		
		
		// A zero divisor is replaced by 1 to avoid dividing by zero; negative divisors are kept.
		if (timeDivisor == 0){
			timeDivisor = 1;
		}
		
		// Inizilise everything
		init(startMessage,stopMessage,successMessage,failMessage,timeDivisor);
		
		
	}

	/**
	 * Constructor: Sets the start Timer and a start Message. If Message is null then the message "Processing..." reminds.
	 * 
	 * 
	 * @param startMessage A String that should appear on the console. If is null then the default "Processing..." will be used.
	 * @param stopMessage  A String that should appear on the console at the end. If is null then a default message is used.
	 * @param successMessage A String that should appear in case of success. Is null the default is used.
	 * @param failMessage A String that should appear in case of fail. Is null the default is used.
	 */
	public BITakeTime(String startMessage, String stopMessage,String successMessage, String failMessage){
		
		// Inizilise everything
		init(startMessage,stopMessage,successMessage,failMessage,1);
		
		
	}
		
	
	/**
	 * Constructor: Sets the start Timer and a start Message.
	 */
	public BITakeTime(){
		
		// Inizilise everything
		init(null,null,null,null,1);
	}
	
	
	/**
	 * Sets the start Timer and a start Message. If Message is null then the message "Processing..." reminds.
	 * 
	 * @param startMessage A String that should appear on the console. Can be null if you want the default "Processing..."
	 * @param stopMessage  A String that should appear on the console at the end. Can be null if you want a default message.
	 * @param successMessage A String that should appear in case of success. Is null the default is used.
	 * @param failMessage A String that should appear in case of fail. Is null the default is used.
	 * @param timeDivisor The Divisor that is used to divide the absolute time.
	 */
	private void init(String startMessage, String stopMessage,String successMessage, String failMessage,long timeDivisor){
		
		this.startMessage = startMessage;
		this.stopMessage = stopMessage;
		this.successMessage = successMessage;
		this.failMessage = failMessage;
		this.timeDivisor = timeDivisor;
		
		// The start message is printed before the clock is read, so the printing is not part of
		// the measured interval.
		if (this.startMessage != null){
		
			// Prints the start message
			System.out.print(this.startMessage);
		
		}else{
			// Prints the default start message
			System.out.print("Processing...");
			
		}
		
		
		
		// Take the start time
		this.time = System.currentTimeMillis();
		
	}
	
	
	/**
	 * Stops the timer and prints the result on the console including a user defined success or fail message. 
	 * The message can be specified when using the constructor.
	 * 
	 * @param		success true if was a success or false if has failed
	 * 				
	 */
	public void stop(boolean success){
		
		this.stopKernl(success, true);
		
	}
	
	
	/**
	 * Stops the timer and prints the result on the console without a success or fail message. 
	 */
	public void stop(){
		
		// Only false is passed as succss becas there is no second parameter bonded.
		this.stopKernl(false, false);
		
		
	}
	
	
	
	/**
	 * Kernel-Method for the public stop methods.
	 * 
	 * 
	 * @param success true if has success. Depending on this value a final success or fail message is printed.
	 * @param succc true if a success condition was provided.
	 */
	public void stopKernl(boolean success, boolean succc){
		
		//	 Divided by the given divisor
		double printTime = (double)( (System.currentTimeMillis() - this.time) ) / (double)(this.timeDivisor);
		
		
		String stopMessageOutput = null;
		
		if (this.stopMessage != null){
		
			stopMessageOutput = new StringBuffer().append(" ").
			append(this.stopMessage).append(": ").append(printTime).append(" ms.").toString();
			
		}
		else{
			
			stopMessageOutput = new StringBuffer().append(" done after ").
			append(printTime).append(" ms.").toString();
			
		}
		
		
		
		// With a result, the time and the success or fail text share one line; without a result,
		// the line ends right after the time.
		if (succc){
			
			System.out.print(stopMessageOutput);
			
			// Print the success or fail message
			if (success){
				
				if (this.successMessage != null){
				
					System.out.println(new StringBuffer().append(" ").append(this.successMessage).toString());
				
				}else{
			
					System.out.println(" -> Success!");
					
				}
				
			} else {
				
				if (this.failMessage != null){
					
					System.out.println(new StringBuffer().append(" ").append(this.failMessage).toString());
					
				}else{
				
					System.out.println(" -> Failed!");
					
				}
				
			}
			
		} else {
			
			System.out.println(stopMessageOutput);
			
		}
		
		
		
	}
		

	
	
	
	
	
}
