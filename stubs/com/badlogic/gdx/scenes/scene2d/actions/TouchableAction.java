// Stand-in for the engine's scene2d touchable action (only created by a pool factory, never run).
package com.badlogic.gdx.scenes.scene2d.actions;

public class TouchableAction {
}
