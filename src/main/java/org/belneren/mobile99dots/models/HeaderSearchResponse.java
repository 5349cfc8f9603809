/*
 * Holds episodeIndexList, a public list of string-keyed maps with untyped values.
 */
package org.belneren.mobile99dots.models;

import java.util.List;
import java.util.Map;

public class HeaderSearchResponse {
  public List<Map<String, Object>> episodeIndexList;
}
