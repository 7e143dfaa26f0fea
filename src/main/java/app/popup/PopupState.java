package app.popup;

/**
 * States of the map's rewarded power-up popup.
 */
public enum PopupState {
    /** Not shown. */
    HIDDEN,
    /** The offer is shown and waits for WATCH or NO THANKS. */
    OFFER,
    /** The video was requested; waiting for the reward or for the ad to close. */
    WAITING,
    /** The reward arrived; the popup names the granted power-up until it is closed. */
    REWARDED
}
