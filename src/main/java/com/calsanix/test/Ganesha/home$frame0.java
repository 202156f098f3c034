/*
 * Fetches four per-index values through one component method and stores each as a one-item list in
 * a form global. It then appends each value's text, with its parentheses removed, to four running
 * lists of names, links, image URLs and languages. buildEntry copies the image URL at an index
 * into the frame's $img list and passes the component a three-item entry made of that URL, the
 * name and a labelled language. Kawa reaches buildEntry through fn7, whose selector 1 routes
 * match1 and apply1 to it. buildEntry reads the running lists that populateLists fills, so it only
 * finds items at indices that have already been appended.
 */
package com.calsanix.test.Ganesha;

import com.google.youngandroid.runtime;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.lists.LList;
import gnu.mapping.CallContext;

import kawa.lib.strings;

public class home$frame0 extends ModuleBody {
    /**
     * Holds the image-URL list this frame builds up. While it is still a Package, every read in
     * buildEntry raises an Unbound Variable error instead of using it.
     */
    Object $img;
    /**
     * Selector 1 links this procedure to the checks in apply1 and match1. If the number changes
     * here but not there, calls go to ModuleBody instead.
     */
    final ModuleMethod fn7 = new ModuleMethod(this, 1, null, 4097);

    // Loads the name, link, image URL and language lists for the given index and appends them, stripped of parentheses, to the global lists.
    // A Package value marks an unbound variable.
    static Object populateLists(Object number) throws Throwable {
        // Each fetch passes a key string and the index to the same component method and wraps the
        // result in a one-item list. If the index is unbound, the first fetch stops with an
        // Unbound Variable error before any global is set.
        runtime.addGlobalVarToCurrentFormEnvironment(home.Lit4, runtime.callYailPrimitive(runtime.make$Mnyail$Mnlist, LList.list1(runtime.callComponentMethod(home.Lit7, home.Lit9, LList.list2("namelist", number instanceof Package ? runtime.signalRuntimeError(strings.stringAppend("The variable ", runtime.getDisplayRepresentation(home.Lit10), " is not bound in the current context"), "Unbound Variable") : number), home.Lit11)), home.Lit12, "make a list"));
        runtime.addGlobalVarToCurrentFormEnvironment(home.Lit13, runtime.callYailPrimitive(runtime.make$Mnyail$Mnlist, LList.list1(runtime.callComponentMethod(home.Lit7, home.Lit9, LList.list2("linklist", number instanceof Package ? runtime.signalRuntimeError(strings.stringAppend("The variable ", runtime.getDisplayRepresentation(home.Lit10), " is not bound in the current context"), "Unbound Variable") : number), home.Lit14)), home.Lit15, "make a list"));
        runtime.addGlobalVarToCurrentFormEnvironment(home.Lit5, runtime.callYailPrimitive(runtime.make$Mnyail$Mnlist, LList.list1(runtime.callComponentMethod(home.Lit7, home.Lit9, LList.list2("imgurllist", number instanceof Package ? runtime.signalRuntimeError(strings.stringAppend("The variable ", runtime.getDisplayRepresentation(home.Lit10), " is not bound in the current context"), "Unbound Variable") : number), home.Lit16)), home.Lit17, "make a list"));
        runtime.addGlobalVarToCurrentFormEnvironment(home.Lit18, runtime.callYailPrimitive(runtime.make$Mnyail$Mnlist, LList.list1(runtime.callComponentMethod(home.Lit7, home.Lit9, LList.list2("lanlist", number instanceof Package ? runtime.signalRuntimeError(strings.stringAppend("The variable ", runtime.getDisplayRepresentation(home.Lit10), " is not bound in the current context"), "Unbound Variable") : number), home.Lit19)), home.Lit20, "make a list"));
        // The appends must come after all four fetches, because each one reads a global set above.
        // The text form of a one-item list, such as (abc), loses both parentheses and adds abc.
        // Replace all removes every occurrence, so parentheses inside the value go too: a b (c)
        // becomes a b c.
        runtime.callYailPrimitive(runtime.yail$Mnlist$Mnadd$Mnto$Mnlist$Ex, LList.list2(runtime.lookupGlobalVarInCurrentFormEnvironment(home.Lit21, runtime.$Stthe$Mnnull$Mnvalue$St), runtime.callYailPrimitive(runtime.string$Mnreplace$Mnall, LList.list3(runtime.callYailPrimitive(runtime.string$Mnreplace$Mnall, LList.list3(runtime.lookupGlobalVarInCurrentFormEnvironment(home.Lit4, runtime.$Stthe$Mnnull$Mnvalue$St), ")", ""), home.Lit22, "replace all"), "(", ""), home.Lit23, "replace all")), home.Lit24, "add items to list");
        runtime.callYailPrimitive(runtime.yail$Mnlist$Mnadd$Mnto$Mnlist$Ex, LList.list2(runtime.lookupGlobalVarInCurrentFormEnvironment(home.Lit25, runtime.$Stthe$Mnnull$Mnvalue$St), runtime.callYailPrimitive(runtime.string$Mnreplace$Mnall, LList.list3(runtime.callYailPrimitive(runtime.string$Mnreplace$Mnall, LList.list3(runtime.lookupGlobalVarInCurrentFormEnvironment(home.Lit13, runtime.$Stthe$Mnnull$Mnvalue$St), ")", ""), home.Lit26, "replace all"), "(", ""), home.Lit27, "replace all")), home.Lit28, "add items to list");
        runtime.callYailPrimitive(runtime.yail$Mnlist$Mnadd$Mnto$Mnlist$Ex, LList.list2(runtime.lookupGlobalVarInCurrentFormEnvironment(home.Lit29, runtime.$Stthe$Mnnull$Mnvalue$St), runtime.callYailPrimitive(runtime.string$Mnreplace$Mnall, LList.list3(runtime.callYailPrimitive(runtime.string$Mnreplace$Mnall, LList.list3(runtime.lookupGlobalVarInCurrentFormEnvironment(home.Lit5, runtime.$Stthe$Mnnull$Mnvalue$St), ")", ""), home.Lit30, "replace all"), "(", ""), home.Lit31, "replace all")), home.Lit32, "add items to list");
        // Only the result of the language append is returned, so the caller gets whatever the last
        // add-items call yields.
        return runtime.callYailPrimitive(runtime.yail$Mnlist$Mnadd$Mnto$Mnlist$Ex, LList.list2(runtime.lookupGlobalVarInCurrentFormEnvironment(home.Lit33, runtime.$Stthe$Mnnull$Mnvalue$St), runtime.callYailPrimitive(runtime.string$Mnreplace$Mnall, LList.list3(runtime.callYailPrimitive(runtime.string$Mnreplace$Mnall, LList.list3(runtime.lookupGlobalVarInCurrentFormEnvironment(home.Lit18, runtime.$Stthe$Mnnull$Mnvalue$St), ")", ""), home.Lit34, "replace all"), "(", ""), home.Lit35, "replace all")), home.Lit36, "add items to list");
    }

