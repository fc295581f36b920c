/* Stand-in for the charging system's adapter library: the versions of the charging system nodes, read from the settings. */
package com.welroro.cma.csadapters.common.configuration.versioning;

import com.welroro.cma.csadapters.common.configuration.CsAdapterPropertyHolder;

import org.springframework.stereotype.Component;

/**
 * Knows the protocol version of each charging system node ("AIR", "EMA", ...), from the settings
 * entries "/CMS Settings/CS Adapters/NodeVersions/&lt;node&gt;".
 */
@Component("csNodeVersionResolver")
public class CsNodeVersionResolver {

   /**
    * @param pNode the node name, e.g. "AIR"
    * @return its configured version, "0" when not configured
    */
   public String getVersion(final String pNode) {
      return CsAdapterPropertyHolder.getSetting("NodeVersions/" + pNode, "0");
   }

   /**
    * Compares the node's version with a version, part by part as numbers ("4.10" &gt; "4.9").
    *
    * @param pNode the node name
    * @param pVersion the version to compare with, e.g. "4.1"
    * @return negative, zero or positive as the node's version is lower, equal or higher
    */
   public int compareTo(final String pNode, final String pVersion) {
      String[] mine = getVersion(pNode).split("\\.");
      String[] other = pVersion.split("\\.");
      for (int i = 0; i < Math.max(mine.length, other.length); i++) {
         int minePart = i < mine.length ? Integer.parseInt(mine[i].trim()) : 0;
         int otherPart = i < other.length ? Integer.parseInt(other[i].trim()) : 0;
         if (minePart != otherPart) {
            return Integer.compare(minePart, otherPart);
         }
      }
      return 0;
   }
}
