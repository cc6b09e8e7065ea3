package com.raltalia.glad3.winter.landscape;

import android.os.Handler;

import java.util.Queue;

/**
 * Runs frames on its own thread: it drains the event queue, then draws one frame, and repeats
 * until stopped.
 */
public class WallpaperDrawLooper {	
	private Thread innerThread;
	private Queue<Runnable> eventQueue;
	private Runnable drawRunnable;
	private volatile boolean stopped;
	private Handler looperHandler;
	private long currentRunTime;
	private long lastRunTime;
	private String engineId;

	public WallpaperDrawLooper(Queue<Runnable> eventQueue, Runnable drawRunnable, String engineId){
		this.engineId = engineId;
		this.eventQueue = eventQueue;
		this.drawRunnable = drawRunnable;
	}

	public void start() {
		MyLog.w("info", "looper-"+engineId, "start");
		lastRunTime = 0;
		// Cleared here, before the thread runs, so a stop() right after start() is not undone.
		stopped = false;
		// A thread left running from an earlier start is interrupted before a new one replaces it.
		if(innerThread != null && innerThread.isAlive()){
			MyLog.w("info", "looper-"+engineId, "old thread found and interrupted");
			innerThread.interrupt();
		}
		
		innerThread = new Thread(new Runnable() {
			public void run() {
				try {
					loop();
				}catch (Exception e) {
					e.printStackTrace();
				}		
			}
		});
        innerThread.start();
	}
	
	/**
	 * Sets the flag and waits for the thread to end after its current task or frame, so nothing
	 * draws once this returns.
	 */
	public void stop(){
		
		MyLog.w("info", "looper-"+engineId, "stop!");
		try {
			stopped = true;
			if(innerThread != null)
				innerThread.join();
		}catch (Exception e) {
			MyLog.w("info", "looper-"+engineId, "looper dispose failed!");
		}
	}
	
	
	private void loop() throws InterruptedException{
		while(true && !stopped){         
          try{
        	  // run queued events before drawing the next frame
        	  while (!eventQueue.isEmpty() && !stopped) {
        		  // Null elements are skipped rather than run.
        		  if (eventQueue.peek() != null) {
        			  eventQueue.poll().run();
        		  }
			}
      		
        	if(stopped)
        		break;
        	  
        	currentRunTime = System.currentTimeMillis();         	
      		
      		drawRunnable.run();
          }
          catch(IllegalStateException ex){
        	MyLog.w("info", "looper-"+engineId, "exit with exception: " + ex.getMessage());
          }
          catch(Exception ex){
        	  ex.printStackTrace();
          }
      }  
		MyLog.w("info", "looper-"+engineId, "loop->exited");
	}
}
