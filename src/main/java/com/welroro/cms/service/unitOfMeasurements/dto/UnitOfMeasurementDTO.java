/*
 * Transfers one unit of measurement between layers: its numeric and public codes, two
 * descriptions, a logical quantity code, an internal flag and a list of conversion entries. Every
 * field is a nullable wrapper or reference stored exactly as the setter receives it. validate
 * applies no checks, so callers read back whatever was set, nulls included.
 */
package com.welroro.cms.service.unitOfMeasurements.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

import java.util.List;

@DTO
public class UnitOfMeasurementDTO implements ValidateableDTO 
{
  protected Long umcode;
  protected String umcodePub;
  protected String description;
  protected String shortDescription;
  protected Long logicalQuantityCode;
  protected Boolean isInternal;
  /**
   * The setter keeps the caller's list reference, so later changes to that list show through the
   * getter; null stays null.
   */
  protected List<UnitOfMeasurementConversionDTO> unitOfMeasurementConversion;

  public Long getUmcode()
  {
    return umcode;
  }

  public void setUmcode(Long umcode)
  {
    this.umcode = umcode;
  }

  public String getUmcodePub()
  {
    return umcodePub;
  }

  public void setUmcodePub(String umcodePub)
  {
    this.umcodePub = umcodePub;
  }

  public String getDescription()
  {
    return description;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  public String getShortDescription()
  {
    return shortDescription;
  }

  public void setShortDescription(String shortDescription)
  {
    this.shortDescription = shortDescription;
  }

  public Long getLogicalQuantityCode()
  {
    return logicalQuantityCode;
  }

  public void setLogicalQuantityCode(Long logicalQuantityCode)
  {
    this.logicalQuantityCode = logicalQuantityCode;
  }

  public Boolean getIsInternal()
  {
    return isInternal;
  }

  /**
   * Returns the same field as getIsInternal, including null when it was never set.
   */
  public Boolean isIsInternal()
  {
    return isInternal;
  }

  public void setIsInternal(Boolean isInternal)
  {
    this.isInternal = isInternal;
  }

  public List<UnitOfMeasurementConversionDTO> getUnitOfMeasurementConversion()
  {
    return unitOfMeasurementConversion;
  }

  public void setUnitOfMeasurementConversion(List<UnitOfMeasurementConversionDTO> unitOfMeasurementConversion)
  {
    this.unitOfMeasurementConversion = unitOfMeasurementConversion;
  }

  public void validate()
  {
  }
}
