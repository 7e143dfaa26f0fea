/*
 * Keeps a Provider of Component alongside a HashMap cache that starts empty.
 */
package registry;

import android.content.Context;

import java.util.HashMap;

import component.Component;
import inject.Provider;

public final class ComponentHolder {
  public final HashMap cache = new HashMap();
  public final Provider<Component> provider;

  public ComponentHolder(Context context, Provider<Component> provider) {
    this.provider = provider;
  }
}
