import java.util.Collections;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import com.milerel.log4j.LogConfigHelper;
import com.milerel.log4j.ThreadContextHelper;

/**
 * Uses each part of the library as an application would, with examples/log4j2.xml as its configuration.
 */
public class Example {

  public static void main(String[] args) {
    // The first Log4j logger loads log4j2.xml, whose InitializeJavaUtilLogging routes JUL to Log4j.
    Logger log = LogManager.getLogger(Example.class);
    log.info("through Log4j");
    java.util.logging.Logger.getLogger("example.jul").info("through java.util.logging");
    log.error("failed {}", "to divide", new ArithmeticException("/ by zero"));
    try (ThreadContextHelper.ThreadContextCleaner cleaner =
        ThreadContextHelper.setupThreadContextKeys(Collections.singletonMap("user", "ann"))) {
      log.info("inside the scope");
    }
    log.info("after the scope");
    System.out.println("Access log format: " + LogConfigHelper.getLogFormat());
  }
}
