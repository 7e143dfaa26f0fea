/*
 * Two unrelated pieces share this class. As a ValueSource and ValueProvider, each of the four
 * shared instances answers get with one setting value, picked by its kind. The static
 * createDataStore assembles a Store from file-backed storage, one migration runner over the given
 * migrations, a corruption handler and a task scope.
 */
package analytics;

import java.util.List;

import app.flow.Projectile;
import checks.Checks;
import coroutines.Prefs;
import coroutines.TaskScope;
import functions.Producer;
import provider.ValueProvider;
import storage.CoordinatorProducer;
import storage.CorruptionPolicy;
import storage.FileStorage;
import storage.MigrationRunner;
import storage.Store;
import storage.StoreSerializer;

public final class FlagSupplier implements ValueSource, ValueProvider {
    /**
     * The constructor argument is the kind that get switches on. Kind 3, like any value outside 0
     * to 2, takes the default branch.
     */
    public static final FlagSupplier ENABLED_CHECK = new FlagSupplier(0);
    public static final FlagSupplier SETTING_READER = new FlagSupplier(1);
    public static final FlagSupplier ALT_SETTING_READER = new FlagSupplier(2);
    public static final FlagSupplier ALT_ENABLED_CHECK = new FlagSupplier(3);

    @Override // analytics.ValueSource, provider.ValueProvider
    public final Object get() {
        switch (this.kind) {
            // Kinds 0 and 3 return a boxed boolean, while kinds 1 and 2 return the results of two
            // different methods on the object obtained from the same supplier.
            case 0:
                return Boolean.valueOf(((com.google.android.gms.internal.measurement.a5_2) com.google.android.gms.internal.measurement.z4_2.q.p.p).a());
            case 1: {
                List entries = FlagDefaults.entries;
                return com.google.android.gms.internal.measurement.t4_2.q.get().P();
            }
            case 2: {
                List entries = FlagDefaults.entries;
                return com.google.android.gms.internal.measurement.t4_2.q.get().F0();
            }
            default:
                return Boolean.valueOf(((com.google.android.gms.internal.measurement.y6_2) com.google.android.gms.internal.measurement.x6_2.q.p.p).a());
        }
    }

    public FlagSupplier(int kind) {
        this.kind = kind;
    }

    public static Store createDataStore(StoreSerializer serializer, Projectile projectile, List migrations, TaskScope scope, Producer produceFile) {
        Checks.checkParameter("migrations", migrations);
        Checks.checkParameter("scope", scope);
        // The storage gets the shared coordinator producer plus the caller's file producer, and it
        // is created before the corruption handler is chosen.
        FileStorage store = new FileStorage(serializer, CoordinatorProducer.INSTANCE, produceFile);
        // Falls back to the default handler when none is given.
        CorruptionPolicy corruptionHandler = projectile;
        if (projectile == null) {
            corruptionHandler = new IndexedHandler(6);
        }
        // All migrations are wrapped in one MigrationRunner, so the store receives a one-element
        // list.
        List migrationList = Prefs.listOf(new MigrationRunner(migrations, null));
        return new Store(store, migrationList, corruptionHandler, scope);
    }

    public final int kind;
}
