package app.dispatch;

/** Walking-enemy types and their column in the enemy sprite sheet. */
public final class EnemyKind {
   private EnemyKind() {
   }

   /**
    * Sheet column for an enemy type: 1 ledge-turning turtle, 2 turtle, 3 walker, 4 spiked. Columns
    * above 1 are the small enemies with a 12-unit collision box; other types draw as a walker.
    */
   public static int variantFor(int type) {
      switch (type) {
         case 1:
            return 0;
         case 2:
            return 1;
         case 4:
            return 3;
         default:
            return 2;
      }
   }
}
