package app.ui;

/**
 * What a MyFitnessPal authorisation answers with.
 */
enum ResponseType {
    Token("token");

    final String value;

    ResponseType(String value) {
        this.value = value;
    }
}
