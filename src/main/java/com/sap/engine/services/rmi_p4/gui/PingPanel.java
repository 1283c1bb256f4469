/*
 * Animates a connection ping. ping() starts two threads: this panel's run loop, which repaints
 * about every 100 ms, and an Invoker that calls the monitor's pingConnection and reports through
 * success or problem. paint draws two computers joined by a line, a dot bouncing between them and
 * a status text. Once a result is in, run counts 30 ticks, clears the ping flag and calls back
 * BrokerView.pingConnectionDone. The threads share state through plain fields.
 */
package com.sap.engine.services.rmi_p4.gui;

import com.sap.engine.services.rmi_p4.monitor.P4MonitorInterface;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Random;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class PingPanel extends JPanel implements Runnable{

    Graphics g;
    int xb, yb, xsb;
    boolean init = false;
    boolean pingFailed = false;
    int failCnt;
    boolean end = false;
    boolean allOk = false;
    boolean ping = false;
    BrokerView visual;

    public PingPanel(BrokerView visual){
	this.visual = visual;
    }

    /**
     * Draws only the background unless a ping is running; keeps g in a field so drawPC can draw
     * with it.
     */
    public void paint(Graphics g){
        super.paint(g);
	if(!ping) return;
	this.g = g;
	g.setColor(Color.white);
	int xl = (int)getSize().getWidth();
	int yl = (int)getSize().getHeight();
	drawPC(20,yl-50, true);
	// The right computer shows a blue striped screen once the ping has failed.
	drawPC(xl-40, yl-50, !pingFailed);
	g.setColor(Color.darkGray);
	g.drawLine(53,yl-18,xl-50,yl-18);
	yb = yl - 20;
	// The first frame puts the dot at x 60 moving right by 10 px; later frames clamp it to
	// 58..width-58 and reverse it at either end. Example: width 260 and dot at 210 moves it back
	// to 202 with step -10.
	if(!init){
	    xb = 60;
	    xsb = 10;
	    init = true;
	}else{
	    if(xb < 58){
		xb = 58;
		xsb = Math.abs(10);
	    }else if(xb > xl - 58){
		xb = xl -58;
		xsb = -Math.abs(10);
	    }
	}
	if(allOk){
	    g.setColor(new Color(0, 200, 0));
	    int xt = xb;
	    if(xt < 58) xt = 58;
	    if(xt > xl-50-15) xt = xl-50-15;
	    g.drawString("OK !", xt, 20);
	    // run counts 30 frames of about 100 ms each after the result, so "OK !" or the failure shows
	    // for about 3 s before run ends.
	    xb = xb + xsb;
	}else if(!pingFailed){
	    g.setColor(Color.white);
	    int xt = xb;
	    if(xt < 50) xt = 50;
	    if(xt > xl-58-35) xt = xl-58-35;
	    g.drawString("Checking", xt, 20);
	    xb = xb + xsb;
	}else{
	    // On failure xb is not advanced, so the dot stops where it is.
	    g.setColor(Color.red);
	    int xt = xb;
	    if(xt < 50) xt = 50;
	   if(xt > xl-58-40) xt = xl -58 -40;
	    g.drawString("Failed ...", xt, 20);
	}
	g.fillOval(xb, yb, 5, 5);
    }

    /**
     * Resets every flag before starting, so a result from an earlier ping is not shown; each call
     * starts two new threads.
     */
    public void ping(P4MonitorInterface monitor, String connection){
	ping = true;
	init = false;
	pingFailed = false;
	end = false;
	allOk = false;
	try{
	    new Thread(this).start();
	    new Thread(new Invoker(this, monitor, connection)).start();
	}catch(Exception e){
	    e.printStackTrace();
	}
    }

    /**
     * Zeroing failCnt makes the 30-tick countdown start from the result.
     */
    public void problem(){
	pingFailed = true;
	failCnt = 0;
    }

    public void success(){
	allOk = true;
	failCnt = 0;
    }

    /**
     * Draws a 25x23 monitor at (x, y) with a 2 px bezel and a box below it. A working screen gets
     * 299 coloured dots whose positions come from Random seeded with time/it, so they shift with
     * the clock, while colours are seeded by it alone and stay the same each frame.
     */
    private void drawPC(int x, int y, boolean ok){
	g.setColor(Color.black);
	int xm = 25;
	int ym = 23;
	int b = 2;
	// Draw monitor box
	g.drawRect(x, y, xm, ym);
	g.drawRect(x+b, y+b, xm-2*b, ym-2*b);
	g.setColor(Color.darkGray);
	g.drawLine(x,y,x+b,y+b);g.drawLine(x+xm,y,x+xm-b,y+b);g.drawLine(x+xm,y+ym,x+xm-b,y+ym-b);g.drawLine(x,y+ym,x+b,y+ym-b);
	// Draw PC box
	g.setColor(Color.darkGray);
	g.fillRect(x-xm/3, y+ym+2, xm + xm/3*2, ym/2);
	g.setColor(Color.white);
	g.drawRect(x-xm/3, y+ym+2, xm + xm/3*2, ym/2);
	g.setColor(Color.lightGray);
	g.fillRect(x-xm/3+5, y+ym+11, xm + xm/3*2-10, 2);
	g.drawRect(x-5, y+ym+5, 10,4);
	g.drawRect(x+15, y+ym+5, 15, 4);

	if(ok){
	    long time = System.currentTimeMillis();
	    for(int it=1; it<300; it++){
		int xp = x+b+2+(new Random(time/it)).nextInt(xm-2*b-4);
		int yp = y+b+2+(new Random(time/it)).nextInt(ym-2*b-3);
		g.setColor(new Color((new Random(it)).nextInt(255), (new Random(it*2)).nextInt(255), (new Random(it*3)).nextInt(255)));
		g.drawLine(xp,yp,xp+1,yp);
	    }
	}else{
	    g.setColor(Color.blue);
	    g.fillRect(x+b+1,y+b+1,xm-2*b-1,ym-2*b-1);
	    g.setColor(Color.white);
	    for(int li=0; li<7; li++){
		g.drawLine(x+b+2, y+b+4+2*li, x+xm-2*b, y+b+4+2*li);
	    }
	}
    }

    /**
     * An interrupted sleep just restarts the loop. After the countdown, clearing ping makes the
     * final repaint draw only the background before the buttons are re-enabled through visual.
     */
    public void run(){
	while(!end){
	    try{Thread.sleep(100);}catch(InterruptedException ie){continue;}
	    if(allOk || pingFailed){
		failCnt++;
		if(failCnt == 30) end = true;
	    }
	    repaint();
	}
	ping = false;
	repaint();
	visual.pingConnectionDone();
    }

    protected class Invoker implements Runnable{
	P4MonitorInterface monitor;
	PingPanel pp;
	String connection;

	public Invoker(PingPanel pp, P4MonitorInterface monitor, String connection){
	    this.monitor = monitor;
	    this.pp = pp;
	    this.connection = connection;
	}

	public void run(){
	    // Blocks only this thread, not the animation, for as long as the remote ping takes.
	    if(monitor.pingConnection(connection)) pp.success();
	    else pp.problem();
	}
    }

    public static void main(String args[]){
	JFrame frame = new JFrame();
        PingPanel pp = new PingPanel(null);
	frame.getContentPane().add(pp);
	frame.setSize(260,100);
	frame.setVisible(true);
	pp.ping(null, null);
    }

}
