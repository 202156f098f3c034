// Stand-in for Kawa's gnu.mapping.Procedure: something that can be applied to arguments.
package gnu.mapping;

/**
 * An interface here; Kawa's Procedure is an abstract class.
 */
public interface Procedure {
    Object applyN(Object... args) throws Throwable;
}
