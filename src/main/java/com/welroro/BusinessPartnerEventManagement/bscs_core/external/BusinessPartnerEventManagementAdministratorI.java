/*
 * Declares the entry points for business partner event messages: reading them by filter values or
 * by a named query, listing the available states, and creating them from a
 * SystemEventMessageDefinitionI or an NLSSystemEventMessageDefinitionI. The tickler DAO sets
 * OrgNode on one definition object and calls the one-argument create method once per node, reusing
 * that same object for each call. Every method declares ComponentException and
 * ValidationException.
 */
package com.welroro.BusinessPartnerEventManagement.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.domain.AttributeList;

import java.util.Vector;

public interface BusinessPartnerEventManagementAdministratorI extends
		AbstractDomainObjectI {

  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartnerEventManagement/bscs_core/external/BusinessPartnerEventManagementAdministratorI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * Returns the matching messages as a Vector of BusinessPartnerEventMessageI. The date range is
   * given as long values, the same type as the message's creation and modification dates, and
   * wildcard is a separate flag beside the text filters.
   */
  public Vector<BusinessPartnerEventMessageI> getEventMessagesI(
      String pOrgNodeId, String pType, long pDateFrom, long pDateTo, int pPriority, String pStatus, String pShortDescription, String pLongDescription, String pWorkFlowId, String userName, boolean wildcard)
      throws ComponentException, ValidationException;
  
  /**
   * Unlike getEventMessagesI, this returns an AttributeList rather than message objects. The
   * filter is given as separate arrays of keys, values, operators and and/or characters.
   */
  public AttributeList findEventMessagesI(String pQueryName, String[] pKey, Object[] pValues, String[] pOperators, char[] pAndOr) throws ComponentException, ValidationException;

  public String[] getAvailableEventMessageStatesI()
      throws ComponentException, ValidationException;

  /**
   * Create business partner event message
   */
  public BusinessPartnerEventMessageI createSystemEventMessageI(
      SystemEventMessageDefinitionI pSystemEventMessageDef)
      throws ComponentException, ValidationException;
  
  /**
   * Create business partner event message
   * Message text is retrieved from NLS bundle
   */
  public BusinessPartnerEventMessageI createSystemEventMessageI(
      SystemEventMessageDefinitionI pSystemEventMessageDef, String pNLSBundleName, String pNLSKey, Object[] pNLSArguments)
      throws ComponentException, ValidationException;
  
  /**
   * Create business partner event message
   * Message texts are retrieved from NLS bundle
   */
  public BusinessPartnerEventMessageI createNLSSystemEventMessageI(
      NLSSystemEventMessageDefinitionI pNLSSystemEventMessageDef)
      throws ComponentException, ValidationException;

  /**
   * Returns, if system event message creation is allowed for this business
   * partner
   */
  public boolean isSystemEventMessageCreationEnabledI()
      throws ComponentException, ValidationException;

}
