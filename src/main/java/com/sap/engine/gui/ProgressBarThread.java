/*
 * Runs a polling loop that moves an estimated percentage forward every 200 ms and writes it to a
 * JProgressBar as its value and text. The estimate only grows after startProgress, creeping toward
 * 100 by a share of the remaining distance divided by the current multiplier. setMultiplayer lets
 * callers count phases down, raising progress to a per-phase floor. kill ends the loop and fills
 * the bar to 100%, while forcedKill ends it and leaves the bar where it stopped.
 */
package com.sap.engine.gui;

import javax.swing.JProgressBar;

public class ProgressBarThread extends Thread {

    public final static int FINISHED = 0;
    public final static int RUNNING = 1;
    public final static int ERROR = 2;

    protected JProgressBar progressBar;
    protected volatile boolean toBeKilled;
    protected double progress;//max is 100;
    protected int status;
    private boolean forceKill = false;
    private int multiplayer = 1;
    private int maxMultiplayer = 1;
    private boolean progresGO;


    public ProgressBarThread(JProgressBar progressBar) {
        this.progressBar = progressBar;
        toBeKilled = false;
        status = RUNNING;

    }

    public void kill() {
        toBeKilled = true;
    }


    public void forcedKill() {
        forceKill = true;
        toBeKilled = true;

    }


    public void run() {
        // toBeKilled is volatile, so a stop request from another thread is seen at the next
        // check.
        while (!toBeKilled) {

            // The int local shadows the double field, so the bar shows the truncated value.
            int progress = getProgress();
            progressBar.setValue(progress);
            progressBar.setString(progress + "%");
            progressBar.setStringPainted(true);

            progressBar.repaint();
            progressBar.validate();
            progressBar.update(progressBar.getGraphics());

            try {
                // An interrupt is only printed; the loop keeps running until a kill method is
                // called.
                sleep(200);
            }
            catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (forceKill == false) {
            progressBar.setValue(100);
            progressBar.setString("100%");
            progressBar.repaint();
            progressBar.validate();
            forceKill = false;
        }
    }

    public int getProgress() {


        if (progress >= 100) {
            status = FINISHED;
        }

        else calculate();

        return (int) progress;
    }

    protected void calculate() {

        if ((progress < 100) && progresGO == true) {


            // Example: at progress 40 with multiplier 3, step is 0.6 / 3 = 0.2, so each tick
            // advances less as 100 gets closer.
            double step = (100 - progress) / 100.0;
            step = step / multiplayer;

            progress = progress + step;
        }


    }


    public void nextPhase(int maxPhases) {
    }

    public void initPhase() {
    }


    public void setMultiplayer(int multi) {
        multiplayer = multi;

        // With a maximum of 3, dropping to multiplier 2 raises progress to at least 33 and
        // dropping to 1 raises it to at least 66; with a maximum of 2, multiplier 1 raises it to
        // at least 50.
        if (maxMultiplayer == 3) {
            if (multiplayer == 2) {
                if (progress < 33)
                    progress = 33;
            }
            else {
                if (multiplayer == 1) {
                    if (progress < 66)
                        progress = 66;
                }
            }
        }
        else {
            if (maxMultiplayer == 2) {
                if (multiplayer == 1)
                    if (progress < 50) {
                        progress = 50;
                    }
            }


        }

    }

    public void setProgress(int p) {
        progress = p;
    }

    public void stopProgress() {
        progresGO = false;
    }

    public void startProgress() {
        progresGO = true;
    }

    public void setMAXMultiplayer(int multi) {
        maxMultiplayer = multi;
        setMultiplayer(multi);
    }


}
