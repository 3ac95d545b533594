package at.dradatro.server.comm.resources.data.settings;

/**
 * Stands in for the server's request data class that asks for the app settings (the maker's
 * server API, not served by any registry); the request carries nothing.
 */
public class AppSettingsRequest {
}
