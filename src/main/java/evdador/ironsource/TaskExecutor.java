/*
 * Holds a lazily created, process-wide executor with a fixed pool of three threads. Callers submit
 * Callables singly or as a list and get Futures back. The pool is stopped with shutdown or
 * shutdownNow, after which awaitTermination can wait for running work.
 */
package evdador.ironsource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {

	/**
	 * Three worker threads; further tasks wait in the pool's queue.
	 */
	public final ExecutorService executor = Executors.newFixedThreadPool(3);
	public static final int cpuCount = Runtime.getRuntime().availableProcessors();
	public static TaskExecutor instance;

	public static synchronized TaskExecutor getInstance() {
		if (instance == null) {
			instance = new TaskExecutor();
		}
		return instance;
	}
	
	public void shutdown() {
		if (!executor.isShutdown()) {
			executor.shutdown();
		}
	}
	
	/**
	 * Returns the queued tasks that never started, or an empty list if the pool was already shut
	 * down.
	 */
	public List<Runnable> shutdownNow() {
		if (!executor.isShutdown()) {
			return executor.shutdownNow();
		} else {
			return new ArrayList<Runnable>();
		}
	}
	
	public <T> Future<T> submit(Callable<T> task) {
		return executor.submit(task);
	}
	
	/**
	 * Submits every task without waiting; results and task failures surface through each Future's
	 * get, and after shutdown, submit rejects new tasks.
	 */
	public <T> List<Future<T>> submitAll(List<Callable<T>> list) throws InterruptedException, ExecutionException {
		List<Future<T>> futureList = new ArrayList<Future<T>>();
		for (Callable<T> task : list) {
			futureList.add(submit(task));	
		}
		return futureList;
	}

	public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
		return executor.awaitTermination(timeout, unit);
	}
}
