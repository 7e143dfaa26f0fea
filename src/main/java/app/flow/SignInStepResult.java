/*
 * Parcelable value pairing a sign-in type with the previous step's resolution result. equals,
 * hashCode and toString all use exactly these two fields. writeToParcel emits them as SafeParcel
 * fields 1 and 2.
 */
package app.flow;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class SignInStepResult extends f4.a_2 {
    public static final Parcelable.Creator<SignInStepResult> CREATOR = new SignInStepResultCreator();
    public final int signInType;

    public final StepResolutionResult previousStepResult;

    public SignInStepResult(int signInType, StepResolutionResult previousStepResult) {
        this.signInType = signInType;
        this.previousStepResult = previousStepResult;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SignInStepResult)) {
            return false;
        }
        SignInStepResult signInStepResult = (SignInStepResult) obj;
        return this.signInType == signInStepResult.signInType && e4.l_2.a(this.previousStepResult, signInStepResult.previousStepResult);
    }

    @Override
    public final int hashCode() {
        // Hashes the same two fields that equals compares, so equal objects get equal hashes.
        return Arrays.hashCode(new Object[]{Integer.valueOf(this.signInType), this.previousStepResult});
    }

    @Override
    public final String toString() {
        e4.l_2.a_2 helper = new e4.l_2.a_2(this);
        helper.a("signInType", this.signInType);
        helper.a("previousStepResolutionResult", this.previousStepResult);
        return helper.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The position u returns is passed to v after both fields are written, so every field
        // write must sit between those two calls.
        int u = c8.f_2.u(parcel, 20293);
        // Field 1 is declared with a size of 4 bytes, matching the single int written next.
        c8.f_2.t(parcel, 1, 4);
        parcel.writeInt(this.signInType);
        c8.f_2.n(parcel, 2, this.previousStepResult, i);
        c8.f_2.v(parcel, u);
    }
}
