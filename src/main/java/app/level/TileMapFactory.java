package app.level;

import java.util.Random;

/**
 * Background layers in 32-unit cells, drawn behind the level: the far layer (rows 0-6) fills the
 * view, the near layer adds scenery with empty cells between. Ids of 80 and above are empty; the
 * others index the background sheet of the level type, regions[id % columns][id / columns]:
 *   overworld (5 x 3): 0 sky, 1 cloud, 2 far hill top, 3 far hill body, 5/6/7 hill left/top/right,
 *                      8 hill body, 9 bush, 10 tree top, 11 tree trunk;
 *   underground and boss (4 x 6): 0 rock, 1 dark rock, 2 crystal, 3 stalactite, 4 stalagmite;
 *   castle (3 x 5): 0 wall, 1 dark wall, 2 window, 3 pillar top, 4 pillar, 6 torch.
 * Row 7 of the near layer is filled with id 0 so no gap shows below the far layer; rows below it
 * are out of view and left empty.
 */
public final class TileMapFactory {
   private static final byte EMPTY = (byte)255;

   public static TileMap create(int width, int height, int levelType, boolean far) {
      TileMap map = new TileMap(width, height);
      map.kind = levelType;
      Random random = new Random(levelType * 2 + (far ? 1 : 0));
      for (int x = 0; x < width; x++) {
         for (int y = 0; y < height; y++) {
            map.setTile(x, y, far || y == 7 ? 0 : EMPTY);
         }
      }
      if (levelType == 2) {
         buildCastle(map, random, far);
      } else if (levelType == 1) {
         buildUnderground(map, random, far);
      } else {
         buildOverworld(map, random, far);
      }
      return map;
   }

   public static TileMap createMap(int width, int height, int levelType, boolean far) {
      return create(width, height, levelType, far);
   }

   private static void buildOverworld(TileMap map, Random random, boolean far) {
      if (far) {
         for (int x = 0; x < map.width; x++) {
            if (random.nextInt(5) == 0) {
               map.setTile(x, 1 + random.nextInt(3), (byte)1);
            }
         }
         for (int x = 0; x < map.width; x += 2 + random.nextInt(6)) {
            int length = 2 + random.nextInt(5);
            for (int i = 0; i < length; i++) {
               map.setTile(x + i, 5, (byte)2);
               map.setTile(x + i, 6, (byte)3);
            }
            x += length;
         }
         return;
      }
      for (int x = 0; x < map.width; x += 4 + random.nextInt(8)) {
         int kind = random.nextInt(3);
         if (kind == 0) {
            // A hill: slopes on both sides of a top, body below.
            map.setTile(x, 5, (byte)5);
            map.setTile(x + 1, 5, (byte)6);
            map.setTile(x + 2, 5, (byte)7);
            for (int i = 0; i < 3; i++) {
               map.setTile(x + i, 6, (byte)8);
            }
            x += 3;
         } else if (kind == 1) {
            map.setTile(x, 5, (byte)10);
            map.setTile(x, 6, (byte)11);
            x += 1;
         } else {
            map.setTile(x, 6, (byte)9);
            map.setTile(x + 1, 6, (byte)9);
            x += 2;
         }
      }
   }

   private static void buildUnderground(TileMap map, Random random, boolean far) {
      for (int x = 0; x < map.width; x++) {
         if (far) {
            for (int y = 0; y < 7; y++) {
               if (random.nextInt(4) == 0) {
                  map.setTile(x, y, (byte)1);
               }
            }
            if (random.nextInt(12) == 0) {
               map.setTile(x, 2 + random.nextInt(4), (byte)2);
            }
         } else {
            if (random.nextInt(4) == 0) {
               map.setTile(x, 0, (byte)3);
            }
            if (random.nextInt(5) == 0) {
               map.setTile(x, 6, (byte)4);
            }
         }
      }
   }

   private static void buildCastle(TileMap map, Random random, boolean far) {
      for (int x = 0; x < map.width; x++) {
         if (far) {
            for (int y = 0; y < 7; y++) {
               if ((x + y) % 2 == 0) {
                  map.setTile(x, y, (byte)1);
               }
            }
            if (x % 6 == 3) {
               map.setTile(x, 1, (byte)2);
               map.setTile(x, 2, (byte)2);
            }
         } else if (x % 8 == 0) {
            map.setTile(x, 2, (byte)3);
            for (int y = 3; y < 7; y++) {
               map.setTile(x, y, (byte)4);
            }
         } else if (x % 8 == 4 && random.nextInt(2) == 0) {
            map.setTile(x, 3, (byte)6);
         }
      }
   }
}
