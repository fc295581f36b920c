/*
 * Spring component named directoryNumberDao that looks up and reserves directory numbers, ports
 * and storage media. The plain lookups build EclipseLink expressions, read mapped objects and fail
 * when fewer rows come back than were requested. The reserve methods run native SQL in the current
 * transaction's unit of work. An update flags matching rows with status 'w' and the caller's
 * transaction id, and a cursor query then reads the flagged rows back by that id. The cancel
 * methods use the same id to set 'w' rows back to 'r', so the transaction id ties reservation,
 * read-back and cancellation together.
 */
package com.welroro.Resource.bscs_core.dao.toplink.impl;

import com.welroro.Resource.bscs_core.DirectoryNumber;
import com.welroro.Resource.bscs_core.Port;
import com.welroro.Resource.bscs_core.StorageMedium;
import com.welroro.Resource.bscs_core.dao.toplink.ResourceDao;
import com.welroro.Resource.bscs_core.external.ResourceStateI;
import com.welroro.Topology.bscs_core.DirectoryNumberGeneration;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.IAbstractFactory;
import com.welroro.ccb.sfw.domain.ScrollableDatabaseRecordWrapper;
import com.welroro.ccb.sfw.domain.TransactionContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.Resource;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.queries.DataModifyQuery;
import org.eclipse.persistence.queries.DataReadQuery;
import org.eclipse.persistence.queries.ReadAllQuery;
import org.eclipse.persistence.queries.ScrollableCursor;
import org.springframework.stereotype.Component;

/**
 * This class implements the methods defined within the ResourceDao interface.
 */

@Component("directoryNumberDao")
public class AbstractFactoryResourceDao implements ResourceDao {

    /**
     * The NP code that the one-argument getPort passes on every lookup.
     */
    private static final int IMSI_NPCODE = 60;

    // for directory number
    private static final String UPDATE_DIR_NUMS = "update directory_number set dn_status='w', transaction_id=#TX_ID where dn_id in " + "(select dn_id from directory_number "
            + "where dn_num >= #START_NUM " + "and dn_num <= #END_NUM and dn_status='r')";

    /**
     * Reads back every directory number carrying the transaction id. These are the rows that
     * UPDATE_DIR_NUMS, just above, flagged in the same call: 'r' rows whose dn_num lies in the
     * inclusive range START_NUM to END_NUM.
     */
    private static final String SELECT_DIR_NUMS = "select dn_num from directory_number where transaction_id=#TX_ID";

    // for hardware
    private static final String UPDATE_STORMED_NUMS = "update storage_medium set sm_status='w', transaction_id=#TX_ID where sm_id in "
            + "(select sm_id from storage_medium where sm_serialnum >= #START_NUM and sm_status='r' and rownum <=#COUNT)";

    /**
     * Flags as 'w' the ports whose storage medium already carries the transaction id. It therefore
     * only finds rows after UPDATE_STORMED_NUMS has run, which flags at most COUNT 'r' media with
     * a serial number of at least START_NUM by using rownum.
     */
    private static final String UPDATE_PORT_NUMS_LINKED_TO_STORMED = "update port set port_status='w', transaction_id=#TX_ID "
            + " where sm_id in (select sm_id from storage_medium where transaction_id=#TX_ID)";

    /**
     * Joins the flagged ports to their storage media and yields one row per port, with its
     * port_num and its medium's sm_serialnum.
     */
    private static final String SELECT_STORMED_WITH_LINKED_PORTS = "select p.port_num, sm.sm_serialnum from port p, storage_medium sm " + " where p.transaction_id = #TX_ID and p.sm_id = sm.sm_id";

    private static final Logger LOG = Logger.getLogger("SystemLog");

    /**
     * Set through setAbstractFactory; the directory number, generation, port and storage medium
     * lookups read through it.
     */
    IAbstractFactory _abstractFactory;

    @Resource
    @Mandatory
    public void setAbstractFactory(IAbstractFactory pAbstractFactory) {
        _abstractFactory = pAbstractFactory;
    }

    /**
     * Returns directory numbers in the reserved state whose number is strictly greater than the
     * start, so a start of "100" excludes "100" itself.
     */
    @Override
    public List<DirectoryNumber> getFreeDirectoryNumbers(String pStartingDirectoryNumber, int pNumDirectoryNumbers) {
        ReadAllQuery readQuery = new ReadAllQuery(DirectoryNumber.class, new ExpressionBuilder());
        ExpressionBuilder eb = readQuery.getExpressionBuilder();

        readQuery.setSelectionCriteria(eb.get("_state").equal(ResourceStateI.rs_reserved.getResourceStateDesc()).and(eb.get("_number").greaterThan(pStartingDirectoryNumber)));

        readQuery.setMaxRows(pNumDirectoryNumbers);
        readQuery.setReferenceClass(DirectoryNumber.class);

        Vector<DirectoryNumber> list = (Vector<DirectoryNumber>) _abstractFactory.readQueryObjects(readQuery);

        // setMaxRows caps the list at the requested size. A shortfall, for example 3 rows for a
        // request of 5, throws ValidationException instead of returning a partial list.
        if (list.size() < pNumDirectoryNumbers)
            throw new ValidationException("Not enough free directory numbers");

        return list;
    }

