// Stand-in for the engine's texture atlas: reads a packer text file (.txt) and its page images from the assets.
package com.badlogic.gdx.graphics.g2d;

import app.backend.AssetFileHandle;
import app.files.Files;
import app.graphics.Texture;
import app.util.EntityList;

import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.Gdx;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;

public class TextureAtlas {
    public static class AtlasRegion extends TextureRegion {
        public final String name;
        /** Position in a numbered sequence, or -1. */
        public final int index;

        public AtlasRegion(Texture texture, String name, int index, int x, int y, int width, int height) {
            super(texture, x, y, width, height);
            this.name = name;
            this.index = index;
        }
    }

    /** Every region, in file order. */
    public final EntityList<AtlasRegion> regions = new EntityList<>(new AtlasRegion[0]);
    private final ArrayList<Texture> pages = new ArrayList<>();

    /**
     * Layout: a blank line, then a page: its image path (relative to the .txt), "key: value" page lines, then
     * regions: a name line followed by indented "xy: x, y", "size: w, h" (or "bounds: x, y, w, h") and
     * "index: n" lines; other keys are skipped.
     */
    public TextureAtlas(String internalPath) {
        String dir = internalPath.substring(0, internalPath.lastIndexOf('/') + 1);
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                new AssetFileHandle(Gdx.files.assetManager, internalPath, Files.FileType.Internal).read(), StandardCharsets.UTF_8))) {
            Texture page = null;
            boolean newPage = true;
            String name = null;
            int index = -1;
            int[] bounds = new int[4];
            String line;
            while (true) {
                line = reader.readLine();
                String text = line == null ? "" : line.trim();
                int colon = text.indexOf(':');
                if (name != null && (line == null || text.isEmpty() || colon < 0)) {
                    regions.add(new AtlasRegion(page, name, index, bounds[0], bounds[1], bounds[2], bounds[3]));
                    name = null;
                }
                if (line == null) break;
                if (text.isEmpty()) {
                    newPage = true;
                } else if (newPage) {
                    page = new Texture(new AssetFileHandle(Gdx.files.assetManager, dir + text, Files.FileType.Internal));
                    pages.add(page);
                    newPage = false;
                } else if (colon < 0) {
                    name = text;
                    index = -1;
                    bounds = new int[4];
                } else if (name != null) {
                    String key = text.substring(0, colon).trim();
                    String[] parts = text.substring(colon + 1).split(",");
                    switch (key) {
                        case "xy" -> { bounds[0] = parse(parts, 0); bounds[1] = parse(parts, 1); }
                        case "size" -> { bounds[2] = parse(parts, 0); bounds[3] = parse(parts, 1); }
                        case "bounds" -> { for (int i = 0; i < 4; i++) bounds[i] = parse(parts, i); }
                        case "index" -> index = parse(parts, 0);
                        default -> { }
                    }
                }
            }
        } catch (IOException e) {
            throw new GdxRuntimeException("Couldn't load atlas: " + internalPath, e);
        }
    }

    private static int parse(String[] parts, int i) {
        return Integer.parseInt(parts[i].trim());
    }

    /** The first region with that name, or null. */
    public AtlasRegion findRegion(String name) {
        for (int i = 0; i < regions.size; i++) {
            if (regions.get(i).name.equals(name)) return regions.get(i);
        }
        return null;
    }

    /** All regions with that name by index; the backing array is exactly sized and typed. */
    public EntityList<AtlasRegion> findRegions(String name) {
        return new EntityList<>(named(name).toArray(new AtlasRegion[0]));
    }

    private ArrayList<AtlasRegion> named(String name) {
        ArrayList<AtlasRegion> found = new ArrayList<>();
        for (int i = 0; i < regions.size; i++) {
            if (regions.get(i).name.equals(name)) found.add(regions.get(i));
        }
        found.sort(Comparator.comparingInt(region -> region.index));
        return found;
    }

    public void dispose() {
        for (Texture page : pages) page.dispose();
        pages.clear();
    }
}
