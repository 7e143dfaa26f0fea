package app.level;

/**
 * Spawn template stored in a map cell: type 5 is a piranha plant in a pipe, other types are walking
 * enemies (see EnemyKind). The level screen spawns a sprite from it when the cell scrolls into view.
 */
public final class ObjectInfo {
   public final int type;
   /** Winged walking enemy. */
   public final boolean winged;
   /** A live sprite made from this template exists. */
   public boolean active;
   /** The sprite was beaten; the template spawns nothing more. */
   public boolean defeated;
   /** Last step in which the cell was in view; -1 lets a cell in view on the first step spawn. */
   public int lastTick = -1;

   public ObjectInfo(int type, boolean winged) {
      this.type = type;
      this.winged = winged;
   }
}
