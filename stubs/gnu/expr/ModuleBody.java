// Stand-in for Kawa's gnu.expr.ModuleBody: a compiled body that applies its procedures by selector.
package gnu.expr;

import gnu.mapping.CallContext;

public class ModuleBody {
    public Object apply1(ModuleMethod method, Object arg) throws Throwable {
        throw new IllegalArgumentException("no procedure with selector " + method.selector);
    }

    // -1: no match.
    public int match1(ModuleMethod method, Object arg, CallContext ctx) {
        return -1;
    }
}
