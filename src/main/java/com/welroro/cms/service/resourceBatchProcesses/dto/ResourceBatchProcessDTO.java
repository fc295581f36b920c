/*
 * Describes one resource batch process: its id, a one-character status, batch number, entry date,
 * and three counters for free, assigned and maximum resources. The fields are independent, and
 * validate accepts any combination of them, including all null.
 */
package com.welroro.cms.service.resourceBatchProcesses.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

import java.util.Date;

@DTO
public class ResourceBatchProcessDTO
   implements ValidateableDTO
{
   protected Long id;
   /**
    * Stored as a Character with no allowed set of values checked here, so any character or null
    * passes.
    */
   protected Character status;
   protected Long batchNumber;
   /**
    * The Date is held and handed out by reference, so altering the returned object changes this
    * DTO.
    */
   protected Date entryDate;
   /**
    * The three counters are separate fields; nothing in this class relates free and assigned to
    * max or to each other.
    */
   protected Long counterFreeResources;
   protected Long counterAssignedResources;
   protected Long counterMaxResources;

   public Long getId()
   {
      return id;
   }

   public void setId(Long id)
   {
      this.id = id;
   }

   public Character getStatus()
   {
      return status;
   }

   public void setStatus(Character status)
   {
      this.status = status;
   }

   public Long getBatchNumber()
   {
      return batchNumber;
   }

   public void setBatchNumber(Long batchNumber)
   {
      this.batchNumber = batchNumber;
   }

   public Date getEntryDate()
   {
      return entryDate;
   }

   public void setEntryDate(Date entryDate)
   {
      this.entryDate = entryDate;
   }

   public Long getCounterFreeResources()
   {
      return counterFreeResources;
   }

   public void setCounterFreeResources(Long counterFreeResources)
   {
      this.counterFreeResources = counterFreeResources;
   }

   public Long getCounterAssignedResources()
   {
      return counterAssignedResources;
   }

   public void setCounterAssignedResources(Long counterAssignedResources)
   {
      this.counterAssignedResources = counterAssignedResources;
   }

   public Long getCounterMaxResources()
   {
      return counterMaxResources;
   }

   public void setCounterMaxResources(Long counterMaxResources)
   {
      this.counterMaxResources = counterMaxResources;
   }

   /**
    * Empty body: null ids, statuses, dates and counters are all accepted.
    */
   @Override
   public void validate()
   {}
}
