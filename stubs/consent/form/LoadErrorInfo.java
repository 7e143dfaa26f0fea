// Stand-in for the consent library's form error: its error code.
package consent.form;

public final class LoadErrorInfo {
    public int errorCode;
}
