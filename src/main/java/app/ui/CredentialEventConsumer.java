package app.ui;

/**
 * Hands Smart Lock results to the login screen: a retrieved credential is handed on with its account
 * type; once a save has ended, however it ended, the login goes on.
 */
final class CredentialEventConsumer implements ResultHandler {
    private final LoginActivity activity;

    CredentialEventConsumer(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object value) {
        final CredentialEvent event = (CredentialEvent) value;
        switch (event.type) {
            case RETRIEVE_CREDENTIAL_SUCCESS:
                activity.presenter.onCredentialRetrieved(activity, event.credential.getAccountType(), event.credential.getId());
                break;
            case RETRIEVE_CREDETIAL_ABORTED:
                break;
            default:
                activity.resumePendingNavigation();
        }
    }
}
