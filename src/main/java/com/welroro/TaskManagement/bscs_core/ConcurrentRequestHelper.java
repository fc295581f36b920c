package com.welroro.TaskManagement.bscs_core;

import com.welroro.CommonDomain.bscs_core.external.KeyValueI;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class ConcurrentRequestHelper
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/ConcurrentRequestHelper.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Converts the string value in the specified format to a list of key value pairs denoting the retention modes.
     * 
     * @param pStr A string in the format retentionMode:durationType#...#retentionMode:durationType
     * @return An array of KeyValueI denoting the retention modes.
     */
    public static KeyValueI[] convertRetentionModesStringToArray(String pStr)
    {
        // Consecutive '#' produce no empty tokens. An empty string gives an empty array, and a
        // null string throws NullPointerException.
        StringTokenizer tokenizer = new StringTokenizer(pStr, "#");
        
        ArrayList<KeyValueI> keyValList = new ArrayList<KeyValueI>();
        
        while(tokenizer.hasMoreTokens())
        {
            String token = tokenizer.nextToken();
            // Each token must contain ':'. Without it, indexOf returns -1 and substring throws
            // StringIndexOutOfBoundsException.
            int sepPos = token.indexOf(':');
            
            // Splits at the first ':' only. For example, "a:b:c" gives key "a" and value "b:c".
            String key = token.substring(0, sepPos);
            String val = token.substring(sepPos + 1, token.length());
            
            KeyValueI keyVal = new KeyValueI(key,val);
            
            keyValList.add(keyVal);
        }
        
        KeyValueI[] keyValArr = new KeyValueI[keyValList.size()];
        keyValArr = keyValList.toArray(keyValArr);
        
        return keyValArr;
    }
    
    /**
     * Converts the specified array of KeyValueI denoting the retention modes to a string
     * with format retentionMode:durationType#...#retentionMode:durationType
     * 
     * @param pRetentionModes An array of KeyValueI denoting the retention modes.
     * @return A string in the format retentionMode:durationType#...#retentionMode:durationType
     */
    public static String convertRetentionModesArrayToString(KeyValueI[] pRetentionModes)
    {
        // Null and empty input both give "".
        if(pRetentionModes == null || pRetentionModes.length == 0)
        {
            return "";
        }
        
        StringBuilder lBuffer = new StringBuilder();
        
        for (int i = 0; i < pRetentionModes.length; i++)
        {
            if(pRetentionModes[i] == null)
                continue;
            
            if(lBuffer.length() > 0)
            {
                lBuffer.append('#');
            }
            
            lBuffer.append(pRetentionModes[i].getKey()).append(':').append(pRetentionModes[i].getValue());
        }
        
        return lBuffer.toString();
    }
    
    /**
     * Extracts all action objects from the opposite actions and returns them in an array.
     * 
     * @param pOppositeActions The opposite actions
     * @param pIsPredecessor Determines if the predecessor or the successor action is extracted
     * @return The actions in the order they occur in the supplied list.
     */
    public static ProvisioningRequestAction[] getActions(List<ConcurrentRequestOppositeAction> pOppositeActions, boolean pIsPredecessor)
    {
        // The result keeps list order, so getActions and getCommands with the same list and flag
        // give parallel arrays. isOppositeTo relies on this when it pairs them by index.
        ArrayList<ProvisioningRequestAction> actions = new ArrayList<ProvisioningRequestAction>(pOppositeActions.size());
    
        for (ConcurrentRequestOppositeAction oppAction : pOppositeActions)
        {
            if(pIsPredecessor)
            {
                actions.add(oppAction.getPredecessorAction());
            }
            else
            {
                actions.add(oppAction.getSuccessorAction());
            }
        }
        
        // An empty list gives an empty array, never null.
        ProvisioningRequestAction[] actionsArr = new ProvisioningRequestAction[actions.size()];
        actionsArr = actions.toArray(actionsArr);
        return actionsArr;
    }
    
    /**
     * Extracts all commands from the opposite actions and returns them in a String array.
     * 
     * @param pOppositeActions The opposite actions
     * @param pIsPredecessor Determines if the predecessor or the successor command is extracted
     * @return The commands in the order they occur in the supplied list.
     */
    public static String[] getCommands(List<ConcurrentRequestOppositeAction> pOppositeActions, boolean pIsPredecessor)
    {
        ArrayList<String> commands = new ArrayList<String>(pOppositeActions.size());
        
        for (ConcurrentRequestOppositeAction oppAction : pOppositeActions)
        {
            if(pIsPredecessor)
            {
                commands.add(oppAction.getPredecessorCommand());
            }
            else
            {
                commands.add(oppAction.getSuccessorCommand());
            }
        }
        
        String[] commandsArr = new String[commands.size()];
        commandsArr = commands.toArray(commandsArr);
        return commandsArr;
    }
}
