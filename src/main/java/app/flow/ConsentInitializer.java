/*
 * Holds one object in context and reads it in a different role per method: b treats it as a qb and
 * builds an s0_2 from its Application, while onComplete treats it as an OperationSource and
 * reports a sign-in outcome. An instance only works in the role its constructor argument fits.
 */
package app.flow;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.internal.consent_sdk.pb;
import com.google.android.gms.internal.consent_sdk.qb;

import checks.Guard;
import games.SignInOutcome;
import tasks.AsyncOperation;
import tasks.CompletionListener;
import tasks.OperationSource;

public final class ConsentInitializer implements CompletionListener, pb {
  public final Object context;

  public ConsentInitializer(Object context) {
    this.context = context;
  }

  /**
   * Keeps the application context rather than the one passed in, after null checks on both.
   */
  public ConsentInitializer(Context context) {
    super();
    Guard.requireNonNull(context);
    Context applicationContext = context.getApplicationContext();
    Guard.requireNonNull(applicationContext);
    this.context = applicationContext;
  }

  @Override
  public Object b() {
    Application application = (Application) ((qb) this.context).p;
    return new com.google.android.gms.internal.consent_sdk.s0_2(application);
  }

  @Override
  public final void onComplete(AsyncOperation operation) {
    OperationSource source = (OperationSource) this.context;
    if (operation.isSuccessful() && (Boolean) operation.getResult()) {
      source.setResult(SignInOutcome.AUTHENTICATED);
      return;
    }
    source.setResult(SignInOutcome.NOT_AUTHENTICATED);
  }
}