    @Override
    public List<Port> getFreePortNumbers(String pStartingPortNumber, int pNumPortNumbers) {
        // Follows the same pattern for ports: reserved state, a port number above the start, a cap
        // at pNumPortNumbers and an exception on a shortfall.
        ReadAllQuery readQuery = new ReadAllQuery();
        ExpressionBuilder eb = readQuery.getExpressionBuilder();

        readQuery.setSelectionCriteria(eb.get("_state").equal(ResourceStateI.rs_reserved.getResourceStateDesc()).and(eb.get("_portNumber").greaterThan(pStartingPortNumber)));

        readQuery.setMaxRows(pNumPortNumbers);
        readQuery.setReferenceClass(Port.class);

        Vector<Port> list = (Vector<Port>) AbstractFactory.readQueryObjects(readQuery);

        if (list.size() < pNumPortNumbers)
            throw new ValidationException("Not enough free port numbers");

        return list;
    }

    @Override
    public List<StorageMedium> getFreeStorageMediumNumbers(String pStartingStorageMediumNumber, int pNumStorageMediumNumbers) {
        // Follows the same pattern for storage media, keyed on _serialNumber.
        ReadAllQuery readQuery = new ReadAllQuery();
        ExpressionBuilder eb = readQuery.getExpressionBuilder();

        readQuery.setSelectionCriteria(eb.get("_state").equal(ResourceStateI.rs_reserved.getResourceStateDesc()).and(eb.get("_serialNumber").greaterThan(pStartingStorageMediumNumber)));

        readQuery.setMaxRows(pNumStorageMediumNumbers);
        readQuery.setReferenceClass(StorageMedium.class);

        Vector<StorageMedium> list = (Vector<StorageMedium>) AbstractFactory.readQueryObjects(readQuery);

        if (list.size() < pNumStorageMediumNumbers)
            throw new ValidationException("Not enough free storage medium numbers");

        return list;
    }

    @Override
    public DirectoryNumberGeneration getDirectorNumberGenerationFromSubmarket(Long pSubmarketId) {
        ExpressionBuilder eb = new ExpressionBuilder();

        // Matches the generation whose _technologyFlavourId equals the submarket id.
        return (DirectoryNumberGeneration) _abstractFactory.readQueryObject(DirectoryNumberGeneration.class, eb.get("_technologyFlavourId").equal(pSubmarketId));
    }

    @Override
    public List<Map<String, String>> getFreeDirectoryNumbersAndReserve(String pStartingDirectoryNumber, int pNumDirectoryNumbers, long pTransactionId) {
        DataModifyQuery updateQuery = new DataModifyQuery(UPDATE_DIR_NUMS);

        updateQuery.addArgument("TX_ID");
        updateQuery.addArgument("START_NUM");
        updateQuery.addArgument("END_NUM");

        // Computes the inclusive end of the range. A start of "4900100" with 3 numbers gives
        // 4900102, covering 4900100 to 4900102. Long.parseLong throws NumberFormatException if the
        // start is not numeric.
        Long endDirectoryNumber = Long.parseLong(pStartingDirectoryNumber) + pNumDirectoryNumbers - 1;
        Long lTransactionId = Long.valueOf(pTransactionId);

        ArrayList<Object> parameters = new ArrayList<Object>(3);
        parameters.add(lTransactionId);
        parameters.add(pStartingDirectoryNumber);
        parameters.add(endDirectoryNumber);

        // The update's row count is the number of rows flagged. Only 'r' rows in the range
        // qualify, so the count can be lower than the number requested.
        Number numOfReservedMSISDNs = (Number) TransactionContext.getCurrent().getUnitOfWork().executeQuery(updateQuery, parameters);

        // Zero flagged rows aborts with ComponentException, while a partial count is accepted and
        // only logged.
        if (numOfReservedMSISDNs.intValue() == 0)
            throw new ComponentException("No free MSISDNs found in range " + pStartingDirectoryNumber + " to " + endDirectoryNumber);

        if (LOG.isLoggable(Level.FINEST))
            LOG.finest("blocked " + numOfReservedMSISDNs + " msisdns for range " + pStartingDirectoryNumber + " to " + endDirectoryNumber);

        DataReadQuery readQuery = new DataReadQuery();
        readQuery.setSQLString(SELECT_DIR_NUMS);
        readQuery.addArgument("TX_ID");

        parameters = new ArrayList<Object>(1);
        parameters.add(lTransactionId);

        // The read uses a scrollable cursor so that rows are fetched from the open cursor as they
        // are read.
        readQuery.useScrollableCursor();

        ScrollableCursor sc = (ScrollableCursor) TransactionContext.getCurrent().getUnitOfWork().executeQuery(readQuery, parameters);
        // The wrapper receives the cursor together with the row count of the update.
        return new ScrollableDatabaseRecordWrapper(sc, numOfReservedMSISDNs.intValue());
    }

