/*
 * Static helpers over one shared java.util.Random that give random floats, ints, booleans and
 * signs, and run a Runnable on a coin flip.
 */
package com.raldenix.vk_parser.engine.core;

import java.util.Random;

public class RandomCore {

	private static Random random = new Random();

	public static float range() {
		return random.nextFloat();
	}

	/**
	 * The arguments may come in either order: (5, 2) gives 2 plus up to 3, so the result lies in
	 * [2, 5).
	 */
	public static float range(float min, float max) {
		if (min == max) return min;

		float range = Math.abs(max - min);
		return Math.min(min, max) + random.nextFloat() * range;
	}

	/**
	 * The larger bound is exclusive: (3, 7) gives 3 plus nextInt(4), so a value from 3 to 6.
	 */
	public static int range(int min, int max) {
		if (min == max) return min;
		int range = Math.abs(min - max);
		return Math.min(min, max) + random.nextInt(range);
	}

	public static void chance50Percent(Runnable runnable) {
		if (random.nextBoolean()) {
			runnable.run();
		}
	}

	public static boolean randBoolean() {
		return random.nextBoolean();
	}

	public static int randomSign() {
		return random.nextBoolean() ? 1 : -1;
	}
}
