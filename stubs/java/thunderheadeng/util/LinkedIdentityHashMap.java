// Stand-in for the maker's framework (thunderheadeng.util): an insertion-ordered map; its one caller's keys keep identity equality.
package thunderheadeng.util;

import java.util.LinkedHashMap;

public class LinkedIdentityHashMap<K, V> extends LinkedHashMap<K, V> {
}
