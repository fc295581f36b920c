/*
 * Holds reference data naming why an object changes state: the first character of its domain is
 * the target state, and an optional scope groups reasons. readAllReasonsForTargetStateByScope
 * builds, on first use, one process-wide map from scope to target state to the reasons read
 * through AbstractFactory. Later lookups are served from that map until resetReasons drops it.
 * Reasons whose scope NullConversion reports as null are filed under the "NULL" key, which is also
 * the key used by readAllReasonsForTargetState and for a null scope argument.
 */
package com.welroro.CommonDomain.bscs_core;

import com.welroro.CommonDomain.bscs_core.external.ReasonI;
import com.welroro.CommonDomain.bscs_core.persistence.PReason;
import com.welroro.CustomerManagementServer.bscs_core.CustadminGlobal;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class Reason
  extends AbstractDomainObject
  implements ReasonI, ReferenceDataObject
{
 public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/Reason.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
 
 protected String _showWarning = "";
 protected String _description = "";
 protected String _domain = "";
 protected String _shortDescription = "";
 protected long _id = Long.MIN_VALUE;
 
 /**
  * Published by a single volatile write once fully built, so readers outside the lock see either
  * null or a complete map.
  */
 private static volatile HashMap<String, HashMap<Character, Vector<Reason>>> _reasonMapByScope;
 

 protected boolean _default;
 
 protected String _scope;
 
 private static String _dummyScope = "NULL";
 
 public static RelationalDescriptor descriptor()
   throws ComponentException
 {
   return lookupDescriptor(PReason.class);
 }
 
 public static Vector<Reason> getAllReasons()
   throws ComponentException
 {
   return AbstractFactory.readAllObjects(Reason.class);
 }
 
 @Override
public String getDescriptionI()
 {
   return getTranslation("description", _description);
 }
 
 @Override
public long getIDI()
 {
   return _id;
 }
 
 @Override
public String getShortDescriptionI()
 {
   return _shortDescription;
 }
 
 /**
  * Boxed form used as the cache key; null for an empty domain keeps such reasons out of the cache.
  */
 private Character getTargetState()
 {
   if (_domain.length() > 0) {
     return Character.valueOf(_domain.charAt(0));
   }
   return null;
 }
 
 @Override
public char getTargetStateI()
 {
   if (_domain.length() > 0) {
     return _domain.charAt(0);
   }
   // Character.MAX_VALUE stands for no target state when the domain is empty.
   return Character.MAX_VALUE;
 }
 
 @Override
public boolean isWarningFlagSetI()
 {
   return CustadminGlobal.toBoolean(_showWarning);
 }
 
 public static void resetReasons()
 {
   // The next lookup rebuilds the map from a fresh read; callers already holding vectors from the
   // old map keep them.
   _reasonMapByScope = null;
 }
 
 public static Vector<Reason> readAllReasonsForTargetState(char pTargetState)
   throws ComponentException, ValidationException
 {

   // Finds only reasons stored without a scope, since the lookup key is the "NULL" bucket.
   return readAllReasonsForTargetStateByScope(_dummyScope, pTargetState);
 }
 
 public boolean isDefault() {
	 return _default;
 }

@Override
 public boolean isDefaultI(){
	   
	   return isDefault();
 }

 @Override
 public String getScope() {
	 return _scope;
 }
 
 public static Vector<Reason> readAllReasonsForTargetStateByScope(String pScope, char pTargetState)
   throws ComponentException, ValidationException
 {
   // lazily build the cache: scope -> target state -> reasons
   HashMap<String, HashMap<Character, Vector<Reason>>> lReasonMap = _reasonMapByScope;
   if (lReasonMap == null) {
     synchronized (Reason.class) {
       // Re-reads under the lock so that threads which waited do not build the map a second time.
       lReasonMap = _reasonMapByScope;
       if (lReasonMap == null)
       {
         HashMap<String, HashMap<Character, Vector<Reason>>> lScopeMap = new HashMap<String, HashMap<Character, Vector<Reason>>>();
         Vector<Reason> reasonList = 
           AbstractFactory.readAllObjects(Reason.class);
         Iterator<Reason> iter = reasonList.iterator();
         while (iter.hasNext()) {
           Reason reason = iter.next();
           Character state = reason.getTargetState();
           String scope = reason.getScope();
           if (state != null)
           {

             if(NullConversion.isNull(scope)) {
            	 scope = _dummyScope; 
             }
             
             HashMap<Character, Vector<Reason>> lStateMap = lScopeMap.get(scope);
             if (lStateMap == null) {
               lStateMap = new HashMap<Character, Vector<Reason>>();
               lScopeMap.put(scope, lStateMap);
             }
             Vector<Reason> reasons = lStateMap.get(state);
             if (reasons == null) {
               reasons = new Vector<Reason>(5);
               lStateMap.put(state, reasons);
             }
             reasons.add(reason);
           }
         }
         // Assigned only after every reason is filed, so no thread sees a half-filled map.
         _reasonMapByScope = lScopeMap;
         lReasonMap = lScopeMap;
       }
     }
   }
   if(NullConversion.isNull(pScope)) {
	 pScope = _dummyScope;   
   }
   // The returned Vector is the cached instance shared by all callers, so it must not be modified.
   // It is null when the scope has no reasons for this state.
   HashMap<Character, Vector<Reason>> lStateMap = lReasonMap.get(pScope);
   // The char argument is boxed to Character to match the keys built from getTargetState.
   return lStateMap == null ? null : lStateMap.get(pTargetState);
 }
}
