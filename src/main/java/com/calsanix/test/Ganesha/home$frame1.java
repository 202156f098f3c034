/*
 * Builds per-index lists of names, links, image URLs and languages from a component method and
 * exposes a one-argument procedure that turns one index into a list entry. populateLists stores
 * each fetched value as a one-item list in a form global, then appends its text, with the
 * parentheses removed, to a running list. buildEntry copies the image URL at an index into the
 * frame's $img list and sends the component a three-item list of image, name and labelled
 * language. fn11, with selector 2, is how Kawa's match1 and apply1 reach buildEntry. buildEntry
 * reads the running lists, so an index must be appended before it is used there.
 */
package com.calsanix.test.Ganesha;

import com.google.youngandroid.runtime;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.lists.LList;
import gnu.mapping.CallContext;

import kawa.lib.strings;

public class home$frame1 extends ModuleBody {
    /**
     * Holds the list that buildEntry appends image URLs to and reads them back from. A Package
     * value here makes each read raise an Unbound Variable error.
     */
    Object $img;
    /**
     * Selector 2 must match the checks in apply1 and match1. Otherwise calls to this procedure are
     * handed to ModuleBody.
     */
    final ModuleMethod fn11 = new ModuleMethod(this, 2, null, 4097);

    // Loads the name, link, image URL and language lists for the given index and appends them, stripped of parentheses, to the global lists.
    // A Package value marks an unbound variable.
    static Object populateLists(Object number) throws Throwable {
        // All four fetches call the same component method with a key string and the index,
        // wrapping each result in a one-item list. If the index is unbound, the first fetch raises
        // an Unbound Variable error and nothing is stored.
        runtime.addGlobalVarToCurrentFormEnvironment(home.Lit4, runtime.callYailPrimitive(runtime.make$Mnyail$Mnlist, LList.list1(runtime.callComponentMethod(home.Lit7, home.Lit9, LList.list2("namelist", number instanceof Package ? runtime.signalRuntimeError(strings.stringAppend("The variable ", runtime.getDisplayRepresentation(home.Lit10), " is not bound in the current context"), "Unbound Variable") : number), home.Lit51)), home.Lit52, "make a list"));
        runtime.addGlobalVarToCurrentFormEnvironment(home.Lit13, runtime.callYailPrimitive(runtime.make$Mnyail$Mnlist, LList.list1(runtime.callComponentMethod(home.Lit7, home.Lit9, LList.list2("linklist", number instanceof Package ? runtime.signalRuntimeError(strings.stringAppend("The variable ", runtime.getDisplayRepresentation(home.Lit10), " is not bound in the current context"), "Unbound Variable") : number), home.Lit53)), home.Lit54, "make a list"));
        runtime.addGlobalVarToCurrentFormEnvironment(home.Lit5, runtime.callYailPrimitive(runtime.make$Mnyail$Mnlist, LList.list1(runtime.callComponentMethod(home.Lit7, home.Lit9, LList.list2("imgurllist", number instanceof Package ? runtime.signalRuntimeError(strings.stringAppend("The variable ", runtime.getDisplayRepresentation(home.Lit10), " is not bound in the current context"), "Unbound Variable") : number), home.Lit55)), home.Lit56, "make a list"));
        runtime.addGlobalVarToCurrentFormEnvironment(home.Lit18, runtime.callYailPrimitive(runtime.make$Mnyail$Mnlist, LList.list1(runtime.callComponentMethod(home.Lit7, home.Lit9, LList.list2("lanlist", number instanceof Package ? runtime.signalRuntimeError(strings.stringAppend("The variable ", runtime.getDisplayRepresentation(home.Lit10), " is not bound in the current context"), "Unbound Variable") : number), home.Lit57)), home.Lit58, "make a list"));
        // These appends read the globals set above, so they must stay after the fetches. Removing
        // ) and then ( turns the list text (abc) into abc. Because every occurrence is replaced, a
        // value such as x (y) also becomes x y.
        runtime.callYailPrimitive(runtime.yail$Mnlist$Mnadd$Mnto$Mnlist$Ex, LList.list2(runtime.lookupGlobalVarInCurrentFormEnvironment(home.Lit21, runtime.$Stthe$Mnnull$Mnvalue$St), runtime.callYailPrimitive(runtime.string$Mnreplace$Mnall, LList.list3(runtime.callYailPrimitive(runtime.string$Mnreplace$Mnall, LList.list3(runtime.lookupGlobalVarInCurrentFormEnvironment(home.Lit4, runtime.$Stthe$Mnnull$Mnvalue$St), ")", ""), home.Lit59, "replace all"), "(", ""), home.Lit60, "replace all")), home.Lit61, "add items to list");
        runtime.callYailPrimitive(runtime.yail$Mnlist$Mnadd$Mnto$Mnlist$Ex, LList.list2(runtime.lookupGlobalVarInCurrentFormEnvironment(home.Lit25, runtime.$Stthe$Mnnull$Mnvalue$St), runtime.callYailPrimitive(runtime.string$Mnreplace$Mnall, LList.list3(runtime.callYailPrimitive(runtime.string$Mnreplace$Mnall, LList.list3(runtime.lookupGlobalVarInCurrentFormEnvironment(home.Lit13, runtime.$Stthe$Mnnull$Mnvalue$St), ")", ""), home.Lit62, "replace all"), "(", ""), home.Lit63, "replace all")), home.Lit64, "add items to list");
        runtime.callYailPrimitive(runtime.yail$Mnlist$Mnadd$Mnto$Mnlist$Ex, LList.list2(runtime.lookupGlobalVarInCurrentFormEnvironment(home.Lit29, runtime.$Stthe$Mnnull$Mnvalue$St), runtime.callYailPrimitive(runtime.string$Mnreplace$Mnall, LList.list3(runtime.callYailPrimitive(runtime.string$Mnreplace$Mnall, LList.list3(runtime.lookupGlobalVarInCurrentFormEnvironment(home.Lit5, runtime.$Stthe$Mnnull$Mnvalue$St), ")", ""), home.Lit65, "replace all"), "(", ""), home.Lit66, "replace all")), home.Lit67, "add items to list");
        // The language append is the last step, and its result is what populateLists returns.
        return runtime.callYailPrimitive(runtime.yail$Mnlist$Mnadd$Mnto$Mnlist$Ex, LList.list2(runtime.lookupGlobalVarInCurrentFormEnvironment(home.Lit33, runtime.$Stthe$Mnnull$Mnvalue$St), runtime.callYailPrimitive(runtime.string$Mnreplace$Mnall, LList.list3(runtime.callYailPrimitive(runtime.string$Mnreplace$Mnall, LList.list3(runtime.lookupGlobalVarInCurrentFormEnvironment(home.Lit18, runtime.$Stthe$Mnnull$Mnvalue$St), ")", ""), home.Lit68, "replace all"), "(", ""), home.Lit69, "replace all")), home.Lit70, "add items to list");
    }

