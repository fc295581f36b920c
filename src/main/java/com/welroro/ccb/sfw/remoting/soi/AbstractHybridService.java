package com.welroro.ccb.sfw.remoting.soi;

/**
 * Base of the annotated services ({@link com.welroro.ccb.sfw.remoting.soi.annotations.SOICommandAdapter})
 * that serve their commands by executing other service commands through a delegate, converting
 * name/value trees and DTOs with the {@link NvElementConverter}.
 */
public abstract class AbstractHybridService {
}
