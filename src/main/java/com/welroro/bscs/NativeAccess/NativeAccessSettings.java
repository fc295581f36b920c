/*
 * Holds process-wide settings for native database access in static fields: four tax indicators
 * from the registry, the database name, user and password from the JDBC login, and a cached name
 * of the database used for reading UDR records. initialize must run first, because every getter
 * returns the static fields as they stand. getRtxDatabaseName also needs a current transaction
 * context, because it queries through that context's session.
 */
package com.welroro.bscs.NativeAccess;

import com.welroro.ccb.func.ect.SystemException;
import com.welroro.ccb.func.reg.Registry;
import com.welroro.ccb.func.reg.RegistryEntry;
import com.welroro.ccb.sfw.application.JdbcLogin;
import com.welroro.ccb.sfw.domain.TransactionContext;

import java.util.Collections;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.persistence.queries.ValueReadQuery;
import org.eclipse.persistence.sessions.Session;

public class NativeAccessSettings {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/bscs/NativeAccess/NativeAccessSettings.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    /**
     * These defaults apply only until initialize runs and replaces all four with registry values.
     */
    public static String IR_USAGE_TAX_IND = "N";
    public static String IC_USAGE_TAXATION_IND = "N";
    public static String IR_EXTERNAL_TAX_HANDLING = "I";
    public static String IC_EXTERNAL_TAX_HANDLING = "I";
    /**
     * These stay null until initialize succeeds.
     */
    private static String _dataBaseName;
    private static String _userName;
    private static String _password;
    /**
     * Caches getRtxDatabaseName; null means the lookup has not produced a name yet.
     */
    private static String _rtxDatabaseName;

    public static void initialize( Registry pDict ) {
        if(Logger.getLogger("SystemLog").isLoggable(Level.FINEST)) {
          Logger.getLogger("SystemLog").finest(" Initializing native access settings.");
        }

        // Each lookup throws SystemException when its entry is missing, which stops initialize
        // before the database fields are set. Indicators already assigned keep their new values.
        IR_USAGE_TAX_IND = getRegistryEntry("/CMS Settings/NativeAccess Settings/PricingNormExtChrg/IR_USAGE_TAXATION_IND");
        IC_USAGE_TAXATION_IND = getRegistryEntry("/CMS Settings/NativeAccess Settings/PricingNormExtChrg/IC_USAGE_TAXATION_IND");
        IR_EXTERNAL_TAX_HANDLING = getRegistryEntry("/CMS Settings/NativeAccess Settings/PricingNormExtChrg/IR_EXTERNAL_TAX_HANDLING");
        IC_EXTERNAL_TAX_HANDLING = getRegistryEntry("/CMS Settings/NativeAccess Settings/PricingNormExtChrg/IC_EXTERNAL_TAX_HANDLING");

        // This entry is optional: when it is absent, _callRecordPurpose keeps its default
        // "CALLREC".
        RegistryEntry lEntry = pDict.getEntry( "/CMS Settings/CallRecordDatabasePurpose" );
        if(lEntry!=null)
        {
          _callRecordPurpose = lEntry.getValue();
        }
        try {
            String vDataBaseFullName = JdbcLogin.getInstance().getDatabaseName();
            // Keeps only the text after the last colon, so "a:b:DBX" becomes "DBX". With no colon,
            // lastIndexOf gives -1 and the whole string is kept.
            int vPosOfDot = vDataBaseFullName.lastIndexOf(':');
            vDataBaseFullName = vDataBaseFullName.substring(vPosOfDot + 1, vDataBaseFullName.length());
            _dataBaseName = vDataBaseFullName;

            _userName = JdbcLogin.getInstance().getDatabaseUserName();
            _password = JdbcLogin.getInstance().getDatabasePassword();
        } catch (Exception e) {
            Logger.getLogger("SystemLog").warning("error reading database information: " + e);
            throw new SystemException("error reading database information: " + e);
        }

        if (Logger.getLogger("SystemLog").isLoggable(Level.FINEST)) {
            Logger.getLogger("SystemLog").finest(" Finished initializing native access settings.");
        }
    }

    /**
     * Reads from the singleton Registry rather than the dictionary passed to initialize. A missing
     * entry is logged and turned into a SystemException instead of returning null.
     */
    protected static String getRegistryEntry( String pPath ) {
        String lEntryString = null;
        RegistryEntry lEntry = Registry.getInstance().getEntry( pPath );
        if( lEntry == null ) {
            Logger.getLogger("SystemLog").warning("Error reading Registry entry " + pPath + ". Please check that the entry is present in the Registry. ");
            throw new SystemException("NullPointerException");
        } else {
            lEntryString = lEntry.getValue();
        }
        return lEntryString;
    }

    /**
     * Sent as the bind value for DB_PURPOSE in getRtxDatabaseName.
     */
    private static String _callRecordPurpose = "CALLREC";
    
    public static String getDataBaseName()
    {
      return _dataBaseName;
    }
    
    public static String getUserName()
    {
      return _userName;
    }
    
    public static String gePassword()
    {
      return _password;
    }
    
    /**
     * The view is queried only while the cache is null. If initialize has not run, the fallback
     * stores null, so the query repeats on the next call.
     */
    public static String getRtxDatabaseName() {
      if (_rtxDatabaseName==null) {
        // the purpose is passed as a bind argument, not spliced into the SQL
        StringBuilder select = new StringBuilder("SELECT DB_NAME FROM UDS_DATABASE_VIEW WHERE DB_PURPOSE = #DB_PURPOSE");
        ValueReadQuery lQuery = new ValueReadQuery(select.toString());
        lQuery.addArgument("DB_PURPOSE");
        
         // Throws if no transaction context is current.
         Session vSession = TransactionContext.getCurrent().getSessionForQuery();
        Object lResultSet = vSession.executeQuery(lQuery, Collections.singletonList(_callRecordPurpose));
        if (lResultSet != null) {
          // The cast relies on the view returning DB_NAME as a string.
          String lRtxDatabase = (String) lResultSet;
          // "RTX_DB_NAME" is treated as a marker meaning the database name from initialize is used
          // in its place.
          if ("RTX_DB_NAME".equals(lRtxDatabase))
          {
            lRtxDatabase = getDataBaseName();
            if(Logger.getLogger("SystemLog").isLoggable(Level.INFO)) {
              Logger.getLogger("SystemLog")
                    .info("Demo database setup found in view 'UDS_DATABASE_VIEW', using database " + lRtxDatabase
                    + " for reading UDR records instead.");
            }
          }
          _rtxDatabaseName = lRtxDatabase;
        } else {
          // An empty view result falls back the same way as the marker value.
          _rtxDatabaseName = NativeAccessSettings.getDataBaseName();
          if(Logger.getLogger("SystemLog").isLoggable(Level.INFO)) {
              Logger.getLogger("SystemLog")
                    .info("No database setup found in view 'UDS_DATABASE_VIEW', using database " + _rtxDatabaseName
                    + " for reading UDR records instead.");
            }
        }
      }
      return _rtxDatabaseName;
    }
}
