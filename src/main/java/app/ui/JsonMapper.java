/*
 * BaseJsonMapper subclass with no members of its own; SessionUploadWebserviceRequest calls
 * fromJson through it.
 */
package app.ui;

public final class JsonMapper extends BaseJsonMapper {}