    // Adds the image URL at the given index to $img and passes an image, name and language entry to the list component.
    Object buildEntry(Object number) throws Throwable {
        // The URL just appended is read back on the next line at the same index. This returns that
        // URL only if $img held number minus one items before. With an empty $img, index 1 works,
        // but index 2 asks past the end of a one-item list, and the select fails.
        runtime.callYailPrimitive(runtime.yail$Mnlist$Mnadd$Mnto$Mnlist$Ex, LList.list2($img instanceof Package ? runtime.signalRuntimeError(strings.stringAppend("The variable ", runtime.getDisplayRepresentation(home.Lit39), " is not bound in the current context"), "Unbound Variable") : $img, runtime.callYailPrimitive(runtime.yail$Mnlist$Mnget$Mnitem, LList.list2(runtime.lookupGlobalVarInCurrentFormEnvironment(home.Lit29, runtime.$Stthe$Mnnull$Mnvalue$St), number instanceof Package ? runtime.signalRuntimeError(strings.stringAppend("The variable ", runtime.getDisplayRepresentation(home.Lit10), " is not bound in the current context"), "Unbound Variable") : number), home.Lit71, "select list item")), home.Lit72, "add items to list");
        // The three items are always image, name, language, in that order, taken at the same
        // 1-based index from $img and the running name and language lists. The language is joined
        // after a label, so fr becomes LANGUAGE: fr.
        return runtime.callComponentMethod(home.Lit42, home.Lit43, LList.list1(runtime.callYailPrimitive(runtime.make$Mnyail$Mnlist, LList.list3(runtime.callYailPrimitive(runtime.yail$Mnlist$Mnget$Mnitem, LList.list2($img instanceof Package ? runtime.signalRuntimeError(strings.stringAppend("The variable ", runtime.getDisplayRepresentation(home.Lit39), " is not bound in the current context"), "Unbound Variable") : $img, number instanceof Package ? runtime.signalRuntimeError(strings.stringAppend("The variable ", runtime.getDisplayRepresentation(home.Lit10), " is not bound in the current context"), "Unbound Variable") : number), home.Lit73, "select list item"), runtime.callYailPrimitive(runtime.yail$Mnlist$Mnget$Mnitem, LList.list2(runtime.lookupGlobalVarInCurrentFormEnvironment(home.Lit21, runtime.$Stthe$Mnnull$Mnvalue$St), number instanceof Package ? runtime.signalRuntimeError(strings.stringAppend("The variable ", runtime.getDisplayRepresentation(home.Lit10), " is not bound in the current context"), "Unbound Variable") : number), home.Lit74, "select list item"), runtime.callYailPrimitive(strings.string$Mnappend, LList.list2("LANGUAGE: ", runtime.callYailPrimitive(runtime.yail$Mnlist$Mnget$Mnitem, LList.list2(runtime.lookupGlobalVarInCurrentFormEnvironment(home.Lit33, runtime.$Stthe$Mnnull$Mnvalue$St), number instanceof Package ? runtime.signalRuntimeError(strings.stringAppend("The variable ", runtime.getDisplayRepresentation(home.Lit10), " is not bound in the current context"), "Unbound Variable") : number), home.Lit75, "select list item")), home.Lit76, "join")), home.Lit77, "make a list")), home.Lit78);
    }

    @Override
    public Object apply1(ModuleMethod moduleMethod, Object value) throws Throwable {
        // Only selector 2 runs buildEntry; any other selector is left to ModuleBody.
        return moduleMethod.selector == 2 ? buildEntry(value) : super.apply1(moduleMethod, value);
    }

    @Override
    public int match1(ModuleMethod moduleMethod, Object value, CallContext callContext) {
        // Other procedures of the module are matched by ModuleBody, not here.
        if (moduleMethod.selector != 2) {
            return super.match1(moduleMethod, value, callContext);
        }
        // The apply step later reads the stored argument and procedure to call buildEntry.
        // Returning 0 tells Kawa the match succeeded.
        callContext.value1 = value;
        callContext.proc = moduleMethod;
        callContext.pc = 1;
        return 0;
    }
}
