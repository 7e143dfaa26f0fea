/*
 * Concrete final subtype of ModuleBase that adds no members.
 */
package app.flow;

public final class DefaultModule extends ModuleBase {}
