/*
 * Domain object describing one connection setup: a connection type and a file configuration held
 * in EclipseLink value holders, plus a number, user name and password kept as plain strings.
 * Reference getters unwrap their holder through FWValueHolder and cast the result, and reference
 * setters pass this object along as owner. String accessors read and write the fields directly.
 */
package com.welroro.BusinessPartner.bscs_core;

import com.welroro.BusinessPartner.bscs_core.persistence.PConnectionConfiguration;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class ConnectionConfiguration extends AbstractDomainObject
{

    /**
     * The revision information of this class.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/ConnectionConfiguration.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Both references sit in value holders, so code must go through the getters and setters, which
	 * use FWValueHolder, rather than treat these fields as plain objects.
	 */
	public ValueHolderInterface _type = new ValueHolder();
	public ValueHolderInterface _fileConfiguration = new ValueHolder();
	/**
	 * The string fields start empty instead of null, and their setters store whatever they
	 * receive, null included.
	 */
	public String _number = "";
	public String _user = "";
	public String _password = "";
	

    /**
     * Gets the relational descriptor for this domain class.
     * 
     * @return RelationalDescriptor
     * @throws ComponentException
     */
    public static RelationalDescriptor descriptor() throws ComponentException
    {
        // The mapping is found through the PConnectionConfiguration class, so column or relation
        // changes are made there.
        return lookupDescriptor(PConnectionConfiguration.class);
    }

    public ConnectionType getPOSCommType()
    {
    	Object object = FWValueHolder.getValue(_type);
    	// The cast fails with ClassCastException if the holder contains anything other than a
    	// ConnectionType.
    	return (ConnectionType)object;
    }

    public ConnectionFileConfiguration getFileConfiguration()
    {
    	return (ConnectionFileConfiguration) FWValueHolder.getValue(_fileConfiguration);
    }

    public String getCommNo()
    {
    	return _number;
    }

    public String getBTXUser()
    {
    	return _user;
    }

    public String getBTXPassword()
    {
    	return _password;
    }

    public void setPOSCommType(ConnectionType pCommType) throws ComponentException
    {
    	// Only the reference setters can throw ComponentException; they hand this object to
    	// FWValueHolder along with the new value.
    	FWValueHolder.setValue(_type, pCommType, this);
    }

    public void setFileConfiguration(ConnectionFileConfiguration pFileName) throws ComponentException
    {
    	FWValueHolder.setValue(_fileConfiguration, pFileName, this);
    }

    public void setCommNo(String pCommNo)
    {
    	_number = pCommNo;
    }

     public void setBTXUser(String pBTXUser)
    {
    	_user = pBTXUser;
    }

    public void setBTXPassword(String pBTXPassword)
    {
    	_password = pBTXPassword;
    }

}
