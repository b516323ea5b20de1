package com.milerel.log4j;

import java.util.logging.LogManager;

import org.apache.logging.log4j.core.config.plugins.Plugin;
import org.apache.logging.log4j.core.config.plugins.PluginFactory;

/**
 * Libraries that use Java utility logging may configure the Java utility logging manager themselves if they are the
 * first ones to do anything with logging, so depending on load order Java utility logging may end up using either the
 * default manager or Log4j.
 *
 * To make this consistent, we eagerly configure Java utility logging to route to log4j. Referencing this dummy plugin
 * from the log4j config gives us a hook to run the initialization code when the config is loaded.
 */
@Plugin(name = "InitializeJavaUtilLogging", category = "Core", printObject = true)
public class InitializeJavaUtilLogging {

  static {
    // This must run before java.util.logging.LogManager is first initialized, because LogManager
    // reads the property only once, when it creates its single manager.
    System.setProperty("java.util.logging.manager", org.apache.logging.log4j.jul.LogManager.class.getName());
    // getLogManager() returns that single manager; if the default one was already created, setting
    // the property above has no effect.
    if (!(LogManager.getLogManager() instanceof org.apache.logging.log4j.jul.LogManager)) {
      // This only warns, so startup continues with the default manager.
      System.err.println("LogManager.getLogManager() did not return a log4j LogManager. This means that LogManager " +
          "was loaded by the class loader somewhere else before we could set the appropriate system property. Either" +
          " ensure that LogManager is not loaded before we get here, or supply the system property on the command " +
          "line via -Djava.util.logging.manager=org.apache.logging.log4j.jul.LogManager.");
    }
  }

  /**
   * Dummy factory method; the @PluginFactory annotation is what makes Log4j treat this class as a plugin.
   */
  @PluginFactory
  public static void noop() {
  }

}
