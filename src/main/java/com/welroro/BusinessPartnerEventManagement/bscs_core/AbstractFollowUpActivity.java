/*
 * Base domain object for follow-up activities, holding an id, a code and a user name, with its
 * persistence mapping looked up from the descriptor for PAbstractFollowUpActivity. setUser reduces
 * a user object to its name.
 */
package com.welroro.BusinessPartnerEventManagement.bscs_core;

import com.welroro.BusinessPartnerEventManagement.bscs_core.persistence.PAbstractFollowUpActivity;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.security.UserI;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public abstract class AbstractFollowUpActivity extends AbstractDomainObject
{
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartnerEventManagement/bscs_core/AbstractFollowUpActivity.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  
  /**
   * The id starts at Integer.MIN_VALUE until a value is assigned.
   */
  protected int _id = Integer.MIN_VALUE;
  
  protected String _code = "";
  
  protected String _userName = "";

  public static RelationalDescriptor descriptor()
    throws ComponentException
  {
    return lookupDescriptor(PAbstractFollowUpActivity.class);
  }
  
  public String getCodeI() {
    return _code;
  }
  
  public void setCode(String pCode) 
  {
    _code = pCode;
  }
  
  public void setUser(UserI pUser) 
  {
    // A null user stores "" rather than null. setUserName(null) called directly can still store
    // null.
    if (pUser == null) {
      setUserName("");
    } else {
      setUserName(pUser.getName());
    }
  }
  
  public String getUserNameI() {
    return _userName;
  }
  
  public void setUserName(String pUserName) 
  {
    _userName = pUserName;
  }
  
}
