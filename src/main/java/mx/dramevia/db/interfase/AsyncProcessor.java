package mx.dramevia.db.interfase;

import java.util.Vector;

/**
 * Processes jobs asynchronously to the caller.
 */
public class AsyncProcessor
{
	/**
	 * A queue of jobs ready to be processed.
	 */
	private final Vector queue;

	/**
	 * The lock object that synchronizes access to the queue.
	 */
	private final Object lock;

	/**
	 * Bool indicating if this queue has been disposed.
	 */
	private boolean disposed;

	/**
	 * The number of jobs being executed, counted under the lock.
	 */
	private int process;

	/**
	 * The threads that will do the processing of jobs.
	 */
	private final Thread[] threads;

	/**
	 * Creates a new <code>AsyncProcessor</code> with specified
	 * number of worker threads running.
	 *
	 * @param numberOfWorkerThreads
	 * the number of worker threads that should be used to process
	 * jobs.
	 * @param priority
	 * the priority given to each worker thread.
	 */
	public AsyncProcessor (int numberOfWorkerThreads, int priority)
	{
		// create the job queue
		queue = new Vector ();

		// initialize
		lock = this;
		disposed = false;
		process = 0;

		// create and start the worker threads
		{
			// One worker per count. Zero starts no thread, so queued jobs never run; a negative
			// count throws NegativeArraySizeException.
			threads = new Thread[numberOfWorkerThreads];
			for (int i = 0; i < numberOfWorkerThreads; i++)
			{
				threads[i] = new Worker ();
				// Thread.setPriority throws IllegalArgumentException outside
				// MIN_PRIORITY..MAX_PRIORITY, leaving earlier workers running.
				threads[i].setPriority (priority);
				threads[i].start ();
			}
		}
	}

	/**
	 * Removes all pending jobs.
	 * After this call, the processing thead will idle
	 * until callers add new jobs.
	 */
	public void clear ()
	{
		synchronized (lock)
		{
			queue.removeAllElements ();
		}
	}

	/**
	 * Checks whether there are currently
	 * any jobs pending for processing.
	 *
	 * @return
	 * <code>true</code> if there are job queued or currently being processed,
	 * <code>false</code> otherwise.
	 */
	public boolean pending ()
	{
		synchronized (lock)
		{
			// process covers jobs already taken off the queue, so this stays true until the last
			// running job ends.
			return (queue.size () > 0) || process > 0;
		}
	}

	/**
	 * Marks this processor as disposed and wakes up all workers,
	 * which finish once the queue is empty.
	 */
	public void dispose ()
	{
		synchronized (lock)
		{
			disposed = true;
			// notifyAll, not notify: every idle worker must wake to see disposed and return.
			lock.notifyAll ();
		}
	}

	/**
	 * Adds a new job to be processed.
	 *
	 * @param job
	 * the job to be processed.
	 * @exception IllegalArgumentException
	 * thrown when the job is null.
	 * @exception IllegalStateException
	 * thrown when this AsyncProcessor is disposed.
	 */
	public void enqueueJob (Runnable job)
	{
		if (job == null)
			throw new IllegalArgumentException ("job is null");

		synchronized (lock)
		{
			if (disposed) throw new IllegalStateException ("Attempt to add job to disposed AsyncProcessor queue.");

			queue.addElement (job);
			// One job added, so waking one idle worker is enough.
			lock.notify ();
		}
	}

	/**
	 * Replaces all pending jobs with a new job to be processed.
	 *
	 * @param job
	 * the job to be processed.
	 * @exception IllegalArgumentException
	 * thrown when the job is null.
	 * @exception IllegalStateException
	 * thrown when this AsyncProcessor is disposed.
	 */
	public void enqueueUniqueJob (Runnable job)
	{
		if (job == null)
			throw new IllegalArgumentException ("job is null");

		synchronized (lock)
		{
			if (disposed) throw new IllegalStateException ("Attempt to add job to disposed AsyncProcessor queue.");

			// Only queued jobs are dropped; jobs already running continue.
			queue.removeAllElements ();
			queue.addElement (job);
			lock.notify ();
		}
	}

	/**
	 * Informal worker thread that will do all the work.
	 */
	private class Worker extends Thread
	{
		Worker ()
		{}

		/**
		 * Keeps processing jobs as they are added to the queue.
		 * Terminate when this queue is disposed.
		 */
		public void run ()
		{
			while (true)
			{
				Runnable job = null;
				synchronized (lock)
				{
					// Re-checks after each wake-up, since another worker may have taken the job
					// first; an interrupt just loops back to wait.
					while (job == null)
					{
						if (queue.size () > 0)
						{
							// there are things to process
							job = (Runnable) queue.firstElement ();
							// Jobs are taken in FIFO order.
							queue.removeElementAt (0);
							// set process call as busy
							process++;
						}
						else if (disposed)
							// if disposed, we should finish thread

							return;
						else
						// wait for a job

						try
						{
							lock.wait ();
						}
						catch (InterruptedException ie)
						{}
					}
				}

				boolean done = false;

				// run the job
				try
				{
					job.run ();
					done = true;
				}
				catch (Exception exc)
				{
					// the job failed; a replacement worker takes over below
					System.err.println ("job error=" + exc.toString ());
					done = false;
				}

				// set process call as not being busy
				synchronized (lock)
				{
					// Decremented before any replacement starts, so pending() no longer counts the
					// failed job.
					process--;
				}
				// A job that threw ends this thread and starts one new Worker, keeping the worker
				// count. The new thread is not stored in threads.
				if (!done)
				{
					(new Worker ()).start ();
					return;
				}
			}
		}
	}
}
