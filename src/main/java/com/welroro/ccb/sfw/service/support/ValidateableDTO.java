package com.welroro.ccb.sfw.service.support;

/**
 * A DTO that checks its own content. The service layer validates each such argument of an
 * annotated command before calling the command method.
 */
public interface ValidateableDTO {

    /**
     * Checks the content.
     *
     * @throws com.welroro.ccb.func.ect.ComponentException the content is not valid
     */
    void validate();
}
