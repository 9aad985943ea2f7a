/*
 * Base for lifecycle-managed services. init marks the manager initialised and calls start; the
 * subclass then reports completion through onReadyCallback, which notifies the ready listeners
 * once. tearDown resets both flags, cancels delayed posts and calls release, and a manager can be
 * initialised again only after tearDown.
 */
package com.raldenix.vk_parser.engine.managers_logic;

import android.app.Activity;
import android.os.Handler;

import com.raldenix.vk_parser.engine.utills.DebugOnly;
import com.raldenix.vk_parser.engine.utills.ExecuteUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class Manager {

	private boolean isInitialised;
	private boolean isReady;

	/**
	 * Built with the no-argument constructor, so it posts to the Looper of the thread that
	 * constructs the manager.
	 */
	private Handler handler = new Handler();

	public boolean isInitialised() {
		return isInitialised;
	}

	public boolean isReady() {
		return isReady;
	}

	private List<ReadyListener> managerReadyListeners = new ArrayList<>();

	public void addReadyListener(ReadyListener listener) {
		managerReadyListeners.add(listener);
	}

	public void removeReadyListener(ReadyListener listener) {
		managerReadyListeners.remove(listener);
	}

	public final void init(Activity activity) {
		if (isInitialised) {
			throw new RuntimeException("manager already initialized: " + this.getClass().getSimpleName());
		}

		// Set before start so that onReadyCallback and postDelayed work when start calls them.
		isInitialised = true;

		start(activity);
	}

	/**
	 * Listeners are dropped even if init never ran. release is called only for an initialised
	 * manager, wrapped in ExecuteUtils.Try with a message that names the class.
	 */
	void tearDown() {
		managerReadyListeners.clear();
		DebugOnly.log("Manager " + this.getClass().getSimpleName() + " call Relase");
		if (isInitialised) {
			isInitialised = false;
			isReady = false;
			handler.removeCallbacksAndMessages(null);
			ExecuteUtils.Try(this::release, "cant disable manager " + this.getClass().getSimpleName());
		}
	}

	protected abstract void start(Activity activity);

	protected abstract void release();

	protected void onReadyCallback() {
		if (!isInitialised) {
			return;
		}

		if (isReady) {
			return;
		}

		isReady = true;

		logManagerReady();

		// The copy lets a listener add or remove listeners while it is being notified. Clearing
		// the list afterwards means each listener fires at most once.
		ArrayList<ReadyListener> listeners = new ArrayList<>(managerReadyListeners);
		for (ReadyListener readyListener : listeners) {
			readyListener.onReady(this);
		}

		managerReadyListeners.clear();
	}

	private void logManagerReady() {
	}

	/**
	 * Ignored before init; tearDown removes any posts still pending.
	 */
	protected void postDelayed(Runnable runnable, long delay) {
		if (!isInitialised) {
			return;
		}

		handler.postDelayed(runnable, delay);
	}

	public interface ReadyListener {
		void onReady(Manager m);
	}
}
