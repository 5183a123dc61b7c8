/*
 * Runs one background thread that takes Visitable items off a blocking deque and hands each to the
 * database through accept, so callers only enqueue and never wait for storage. The constructor
 * starts the thread at once. Items go to the tail, or to the head to be stored next. An item that
 * throws is logged and skipped, and an interrupt ends the thread.
 */
package galsavan.voyolibrary;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

import galsavan.voyolibrary.Helpers.MyLog;

class DatabaseQueue implements Runnable {

  private static final String TAG = DatabaseQueue.class.getSimpleName();

  private final VoyoDatabase database;

  private final Thread thread;
  private final LinkedBlockingDeque<Visitable> queue;

  DatabaseQueue(VoyoDatabase database) {
    queue = new LinkedBlockingDeque<>();
    this.database = database;

    thread = new Thread(this);
    thread.setName("VoyoDatabaseBackground");
    thread.start();
  }


  void addToQueue(Visitable visitable) {
    MyLog.v(TAG, "addToQueue(" + visitable.getClass().getSimpleName() + ")");
    queue.add(visitable);
  }

  void addToFrontOfQueue(Visitable visitable) {
    MyLog.v(TAG, "addToFrontOfQueue(" + visitable.getClass().getSimpleName() + ")");
    queue.addFirst(visitable);
  }

  @Override
  public void run() {
    while(true) {
      Visitable visitable;
      try {
        // The one-day timeout only wakes the loop; a null result just polls again.
        visitable = queue.poll(1, TimeUnit.DAYS);
        if (visitable == null) {
          MyLog.d(TAG, "Timeout");
          continue;
        }
        MyLog.v(TAG, "Storing " + visitable.getClass().getSimpleName());
        visitable.accept(this.database);
      } catch (InterruptedException ie) {
        //We'll allow this thread to be interrupted and exit cleanly
        MyLog.d(TAG, "Interrupted");
        return;
      } catch (Exception e) {
        MyLog.w(TAG, "Failed to store object", e);
      }
    }
  }
}