    // Adds the image URL at the given index to $img and passes an image, name and language entry to the list component.
    Object buildEntry(Object number) throws Throwable {
        // The URL is appended to $img and then read back at the same index on the next line. The
        // two agree only when $img held number minus one items beforehand. With an empty $img,
        // number 1 appends and reads back the same URL, but number 3 asks for an item that does
        // not exist, and the select fails.
        runtime.callYailPrimitive(runtime.yail$Mnlist$Mnadd$Mnto$Mnlist$Ex, LList.list2($img instanceof Package ? runtime.signalRuntimeError(strings.stringAppend("The variable ", runtime.getDisplayRepresentation(home.Lit39), " is not bound in the current context"), "Unbound Variable") : $img, runtime.callYailPrimitive(runtime.yail$Mnlist$Mnget$Mnitem, LList.list2(runtime.lookupGlobalVarInCurrentFormEnvironment(home.Lit29, runtime.$Stthe$Mnnull$Mnvalue$St), number instanceof Package ? runtime.signalRuntimeError(strings.stringAppend("The variable ", runtime.getDisplayRepresentation(home.Lit10), " is not bound in the current context"), "Unbound Variable") : number), home.Lit40, "select list item")), home.Lit41, "add items to list");
        // The entry is built in a fixed order: image, name, language. YAIL indices start at 1, so
        // number 1 picks the first item of each running list. The language is joined after a
        // label, so en becomes LANGUAGE: en.
        return runtime.callComponentMethod(home.Lit42, home.Lit43, LList.list1(runtime.callYailPrimitive(runtime.make$Mnyail$Mnlist, LList.list3(runtime.callYailPrimitive(runtime.yail$Mnlist$Mnget$Mnitem, LList.list2($img instanceof Package ? runtime.signalRuntimeError(strings.stringAppend("The variable ", runtime.getDisplayRepresentation(home.Lit39), " is not bound in the current context"), "Unbound Variable") : $img, number instanceof Package ? runtime.signalRuntimeError(strings.stringAppend("The variable ", runtime.getDisplayRepresentation(home.Lit10), " is not bound in the current context"), "Unbound Variable") : number), home.Lit44, "select list item"), runtime.callYailPrimitive(runtime.yail$Mnlist$Mnget$Mnitem, LList.list2(runtime.lookupGlobalVarInCurrentFormEnvironment(home.Lit21, runtime.$Stthe$Mnnull$Mnvalue$St), number instanceof Package ? runtime.signalRuntimeError(strings.stringAppend("The variable ", runtime.getDisplayRepresentation(home.Lit10), " is not bound in the current context"), "Unbound Variable") : number), home.Lit45, "select list item"), runtime.callYailPrimitive(strings.string$Mnappend, LList.list2("LANGUAGE: ", runtime.callYailPrimitive(runtime.yail$Mnlist$Mnget$Mnitem, LList.list2(runtime.lookupGlobalVarInCurrentFormEnvironment(home.Lit33, runtime.$Stthe$Mnnull$Mnvalue$St), number instanceof Package ? runtime.signalRuntimeError(strings.stringAppend("The variable ", runtime.getDisplayRepresentation(home.Lit10), " is not bound in the current context"), "Unbound Variable") : number), home.Lit46, "select list item")), home.Lit47, "join")), home.Lit48, "make a list")), home.Lit49);
    }

    @Override
    public Object apply1(ModuleMethod moduleMethod, Object value) throws Throwable {
        // Any selector other than 1 belongs to another procedure of the module and is left to
        // ModuleBody.
        return moduleMethod.selector == 1 ? buildEntry(value) : super.apply1(moduleMethod, value);
    }

    @Override
    public int match1(ModuleMethod moduleMethod, Object value, CallContext callContext) {
        // Only fn7 is matched here; every other procedure of the module falls through to
        // ModuleBody.
        if (moduleMethod.selector != 1) {
            return super.match1(moduleMethod, value, callContext);
        }
        // The saved argument and procedure are what the later apply step reads to call buildEntry.
        // Returning 0 reports a successful match.
        callContext.value1 = value;
        callContext.proc = moduleMethod;
        callContext.pc = 1;
        return 0;
    }
}
