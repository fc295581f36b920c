/*
 * Declares an empty interface marked @SOICommandAdapter, with no methods.
 */
package com.welroro.cma.common.service;

import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommandAdapter;

@SOICommandAdapter
public interface CsNodeVersionComparator
{
}
