/*
 * Several unrelated behaviours share one payload field. createRequest sends it as a string through
 * ConnectRemoteOperation, call turns it into a future, and e_5 passes it to a listener. The
 * long-seeded constructor and perlin produce layered gradient noise from a 512-entry permutation
 * table. Each method casts payload to the type it needs, so an instance only serves the methods
 * that match what it was built with.
 */
package app.flow;

import com.google.android.gms.internal.ads.ls0;
import com.google.android.gms.internal.ads.ly0;
import com.google.android.gms.internal.ads.yw0;
import com.google.android.gms.internal.measurement.tm;
import com.google.android.gms.internal.measurement.um;
import com.google.android.gms.internal.measurement.wo;
import com.google.android.gms.internal.measurement.zo;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.Random;

public final class PerlinNoise implements TaskFactory, ly0, q5.l_2 {
    public final Object payload;

    public PerlinNoise(Object payload) {
        this.payload = payload;
    }

    /**
     * Quintic ease curve 6t^5 - 15t^4 + 10t^3, flat at 0 and 1 so neighbouring cells join
     * smoothly. Example: fade(0.5) = ((3 - 15) * 0.5 + 10) * 0.125 = 0.5.
     */
    public static double fade(double t) {
        return ((6.0d * t - 15.0d) * t + 10.0d) * (t * t * t);
    }

    public static double grad(int hash, double x, double y, double z) {
        // The low four bits choose a gradient. u is x when h is below 8, else y. v is y below 4, x
        // for 12 and 14, else z. Bits 0 and 1 flip the signs of u and v. Example: hash 5 gives -x
        // + z.
        int h = hash & 15;
        double u = h < 8 ? x : y;
        double v = h < 4 ? y : (h == 12 || h == 14) ? x : z;
        return ((hash & 1) != 0 ? -u : u) + ((hash & 2) != 0 ? -v : v);
    }

    public static double lerp(double t, double a, double b) {
        return a + t * (b - a);
    }

    @Override
    public tasks.TaskImpl createRequest(com.google.android.gms.common.api.b_2 api) {
        c4.l_2.a_2 builder = c4.l_2.a();
        ConnectRemoteOperation connectRemoteOperation = new ConnectRemoteOperation();
        // payload must be a String for this method.
        connectRemoteOperation.argument = (String) this.payload;
        builder.a = connectRemoteOperation;
        builder.d = 6695;
        return api.c(1, builder.a());
    }

    @Override
    public ListenableFuture call() {
        um source = (um) this.payload;
        wo wrapped = zo.b(new tm(source));
        q5.e0_2 executor = source.d;
        // The future is built with the source's own executor, its d field.
        return q5.w_2.F(q5.w_2.H(source.b, wrapped, executor));
    }

    @Override
    public void e_5(Object obj) {
        ((yw0) obj).r((ls0) this.payload);
    }

    // Sums eight octaves of 3D noise sampled on the fixed plane z = 128.
    public double perlin(double x, double y) {
        double result = 0;
        // Octave n uses frequency 2^n, amplitude 1/2^n and cell size 64/2^n. Octave 0 has 64-unit
        // cells at full weight, and octave 7 has 0.5-unit cells at weight 1/128.
        for (int octave = 0; octave < 8; octave++) {
            double frequency = 1 << octave;
            double amplitude = 1.0 / frequency;
            double scale = 64.0 / frequency;
            double x1 = x / scale;
            double y1 = y / scale;
            // The & 255 wraps cell indices into the table, negatives included: floor(-0.5) is -1,
            // and -1 & 255 is 255. Example: x = 96 at octave 0 gives x1 = 1.5, x_int = 1 and
            // x_frac = 0.5.
            int x_int = (int) Math.floor(x1) & 255;
            int y_int = (int) Math.floor(y1) & 255;
            int z_int = (int) Math.floor(128.0) & 255;
            double x_frac = x1 - Math.floor(x1);
            double y_frac = y1 - Math.floor(y1);
            // z_frac is always 0, so z_fade is 0 and the outer lerp returns only its first
            // argument; the far-z corners never change the result.
            double z_frac = 128.0 - Math.floor(128.0);
            double x_fade = fade(x_frac);
            double y_fade = fade(y_frac);
            double z_fade = fade(z_frac);
            int[] permutation = (int[]) this.payload;
            // Table values are at most 255, and adding y_int or z_int plus 1 reaches at most 511.
            // That is why the table has 512 entries.
            int aia = permutation[x_int] + y_int;
            int aaa = permutation[aia] + z_int;
            int aba = permutation[aia + 1] + z_int;
            int bia = permutation[x_int + 1] + y_int;
            int baa = permutation[bia] + z_int;
            int bba = permutation[bia + 1] + z_int;
            double lerp = lerp(x_fade, grad(permutation[aaa], x_frac, y_frac, z_frac), grad(permutation[baa], x_frac - 1.0, y_frac, z_frac));
            double lerp2 = lerp(x_fade, grad(permutation[aba], x_frac, y_frac - 1.0, z_frac), grad(permutation[bba], x_frac - 1.0, y_frac - 1.0, z_frac));
            double lerp3 = lerp(x_fade, grad(permutation[aaa + 1], x_frac, y_frac, z_frac - 1.0), grad(permutation[baa + 1], x_frac - 1.0, y_frac, z_frac - 1.0));
            result += lerp(z_fade, lerp(y_fade, lerp, lerp2), lerp(y_fade, lerp3, lerp(x_fade, grad(permutation[aba + 1], x_frac, y_frac - 1.0, z_frac - 1.0), grad(permutation[bba + 1], x_frac - 1.0, y_frac - 1.0, z_frac - 1.0)))) * amplitude;
        }
        return result;
    }

    public PerlinNoise(long seed) {
        // Fisher-Yates shuffle of 0..255 driven by java.util.Random, so the same seed always gives
        // the same table. Each value goes into both halves, so entry i + 256 mirrors entry i.
        this.payload = new int[512];
        Random random = new Random(seed);
        int[] values = new int[256];
        for (int i = 0; i < 256; i++) {
            values[i] = i;
        }
        for (int i = 0; i < 256; i++) {
            // j runs from i to 255, so later steps only swap higher positions. Position i is
            // therefore final after this swap and can be copied at once.
            int j = i + random.nextInt(256 - i);
            int temp = values[i];
            values[i] = values[j];
            values[j] = temp;
            ((int[]) this.payload)[i + 256] = values[i];
            ((int[]) this.payload)[i] = values[i];
        }
    }
}
