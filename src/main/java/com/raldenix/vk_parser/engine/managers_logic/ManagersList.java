/*
 * List of managers that resolves RequireManager classes to members of this list and uses them to
 * order initialisation. buildInitializationTree gives each dependent manager a countdown listener
 * on the managers it requires, and initFreeManagers starts the rest. The assert methods check for
 * duplicate entries and for dependency loops.
 */
package com.raldenix.vk_parser.engine.managers_logic;

import android.app.Activity;

import com.raldenix.vk_parser.engine.core.annotations.RequireManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ManagersList extends ArrayList<Manager> {
	public ManagersList() {
		super();
	}

	/**
	 * Meant to run after buildInitializationTree, so the countdown listeners are in place before
	 * any ready event can fire.
	 */
	public void initFreeManagers(Activity activity) {
		for (Manager m : this) {
			List<Manager> requireManagers = findManagerDependenciesFor(m);

			if (requireManagers != null) {
				continue;
			}

			m.init(activity);
		}
	}

	public void buildInitializationTree(Activity activity) {

		for (Manager m : this) {
			List<Manager> requireManagers = findManagerDependenciesFor(m);

			if (requireManagers == null) {
				continue;
			}

			final Manager manager = m;
			Manager.ReadyListener managerReadyListener = new Manager.ReadyListener() {
				// One count per resolved requirement. For requirements A and B the count starts at
				// 2; A ready leaves 1, and B ready reaches 0 and initialises the dependent
				// manager.
				int restManagers = requireManagers.size();

				@Override
				public void onReady(Manager m) {
					restManagers--;
					if (restManagers == 0) {
						manager.init(activity);
					}
				}
			};

			for (Manager each : requireManagers) {
				each.addReadyListener(managerReadyListener);
			}
		}

	}

	public void addReadyListener(Manager.ReadyListener listener) {
		for (Manager m : this) {
			m.addReadyListener(listener);
		}
	}

	public void assertManagersHaveNotDuplicates() {
		// Manager itself does not override equals or hashCode, so this compares instances.
		HashSet<Manager> managersHashSet = new HashSet<>(this);

		if (managersHashSet.size() != this.size()) {
			throw new RuntimeException("Managers contains Duplicates!! ");
		}
	}

	public void assertManagesHaveNotLoop() {
		for (Manager m : this) {
			// Each root gets a fresh visited set, so every manager is checked for a path that
			// leads back to itself.
			recursiveCheckLoop(m, m, new HashSet<>());
		}
	}

	private void recursiveCheckLoop(Manager searched, Manager current, HashSet<Manager> visited) {
		List<Manager> requiredManagers = findManagerDependenciesFor(current);

		// A manager already walked from searched adds nothing new, also in a loop that misses it.
		if (requiredManagers == null || !visited.add(current)) {
			return;
		}

		for (Manager each : requiredManagers) {
			if (each.equals(searched)) {
				throw new RuntimeException("Managers has loop dependency!");
			}

			recursiveCheckLoop(searched, each, visited);
		}

	}

	public Manager findManagerWithClass(Class managerClass) {
		for (Manager m : this) {
			// Matches the exact class only; an instance of a subclass does not satisfy a request
			// for its parent class.
			if (m.getClass().equals(managerClass)) {
				return m;
			}
		}

		throw new RuntimeException("Cant find manager with class name " + managerClass.getSimpleName());
	}

	public List<Manager> findManagerDependenciesFor(Manager manager) {
		Class managerClass = manager.getClass();
		RequireManager requireManagers = (RequireManager) managerClass.getAnnotation(RequireManager.class);
		// Null means no dependencies, whether the annotation is absent or lists no classes. A
		// listed class that is not in this list makes findManagerWithClass throw.
		if (requireManagers == null) {
			return null;
		}

		ArrayList<Manager> neededManagers = findManagersWithClasses(requireManagers.value());
		if (neededManagers.size() == 0) {
			return null;
		}

		return neededManagers;
	}

	private ArrayList<Manager> findManagersWithClasses(Class[] managerClasses) {
		ArrayList<Manager> finded = new ArrayList<>();

		for (Class c : managerClasses) {
			finded.add(findManagerWithClass(c));
		}

		return finded;
	}
}
