// Stand-in for the ads SDK's shaded consumer role (merged into PerlinNoise; not reached by the game).
package q5;

public interface l_2 {
    void e_5(Object obj);
}
