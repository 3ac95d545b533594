package app.ui;

/**
 * What a MyFitnessPal authorisation grants access to.
 */
enum MfpScope {
    Diary("diary");

    final String value;

    MfpScope(String value) {
        this.value = value;
    }
}
