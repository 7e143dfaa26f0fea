// Stand-in for the ads SDK's shaded listening executor (not reached by the game).
package q5;

import java.util.concurrent.Executor;

public interface e0_2 extends Executor {
}
