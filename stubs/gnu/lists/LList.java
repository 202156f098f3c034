// Stand-in for Kawa's gnu.lists.LList: a list built from its items.
package gnu.lists;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * An ArrayList here; Kawa's list1 to list3 build linked Pair chains.
 */
public class LList extends ArrayList<Object> {
    private LList(Object... items) {
        super(Arrays.asList(items));
    }

    public static LList list1(Object a) {
        return new LList(a);
    }

    public static LList list2(Object a, Object b) {
        return new LList(a, b);
    }

    public static LList list3(Object a, Object b, Object c) {
        return new LList(a, b, c);
    }
}
