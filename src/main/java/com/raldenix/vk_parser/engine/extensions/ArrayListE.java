/*
 * ArrayList with query helpers: predicate checks, first and last lookups, mapping, filtering, key
 * indexing, random picks and a round-robin cursor that wraps. map and filter build new lists and
 * leave this one unchanged.
 */
package com.raldenix.vk_parser.engine.extensions;

import com.raldenix.vk_parser.engine.core.RandomCore;
import com.raldenix.vk_parser.engine.core.interfaces.Action;
import com.raldenix.vk_parser.engine.core.interfaces.Function;
import com.raldenix.vk_parser.engine.core.interfaces.Predicate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArrayListE<T> extends ArrayList<T> {

	/**
	 * Exchanges two positions through set, so the list must support set and both indices must be
	 * in range.
	 */
	public static void swap(List items, int i1, int i2) {
		Object t1 = items.get(i1);
		items.set(i1, items.get(i2));
		items.set(i2, t1);
	}

	public ArrayListE() {
		super();
	}

	public ArrayListE(Collection<? extends T> c) {
		super(c);
	}

	public ArrayListE(int initialCapacity) {
		super(initialCapacity);
	}

	/**
	 * Cursor used only by getNext. It is not adjusted when elements are added or removed.
	 */
	private int index = 0;

	public T getRandomElement() {
		if (size() == 0) return null;
		// RandomCore.range excludes its upper bound, so a size of 3 picks index 0, 1 or 2.
		return get(RandomCore.range(0, size()));
	}

	public T getNext() {
		// The cursor wraps before reading, so with 2 elements successive calls return indices 0,
		// 1, 0, 1. On an empty list, get(0) throws IndexOutOfBoundsException.
		if (index >= size()) index = 0;
		T t = get(index);
		index++;

		return t;
	}

	public boolean all(Predicate<T> predicate) {
		for (T element : this) {
			if (!predicate.test(element)) {
				return false;
			}
		}

		return true;
	}

	public boolean any() {
		return size() > 0;
	}

	public boolean any(Predicate<T> predicate) {
		for (T element : this) {
			if (predicate.test(element)) {
				return true;
			}
		}

		return false;
	}

	public int count(Predicate<T> predicate) {
		int count = 0;
		for (T element : this) {
			count += predicate.test(element)?1:0;
		}

		return count;
	}

	/**
	 * Throws on an empty list, whereas last returns null.
	 */
	public T first() {
		return get(0);
	}

	public T firstOrNull(Predicate<T> predicate) {
		for (T element : this) {
			if (predicate.test(element)) {
				return element;
			}
		}

		return null;
	}

	/**
	 * Returns -1 when no element matches.
	 */
	public int firstIndexOf(Predicate<T> predicate) {
		int index = 0;
		for (T element : this) {
			if (predicate.test(element)) {
				return index;
			}
			index++;
		}

		return -1;
	}

	public <NewType> ArrayListE<NewType> map(Function<NewType, T> function) {
		ArrayListE<NewType> newList = new ArrayListE<>();
		for (T element : this) {
			NewType elementResult = function.invoke(element);
			newList.add(elementResult);
		}

		return newList;
	}

	public ArrayListE<T> filter(Predicate<T> predicate) {
		// Presized to the current size, which is the most the result can hold.
		ArrayListE<T> newList = new ArrayListE<>(this.size());
		for (T element : this) {
			if (predicate.test(element)) {
				newList.add(element);
			}
		}

		return newList;
	}

	public <Key> Map<Key, T> buildIndexByKey(Function<Key, T> keyElement) {
		Map<Key, T> map = new HashMap<>();
		for (T element : this) {
			Key key = keyElement.invoke(element);
			// When two elements give the same key, the later element replaces the earlier one.
			map.put(key, element);
		}

		return map;
	}

	public T last() {
		if (size()>0)return get(size()-1);
		return null;
	}

	public void swap(int i1, int i2){
		ArrayListE.swap(this, i1, i2);
	}

	public void forEachItem(Action<T> action) {
		for (T element : this) {
			action.execute(element);
		}
	}
}
