// Stand-in for the ads SDK's ad request parcel: ad format kind and request tag.
package adclient;

public final class RequestParcel {
    public int kind;
    public String tag;
}
