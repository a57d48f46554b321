package group.pals.android.lib.ui.lockpattern.util;

import java.util.List;
import java.util.Random;

import group.pals.android.lib.ui.lockpattern.collect.Lists;

public class Randoms {

	private static final Random RANDOM = new Random();

	public static int randInt() {
		return RANDOM.nextInt((int) (System.nanoTime() % Integer.MAX_VALUE));
	}

	public static int randInt(final int below) {
		return below > 0 ? randInt() % below : 0;
	}

	/**
	 * Get an array of shuffled values.
	 */
	public static int[] randIntArray(final int startInclusive,
			final int endExclusive) {
		if (endExclusive <= startInclusive)
			return new int[0];

		final List<Integer> valueList = Lists.newArrayList();
		for (int i = startInclusive; i < endExclusive; i++)
			valueList.add(i);

		// the values after shuffling
		final int[] ret = new int[valueList.size()];

		// random output
		int x, i = 0;
		while (true) {
			x = randInt(valueList.size());
			ret[i++] = valueList.get(x);
			valueList.remove(x);
			if (i >= ret.length)
				return ret;
		}
	}

	/**
	 * Get an array of shuffled indices.<br>
	 * <br>
	 * The first indices included. The last indices excluded. Same as iterating
	 * <code>for (int i = 0; i < until; i++);</code>
	 */
	public static int[] randIntArray(final int until) {
		return randIntArray(0, until);
	}
}
