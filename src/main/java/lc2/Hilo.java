package lc2;

import java.awt.EventQueue;

/**
 * Animation thread. Codes of putMsg: 0 pauses, 1 steps once and pauses, 2 starts or resumes.
 * Each step runs canvas.mover() on the AWT event thread, where the canvas is painted.
 */
public class Hilo extends Thread {
  LcApplet2 parent;
  int msg = 0;
  final long pausa = 40; // ms between steps

  public Hilo(LcApplet2 p) {
    parent = p;
    setDaemon(true);
  }

  synchronized void putMsg(int m) {
    msg = m;
    notify();
  }

  public void run() {
    Runnable paso = new Runnable() {
      public void run() {
        parent.canvas.mover();
      }
    };
    try {
      while( true ) {
        int m;
        synchronized (this) {
          while( msg == 0 ) {
            wait();
          }
          m = msg;
          if( m == 1 ) {
            msg = 0;
          }
        }
        EventQueue.invokeAndWait(paso);
        if( m == 2 ) {
          sleep(pausa);
        }
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
}
