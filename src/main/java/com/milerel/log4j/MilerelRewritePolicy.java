package com.milerel.log4j;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.appender.rewrite.RewritePolicy;
import org.apache.logging.log4j.core.config.plugins.Plugin;
import org.apache.logging.log4j.core.config.plugins.PluginFactory;
import org.apache.logging.log4j.core.impl.Log4jLogEvent;
import org.apache.logging.log4j.message.SimpleMessage;

/**
 * Expands the exception stack traces of a log event into the log message itself.
 */
@Plugin(name = "MilerelRewritePolicy", category = "Core", elementType = "rewritePolicy", printObject = true)
public class MilerelRewritePolicy implements RewritePolicy {

    /**
     * Log4j calls this factory when a config names MilerelRewritePolicy.
     */
    @PluginFactory
    public static MilerelRewritePolicy createInstance() {
      return new MilerelRewritePolicy();
    }

    /**
     * Takes a given log4j message, expands its associated exception stack traces into the message string
     * itself and returns it.
     *
     * @param source The source log message to modify by expanding the exception stack traces.
     * @return the message with the stack traces expanded in it.
     */
    @Override
    public LogEvent rewrite(LogEvent source) {
      // Events without a throwable are returned as the same instance, unchanged.
      if (source.getThrown() == null) {
        return source;
      }

      // The message is formatted first so that parameters are already substituted before the trace
      // is appended.
      String message = source.getMessage().getFormattedMessage();
      String stackTrace = ExceptionUtils.getStackTrace(source.getThrown());
      Log4jLogEvent.Builder builder = new Log4jLogEvent.Builder(source);
      builder.setMessage(new SimpleMessage(message + " \n" + stackTrace));
      return builder.build();
    }
}
