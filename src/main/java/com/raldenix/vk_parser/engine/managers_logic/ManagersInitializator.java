/*
 * Starts a set of managers in dependency order and runs one callback once every manager has
 * reported ready. startInit puts a counting listener on every manager, makes dependent managers
 * wait for the managers they require, then initialises the managers with no dependencies.
 */
package com.raldenix.vk_parser.engine.managers_logic;

import android.app.Activity;

public class ManagersInitializator {
	private ManagersList managersList = new ManagersList();
	private int readyCount;
	private Activity mainActivity;
	private Runnable allManagersInitializedListener;

	public ManagersInitializator(Activity activity) {
		this.mainActivity = activity;
	}

	public void addManager(Manager m) {
		managersList.add(m);
	}

	public void startInit(Runnable allManagersInitializedListener) {
		this.allManagersInitializedListener = allManagersInitializedListener;
		// Registered before the dependency tree is built, so this counter is the first listener on
		// each manager.
		managersList.addReadyListener(manager -> this.onReady(manager));

		managersList.buildInitializationTree(mainActivity);
		managersList.initFreeManagers(mainActivity);
	}

	public void releaseAll() {
		for (Manager m : managersList) {
			m.tearDown();
		}

		managersList.clear();
	}

	private void onReady(Manager manager) {
		readyCount++;
		// With 3 managers, the callback runs on the third ready report.
		if (readyCount < managersList.size()) {
			return;
		}

		if (allManagersInitializedListener!=null) {
			allManagersInitializedListener.run();
		}

	}
}
