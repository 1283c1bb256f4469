/*
 * Interactive console driver for a peer-to-peer cluster messaging connection. start runs init,
 * which reads service, cluster and group ids from standard input, binds a server socket on the
 * port mapped to the cluster id, runs a SocketServer on its own thread and registers a default
 * listener under service name "1". A loop then reads one action number per round and dispatches to
 * send, request, listener and simulation tests. All of these share the one SocketConnection and
 * the one stdin reader. Typing 0 or reaching end of input stops the server and ends the loop.
 */
package com.sap.engine.core.cluster.impl6.p2p;

import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.message.ListenerAlreadyRegisteredException;
import com.sap.engine.frame.cluster.message.MessageAnswer;
import com.sap.engine.frame.cluster.message.MultipleAnswer;
import com.sap.engine.frame.cluster.message.PartialResponseException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;

public class Tester {

	/**
	 * Read once in init and passed as the first argument of every send and request call.
	 */
	static int serviceId;
	static int clusterId;
	static int groupId;

	static int joinPort;
	// ClusterIds can range from 1-4 (not 0-3!)
	static String[] hostClusterId = {"", "cluster-node.example","cluster-node.example", "cluster-node.example", "cluster-node.example"};

	/**
	 * Only indexes 1-4 are filled, by init; index 0 stays 0, and getPort returns 0 for every entry
	 * until init has run.
	 */
	static int[] portClusterId = new int[5];
	/**
	 * Checked by the loop in start and set only by stop, so the loop ends after the current action
	 * returns.
	 */
	boolean stopped = false;
	/**
	 * Shared by every prompt: each readLine overwrites it, so it only ever holds the latest line.
	 */
	String userInput;
	BufferedReader systemIn;
	/**
	 * Static so that stop reaches the single server instance started in init.
	 */
	static SocketServer socketServer;
	SocketConnection connection;

	/**
	 * Indexes the table directly: an id outside 0-4 throws ArrayIndexOutOfBoundsException, and id
	 * 0 yields the empty first entry.
	 */
	public static String getHost(int clusterId) {
		return hostClusterId[clusterId];
	}

	/**
	 * Same range as getHost; for example, after init, id 2 gives 4567.
	 */
	public static int getPort(int clusterId) {
		return portClusterId[clusterId];
	}

	public static int getOwnClusterId() {
		return clusterId;
	}

	private void registerDefaultMessageListener() 
		throws IOException, ClusterException {
		   
		   // An already-registered listener is turned into a ClusterException with an empty
		   // message. Because init calls this, start's outer catch prints the trace and the test
		   // ends.
		   try {
		   connection.registerMessageListener("1", new MessageListenerImpl(connection));
		   } catch (ListenerAlreadyRegisteredException e) {
			   System.out.println("Message listener could not be set");
			   throw new ClusterException("");
		   }
	}

	/**
	 * Must run before any action method, since it creates systemIn and connection. The ids are
	 * read before the socket is bound because the port depends on clusterId.
	 */
	public void init() 
	throws IOException, ClusterException {
		
		//ClusterId's from 1-4
		portClusterId[1] = 7654;
		portClusterId[2] = 4567;
		portClusterId[3] = 9876;
		portClusterId[4] = 9566;
		
		systemIn =
		    new BufferedReader(
			new InputStreamReader(System.in));

		System.out.print(
			"ServiceId of your node (just type 1): ");		
		// At end of input the id keeps its default 0; non-numeric input throws
		// NumberFormatException, which aborts init and so the whole test.
		if ( (userInput = systemIn.readLine()) != null) {
			serviceId = Integer.parseInt(userInput);
		}

		System.out.print(
			"ClusterId of your node(1-4): ");		
		if ( (userInput = systemIn.readLine()) != null) {
			clusterId = Integer.parseInt(userInput);
		}

		System.out.print(
			"GroupId of your node (just type 1): ");		
		if ( (userInput = systemIn.readLine()) != null) {
			groupId = Integer.parseInt(userInput);
		}
			
		connection = new SocketConnection(new P2PMSConnectionImpl());

		// Example: cluster id 3 binds port 9876. Id 0 maps to port 0, which makes ServerSocket
		// pick any free port, and an id above 4 throws before anything is bound.
		ServerSocket serverSocket = new ServerSocket(getPort(clusterId));
		socketServer = new SocketServer(serverSocket);
		// The server runs on its own thread so that accepting peers does not block the console
		// loop below.
		new Thread(socketServer).start();
		
		// Registered last because it needs the connection created above.
		registerDefaultMessageListener();

	}

