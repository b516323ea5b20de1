/*
 * Pins the exact access log pattern LogConfigHelper builds: a JSON object whose values are percent
 * codes, with the hostname field taken from the local host's name.
 */
package com.milerel.log4j;

import static org.junit.Assert.assertEquals;

import java.net.InetAddress;

import org.junit.Test;

public class LogConfigHelperTest {

  @Test
  public void formatHoldsEachFieldCodeAndHostName() throws Exception {
    assertEquals("{\"timestamp\":\"%{yyyy-MM-dd'T'HH:mm:ssZ}t\",\"hostname\":\""
        + InetAddress.getLocalHost().getHostName() + "\",\"agent\":\"%{User-Agent}i\",\"code\":\"%s\","
        + "\"path\":\"%U\",\"referer\":\"%{Referer}i\",\"method\":\"%m\",\"size\":\"%B\","
        + "\"response-time\":\"%D\",\"user\":\"%u\"}", LogConfigHelper.getLogFormat());
  }
}
