/*
 * Turns an SVLObjectList into text: each entry becomes its CD_ID value, a comma, then its
 * RETENTION value, and entries are joined by ';'. For example, two entries give "1,5;2,7", and an
 * empty list gives "".
 */
package com.welroro.Resource.bscs_core;

import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;

public class ResourceRetentionUtils
{
    private static final String RETENTION = "RETENTION"; 
    private static final String CD_ID = "CD_ID";
    
    public static String convertSVLObjectListToString( SVLObjectList pSource )
    {
        StringBuilder retentions = new StringBuilder();
        for ( SVLObject svlObject : pSource ) {
            if ( retentions.length() > 0 ) {
                retentions.append(';');
            }
            retentions.append(svlObject.getStringValue(CD_ID));
            retentions.append(',');
            retentions.append(svlObject.getStringValue(RETENTION));
            
        }
        return retentions.toString();
    }
}
