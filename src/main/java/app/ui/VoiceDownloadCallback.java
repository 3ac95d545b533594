package app.ui;

/**
 * The outcome of a web-service call or a download: onSuccess with the response, or onFailure
 * with an error code (downloads: -1 network, -2 download failed, -4 storage not writable).
 */
public interface VoiceDownloadCallback {

    void onSuccess(int requestCode, Object response);

    void onFailure(int requestCode, Exception exception, String reason);
}
