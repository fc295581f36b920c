/*
 * Loads lifecycle action names and their Action implementation classes from the registry node
 * "/Lifecycle Manager/Lifecycle Actions" into a static map, which getActionImplementationClass
 * then reads. initialize has to run before lookups can find anything. The map is shared by every
 * caller and is never cleared, so running initialize again adds to the map or overwrites entries
 * with the same name.
 */
package com.welroro.Lifecycle;

import com.welroro.ccb.func.reg.Registry;
import com.welroro.ccb.func.reg.RegistryEntry;
import com.welroro.ccb.func.reg.RegistryNode;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LifecycleSettings {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Lifecycle/LifecycleSettings.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * maps the (internal) action name onto the ActionImplementation class
     */
    protected static final HashMap<String, Class<? extends Action>> _actionImplementations =
                                                                         new HashMap<String, Class<? extends Action>>();

    /**
     * Initialize local lifecycle settings
     */
    public static void initialize(final Registry pDictionary) {
        // retrieve action list from master dictionary
        final String lPathToActions = "/Lifecycle Manager/Lifecycle Actions";
        final RegistryNode vKeyValueLCActionsNode = pDictionary.getNode(lPathToActions);
        // A missing node is not treated as an error: it is only logged at INFO, and the map stays
        // as it was.
        if (vKeyValueLCActionsNode == null) {
            if (Logger.getLogger("SystemLog").isLoggable(Level.INFO)) {
                Logger.getLogger("SystemLog").info("No Registry node '" + lPathToActions + "' found. " +
                                                   "No lifecycle actions available.");
            }
        }
        else {
            RegistryEntry lActionEntry;
            RegistryEntry[] lActions = vKeyValueLCActionsNode.listEntries();

            // An empty node gives a zero-length array, so nothing is loaded.
            if (lActions.length > 0) {
                String lActName;
                String lActImpl;
                Class<? extends Action> lClass;

                for (int i = 0; i < lActions.length; i++) {
                    lActionEntry = lActions[i];
                    lActName = lActionEntry.getKey();
                    lActImpl = lActionEntry.getValue();

                    try {
                        // Class.forName loads and links the class named by the entry's value; the
                        // entry's key becomes the action name.
                        lClass = (Class<? extends Action>) Class.forName(lActImpl);

                        // A repeated action name replaces the class stored earlier, so the last
                        // entry read wins.
                        _actionImplementations.put(lActName, lClass); // preloaded actionimplementation classes

                    }
                    catch (final ClassNotFoundException ex) {
                        // A class that cannot be found is only logged, and the loop goes on with
                        // the next entry, so looking up that name later returns null.
                        Logger.getLogger("SystemLog")
                                .severe("Class '" + lActImpl + "'+configured under'/" + lPathToActions + '/' + lActName +
                                        "' not found. Please check spelling or your classpath settings.");
                    }
                }
            }
        }
    }

    /**
     * Returns action implementation class based on given action name
     *
     * @param pActionName
     *            name of the action
     *
     * @return action implementation class, or null if none is configured
     */
    public static Class<? extends Action> getActionImplementationClass(final String pActionName) {
        Class<? extends Action> lActionImplClass = null;

        // A null name, or one that NullConversion treats as null, skips the map and returns null.
        if (pActionName != null && !NullConversion.isNull(pActionName)) {
            if (_actionImplementations.containsKey(pActionName)) {
                lActionImplClass = _actionImplementations.get(pActionName);
            }
        }

        return lActionImplClass;
    }
}
