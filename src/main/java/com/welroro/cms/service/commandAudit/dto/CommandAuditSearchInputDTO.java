package com.welroro.cms.service.commandAudit.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

import java.util.Date;

/**
 * Search filter for command audit records. Every field is optional and validate checks none of
 * them. A fully null object passes, and so do a startDate later than endDate and a negative
 * startIndex or searchCount.
 */
@DTO
public class CommandAuditSearchInputDTO implements ValidateableDTO {

    /**
     * Constructor.
     */
    public CommandAuditSearchInputDTO() {
        super();
    }

    /**
     * <PRE>
     * <B>Short Description:</B> Start Date
     * </PRE>
     */
    protected Date startDate;

    /**
     * <PRE>
     * <B>Short Description:</B> End Date
     * </PRE>
     */
    protected Date endDate;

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
     * <B>Name in model:</B> Directory Number
     * <B>Short Description:</B> Directory Number
     * <B>Long Description:</B> Directory Number
     * </PRE>
     */
    protected String directoryNumber;

    /**
     * <PRE>
     * <B>Name in model:</B> Public Customer Identifier
     * <B>Short Description:</B> Public Customer Identifier
     * <B>Long Description:</B> Public Customer Identifier
     * </PRE>
     */
    protected String coIdPub;

    /**
     * <PRE>
     * <B>Name in model:</B> Public Customer Service Identifier
     * <B>Short Description:</B> Public Customer Service Identifier
     * <B>Long Description:</B> Public Customer Service Identifier
     * </PRE>
     */
    protected String csIdPub;

    /**
     * <PRE>
     * <B>Short Description:</B> Start Index
     * <B>Long Description:</B> Start Index
     * </PRE>
     */
    protected Integer startIndex;

    /**
     * <PRE>
     * <B>Short Description:</B> Search Count
     * </PRE>
     */
    protected Integer searchCount;

    /**
     * @return startDate
     */
    public Date getStartDate() {
        // Returns the stored Date reference, not a copy, so changing the result changes the filter
        // held here.
        return this.startDate;
    }

    /**
     * @param startDate
     */
    public void setStartDate(Date startDate) {
        // Keeps the caller's Date instance, so later changes to it by the caller alter this
        // filter.
        this.startDate = startDate;
    }

    /**
     * @return endDate
     */
    public Date getEndDate() {
        return this.endDate;
    }

    /**
     * @param endDate
     */
    public void setEndDate(Date endDate) {
        this.endDate = endDate;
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
     * @return directoryNumber
     */
    public String getDirectoryNumber() {
        return this.directoryNumber;
    }

    /**
     * @param directoryNumber
     */
    public void setDirectoryNumber(String directoryNumber) {
        this.directoryNumber = directoryNumber;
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
     * @return startIndex
     */
    public Integer getStartIndex() {
        // Boxed Integer, where null means not given. Unboxing a null startIndex or searchCount to
        // int throws NullPointerException, so test for null first.
        return this.startIndex;
    }

    /**
     * @param startIndex
     */
    public void setStartIndex(Integer startIndex) {
        this.startIndex = startIndex;
    }

    /**
     * @return searchCount
     */
    public Integer getSearchCount() {
        return this.searchCount;
    }

    /**
     * @param searchCount
     */
    public void setSearchCount(Integer searchCount) {
        this.searchCount = searchCount;
    }

    @Override
    public void validate() {
     //This method is intentionally left blank.
    }

}
