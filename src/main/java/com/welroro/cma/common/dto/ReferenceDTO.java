package com.welroro.cma.common.dto;

/**
 * This class is deprecated.
 *
 * @deprecated use {@link com.welroro.ccb.sfw.remoting.dto.ReferenceDTO} instead.
 */
@Deprecated
public class ReferenceDTO extends com.welroro.ccb.sfw.remoting.dto.ReferenceDTO
{

}
