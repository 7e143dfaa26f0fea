package analytics;

/** Reads the number fields of the old save files. */
public final class IntParser {
    /** Surrounding blanks are ignored; a field that is not a number reads as 0. */
    public static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