	/**
	 * Exceptions from a single action are swallowed so the loop keeps prompting, while exceptions
	 * from init skip the loop entirely.
	 */
	public void start() {
		try {
			init();
			while (!stopped) {
				try {
					requestAction();
				} catch (Exception e) {
					System.out.println("program continues");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("Test was stopped");

	}
	
	private void requestAction() 
	throws IOException, ClusterException {
		// At end of input the action becomes 0, which stops the test like a typed 0.
		int action = -1; 

		System.out.println();
		System.out.println("--------------------------------------------------------------------------------------");
		System.out.println("Please choose an action:");
		System.out.println("0: stop test");
		System.out.println("1: sendMessage(clusterId, body)");
		System.out.println("2: sendMessage to clusterId 2 and 3");
		System.out.println("3: sendRequest(clusterId, body)");
		System.out.println("4: sendRequest to clusterId 2 and 3");
		System.out.println("5: setMessageListener(number)");
		System.out.println("6: unregisterMessageListener");
		System.out.println("7: simulation");
		
		// Non-numeric input throws here and is caught in start; numbers outside 0-7 fall to
		// default and do nothing.
		if ((userInput = systemIn.readLine()) != null) {
			action = Integer.parseInt(userInput);
		} else {
			action = 0;
		}
		switch (action) {
			case 0: 
				stop();
				break;
			case 1: 
				testSend();
				break;
			case 2: 
				testSendMultiple();
				break;
			case 3: 
				testSendRequest();
				break;
			case 4: 
				testSendMultipleRequest();
				break;
			case 5:
				testSetMessageListener();
				break;
			case 6:
				testUnregisterMessageListener();
				break;
			case 7:
				simulation();
				break;
			default:
				break;
		}
			
	}

	/**
	 * The server is stopped first, then the flag ends start's loop once this action returns.
	 */
	private void stop() {
		socketServer.stop();
		stopped = true;
	}
	
	/**
	 * Reads a target cluster id and a line of text, then sends the text's bytes in the platform
	 * default encoding, from offset 0 for their full length.
	 */
	private void testSend() 
	throws IOException, ClusterException{
		int clusterId = -1;
		byte[] body = null;
		
 
		System.out.println("--------------------------------------------------------------------------------");
		System.out.println("Required Input: ");
		System.out.println("clusterId: ");
		if ((userInput = systemIn.readLine()) != null) {
			clusterId = Integer.parseInt(userInput);
		}
		System.out.println("message body: ");
		if ((userInput = systemIn.readLine()) != null) {
			body = userInput.getBytes();
		}
		connection.sendMessage(serviceId, clusterId, -1, body, 0, body.length);
	}
	
	private void testSendMultiple() 
	throws IOException, ClusterException {
		byte[] body = null;
		
  
		System.out.println("--------------------------------------------------------------------------------");
		System.out.println("Required Input: ");
		System.out.println("message body: ");
		if ((userInput = systemIn.readLine()) != null) {
			body = userInput.getBytes();
		}
		// Unlike testSend, no cluster id is read; the call uses the overload that takes 1 and
		// (byte) 1 instead.
		connection.sendMessage(serviceId, 1, (byte) 1, -1, body, 0, body.length);
	}
	
	private void testSendRequest()
	throws IOException, ClusterException {
		int clusterId = -1;
		byte[] body = null;
		
		 
		System.out.println("--------------------------------------------------------------------------------");
		System.out.println("Required Input: ");
		System.out.println("clusterId: ");
		if ((userInput = systemIn.readLine()) != null) {
			clusterId = Integer.parseInt(userInput);
		}
		System.out.println("message body: ");
		if ((userInput = systemIn.readLine()) != null) {
			body = userInput.getBytes();
		}
		// Blocks until an answer arrives or the 50000 timeout passes, ten times the value used by
		// the multiple-request calls. A null answer prints "No answer received".
		MessageAnswer answer = connection.sendRequest(serviceId, clusterId, -1, body, 0, body.length, 50000);
		System.out.print("Reply answer: ");
		if (answer != null) {
			// Writes the raw reply bytes, not a decoded string.
			System.out.write(answer.getMessage());
		}
		else {
			System.out.print("No answer received");
		}
		System.out.println();
	}
	
	/**
	 * Catches every exception itself, which is why it declares no throws clause, unlike the other
	 * actions.
	 */
	private void testSendMultipleRequest() {
		byte[] body = null;
	
		int[] e;
		int clusterId;
           	MessageAnswer answer;
	
		System.out.println("--------------------------------------------------------------------------------");
		System.out.println("Required Input: ");

		MultipleAnswer multipleAnswer = null;	
		// send the request
		try {
			System.out.println("message body: ");
			if ((userInput = systemIn.readLine()) != null) {
				body = userInput.getBytes();
			}
			multipleAnswer = connection.sendRequest(serviceId, 1, (byte) 1, -1, body, 0, body.length, 5000);		
		}
	    // the partialResponse means that not all answers were received.
		// in some peculiar implementations this could be handled appropriately
		// This sample handles it like an exception. 
		catch(PartialResponseException pre) {
        		// A partial response still carries the answers that did arrive; they are printed
        		// here and the method returns without reaching the full listing. A failure on any
        		// one answer abandons the remaining ones.
        		System.out.println("not every participant replied, answers: ");
        		MultipleAnswer mAnswer = pre.getPartialResponse();
	         	e = mAnswer.participants();
			
			for (int i=0; i<e.length; i++) {
				try {
                			clusterId = e[i];
                			answer = mAnswer.getAnswer(clusterId);
	
					System.out.println();
					System.out.print("ClusterId : " +clusterId+ ", replied: ");
					System.out.write(answer.getMessage());
					System.out.println();
				}
				catch (Exception ee) {System.out.println("catch1 in Partial...");return;}
			}  			
			return;
		}
         	catch (Exception ex) {System.out.println("catch2 in Partial...");return;} 
		// Reached only when sendRequest returned normally.
		System.out.println("All participants replied, answers: ");
		e = multipleAnswer.participants();
		// Each participant's failure is caught on its own, so one bad answer does not stop the
		// others from printing, unlike the partial branch.
		for (int i=0; i<e.length; i++) {
			clusterId = e[i];
			try { 
			answer = multipleAnswer.getAnswer(clusterId);
			System.out.println();
			System.out.print("ClusterId : " +clusterId+ ", message: ");
			System.out.write(answer.getMessage());
		}catch (Exception eee) {System.out.println("catch in all participants");}        			
		}
	}	
	
	/**
	 * Numbers outside 1-3 register nothing and print nothing. Because init already registered a
	 * listener under "1", typing 1 here fails with the already-registered message until action 6
	 * has removed it.
	 */
	private void testSetMessageListener() 
	throws IOException, ClusterException {
		String serviceName = null;
		int listenerNumber = 0;
		
		System.out.println("serviceName (just type 1):");
		if ( (userInput = systemIn.readLine()) != null) {
			serviceName = userInput;
		}
		System.out.println("Type of messageListener (1-3): ");
		if ( (userInput = systemIn.readLine()) != null) {
			listenerNumber = Integer.parseInt(userInput);
		}
		
		try {	
			if (listenerNumber == 1) {
				connection.registerMessageListener(serviceName, new MessageListenerImpl(connection));
				System.out.println("MessageListener was set to MessageListenerIpl");
			}
			if (listenerNumber == 2) {
				connection.registerMessageListener(serviceName, new MessageListenerImpl2(connection));
				System.out.println("MessageListener was set to MessageListenerIpl2");
			}
			if (listenerNumber == 3) {
				connection.registerMessageListener(serviceName, new MessageListenerImpl3(connection));
				System.out.println("MessageListener was set to MessageListenerIpl3");
			}
		} catch (ListenerAlreadyRegisteredException e) {
			System.out.println("Message listener could not be set. You have to unregister the previous one before.");
			// The rethrown exception reaches the inner catch in start, so the console loop keeps
			// running.
			throw new ClusterException("");
		}
	}
	
	/**
	 * At end of input the service name stays null and null is passed on to
	 * unregisterMessageListener.
	 */
	private void testUnregisterMessageListener() 
    	throws IOException, ClusterException {
    		String serviceName = null;
	
    		System.out.println("serviceName(just type 1):");
    		if ( (userInput = systemIn.readLine()) != null) {
		    	serviceName = userInput;
    		}
    		connection.unregisterMessageListener(serviceName);  
    		System.out.println("MessageListener was unregistered");  
    	}
   
	private void simulation()
	throws IOException, ClusterException {

        	int simulationType = -1;
            
		System.out.println("--------------------------------------------------------------------------------");
		System.out.println("Required Input: ");
		System.out.println("Simulation (1,2):  ");
		
        	if ((userInput = systemIn.readLine()) != null) {
        		simulationType = Integer.parseInt(userInput);
        	}    
        	// Any value other than 1 or 2, including the -1 left at end of input, does nothing.
        	switch (simulationType) {
        		case 1: 
        			simulation1();
        			break;
        		case 2: 
        			simulation2();
        			break;
        		default:
        			break;
        	} 
	
	}
   
	/**
	 * Sends 100 requests one after another, with bodies "CID1,V0" through "CID1,V99", each waiting
	 * for its answers before the next. A partial response or any other exception returns from the
	 * method, so the remaining iterations are never sent.
	 */
	private void simulation1()
	throws IOException, ClusterException {
        	MultipleAnswer multipleAnswer = null; 
		int[] e;
		int clusterId;
		MessageAnswer answer;
		// The loop index becomes the suffix of the body, so receivers can tell the 100 requests
		// apart.
		for (int i=0; i<100; i++) {
			byte[] body = new String("CID1,V"+i).getBytes();		 
	
			// send the request
			try {
				multipleAnswer = connection.sendRequest(serviceId, 1, (byte) 1, -1, body, 0, body.length, 5000);		
			}
	    			// the partialResponse means that not all answers were received.
				// in some peculiar implementations this could be handled appropriately
				// This sample handles it like an exception. 
			catch(PartialResponseException pre) {
 				System.out.println("not every participant replied, answers: ");
				MultipleAnswer mAnswer = pre.getPartialResponse();
		         	e = mAnswer.participants();
			
				for (int ii=0; ii<e.length; ii++) {
					try {
                					clusterId = e[ii];
                					answer = mAnswer.getAnswer(clusterId);
	
						System.out.println();
						System.out.print("ClusterId : " +clusterId+ ", replied: ");
						System.out.write(answer.getMessage());
						System.out.println();
					} catch (Exception ee) {System.out.println("catch1 in Partial...");return;}		
                			}        			
				return;
        		} 
			catch (Exception ee) {System.out.println("catch2 in Partial...");return;} 
			System.out.println("All participants replied, answers: ");
			e = multipleAnswer.participants();
			for (int ii=0; ii<e.length; ii++) {
				clusterId = e[ii];
				try { 
					answer = multipleAnswer.getAnswer(clusterId);
					System.out.println();
					System.out.print("ClusterId : " +clusterId+ ", message: ");
					System.out.write(answer.getMessage());
				}
				catch (Exception eee) {System.out.println("catch in all participants");}        			
			}
		}	
	}

	/**
	 * Same flow as simulation1, but every body starts with "CID4," instead of "CID1,", so both
	 * runs can be told apart when run from two nodes.
	 */
	private void simulation2()
	throws IOException, ClusterException {
        	MultipleAnswer multipleAnswer = null; 
		int[] e;
		int clusterId;
		MessageAnswer answer;
		for (int i=0; i<100; i++) {
			byte[] body = new String("CID4,V"+i).getBytes();		 
	
			// send the request
			try {
				multipleAnswer = connection.sendRequest(serviceId, 1, (byte) 1, -1, body, 0, body.length, 5000);		
			}
	    			// the partialResponse means that not all answers were received.
				// in some peculiar implementations this could be handled appropriately
				// This sample handles it like an exception. 
			catch(PartialResponseException pre) {
 				System.out.println("not every participant replied, answers: ");
				MultipleAnswer mAnswer = pre.getPartialResponse();
		         	e = mAnswer.participants();
			
				for (int ii=0; ii<e.length; ii++) {
					try {
                					clusterId = e[ii];
                					answer = mAnswer.getAnswer(clusterId);
	
						System.out.println();
						System.out.print("ClusterId : " +clusterId+ ", replied: ");
						System.out.write(answer.getMessage());
						System.out.println();
					} catch (Exception ee) {System.out.println("catch1 in Partial...");return;}		
                			}        			
				return;
        		} 
			catch (Exception ee) {System.out.println("catch2 in Partial...");return;} 
			System.out.println("All participants replied, answers: ");
			e = multipleAnswer.participants();
			for (int ii=0; ii<e.length; ii++) {
				clusterId = e[ii];
				try { 
					answer = multipleAnswer.getAnswer(clusterId);
					System.out.println();
					System.out.print("ClusterId : " +clusterId+ ", message: ");
					System.out.write(answer.getMessage());
				}catch (Exception eee) {System.out.println("catch in all participants");}        			
			}
		}	
	}
	   
    	/**
    	 * Command-line arguments are ignored; all configuration comes from the console prompts in
    	 * init.
    	 */
    	public static void main(String[] args) {
		Tester tester = new Tester();
		tester.start();
    	}
}
