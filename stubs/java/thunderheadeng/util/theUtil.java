// Stand-in for the maker's framework (thunderheadeng.util): small numeric and collection helpers.
package thunderheadeng.util;

import java.util.*;
import java.util.function.Function;
import java.util.stream.Collectors;

public class theUtil {
	public static <A, B> List<B> map(Collection<A> c, Function<A, B> f) {
		return c.stream().map(f).collect(Collectors.toList());
	}

	public static boolean ge0(double a, double eps) {
		return a >= -eps;
	}

	public static boolean gt(double a, double b, double eps) {
		return a > b + eps;
	}

	public static boolean le(double a, double b, double eps) {
		return a <= b + eps;
	}
}