    @Override
    public List<Map<String, String>> getFreeInternalStorMedNumbersWithPortsAndReserve(String pStartingStorageMediumNumber, int pNumStorageMediumNumbers, long pTransactionId) {
        DataModifyQuery updateQuery = new DataModifyQuery(UPDATE_STORMED_NUMS);

        updateQuery.addArgument("TX_ID");
        updateQuery.addArgument("START_NUM");
        updateQuery.addArgument("COUNT");

        Long lTransactionId = Long.valueOf(pTransactionId);

        ArrayList<Object> parameters = new ArrayList<Object>(3);
        parameters.add(lTransactionId);
        parameters.add(pStartingStorageMediumNumber);
        parameters.add(Integer.valueOf(pNumStorageMediumNumbers));

        // The count from the storage medium update is not checked, so this method does not fail
        // when nothing matches.
        TransactionContext.getCurrent().getUnitOfWork().executeQuery(updateQuery, parameters);

        // Must run after the storage medium update, because its subquery finds the media by the
        // transaction id that update just wrote. Its row count, the number of flagged ports, is
        // the size passed to the wrapper.
        int numOfReservedPorts = modifyTransactionQuery(pTransactionId, UPDATE_PORT_NUMS_LINKED_TO_STORMED);

        DataReadQuery readQuery = new DataReadQuery();
        readQuery.setSQLString(SELECT_STORMED_WITH_LINKED_PORTS);
        readQuery.addArgument("TX_ID");
        readQuery.useScrollableCursor();

        parameters = new ArrayList<Object>(1);
        parameters.add(lTransactionId);

        ScrollableCursor sc = (ScrollableCursor) TransactionContext.getCurrent().getUnitOfWork().executeQuery(readQuery, parameters);

        return new ScrollableDatabaseRecordWrapper(sc, numOfReservedPorts);
    }

    @Override
    public void cancelReservedDirectoryNumbers(long pTransactionId) {
        // Only rows of this transaction still in 'w' go back to 'r', so a repeated call matches
        // nothing and logs 0.
        int num = modifyTransactionQuery(pTransactionId, "update directory_number set dn_status='r' where transaction_id =#TX_ID and dn_status='w'");

        if (LOG.isLoggable(Level.FINE))
            LOG.fine(num + " directory numbers were restored to reserved state");
    }

    @Override
    public void cancelReservedPortNumbers(long pTransactionId) {
        int num = modifyTransactionQuery(pTransactionId, "update port set port_status='r' where transaction_id = #TX_ID and port_status='w'");

        if (LOG.isLoggable(Level.FINE))
            LOG.fine(num + " port numbers were restored to reserved state");

    }

    @Override
    public void cancelReservedStorageMediumNumbers(long pTransactionId) {
        int num = modifyTransactionQuery(pTransactionId, "update storage_medium set sm_status='r' where transaction_id =#TX_ID and sm_status='w'");

        if (LOG.isLoggable(Level.FINE))
            LOG.fine(num + " storage medium serial numbers were restored to reserved state");
    }

    /**
     * Shared helper: it binds pTransactionId to the TX_ID argument, executes pQuery in the current
     * unit of work and returns the affected row count. Every #TX_ID in pQuery receives this value,
     * including both occurrences in UPDATE_PORT_NUMS_LINKED_TO_STORMED.
     */
    protected int modifyTransactionQuery(long pTransactionId, String pQuery) {
        DataModifyQuery updateQuery = new DataModifyQuery(pQuery);

        updateQuery.addArgument("TX_ID");
        ArrayList<Long> parameters = new ArrayList<Long>(1);
        parameters.add(Long.valueOf(pTransactionId));

        Number num = (Number) TransactionContext.getCurrent().getUnitOfWork().executeQuery(updateQuery, parameters);
        return num.intValue();
    }

    @Override
    public Port getPort(String pPortNumber) {
        // Delegates to the two-argument getPort with IMSI_NPCODE as the NP code.
        return (getPort(pPortNumber, IMSI_NPCODE));
    }

    @Override
    public Port getPort(String pPortNumber, long pNpCode) {
        ExpressionBuilder eb = new ExpressionBuilder();

        // The port number is matched through the mapped attribute, while the NP code is compared
        // against the raw PORT_NPCODE column.
        Expression ex = eb.get("_portNumber").equal(pPortNumber).and(eb.getField("PORT_NPCODE").equal(pNpCode));

        return (Port) this._abstractFactory.readQueryObject(Port.class, ex);
    }

    @Override
    public StorageMedium getStorageMedium(String pStorageMediumNumber, long pPlCode) {
        ExpressionBuilder eb = new ExpressionBuilder();

        // Matches the serial number through the mapped attribute and the PL code against the raw
        // PLCODE column.
        Expression ex = eb.get("_serialNumber").equal(pStorageMediumNumber).and(eb.getField("PLCODE").equal(pPlCode));

        return (StorageMedium) this._abstractFactory.readQueryObject(StorageMedium.class, ex);
    }
}
