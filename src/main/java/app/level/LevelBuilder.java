package app.level;

import java.util.Random;

/**
 * Pieces of the level generator; LevelScreen.generateLevel runs the section loop and calls these.
 * Every choice draws from the seeded random, so a seed always gives the same level.
 */
public final class LevelBuilder {
   /** Unseeded: the extra coins near the goal differ on each restart. */
   public static Random coinRandom = new Random();
   public static int minCoins;
   public static int maxCoins;

   public TileMap map;
   public int width = 360;
   public int height = 15;
   /** Power-up blocks (18 and 22) placed so far. */
   public int powerUpBlocks;
   public int levelType;
   public int difficulty;
   public int totalWeight;
   public Random random = new Random();

   /**
    * Flat ground from column x, at most maxLen columns; returns the columns used. A safe stretch (the
    * start) is 12 columns of plain ground; others are 3 to 19 columns with blocks, coins and enemies.
    */
   public int buildStraight(int x, int maxLen, boolean safe) {
      int length = safe ? 12 : random.nextInt(17) + 3;
      if (length > maxLen) {
         length = maxLen;
      }
      int groundY = safe ? 13 : 14 - random.nextInt(4);
      for (int col = x; col < x + length; col++) {
         for (int row = groundY; row < 15; row++) {
            map.setTile(col, row, (byte)-111);
         }
      }
      if (safe) {
         return length;
      }

      int blockRow = groundY - 4;
      boolean blocks = length >= 5 && random.nextInt(3) != 0;
      if (blocks) {
         int count = random.nextInt(Math.min(5, length - 3)) + 1;
         int start = x + 1 + random.nextInt(length - count - 1);
         for (int col = start; col < start + count; col++) {
            int roll = random.nextInt(12);
            int tile;
            if (roll == 0) {
               tile = 18;
               powerUpBlocks++;
            } else if (roll == 1) {
               tile = 22;
               powerUpBlocks++;
            } else if (roll < 6) {
               tile = 16;
            } else {
               tile = 20;
            }
            map.setTile(col, blockRow, (byte)tile);
         }
         if (random.nextInt(2) == 0) {
            placeCoins(start, start + count, blockRow - 1);
         }
      } else if (random.nextInt(3) == 0) {
         placeCoins(x + 1, x + length - 1, groundY - 2);
      }
      placeEnemies(x + 1, x + length, groundY);
      return length;
   }

   /** Coins in the empty cells of row y, columns x0 (inclusive) to x1 (exclusive). */
   public void placeCoins(int x0, int x1, int y) {
      if (y < 1 || random.nextInt(2) == 0) {
         return;
      }
      for (int col = x0; col < x1; col++) {
         if (map.getTile(col, y) == 0) {
            map.setTile(col, y, (byte)32);
         }
      }
   }

   /**
    * Enemy templates standing on row y (in row y - 1) between x0 (inclusive) and x1 (exclusive). The
    * chance and the tougher types grow with difficulty; from difficulty 4 some have wings.
    */
   public void placeEnemies(int x0, int x1, int y) {
      for (int col = x0; col < x1; col++) {
         if (random.nextInt(40) >= difficulty + 4) {
            continue;
         }
         if (map.getTile(col, y - 1) != 0) {
            continue;
         }
         int roll = random.nextInt(difficulty + 3);
         int type;
         if (roll < 3) {
            type = 3;
         } else if (roll < 5) {
            type = 2;
         } else if (roll < 7) {
            type = 1;
         } else {
            type = 4;
         }
         boolean winged = difficulty >= 4 && type != 4 && random.nextInt(5) == 0;
         map.setObject(col, y - 1, new ObjectInfo(type, winged));
         // Leaves a gap before the next one.
         col += 2;
      }
   }

   /** Coin tiles in the map. */
   public int countCoins() {
      int count = 0;
      for (int x = 0; x < map.width; x++) {
         for (int y = 0; y < map.height; y++) {
            if ((TileMap.tileFlags[map.getTile(x, y) & 255] & 64) != 0) {
               count++;
            }
         }
      }
      return count;
   }

   /** Ten coins in a wave over columns x to x + 13, around row y. */
   public void placeCoinStrip(int x, int y) {
      for (int i = 0; i < 10; i++) {
         int col = x + i + i / 3;
         int row = y - (i % 3 == 1 ? 1 : 0);
         map.setTile(col, row, (byte)32);
      }
   }

   /** Twenty coins in a 5 x 4 block over columns x + 2 to x + 6, rows y - 3 to y. */
   public void placeCoinGroup(int x, int y) {
      for (int col = x + 2; col < x + 7; col++) {
         for (int row = y - 3; row <= y; row++) {
            map.setTile(col, row, (byte)32);
         }
      }
   }
}
