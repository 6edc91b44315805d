// Stand-in for Bukkit's World: its name and solid blocks.
package org.bukkit;

import java.util.*;

public record World(String getName, Set<List<Integer>> solid) {
}
