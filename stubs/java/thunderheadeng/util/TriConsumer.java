// Stand-in for the maker's framework (thunderheadeng.util): a consumer of three values.
package thunderheadeng.util;

public interface TriConsumer<A, B, C> {
	void accept(A a, B b, C c);
}
