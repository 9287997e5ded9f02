package app.language;

/**
 * The two UI languages. label is the name the language toggle shows.
 */
public enum AppLanguage {
    ZH("中文"),
    EN("English");

    public final String label;

    AppLanguage(String label) {
        this.label = label;
    }
}
