// Stand-in for the App Inventor YAIL runtime: the current screen, its global variables, component
// calls and the primitives its compiled blocks use. A YAIL list is a java.util.List.
package com.google.youngandroid;

import com.google.appinventor.components.runtime.Form;

import gnu.lists.LList;
import gnu.mapping.Procedure;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class runtime {
    public static final Object $Stthe$Mnnull$Mnvalue$St = null;
    public static Form $Stthis$Mnform$St;
    /**
     * One map serves every screen and is never cleared; App Inventor keeps globals in the current
     * form's environment.
     */
    private static final Map<Object, Object> globals = new HashMap<>();

    public static final Procedure make$Mnyail$Mnlist = args -> new ArrayList<>(Arrays.asList(args));

    @SuppressWarnings("unchecked")
    public static final Procedure yail$Mnlist$Mnadd$Mnto$Mnlist$Ex = args -> {
        ((List<Object>) args[0]).addAll(Arrays.asList(args).subList(1, args.length));
        return $Stthe$Mnnull$Mnvalue$St;
    };

    public static final Procedure yail$Mnlist$Mnget$Mnitem = args -> {
        List<?> list = (List<?>) args[0];
        int index = (Integer) args[1];
        if (index < 1 || index > list.size()) {
            signalRuntimeError("Select list item: Attempt to get item number " + index
                    + " of a list of length " + list.size() + ": " + getDisplayRepresentation(list),
                    "Invalid list operation");
        }
        return list.get(index - 1);
    };

    public static final Procedure string$Mnreplace$Mnall = args ->
            getDisplayRepresentation(args[0]).replace(args[1].toString(), args[2].toString());

    public static void addGlobalVarToCurrentFormEnvironment(Object name, Object value) {
        globals.put(name, value);
    }

    public static Object lookupGlobalVarInCurrentFormEnvironment(Object name, Object defaultValue) {
        return globals.getOrDefault(name, defaultValue);
    }

    // The named method of the current screen's component in the field of that name.
    public static Object callComponentMethod(Object component, Object method, LList args, Object types)
            throws Throwable {
        // The types argument is ignored, and the arguments go uncoerced to the first public method
        // with that name and count; App Inventor coerces each argument first.
        Object target = $Stthis$Mnform$St.getClass().getField((String) component).get($Stthis$Mnform$St);
        for (Method candidate : target.getClass().getMethods()) {
            if (candidate.getName().equals(method) && candidate.getParameterCount() == args.size()) {
                try {
                    return candidate.invoke(target, args.toArray());
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
        }
        return signalRuntimeError("No method " + method + " in " + component, "Invalid method");
    }

    public static Object callYailPrimitive(Procedure primitive, LList args, Object types, String name)
            throws Throwable {
        return primitive.applyN(args.toArray());
    }

    // A list reads "(a b)".
    public static String getDisplayRepresentation(Object value) {
        if (value instanceof List) {
            return ((List<?>) value).stream().map(runtime::getDisplayRepresentation)
                    .collect(Collectors.joining(" ", "(", ")"));
        }
        return String.valueOf(value);
    }

    public static Object signalRuntimeError(String message, String errorType) {
        // A plain RuntimeException with the type as a prefix; App Inventor throws
        // YailRuntimeError, which keeps the type and the message apart.
        throw new RuntimeException(errorType + ": " + message);
    }
}
