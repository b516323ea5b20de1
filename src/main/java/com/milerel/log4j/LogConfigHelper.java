/*
 * Builds an Apache HTTPD access-log format string shaped as one JSON object. getLogFormat fills it
 * with HTTPD directives and embeds the local host name, which getLocalHostname looks up on every
 * call.
 */
package com.milerel.log4j;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class LogConfigHelper {

  private static final String MISSING_ENTRY_PLACEHOLDER = "-";

  /**
   * Returns Apache HTTPD style logging format
   * Extended main fields with recommended defaults from
   * http://httpd.apache.org/docs/current/mod/mod_log_config.html
   * @return The Apache HTTPD log format.
   */
  public static String getLogFormat() {

    StringBuilder formatBuilder = new StringBuilder();
    // Every field but the last, user, ends with a comma, so a new field added before user needs
    // its own trailing comma.
    formatBuilder.append('{')
        .append("\"timestamp\":\"%{yyyy-MM-dd'T'HH:mm:ssZ}t\",")
        .append("\"hostname\":\"")
        .append(getLocalHostname())
        .append("\",")
        .append("\"agent\":\"%{User-Agent}i\",")
        .append("\"code\":\"%s\",")
        .append("\"path\":\"%U\",")
        .append("\"referer\":\"%{Referer}i\",")
        .append("\"method\":\"%m\",")
        .append("\"size\":\"%B\",")
        .append("\"response-time\":\"%D\",")
        .append("\"user\":\"%u\"")
        .append('}');
    return formatBuilder.toString();
  }

  private static String getLocalHostname() {
    try {
      return InetAddress.getLocalHost().getHostName();
    } catch (UnknownHostException e) {
      // An unresolvable local host gives "-" instead of failing, so getLogFormat still returns a
      // format.
      return MISSING_ENTRY_PLACEHOLDER;
    }
  }
}
