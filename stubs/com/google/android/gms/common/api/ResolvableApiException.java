// Stand-in for the services SDK's ResolvableApiException: an ApiException whose Status has a resolution.
package com.google.android.gms.common.api;

public class ResolvableApiException extends ApiException {
    public ResolvableApiException(Status status) {
        super(status);
    }
}
