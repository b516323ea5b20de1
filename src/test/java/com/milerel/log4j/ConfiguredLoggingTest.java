/*
 * Checks, through System.out, how the loaded Log4j configuration handles JUL records, exceptions
 * and thread context keys. captureOut runs before each test and redirects System.out into the
 * written buffer; restoreOut puts the saved stream back afterwards. Each test compares the buffer
 * with expected lines, except the rewrite check, which calls MilerelRewritePolicy directly.
 */
package com.milerel.log4j;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Collections;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.impl.Log4jLogEvent;
import org.apache.logging.log4j.message.SimpleMessage;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Runs the plugins as Log4j loads them from src/test/resources/log4j2-test.xml, and reads what its
 * Console appender writes to System.out.
 */
public class ConfiguredLoggingTest {

  private final ByteArrayOutputStream written = new ByteArrayOutputStream();
  /**
   * Saved in captureOut so restoreOut can reinstate it; without this, output after these tests
   * would keep going into a test's buffer.
   */
  private PrintStream originalOut;

  @Before
  public void captureOut() {
    // Loading the configuration first lets InitializeJavaUtilLogging run before JUL is used.
    LogManager.getLogger(getClass());
    originalOut = System.out;
    System.setOut(new PrintStream(written, true));
  }

  @After
  public void restoreOut() {
    System.setOut(originalOut);
  }

  @Test
  public void javaUtilLoggingReachesLog4jAppender() {
    java.util.logging.Logger.getLogger("jul").info("from jul");
    // The two spaces come from the empty thread context field between the logger name and the
    // message, as in the scoped test.
    assertEquals("jul  from jul" + System.lineSeparator(), written.toString());
  }

  @Test
  public void rewriteExpandsStackTraceIntoMessage() {
    LogManager.getLogger("rewritten").error("failed {}", "x", new IllegalStateException("boom"));
    String out = written.toString();
    // The throwable is folded into the message: the placeholder takes x, then a space and a
    // newline, then the exception's text and its frames.
    assertTrue(out, out.startsWith("rewritten  failed x \njava.lang.IllegalStateException: boom"));
    assertTrue(out, out.contains("at com.milerel.log4j.ConfiguredLoggingTest.rewriteExpandsStackTraceIntoMessage"));
  }

  @Test
  public void rewriteReturnsEventWithoutThrowableUnchanged() {
    LogEvent event = Log4jLogEvent.newBuilder().setMessage(new SimpleMessage("plain")).build();
    // assertSame, not assertEquals: without a throwable the policy must return the very same event
    // object.
    assertSame(event, MilerelRewritePolicy.createInstance().rewrite(event));
  }

  @Test
  public void threadContextKeysLastForTheScope() {
    try (ThreadContextHelper.ThreadContextCleaner cleaner =
        ThreadContextHelper.setupThreadContextKeys(Collections.singletonMap("user", "ann"))) {
      LogManager.getLogger("scoped").info("inside");
    }
    LogManager.getLogger("scoped").info("after");
    String n = System.lineSeparator();
    // Inside the scope the user key prints ann; once the cleaner closes, the key is gone and that
    // field is empty, leaving two spaces.
    assertEquals("scoped ann inside" + n + "scoped  after" + n, written.toString());
  }
}
