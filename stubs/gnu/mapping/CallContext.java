// Stand-in for Kawa's gnu.mapping.CallContext: a matched procedure and its argument.
package gnu.mapping;

public class CallContext {
    public Object value1;
    public Procedure proc;
    public int pc;
}
