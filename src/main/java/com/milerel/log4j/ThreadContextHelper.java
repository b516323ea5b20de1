package com.milerel.log4j;

import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.ThreadContext;

/**
 * A helper class to make it easier to use ThreadContext.
 */
public class ThreadContextHelper {

  /**
   * Add these key/value pairs into the ThreadContext, and create an AutoCloseable ThreadContextCleaner
   * to clean this context at the end of the logging scope.
   *
   * Usage:
   * <pre>
   *   try(ThreadContextHelper.ThreadContextCleaner cleaner =
   *      ThreadContextHelper.setupThreadContextKeys(mapOfValues)) {
   *     // do your work
   *   }
   *   // cleaner removes the keys from ThreadContext.
   * </pre>
   */
  public static ThreadContextCleaner setupThreadContextKeys(Map<String, String> contextMap) {
    ThreadContext.putAll(contextMap);
    // The cleaner holds the map's key set, which is a view rather than a copy, so later changes to
    // the map change which keys are removed.
    return new ThreadContextCleaner(contextMap.keySet());
  }

  public static class ThreadContextCleaner implements AutoCloseable {
    private final Set<String> contextMapKeys;
    public ThreadContextCleaner(Set<String> contextMapKeys) {
      this.contextMapKeys = contextMapKeys;
    }

    @Override
    public void close() {
      // Keys are removed even if they held other values before setup; earlier values are not
      // restored.
      ThreadContext.removeAll(contextMapKeys);
    }
  }
}
