package com.welroro.cms.service.commandAudit.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

import java.util.Date;

/**
 * Output of a command audit read. validate checks nothing, so any field may be null,
 * commandAuditId included, and readers of this object must allow for that.
 */
@DTO
public class CommandAuditReadOutputDTO implements ValidateableDTO {

    /**
     * Constructor.
     */
    public CommandAuditReadOutputDTO() {
        super();
    }

    /**
     * <PRE>
     * <B>Name in model:</B> Command Audit ID
     * <B>Short Description:</B> Command Audit Identifier
     * <B>Long Description:</B> Systemwide unique identifier for each record
     * </PRE>
     */
    protected Integer commandAuditId;

    /**
     * <PRE>
     * <B>Name in model:</B> Command Name
     * <B>Short Description:</B> Command Name
     * <B>Long Description:</B> Command Name
     * </PRE>
     */
    protected String commandName;

    /**
     * <PRE>
     * <B>Short Description:</B> Command Execution Date
     * </PRE>
     */
    protected Date commandExecutionDate;

    /**
     * <PRE>
     * <B>Short Description:</B> Public Customer Identifier
     * </PRE>
     */
    protected String coIdPub;

    /**
     * <PRE>
     * <B>Short Description:</B> Public Customer Service Identifier
     * </PRE>
     */
    protected String csIdPub;

    /**
     * <PRE>
     * <B>Short Description:</B> MSISDN
     * <B>Long Description:</B> MSISDN
     * </PRE>
     */
    protected String msisdn;

    /**
     * <PRE>
     * <B>Name in model:</B> SOI Instance ID
     * <B>Short Description:</B> SOI Instance ID
     * <B>Long Description:</B> SOI Instance ID
     * </PRE>
     */
    protected String soiInstanceId;

    /**
     * <PRE>
     * <B>Name in model:</B> Client Host
     * </PRE>
     */
    protected String clientHost;

    /**
     * <PRE>
     * <B>Name in model:</B> OS User
     * </PRE>
     */
    protected String osUser;

    /**
     * <PRE>
     * <B>Name in model:</B> Session Id
     * </PRE>
     */
    protected String sessionId;

    /**
     * <PRE>
     * <B>Name in model:</B> User Name
     * <B>Short Description:</B> User Name
     * <B>Long Description:</B> User Name
     * </PRE>
     */
    protected String userName;

    /**
     * <PRE>
     * <B>Name in model:</B> Service Object ID
     * <B>Short Description:</B> Service Object ID
     * <B>Long Description:</B> Service Object ID
     * </PRE>
     */
    protected Integer serviceObjectId;

    /**
     * <PRE>
     * <B>Name in model:</B> Log Level
     * <B>Short Description:</B> Log Level
     * <B>Long Description:</B> Log Level
     * </PRE>
     */
    protected String logLevel;

    /**
     * <PRE>
     * <B>Name in model:</B> Error Code
     * <B>Short Description:</B> Error Code
     * <B>Long Description:</B> Error Code
     * </PRE>
     */
    protected String errorCode;

    /**
     * <PRE>
     * <B>Name in model:</B> Command Parameters
     * <B>Short Description:</B> Command Parameters
     * <B>Long Description:</B> Command Parameters
     * </PRE>
     */
    protected String commandParameters;

    /**
     * @return commandAuditId
     */
    public Integer getCommandAuditId() {
        // The id is a boxed Integer, so compare two ids with equals. With ==, 100 against 100
        // matches because small values are cached, but 128 against 128 usually does not.
        return this.commandAuditId;
    }

    /**
     * @param commandAuditId
     */
    public void setCommandAuditId(Integer commandAuditId) {
        this.commandAuditId = commandAuditId;
    }

    /**
     * @return commandName
     */
    public String getCommandName() {
        return this.commandName;
    }

    /**
     * @param commandName
     */
    public void setCommandName(String commandName) {
        this.commandName = commandName;
    }

    /**
     * @return commandExecutionDate
     */
    public Date getCommandExecutionDate() {
        // Returns the stored Date itself, not a copy. java.util.Date is mutable, so a caller that
        // changes the returned object changes this DTO's execution date too.
        return this.commandExecutionDate;
    }

    /**
     * @param commandExecutionDate
     */
    public void setCommandExecutionDate(Date commandExecutionDate) {
        // Keeps the caller's Date instance. If the caller later changes that instance, the change
        // shows up here.
        this.commandExecutionDate = commandExecutionDate;
    }

    /**
     * @return coIdPub
     */
    public String getCoIdPub() {
        return this.coIdPub;
    }

    /**
     * @param coIdPub
     */
    public void setCoIdPub(String coIdPub) {
        this.coIdPub = coIdPub;
    }

    /**
     * @return csIdPub
     */
    public String getCsIdPub() {
        return this.csIdPub;
    }

    /**
     * @param csIdPub
     */
    public void setCsIdPub(String csIdPub) {
        this.csIdPub = csIdPub;
    }

    /**
     * @return msisdn
     */
    public String getMsisdn() {
        return this.msisdn;
    }

    /**
     * @param msisdn
     */
    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    /**
     * @return soiInstanceId
     */
    public String getSoiInstanceId() {
        return this.soiInstanceId;
    }

    /**
     * @param soiInstanceId
     */
    public void setSoiInstanceId(String soiInstanceId) {
        this.soiInstanceId = soiInstanceId;
    }

    /**
     * @return clientHost
     */
    public String getClientHost() {
        return this.clientHost;
    }

    /**
     * @param clientHost
     */
    public void setClientHost(String clientHost) {
        this.clientHost = clientHost;
    }

    /**
     * @return osUser
     */
    public String getOsUser() {
        return this.osUser;
    }

    /**
     * @param osUser
     */
    public void setOsUser(String osUser) {
        this.osUser = osUser;
    }

    /**
     * @return sessionId
     */
    public String getSessionId() {
        return this.sessionId;
    }

    /**
     * @param sessionId
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * @return userName
     */
    public String getUserName() {
        return this.userName;
    }

    /**
     * @param userName
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * @return serviceObjectId
     */
    public Integer getServiceObjectId() {
        // Boxed Integer, so null means not given. Unboxing it to int without a null check throws
        // NullPointerException.
        return this.serviceObjectId;
    }

    /**
     * @param serviceObjectId
     */
    public void setServiceObjectId(Integer serviceObjectId) {
        this.serviceObjectId = serviceObjectId;
    }

    /**
     * @return logLevel
     */
    public String getLogLevel() {
        return this.logLevel;
    }

    /**
     * @param logLevel
     */
    public void setLogLevel(String logLevel) {
        this.logLevel = logLevel;
    }

    /**
     * @return errorCode
     */
    public String getErrorCode() {
        return this.errorCode;
    }

    /**
     * @param errorCode
     */
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * @return commandParameters
     */
    public String getCommandParameters() {
        return this.commandParameters;
    }

    /**
     * @param commandParameters
     */
    public void setCommandParameters(String commandParameters) {
        this.commandParameters = commandParameters;
    }

    /**
     * Since nothing is checked, a freshly built object with no setter called still passes
     * validation.
     */
    @Override
    public void validate() {
      //This method is intentionally left blank.
    }

}
