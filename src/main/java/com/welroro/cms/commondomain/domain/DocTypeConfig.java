package com.welroro.cms.commondomain.domain;

import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;

/**
 * Read-only document type configuration, e.g. whether a message of this type is generated and into which
 * directory.
 */
public class DocTypeConfig extends AbstractDomainObject implements ReadOnlyObject
{
  /* Primary key */
  private long _id;

  /**
   * There are no setters; these fields are filled from outside the class, and until then the
   * getters return null or false.
   */
  private String _shortDescription;
  private String _description;
  private String _module;
  private String _directory;
  private boolean _generateThisMessage;

  /** Used for optimistic locking */
  @SuppressWarnings("unused")
  protected long _recordVersion;

  /**
   * Returns the primary key, which is 0 until the object is filled.
   */
  @Override
  public long getId()
  {
    return _id;
  }

  public String getShortDescription()
  {
    return _shortDescription;
  }

  public String getDescription()
  {
    return _description;
  }

  public String getModule()
  {
    return _module;
  }

  public String getDirectory()
  {
    return _directory;
  }

  public boolean isGenerateThisMessage()
  {
    return _generateThisMessage;
  }

}
