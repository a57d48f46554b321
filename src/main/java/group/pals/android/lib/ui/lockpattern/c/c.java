package group.pals.android.lib.ui.lockpattern.c;

import java.util.List;
import java.util.Random;

public class c {

	private static final Random a_3 = new Random();

	public static int a() {
		return a_3.nextInt((int) (System.nanoTime() % Integer.MAX_VALUE));
	}

	public static int a(final int below) {
		return below > 0 ? a() % below : 0;
	}

	/**
	 * Get an array of shuffled values.
	 */
	public static int[] a(final int startInclusive,
			final int endExclusive) {
		if (endExclusive <= startInclusive)
			return new int[0];

		final List<Integer> valueList = group.pals.android.lib.ui.lockpattern.a.a.a();
		for (int i = startInclusive; i < endExclusive; i++)
			valueList.add(i);

		// the values after shuffling
		final int[] ret = new int[valueList.size()];

		// random output
		int x, i = 0;
		while (true) {
			x = a(valueList.size());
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
	public static int[] b(final int until) {
		return a(0, until);
	}
}
