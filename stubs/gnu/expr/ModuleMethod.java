// Stand-in for Kawa's gnu.expr.ModuleMethod: a procedure of a ModuleBody, known by its selector.
package gnu.expr;

import gnu.mapping.Procedure;

public class ModuleMethod implements Procedure {
    private final ModuleBody module;
    public final int selector;

    public ModuleMethod(ModuleBody module, int selector, Object name, int numArgs) {
        this.module = module;
        this.selector = selector;
    }

    public Object apply1(Object arg) throws Throwable {
        return module.apply1(this, arg);
    }

    @Override
    public Object applyN(Object... args) throws Throwable {
        // Applies only the first argument and drops any others; Kawa's ModuleMethod dispatches on
        // the argument count.
        return apply1(args[0]);
    }
}
