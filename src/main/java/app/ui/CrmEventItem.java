package app.ui;

/**
 * One item of a batch sent to the CRM: an event, attributes or a screen-name event.
 */
public interface CrmEventItem {
}
