package app.level;

import java.io.DataInputStream;
import java.io.IOException;

import app.entity.Particle;
import app.util.EntityList;

/**
 * Grid of 16-px tiles indexed [column][row], row 0 at the top, plus spawn templates, bump timers and
 * the moving platforms of a loaded level.
 *
 * Level file format (data/level/*.lvl), big-endian as DataInputStream reads it:
 *   int    magic 0x4C564C31 ("LVL1")
 *   short  width, short height (columns, rows)
 *   byte   levelNumber (0 overworld, 1 underground, 2 castle), byte kind (background set, same values)
 *   short  goalX, short goalY (goal column and its ground row)
 *   width * height bytes: tile ids, column by column (all rows of column 0 first)
 *   short  object count, then per object: short x, short y (cell), byte type, byte winged (0/1)
 *   short  platform count, then per platform: byte mode (0 horizontal, 1 vertical, 2 circle),
 *          float x, float y (centre of the top edge, px), float range (px), float speed (radians per step)
 *
 * Tile ids the generator and the game use (flags in tileFlags):
 *   0 empty; 4 used block; 9 stone stair; 10,11 pipe top, 26,27 pipe body; 14 cannon, 30,46 cannon body;
 *   16,17,19 coin block, 18 power-up block; 20,21,23 brick, 22 power-up brick; 32 coin;
 *   128-131,144-147,160-163,179 ground edges/fill (overworld; +8 castle, +12 underground, 145 raw fill);
 *   132-134 platform top, 180,182 platform top over a lower platform; 148-150 platform body (scenery).
 *   An animated tile (128) is drawn from the four ids of its group (id & ~3), one per frame.
 */
public class TileMap {
   /**
    * 1 blocks a downward move only (platform tops), 2 blocks every move, 8 holds a power-up,
    * 16 turns into a used block when bumped, 32 breaks, 64 is a coin, 128 is animated.
    */
   public static final int[] tileFlags = new int[256];

   static {
      int[] solid = {9, 10, 11, 26, 27, 30, 46, 24, 28, 179, 187, 191};
      for (int id : solid) {
         tileFlags[id] = 2;
      }
      tileFlags[4] = 2 | 128;
      tileFlags[14] = 2 | 128;
      tileFlags[16] = tileFlags[17] = tileFlags[19] = 2 | 16 | 128;
      tileFlags[18] = 2 | 16 | 8 | 128;
      tileFlags[20] = tileFlags[21] = tileFlags[23] = 2 | 32 | 128;
      tileFlags[22] = 2 | 16 | 8 | 128;
      tileFlags[32] = 64 | 128;
      // Ground pieces: rows 8-10 of the sheet, columns 0-3 (overworld), 8-11 (castle), 12-15 (underground).
      for (int row = 8; row <= 10; row++) {
         for (int col = 0; col < 16; col++) {
            if (col < 4 || col >= 8) {
               tileFlags[row * 16 + col] = 2;
            }
         }
      }
      tileFlags[132] = tileFlags[133] = tileFlags[134] = 1;
      tileFlags[180] = tileFlags[182] = 1;
   }

   public int width;
   public int height;
   public byte[][] tiles;
   public byte[][] bumpTimers;
   public final ObjectInfo[][] objects;
   public int goalX;
   public int goalY;
   public int levelNumber;
   public int kind;
   public final EntityList<Particle> blocks = new EntityList<>();

   public TileMap(int width, int height) {
      this.width = width;
      this.height = height;
      this.tiles = new byte[width][height];
      this.bumpTimers = new byte[width][height];
      this.objects = new ObjectInfo[width][height];
   }

   /** Out-of-range cells read as the nearest edge cell. */
   public byte getTile(int x, int y) {
      if (x < 0) {
         x = 0;
      }
      if (x >= width) {
         x = width - 1;
      }
      if (y < 0) {
         y = 0;
      }
      if (y >= height) {
         y = height - 1;
      }
      return tiles[x][y];
   }

   public byte tileAt(int x, int y) {
      return getTile(x, y);
   }

   public void setTile(int x, int y, byte tile) {
      if (x >= 0 && y >= 0 && x < width && y < height) {
         tiles[x][y] = tile;
      }
   }

   public void setObject(int x, int y, ObjectInfo info) {
      if (x >= 0 && y >= 0 && x < objects.length && y < objects[x].length) {
         objects[x][y] = info;
      }
   }

   /** Whether the cell blocks a move whose vertical speed is vy (positive is down). */
   public boolean isSolid(int x, int y, float vy) {
      int flags = tileFlags[getTile(x, y) & 255];
      return (flags & 2) != 0 || (flags & 1) != 0 && vy > 0.0F;
   }

   public boolean collideAt(int x, int y, float vy) {
      return isSolid(x, y, vy);
   }

   public boolean isSolidAt(int x, int y, float vy) {
      return isSolid(x, y, vy);
   }

   public static TileMap read(DataInputStream in) throws IOException {
      if (in.readInt() != 0x4C564C31) {
         throw new IOException("not a level file");
      }
      int width = in.readShort();
      int height = in.readShort();
      TileMap map = new TileMap(width, height);
      map.levelNumber = in.readByte();
      map.kind = in.readByte();
      map.goalX = in.readShort();
      map.goalY = in.readShort();
      for (int x = 0; x < width; x++) {
         in.readFully(map.tiles[x]);
      }
      int objectCount = in.readShort();
      for (int i = 0; i < objectCount; i++) {
         int x = in.readShort();
         int y = in.readShort();
         int type = in.readByte();
         boolean winged = in.readByte() != 0;
         map.setObject(x, y, new ObjectInfo(type, winged));
      }
      int platformCount = in.readShort();
      for (int i = 0; i < platformCount; i++) {
         int mode = in.readByte();
         float x = in.readFloat();
         float y = in.readFloat();
         float range = in.readFloat();
         float speed = in.readFloat();
         map.blocks.add(new Particle(mode, x, y, range, speed));
      }
      return map;
   }
}
