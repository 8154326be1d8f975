/*
 * Gives Google Analytics exception reports the throwable's full stack trace text and ignores the
 * thread name.
 */
package com.lanleria.castlesiegebase.common;

import com.google.analytics.tracking.android.ExceptionParser;
import com.lanleria.common.common.ExceptionHelper;

public class StackExceptionParser implements ExceptionParser {

    @Override
    public String getDescription(String threadName, Throwable t) {
        return ExceptionHelper.stackTraceToString(t);
    }
}
