// Stand-in for the engine's scene2d alpha action (only created by a pool factory, never run).
package com.badlogic.gdx.scenes.scene2d.actions;

public class AlphaAction {
}
